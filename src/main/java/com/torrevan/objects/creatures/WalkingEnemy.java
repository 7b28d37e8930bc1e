/*
 * Drives a ground walker that paces left or right once woken and reverses when it bumps another
 * creature. It dies in one of two ways: when stomped it plays a quick smash animation and is
 * removed once that ends, and when flipped it is knocked upward and made non-collidable.
 */
package com.torrevan.objects.creatures;

import com.torrevan.core.TextureAssets;
import com.torrevan.core.LevelMap;
import com.torrevan.helper.AndroidKlassen.Point;
import com.torrevan.helper.bases.OneShotAnimation;
import com.torrevan.helper.bases.TextureAnimation;
import com.torrevan.objects.base.Creature;
import com.torrevan.tools.GameUtils;

public class WalkingEnemy extends Creature {

	private TextureAnimation walkLeft;
	private TextureAnimation walkRight;
	private OneShotAnimation smashLeft;
	private OneShotAnimation smashRight;
	private TextureAnimation flipRight;
	private TextureAnimation flipLeft;

	public WalkingEnemy(int x, int y) {
		super(x, y);
		
		walkLeft = new TextureAnimation(0.2f, GameUtils.flip(TextureAssets.WalkerRight));
		walkRight = new TextureAnimation(0.2f, TextureAssets.WalkerRight);

		smashLeft = new OneShotAnimation(0.025f, GameUtils.flip(TextureAssets.WalkerSmashRight));
		smashRight = new OneShotAnimation(0.025f, TextureAssets.WalkerSmashRight);

		flipRight = new TextureAnimation(0f, TextureAssets.WalkerFlip);
		flipLeft = new TextureAnimation(0f, GameUtils.flip(TextureAssets.WalkerFlip)); 
		setAnimation(walkLeft);
	}

	@Override
	public void creatureXCollide() {
		// Pushes 3 back out of the overlap and reverses; with dx 0 it takes the else path, facing
		// right while dx stays 0.
		if (dx > 0) {
			// right
			x -= 3;
			setAnimation(walkLeft);
		} else {
			// left
			setAnimation(walkRight);
			x += 3;
		}
		dx = -dx;
	}

	@Override
	public void flip() {
		setAnimation(dx > 0 ? flipRight : flipLeft);
		setIsFlipped(true);
		setIsCollidable(false);
		dy = -0.2f;
		dx = 0;
	}

	@Override
	public void jumpedOn() {
		setIsCollidable(false);
		setAnimation(dx > 0 ? smashRight : smashLeft);
		dx = 0;
	}


	@Override
	public void tileXCollide(Point t) {
		super.tileXCollide(t);
		// Matches the facing to dx after the base collision handling; a dx of 0 keeps the current
		// animation.
		if (dx > 0){
			setAnimation(walkRight);
		}
		else if (dx < 0){
			setAnimation(walkLeft);
		}
	}

	@Override
	public void update(LevelMap map, int delta) {
		super.update(map, delta);
		// remove smashed enemies from map

		if (animationEnd(smashLeft) || animationEnd(smashRight)){
		kill();
		}
	}
	
	@Override
	public void wakeUp(boolean lookingLeft) {
		super.wakeUp();
		if (lookingLeft){
			setAnimation(walkLeft);
			// Sets the walking speed to 0.03, to the left or right.
			dx = -0.03f;
		}else{
			setAnimation(walkRight);
			dx = 0.03f;
		}		
	}

}
