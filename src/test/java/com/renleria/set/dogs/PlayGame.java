package com.renleria.set.dogs;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * The game's start (the README's start command; not run by the test command): launches PuzzleBox
 * under Robolectric as the platform would, and stands in for the device's screen and finger.
 * Each touch given in -Dtouches ("x,y" points in the game's 480-wide camera coordinates, or
 * "back" for the back key) reaches the render view as a finger's down and up, and the screen
 * showing after each is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {

	private static final String[] SCREENS = { "splash", "menu", "options", "levels", "game" };

	@Test
	public void play() {
		Player player = new Player();
		System.out.println("started: " + screen(player) + " (camera " + player.game.cameraWidth + " by " + player.game.cameraHeight + ")");
		player.run(1000);
		System.out.println("loaded: " + screen(player));
		for (String touch : System.getProperty("touches", "").trim().split("\\s+")) {
			if (touch.isEmpty()) {
				continue;
			}
			if (touch.equals("back")) {
				player.back();
			} else {
				String[] point = touch.split(",");
				player.tap(Float.parseFloat(point[0]), Float.parseFloat(point[1]));
			}
			player.run(1500);
			System.out.println(touch + " -> " + screen(player));
		}
	}

	private String screen(Player pPlayer) {
		String screen = pPlayer.game.isFinishing() ? "game left" : SCREENS[SceneManager.sceneType] + " screen";
		if (SceneManager.sceneType == 4 && SceneManager.gameScene.gamePaused) {
			screen += ", paused";
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			screen += ", a dialog showing";
		}
		Intent started = Shadows.shadowOf(pPlayer.game).getNextStartedActivity();
		if (started != null) {
			screen += ", opened " + started.getData();
		}
		return screen;
	}
}
