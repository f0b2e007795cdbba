/*
 * Plays the first 3 by 3 level through Player. The pieces start as Puzzle.shuffledPieces deals
 * them; a drag onto another cell swaps two pieces and counts a move, while any other drop slides
 * the piece back. The pause dialog stops the clock and the music and offers resume, restart and
 * menu, the sound button switches both settings, and solvePuzzle completes the board. Places come
 * from Player.cell, whose cells are 160 square on this board; the last test checks the shuffle
 * table itself.
 */
package com.renleria.set.dogs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.renleria.set.dogs.constants.Puzzle;
import com.renleria.set.dogs.constants.SceneType;
import com.renleria.set.dogs.gui.PuzzlePiece;
import com.renleria.set.dogs.screens.GameScene;

import java.util.Arrays;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PuzzleGameTest {

	@Test
	public void piecesStartAsPuzzleGivesThemAndDraggingOntoAnotherCellSwapsAndCountsAMove() {
		Player player = Player.inGame();
		GameScene game = SceneManager.gameScene;
		// pieces[i] is the piece that starts in cell i; getCurrentPosition gives the cell where it
		// stands now, and getCurrentTileIndex the tile it shows.
		PuzzlePiece[] pieces = Player.field(game, "puzzlePieces");
		for (int i = 0; i < 9; i++) {
			assertEquals(Puzzle.shuffledPieces[0][0][i], pieces[i].getCurrentTileIndex());
			assertEquals(i, pieces[i].getCurrentPosition());
		}

		// On a 3 by 3 board the side is 480 / 3 = 160, so cell 4, the middle one, has its centre
		// at x 240 and y camera height / 2 - 237 + 240.
		float[] target = player.cell(4);
		player.dragPiece(0, target[0], target[1]);
		// Dropping piece 0 on cell 4 swaps the two pieces, so each now stands in the other's cell,
		// and the move count rises by one.
		assertEquals(1, game.moves);
		assertEquals(4, pieces[0].getCurrentPosition());
		assertEquals(0, pieces[4].getCurrentPosition());
		assertPieceInCell(player, pieces[0], 4);
		assertPieceInCell(player, pieces[4], 0);
	}

	@Test
	public void dropOnItsOwnCellOrOffTheBoardSlidesThePieceBackAndCountsNoMove() {
		Player player = Player.inGame();
		GameScene game = SceneManager.gameScene;
		PuzzlePiece[] pieces = Player.field(game, "puzzlePieces");
		float[] own = player.cell(2);

		// 60 left and 60 down from cell 2's centre still lies inside that 160-wide cell, so this
		// drop lands on the piece's own cell.
		player.dragPiece(2, own[0] - 60, own[1] + 60);
		assertEquals(0, game.moves);
		assertEquals(2, pieces[2].getCurrentPosition());
		assertPieceInCell(player, pieces[2], 2);

		player.dragPiece(2, own[0], player.game.cameraHeight - 20);
		assertEquals(0, game.moves);
		assertEquals(2, pieces[2].getCurrentPosition());
		assertPieceInCell(player, pieces[2], 2);

		// the board takes the next drag
		float[] target = player.cell(8);
		// The piece that slid back must still accept a later drag; a swap with cell 8 then counts
		// the first move.
		player.dragPiece(2, target[0], target[1]);
		assertEquals(1, game.moves);
	}

	@Test
	public void clockCountsSecondsAndPauseDialogStopsItContinuesRestartsOrGoesToMenu() throws InterruptedException {
		Player player = Player.inGame();
		GameScene game = SceneManager.gameScene;
		// The game's clock runs on its own timer in real time, not in looper time, so the test
		// sleeps instead of calling run.
		Thread.sleep(1200);
		assertTrue(game.time >= 2);

		// 447,32 is the pause button in the top bar; while the game is paused, the clock must not
		// advance across a further 1.2 s sleep.
		player.tap(447, 32);
		assertTrue(game.gamePaused);
		assertTrue(((Sprite) Player.field(game, "pauseDialogBackground")).isVisible());
		assertFalse(Resources.backgroundMusic.isPlaying());
		int pausedAt = game.time;
		Thread.sleep(1200);
		assertEquals(pausedAt, game.time);

		// The pause dialog's buttons are placed relative to the camera's middle, resume at -58,
		// menu at +2 and restart at +62, and each is pressed 16 below its top.
		player.tap(240, player.game.cameraHeight / 2 - 58 + 16);
		assertFalse(game.gamePaused);
		assertFalse(((Sprite) Player.field(game, "pauseDialogBackground")).isVisible());
		assertTrue(Resources.backgroundMusic.isPlaying());
		Thread.sleep(1200);
		assertTrue(game.time > pausedAt);

		float[] target = player.cell(1);
		player.dragPiece(0, target[0], target[1]);
		player.tap(447, 32);
		// Restart keeps the game scene, unpauses it, sets moves back to 0 and returns piece 0,
		// which had been moved into cell 1, to cell 0.
		player.tap(240, player.game.cameraHeight / 2 + 62 + 16);
		assertEquals(SceneType.GAME_SCENE, SceneManager.sceneType);
		assertFalse(game.gamePaused);
		assertEquals(0, game.moves);
		assertEquals(0, ((PuzzlePiece[]) Player.field(game, "puzzlePieces"))[0].getCurrentPosition());

		player.tap(447, 32);
		player.tap(240, player.game.cameraHeight / 2 + 2 + 16);
		assertEquals(SceneType.MENU_SCENE, SceneManager.sceneType);
	}

	@Test
	public void soundButtonTurnsSoundAndMusicOffAndOnTogether() {
		Player player = Player.inGame();
		SharedPreferences saved = player.game.getSharedPreferences("com.example.puzzlebox.animals", 0);
		// 383,32 is the top bar's sound button; one tap turns both the sound and the music
		// settings off and stops the music, and a second tap turns both back on.
		player.tap(383, 32);
		assertFalse(saved.getBoolean("soundEnabled", true));
		assertFalse(saved.getBoolean("musicEnabled", true));
		assertFalse(Resources.backgroundMusic.isPlaying());
		player.tap(383, 32);
		assertTrue(saved.getBoolean("soundEnabled", false));
		assertTrue(saved.getBoolean("musicEnabled", false));
		assertTrue(Resources.backgroundMusic.isPlaying());
	}

	@Test
	public void solvePuzzlePutsEveryPieceInItsPlace() {
		Player player = Player.inGame();
		GameScene game = SceneManager.gameScene;
		assertFalse(game.isPuzzleCompleted());
		game.solvePuzzle(0);
		// Lets 2700 ms of looper time pass, 300 for each of the nine pieces, before checking that
		// each piece stands in the cell its tile number names.
		player.run(9 * 300);
		assertTrue(game.isPuzzleCompleted());
		for (PuzzlePiece piece : (PuzzlePiece[]) Player.field(game, "puzzlePieces")) {
			assertPieceInCell(player, piece, piece.getCurrentTileIndex());
		}
	}

	@Test
	public void everyLevelOfEverySizeStartsAsAShuffleOfItsTiles() {
		assertEquals(4, Puzzle.shuffledPieces.length);
		for (int size = 3; size <= 6; size++) {
			int[] inOrder = new int[size * size];
			Arrays.setAll(inOrder, i -> i);
			assertEquals(32, Puzzle.shuffledPieces[size - 3].length);
			for (int[] level : Puzzle.shuffledPieces[size - 3]) {
				// Comparing the printed arrays shows that no level is dealt in order; sorting a
				// copy and matching 0 to size*size-1 shows that each level holds every tile
				// exactly once.
				assertNotEquals(Arrays.toString(inOrder), Arrays.toString(level));
				int[] tiles = level.clone();
				Arrays.sort(tiles);
				assertArrayEquals(inOrder, tiles);
			}
		}
	}

	private void assertPieceInCell(Player pPlayer, PuzzlePiece pPiece, int pCell) {
		float[] middle = pPlayer.cell(pCell);
		// 80 is half of a 160 cell, so the piece's top-left corner must match the cell's; this
		// holds only for the 3 by 3 board.
		assertEquals(middle[0] - 80, pPiece.getX(), 0.01);
		assertEquals(middle[1] - 80, pPiece.getY(), 0.01);
	}
}
