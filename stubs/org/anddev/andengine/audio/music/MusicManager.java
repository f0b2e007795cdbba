// Stand-in for the game engine's music manager (the engine is not to be had): no device plays
// music here, so there is nothing for it to manage.
package org.anddev.andengine.audio.music;

public class MusicManager {
}
