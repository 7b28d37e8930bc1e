package com.torrevan.objects.particles;

import com.torrevan.core.TextureAssets;

/**
 * A puff of dust from a stomp: it plays the smoke frames while it drifts with its dx and dy.
 */
public class StompDust extends FrameParticle
{
    public StompDust(int x, int y, float dx, float dy, int lifeRange)
    {
        super(x, y, dx, dy, lifeRange, TextureAssets.SmokeFrames);
    }
}
