package com.torrevan.objects.creatures;

/**
 * A platform that stays put until Sam stands on it, then moves off.
 */
public class TriggerPlatform extends Platform {

	public TriggerPlatform(int x, int y) {
		super(x, y, false, false);
		dx = 0;
	}

	@Override
	public void jumpedOn() {
		if (dx == 0)
			dx = SPEED;
	}
}
