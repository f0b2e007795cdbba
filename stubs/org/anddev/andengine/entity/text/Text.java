// Stand-in for the game engine's text (the engine is not to be had; nothing is drawn): an entity
// as wide as its font measures its longest line and as high as its lines.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.font.Font;

public class Text extends Entity {

	private final Font mFont;
	protected String mText;

	public Text(final float pX, final float pY, final Font pFont, final String pText) {
		super(pX, pY);
		this.mFont = pFont;
		this.updateText(pText);
	}

	protected void updateText(final String pText) {
		this.mText = pText;
		final String[] lines = pText.split("\n", -1);
		this.mWidth = 0;
		for (final String line : lines) {
			this.mWidth = Math.max(this.mWidth, this.mFont.getStringWidth(line));
		}
		this.mHeight = lines.length * this.mFont.getLineHeight();
	}

	public String getText() {
		return this.mText;
	}
}
