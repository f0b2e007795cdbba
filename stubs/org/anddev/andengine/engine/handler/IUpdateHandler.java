// Stand-in for the game engine's update handler type (the engine is not to be had): called once
// each tick of the update loop.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {

	void onUpdate(float pSecondsElapsed);
}
