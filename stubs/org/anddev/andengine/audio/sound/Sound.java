// Stand-in for the game engine's sound effect (the engine is not to be had; no device plays sound
// here): a short sound that is played from its start or stopped.
package org.anddev.andengine.audio.sound;

public class Sound {

	private boolean mPlaying;

	public void play() {
		this.mPlaying = true;
	}

	public void stop() {
		this.mPlaying = false;
	}
}
