/*
 * A bubble that exists only inside a water zone: the constructor finds the zone holding its spawn
 * point and kills it if there is none. Each update makes it wobble sideways at random, grow, and
 * speed up along negative y until it passes that zone's y edge and is killed. The zone index
 * chosen at construction is the only state linking the two methods.
 */
package com.torrevan.objects.creatures;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.torrevan.core.MapRenderer;
import com.torrevan.core.LevelMap;
import com.torrevan.core.TextureAssets;
import com.torrevan.helper.bases.TextureAnimation;
import com.torrevan.objects.base.Creature;

public class Bubble extends Creature {

    private float size = 2;
    private int myWaterZone; // ID DES WASSERS

    /**
     * CTor
     */
    public Bubble(int x, int y) {
        super(x, y);
        this.x = x;
        this.y = y;
        this.dy = -0.1f;
        setIsItem(true);
        setIsAlwaysRelevant(true);
        setIsCollidable(false);
        setGravityFactor(-1.0f);
        setAnimation(new TextureAnimation(0.0f, TextureAssets.Bubble));

        boolean inAnyWaterZone = false;
        for (int i = 0; i < map.waterZones().size(); i++) {
            // Water zones are stored in tiles, so each one is scaled by TILE_SIZE before it is
            // compared with the pixel position; if zones overlap, the last matching index wins.
            if ((new Rectangle((map.waterZones().get(i)).x * MapRenderer.TILE_SIZE, (map.waterZones().get(i)).y * MapRenderer.TILE_SIZE, (map.waterZones().get(i)).width * MapRenderer.TILE_SIZE, (map.waterZones().get(i)).height * MapRenderer.TILE_SIZE)).contains(this.x, this.y)) {
                this.myWaterZone = i;
                inAnyWaterZone = true;
            }
        }
        if (!inAnyWaterZone) { // NICHT IM WASSER
            kill();
        }

    }

    @Override
    public void draw(SpriteBatch batch, int x, int y) {
        batch.draw(getImage(), x, y, this.size, this.size);
    }

    @Override
    public int getHeight() {
        return (int) this.size;
    }

    @Override
    public int getWidth() {
        return (int) this.size;
    }

    @Override
    public void update(LevelMap map, int msSinceLastUpdate) {
        // Uses the zone stored at construction; the rest of the update still runs in the frame in
        // which the bubble is killed.
        if (this.getY() < (map.waterZones().get(this.myWaterZone).getY()) * MapRenderer.TILE_SIZE) {
            kill();
        }

        // Each update draws a fresh random dx in [-1, 1), which makes the bubble wobble sideways.
        this.dx = (float) (Math.random() * 2) - 1;
        // Grows one unit per second of elapsed time, e.g. 500 ms adds 0.5; width and height
        // truncate the size to an int.
        this.size = this.size + msSinceLastUpdate / 1000f;
        // dy only keeps accelerating while it is above -3, so the last step can overshoot slightly
        // below -3.
        if (this.dy > -3) {
            this.dy = this.dy + getGravityFactor() * GRAVITY * msSinceLastUpdate;
        }

        // Velocities are added once per update without scaling by elapsed time, so travel speed
        // depends on the update rate.
        this.x = this.x + this.dx;
        this.y = (this.y + this.dy);
    }
}
