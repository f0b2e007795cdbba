// Stand-in for the game engine's changeable text (the engine is not to be had; nothing is drawn):
// text that can be set again, up to the length of its buffer (the first text's length unless one
// is given); what goes past it is cut off.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Text {

	private final int mMaxLength;

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText) {
		this(pX, pY, pFont, pText, pText.length());
	}

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final int pMaxLength) {
		super(pX, pY, pFont, pText);
		this.mMaxLength = pMaxLength;
	}

	public void setText(final String pText) {
		this.updateText(pText.length() > this.mMaxLength ? pText.substring(0, this.mMaxLength) : pText);
	}
}
