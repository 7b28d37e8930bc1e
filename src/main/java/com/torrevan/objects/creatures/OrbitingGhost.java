package com.torrevan.objects.creatures;

import com.torrevan.core.LevelMap;
import com.torrevan.core.ScreenManager;
import com.torrevan.core.TextureAssets;
import com.torrevan.helper.AndroidKlassen.Point;
import com.torrevan.helper.bases.TextureAnimation;
import com.torrevan.objects.base.Creature;
import com.torrevan.screens.LevelScreen;
import com.torrevan.tools.GameUtils;

/**
 * Harmloser auf Kreisbahn fliegender Geist
 * 
 */
public class OrbitingGhost extends Creature {

	private final TextureAnimation ghostRight;
	private final TextureAnimation ghostLeft;

	private final int cx;
	private final int cy;
	private double theta;
	/**
	 * Angular speed in radians per second, so one full orbit takes 6 seconds.
	 */
	private final double omega = Math.PI / 3;
	private float radius = 55;

	/**
	 * Konstruktor für OrbitingGhost Klasse
	 * 
	 * @param xx
	 *            Ort X
	 * @param yy
	 *            Ort Y
	 */
	public OrbitingGhost(int xx, int yy) {
		super(xx, yy);
		cx = xx;
		cy = yy;
		// Random start phase in [0, 2π) keeps ghosts from orbiting in step.
		theta = Math.random() * Math.PI * 2;
		this.x = xx;
		this.y = yy;

		// Radius ends up between 55 and just under 65.
		radius += Math.random() * 10;

		ghostRight = new TextureAnimation(.6f, TextureAssets.SwimFrames);
		ghostLeft = new TextureAnimation(.6f, GameUtils
				.flip(TextureAssets.SwimFrames));

		setAnimation(ghostRight);
		this.setGravityFactor(0);

		/*
		 * ca 50% der Geister sind durchsichtig
		 */
		if (GameUtils.chanceProzent(50))
			if (GameUtils.chanceProzent(50))
				sichtbarkeit = 80;
			else
				sichtbarkeit = 60;

	}

	@Override
	public void creatureXCollide() {
		// Don't care, we don't collide with creatures

	}

	@Override
	public void jumpedOn() {
		// Can't be jumped on

	}

	@Override
	public void tileXCollide(Point p) {
		// Don't care, we don't collide with tiles

	}

	@Override
	public void updateCreature(LevelMap lm, int iDeltaTimeMS) {
		// While paused theta is frozen, so the orbit resumes at the same angle.
		if (LevelScreen.pause)
			return;

		super.updateAnimation();

		// Face towards the player's side.
		if (x < ScreenManager.player.getX())
			setAnimation(ghostRight);
		else
			setAnimation(ghostLeft);

		x = (float) (cx + radius * Math.cos(theta));
		y = (float) (cy + radius * Math.sin(theta));

		// Theta is advanced after the position, so this frame uses the previous angle. A 16 ms
		// step adds about 0.0168 rad.
		theta = theta + omega * iDeltaTimeMS / 1000;
	}

}
