/*
 * A thrown projectile that flies in a shallow arc under a reduced gravity factor and explodes when
 * it hits a tile from the side. The hit stops it, plays the explosion sound, swaps in the one-shot
 * effect animation and turns off collision. After that effect animation ends, update removes the
 * bomb through flip.
 */
package com.torrevan.objects.creatures;

import com.torrevan.core.TextureAssets;
import com.torrevan.core.SoundManager;
import com.torrevan.core.LevelMap;
import com.torrevan.helper.AndroidKlassen.Point;
import com.torrevan.helper.bases.OneShotAnimation;
import com.torrevan.helper.bases.TextureAnimation;
import com.torrevan.objects.base.Creature;
import com.torrevan.screens.LevelScreen;
import com.torrevan.tools.GameUtils;

public class Bomb extends Creature {
	private OneShotAnimation dead;
	private TextureAnimation bomb_right,bomb_left;

	public Bomb(int x, int y,float direction) {
		super(x, y);
		bomb_right = new TextureAnimation(.3f, TextureAssets.ThrowRight);
		bomb_left = new TextureAnimation(.3f, GameUtils.flip(TextureAssets.ThrowRight));
		dead = new OneShotAnimation(.1f, TextureAssets.ThrowEffect);
		// The sign of direction sets the way and its size scales the speed; a negative one picks the
		// left-facing animation.
		dx = 0.09f * direction;dy = 0.03f;
		this.setAnimation((dx < 0) ? bomb_left : bomb_right);
		this.setGravityFactor(0.001f);
		this.setIsCollidable(true);
		this.setIsAlwaysRelevant(true);
	}

	@Override
	public void creatureXCollide() {
	}

	@Override
	public void flip() {
		this.kill();
		this.setIsCollidable(false);
		dx = 0;
		dy = 0;
	}

	@Override
	public void tileXCollide(Point tile) {
		// Clearing both speeds keeps the bomb at the wall while the effect plays.
		dx = 0;dy=0;
		super.tileXCollide(tile);
		this.setAnimation(dead);
		SoundManager.playExplosion();
		this.setIsCollidable(false);
	}
	@Override
	public void update(LevelMap map, int delta) {
		if (LevelScreen.pause) return;
		super.update(map,delta);
		// flip kills the bomb and zeroes its motion, which ends the explosion.
		if (animationEnd(dead)) this.flip();
	}
	@Override
	public void jumpedOn() {
	}

}
