package com.renleria.set.dogs.gui;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A tile that shows a fixed image piece and tracks which grid slot it is in now.
 */
public class PuzzlePiece extends TiledSprite {

	private int currentPosition;

	/**
	 * tileIndex picks the image piece; position is the starting slot and changes when pieces move.
	 */
	public PuzzlePiece(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion, final int tileIndex, final int position) {
		super(pX, pY, pTiledTextureRegion);
		setCurrentTileIndex(tileIndex);
		currentPosition = position;
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(int pos) {
		currentPosition = pos;
	}
}
