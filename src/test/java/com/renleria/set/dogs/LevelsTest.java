/*
 * Checks the level store and the levels scene that shows it. The store is seeded with 32 levels
 * for each of the four sizes with only the first open, and a store holding fewer levels is topped
 * up. The tests also cover the three ways a row can look, a row's Play and save-picture buttons,
 * and dragging the list within its limits and with inertia. Rows and their texts are read through
 * Player.field; rows are laid out 160 apart from y 72, and the first row's buttons sit at y 197.
 */
package com.renleria.set.dogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.renleria.set.dogs.constants.SceneType;
import com.renleria.set.dogs.database.DatabaseHandler;
import com.renleria.set.dogs.database.Level;
import com.renleria.set.dogs.gui.LevelItem;
import com.renleria.set.dogs.gui.Slider;

import java.io.File;
import java.util.List;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

	@Test
	public void storeIsSeededOnFirstRunWithLevelOneOfEverySizeOpen() {
		Player player = Player.atMenu();
		DatabaseHandler db = new DatabaseHandler(player.game);
		// 128 is 4 sizes times 32 levels; getAllLevels returns the 32 rows of one size, and only
		// level 0 of each size has getUnlocked equal to 1.
		assertEquals(128, db.getLevelCount());
		for (int size = 3; size <= 6; size++) {
			List<Level> levels = db.getAllLevels(size);
			assertEquals(32, levels.size());
			for (Level level : levels) {
				assertEquals(level.getLevel() == 0 ? 1 : 0, level.getUnlocked());
			}
		}
		// A second initLevels on a store that is already full must add no rows.
		db.initLevels();
		assertEquals(128, db.getLevelCount());
	}

	@Test
	public void storeWithFewerLevelsGetsTheMissingOnesLocked() {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		// Stores levels 0 to 9 of every size, each solved by Rex, before the game starts, so the
		// start must add levels 10 to 31 and leave these as they are.
		for (int i = 0; i < 10; i++) {
			for (int size = 3; size <= 6; size++) {
				db.addLevel(new Level(i, size, 1, "Rex", 5, 9));
			}
		}
		Player.atMenu();
		assertEquals(128, db.getLevelCount());
		List<Level> levels = db.getAllLevels(3);
		assertEquals(32, levels.size());
		assertEquals("Rex", levels.get(9).getName());
		// Level 10, the first one added, comes in locked.
		assertEquals(0, levels.get(10).getUnlocked());
	}

	@Test
	public void rowsShowLockedOpenAndSolvedLevels() {
		Player player = Player.atMenu();
		DatabaseHandler db = new DatabaseHandler(player.game);
		// A record of 12 moves in 75 seconds, which the row shows as 01:15; level 1 is then opened
		// but not solved, and level 2 stays locked.
		db.updateLevel(new Level(0, 3, 1, "Rex", 12, 75));
		db.unlockLevel(1, 3);
		player.tap(240, GameStartTest.menuButtonY(player, 0));
		LevelItem[] rows = Player.field(Player.field(SceneManager.class, "levelsScene"), "levelItems");

		assertEquals("Solved by: Rex", ((Text) Player.field(rows[0], "solvedBy")).getText());
		assertEquals("Moves: 12", ((Text) Player.field(rows[0], "movesMade")).getText());
		assertEquals("Time: 01:15", ((Text) Player.field(rows[0], "timeSpent")).getText());
		assertButtons(rows[0], true, true);
		assertFalse(((Text) Player.field(rows[0], "levelLocked")).isVisible());

		assertEquals("Solved by:", ((Text) Player.field(rows[1], "solvedBy")).getText());
		assertButtons(rows[1], true, false);
		assertFalse(((Text) Player.field(rows[1], "levelLocked")).isVisible());

		// A locked row hides its solver text and both of its buttons and shows the locked label
		// instead.
		assertFalse(((Text) Player.field(rows[2], "solvedBy")).isVisible());
		assertButtons(rows[2], false, false);
		assertTrue(((Text) Player.field(rows[2], "levelLocked")).isVisible());

		// a locked row's hidden Play button takes no touch
		player.tap(235, 197 + 320);
		assertEquals(SceneType.LEVELS_SCENE, SceneManager.sceneType);
	}

	private void assertButtons(LevelItem pRow, boolean pPlay, boolean pSave) {
		// Index 0 is the row's Play button and index 1 its save-picture button.
		TiledSprite[] buttons = Player.field(pRow, "levelButtons");
		assertEquals(pPlay, buttons[0].isVisible());
		assertEquals(pSave, buttons[1].isVisible());
	}

	@Test
	public void solvedRowSavesItsPictureAndPlayStartsItsLevel() {
		Player player = Player.atMenu();
		new DatabaseHandler(player.game).updateLevel(new Level(0, 3, 1, "Rex", 12, 75));
		player.tap(240, GameStartTest.menuButtonY(player, 0));

		// x 385 on the first row hits its save-picture button; the picture is written under the
		// external storage directory as PuzzleBox Photos/1.jpg, a toast reports it, and the scene
		// does not change.
		player.tap(385, 197);
		File picture = new File(Environment.getExternalStorageDirectory(), "PuzzleBox Photos/1.jpg");
		assertTrue(picture.length() > 0);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Image saved on SD card"));
		assertEquals(SceneType.LEVELS_SCENE, SceneManager.sceneType);

		// x 235 on the same row hits its Play button, which opens level index 0.
		player.tap(235, 197);
		assertEquals(SceneType.GAME_SCENE, SceneManager.sceneType);
		assertEquals(0, SceneManager.gameScene.level);
	}

	@Test
	public void draggingScrollsTheListWithinItsLimitsWithInertiaAndTheSliderFollows() {
		Player player = Player.atMenu();
		player.tap(240, GameStartTest.menuButtonY(player, 0));
		Object scene = Player.field(SceneManager.class, "levelsScene");
		LevelItem[] rows = Player.field(scene, "levelItems");
		Slider slider = Player.field(scene, "slider");

		// 100 up by hand, then the last step of 20 times 6 by inertia
		player.drag(100, 600, 100, 500);
		assertEquals(72 - 100 - 120, rows[0].getY(), 0.01);
		assertEquals(rows[0].getY() + 160, rows[1].getY(), 0.01);
		// The slider's offset from 72 is getSliderDistance of the list's offset, -220 here, with
		// the sign reversed.
		assertEquals(72 - slider.getSliderDistance(-220), slider.getY(), 0.01);

		// the top of the list stops at its start
		player.drag(100, 300, 100, 700);
		// A drag of 400 down from -148 would put row 0 far below 72, so the list must be clamped
		// at its start, and the slider at 72 as well.
		assertEquals(72, rows[0].getY(), 0.01);
		assertEquals(72, slider.getY(), 0.01);

		// the bottom stops with the last row just above the screen's bottom
		for (int i = 0; i < 9; i++) {
			// Nine drags of 580 up, 5220 in all before inertia, go past the list's whole height,
			// so the list must end clamped at its lowest point.
			player.drag(100, 690, 100, 110);
		}
		// 32 rows of 160 make 5120; with a camera 800 high, row 0's lowest top would be 800 - 5120
		// - 99 = -4419.
		float minY = player.game.cameraHeight - 32 * 160 - 99;
		assertEquals(minY, rows[0].getY(), 0.01);
		assertEquals(72 - slider.getSliderDistance(minY - 72), slider.getY(), 0.01);
	}
}
