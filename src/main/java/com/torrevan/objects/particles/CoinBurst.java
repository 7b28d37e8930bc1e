package com.torrevan.objects.particles;

import com.torrevan.core.TextureAssets;

/**
 * A sparkle where Sam took a coin: it plays the sparkle frames once in place.
 */
public class CoinBurst extends FrameParticle
{
    public CoinBurst(int x, int y, float dx, float dy, int lifeRange)
    {
        super(x, y, dx, dy, lifeRange, TextureAssets.SparkleFrames);
    }
}
