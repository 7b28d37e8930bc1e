/*
 * A non-collidable decoration showing the single Flash1 region through a TextureAnimation with
 * zero frame duration.
 */
package com.torrevan.objects.tiles;

import com.torrevan.core.TextureAssets;
import com.torrevan.helper.bases.TextureAnimation;
import com.torrevan.objects.base.Tile;

public class SwingTile extends Tile
{
    private final TextureAnimation swing;

    public SwingTile(int x, int y)
    {
        super(x, y, null, null);
        setIsCollidable(false);
        this.swing = new TextureAnimation(0f, TextureAssets.Flash1);
        setAnimation(this.swing);
    }
}
