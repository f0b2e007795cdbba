/*
 * Loads every texture, font, sound and music track the game draws or plays, and stores each in a
 * public static field that other code reads directly. loadSplashResources fills only the splash
 * fields. loadGameResources fills all the rest, and those fields stay null until it has run. Each
 * block builds a BitmapTextureAtlas, places one or more asset images on it at fixed pixel offsets,
 * then registers the atlas with the engine's texture manager. loadGameResources reads
 * PuzzleBox.self for the level count and sound manager, so that instance must exist before the
 * call. getPuzzleTexture builds a new atlas on each call, holding one level's picture cut into a
 * grid sized by Preferences.puzzleSize.
 */
package com.renleria.set.dogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.renleria.set.dogs.database.Preferences;

import java.io.IOException;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Resources {

	// Splash
	public static BitmapTextureAtlas splashTextureAtlas;
	public static TextureRegion splashTextureRegion;

	// Background
	public static BitmapTextureAtlas backgroundTextureAtlas;
	public static TextureRegion backgroundTextureRegion;
	
	// Darken background
	public static BitmapTextureAtlas darkenBackgroundTextureAtlas;
	public static TextureRegion darkenBackgroundTextureRegion;

	// Menu scene
	public static BitmapTextureAtlas menuTitleTextureAtlas; // Title
	public static TextureRegion menuTitleTextureRegion;
	public static BitmapTextureAtlas menuPostersTextureAtlas; // Posters
	public static TextureRegion menuPostersTextureRegion;
	public static BitmapTextureAtlas menuButtonsTextureAtlas; // Buttons
	public static TiledTextureRegion[] menuButtonsTextureRegion; // first element is play, second is options, third is rate us, fourth is more games
	
	// Options scene
	public static BitmapTextureAtlas optionsTitleTextureAtlas; // Title
	public static TextureRegion optionsTitleTextureRegion;
	public static BitmapTextureAtlas optionsItemsTextureAtlas; // Options item
	public static TiledTextureRegion[] optionsItemsTextureRegion; // first is music, second is sound effects, and third is puzzle size
	public static BitmapTextureAtlas optionsPuzzleSizeTextureAtlas; // Options puzzle size item
	/**
	 * Five regions: indices 0 to 3 are the size labels for 3 to 6, and index 4 is the chosen
	 * marker; see the loop in loadGameResources.
	 */
	public static TextureRegion[] optionsPuzzleSizeTextureRegion;
	
	// Levels scene
	public static BitmapTextureAtlas levelsTitleTextureAtlas; // Title
	public static TextureRegion levelsTitleTextureRegion;	
	public static BitmapTextureAtlas levelItemTextureAtlas; // Levels item
	public static TextureRegion levelItemTextureRegion;
	public static BitmapTextureAtlas levelIconsTextureAtlas; // Levels icons
	/**
	 * One region per level, indexed by zero-based level number, so its length equals
	 * PuzzleBox.self.levelCount at load time.
	 */
	public static TextureRegion[] levelIconsTextureRegion;
	public static BitmapTextureAtlas levelLockedIconTextureAtlas; // Level locked icon
	public static TextureRegion levelLockedIconTextureRegion;
	public static BitmapTextureAtlas levelFrameTextureAtlas; // Level frame
	public static TextureRegion levelFrameTextureRegion;
	public static BitmapTextureAtlas levelButtonsTextureAtlas; // Level buttons
	public static TiledTextureRegion[] levelButtonsTextureRegion; // first is play button and second is save button
	public static BitmapTextureAtlas levelsSliderContainterTextureAtlas; // Level slider
	public static TextureRegion levelsSliderContainterTextureRegion;
	public static BitmapTextureAtlas levelsSliderTextureAtlas;
	public static TextureRegion levelsSliderEdgeTextureRegion;
	public static TextureRegion levelsSliderMiddleTextureRegion;
	
	// Gameplay scene
	public static BitmapTextureAtlas topBarTextureAtlas; // Top bar
	public static TextureRegion topBarTextureRegion;
	public static BitmapTextureAtlas topButtonsTextureAtlas; // Top buttons
	public static TiledTextureRegion[] topButtonsTextureRegion;
	public static BitmapTextureAtlas pauseDialogBgTextureAtlas; // Pause dialog background
	public static TextureRegion pauseDialogBgTextureRegion;
	public static BitmapTextureAtlas pauseDialogButtonsTextureAtlas;
	public static TiledTextureRegion[] pauseDialogButtonsTextureRegion; // first is continue, second is menu, and third is restart
	
	// Fonts
	public static BitmapTextureAtlas[] levelFontsTextureAtlas;
	/**
	 * Five fonts that differ in typeface, style and size; index 0 is bold 26 and the others are
	 * serif 22, with index 4 in italic.
	 */
	public static Font[] levelFonts;
	public static BitmapTextureAtlas[] topBarFontsTextureAtlas;
	public static Font[] topbarFonts;
	public static BitmapTextureAtlas[] resultsFontsTextureAtlas;
	public static Font[] resultsFonts;
	
	// Sounds, music
	public static Sound buttonClickSound;
	public static Sound puzzleActionDownSound;
	public static Sound puzzleActionSwapSound;
	public static Sound puzzleCompletedSound;
	/**
	 * Set to loop when loaded, so it replays until stopped.
	 */
	public static Music backgroundMusic;
	
	/**
	 * Loads only the 512x512 splash atlas, with splash.png placed at its top-left corner; it needs
	 * nothing from PuzzleBox.self, unlike loadGameResources.
	 */
	public static void loadSplashResources(final Context pContext, final Engine pEngine) {
		// Splash
		Resources.splashTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
		Resources.splashTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(Resources.splashTextureAtlas, pContext, 
				"splash.png", 0, 0);
		// A region shows nothing until its atlas has been handed to the texture manager, so every
		// atlas below ends with this same call.
		pEngine.getTextureManager().loadTexture(Resources.splashTextureAtlas);
	}
	
	/**
	 * Fills every remaining field in order: backgrounds, menu, options, levels, gameplay, fonts,
	 * then audio. Each atlas size is a power of two, as these AndEngine bitmap atlases require,
	 * and each is large enough for the offsets used on it.
	 */
	public static void loadGameResources(final Context pContext, final Engine pEngine) {		
		// Background
		Resources.backgroundTextureAtlas = new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR);
		Resources.backgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(Resources.backgroundTextureAtlas, pContext, 
				"background.jpg", 0, 0);
		pEngine.getTextureManager().loadTexture(Resources.backgroundTextureAtlas);
		
		Resources.darkenBackgroundTextureAtlas = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR);
		Resources.darkenBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(Resources.darkenBackgroundTextureAtlas, pContext, 
				"darken_background.png", 0, 0);
		pEngine.getTextureManager().loadTexture(Resources.darkenBackgroundTextureAtlas);

		// Menu
		// Title
		Resources.menuTitleTextureAtlas = new BitmapTextureAtlas(512, 128, TextureOptions.BILINEAR);
		Resources.menuTitleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(Resources.menuTitleTextureAtlas, pContext, 
				"menu_title.png", 0, 0);
		pEngine.getTextureManager().loadTexture(Resources.menuTitleTextureAtlas);
		// Posters
		Resources.menuPostersTextureAtlas = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR);
		Resources.menuPostersTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(Resources.menuPostersTextureAtlas, pContext, 
				"menu_posters.png", 0, 0);
		pEngine.getTextureManager().loadTexture(Resources.menuPostersTextureAtlas);
		// Buttons
		Resources.menuButtonsTextureAtlas = new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR);
		// The four button images are stacked down one atlas at y 0, 144, 288 and 432, so each
		// image must be at most 144 px tall or it will overlap the next; the last one starts at
		// 432, well inside the 1024 px height.
		Resources.menuButtonsTextureRegion = new TiledTextureRegion[4];
		// Column and row counts of 1 and 2 cut the image into two tiles stacked vertically, which
		// a tiled sprite can switch between.
		Resources.menuButtonsTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(Resources.menuButtonsTextureAtlas, pContext,
				"menu_button_play.png", 0, 0, 1, 2);
		Resources.menuButtonsTextureRegion[1] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(Resources.menuButtonsTextureAtlas, pContext,
				"menu_button_options.png", 0, 144, 1, 2);		
		Resources.menuButtonsTextureRegion[2] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(Resources.menuButtonsTextureAtlas, pContext,
				"menu_button_rate_us.png", 0, 288, 1, 2);
		Resources.menuButtonsTextureRegion[3] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(Resources.menuButtonsTextureAtlas, pContext,
				"menu_button_more_games.png", 0, 432, 1, 2);
		pEngine.getTextureManager().loadTexture(Resources.menuButtonsTextureAtlas);
		
		// Options
		// Title
		Resources.optionsTitleTextureAtlas = new BitmapTextureAtlas(512, 64, TextureOptions.BILINEAR);
		Resources.optionsTitleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(Resources.optionsTitleTextureAtlas, pContext, 
				"options_title.png", 0, 0);
		pEngine.getTextureManager().loadTexture(Resources.optionsTitleTextureAtlas);
		// Items
		Resources.optionsItemsTextureAtlas = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR);
		// Items sit at y 0, 90 and 180. The third is a single 1x1 tile, unlike the two-tile music
		// and sound effects items.
		Resources.optionsItemsTextureRegion = new TiledTextureRegion[3];
		Resources.optionsItemsTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(Resources.optionsItemsTextureAtlas, pContext,
				"options_music.png", 0, 0, 1, 2);
		Resources.optionsItemsTextureRegion[1] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(Resources.optionsItemsTextureAtlas, pContext,
				"options_sound_effects.png", 0, 90, 1, 2);
		Resources.optionsItemsTextureRegion[2] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(Resources.optionsItemsTextureAtlas, pContext,
				"options_puzzle_size.png", 0, 180, 1, 1);
		pEngine.getTextureManager().loadTexture(Resources.optionsItemsTextureAtlas);
		// Puzzle size items
		Resources.optionsPuzzleSizeTextureAtlas = new BitmapTextureAtlas(128, 256, TextureOptions.BILINEAR);
		Resources.optionsPuzzleSizeTextureRegion = new TextureRegion[5];
		// Loads options_size_3 to options_size_6 (file number i + 3) at y = i * 46, giving offsets
		// 0, 46, 92 and 138. The chosen marker then continues the step at 4 * 46 = 184, inside the
		// 256 px atlas.
		for (int i = 0; i < 4; i++) {
			Resources.optionsPuzzleSizeTextureRegion[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					Resources.optionsPuzzleSizeTextureAtlas, pContext, "options_size_" + (i + 3) + ".png", 0, i * 46);
		}
		Resources.optionsPuzzleSizeTextureRegion[4] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				Resources.optionsPuzzleSizeTextureAtlas, pContext, "options_size_chosen.png", 0, 184);		
		pEngine.getTextureManager().loadTexture(Resources.optionsPuzzleSizeTextureAtlas);
		
		// Levels
		// Title
		Resources.levelsTitleTextureAtlas = new BitmapTextureAtlas(512, 64, TextureOptions.BILINEAR);
		Resources.levelsTitleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(Resources.levelsTitleTextureAtlas, pContext,
				"levels_title.png", 0, 0);
		pEngine.getTextureManager().loadTexture(Resources.levelsTitleTextureAtlas);
		// Levels item
		Resources.levelItemTextureAtlas = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR);
		// Built directly as a 480x160 rectangle of its atlas rather than from an asset file.
		Resources.levelItemTextureRegion = new TextureRegion(Resources.levelItemTextureAtlas, 0, 0, 480, 160);
		pEngine.getTextureManager().loadTexture(Resources.levelItemTextureAtlas);
		// Levels icons
		Resources.levelIconsTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR);
		// Icons occupy 120 px cells, eight per row: icon i goes to x = (i % 8) * 120 and y = (i /
		// 8) * 120. For example, i = 10 loads icon_level_11.jpg at (240, 120). Eight rows of 120
		// px fill the 1024x1024 atlas, so it holds at most 64 icons before y runs past its edge.
		Resources.levelIconsTextureRegion = new TextureRegion[PuzzleBox.self.levelCount];
		for (int i = 0; i < PuzzleBox.self.levelCount; i++) {
			Resources.levelIconsTextureRegion[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(Resources.levelIconsTextureAtlas, 
					pContext, "icons/icon_level_" + (i + 1) + ".jpg", (i % 8) * 120, (i / 8) * 120);
		}
		pEngine.getTextureManager().loadTexture(Resources.levelIconsTextureAtlas);
		// Level locked icon
		Resources.levelLockedIconTextureAtlas = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR);
		Resources.levelLockedIconTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				Resources.levelLockedIconTextureAtlas, pContext, "icon_level_locked.jpg", 0, 0);
		pEngine.getTextureManager().loadTexture(Resources.levelLockedIconTextureAtlas);
		// Level frame
		Resources.levelFrameTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR);
		Resources.levelFrameTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(Resources.levelFrameTextureAtlas, pContext,
				"levels_puzzle_frame.png", 0, 0);
		pEngine.getTextureManager().loadTexture(Resources.levelFrameTextureAtlas);
		// Level buttons
		Resources.levelButtonsTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR);
		Resources.levelButtonsTextureRegion = new TiledTextureRegion[2];
		Resources.levelButtonsTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(Resources.levelButtonsTextureAtlas, 
				pContext, "levels_button_play.png", 0, 0, 1, 2);
		Resources.levelButtonsTextureRegion[1] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(Resources.levelButtonsTextureAtlas, 
				pContext, "levels_button_save.png", 0, 120, 1, 2);
		pEngine.getTextureManager().loadTexture(Resources.levelButtonsTextureAtlas);
		// Levels slider
		Resources.levelsSliderContainterTextureAtlas = new BitmapTextureAtlas(16, 1024, TextureOptions.BILINEAR);		
		// The region spans 16x1000 of a 16x1024 atlas and is built directly rather than from an
		// asset file.
		Resources.levelsSliderContainterTextureRegion = new TextureRegion(Resources.levelsSliderContainterTextureAtlas, 0, 0, 16, 1000);
		pEngine.getTextureManager().loadTexture(Resources.levelsSliderContainterTextureAtlas);
		
		// The atlas is only 8 px tall. The edge image at y 0 must therefore fit in 6 rows, and the
		// middle image at y 6 in the last 2.
		Resources.levelsSliderTextureAtlas = new BitmapTextureAtlas(16, 8, TextureOptions.BILINEAR);
		Resources.levelsSliderEdgeTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(Resources.levelsSliderTextureAtlas, pContext, 
				"levels_slider_edge.png", 0, 0);
		Resources.levelsSliderMiddleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(Resources.levelsSliderTextureAtlas, pContext, 
				"levels_slider_middle.png", 0, 6);
		pEngine.getTextureManager().loadTexture(Resources.levelsSliderTextureAtlas);
		
		// Gameplay
		// Top bar
		Resources.topBarTextureAtlas = new BitmapTextureAtlas(512, 128, TextureOptions.BILINEAR);
		Resources.topBarTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(Resources.topBarTextureAtlas, pContext,
				"top_bar.png", 0, 0);
		pEngine.getTextureManager().loadTexture(Resources.topBarTextureAtlas);
		// Buttons
		Resources.topButtonsTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR);
		Resources.topButtonsTextureRegion = new TiledTextureRegion[2];
		// The sound button is cut into 2 columns by 2 rows, giving four tiles. The pause button at
		// y 160 is 2 columns by 1 row, giving two tiles.
		Resources.topButtonsTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(Resources.topButtonsTextureAtlas, 
				pContext, "top_button_sound.png", 0, 0, 2, 2);
		Resources.topButtonsTextureRegion[1] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(Resources.topButtonsTextureAtlas, 
				pContext, "top_button_pause.png", 0, 160, 2, 1);
		pEngine.getTextureManager().loadTexture(Resources.topButtonsTextureAtlas);
		// Pause dialog
		Resources.pauseDialogBgTextureAtlas = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR);
		Resources.pauseDialogBgTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(Resources.pauseDialogBgTextureAtlas,
				pContext, "pause_dialog_background.png", 0, 0);
		pEngine.getTextureManager().loadTexture(Resources.pauseDialogBgTextureAtlas);
		// Pause dialog buttons
		Resources.pauseDialogButtonsTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR);
		Resources.pauseDialogButtonsTextureRegion = new TiledTextureRegion[3];
		// The three dialog buttons are placed at y 0, 64 and 128, each cut into two stacked tiles,
		// so each image must be at most 64 px tall.
		Resources.pauseDialogButtonsTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				Resources.pauseDialogButtonsTextureAtlas, pContext, "pause_dialog_button_continue.png", 0, 0, 1, 2);
		Resources.pauseDialogButtonsTextureRegion[1] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				Resources.pauseDialogButtonsTextureAtlas, pContext, "pause_dialog_button_menu.png", 0, 64, 1, 2);
		Resources.pauseDialogButtonsTextureRegion[2] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				Resources.pauseDialogButtonsTextureAtlas, pContext, "pause_dialog_button_restart.png", 0, 128, 1, 2);
		pEngine.getTextureManager().loadTexture(Resources.pauseDialogButtonsTextureAtlas);		
		
		// Fonts
		// Level fonts atlases
		Resources.levelFontsTextureAtlas = new BitmapTextureAtlas[5];
		Resources.levelFonts = new Font[5];
		Resources.levelFontsTextureAtlas[0] = new BitmapTextureAtlas(1024, 64, TextureOptions.BILINEAR);
		Resources.levelFonts[0] = new Font(Resources.levelFontsTextureAtlas[0], Typeface.create(Typeface.DEFAULT_BOLD,
				Typeface.BOLD), 26, true, Color.rgb(79, 57, 30));
		Resources.levelFontsTextureAtlas[1] = new BitmapTextureAtlas(2048, 64, TextureOptions.BILINEAR);
		Resources.levelFonts[1] = new Font(Resources.levelFontsTextureAtlas[1], Typeface.create(Typeface.SERIF,
				Typeface.NORMAL), 22, true, Color.rgb(79, 57, 30));
		Resources.levelFontsTextureAtlas[2] = new BitmapTextureAtlas(512, 64, TextureOptions.BILINEAR);
		Resources.levelFonts[2] = new Font(Resources.levelFontsTextureAtlas[2], Typeface.create(Typeface.SERIF,
				Typeface.NORMAL), 22, true, Color.rgb(79, 57, 30));
		Resources.levelFontsTextureAtlas[3] = new BitmapTextureAtlas(512, 64, TextureOptions.BILINEAR);
		Resources.levelFonts[3] = new Font(Resources.levelFontsTextureAtlas[3], Typeface.create(Typeface.SERIF,
				Typeface.NORMAL), 22, true, Color.rgb(79, 57, 30));
		Resources.levelFontsTextureAtlas[4] = new BitmapTextureAtlas(512, 64, TextureOptions.BILINEAR);
		Resources.levelFonts[4] = new Font(Resources.levelFontsTextureAtlas[4], Typeface.create(Typeface.SERIF,
				Typeface.ITALIC), 22, true, Color.rgb(79, 57, 30));
		// Both steps are needed for each font: its atlas goes to the texture manager, and the font
		// itself is registered with the font manager.
		for (int i = 0; i < Resources.levelFonts.length; i++) {
			pEngine.getTextureManager().loadTexture(Resources.levelFontsTextureAtlas[i]);
			pEngine.getFontManager().loadFont(Resources.levelFonts[i]);
		}
		
		// Top bar fonts
		topBarFontsTextureAtlas = new BitmapTextureAtlas[3];
		topbarFonts = new Font[3];		
		for (int i = 0; i < topbarFonts.length; i++) {
			Resources.topBarFontsTextureAtlas[i] = new BitmapTextureAtlas(512, 64, TextureOptions.BILINEAR);		
			pEngine.getTextureManager().loadTexture(Resources.topBarFontsTextureAtlas[i]);
			Resources.topbarFonts[i] = new Font(Resources.topBarFontsTextureAtlas[i], Typeface.create(Typeface.SANS_SERIF,
					Typeface.BOLD), 32, true, Color.rgb(79, 57, 30));
			pEngine.getFontManager().loadFont(Resources.topbarFonts[i]);
		}
		
		// Results scene fonts
		Resources.resultsFontsTextureAtlas = new BitmapTextureAtlas[6];
		Resources.resultsFonts = new Font[6];
		for (int i = 0; i < Resources.resultsFonts.length; i++) {
			// Only index 3 gets a 2048 px wide atlas; the other five results fonts use 512 px.
			Resources.resultsFontsTextureAtlas[i] = new BitmapTextureAtlas(i == 3 ? 2048 : 512, 64, TextureOptions.BILINEAR);		
			pEngine.getTextureManager().loadTexture(Resources.resultsFontsTextureAtlas[i]);
			Resources.resultsFonts[i] = new Font(Resources.resultsFontsTextureAtlas[i], Typeface.create(Typeface.SANS_SERIF,
					Typeface.BOLD), 36, true, Color.rgb(79, 57, 30));
			pEngine.getFontManager().loadFont(Resources.resultsFonts[i]);
		}
		
		// Sound effects and music
		try {
			Resources.buttonClickSound = SoundFactory.createSoundFromAsset(PuzzleBox.self.getSoundManager(),
					pContext, "button_click.mp3");			
			Resources.puzzleActionDownSound = SoundFactory.createSoundFromAsset(PuzzleBox.self.getSoundManager(),
					pContext, "puzzle_action_down.mp3");
			Resources.puzzleActionSwapSound = SoundFactory.createSoundFromAsset(PuzzleBox.self.getSoundManager(),
					pContext, "puzzle_action_swap.mp3");
			Resources.puzzleCompletedSound = SoundFactory.createSoundFromAsset(PuzzleBox.self.getSoundManager(),
					pContext, "puzzle_completed.mp3");
			Resources.backgroundMusic = MusicFactory.createMusicFromAsset(pEngine.getMusicManager(),
					pContext, "background_music.mp3");
			Resources.backgroundMusic.setLooping(true);
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}
	
	// Loads the given level's picture as a grid of puzzleSize x puzzleSize tiles
	public static TiledTextureRegion getPuzzleTexture(int pLevel) {
		BitmapTextureAtlas levelPuzzleTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
		// The level index is zero-based, so file number pLevel + 1 is loaded.
		// Preferences.puzzleSize sets both columns and rows; for example, 4 yields 16 tiles.
		// PuzzleBox.self serves as the Context, and its engine's texture manager receives the new
		// atlas.
		TiledTextureRegion levelPuzzleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(levelPuzzleTextureAtlas,
				PuzzleBox.self, "levels/level_" + (pLevel + 1) + ".jpg", 0, 0, Preferences.puzzleSize, Preferences.puzzleSize);
		PuzzleBox.self.getEngine().getTextureManager().loadTexture(levelPuzzleTextureAtlas);
		return levelPuzzleTextureRegion;
	}
}
