/*
 * Builds small maps from text lines, where characters place walls, blocks, enemies and shells,
 * then plays frames and checks Sam's movement, collisions, items, form changes and coin counting.
 * Several tests call collideWith directly with a creature built at Sam's own position, which
 * triggers one interaction without depending on movement. Sections within a test call Reset and
 * setPosition, so state from earlier frames does not carry over.
 */
package com.torrevan;

import com.badlogic.gdx.Input.Keys;
import com.torrevan.core.*;
import com.torrevan.gui.*;
import com.torrevan.objects.base.*;
import com.torrevan.objects.creatures.*;
import com.torrevan.objects.creatures.platy.*;
import com.torrevan.objects.particles.*;
import java.io.*;
import java.util.*;
import java.util.stream.Collectors;
import org.junit.*;

import static org.junit.Assert.*;

// Sam and what he meets, on maps from lines
public class SamPlayerTest extends GameTest {
	/**
	 * Returns the first creature of the given class in the map's creature list, or null when there
	 * is none; tests use the null to check that short-lived effects have been removed.
	 */
	private <T extends Creature> T find(LevelMap map, Class<T> type) {
		for (Creature creature : map.creatures())
			if (type.isInstance(creature))
				return type.cast(creature);
		return null;
	}

	@Test
	public void samWalksRunsAndJumps() throws IOException {
		LevelMap map = flat();
		sam().WalkRight();
		play(map, 60);
		// The distance walked in 60 frames is the baseline, and running with DoRun over the same
		// frames must go more than 10 further.
		float walked = sam().getX();
		// Smaller y is higher: 96 is Sam's resting y, a jump must take him above y 48 within 15
		// frames, and he must land back on 96.
		assertEquals(96, sam().getY(), 0);

		sam().Reset();
		sam().setPosition(2, 6);
		sam().WalkRight();
		sam().DoRun();
		play(map, 60);
		assertTrue(sam().getX() > walked + 10);

		sam().Reset();
		play(map, 5);
		sam().DoJump();
		play(map, 15);
		assertTrue(sam().getY() < 96 - 48);
		play(map, 60);
		assertEquals(96, sam().getY(), 0);
		assertFalse(sam().isJumping());
	}

	@Test
	public void crouchingSamDoesNotTurn() {
		// While DOWN is held, RIGHT must not clear left; once DOWN is released, the same key turns
		// him.
		sam().keyPressed(Keys.LEFT);
		sam().keyPressed(Keys.DOWN);
		sam().keyPressed(Keys.RIGHT);
		assertTrue(sam().left);
		sam().keyReleased(Keys.DOWN);
		sam().keyPressed(Keys.RIGHT);
		assertFalse(sam().left);
	}

	@Test
	public void wallsStopSam() throws IOException {
		// The wall character follows six spaces on the seventh line, and walking right stops Sam
		// at x 80, give or take 1.
		LevelMap map = flat("", "", "", "", "", "", "      À");
		sam().WalkRight();
		play(map, 60);
		assertEquals(80, sam().getX(), 1);
	}

	@Test
	public void inWaterSamSwimsUpAgainMidway() throws IOException {
		// On dry land a second DoJump during a jump leaves dY unchanged; in water the second
		// DoJump lowers dY, so he gains upward speed again.
		LevelMap dry = flat();
		play(dry, 5);
		sam().DoJump();
		sam().StopDoJump();
		play(dry, 5);
		float rising = sam().getdY();
		sam().DoJump();
		assertEquals(rising, sam().getdY(), 0);

		LevelMap wet = load("#water 0 0 25 7", "", "", "", "", "", "", "", GROUND);
		sam().Reset();
		play(wet, 5);
		assertTrue(sam().isInWater());
		sam().DoJump();
		sam().StopDoJump();
		play(wet, 5);
		rising = sam().getdY();
		sam().DoJump();
		assertTrue(sam().getdY() < rising);
	}

	@Test
	public void aStompSmashesAWalker() throws IOException {
		// Sam starts above the walker, which follows four spaces on the seventh line. The stomp
		// makes it non-collidable at once, bounces Sam up with negative dY, scores 200 and adds a
		// FloatingScore; the walker stops being alive only after 30 more frames.
		LevelMap map = flat("", "", "", "", "", "", "    w");
		sam().setPosition(4, 3);
		play(map, 30);
		WalkingEnemy walker = find(map, WalkingEnemy.class);
		assertFalse(walker.isCollidable());
		assertTrue(sam().getdY() < 0);
		assertTrue(sam().isAlive());
		assertEquals(200, GameStats.getScore());
		assertNotNull(find(map, FloatingScore.class));
		play(map, 30);
		assertFalse(walker.isAlive());
	}

	@Test
	public void aCoinSparklesInPlaceAndAStompRaisesDriftingDust() throws IOException {
		LevelMap map = flat();
		play(map, 5);
		int x = (int) sam().getX(), y = (int) sam().getY();
		// A Fireball collision produces the coin sparkles, and setting jumping with a small
		// downward dY of 0.1 makes the WalkingEnemy collision a stomp, which raises the dust.
		sam().collideWith(map, new Fireball(x, y));
		sam().setIsJumping(true);
		sam().setdY(0.1f);
		sam().collideWith(map, new WalkingEnemy(x, y));
		play(map, 1);
		List<Creature> sparkles = map.creatures().stream().filter(c -> c instanceof CoinBurst).collect(Collectors.toList());
		List<Creature> dust = map.creatures().stream().filter(c -> c instanceof StompDust).collect(Collectors.toList());
		// One frame later there are 4 sparkles and 8 dust puffs. After 6 frames the first sparkle
		// shows a later SparkleFrames image at the same y, while the puffs' summed y has dropped
		// by more than 1; after 12 more frames both kinds are gone.
		assertEquals(4, sparkles.size());
		assertEquals(8, dust.size());
		float sparkleY = sparkles.get(0).getY(), dustY = 0;
		for (Creature puff : dust)
			dustY += puff.getY();
		play(map, 6);
		assertTrue(Arrays.asList(TextureAssets.SparkleFrames).indexOf(sparkles.get(0).getImage()) > 0);
		assertEquals(sparkleY, sparkles.get(0).getY(), 0);
		for (Creature puff : dust)
			dustY -= puff.getY();
		assertTrue(dustY > 1);
		play(map, 12);
		assertNull(find(map, CoinBurst.class));
		assertNull(find(map, StompDust.class));
	}

	@Test
	public void aKickedShellFlipsCreaturesAndBreaksBlocks() throws IOException {
		// Shell at column 4, walker at 9 and block B at 14 of the seventh line. Walking right for
		// 50 frames Sam kicks the shell, which flips the walker, clears tile (14, 6) and comes
		// back with dX below 0.
		LevelMap map = flat("", "", "", "", "", "", "    3    w    B");
		sam().WalkRight();
		play(map, 50);
		KickableShell shell = find(map, KickableShell.class);
		assertTrue(shell.isMoving());
		assertTrue(find(map, WalkingEnemy.class).isFlipped());
		assertNull(map.getTile(14, 6));
		assertTrue(shell.getdX() < 0);
		assertTrue(sam().isBig());
	}

	@Test
	public void aQuestionBlockGivesWhatSamsFormNeeds() throws IOException {
		// Gift expected for each form index: small gets a PowerUp that is not a 1-UP, big gets a
		// BigMushroom, and thunder gets a PowerUp that is a 1-UP.
		Class<?>[] gifts = {PowerUp.class, BigMushroom.class, PowerUp.class};
		for (int form = 0; form < 3; form++) {
			// The block follows two spaces on the fourth line, above Sam at (2, 6), so jumping
			// from there hits it.
			LevelMap map = flat("", "", "", "  !");
			sam().Reset();
			sam().setPosition(2, 6);
			if (form == 0) sam().makeSmall();
			if (form == 1) sam().makeBig();
			if (form == 2) sam().makeThunder();
			play(map, 5);
			sam().DoJump();
			play(map, 10);
			Creature gift = find(map, gifts[form].asSubclass(Creature.class));
			assertNotNull(gift);
			if (gift instanceof PowerUp)
				assertEquals(form == 2, ((PowerUp) gift).is1UP());
		}
	}

	@Test
	public void damageTakesSamFromThunderToBigToSmallToDead() throws IOException {
		LevelMap map = flat();
		sam().makeThunder();
		play(map, 5);
		// One walker is used for all four hits. Thunder drops to big; an immediate second hit
		// leaves him big, and zeroing samBlink before each later hit lets it count, taking him
		// from big to small and then to dead.
		WalkingEnemy walker = new WalkingEnemy((int) sam().getX(), (int) sam().getY());
		sam().collideWith(map, walker);
		assertTrue(sam().isBig() && !sam().isThunderMan());
		sam().collideWith(map, walker);
		assertTrue(sam().isBig());
		sam().samBlink = 0;
		sam().collideWith(map, walker);
		assertTrue(sam().isSmall() && sam().isAlive());
		sam().samBlink = 0;
		sam().collideWith(map, walker);
		assertFalse(sam().isAlive());
		assertEquals(3, sam().getHealth());
	}

	@Test
	public void itemsGrowSamAndCount() throws IOException {
		LevelMap map = flat();
		sam().makeSmall();
		int x = (int) sam().getX(), y = (int) sam().getY();
		// Each item is built at Sam's position with Anfassbar set. In turn: the PowerUp makes
		// small Sam big, the BigMushroom makes him thunder and sets thunderballsUebrig to
		// startThunderballs, the 1-UP raises health from 2 to 3, and the Fireball adds one coin.
		PowerUp grow = new PowerUp(x, y, false);
		grow.Anfassbar = true;
		sam().collideWith(map, grow);
		assertTrue(sam().isBig());
		BigMushroom thunder = new BigMushroom(x, y);
		thunder.Anfassbar = true;
		sam().collideWith(map, thunder);
		assertTrue(sam().isThunderMan());
		assertEquals(Thunderball.startThunderballs, Thunderball.thunderballsUebrig);
		sam().setHealth(2);
		PowerUp life = new PowerUp(x, y, true);
		life.Anfassbar = true;
		sam().collideWith(map, life);
		assertEquals(3, sam().getHealth());
		sam().collideWith(map, new Fireball(x, y));
		assertEquals(1, GameStats.getCoins());
	}

	@Test
	public void theLastThunderballMakesSamBigAgain() throws IOException {
		LevelMap map = flat();
		sam().makeThunder();
		// With one thunderball left, SHIFT_RIGHT queues a Thunderball in creaturesToAdd and drops
		// Sam from thunder to big.
		Thunderball.thunderballsUebrig = 1;
		sam().keyPressed(Keys.SHIFT_RIGHT);
		assertTrue(map.creaturesToAdd().get(0) instanceof Thunderball);
		assertFalse(sam().isThunderMan());
		assertTrue(sam().isBig());
	}

	@Test
	public void everyFiftiethCoinIsAnExtraLife() throws IOException {
		flat();
		// 49 coins leave health at 2 and the 50th raises it to 3; after resetCoins another 49 give
		// nothing, so counting restarts from zero.
		sam().setHealth(2);
		for (int coin = 1; coin < 50; coin++)
			GameStats.addCoins(1);
		assertEquals(2, ScreenManager.player.getHealth());
		GameStats.addCoins(1);
		assertEquals(3, ScreenManager.player.getHealth());
		GameStats.resetCoins();
		for (int coin = 1; coin < 50; coin++)
			GameStats.addCoins(1);
		assertEquals(3, ScreenManager.player.getHealth());
	}
}
