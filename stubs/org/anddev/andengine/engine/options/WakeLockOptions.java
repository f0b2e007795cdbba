// Stand-in for the game engine's wake lock choice (the engine is not to be had).
package org.anddev.andengine.engine.options;

public enum WakeLockOptions {
	SCREEN_ON
}
