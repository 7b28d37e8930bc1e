package com.torrevan.objects.creatures;

import com.torrevan.core.LevelMap;
import com.torrevan.core.TextureAssets;
import com.torrevan.objects.base.Creature;

/**
 * A walker that hops on its wings. A stomp takes the wings and it walks on; the next stomp
 * finishes it.
 */
public class ShellEnemy extends Creature {

	public boolean canFly = true;

	public ShellEnemy(int x, int y) {
		super(x, y);
		setWalkAnimations(TextureAssets.FlyWalker, 0.15f, 0.03f);
	}

	@Override
	public void update(LevelMap map, int delta) {
		super.update(map, delta);
		if (canFly)
			hop(map, 0.3f);
	}

	@Override
	public void jumpedOn() {
		if (!canFly) {
			kill();
			return;
		}
		canFly = false;
		setWalkAnimations(TextureAssets.WalkerRight, 0.2f, 0.03f);
	}
}
