/*
 * A points popup: spawn credits the score to GameStats and adds a popup centred over the scoring
 * object, with a type that picks the bitmap. Type 0 rises with a braked speed, while the other
 * types, including the text variant, follow a cosine curve. Each popup removes itself through flip
 * when its one-shot animation ends.
 */
package com.torrevan.objects.creatures;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torrevan.core.TextureAssets;
import com.torrevan.core.LevelMap;
import com.torrevan.core.MapRenderer;
import com.torrevan.gui.GameStats;
import com.torrevan.helper.bases.OneShotAnimation;
import com.torrevan.objects.base.GameObject;
import com.torrevan.objects.base.Creature;
import com.torrevan.screens.LevelScreen;

public class FloatingScore extends Creature {
	private int initY;
	public OneShotAnimation score;
	private String msg = null;
	private int type;
	private float elapsed;
	public FloatingScore(int x, int y, int type) {
		super(x, y);
		this.setIsItem(true);
		initY = y - 5;
		this.type = type;
		dy = -0.45f;
		switch (type) {
			case 0:
				scoreBitmap = TextureAssets.Score100;
				break;
			case 1:
				scoreBitmap = TextureAssets.OneUp;
				dy = -0.25f;
				break;
			case 2:
				scoreBitmap = TextureAssets.Score1000;
				dy = -0.25f;
				break;
			case 3:
				scoreBitmap = TextureAssets.Score200;
				dy = -0.1f;
				break;
			default:
				scoreBitmap = TextureAssets.Score100;
				break;
		}
		setAnimation(
			(score = new OneShotAnimation((type == 0) ? 0.8f : 1.1f, scoreBitmap))
		);
	}
	public static void spawn(LevelMap map, GameObject p, int score) {
		int type = 0;
		if (score == 1) type = 1;
		if (score ==100) type =0;
		if (score ==200) type =3;
		// Any other score keeps type 0, so it is credited in full but shown with the 100 bitmap.
		if (score ==1000) type =2;
		// a score of 1 stands for a 1-up, which is credited as 1000 points
		if (score == 1) GameStats.addScore(1000);
		else GameStats.addScore(score);
		map.creaturesToAdd().add(new FloatingScore(Math.round(p.getX() + (p.getWidth() / 2) - (TextureAssets.Score100.getRegionWidth() / 2)), Math.round(p.getY()), type));
	}
	private static TextureRegion scoreBitmap;
	public FloatingScore(int x, int y, String one_up) {
		this(x, y,-1);
		this.setIsItem(true);
		initY = y - 5;
		type = -1;
		msg = one_up;
	}

	@Override
	public void flip() {
		dx=0;
		dy=0;
		kill();
	}
	@Override
	public void draw(SpriteBatch sb, int x, int y) {
		if (msg != null) {
			MapRenderer.drawStringDropShadow(sb, msg, x, y, 1, 0);
			super.draw(sb, x - (msg.length() * 8 / 2) + 600, y + 585);
		} else super.draw(sb, x, y);
	}
	@Override
	public void update(LevelMap map, int delta) {
		if (!LevelScreen.pause) {
			if (animationEnd(score)) this.flip();
			this.updateAnimation();
			if (type == 0) {
				y += dy * delta;
				// From -0.45 with 0.032 added per update, dy is still -0.002 after 14 steps and
				// 0.030 after the 15th; the next update moves down by that small amount and then
				// sets dy to 0.
				if (dy < 0) {
					if (type != 3) dy += 0.032f;
					else dy *= 0.8f;
				} else dy = 0;
			} else {
				if (elapsed < 0.8) elapsed += (float) delta / 1000;
				if (type > 0) {
					// elapsed is in seconds and stops growing near 0.8, so y goes from initY at
					// the start to about initY - 30 as 4 * elapsed nears pi, and stays there.
					y = (float) ((initY - 15) + (Math.cos(elapsed * 4) * 15));
				}
				else  y = (float) ((initY - 15) + (Math.cos(elapsed * 4) * 15));
			}
		}
	}

}
