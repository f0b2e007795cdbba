// Stand-in for the game engine's sound manager (the engine is not to be had): no device plays
// sound here, so there is nothing for it to manage.
package org.anddev.andengine.audio.sound;

public class SoundManager {
}
