/*
 * A pickup, either an extra life or a bounce item depending on the constructor flag, whose
 * behaviour runs through phases counted in updates rather than time. The first update only checks
 * for water, the next nine apply plain velocity movement, then a collectible phase uses the base
 * creature update, then a blinking phase runs, and finally the item is removed. While the level
 * screen is paused the counter does not advance and the item is kept visible.
 */
package com.torrevan.objects.creatures;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.torrevan.core.MapRenderer;
import com.torrevan.core.LevelMap;
import com.torrevan.core.TextureAssets;
import com.torrevan.helper.bases.TextureAnimation;
import com.torrevan.objects.base.Creature;
import com.torrevan.screens.LevelScreen;

public class PowerUp extends Creature {
    private boolean is1UP = false;
    private final TextureAnimation animation;
    /**
     * Counts non-paused updates and selects the phase; e.g. at 150 the item is collectible, and at
     * 250 it blinks.
     */
    private int updateNum; // Anzahl an Updates

    public PowerUp(int x, int y, boolean is1UP) {
        super(x, y);
        setIsItem(true);
        setIsAlwaysRelevant(true);
        set1UP(is1UP);

        TextureRegion[] tex;
        if (is1UP)
            tex = TextureAssets.LifeUp;
        else
            tex = TextureAssets.BounceFrames;

        animation =
                new TextureAnimation(0.04f, tex);
        setAnimation(animation);
        updateNum = 0;
        this.dy = -0.13f;
        this.dx = 0.07f;
    }

    private void set1UP(boolean is1UP) {
        this.is1UP = is1UP;
    }

    public boolean is1UP() {
        return this.is1UP;
    }

    @Override
    public void update(LevelMap map, int msSinceLastUpdate) {
        if (LevelScreen.pause) {
            setIsInvisible(false);
            return;
        }

        // VERY FIRST FRAME
        if (updateNum < 1) {
            // IF POWER UP IS IN WATER
            for (int i = 0; i < map.waterZones().size(); i++) {
                Rectangle wasser = map.waterZones().get(i);
                // Zones are in tiles, so the pixel position is divided by TILE_SIZE before the
                // containment test.
                if (wasser.contains((int) this.getX() / MapRenderer.TILE_SIZE,
                        (int) this.getY() / MapRenderer.TILE_SIZE)) {
                    this.inWater = true;
                    break;
                }
            }

            // Starting in water replaces the launch velocity with a slower one.
            if (this.inWater) {
                this.dy = -0.03f;
                this.dx = 0.06f;
            }
        }

        // MOVE BY dx/dy ONLY
        else if (updateNum < 10) {
            // These nine moves apply dx and dy scaled by elapsed ms directly, bypassing the base
            // update.
            setX(
                    getX() + getdX() * msSinceLastUpdate);
            setY(
                    getY() + getdY() * msSinceLastUpdate);
        }
        // ALIVE
        else if (updateNum < 200) {
            super.update(map, msSinceLastUpdate);
            // Only from update 10 onward can the item be touched.
            Anfassbar = true;
        }
        // BLINK BEFORE IT DISAPPEARS
        else if (updateNum < 300) {
            // The pattern repeats every four updates: counts 0 and 1 mod 4 are hidden and 2 and 3
            // are shown, giving two updates off and two on.
            if (updateNum % 4 == 0 || updateNum % 4 == 1)
                setIsInvisible(true);
            else
                setIsInvisible(false);
            super.update(map, msSinceLastUpdate);
        }
        // NOT ALIVE ANYMORE
        else {
            kill();
        }
        updateNum++;
    }

    @Override
    public void wakeUp(boolean lookingLeft) {
        // Always resumes moving right, whatever lookingLeft says.
        super.wakeUp();
        this.dx = 0.07f;
    }

    /**
     * Read as the collectible flag; it stays false for the first ten updates.
     */
    public boolean Anfassbar = false;
}
