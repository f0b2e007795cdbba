// Stand-in for the game engine's entity type (the engine is not to be had): what a modifier moves.
package org.anddev.andengine.entity;

public interface IEntity {

	float getX();

	float getY();

	void setPosition(float pX, float pY);
}
