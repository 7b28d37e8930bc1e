/*
 * Plays the game's audio through static libGDX handles. loadResources creates every effect Sound
 * from internal files, and the effect methods play their sound at full volume only while
 * GameSettings.SFX is on. A single looping Music track is swapped by PlayLevelMusic, then started,
 * paused or stopped by the music methods, gated by GameSettings.Music. loadResources must run
 * before any effect plays, since the Sound fields are null until then. The flags are read on every
 * call, so changing them in GameSettings takes effect on the next play without reloading anything.
 */
package com.torrevan.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.torrevan.tools.StringCryptor;

public class SoundManager {

	/**
	 * The one streamed track in use; PlayLevelMusic replaces it, and the other music methods act
	 * on it and do nothing while it is null.
	 */
	private static Music currentMusic;

	public static Sound pause;
	public static Sound die;
	public static Sound bump;
	public static Sound kick;
	public static Sound coin;
	public static Sound crack;
	public static Sound jump;
	public static Sound stomp;
	public static Sound rise;
	public static Sound powerDown;
	public static Sound powerUp;
	public static Sound countdown;
	public static Sound switchSound;
	public static Sound bonusLife;
	public static Sound gameover;
	public static Sound stage_clear;
	public static Sound healthUp;
	public static Sound healthDown;
	public static Sound itemSprout;
	public static Sound thunderball;
	public static Sound explosion;

	/**
	 * Passed to every Sound.play call; 1.0 is the top of libGDX's 0 to 1 volume range.
	 */
	private static final float soundVolume = 1.0f;

	public static void PlayLevelMusic(String musik) {
		// A null track name plays the game-over effect instead and leaves the current track
		// untouched.
		if (musik == null) {
			playGameOver();
			return;
		}
		// The previous track is stopped and disposed before the field is overwritten, so its
		// stream is released rather than left playing underneath the new one.
		if (currentMusic != null) {
			stopMusic();
		}
		// The internal path is a prefix from StringCryptor.Entschluessel followed by the given
		// name. The track is created even when GameSettings.Music is off, so a later playMusic
		// call can start it once music is enabled.
		currentMusic = Gdx.audio.newMusic(Gdx.files.internal(StringCryptor.Entschluessel("") + musik));
		currentMusic.setLooping(true);
		// Starting through playMusic means the Music flag is honoured here too.
		playMusic();
	}

	public static void PlayMenuMusic() {
		// Menu music is played as a level track whose name comes from StringCryptor.Entschluessel,
		// so it replaces any level music.
		PlayLevelMusic(StringCryptor.Entschluessel(""));
	}

	public static void loadResources() {
		// Each effect is loaded whole into memory as a Sound; a file that cannot be loaded makes
		// newSound throw here rather than at play time.
		kick = Gdx.audio.newSound(Gdx.files
				.internal(StringCryptor.Entschluessel("")));
		coin = Gdx.audio.newSound(Gdx.files
				.internal(StringCryptor.Entschluessel("")));
		bump = Gdx.audio.newSound(Gdx.files
				.internal(StringCryptor.Entschluessel("")));
		jump = Gdx.audio.newSound(Gdx.files
				.internal(StringCryptor.Entschluessel("")));
		pause = Gdx.audio.newSound(Gdx.files
				.internal(StringCryptor.Entschluessel("")));
		gameover = Gdx.audio
				.newSound(Gdx.files
						.internal(StringCryptor
								.Entschluessel("")));
		itemSprout = Gdx.audio.newSound(Gdx.files
				.internal(StringCryptor.Entschluessel("")));
		bonusLife = Gdx.audio
				.newSound(Gdx.files
						.internal(StringCryptor
								.Entschluessel("")));
		healthUp = Gdx.audio
				.newSound(Gdx.files
						.internal(StringCryptor
								.Entschluessel("")));
		healthDown = Gdx.audio
				.newSound(Gdx.files
						.internal(StringCryptor
								.Entschluessel("")));
		explosion = Gdx.audio
				.newSound(Gdx.files
						.internal(StringCryptor
								.Entschluessel("")));
		crack = Gdx.audio.newSound(Gdx.files
				.internal(StringCryptor.Entschluessel("")));
		thunderball = Gdx.audio
				.newSound(Gdx.files
						.internal(StringCryptor
								.Entschluessel("")));
		die = Gdx.audio
				.newSound(Gdx.files
						.internal(StringCryptor
								.Entschluessel("")));
		powerUp = Gdx.audio
				.newSound(Gdx.files
						.internal(StringCryptor
								.Entschluessel("")));
		powerDown = Gdx.audio
				.newSound(Gdx.files
						.internal(StringCryptor
								.Entschluessel("")));
		stage_clear = Gdx.audio
				.newSound(Gdx.files
						.internal(StringCryptor
								.Entschluessel("")));
		stomp = Gdx.audio
				.newSound(Gdx.files
						.internal(StringCryptor
								.Entschluessel("")));
		rise = Gdx.audio
				.newSound(Gdx.files
						.internal(StringCryptor
								.Entschluessel("")));
		switchSound = Gdx.audio
				.newSound(Gdx.files
						.internal(StringCryptor
								.Entschluessel("")));
		countdown = Gdx.audio
				.newSound(Gdx.files
						.internal(StringCryptor
								.Entschluessel("")));
	}

	public static void pauseMusic() {
		if (currentMusic != null) {
			// Pausing keeps the playback position. A paused track reports isPlaying as false, so
			// playMusic resumes it from that point.
			currentMusic.pause();
		}
	}

	public static void playBonusLife() {
		// Same pattern in every effect method: the flag is checked on each call, and the sound
		// instance id returned by play is discarded.
		if (GameSettings.SFX) {
			bonusLife.play(soundVolume);
		}
	}

	public static void playBump() {
		if (GameSettings.SFX) {
			bump.play(soundVolume);
		}
	}

	public static void playCountdown() {
		if (GameSettings.SFX) {
			countdown.play(soundVolume);
		}
	}

	public static void playCrack() {
		if (GameSettings.SFX) {
			crack.play(soundVolume);
		}
	}

	public static void playDie() {
		if (GameSettings.SFX) {
			die.play(soundVolume);
		}
	}

	public void playPowerDown() {
		if (GameSettings.SFX) {
			powerDown.play(soundVolume);
		}
	}

	public static void playExplosion() {
		if (GameSettings.SFX) {
			explosion.play(soundVolume);
		}
	}

	public static void playGameOver() {
		if (GameSettings.SFX) {
			gameover.play(soundVolume);
		}
	}

	public static void playHealthDown() {
		if (GameSettings.SFX) {
			healthDown.play(soundVolume);
		}
	}

	public static void playHealthUp() {
		if (GameSettings.SFX) {
			healthUp.play(soundVolume);
		}
	}

	public static void playHurt() {
	}

	public static void playItemSprout() {
		if (GameSettings.SFX) {
			itemSprout.play(soundVolume);
		}
	}

	public static void playJump() {
		if (GameSettings.SFX) {
			jump.play(soundVolume);
		}

	}

	public static void playKick() {
		if (GameSettings.SFX) {
			kick.play(soundVolume);
		}
	}

	public static void playMusic() {
		// Skips a track that is already playing, so repeated calls do not restart it, and stays
		// silent while GameSettings.Music is false.
		if ((currentMusic != null) && (!currentMusic.isPlaying())
				&& (GameSettings.Music)) {
			currentMusic.play();
		}
	}

	public static void playPause() {
		if (GameSettings.SFX) {
			pause.play(soundVolume);
		}
	}

	public static void playPowerUp() {
		if (GameSettings.SFX) {
			powerUp.play(soundVolume);
		}
	}

	public static void playRise() {
		if (GameSettings.SFX) {
			rise.play(soundVolume);
		}
	}

	public static void playStageClear() {
		if (GameSettings.SFX) {
			stage_clear.play(soundVolume);
		}
	}

	public static void playStomp() {
		if (GameSettings.SFX) {
			stomp.play(soundVolume);
		}
	}

	public static void playSwitchSound() {
		if (GameSettings.SFX) {
			switchSound.play(soundVolume);
		}
	}

	public static void playThunderball() {
		if (GameSettings.SFX) {
			thunderball.play(soundVolume);
		}
	}

	public static void playCoin() {
		if (GameSettings.SFX) {
			coin.play(soundVolume);
		}
	}

	public static void playYahoo() {
	}

	public static void stopMusic() {
		if (currentMusic != null) {
			// stop resets playback and dispose releases the stream's resources.
			currentMusic.stop();
			currentMusic.dispose();

		}

	}
}
