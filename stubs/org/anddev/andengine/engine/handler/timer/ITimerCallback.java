// Stand-in for the game engine's timer callback (the engine is not to be had).
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback {

	void onTimePassed(TimerHandler pTimerHandler);
}
