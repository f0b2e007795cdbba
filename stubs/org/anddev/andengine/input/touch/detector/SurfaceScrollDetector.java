// Stand-in for the game engine's surface scroll detector (the engine is not to be had): a scroll
// detector over the whole scene, in camera coordinates.
package org.anddev.andengine.input.touch.detector;

public class SurfaceScrollDetector extends ScrollDetector {

	public SurfaceScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		super(pScrollDetectorListener);
	}
}
