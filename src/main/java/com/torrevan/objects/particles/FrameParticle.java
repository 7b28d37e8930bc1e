package com.torrevan.objects.particles;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torrevan.objects.base.Creature;

/**
 * A particle that plays its frames once, moving with its dx and dy, and dies when its frames or
 * its life run out.
 */
public abstract class FrameParticle extends Creature
{
    private boolean doUpdate = false;
    private int life;
    private int frame;
    private final TextureRegion[] frames;

    protected FrameParticle(int x, int y, float dx, float dy, int lifeRange, TextureRegion[] frames)
    {
        super(x, y);
        this.frames = frames;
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
        return frames[frame];
    }

    @Override
    public void updateAnimation()
    {
        // every second call shows the next frame
        if (!(doUpdate = !doUpdate))
        {
            if (life-- < 0 || frame == frames.length - 1)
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
