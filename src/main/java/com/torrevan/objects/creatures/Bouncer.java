/*
 * Walks at 0.04 px per ms, with its frames mirrored when it moves left.
 */
package com.torrevan.objects.creatures;

import com.torrevan.core.LevelMap;
import com.torrevan.core.TextureAssets;
import com.torrevan.objects.base.Creature;

/**
 * An enemy that hops along the ground.
 */
public class Bouncer extends Creature {

	public Bouncer(int x, int y) {
		super(x, y);
		setWalkAnimations(TextureAssets.ChaseFrames, 0.2f, 0.04f);
	}

	@Override
	public void update(LevelMap map, int delta) {
		super.update(map, delta);
		// Called after super.update, so a fresh landing counts and it jumps straight off again.
		hop(map, 0.25f);
	}
}
