/*
 * Switches the displayed scene between a fixed set of scene objects. createScenes must run before
 * any set method, because those methods dereference the fields it fills. Each set method first
 * calls onResume on a scene, then hands the target scene to the engine, then records the scene's
 * SceneType constant in sceneType. init builds a new splash scene on each call and returns it
 * without keeping it in a field.
 */
package com.renleria.set.dogs;

import com.renleria.set.dogs.constants.SceneType;
import com.renleria.set.dogs.screens.GameScene;
import com.renleria.set.dogs.screens.LevelsScene;
import com.renleria.set.dogs.screens.MenuScene;
import com.renleria.set.dogs.screens.OptionsScene;
import com.renleria.set.dogs.screens.SplashScene;

/**
 * Holds one instance of each scene, built once, and switches between them. sceneType records the
 * active scene as one of the SceneType values.
 */
public class SceneManager {

	private static MenuScene menuScene;
	
	private static OptionsScene optionsScene;
	private static LevelsScene levelsScene;

	public static GameScene gameScene;
	
	/**
	 * Holds the SceneType constant of whichever scene was last passed to the engine by this class.
	 */
	public static int sceneType;
	
	public static void createScenes() {
		SceneManager.menuScene = new MenuScene();
		SceneManager.optionsScene = new OptionsScene();
		SceneManager.levelsScene = new LevelsScene();
		SceneManager.gameScene = new GameScene();
	}

	public static SplashScene init() {
		SplashScene splashScene = new SplashScene();
		PuzzleBox.self.getEngine().setScene(splashScene);
		SceneManager.sceneType = SceneType.SPLASH_SCENE;
		return splashScene;
	}

	public static void setMenuScene() {
		SceneManager.levelsScene.onResume();
		PuzzleBox.self.getEngine().setScene(SceneManager.menuScene);
		SceneManager.sceneType = SceneType.MENU_SCENE;
	}
	
	public static void setOptionsScene() {
		SceneManager.optionsScene.onResume();
		PuzzleBox.self.getEngine().setScene(SceneManager.optionsScene);
		SceneManager.sceneType = SceneType.OPTIONS_SCENE;	
	}
	
	public static void setLevelsScene() {
		SceneManager.levelsScene.onResume();
		PuzzleBox.self.getEngine().setScene(SceneManager.levelsScene);
		SceneManager.sceneType = SceneType.LEVELS_SCENE;	
	}
	
	public static void setGameScene(int pLevel) {
		// The level number reaches GameScene.onResume before the engine shows the scene, so the
		// scene is prepared for that level when it first appears.
		SceneManager.gameScene.onResume(pLevel);
		PuzzleBox.self.getEngine().setScene(SceneManager.gameScene);
		SceneManager.sceneType = SceneType.GAME_SCENE;
	}
}
