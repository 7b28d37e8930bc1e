/*
 * A solid block that, when hit, starts a one-shot spin, becomes passable and sets the inherited
 * sichtbarkeit value to 10. Each update in which the spin reports finished raises a counter and
 * adds 10 to sichtbarkeit. After eight such updates, the block returns to its still frame, is
 * solid again and has sichtbarkeit 100.
 */
package com.torrevan.objects.tiles;

import com.torrevan.core.TextureAssets;
import com.torrevan.helper.bases.OneShotAnimation;
import com.torrevan.helper.bases.TextureAnimation;
import com.torrevan.objects.base.Tile;

public class RotatingBlock extends Tile
{
    private final int anzahl = 8;
    private final int startSichtbarkeit = 10;
    private final int sichtbarkeitIncrease = 10;

    private int counter = 0;
    private final TextureAnimation normal;
    private final OneShotAnimation rotate;

    public RotatingBlock(int x, int y)
    {
        super(x, y, null, null);
        setIsSloped(false);
        setIsItem(true);
        this.normal = new TextureAnimation(0, TextureAssets.Rotating_Block);
        this.rotate = new OneShotAnimation(0.05f, TextureAssets.Rotating_Block);
        setAnimation(this.normal);
    }

    @Override
    public void doAction()
    {
        setAnimation(rotate);
        // A hit during a spin resets sichtbarkeit to 10 but not counter, so the restore can come
        // sooner than eight updates after that hit.
        sichtbarkeit = startSichtbarkeit;
        setIsCollidable(false);
    }

    @Override
    public void doShellAction()
    {
        doAction();
    }

    @Override
    public void updateAnimation()
    {
        super.updateAnimation();

        // The counter counts update calls for which animationEnd reports true. By the eighth,
        // sichtbarkeit goes 10, 20 … 90 before the reset sets it to 100.
        if (animationEnd(rotate))
        {
            counter++;
            sichtbarkeit += sichtbarkeitIncrease;
        }

        if (counter == anzahl)
        {
            // Resetting the counter lets the next hit start a full count of eight again.
            counter = 0;
            setAnimation(normal);
            sichtbarkeit = 100;
            setIsCollidable(true);
        }
    }
}
