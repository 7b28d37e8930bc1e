package com.torrevan.objects.particles;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torrevan.core.TextureAssets;
import com.torrevan.objects.base.Creature;

/**
 * A sparkle where Sam took a coin: it plays the sparkle frames once in place.
 */
public class CoinBurst extends Creature
{
    private boolean doUpdate = false;
    private int life;
    private int frame;

    public CoinBurst(int x, int y, float dx, float dy, int lifeRange)
    {
        super(x, y);
        this.dx = dx;
        this.dy = dy;
        setIsAlwaysRelevant(true);
        setIsCollidable(false);
        gravityEffect = 0;
        life = (int)(Math.random()*lifeRange) + 15;
    }

    @Override
    public void draw(SpriteBatch batch, int originX, int originY)
    {
        batch.draw(getImage(), originX, originY);
    }

    @Override
    public TextureRegion getImage()
    {
        return TextureAssets.SparkleFrames[frame];
    }

    @Override
    public void updateAnimation()
    {
        // every second call shows the next frame; it dies when its frames or its life run out
        if (!(doUpdate = !doUpdate))
        {
            if (life-- < 0 || frame == TextureAssets.SparkleFrames.length - 1)
                kill();
            else
                frame++;
        }
    }

    @Override
    public int getHeight()
    {
        return 8;
    }

    @Override
    public int getWidth()
    {
        return 8;
    }
}
