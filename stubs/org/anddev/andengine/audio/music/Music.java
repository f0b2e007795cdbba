// Stand-in for the game engine's music (the engine is not to be had; no device plays music here):
// keeps whether it is playing, where it stands and whether it loops.
package org.anddev.andengine.audio.music;

public class Music {

	private boolean mPlaying;
	private int mPositionMilliseconds;
	private boolean mLooping;

	public void play() {
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public void resume() {
		this.mPlaying = true;
	}

	public void seekTo(final int pMilliseconds) {
		this.mPositionMilliseconds = pMilliseconds;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}
}
