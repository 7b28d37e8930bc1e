/*
 * Tests creature rules on small maps. Some tests run frames through play, which draws before it
 * updates, so creatures on screen wake. Others use step, which updates chosen creatures without
 * drawing. Creatures built with new act on the map that flat or load built last, because loading
 * sets the static Creature.map that KickableShell and the others read.
 */
package com.torrevan;

import com.torrevan.core.*;
import com.torrevan.gui.*;
import com.torrevan.objects.base.*;
import com.torrevan.objects.creatures.*;
import com.torrevan.objects.creatures.platy.*;
import com.torrevan.objects.creatures.platy.ShellTypes.ShellColor;
import java.io.*;
import java.util.*;
import org.junit.*;

import static org.junit.Assert.*;

// the creatures' own rules
public class CreatureTest extends GameTest {
	/** Frames with the given creatures awake and relevant, Sam far off to the right. */
	private void step(LevelMap map, int frames, Creature... creatures) {
		// Sam is put two tiles in from the map's right edge, in the top row, away from the
		// creatures under test.
		sam().setPosition(map.getWidth() - 2, 0);
		for (int i = 0; i < frames; i++) {
			// The creatures are added again before every update, not only once.
			for (Creature creature : creatures)
				map.relevantCreatures().add(creature);
			map.updatePlayerAndCreatures(sam(), FRAME);
		}
	}

	/**
	 * Puts the creature on Sam, gives Sam a positive dy and the jumping flag, and then runs his
	 * collision with it; stompsDependOnTheCreature checks what that does.
	 */
	private void stomp(LevelMap map, Creature creature) {
		creature.setX(sam().getX());
		creature.setY(sam().getY());
		sam().setdY(0.1f);
		sam().setIsJumping(true);
		sam().collideWith(map, creature);
	}

	@Test
	public void walkersLandTurnAtWallsAndFallOffTheMap() throws IOException {
		// Walkers stand at tiles 4 and 11 of row 4, and row 6 has À at tiles 1 and 8. The bottom
		// row, row 7, has a gap over tiles 10 to 13, under the walker at 11. The third walker sits
		// at tile 59 of row 6.
		LevelMap map = load("", "", "", "", "    w      w", "",
				" À      À" + " ".repeat(50) + "w", "ÀÀÀÀÀÀÀÀÀÀ    ÀÀÀÀÀ");
		sam().setPosition(17, 6);
		Creature walker = map.creatures().get(0), faller = map.creatures().get(1), far = map.creatures().get(2);
		play(map, 120);
		// 96 is 16 × 6, since a row's top is 16 times its index.
		assertEquals(96, walker.getY(), 0);
		assertTrue(walker.getdX() < 0);
		// 112 is 16 × 7, so the walker has not passed into tile 8.
		assertTrue(walker.getX() <= 112);
		assertFalse(faller.isAlive());
		assertTrue(far.isSleeping());
		assertEquals(96, far.getY(), 0);
		// With one walker on these ten tiles, a count above two would mean some tile still lists
		// it after it moved on.
		int standing = 0;
		for (int x = 0; x < 10; x++)
			standing += map.getTile(x, 7).collidingCreatures().size();
		assertTrue(standing <= 2);
	}

	@Test
	public void creaturesThatMeetTurnRound() throws IOException {
		LevelMap map = flat();
		ColoredShellEnemy left = new ColoredShellEnemy(64, 96, ShellColor.RED);
		ColoredShellEnemy right = new ColoredShellEnemy(100, 96, ShellColor.BLUE);
		left.wakeUp(false);
		right.wakeUp(true);
		step(map, 60, left, right);
		assertTrue(left.getdX() < 0 && right.getdX() > 0);
		step(map, 60, left, right);
		// They start 36 px apart (100 − 64), so a wider gap now shows them moving apart.
		assertTrue(right.getX() - left.getX() > 36);
	}

	@Test
	public void itemsTurnNoCreatureRound() throws IOException {
		flat();
		// A shell that is not resting is kicked left in its constructor, with kick(false, 0)
		// setting dx = −SPEED = −0.2, so dx < 0 at the end means neither meeting reversed it.
		KickableShell shell = new KickableShell(64, 96, false, ShellColor.RED);
		PowerUp mushroom = new PowerUp(64, 96, false);
		shell.creatureCollide(new SpinningItem(64, 96));
		mushroom.creatureCollide(shell);
		assertTrue(shell.getdX() < 0 && mushroom.getdX() > 0);
	}

	@Test
	public void aThunderballKnocksACreatureOffEvenAFlyer() throws IOException {
		LevelMap map = flat();
		WingedEnemy flyer = new WingedEnemy(64, 64);
		flyer.wakeUp(true);
		Thunderball ball = new Thunderball(64, 64, 1, false);
		flyer.creatureCollide(ball);
		assertTrue(flyer.isFlipped() && ball.isFlipped());
		// startGame reset the score to 0, so this 200 comes from the one knock-off.
		assertEquals(200, GameStats.getScore());
		// WingedEnemy.flip turns gravity back on, so the flyer drops and dies within 90 frames.
		step(map, 90, flyer);
		assertFalse(flyer.isAlive());
	}

	@Test
	public void aMovingShellScoresOnlyForWhatItKnocksOffAndAThunderballKnocksItOff() throws IOException {
		flat();
		KickableShell shell = new KickableShell(64, 96, false, ShellColor.RED);
		// In KickableShell.creatureCollide, points come only when flip() leaves the other creature
		// flipped, so the plant gives none.
		shell.creatureCollide(new PiranhaPlant(64, 96));
		assertEquals(0, GameStats.getScore());
		Thunderball ball = new Thunderball(64, 96, 1, false);
		// The shell's own knock-off branch skips any Thunderball, so this meeting goes through
		// Creature.creatureCollide, which flips both and scores 200.
		shell.creatureCollide(ball);
		assertTrue(shell.isFlipped() && ball.isFlipped());
		assertEquals(200, GameStats.getScore());
	}

	@Test
	public void stompsDependOnTheCreature() throws IOException {
		LevelMap map = flat();
		sam().setPosition(5, 6);
		WingedEnemy winged = new WingedEnemy(0, 0);
		stomp(map, winged);
		assertTrue(winged.isAlive() && !winged.canFly);
		stomp(map, winged);
		assertFalse(winged.isAlive());
		ShellEnemy hopper = new ShellEnemy(0, 0);
		stomp(map, hopper);
		assertTrue(hopper.isAlive() && !hopper.canFly);
		// ShellEnemy.jumpedOn calls kill only once canFly is false, which is why the hopper needs
		// two stomps.
		stomp(map, hopper);
		assertFalse(hopper.isAlive());
		ColoredShellEnemy turtle = new ColoredShellEnemy(0, 0, ShellColor.RED);
		stomp(map, turtle);
		assertFalse(turtle.isAlive());
		// The turtle's shell is queued in creaturesToAdd, not creatures, as its last entry. A
		// resting shell has dx of 0, so isMoving is false.
		List<Creature> added = map.creaturesToAdd();
		assertFalse(((KickableShell) added.get(added.size() - 1)).isMoving());
		Bouncer bouncer = new Bouncer(0, 0);
		stomp(map, bouncer);
		assertFalse(bouncer.isAlive());
		// Sam is still big after the Bouncer, so the size change that follows comes from the
		// SpikedEnemy, whose own jumpedOn does nothing.
		assertTrue(sam().isBig());
		stomp(map, new SpikedEnemy(0, 0));
		assertTrue(sam().isSmall());
	}

	@Test
	public void creaturesMoveByTheirKind() throws IOException {
		LevelMap map = flat();
		WingedEnemy flyer = new WingedEnemy(32, 32);
		Bouncer bouncer = new Bouncer(64, 96);
		ShellEnemy hopper = new ShellEnemy(96, 96);
		SpringRegion spring = new SpringRegion(128, 80);
		BigMushroom mushroom = new BigMushroom(160, 96);
		for (Creature creature : new Creature[]{flyer, bouncer, hopper})
			creature.wakeUp(true);
		float lowest = 0;
		for (int i = 0; i < 60; i++) {
			step(map, 1, flyer, bouncer, hopper, spring, mushroom);
			// y grows downward, so the greatest y seen is the flyer's lowest point. With gravity
			// factor 0, only its cosine dy moves it.
			lowest = Math.max(lowest, flyer.getY());
		}
		assertTrue(lowest < 64);
		// Each one must be above 90 or on the way up at the end; the ShellEnemy calls hop(map,
		// 0.3f) on every update while canFly holds.
		assertTrue(bouncer.getY() < 90 || bouncer.getdY() < 0);
		assertTrue(hopper.getY() < 90 || hopper.getdY() < 0);
		// The spring starts rising with dy = −0.25, and its update kills it once dy is exactly 0.
		assertFalse(spring.isAlive());
		// The BigMushroom ends 16 px above where it was placed (96 − 16 = 80), and Anfassbar is
		// set.
		assertEquals(80, mushroom.getY(), 0);
		assertTrue(mushroom.Anfassbar);
	}

	@Test
	public void bumpingABlockFlipsWhatStandsOnItAndBigSamBreaksIt() throws IOException {
		LevelMap map = flat("", "", "", "", " BB");
		// a shell across both blocks; Sam bumps the right-hand one
		KickableShell shell = new KickableShell(24, 48, true, ShellColor.RED);
		map.creatures().add(shell);
		play(map, 3);
		sam().DoJump();
		play(map, 12);
		assertTrue(shell.isFlipped());
		// A null tile (2, 4) shows that the bumped block broke, on top of flipping the shell.
		assertNull(map.getTile(2, 4));
	}

	@Test
	public void aBigCreaturesLevelPlaysWithItsWalkersPlantsAndBombs() throws IOException {
		LevelMap map = load("#bigcreatures", "", "", "", "", " w   t   x", GROUND);
		sam().setPosition(2, 4);
		play(map, 30);
		// w, t and x load as WalkingEnemy, ThrowingPlant and Bomb, in the order MapLoaderTest
		// checks; the list still holds three after 30 frames with #bigcreatures set.
		assertEquals(3, map.creatures().size());
	}
}
