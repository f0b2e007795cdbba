/*
 * Opens the options scene from the menu, switches music and sound, picks puzzle size 5, and checks
 * that the choice is saved and that the levels scene and a started level then use size 5. Every y
 * on this screen moves down by offset, which is half of the amount by which the camera height
 * exceeds 508.
 */
package com.renleria.set.dogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.renleria.set.dogs.constants.SceneType;
import com.renleria.set.dogs.database.DatabaseHandler;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

	@Test
	public void musicAndSoundToggleAndPuzzleSizeIsChosenAndSaved() {
		Player player = Player.atMenu();
		player.tap(240, GameStartTest.menuButtonY(player, 1));
		assertEquals(SceneType.OPTIONS_SCENE, SceneManager.sceneType);
		Object options = Player.field(SceneManager.class, "optionsScene");
		SharedPreferences saved = player.game.getSharedPreferences("com.example.puzzlebox.animals", 0);
		float offset = (player.game.cameraHeight - 508) * 0.5f;

		// Each toggle is tapped 20 below its top, music at 62 and sound at 132; a tap flips the
		// saved flag, and a switch that is off shows tile 0.
		player.tap(240, 62 + offset + 20);
		assertFalse(saved.getBoolean("musicEnabled", true));
		assertEquals(0, ((TiledSprite) Player.field(options, "enableMusic")).getCurrentTileIndex());
		player.tap(240, 62 + offset + 20);
		assertTrue(saved.getBoolean("musicEnabled", false));
		player.tap(240, 132 + offset + 20);
		assertFalse(saved.getBoolean("soundEnabled", true));
		assertEquals(0, ((TiledSprite) Player.field(options, "enableSound")).getCurrentTileIndex());

		// size 5 is the first choice of the second row
		player.tap(140, 75 + 312 + offset + 20);
		assertEquals(5, saved.getInt("puzzleSize", 3));
		Sprite marker = Player.field(options, "puzzleSizeSelector");
		// The marker moves to the chosen size's place, x 90 and y 375 plus offset for the first
		// choice of the second row.
		assertEquals(90, marker.getX(), 0.01);
		assertEquals(75 + 300 + offset, marker.getY(), 0.01);

		// the level list then shows the rows of size 5: open level 2 of that size only
		new DatabaseHandler(player.game).unlockLevel(1, 5);
		player.back();
		player.tap(240, GameStartTest.menuButtonY(player, 0));
		// The second row's Play button, 160 below the first one's, starts level index 1 of size 5,
		// so the board holds 5 times 5 = 25 pieces.
		player.tap(235, 197 + 160);
		assertEquals(SceneType.GAME_SCENE, SceneManager.sceneType);
		assertEquals(1, SceneManager.gameScene.level);
		assertEquals(25, ((Object[]) Player.field(SceneManager.gameScene, "puzzlePieces")).length);
	}
}
