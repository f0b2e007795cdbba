// Stand-in for the game engine's scroll detector (the engine is not to be had): tells its
// listener how far each move, and the UP, went from the touch's last point.
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

public class ScrollDetector {

	public interface IScrollDetectorListener {

		void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent, float pDistanceX, float pDistanceY);
	}

	private final IScrollDetectorListener mScrollDetectorListener;
	private float mLastX;
	private float mLastY;

	public ScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		this.mScrollDetectorListener = pScrollDetectorListener;
	}

	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		if (!pTouchEvent.isActionDown()) {
			// Unlike the engine, no minimum distance gates reporting.
			this.mScrollDetectorListener.onScroll(this, pTouchEvent, pTouchEvent.getX() - this.mLastX, pTouchEvent.getY() - this.mLastY);
		}
		this.mLastX = pTouchEvent.getX();
		this.mLastY = pTouchEvent.getY();
		return true;
	}
}
