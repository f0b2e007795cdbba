package com.renleria.set.dogs;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renleria.set.dogs.constants.SceneType;
import com.renleria.set.dogs.gui.PuzzlePiece;

import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The game's start (the README's start command; not run by the test command): launches PuzzleBox
 * under Robolectric as the platform would, and stands in for the device's screen and finger.
 * Each entry given in -Dtouches is a tap at "x,y" or a drag "x1,y1>x2,y2" (points in the game's
 * 480-wide camera coordinates), "back" for the back key, a word that presses the showing dialog's
 * button whose text begins with it, or "type=text" to type into the dialog's name field; while a
 * dialog shows, it takes the touches and the back key. After each entry the screen showing is
 * printed: in a level its top bar and the tile in each cell, and what a showing dialog shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {

	/**
	 * Indexed by SceneManager.sceneType, so each name must sit at the value of its scene type.
	 */
	private static final String[] SCREENS = { "splash", "menu", "options", "levels", "game" };

	@Test
	public void play() throws InterruptedException {
		Player player = new Player();
		System.out.println("started: " + screen(player) + " (camera " + player.game.cameraWidth + " by " + player.game.cameraHeight + ")");
		// A full second of the clock, longer than the 200 ms the tests use, so loading is over
		// before the first entry.
		player.run(1000);
		System.out.println("loaded: " + screen(player));
		// An unset or blank property splits into one empty entry, which is skipped.
		for (String touch : System.getProperty("touches", "").trim().split("\\s+")) {
			if (touch.isEmpty()) {
				continue;
			}
			if (touch.equals("back")) {
				player.back();
			} else if (touch.startsWith("type=")) {
				player.type(touch.substring(5));
			} else if (Character.isLetter(touch.charAt(0))) {
				player.press(touch);
			} else if (touch.contains(">")) {
				String[] from = touch.split(">")[0].split(","), to = touch.split(">")[1].split(",");
				player.drag(Float.parseFloat(from[0]), Float.parseFloat(from[1]), Float.parseFloat(to[0]), Float.parseFloat(to[1]));
			} else {
				String[] point = touch.split(",");
				player.tap(Float.parseFloat(point[0]), Float.parseFloat(point[1]));
			}
			// the game's clock and the results dialog's delay run on timers of their own, in real time
			for (int i = 0; i < 15; i++) {
				Thread.sleep(100);
				player.run(100);
			}
			System.out.println(touch + " -> " + screen(player));
		}
	}

	private String screen(Player pPlayer) {
		// A finishing game is reported as left, whatever scene it was showing.
		String screen = pPlayer.game.isFinishing() ? "game left" : SCREENS[SceneManager.sceneType] + " screen";
		if (SceneManager.sceneType == SceneType.GAME_SCENE) {
			screen += board(pPlayer) + (SceneManager.gameScene.gamePaused ? ", paused" : "");
		}
		if (pPlayer.dialog() != null) {
			screen += ", a dialog showing:" + shows(pPlayer.dialog().getWindow().getDecorView());
		}
		// getNextStartedActivity takes the intent off the queue, so each opened page is printed
		// once.
		Intent started = Shadows.shadowOf(pPlayer.game).getNextStartedActivity();
		if (started != null) {
			screen += ", opened " + started.getData();
		}
		return screen;
	}

	/** The top bar's level, moves and time, and the tile that stands in each cell, row by row. */
	private String board(Player pPlayer) {
		String board = "";
		for (String text : new String[] { "level", "moves", "time" }) {
			board += ", " + text + " " + ((ChangeableText) Player.field(SceneManager.gameScene, text + "Text")).getText();
		}
		PuzzlePiece[] pieces = Player.field(SceneManager.gameScene, "puzzlePieces");
		// The piece count is a square, so 9, 16, 25 or 36 pieces give sides 3 to 6.
		int size = (int) Math.sqrt(pieces.length);
		for (int cell = 0; cell < pieces.length; cell++) {
			// The piece in each cell is looked up through the game's position map. The tile
			// printed is therefore the one standing in that cell, not the one in the piece's array
			// slot.
			board += (cell == 0 ? ", tiles " : cell % size == 0 ? " / " : " ") + pieces[SceneManager.gameScene.getIndexFromPosition(cell)].getCurrentTileIndex();
		}
		return board;
	}

	/** The texts and buttons that a dialog's view shows, and whether the results dialog's trophy shows. */
	private String shows(View pView) {
		int id = pView.getId();
		// The trophy is reported even when hidden, because it is checked before hidden views are
		// dropped.
		if (id == R.id.dialog_trophy) {
			return pView.isShown() ? " the trophy," : " no trophy,";
		}
		if (!pView.isShown()) {
			return "";
		}
		String text = pView instanceof TextView ? ((TextView) pView).getText().toString() : "";
		if (id == R.id.dialog_time_value || id == R.id.dialog_moves_value) {
			return (id == R.id.dialog_time_value ? " time " : " moves ") + text + ",";
		}
		if (pView instanceof EditText) {
			return " name \"" + text + "\",";
		}
		// Only views without text are searched further, so a labelled view's children are not
		// printed.
		if (!text.isEmpty()) {
			return pView instanceof Button ? " [" + text + "]" : " \"" + text + "\"";
		}
		String shows = "";
		for (int i = 0; pView instanceof ViewGroup && i < ((ViewGroup) pView).getChildCount(); i++) {
			shows += shows(((ViewGroup) pView).getChildAt(i));
		}
		return shows;
	}
}
