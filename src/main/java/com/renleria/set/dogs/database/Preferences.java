/*
 * Keeps four game settings in static fields mirrored to SharedPreferences. loadSettings must run
 * before the fields are read, or they keep Java defaults rather than the stored ones; saveSettings
 * writes all four back together.
 */
package com.renleria.set.dogs.database;

import android.content.SharedPreferences;

import com.renleria.set.dogs.PuzzleBox;

public class Preferences {

	private static SharedPreferences prefs;
	private static SharedPreferences.Editor prefsEditor;
	
	public static boolean askToRateGame;
	public static boolean musicEnabled;
	public static boolean soundEnabled;
	public static int puzzleSize;
	
	public static void loadSettings() {
		// Mode 0 is private mode; the defaults here (everything on, size 3) apply until a value
		// has been saved.
		prefs = PuzzleBox.self.getSharedPreferences("com.example.puzzlebox.animals", 0);
		askToRateGame = prefs.getBoolean("askToRateGame", true);
		musicEnabled = prefs.getBoolean("musicEnabled", true);
		soundEnabled = prefs.getBoolean("soundEnabled", true);
		puzzleSize = prefs.getInt("puzzleSize", 3);
	}
	
	public static void saveSettings() {
		prefs = PuzzleBox.self.getSharedPreferences("com.example.puzzlebox.animals", 0);
		prefsEditor = prefs.edit();
		prefsEditor.putBoolean("askToRateGame", askToRateGame);
		prefsEditor.putBoolean("musicEnabled", musicEnabled);
		prefsEditor.putBoolean("soundEnabled", soundEnabled);
		prefsEditor.putInt("puzzleSize", puzzleSize);
		// commit writes synchronously and returns only once the values are stored.
		prefsEditor.commit();
	}
}
