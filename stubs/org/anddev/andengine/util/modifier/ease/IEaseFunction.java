// Stand-in for the game engine's ease function type (the engine is not to be had): how far along
// its path, from 0 to 1, a modifier is after the given seconds.
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {

	float getPercentage(float pSecondsElapsed, float pDuration);
}
