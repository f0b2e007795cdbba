// Stand-in for the game engine's vertical move modifier (the engine is not to be had): moves only
// the entity's y.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class MoveYModifier extends MoveModifier {

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY, final IEaseFunction pEaseFunction) {
		super(pDuration, 0, 0, pFromY, pToY, pEaseFunction);
	}

	@Override
	protected void onSetValues(final IEntity pEntity, final float pPercentage) {
		pEntity.setPosition(pEntity.getX(), valueAt(this.mFromY, this.mToY, pPercentage));
	}
}
