package com.torrevan.objects.creatures;

import com.torrevan.core.LevelMap;
import com.torrevan.core.TextureAssets;
import com.torrevan.objects.base.Creature;

/**
 * A black turtle with wings that flies through the air, rising and sinking. A stomp takes its
 * wings; it then walks, and the next stomp leaves its shell.
 */
public class WingedEnemy extends Creature {

	public boolean canFly = true;
	private float flightTime;

	public WingedEnemy(int x, int y) {
		super(x, y);
		setGravityFactor(0);
		setWalkAnimations(TextureAssets.FlyTurtleBlack, 0.15f, 0.03f);
	}

	@Override
	public void update(LevelMap map, int delta) {
		if (canFly && !isSleeping()) {
			flightTime += delta / 1000f;
			dy = 0.05f * (float) Math.cos(flightTime * 2);
		}
		super.update(map, delta);
	}

	/**
	 * Knocked off, it loses its wings and falls like the others.
	 */
	@Override
	public void flip() {
		canFly = false;
		setGravityFactor(1);
		super.flip();
	}

	@Override
	public void jumpedOn() {
		canFly = false;
		setGravityFactor(1);
		setWalkAnimations(TextureAssets.TurtleBlack, 0.2f, 0.03f);
	}
}
