// Stand-in for the game engine's scene (the engine is not to be had; nothing is drawn): the root
// entity of a screen, which hands each touch to its touch areas and then to its touch listener.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {

	public interface IOnSceneTouchListener {

		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}

	private SpriteBackground mBackground;
	private final ArrayList<Sprite> mTouchAreas = new ArrayList<Sprite>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private boolean mTouchAreaBindingEnabled;
	private boolean mOnSceneTouchListenerBindingEnabled;
	private Sprite mBoundTouchArea;
	private boolean mOnSceneTouchListenerBound;

	public Scene() {
		super(0, 0);
	}

	public void setBackground(final SpriteBackground pBackground) {
		this.mBackground = pBackground;
	}

	public void registerTouchArea(final Sprite pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public void unregisterTouchArea(final Sprite pTouchArea) {
		this.mTouchAreas.remove(pTouchArea);
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void setTouchAreaBindingEnabled(final boolean pTouchAreaBindingEnabled) {
		this.mTouchAreaBindingEnabled = pTouchAreaBindingEnabled;
	}

	public void setOnSceneTouchListenerBindingEnabled(final boolean pOnSceneTouchListenerBindingEnabled) {
		this.mOnSceneTouchListenerBindingEnabled = pOnSceneTouchListenerBindingEnabled;
	}

	/**
	 * An area or the listener bound by an earlier DOWN gets the touches that follow until the UP;
	 * else the first area under the point that takes the touch, else the listener.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final boolean up = pSceneTouchEvent.isActionUp();
		if (this.mBoundTouchArea != null) {
			final Sprite touchArea = this.mBoundTouchArea;
			if (up) {
				this.mBoundTouchArea = null;
			}
			return this.onAreaTouchEvent(touchArea, pSceneTouchEvent);
		}
		if (this.mOnSceneTouchListenerBound) {
			this.mOnSceneTouchListenerBound = !up;
			return this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
		}
		for (final Sprite touchArea : new ArrayList<Sprite>(this.mTouchAreas)) {
			if (touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())
					&& this.onAreaTouchEvent(touchArea, pSceneTouchEvent)) {
				if (this.mTouchAreaBindingEnabled && pSceneTouchEvent.isActionDown()) {
					this.mBoundTouchArea = touchArea;
				}
				return true;
			}
		}
		if (this.mOnSceneTouchListener == null) {
			return false;
		}
		final boolean handled = this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
		this.mOnSceneTouchListenerBound = handled && this.mOnSceneTouchListenerBindingEnabled && pSceneTouchEvent.isActionDown();
		return handled;
	}

	private boolean onAreaTouchEvent(final Sprite pTouchArea, final TouchEvent pSceneTouchEvent) {
		return pTouchArea.onAreaTouched(pSceneTouchEvent, pSceneTouchEvent.getX() - pTouchArea.getSceneX(),
				pSceneTouchEvent.getY() - pTouchArea.getSceneY());
	}
}
