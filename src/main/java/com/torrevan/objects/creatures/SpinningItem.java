/*
 * Loops a frame animation every 0.3 seconds as an item-flagged creature and does nothing else on
 * update, skipping even the animation while the level is paused.
 */
package com.torrevan.objects.creatures;

import com.torrevan.core.TextureAssets;
import com.torrevan.core.LevelMap;
import com.torrevan.helper.bases.TextureAnimation;
import com.torrevan.objects.base.Creature;
import com.torrevan.screens.LevelScreen;

/**
 * An animated item.
 */
public class SpinningItem extends Creature {

	public SpinningItem(int x, int y) {
		super(x, y-5);
		this.setIsItem(true);
		this.setAnimation(new TextureAnimation(0.3f, TextureAssets.HopFrames));
	}

	@Override
	public void update(LevelMap map, int delta) {
		if (LevelScreen.pause)
			return;
		super.updateAnimation();
	}


}
