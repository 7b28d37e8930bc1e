package com.torrevan.objects.creatures;

import com.torrevan.core.TextureAssets;
import com.torrevan.helper.bases.TextureAnimation;
import com.torrevan.objects.base.Creature;
import com.torrevan.tools.GameUtils;

/**
 * A walking enemy with spikes: stomping it hurts, so it can only be knocked off.
 */
public class SpikedEnemy extends Creature {

	public SpikedEnemy(int x, int y) {
		super(x, y);
		setWalkAnimations(new TextureAnimation(0.2f, GameUtils.flip(TextureAssets.HitFrames)),
				new TextureAnimation(0.2f, TextureAssets.HitFrames), 0.03f);
	}

	@Override
	public void jumpedOn() {
	}
}
