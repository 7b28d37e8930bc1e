package com.torrevan.objects.creatures;

import com.torrevan.core.LevelMap;
import com.torrevan.core.TextureAssets;
import com.torrevan.helper.bases.TextureAnimation;
import com.torrevan.objects.base.Creature;

/**
 * A platform Sam can stand on. One that may fall waits until Sam lands on it, then falls through
 * everything; the others move sideways, turning at tiles.
 */
public class Platform extends Creature {

	public static final float SPEED = 0.04f;

	private final boolean mayFall;
	private final boolean canJumpThrough;
	private boolean isFalling;
	private float oldX, oldY;

	public Platform(int x, int y, boolean mayFall, boolean canJumpThrough) {
		super(x, y);
		this.mayFall = mayFall;
		this.canJumpThrough = canJumpThrough;
		setIsPlatform(true);
		setGravityFactor(0);
		setAnimation(new TextureAnimation(0f, TextureAssets.SmallRegion));
		if (!mayFall)
			dx = SPEED;
		oldX = x;
		oldY = y;
	}

	@Override
	public void update(LevelMap map, int delta) {
		oldX = x;
		oldY = y;
		super.update(map, delta);
	}

	/**
	 * Sam landed on a platform that may fall: it starts to fall, slowly at first.
	 */
	public void accelerateFall() {
		isFalling = true;
		setIsCollidable(false);
		setGravityFactor(0.25f);
	}

	/**
	 * Sam can jump through it from below.
	 */
	public boolean canJumpThrough() {
		return canJumpThrough;
	}

	public boolean mayFall() {
		return mayFall;
	}

	public boolean isFalling() {
		return isFalling;
	}

	/**
	 * Where the platform was before this frame's move.
	 */
	public float getOldX() {
		return oldX;
	}

	public float getOldY() {
		return oldY;
	}

	/**
	 * Platforms ignore other creatures.
	 */
	@Override
	public void creatureXCollide() {
	}

	@Override
	public void flip() {
	}
}
