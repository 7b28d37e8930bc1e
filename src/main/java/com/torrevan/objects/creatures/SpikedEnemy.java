package com.torrevan.objects.creatures;

import com.torrevan.core.TextureAssets;
import com.torrevan.objects.base.Creature;

/**
 * A walking enemy with spikes: stomping it hurts, so it can only be knocked off.
 */
public class SpikedEnemy extends Creature {

	public SpikedEnemy(int x, int y) {
		super(x, y);
		setWalkAnimations(TextureAssets.HitFrames, 0.2f, 0.03f);
	}

	@Override
	public void jumpedOn() {
	}
}
