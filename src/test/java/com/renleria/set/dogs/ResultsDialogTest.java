/*
 * Completes 3 by 3 levels through Player and checks the results dialog: the time, moves and trophy
 * it shows, and what its Next, Menu and save-picture buttons store, unlock and start. A result is
 * stored only when it beats the stored record, moves compared first and time second. The game
 * writes the record on a thread of its own, so stored polls the database until the name shows up.
 * Most tests turn sound off first, so the dialog can be read right after the last move.
 */
package com.renleria.set.dogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renleria.set.dogs.constants.Puzzle;
import com.renleria.set.dogs.constants.SceneType;
import com.renleria.set.dogs.database.DatabaseHandler;
import com.renleria.set.dogs.database.Level;
import com.renleria.set.dogs.database.Preferences;
import com.renleria.set.dogs.screens.GameScene;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ResultsDialogTest {

	@Test
	public void completingShowsTimeMovesAndTrophyAndNextSavesUnlocksAndStartsTheNextLevel() throws InterruptedException {
		Player player = Player.inGame();
		GameScene game = SceneManager.gameScene;
		// solve returns how many moves it made, and the dialog and the stored record must both
		// show that count.
		int moves = solve(player, 0);
		// with sound on, the dialog follows the completed sound
		Thread.sleep(1600);
		player.run(100);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog's time and the stored seconds are both expected to be one less than the clock
		// reads at this point, formatted by Utils.convertSecondsToTime.
		String time = Utils.convertSecondsToTime(game.time - 1);
		assertEquals(time, text(dialog, R.id.dialog_time_value));
		assertEquals(String.valueOf(moves), text(dialog, R.id.dialog_moves_value));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_trophy).getVisibility());
		int seconds = game.time - 1;

		// a blank name is saved as Anonymous
		((EditText) dialog.findViewById(R.id.dialog_name_value)).setText("   ");
		// A name made only of blanks is stored as Anonymous; Next then saves the record, unlocks
		// level 1 of size 3, closes the dialog and starts level index 1 in the same game scene.
		dialog.findViewById(R.id.dialog_button_next).performClick();
		Level saved = stored(player, 0, "Anonymous");
		assertEquals(moves, saved.getMoves());
		assertEquals(seconds, saved.getTime());
		assertEquals(1, new DatabaseHandler(player.game).getLevel(1, 3).getUnlocked());
		assertFalse(dialog.isShowing());
		assertEquals(SceneType.GAME_SCENE, SceneManager.sceneType);
		assertEquals(1, game.level);
	}

	@Test
	public void nextKeepsTheBestByMovesThenTime() throws InterruptedException {
		Player player = soundOff();
		DatabaseHandler db = new DatabaseHandler(player.game);
		// Level 0's record is 1 move in 100000 seconds and level 1's is 1000 moves in 0 seconds,
		// the moves and seconds in the order the levels scene shows them.
		db.updateLevel(new Level(0, 3, 1, "Rex", 1, 100000));
		db.updateLevel(new Level(1, 3, 1, "Rex", 1000, 0));
		player.playFirstLevel();

		// more moves than the best: no trophy and nothing saved, however quick
		solve(player, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.dialog_trophy).getVisibility());
		dialog.findViewById(R.id.dialog_button_next).performClick();
		player.run(100);
		// Gives the save thread time to run, so finding Rex still stored shows that nothing was
		// written.
		Thread.sleep(300);
		assertEquals("Rex", db.getLevel(0, 3).getName());
		assertEquals(0, db.getLevel(1, 3).getUnlocked());
		assertEquals(1, SceneManager.gameScene.level);

		// fewer moves than the best: trophy and saved, however slow
		solve(player, 1);
		dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_trophy).getVisibility());
		((EditText) dialog.findViewById(R.id.dialog_name_value)).setText(" Max ");
		// The name is typed with blanks around it and must be stored trimmed, as Max.
		dialog.findViewById(R.id.dialog_button_next).performClick();
		stored(player, 1, "Max");
	}

	@Test
	public void menuAndSavePictureButtonsKeepTheBestByMovesThenTime() throws InterruptedException {
		Player player = soundOff();
		DatabaseHandler db = new DatabaseHandler(player.game);
		db.updateLevel(new Level(0, 3, 1, "Rex", 1000, 0));
		player.playFirstLevel();

		// fewer moves, however slow: trophy, and Menu saves
		solve(player, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_trophy).getVisibility());
		// dialog_button_options is the Menu button: it stores the better result, under Anonymous
		// since no name was typed, returns to the menu and stops the music.
		dialog.findViewById(R.id.dialog_button_options).performClick();
		stored(player, 0, "Anonymous");
		assertEquals(SceneType.MENU_SCENE, SceneManager.sceneType);
		assertFalse(Resources.backgroundMusic.isPlaying());

		// more moves, however quick: the third button saves the picture and starts the next
		// level, and keeps the record
		db.updateLevel(new Level(0, 3, 1, "Rex", 1, 100000));
		player.playFirstLevel();
		solve(player, 0);
		dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.dialog_trophy).getVisibility());
		((EditText) dialog.findViewById(R.id.dialog_name_value)).setText("Max");
		// dialog_button_games saves the finished picture as PuzzleBox Photos/1.jpg and starts
		// level index 1; the typed name Max must not replace Rex, because the result is worse.
		dialog.findViewById(R.id.dialog_button_games).performClick();
		assertTrue(new File(Environment.getExternalStorageDirectory(), "PuzzleBox Photos/1.jpg").length() > 0);
		assertEquals(1, SceneManager.gameScene.level);
		Thread.sleep(300);
		assertEquals("Rex", db.getLevel(0, 3).getName());
	}

	@Test
	public void theLastLevelHasNoNextNorSavePictureAndPlayNextButton() {
		Player player = soundOff();
		// Starts level index 31, the last of the 32, straight from the menu; run lets the scene
		// load before solve starts dragging.
		SceneManager.setGameScene(31);
		player.run(100);
		solve(player, 31);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// There is no level after the last one, so both buttons that would start it are hidden.
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.dialog_button_next).getVisibility());
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.dialog_button_games).getVisibility());
	}

	private Player soundOff() {
		Player player = Player.atMenu();
		// Turns sound off and saves that before any level starts, so the results dialog appears
		// without waiting for the completed sound.
		Preferences.soundEnabled = false;
		Preferences.saveSettings();
		return player;
	}

	/** Swaps the pieces of a 3 by 3 level into place as a player would; returns the moves made. */
	private int solve(Player pPlayer, int pLevel) {
		// Works on a copy so the shared table stays as dealt; tiles[c] is the tile standing in
		// cell c.
		int[] tiles = Puzzle.shuffledPieces[0][pLevel].clone();
		int moves = 0;
		// Places cells in order: a cell that does not hold its own tile gets it by a drag from the
		// later cell that holds it, and the swap moves the displaced tile there. Example: with a
		// first row of 2,0,1 and the rest in order, tile 0 comes from cell 1 to cell 0 giving
		// 0,2,1, then tile 1 from cell 2 to cell 1 giving 0,1,2, two moves.
		for (int cell = 0; cell < tiles.length; cell++) {
			if (tiles[cell] != cell) {
				// The search starts after the current cell because every earlier cell already
				// holds its own tile, and it finds the tile because each level holds every tile
				// once.
				int from = cell + 1;
				while (tiles[from] != cell) {
					from++;
				}
				float[] target = pPlayer.cell(cell);
				pPlayer.dragPiece(from, target[0], target[1]);
				tiles[from] = tiles[cell];
				tiles[cell] = cell;
				moves++;
			}
		}
		return moves;
	}

	private String text(Dialog pDialog, int pId) {
		return ((TextView) pDialog.findViewById(pId)).getText().toString();
	}

	/** The game saves on a thread of its own: waits for the level to hold the name. */
	private Level stored(Player pPlayer, int pLevel, String pName) throws InterruptedException {
		DatabaseHandler db = new DatabaseHandler(pPlayer.game);
		// Polls up to 50 times at 100 ms, five seconds in all, for the save thread; if the name
		// never arrives, the assertion below fails.
		for (int i = 0; i < 50 && !db.getLevel(pLevel, 3).getName().equals(pName); i++) {
			Thread.sleep(100);
		}
		Level level = db.getLevel(pLevel, 3);
		assertEquals(pName, level.getName());
		return level;
	}
}
