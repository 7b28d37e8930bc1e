/*
 * Keeps the game's settings in static fields backed by one libGDX Preferences store. loadSettings
 * opens the store and fills each field it reads, falling back to defaults. Each writer updates its
 * field, writes the matching key and flushes at once. loadSettings must run first, because prefs
 * stays null until then and every writer dereferences it. The keys and the store-name suffix come
 * from StringCryptor.Entschluessel.
 */
package com.torrevan.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.torrevan.helper.Manager.FirebaseManager;
import com.torrevan.screens.LevelSelectScreen;
import com.torrevan.tools.StringCryptor;

public class GameSettings {

	private static Preferences prefs;
	public static int Levelstand;
	public static int MaximalLeben;
	public static boolean Music;
	public static boolean SFX;
	public static boolean Rated;
	public static boolean MakeOwnLevels;
	public static boolean TV_LevelsPurchased;
	public static int controllerType;

	public static void LevelUP() {
		// The finished level is logged before the selection advances. Then Levelstand, not the
		// selection, is incremented and saved. Example: Levelstand 5 and selection 3 log 3, move
		// the selection to 4 and store 6.
		FirebaseManager.logLevelFinished(LevelSelectScreen.Levelauswahl);
		LevelSelectScreen.Levelauswahl++;
		schreibeLevel(Levelstand + 1);
	}

	public static void loadSettings() {
		prefs = Gdx.app.getPreferences(AppConfig.AndroidPackageID + StringCryptor.Entschluessel(""));
		// Defaults apply when a key is absent: level 1, four lives, music and sound on, not rated,
		// own levels off, controller type 1.
		Levelstand = prefs.getInteger(StringCryptor.Entschluessel(""), 1);
		MaximalLeben = prefs.getInteger(StringCryptor.Entschluessel(""), 4);
		Music = prefs.getBoolean(StringCryptor.Entschluessel(""), true);
		SFX = prefs.getBoolean(StringCryptor.Entschluessel(""), true);
		Rated = prefs.getBoolean(StringCryptor.Entschluessel(""), false);
		MakeOwnLevels = prefs.getBoolean(StringCryptor.Entschluessel(""), false);
		controllerType = prefs.getInteger(StringCryptor.Entschluessel(""), 1); //Controlltype
	}

	public static void schreibeLevel(int Level) {
		Levelstand = Level;
		prefs.putInteger(StringCryptor.Entschluessel(""), Levelstand);
		// flush writes the change to storage immediately, so it survives the app closing.
		prefs.flush();
	}

	public static void schreibeMakeOwnLevels() {
		MakeOwnLevels = true;
		prefs.putBoolean(StringCryptor.Entschluessel(""), true);
		prefs.flush();
	}

	public static void schreibeMaximalLeben(int leben) {
		// This adds rather than sets: from 4, schreibeMaximalLeben(2) stores 6, and a negative
		// argument lowers the value.
		MaximalLeben = MaximalLeben + leben;
		prefs.putInteger(StringCryptor.Entschluessel(""), MaximalLeben);
		prefs.flush();
	}
	
	public static void schreibeMusicSettings(boolean music, boolean sfx) {
		Music = music;
		SFX = sfx;
		prefs.putBoolean(StringCryptor.Entschluessel(""), music);
		prefs.putBoolean(StringCryptor.Entschluessel(""), sfx);
		// One flush persists both writes together.
		prefs.flush();
	}
	
	public static void schreibeRated() {
		Rated = true;
		prefs.putBoolean(StringCryptor.Entschluessel(""), true);
		prefs.flush();
	}
	
	public static void setControllerType(int controllerType) {
		// The parameter shadows the field, hence the class-qualified assignment.
		GameSettings.controllerType = controllerType;
		prefs.putInteger(StringCryptor.Entschluessel(""), controllerType);
		prefs.flush();
	}
}
