/*
 * Drives PuzzleBox through Player from launch to the main menu and checks where the menu and the
 * back key lead: the splash and then the menu scene, the menu's four buttons, the rate dialog that
 * asks only once and its two answers, store links when no app can open them, and pausing in the
 * middle of a level. Scenes are read from SceneManager.sceneType and store links from the intent
 * the activity's shadow records. Each test starts a game of its own, so no test relies on
 * another's state.
 */
package com.renleria.set.dogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.google.ads.AdView;
import com.renleria.set.dogs.constants.SceneType;

import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	@Test
	public void startShowsSplashThenLoadsAndShowsMenuBesideAdBanner() {
		Player player = new Player();
		assertEquals(SceneType.SPLASH_SCENE, SceneManager.sceneType);
		// The content view's one child is the game's layout; its first child must be the render
		// surface and its second the ad banner, the order Player.scale and Player.touch rely on
		// when they pick the view to touch.
		ViewGroup layout = (ViewGroup) ((ViewGroup) player.game.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(layout.getChildAt(0) instanceof RenderSurfaceView);
		assertTrue(layout.getChildAt(1) instanceof AdView);

		// 200 ms of looper time must take the splash scene through loading to the menu;
		// Player.atMenu waits the same.
		player.run(200);
		assertEquals(SceneType.MENU_SCENE, SceneManager.sceneType);
	}

	@Test
	public void menuButtonsOpenLevelsOptionsAndStorePages() {
		Player player = Player.atMenu();
		player.tap(240, menuButtonY(player, 0));
		assertEquals(SceneType.LEVELS_SCENE, SceneManager.sceneType);
		player.back();
		player.tap(240, menuButtonY(player, 1));
		assertEquals(SceneType.OPTIONS_SCENE, SceneManager.sceneType);
		player.back();

		player.tap(240, menuButtonY(player, 2));
		// getNextStartedActivity takes the intent off the shadow's queue, so the next call reads
		// only the intent that the fourth button starts.
		assertEquals("market://details?id=com.renleria.set.dogs", shadowOf(player.game).getNextStartedActivity().getDataString());
		player.tap(240, menuButtonY(player, 3));
		String otherGame = shadowOf(player.game).getNextStartedActivity().getDataString();
		assertTrue(otherGame.startsWith("market://details?id="));
		assertFalse(otherGame.endsWith("=com.renleria.set.dogs"));
		assertEquals(SceneType.MENU_SCENE, SceneManager.sceneType);
	}

	@Test
	public void backKeyGoesBackToMenuThenAsksToRateOnceThenLeaves() {
		Player player = Player.atMenu();
		player.playFirstLevel();
		assertEquals(SceneType.GAME_SCENE, SceneManager.sceneType);
		player.back();
		assertEquals(SceneType.LEVELS_SCENE, SceneManager.sceneType);
		assertFalse(Resources.backgroundMusic.isPlaying());
		player.back();
		assertEquals(SceneType.MENU_SCENE, SceneManager.sceneType);
		player.tap(240, menuButtonY(player, 1));
		player.back();
		assertEquals(SceneType.MENU_SCENE, SceneManager.sceneType);
		// Leaving the options scene with back only returns to the menu and must not count as the
		// menu's own back, so no dialog exists yet.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		player.back();
		AlertDialog rateDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(rateDialog.isShowing());
		// Declining closes the dialog, starts nothing and stores askToRateGame as false, which is
		// why the next back press leaves the game instead of asking again.
		rateDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		player.run(100);
		assertFalse(rateDialog.isShowing());
		assertNull(shadowOf(player.game).getNextStartedActivity());
		assertFalse(player.game.getSharedPreferences("com.example.puzzlebox.animals", 0).getBoolean("askToRateGame", true));

		player.back();
		// The latest dialog is still the rate dialog, so the second back press finishes the
		// activity without building a new one.
		assertEquals(rateDialog, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(player.game.isFinishing());
	}

	@Test
	public void rateDialogRateButtonOpensStorePageAndNeverAsksAgain() {
		Player player = Player.atMenu();
		player.back();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		player.run(100);
		assertEquals("market://details?id=com.renleria.set.dogs", shadowOf(player.game).getNextStartedActivity().getDataString());
		player.back();
		assertTrue(player.game.isFinishing());
	}

	@Test
	public void withNoAppForStoreLinksTheStoreButtonsStayInTheGameAndRateIsAnswered() {
		Player player = Player.atMenu();
		// With checkActivities on, Robolectric's shadow fails any startActivity whose intent no
		// installed activity resolves, so the two store buttons must handle that and leave the
		// menu showing.
		shadowOf(player.game.getApplication()).checkActivities(true);
		player.tap(240, menuButtonY(player, 2));
		player.tap(240, menuButtonY(player, 3));
		assertEquals(SceneType.MENU_SCENE, SceneManager.sceneType);

		player.back();
		AlertDialog rateDialog = ShadowAlertDialog.getLatestAlertDialog();
		// Rate is still answered when its store page cannot open: the dialog closes and the flag
		// is cleared all the same.
		rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		player.run(100);
		assertFalse(rateDialog.isShowing());
		assertFalse(player.game.getSharedPreferences("com.example.puzzlebox.animals", 0).getBoolean("askToRateGame", true));
	}

	@Test
	public void leavingTheAppMidGamePausesTheGameAndMusic() {
		Player player = Player.atMenu();
		player.playFirstLevel();
		assertTrue(Resources.backgroundMusic.isPlaying());
		// Runs the activity's onPause, as leaving the app would; the game scene must end up paused
		// and the music stopped.
		player.controller.pause();
		assertTrue(SceneManager.gameScene.gamePaused);
		assertFalse(Resources.backgroundMusic.isPlaying());
	}

	/** The middle of a menu button, as MenuScene places the four of them 75 apart. */
	static float menuButtonY(Player pPlayer, int pButton) {
		// Example: with a camera height of 628 the offset term is zero, so button 0 is pressed at
		// y 291, button 1 at 366, button 2 at 441 and button 3 at 516; a taller camera moves the
		// whole block down by 0.6 of the extra height.
		return 256 + 0.6f * (pPlayer.game.cameraHeight - 628) + pButton * 75 + 35;
	}
}
