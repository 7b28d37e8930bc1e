/*
 * A non-collidable decoration alternating between two glow frames, with a frame duration of 0.6
 * given to its TextureAnimation.
 */
package com.torrevan.objects.tiles;

import com.torrevan.core.TextureAssets;
import com.torrevan.helper.bases.TextureAnimation;
import com.torrevan.objects.base.Tile;

public class DoubleSwingTile extends Tile
{
    private final TextureAnimation swing;

    public DoubleSwingTile(int x, int y)
    {
        super(x, y, null, null);
        setIsCollidable(false);
        this.swing = new TextureAnimation(0.6f, TextureAssets.Glow1, TextureAssets.Glow2);
        setAnimation(this.swing);
    }
}
