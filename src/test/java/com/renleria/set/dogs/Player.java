package com.renleria.set.dogs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the game as a player would: starts PuzzleBox as the platform does, lets the engine's loop
 * run on the main looper, and touches the render view at points in the game's camera coordinates.
 */
public class Player {

	public final ActivityController<PuzzleBox> controller;
	public final PuzzleBox game;

	public Player() {
		controller = Robolectric.buildActivity(PuzzleBox.class).setup();
		game = controller.get();
	}

	/** Starts the game and lets it run until its menu shows. */
	public static Player atMenu() {
		Player player = new Player();
		player.run(200);
		return player;
	}

	/** Lets the game run for the given milliseconds of its clock. */
	public void run(long pMilliseconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pMilliseconds));
	}

	public void down(float pX, float pY) {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
	}

	public void move(float pX, float pY) {
		touch(MotionEvent.ACTION_MOVE, pX, pY);
	}

	public void up(float pX, float pY) {
		touch(MotionEvent.ACTION_UP, pX, pY);
	}

	/** A finger's down and up at one point, then a moment for the game to answer. */
	public void tap(float pX, float pY) {
		down(pX, pY);
		up(pX, pY);
		run(100);
	}

	public void back() {
		game.onBackPressed();
		run(100);
	}

	private void touch(int pAction, float pX, float pY) {
		// the layout that PuzzleBox sets: the render view, then the ad banner
		ViewGroup layout = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		View view = layout.getChildAt(0);
		float scale = view.getWidth() / (float) game.cameraWidth;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, pAction, pX * scale, pY * scale, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		run(20);
	}
}
