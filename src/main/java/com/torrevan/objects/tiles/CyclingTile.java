/*
 * An animated tile showing three item frames in rotation. A static counter cycles 1, 2, 3 across
 * constructions so that consecutive tiles start on different frames and look out of step.
 */
package com.torrevan.objects.tiles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torrevan.core.TextureAssets;
import com.torrevan.helper.bases.TextureAnimation;
import com.torrevan.objects.base.Tile;

public class CyclingTile extends Tile
{
    /**
     * Shared by all instances and never reset here, so a tile's phase depends on how many tiles
     * were built before it in the whole run.
     */
    private static int nummer = 1;
    private TextureAnimation active;

    public CyclingTile(int x, int y)
    {
        super(x, y, null, null);

        // The first tile plays frames 0,1,2, the second 1,2,0 and the third 2,0,1; the fourth
        // wraps back to 0,1,2.
        if (nummer == 1)
        {
            final TextureRegion[] reg = new TextureRegion[3];
            reg[0] = TextureAssets.ItemFrames[0];
            reg[1] = TextureAssets.ItemFrames[1];
            reg[2] = TextureAssets.ItemFrames[2];

            this.active = new TextureAnimation(0.28f,  reg);
        }
        if (nummer == 2)
        {
            final TextureRegion[] reg = new TextureRegion[3];
            reg[0] = TextureAssets.ItemFrames[1];
            reg[1] = TextureAssets.ItemFrames[2];
            reg[2] = TextureAssets.ItemFrames[0];

            this.active = new TextureAnimation(0.28f, reg);
        }
        if (nummer == 3)
        {
            final TextureRegion[] reg = new TextureRegion[3];
            reg[0] = TextureAssets.ItemFrames[2];
            reg[1] = TextureAssets.ItemFrames[0];
            reg[2] = TextureAssets.ItemFrames[1];

            this.active = new TextureAnimation(0.28f, reg);
        }
        nummer++;
        if (nummer == 4)
        {
            nummer = 1;
        }
        setAnimation(this.active);
    }
}
