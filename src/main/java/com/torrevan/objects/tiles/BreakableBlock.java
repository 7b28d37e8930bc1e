/*
 * A breakable tile. While it holds fireballs, each hit releases one and bumps the block; with none
 * left, a small player only bumps it, and anyone else shatters it into dust and clears it from the
 * tile grid. A shell hit releases all remaining fireballs at once and then always breaks it. New
 * objects are queued on the map's creaturesToAdd list.
 */
package com.torrevan.objects.tiles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torrevan.core.MapRenderer;
import com.torrevan.core.ScreenManager;
import com.torrevan.core.SoundManager;
import com.torrevan.gui.GameStats;
import com.torrevan.objects.base.Creature;
import com.torrevan.objects.base.Tile;
import com.torrevan.objects.creatures.FloatingScore;
import com.torrevan.objects.creatures.Fireball;
import com.torrevan.objects.particles.DustParticle;

public class BreakableBlock extends Tile
{
    /**
     * Remaining fireballs. Only doAction decrements this; doShellAction reads it for its loop
     * count and then destroys the block.
     */
    private int fireballCount;

    public BreakableBlock(int x, int y, TextureRegion reg, int fireballs)
    {
        super(x, y, null, reg);
        setIsItem(true);
        this.fireballCount = fireballs;
    }

    public void destroy()
    {
        SoundManager.playCrack();

        // Eight dust particles start from the block's left edge within [-8, 8) plus 4 px, and up
        // to 8 px above its bottom plus 4 px. Their dx is in [-0.05, 0.05) and their dy is in
        // (-0.05, 0], with lifeRange 10.
        for (int i = 0; i < 8; i++)
        {
            final DustParticle dust = new DustParticle((int)(getPixelX()+Math.random()*16-8) + 4, (int)(getPixelY()+this.getHeight()-Math.random()*8) + 4,
                    (float)(Math.random()*2-1)/20f, (float)(Math.random())*-1f/20f, 10);

            Creature.map.creaturesToAdd().add(dust);
        }
    }

    @Override
    public void doAction()
    {
        if (fireballCount > 0)
        {
            fireballCount--;
            // This raises the block 10 px; updateAnimation moves it back by 1 per call, so it
            // settles after 10 calls.
            setOffsetY(-10);
            SoundManager.playCoin();
            final Fireball ball = new Fireball(getPixelX(), getPixelY());
            Creature.map.creaturesToAdd().add(ball);
            GameStats.addCoins(1);
            FloatingScore.spawn(Creature.map, ball, 100);
            ball.shoot();
        }
        else if (ScreenManager.player.isSmall())
        {
            setOffsetY(-10);
            SoundManager.playKick();
        }
        else
        {
            destroy();
            // destroy only spawns particles and plays a sound. This line removes the block itself
            // by nulling its grid cell, found by converting its pixel position to tile indices.
            Creature.map.getTiles()[MapRenderer.pixelsToTiles(this.getPixelX())][MapRenderer.pixelsToTiles(this.getPixelY())] = null;
            GameStats.addScore(100);
        }
    }

    @Override
    public void doShellAction()
    {
        // The count is not decremented here because the block is destroyed right after the loop.
        for (int i = 0; i < fireballCount; i++)
        {
            SoundManager.playCoin();
            final Fireball ball = new Fireball(getPixelX(), getPixelY());
            final FloatingScore score = new FloatingScore(getPixelX(), getPixelY(), 0);
            Creature.map.creaturesToAdd().add(ball);
            Creature.map.creaturesToAdd().add(score);
            GameStats.addScore(100);
            GameStats.addCoins(1);
            ball.shoot();
        }
        destroy();
        Creature.map.getTiles()[MapRenderer.pixelsToTiles(this.getPixelX())][MapRenderer.pixelsToTiles(this.getPixelY())] = null;
        GameStats.addScore(100);
    }

    @Override
    public void updateAnimation()
    {
        // The offset moves up by one per call. Only offsets below zero reach 0 and stop.
        if (getOffsetY() != 0)
            this.setOffsetY(this.getOffsetY()+1);
    }
}
