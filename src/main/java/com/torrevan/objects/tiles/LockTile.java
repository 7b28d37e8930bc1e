/*
 * An animated lock tile that plays its frames up and back down, with a frame duration varied per
 * lock. A normal hit only plays a bump sound, and a shell hit does nothing.
 */
package com.torrevan.objects.tiles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torrevan.core.SoundManager;
import com.torrevan.core.TextureAssets;
import com.torrevan.helper.bases.TextureAnimation;
import com.torrevan.objects.base.Tile;
import com.torrevan.tools.GameUtils;

public class LockTile extends Tile
{
    private static float randomZahl;
    private final TextureAnimation animation;

    public LockTile(int x, int y)
    {
        super(x, y, null, null);

        // Although the field is static, it is read only in this constructor. Each lock's duration
        // is 0.24 plus zufallsZahl(3) times 0.1; for example, a result of 2 gives 0.44.
        randomZahl = GameUtils.zufallsZahl(3)*0.1f;

        final TextureRegion[] reg = new TextureRegion[7];
        reg[0] = TextureAssets.LevelLock[0];
        reg[1] = TextureAssets.LevelLock[1];
        reg[2] = TextureAssets.LevelLock[2];
        reg[3] = TextureAssets.LevelLock[3];
        reg[4] = TextureAssets.LevelLock[4];
        // Reusing frames 3 and 2 makes the loop run 0,1,2,3,4,3,2 before wrapping to 0.
        reg[5] = reg[3];
        reg[6] = reg[2];

        this.animation = new TextureAnimation(0.24f + randomZahl, reg);
        setAnimation(this.animation);
    }

    @Override
    public void doAction()
    {
        SoundManager.playBump();
    }

    @Override
    public void doShellAction()
    {
        // not supported
    }
}
