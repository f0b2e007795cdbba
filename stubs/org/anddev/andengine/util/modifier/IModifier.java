// Stand-in for the game engine's modifier type (the engine is not to be had).
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {

	interface IModifierListener<T> {

		void onModifierStarted(IModifier<T> pModifier, T pItem);

		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
