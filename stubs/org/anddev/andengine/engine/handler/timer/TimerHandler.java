// Stand-in for the game engine's timer (the engine is not to be had): calls back once, on the
// first tick after its seconds have passed.
package org.anddev.andengine.engine.handler.timer;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {

	private final float mTimerSeconds;
	private final ITimerCallback mTimerCallback;
	private float mSecondsPassed;
	private boolean mCallbackTriggered;

	public TimerHandler(final float pTimerSeconds, final ITimerCallback pTimerCallback) {
		this.mTimerSeconds = pTimerSeconds;
		this.mTimerCallback = pTimerCallback;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mSecondsPassed += pSecondsElapsed;
		if (!this.mCallbackTriggered && this.mSecondsPassed >= this.mTimerSeconds) {
			this.mCallbackTriggered = true;
			this.mTimerCallback.onTimePassed(this);
		}
	}
}
