// Stand-in for the game engine's texture options (the engine is not to be had; nothing is drawn,
// so the filter is only named).
package org.anddev.andengine.opengl.texture;

public class TextureOptions {

	public static final TextureOptions BILINEAR = new TextureOptions();
}
