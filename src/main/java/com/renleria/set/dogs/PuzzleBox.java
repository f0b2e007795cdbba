package com.renleria.set.dogs;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.renleria.set.dogs.constants.SceneType;
import com.renleria.set.dogs.database.Preferences;

import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.WakeLockOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class PuzzleBox extends BaseGameActivity {

	public int cameraWidth;
	public int cameraHeight;
	
	public int levelCount;
	
	public static PuzzleBox self;
	
	public static final String AdMobPubId = "YOUR_ADMOB_PUBLISHER_ID";
	
	@Override
	public Engine onLoadEngine() {

		// set the number of levels for this game
		levelCount = 32;

		// prepare camera, set the width to 480 and height to current screen ratio
		cameraWidth = 480;
		// The ratio is always long side over short side, so in portrait the height grows with the
		// screen, e.g. an 800x480 display gives 480 * 1.667 = 800.
		cameraHeight = (int) (cameraWidth * getScreenRatio());
		Camera camera = new Camera(0, 0, cameraWidth, cameraHeight);

		// set up engine options
		EngineOptions engOpts = new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), camera);
		engOpts.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		engOpts.setNeedsSound(true);
		engOpts.setNeedsMusic(true);
		return new Engine(engOpts);
	}

	@Override
	public void onLoadResources() {

		// The static reference is set here, before any scene or dialog callback reads it through
		// PuzzleBox.self.
		self = this;
		// set the graphics and audio path
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		SoundFactory.setAssetBasePath("mfx/");
		MusicFactory.setAssetBasePath("mfx/");

		// load the resources for the splash screen
		Resources.loadSplashResources(this, this.mEngine);
	}

	@Override
	public Scene onLoadScene() {

		// create the loading scene and register the FPS Logger
		this.mEngine.registerUpdateHandler(new FPSLogger());

		return SceneManager.init();
	}

	@Override
	public void onLoadComplete() {

		// after everything is done, load the remaining resources
		// on a timer
		this.mEngine.registerUpdateHandler(new TimerHandler(0.01f, new ITimerCallback() {
			// The handler removes itself on the first tick, so the game resources and scenes are
			// built once, after the splash scene is already showing.
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				PuzzleBox.this.mEngine.unregisterUpdateHandler(pTimerHandler);

				// load all resources and create and display the menu
				Resources.loadGameResources(getApplicationContext(), mEngine);
				// Scenes are created only after loadGameResources returns, since they draw on the
				// loaded textures and sounds.
				SceneManager.createScenes();
				SceneManager.setMenuScene();
			}
		}));
	}

	@Override
	public void onPause() {
		
		// pause code for the app
		super.onPause();
		// The music is null until the game resources load, so a pause during the splash screen
		// must skip it.
		if (Resources.backgroundMusic != null && Resources.backgroundMusic.isPlaying()) {
			Resources.backgroundMusic.pause();
		}
		// The game scene is paused only when not already paused, so onPauseGame is not run
		// twice.
		if (SceneManager.sceneType == SceneType.GAME_SCENE && !SceneManager.gameScene.gamePaused) {
			SceneManager.gameScene.onPauseGame();
		}
	}
	
	@Override
	public void onBackPressed() {

		// back key pressed
		Preferences.loadSettings();
		
		// switch based on which scene we are in
		if (SceneManager.sceneType == SceneType.GAME_SCENE) {

			// if in game, go to levels scene
			SceneManager.setLevelsScene();
			// pause the music
			if (Resources.backgroundMusic.isPlaying()) {
				Resources.backgroundMusic.pause();
			}
		} else if (SceneManager.sceneType == SceneType.LEVELS_SCENE) {

			// go to menu scene
			SceneManager.setMenuScene();
		} else if (SceneManager.sceneType == SceneType.OPTIONS_SCENE) {

			// go to menu scene
			SceneManager.setMenuScene();
		} else if (SceneManager.sceneType == SceneType.RESULTS_SCENE) {

			// go back to levels scene
			SceneManager.setLevelsScene();
		} else if (SceneManager.sceneType == SceneType.MENU_SCENE && Preferences.askToRateGame) {

			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setMessage("If you enjoy using Dogs Jigsaw Puzzles, please take a moment to rate the game. Thank you for your support!")
			.setTitle("Rate Dogs Jigsaw Puzzles")
			.setIcon(R.drawable.app_icon)
			.setCancelable(false)
			.setPositiveButton("Rate Game", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					Uri uri = Uri.parse("market://details?id=" + self.getPackageName());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					try {
						self.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// no app opens store links here; the prompt is still answered
					}
					// The flag is cleared and saved on either button, so the rating prompt appears
					// at most once unless the settings are reset.
					Preferences.askToRateGame = false;
					Preferences.saveSettings();
					dialog.dismiss();
				}
			})
			.setNegativeButton("No, Thanks", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					Preferences.askToRateGame = false;
					Preferences.saveSettings();
					dialog.dismiss();
				}
			});
			AlertDialog alertDialog = dialogBuilder.create();
			alertDialog.show();
		} else {
			// otherwise exit
			finish();
		}
	}
	
	@Override
    protected void onSetContentView() {
    	
		// prepare the layout for the renderer and ads
    	this.mRenderSurfaceView = new RenderSurfaceView(this);
        this.mRenderSurfaceView.setRenderer(this.mEngine);

        // The surface view keeps the layout parameters of the base activity, wrapped for use
        // inside the frame layout.
        final FrameLayout.LayoutParams surfaceViewLayoutParams =
            new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams)super.createSurfaceViewLayoutParams());

        // create the view
        AdView adView = new AdView(this, AdSize.BANNER, AdMobPubId);

        // prepare for the ad
        AdRequest adRequest = new AdRequest();
        adView.loadAd(adRequest);

        // set the view position
        FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
        		FrameLayout.LayoutParams.WRAP_CONTENT,
        		FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        FrameLayout frameLayout = new FrameLayout(this);
        
        final FrameLayout.LayoutParams frameLayoutLayoutParams =
            new FrameLayout.LayoutParams(
            		FrameLayout.LayoutParams.FILL_PARENT,
            		FrameLayout.LayoutParams.FILL_PARENT);

        // The surface view is added before the ad so the ad is drawn on top of the game at the
        // bottom centre.
        frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
        
        // add AdMob overlay ad
        frameLayout.addView(adView, adViewLayoutParams);

        this.setContentView(frameLayout, frameLayoutLayoutParams);
    }
	
	public double getScreenRatio() {
    	
		// get the screen ratio and use it during initialization
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		double ratio;
		// Comparing the two sides keeps the ratio at 1 or more whatever the orientation the
		// metrics are read in; a square screen gives 1.0.
		if (dm.heightPixels > dm.widthPixels) {
			ratio = (double) dm.heightPixels / (double) dm.widthPixels;
		} else {
			ratio = (double) dm.widthPixels / (double) dm.heightPixels;
		}
		
		return ratio;
	}

}
