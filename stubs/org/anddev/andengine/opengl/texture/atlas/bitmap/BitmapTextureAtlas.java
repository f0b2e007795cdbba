// Stand-in for the game engine's texture atlas (the engine is not to be had): the texture that
// regions are cut from; nothing is drawn, so nothing is uploaded to it.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {

	/**
	 * Unlike the engine, sizes need not be powers of two.
	 */
	public BitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
	}
}
