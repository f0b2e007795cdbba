// Stand-in for the game engine's cubic ease-out (the engine is not to be had): fast at first,
// slowing to a stop.
package org.anddev.andengine.util.modifier.ease;

public class EaseCubicOut implements IEaseFunction {

	private static final EaseCubicOut INSTANCE = new EaseCubicOut();

	public static EaseCubicOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float remaining = 1 - pSecondsElapsed / pDuration;
		return 1 - remaining * remaining * remaining;
	}
}
