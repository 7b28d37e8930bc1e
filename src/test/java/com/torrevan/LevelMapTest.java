/*
 * Tests LevelMap: which checkpoint counts as recent for Sam's x, and how the map's edges bound
 * tile lookups and Sam.
 */
package com.torrevan;

import com.torrevan.core.*;
import com.torrevan.helper.AndroidKlassen.Point;
import java.io.*;
import org.junit.*;

import static org.junit.Assert.*;

public class LevelMapTest extends GameTest {

	@Test
	public void theRecentCheckpointIsTheLastOneSamHasPassed() throws IOException {
		LevelMap map = load("#start 3 5", "#checkpoint 20 6", "#checkpoint 10 4", "#checkpoint 1 2", "À".repeat(30));
		// Each row gives Sam's tile x and then the expected tile. At 5 and 10 the #start point (3,
		// 5) comes back; at 15 the checkpoint at 10 does, and at 25 the one at 20. The checkpoint
		// at tile 1 never does.
		int[][] samAtTile = {{5, 3, 5}, {10, 3, 5}, {15, 10, 4}, {25, 20, 6}};
		for (int[] expected : samAtTile) {
			sam().setX(16 * expected[0]);
			assertEquals(new Point(expected[1], expected[2]), map.getRecentCheckpointLocation());
		}
		map.clearCheckpoints();
		assertEquals(new Point(3, 5), map.getRecentCheckpointLocation());
	}

	@Test
	public void samStaysInsideTheMapAndDiesBelowIt() throws IOException {
		LevelMap map = load("", "", "", "", "", "", "", "ÀÀÀ     ÀÀÀÀ");
		assertNull(map.getTile(-1, 7));
		assertNull(map.getTile(12, 7));
		assertNull(map.getTile(0, 8));
		sam().WalkLeft();
		play(map, 60);
		assertEquals(0, sam().getX(), 0);
		sam().StopWalkLeft();
		sam().setPosition(9, 6);
		sam().WalkRight();
		play(map, 60);
		// Sam stops 21 px short of the 192-px map width (12 × 16), within 1 px.
		assertEquals(12 * 16 - 21, sam().getX(), 1);
		assertTrue(sam().isAlive());
		sam().setPosition(5, 6);
		play(map, 60);
		assertFalse(sam().isAlive());
	}
}
