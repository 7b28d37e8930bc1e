/*
 * A short-lived, non-colliding particle that drifts by a fixed velocity, drawn as the first small
 * smoke frame, and killed after a random lifetime. Movement and the lifetime countdown both happen
 * only on every second updateAnimation call.
 */
package com.torrevan.objects.particles;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torrevan.core.TextureAssets;
import com.torrevan.objects.base.Creature;

public class DustParticle extends Creature
{
    private boolean doUpdate = false;
    private int life;

    public DustParticle(int x, int y, float dx, float dy, int lifeRange)
    {
        super(x, y);
        this.x = x;
        this.y = y;
        this.dx = dx;
        this.dy = dy;
        setIsAlwaysRelevant(true);
        setIsCollidable(false);
        gravityEffect = 0.09f;
        // The lifetime is a random count in [15, 15 + lifeRange); for example, lifeRange 10 gives
        // 15 to 24.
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
        return TextureAssets.SmokeSmallFrames[0];
    }

    @Override
    public void updateAnimation()
    {
        // only every second call moves the particle
        if (!(doUpdate = !doUpdate))
        {
            // The test uses the value before the decrement, so a life of L causes kill on the
            // (L+2)-th moving step, and the particle still moves on that step.
            if (life-- < 0)
                kill();

            x += dx;
            y += dy;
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
