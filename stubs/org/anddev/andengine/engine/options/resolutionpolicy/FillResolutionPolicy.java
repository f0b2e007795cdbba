// Stand-in for the game engine's resolution policy (the engine is not to be had): the render view
// fills its parent and the camera is stretched over it, which is all this policy asks.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
