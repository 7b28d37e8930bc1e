package com.torrevan.objects.creatures;

import com.torrevan.core.LevelMap;
import com.torrevan.core.MapRenderer;
import com.torrevan.core.TextureAssets;
import com.torrevan.helper.bases.TextureAnimation;
import com.torrevan.objects.base.Creature;
import com.torrevan.screens.LevelScreen;

/**
 * The power-up that makes Sam a thunder man. It rises out of its block and waits there; Sam can
 * take it once it is out.
 */
public class BigMushroom extends Creature {

	private final float topY;
	public boolean Anfassbar = false;

	public BigMushroom(int x, int y) {
		super(x, y);
		setIsItem(true);
		setIsAlwaysRelevant(true);
		setAnimation(new TextureAnimation(0.1f, TextureAssets.ShootFrames));
		topY = y - MapRenderer.TILE_SIZE;
	}

	@Override
	public void update(LevelMap map, int delta) {
		if (LevelScreen.pause)
			return;
		updateAnimation();
		if (y > topY)
			y = Math.max(topY, y - 0.02f * delta);
		else
			Anfassbar = true;
	}
}
