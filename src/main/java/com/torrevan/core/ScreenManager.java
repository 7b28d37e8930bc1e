/*
 * Tracks the current screen as one shared static code. Each imOn method stores its screen's code,
 * and the matching on method tests for it, so exactly one query answers true once any setter has
 * run.
 */
package com.torrevan.core;

import com.torrevan.objects.sam.SamPlayer;
import com.torrevan.screens.LevelScreen;

public class ScreenManager {

    /**
     * Codes are 1 main menu, 2 level select, 3 level, 4 pipe level, 5 retry, 6 level cleared and 7
     * game over. It starts at 0, so every query is false until the first setter call.
     */
    private static int ScreenState;
    public static SamPlayer player;
    public static LevelScreen gameScreen;

    /**
     * A new screen needs a setter and a query that share an unused code.
     */
    public static void imOnGameOverScreen() {
        if (ScreenState == 7)
            return;

        ScreenState = 7;
    }

    public static void imOnLevelClearedScreen() {
        if (ScreenState == 6)
            return;

        ScreenState = 6;
    }

    public static void imOnPipeLevel() {
        if (ScreenState == 4)
            return;

        ScreenState = 4;
    }

    public static void imOnRetryScreen() {
        if (ScreenState == 5)
            return;

        ScreenState = 5;
    }

    public static void imOnLevelSelectScreen() {
        if (ScreenState == 2)
            return;

        ScreenState = 2;
    }

    public static void imOnMainMenuScreen() {
        if (ScreenState == 1)
            return;

        ScreenState = 1;
    }

    public static void imOnLevelScreen() {
        if (ScreenState == 3)
            return;

        ScreenState = 3;
    }

    public static boolean onGameOverScreen() {
        return ScreenState == 7;
    }
    public static boolean onLevelClearedScreen() {
        return ScreenState == 6;
    }
    public static boolean onPipeLevelScreen() {
        return ScreenState == 4;
    }

    public static boolean onRetryScreen() {
        return ScreenState == 5;
    }

    public static boolean onLevelSelectScreen() {
        return ScreenState == 2;
    }

    public static boolean onMainMenuScreen() {
        return ScreenState == 1;
    }
    public static boolean onLevelScreen() {
        return ScreenState == 3;
    }
}
