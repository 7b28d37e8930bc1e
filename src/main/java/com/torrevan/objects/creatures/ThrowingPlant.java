/*
 * Drives a weightless enemy that hovers at a fixed height, steers toward a point near the player
 * and throws a SpringRegion whenever a per-update counter passes 140. After jumpedOn, update sinks
 * it below the map and hides it for 2000 updates using dormantTime (-1 while active or sinking,
 * positive while waiting, 0 when respawning). It then respawns beside the player.
 */
package com.torrevan.objects.creatures;

import com.torrevan.core.MapRenderer;
import com.torrevan.core.TextureAssets;
import com.torrevan.core.SoundManager;
import com.torrevan.core.LevelMap;
import com.torrevan.core.ScreenManager;
import com.torrevan.core.MapLoader;
import com.torrevan.helper.AndroidKlassen.Point;
import com.torrevan.helper.bases.OneShotAnimation;
import com.torrevan.helper.bases.TextureAnimation;
import com.torrevan.objects.base.Creature;
import com.torrevan.screens.LevelScreen;
import com.torrevan.tools.GameUtils;

/**
 * A creature that moves towards the player and throws a SpringRegion.
 */
public class ThrowingPlant extends Creature {

	/**
	 * Counts updates, including while sinking or dormant; past 140 it arms a throw and resets to
	 * 0.
	 */
	private float werfenTimer;
	
	private final int approachDistance = 30;

	public boolean readyToWerfen = false;
	private int dormantTime = -1;

	private TextureAnimation right, left;
	private final OneShotAnimation werfen;
	private final TextureAnimation flipRight;
	private final TextureAnimation flipLeft;

	private final int initY;
	
	public ThrowingPlant(int x, int y) {
		super(x, y);
		this.setGravityFactor(0);
		this.setIsItem(true);

		right = new TextureAnimation(0.24f, TextureAssets.ChargeFrames[0], TextureAssets.ChargeFrames[1]);
		left = new TextureAnimation(0.24f, 
				GameUtils.flip(TextureAssets.ChargeFrames[0]),
				GameUtils.flip(TextureAssets.ChargeFrames[1]));
		setAnimation(right);
		werfen = new OneShotAnimation(0.24f, TextureAssets.ChargeFireFrames);
		flipRight = new TextureAnimation(0f, TextureAssets.ChargeFrames[2]);
		flipLeft = new TextureAnimation(0f, 
				GameUtils.flip(TextureAssets.ChargeFrames[2])); 
		dy = 0;
		// Sets the resting bottom edge: twice the height plus 12 below the spawn y for normal
		// creatures, or a flat 124 when big creatures are loaded; update pins y to initY minus
		// height.
		if(!MapLoader.bigCreatures){
		initY = y + 2 * getHeight() + 12;
		}
		else{
			initY = y + 124;
		}

	}

	@Override
	public void jumpedOn() {
		setAnimation(dx > 0 ? flipRight : flipLeft);
		SoundManager.playJump();
		setGravityFactor(0.7f);
		setIsCollidable(false);
		setIsFlipped(true);
		dx = dy = 0;
	}

	@Override
	public void update(LevelMap map, int delta) {
		if (LevelScreen.pause)
			return;
		super.updateAnimation();
		if (animationEnd(werfen)) {
			setAnimation(dx > 0 ? right : left);
		}

		// Set readyness to shoot
		if (++werfenTimer > 140) {
			readyToWerfen = true;
			werfenTimer = 0;
		}

		// Sink after getting killed
		if ((currentAnimation() == flipRight || currentAnimation() == flipLeft) &&  (dormantTime < 0)) {
			// sink until the map bottom
			if (y >= map.getHeight() * MapRenderer.TILE_SIZE) {
				dormantTime = 2000;
				setIsInvisible(true);
			} else {
				// The sinking step grows with the square of delta, so delta 16 adds GRAVITY times
				// 2560 in one update.
				y += Creature.GRAVITY * 10 * delta * delta;
			}
			return;
		}
		
		// Sleep, and then spring back up next to the player
		if (dormantTime > 0){
			dormantTime--;
			return;
		}
		else if (dormantTime == 0){
			// Teleport and spring back from the bottom
			SoundManager.playItemSprout();
			setIsFlipped(false);
			setIsInvisible(false);
			setIsCollidable(true);
			x = ScreenManager.player.getX() + 30;
			y = initY - getHeight();
			dx = -2f;
			wakeUp();
			dormantTime = -1;
			// The timer kept counting while dormant, so a throw armed during that time is cleared
			// on reappearance.
			readyToWerfen = false;
			setAnimation(dx > 0 ? right : left);
			return;
		}


		// Don't approach the player if at the end
		if (ScreenManager.player.getX() > map.getWidth() * MapRenderer.TILE_SIZE - 64) {
			// Within 64 units of the right map edge the player is not chased and no throw fires;
			// the plant only drifts left.
			x -= 0.2f;
			return;
		}
		
		double offset = x - ScreenManager.player.getX();

		if (Math.abs(offset) < approachDistance) {
			// Close in, speed snaps to 100 and keeps its sign, so a dx of 0 stays 0. At exactly 30
			// away no branch runs and dx is unchanged.
			dx = Math.signum(dx) * 100f;
		} else if (offset > approachDistance) {
			// Acceleration scales with the distance beyond 30, so an offset of 50 subtracts
			// (50-30)/10 = 2 from dx this update.
			dx -= (offset - approachDistance) / 10;
		} else if (offset < -approachDistance) {
			dx += (-offset - approachDistance) / 10;
		}
		setAnimation(dx > 0 ? right : left);

		x += dx * delta / 600.0;
		y = initY - getHeight();

		if (readyToWerfen && currentAnimation() != werfen){
			setAnimation(werfen);
		}
		
		// This runs in the same update that sets werfen, so the SpringRegion spawns as the throw
		// starts, and clearing readyToWerfen prevents a second spawn.
		if (readyToWerfen && currentAnimation() == werfen){
			// Spawn a SpringRegion
			Creature.map.creaturesToAdd().add(new SpringRegion((int) getX() + 4, (int) getY()));
			SoundManager.playKick();
			readyToWerfen = false;
		}

	}

	@Override
	public void wakeUp(boolean lookingLeft) {
		super.wakeUp();
		setIsAlwaysRelevant(true);
		setAnimation(lookingLeft ? left : right);
	}

	@Override
	public void tileXCollide(Point point) {
	}

	@Override
	public void creatureXCollide() {
	}

}
