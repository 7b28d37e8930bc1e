/*
 * Loads a map holding one platform tile, chosen by its map character, above GROUND, then plays
 * frames and checks how Sam stands on, rides, falls with or starts each kind of platform.
 */
package com.torrevan;

import com.torrevan.core.*;
import com.torrevan.objects.creatures.*;
import java.io.*;
import org.junit.*;

import static org.junit.Assert.*;

// Sam on platforms
public class PlatformTest extends GameTest {

	/**
	 * The platform character follows two spaces on the ninth line, and each test takes it as the
	 * map's first creature.
	 */
	private LevelMap withPlatform(char platform) throws IOException {
		return load("", "", "", "", "", "", "", "", "  " + platform, GROUND);
	}

	@Test
	public void samRidesAMovingPlatform() throws IOException {
		LevelMap map = withPlatform('-');
		Platform platform = (Platform) map.creatures().get(0);
		play(map, 30);
		float samX = sam().getX(), platformX = platform.getX();
		play(map, 60);
		// Standing puts Sam exactly 16 above the platform's y; his change in x must match the
		// platform's to within 1, and over 60 frames he moves more than 30.
		assertEquals(platform.getY() - 16, sam().getY(), 0);
		assertFalse(sam().isJumping());
		assertEquals(platform.getX() - platformX, sam().getX() - samX, 1);
		assertTrue(sam().getX() > samX + 30);
	}

	@Test
	public void aPlatformThatMayFallFallsOnceSamLandsOnIt() throws IOException {
		LevelMap map = withPlatform('_');
		Platform platform = (Platform) map.creatures().get(0);
		play(map, 30);
		assertTrue(platform.isFalling());
		play(map, 90);
		assertFalse(platform.isAlive());
		assertEquals(128, sam().getY(), 0);
	}

	@Test
	public void aTriggerPlatformStartsWhenStoodOn() throws IOException {
		LevelMap map = withPlatform('T');
		Platform platform = (Platform) map.creatures().get(0);
		play(map, 1);
		// After one frame the trigger platform still has dX 0, and only after 60 more frames with
		// Sam on it has it moved past x 32.
		assertEquals(0, platform.getdX(), 0);
		play(map, 60);
		assertTrue(platform.getX() > 32);
		assertEquals(platform.getY() - 16, sam().getY(), 0);
	}
}
