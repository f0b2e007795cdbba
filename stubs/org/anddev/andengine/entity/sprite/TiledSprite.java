// Stand-in for the game engine's tiled sprite (the engine is not to be had; nothing is drawn): a
// sprite one tile of its region big, showing the region's current tile.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TiledSprite extends Sprite {

	public TiledSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	public int getCurrentTileIndex() {
		return ((TiledTextureRegion) this.mTextureRegion).getCurrentTileIndex();
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		((TiledTextureRegion) this.mTextureRegion).setCurrentTileIndex(pTileIndex);
	}
}
