/*
 * Holds score, coins, time and a title as static values shared by the whole game, and turns coin
 * pickups into extra lives for the current player.
 */
package com.torrevan.gui;

import com.torrevan.core.ScreenManager;

public class GameStats {

	private static int score = 0;
	private static int coins = 0;
	private static int time = 0;
	private static String title;
	
	private static int extraLifeCounter = 0;
	
	public static void addScore(int score) {
		GameStats.score += score;
	}

	/**
	 * The life counter counts calls, not coins, so fifty calls grant one extra life whatever
	 * amounts they add: fifty calls of addCoins(1) and fifty of addCoins(5) both do.
	 */
	public static void addCoins(int coins) {
		GameStats.coins += coins;
		extraLifeCounter++;
		if(extraLifeCounter == 50) {
			ScreenManager.player.addExtraLife();
			extraLifeCounter = 0;
		}
	}
	
	public static int getTime() {
		return time;
	}

	public static String getTitle() {
		return title;
	}

	public static int getScore() {
		return score;
	}

	public static int getCoins() {
		return coins;
	}

	public static void resetScore() {
		GameStats.score = 0;
	}

	public static void resetCoins() {
		// The counter is cleared as well, so calls made before a reset never count toward the next
		// extra life.
		GameStats.coins = 0;
		extraLifeCounter = 0;
	}

	public static void setTime(int time) {
		GameStats.time = time;
	}

	public static void setTitle(String title) {
		GameStats.title = title;
	}
	
}
