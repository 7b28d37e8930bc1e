/*
 * A non-collidable decoration showing a single image picked at random when it is built, fixed as a
 * one-frame animation.
 */
package com.torrevan.objects.tiles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torrevan.core.TextureAssets;
import com.torrevan.helper.bases.TextureAnimation;
import com.torrevan.objects.base.Tile;
import com.torrevan.tools.StringCryptor;

public class RandomTile extends Tile
{
    private final TextureAnimation anim;

    public RandomTile(int x, int y)
    {
        super(x, y, null, null);
        setIsCollidable(false);

        final TextureRegion[] reg = new TextureRegion[1];
        reg[0] = getRandomRegion();

        this.anim = new TextureAnimation(0, reg);
        setAnimation(this.anim);
    }

    public static TextureRegion getRandomRegion()
    {
        // The image name is built from two strings around a random integer. Math.random()*5+1 lies
        // in [1, 6), and the cast truncates it to 1 through 5. Each call loads an image through
        // TextureAssets.
        return TextureAssets.loadEinzelBild(StringCryptor.Entschluessel("") + (int)(Math.random()*5+1) + StringCryptor.Entschluessel(""));
    }
}
