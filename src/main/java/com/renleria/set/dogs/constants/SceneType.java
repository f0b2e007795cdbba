/*
 * Integer IDs for six scenes, from the splash scene (0) through the results scene (5), kept as
 * plain int constants.
 */
package com.renleria.set.dogs.constants;

public class SceneType {

	public static final int SPLASH_SCENE = 0;
	public static final int MENU_SCENE = 1;
	public static final int OPTIONS_SCENE = 2;
	public static final int LEVELS_SCENE = 3;
	public static final int GAME_SCENE = 4;
	public static final int RESULTS_SCENE = 5;
	
}
