package com.torrevan.objects.creatures.platy;

import com.torrevan.core.SoundManager;
import com.torrevan.helper.AndroidKlassen.Point;
import com.torrevan.helper.bases.TextureAnimation;
import com.torrevan.objects.base.Creature;
import com.torrevan.objects.base.GameObject;
import com.torrevan.objects.creatures.FloatingScore;
import com.torrevan.objects.creatures.Thunderball;

/**
 * A turtle's shell. Sam kicks it off or stops it; a moving shell knocks creatures off and hits
 * the tiles it runs into.
 */
public class KickableShell extends Creature {

	public static final float SPEED = 0.2f;

	private final TextureAnimation resting;
	private final TextureAnimation spinning;

	/**
	 * A resting shell lies still; otherwise it slides off to the left.
	 */
	public KickableShell(int x, int y, boolean resting, ShellTypes.ShellColor color) {
		super(x, y);
		this.resting = new TextureAnimation(0f, ShellTypes.shellFrames(color)[0]);
		spinning = new TextureAnimation(0.05f, ShellTypes.shellFrames(color));
		setAnimation(this.resting);
		if (!resting)
			kick(false, 0);
	}

	public boolean isMoving() {
		return dx != 0;
	}

	/**
	 * Sam jumps on the shell or runs into it: a moving shell stops, a still one is kicked off.
	 */
	public void jumpedOn(boolean toRight, float dx) {
		if (isMoving()) {
			this.dx = 0;
			setAnimation(resting);
		} else {
			kick(toRight, dx);
		}
	}

	private void kick(boolean toRight, float dx) {
		float speed = SPEED + Math.abs(dx);
		this.dx = toRight ? speed : -speed;
		setAnimation(spinning);
		wakeUp();
	}

	@Override
	public void creatureCollide(Creature other) {
		if (isMoving() && isAlive() && isCollidable() && other != this && other.isAlive() && other.isCollidable()
				&& !other.isItem() && !other.isPlatform() && !(other instanceof Thunderball)
				&& GameObject.isColliding(this, other)) {
			other.flip();
			if (other.isFlipped()) {
				SoundManager.playKick();
				FloatingScore.spawn(map, other, 200);
			}
			return;
		}
		super.creatureCollide(other);
	}

	@Override
	public void tileXCollide(Point tile) {
		if (isMoving()) {
			map.getTile(tile.x, tile.y).doShellAction();
			SoundManager.playBump();
		}
		super.tileXCollide(tile);
	}
}
