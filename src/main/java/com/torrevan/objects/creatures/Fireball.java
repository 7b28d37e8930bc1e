/*
 * A coin-like item that stays in place and spins when both speeds are zero, and otherwise arcs
 * under a quarter of normal gravity. shoot turns it into a non-colliding upward pop that slows
 * down and is killed when its one-shot animation ends.
 */
package com.torrevan.objects.creatures;

import com.torrevan.core.TextureAssets;
import com.torrevan.core.LevelMap;
import com.torrevan.helper.bases.OneShotAnimation;
import com.torrevan.helper.bases.TextureAnimation;
import com.torrevan.objects.base.Creature;
import com.torrevan.screens.LevelScreen;

public class Fireball extends Creature {
	public static TextureAnimation turn = new TextureAnimation(.24f, TextureAssets.CoinFrames);
	private final OneShotAnimation shoot;

	public Fireball(int x, int y) {
		super(x, y);
		// The coin frames play in reverse for the shot.
		shoot = new OneShotAnimation(.18f,TextureAssets.CoinFrames[3],TextureAssets.CoinFrames[2],TextureAssets.CoinFrames[1],TextureAssets.CoinFrames[0]);
		this.setIsItem(true);
		dx = 0;
		dy = 0;
		this.setAnimation(turn);
	}
	public Fireball(int x, int y, float dx, float dy) {
		this(x,y);
		this.dx = dx;
		this.dy = dy;
	}

	public void shoot() {
		this.setIsCollidable(false);
		this.setAnimation(shoot);
		dy = -0.3f;
		dx = 0;
	}

	@Override
	public void update(LevelMap map, int delta) {
		if (LevelScreen.pause) return;
		super.updateAnimation();
		if (animationEnd(shoot)) kill();
		if (currentAnimation() == shoot) {
			y += dy * delta;
			// The brake is applied per update and ignores delta: from -0.3 it takes 17 updates to
			// reach 0.006, after which dy stays slightly positive.
			if (dy < 0) dy += .018f;
		} else if (dx !=0 || dy != 0) {
			dy += (GRAVITY) * delta * 0.25f;
			y += dy * delta;
			x = x + dx * delta;
		}
	}

}
