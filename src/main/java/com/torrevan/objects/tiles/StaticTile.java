/*
 * A non-collidable, non-sloped tile with a fixed image that ignores both hits and shell hits.
 */
package com.torrevan.objects.tiles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torrevan.objects.base.Tile;

public class StaticTile extends Tile
{
    public StaticTile(int x, int y, TextureRegion reg)
    {
        super(x, y, null, reg);
        setIsSloped(false);
        setIsCollidable(false);
    }

    @Override
    public void doAction()
    {
        // nothing happens
    }

    @Override
    public void doShellAction()
    {
        // nothing happens
    }
}
