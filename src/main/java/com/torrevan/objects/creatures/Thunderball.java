/*
 * A projectile that flies with a fixed velocity and explodes on a horizontal tile collision or
 * after a fixed number of updates. It is removed when its explosion animation finishes or when it
 * falls below the map. Static counters shared by all instances limit spawning: construction raises
 * the live count, uses up one remaining shot and restarts the spawn timer, while kill lowers the
 * live count. isReady reads these counters to decide whether another ball may be created.
 */
package com.torrevan.objects.creatures;

import com.torrevan.core.GameSettings;
import com.torrevan.core.LevelMap;
import com.torrevan.core.MapRenderer;
import com.torrevan.core.SoundManager;
import com.torrevan.core.TextureAssets;
import com.torrevan.helper.AndroidKlassen.Point;
import com.torrevan.helper.bases.OneShotAnimation;
import com.torrevan.helper.bases.TextureAnimation;
import com.torrevan.objects.base.Creature;
import com.torrevan.screens.LevelScreen;

public class Thunderball extends Creature {
    /**
     * Counted in updates, not milliseconds.
     */
    private static final int maximalAliveTime = 80;

    /**
     * Evaluated once when the class loads: 40 below level 35, otherwise 30.
     */
    public final static int startThunderballs = GameSettings.Levelstand < 35 ? 40 : 30;
    public static int thunderballsUebrig;
    public static int ThunderballsCounter = 0;
    /**
     * Milliseconds since the last spawn; it stops growing once it reaches 10, and kill sets it
     * straight to 10.
     */
    private static int timeInterval;

    public static int maximalThunderballsGleichzeitig = 3;

    private int aliveTime = maximalAliveTime;
    private final boolean inWater;
    private final TextureAnimation ball;
    private final OneShotAnimation dead;

    public Thunderball(int x, int y, float direction, boolean inWater) {
        super(x, y);
        ThunderballsCounter++;
        thunderballsUebrig--;
        timeInterval = 0;
        this.inWater = inWater;

        //Animationen erstellen
        ball = new TextureAnimation(0.24f, TextureAssets.Thunderball);
        dead = new OneShotAnimation(0.05f, TextureAssets.Thunderball_Explode);
        setAnimation(ball);

        //Werte setzen
        dx = 0.09f * direction;
        this.setIsAlwaysRelevant(true);


        // In water the ball moves a little faster sideways and rises more slowly.
        if (!inWater) {
            this.dy = -0.12f;
        } else { //inWater==true
            this.dx = direction * 0.1f;
            this.dy = -0.065f;
        }

    }

    /**
     * With no live ball a spawn is always allowed; otherwise at least 10 ms must have passed and
     * fewer than three balls may be alive, e.g. two alive with timeInterval 12 gives true.
     */
    public static boolean isReady() {
        if (ThunderballsCounter == 0) {// Wenn es keine andere Donnerkugel gibt, dann direkt
            return true;
        } else
            if (timeInterval >= 10 && ThunderballsCounter < maximalThunderballsGleichzeitig) // sonst, muessen mindestens 10 ms vergangen sein
            {
                return true;
            } else {
                return false;
            }
    }

    /**
     * Turns the ball into a stationary, non-collidable explosion; update kills it once that
     * one-shot animation ends.
     */
    @Override
    public void flip() {
        this.setIsFlipped(true);
        this.setIsCollidable(false);
        this.dx = this.dy = 0;
        this.setAnimation(this.dead);
        SoundManager.playKick();
    }

    @Override
    public void kill() {
        // a ball killed twice in a row counts as gone once
        if (isAlive()) ThunderballsCounter--;
        super.kill();
        // Setting the timer to 10 makes the interval test in isReady pass right after a kill.
        timeInterval = 10; // per Kill veraendern
    }

    @Override
    public void tileXCollide(final Point point) {
        this.flip();
    }

    @Override
    public void update(LevelMap map, int msSinceLastUpdate) {
        // While paused, neither the spawn timer nor aliveTime advances.
        if (LevelScreen.pause) {
            return;
        }

        // Checked before the base update so that a finished explosion is removed at once.
        if (this.animationEnd(dead)) {
            this.kill();
        }

        super.update(map, msSinceLastUpdate);

        if (timeInterval < 10)
        {
            // For example, 8 plus a 16 ms frame gives 24; after that the timer stops growing.
            timeInterval += msSinceLastUpdate;
        }

        // The counter reaches zero only once, so the timeout flips the ball a single time;
        // afterwards it just goes negative.
        if (--this.aliveTime == 0) {
            this.flip();
        }
        if
                (this.y > MapRenderer.tilesToPixels(map.getHeight())) {
            this.kill();
        }
    }
}
