/*
 * An item block that gives its content once. The first hit spawns either a fireball with a
 * floating score and coin, or a power-up chosen by the player's current form. After that the block
 * switches to a single spent frame and ignores further hits, and shell hits behave the same way.
 */
package com.torrevan.objects.tiles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torrevan.core.ScreenManager;
import com.torrevan.core.SoundManager;
import com.torrevan.core.MapRenderer;
import com.torrevan.core.TextureAssets;
import com.torrevan.gui.GameStats;
import com.torrevan.helper.bases.TextureAnimation;
import com.torrevan.objects.base.Creature;
import com.torrevan.objects.base.Tile;
import com.torrevan.objects.creatures.BigMushroom;
import com.torrevan.objects.creatures.FloatingScore;
import com.torrevan.objects.creatures.Fireball;
import com.torrevan.objects.creatures.PowerUp;

public class QuestionBlock extends Tile
{
    /**
     * This one-use flag is cleared at the end of the first doAction whatever the block held.
     */
    private boolean isActive = true;
    /**
     * These flags are public and can change after construction. If both are set, the fireball
     * branch wins.
     */
    public boolean hasFireball;
    public boolean hasMushroom;
    private final TextureAnimation active;
    private final TextureAnimation dead;

    public QuestionBlock(int x, int y, boolean hasFireball, boolean isMushroom)
    {
        super(x, y, null, null);
        this.hasFireball = hasFireball;
        this.hasMushroom = isMushroom;
        setIsItem(true);

        final TextureRegion[] reg = new TextureRegion[6];
        reg[0] = TextureAssets.Item_Block[0];
        reg[1] = TextureAssets.Item_Block[1];
        reg[2] = TextureAssets.Item_Block[2];
        reg[3] = TextureAssets.Item_Block[3];
        // Reusing frames 2 and 1 makes the pulse run 0,1,2,3,2,1 and then loop.
        reg[4] = reg[2];
        reg[5] = reg[1];

        this.active = new TextureAnimation(0.3f, reg);

        final TextureRegion[] reg2 = new TextureRegion[1];
        reg2[0] = TextureAssets.Item_Block[4];
        // This single-frame animation with zero duration keeps the spent frame on screen
        // permanently.
        this.dead = new TextureAnimation(0, reg2);
        setAnimation(this.active);
    }

    @Override
    public void doAction()
    {
        if (isActive)
        {
            if (hasFireball)
            {
                SoundManager.playCoin();
                final Fireball ball = new Fireball(getPixelX(), getPixelY());
                final FloatingScore score = new FloatingScore(getPixelX(), getPixelY(), 0);
                Creature.map.creaturesToAdd().add(ball);
                Creature.map.creaturesToAdd().add(score);
                GameStats.addScore(100);
                GameStats.addCoins(1);
                ball.shoot();
            }
            else if (hasMushroom)
            {
                SoundManager.playItemSprout();

                // The forms are checked in order: thunder, big, small. If none matches, nothing
                // spawns but the 100 points are still added. PowerUp appears one tile above the
                // block with its flag true only for the thunder form, while BigMushroom appears at
                // the block's own position.
                if (ScreenManager.player.isThunderMan())
                {
                    Creature.map.creaturesToAdd().add(new PowerUp(getPixelX(), getPixelY() - MapRenderer.TILE_SIZE, true));
                }
                else if (ScreenManager.player.isBig())
                {
                    Creature.map.creaturesToAdd().add(new BigMushroom(getPixelX(), getPixelY()));
                }
                else if (ScreenManager.player.isSmall())
                {
                    Creature.map.creaturesToAdd().add(new PowerUp(getPixelX(), getPixelY() - MapRenderer.TILE_SIZE, false));
                }

                GameStats.addScore(100);
            }

            // This also runs when neither flag is set, so an empty block turns spent with no
            // reward.
            setAnimation(dead);
            isActive = false;
        }
    }

    @Override
    public void doShellAction()
    {
        doAction();
    }
}
