/*
 * Tests MapLoader on map text given directly as lines or, through GameTest's level field, read as
 * a numbered map. The tests cover how each char becomes a tile or a creature, how # lines set up
 * the level, how the #behind and #front sections load as separate layers, which inputs throw
 * IOException, and how reLoadMap rebuilds the creatures from a checkpoint column.
 */
package com.torrevan;

import com.torrevan.core.*;
import com.torrevan.objects.base.*;
import com.torrevan.objects.creatures.*;
import com.torrevan.objects.creatures.platy.*;
import com.torrevan.objects.creatures.platy.ShellTypes.ShellColor;
import com.torrevan.objects.tiles.*;
import java.io.*;
import java.util.*;
import org.junit.*;

import static org.junit.Assert.*;

public class MapLoaderTest extends GameTest {

	@Test
	public void everyCharBecomesItsTileOrCreature() throws IOException {
		// The first map row holds one tile per char, where the space and the dot give no tile. The
		// second holds one creature per char, so creature i sits at x = 16i.
		LevelMap map = load("#water 0 0 40 3", "BC?!OYL*+~Á .", "wfhsjrbk123gcmuPtpox-=_T");
		Class<?>[] tiles = {BreakableBlock.class, BreakableBlock.class, QuestionBlock.class, QuestionBlock.class,
				RotatingBlock.class, CyclingTile.class, LockTile.class, SwingTile.class, DoubleSwingTile.class,
				RandomTile.class, Tile.class};
		for (int x = 0; x < tiles.length; x++)
			assertEquals(tiles[x], map.getTile(x, 0).getClass());
		assertEquals(10, map.animatedTiles().size());
		assertSame(TextureAssets.RegionList.get(1), map.getTile(10, 0).getImage());
		assertTrue(map.getTile(10, 0).isCollidable());
		assertNull(map.getTile(11, 0));
		assertNull(map.getTile(12, 0));
		// ? and ! both load as QuestionBlock and differ only in their content flags.
		assertTrue(((QuestionBlock) map.getTile(2, 0)).hasFireball);
		assertTrue(((QuestionBlock) map.getTile(3, 0)).hasMushroom);

		Class<?>[] creatures = {WalkingEnemy.class, WingedEnemy.class, ShellEnemy.class, SpikedEnemy.class,
				Bouncer.class, ColoredShellEnemy.class, ColoredShellEnemy.class, ColoredShellEnemy.class,
				KickableShell.class, KickableShell.class, KickableShell.class, SpinningItem.class, Fireball.class,
				PowerUp.class, PowerUp.class, BigMushroom.class, ThrowingPlant.class, PiranhaPlant.class,
				OrbitingGhost.class, Bomb.class, Platform.class, Platform.class,
				Platform.class, TriggerPlatform.class};
		assertEquals(creatures.length, map.creatures().size());
		for (int x = 0; x < creatures.length; x++) {
			Creature creature = map.creatures().get(x);
			assertEquals(creatures[x], creature.getClass());
			assertEquals(16 * x, creature.getX(), 0);
		}
		// Chars r, b and k (creatures 5 to 7) give red, blue and black turtles.
		ShellColor[] colors = {ShellColor.RED, ShellColor.BLUE, ShellColor.BLACK};
		for (int i = 0; i < 3; i++)
			assertEquals(colors[i], ((ColoredShellEnemy) map.creatures().get(5 + i)).getShellColor());
		// u (creature 14) gives the 1-UP and m (13) the plain PowerUp.
		assertTrue(((PowerUp) map.creatures().get(14)).is1UP());
		assertFalse(((PowerUp) map.creatures().get(13)).is1UP());
		// -, = and _ give the three Platform kinds: jump-through, solid and falling.
		Platform moving = (Platform) map.creatures().get(20), solid = (Platform) map.creatures().get(21),
				falling = (Platform) map.creatures().get(22);
		assertTrue(moving.canJumpThrough() && !moving.mayFall());
		assertFalse(solid.canJumpThrough() || solid.mayFall());
		assertTrue(falling.mayFall());
		// Loading leaves the static Creature.map on the new map, which creatures built later act
		// on.
		assertSame(map, Creature.map);
	}

	@Test
	public void settingsLinesSetUpTheLevel() throws IOException {
		// #bigcreatures also sets the static MapLoader.bigCreatures, and the next load without
		// that line clears it.
		LevelMap map = load("#background 3", "#music song", "#moretime 20", "#parallax", "#nowave",
				"#bigcreatures", "#start 4 5", "#water 1 2 3 4", "#checkpoint 7 5", "ÀÀÀ", "", "ÀÀÀÀÀ");
		assertEquals(3, map.BackgroundNummer);
		assertEquals("song", map.LevelMusicString);
		assertEquals(20, map.moreTime);
		assertTrue(map.parallax && map.noWave && map.bigCreatures && MapLoader.bigCreatures);
		assertEquals(4, map.playerStartXTile);
		assertEquals(5, map.playerStartYTile);
		assertEquals(Arrays.asList(new com.badlogic.gdx.math.Rectangle(1, 2, 3, 4)), map.waterZones());
		// Width is the longest row, ÀÀÀÀÀ; height counts the three map rows, including the empty
		// one, and not the # lines.
		assertEquals(5, map.getWidth());
		assertEquals(3, map.getHeight());
		load("À");
		assertFalse(MapLoader.bigCreatures);
	}

	@Test
	public void layersHoldPicturesButNoCreatures() throws IOException {
		// Lines before #behind form the level, those between #behind and #front the back layer,
		// and those after #front the front layer.
		java.util.ArrayList<String> lines = new java.util.ArrayList<>(Arrays.asList(
				"À w", "#behind", "ÀB w", "#front", " Á"));
		LevelMap level = MapLoader.loadMap(lines);
		LevelMap behind = MapLoader.loadOtherMaps(lines, true);
		LevelMap front = MapLoader.loadOtherMaps(lines, false);
		assertEquals(1, level.getHeight());
		// Only the w in the level's own row makes a creature; the w in the back layer makes none.
		assertEquals(1, level.creatures().size());
		assertTrue(behind.getTile(0, 0) instanceof StaticTile);
		// Back-layer tiles are StaticTile and not collidable, yet B still loads as BreakableBlock.
		assertFalse(behind.getTile(0, 0).isCollidable());
		assertTrue(behind.getTile(1, 0) instanceof BreakableBlock);
		assertTrue(behind.creatures().isEmpty());
		assertNull(front.getTile(0, 0));
		assertSame(TextureAssets.RegionList.get(1), front.getTile(1, 0).getImage());
	}

	@Test
	public void unknownCharsSettingsAndMissingMapsFail() {
		// y and a are not map chars, and #sunshine is no setting.
		for (String row : new String[]{"À y", "À a"})
			assertThrows(IOException.class, () -> load(row));
		assertThrows(IOException.class, () -> load("#sunshine 1", "À"));
		// With level null, the real loader runs, and it fails both for the level and for its
		// layers.
		level = null;
		assertThrows(IOException.class, () -> MapLoader.loadMap("1"));
		assertThrows(IOException.class, () -> MapLoader.loadOtherMaps("1", true));
	}

	@Test
	public void reloadingPutsBackTheCreaturesFromTheCheckpointOn() throws IOException {
		// w at tiles 0 and 8 and c at tile 4.
		level = Arrays.asList("w   c   w", "ÀÀÀÀÀÀÀÀÀ");
		LevelMap map = MapLoader.loadMap("2");
		// A killed creature and a queued Fireball are state that the reload has to throw away.
		map.creatures().get(0).kill();
		map.creaturesToAdd().add(new Fireball(0, 0));
		MapLoader.reLoadMap(map, "2", 4);
		// Only creatures from tile 4 onward come back, the c at 64 = 16 × 4 and the w at tile 8;
		// the queue is empty and the tiles remain.
		assertEquals(2, map.creatures().size());
		assertEquals(64, map.creatures().get(0).getX(), 0);
		assertTrue(map.creaturesToAdd().isEmpty());
		assertNotNull(map.getTile(0, 1));
	}
}
