package com.torrevan.objects.creatures;

import com.torrevan.core.LevelMap;
import com.torrevan.core.TextureAssets;
import com.torrevan.helper.bases.TextureAnimation;
import com.torrevan.objects.base.Creature;

/**
 * What the ThrowingPlant throws: it flies up, falls and hurts Sam, and is gone once it lands.
 */
public class SpringRegion extends Creature {

	public SpringRegion(int x, int y) {
		super(x, y);
		setIsAlwaysRelevant(true);
		setAnimation(new TextureAnimation(0f, TextureAssets.SpringRegion));
		dy = -0.25f;
		wakeUp();
	}

	@Override
	public void update(LevelMap map, int delta) {
		super.update(map, delta);
		if (dy == 0)
			kill();
	}
}
