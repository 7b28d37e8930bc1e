package com.torrevan.core;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.torrevan.objects.base.Creature;
import com.torrevan.objects.base.Tile;
import com.torrevan.objects.creatures.BigMushroom;
import com.torrevan.objects.creatures.Bomb;
import com.torrevan.objects.creatures.Bouncer;
import com.torrevan.objects.creatures.Fireball;
import com.torrevan.objects.creatures.OrbitingGhost;
import com.torrevan.objects.creatures.PiranhaPlant;
import com.torrevan.objects.creatures.Platform;
import com.torrevan.objects.creatures.PowerUp;
import com.torrevan.objects.creatures.ShellEnemy;
import com.torrevan.objects.creatures.SpikedEnemy;
import com.torrevan.objects.creatures.SpinningItem;
import com.torrevan.objects.creatures.ThrowingPlant;
import com.torrevan.objects.creatures.TriggerPlatform;
import com.torrevan.objects.creatures.WalkingEnemy;
import com.torrevan.objects.creatures.WingedEnemy;
import com.torrevan.objects.creatures.platy.ColoredShellEnemy;
import com.torrevan.objects.creatures.platy.KickableShell;
import com.torrevan.objects.creatures.platy.ShellTypes.ShellColor;
import com.torrevan.objects.tiles.BreakableBlock;
import com.torrevan.objects.tiles.CyclingTile;
import com.torrevan.objects.tiles.DoubleSwingTile;
import com.torrevan.objects.tiles.LockTile;
import com.torrevan.objects.tiles.QuestionBlock;
import com.torrevan.objects.tiles.RandomTile;
import com.torrevan.objects.tiles.RotatingBlock;
import com.torrevan.objects.tiles.StaticTile;
import com.torrevan.objects.tiles.SwingTile;
import com.torrevan.tools.EncryptedMapLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipInputStream;

/**
 * Reads maps from plain text, one line each:
 * - A line starting with '#' sets up the level (numbers in tiles): "#background n", "#music file",
 *   "#moretime n", "#parallax", "#nowave", "#bigcreatures", "#start x y", "#water x y width height",
 *   "#checkpoint x y". "#behind" and "#front" start the layers drawn behind and in front of the
 *   level: the rows after them belong to that layer.
 * - Every other line is a row of tiles from the top, one char per 16-px tile. ' ' and '.' are empty.
 *   From 'À' (U+00C0) on, a char is the tile sheet's region (char - 'À') of TextureAssets.RegionList:
 *   solid in the level, a picture in the layers. Special tiles: 'B' breakable block, 'C' breakable
 *   block holding coins, '?' question block with a coin, '!' question block with a power-up,
 *   'O' rotating block, 'Y' cycling tile, 'L' lock tile, '*' swing tile, '+' double swing tile,
 *   '~' random tile. Creatures (the level only): 'w' walking enemy, 'f' winged enemy, 'h' shell enemy,
 *   's' spiked enemy, 'j' bouncer, 'r' 'b' 'k' red, blue and black turtles, '1' '2' '3' their shells,
 *   'g' spinning item (the goal, and a level marker on the world map), 'c' coin, 'm' power-up,
 *   'u' extra life, 'P' big mushroom, 't' throwing plant, 'p' piranha plant, 'o' orbiting ghost,
 *   'x' bomb, '-' moving platform, '=' solid moving platform, '_' falling platform,
 *   'T' trigger platform.
 */
public class MapLoader {

	public static boolean bigCreatures;

	private static final char FIRST_REGION = '\u00C0';
	// breakable blocks wear the sheet's first region
	private static final int BRICK_REGION = 0;
	private static final int BRICK_COINS = 10;
	private static final String TILE_CHARS = "BC?!OYL*+~";
	private static final String BEHIND = "#behind";
	private static final String FRONT = "#front";

	public static LevelMap loadMap(String name) throws IOException {
		return loadMap(readLines(name));
	}

	public static LevelMap loadOtherMaps(String name, boolean background) throws IOException {
		return loadOtherMaps(readLines(name), background);
	}

	public static LevelMap loadMap(ArrayList<String> lines) throws IOException {
		bigCreatures = false;
		List<String> rows = layer(lines, null);
		LevelMap map = newMap(rows);
		for (String line : lines) {
			if (line.startsWith("#"))
				applySetting(map, line.substring(1).trim().split("\\s+"));
		}
		Creature.map = map;
		place(map, rows, true, 0, true);
		return map;
	}

	/**
	 * The layer drawn behind the level (background) or in front of it.
	 */
	public static LevelMap loadOtherMaps(ArrayList<String> lines, boolean background) throws IOException {
		List<String> rows = layer(lines, background ? BEHIND : FRONT);
		LevelMap map = newMap(rows);
		place(map, rows, false, 0, true);
		return map;
	}

	/**
	 * After a death: the level's creatures again, from the checkpoint's column on.
	 */
	public static void reLoadMap(LevelMap map, String name, int xTile) {
		map.creatures().clear();
		map.creaturesToAdd().clear();
		map.relevantCreatures().clear();
		map.platforms().clear();
		Creature.map = map;
		try {
			place(map, layer(readLines(name), null), true, xTile, false);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static ArrayList<String> readLines(String name) throws IOException {
		ZipInputStream zip = EncryptedMapLoader.DecryptAndDecompressMap(name, name);
		if (zip == null)
			throw new IOException("no map " + name);
		ArrayList<String> lines = new ArrayList<>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(zip, StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null)
				lines.add(line);
		}
		return lines;
	}

	/**
	 * The rows after the given section line, or the level's rows before any section.
	 */
	private static List<String> layer(List<String> lines, String section) {
		List<String> rows = new ArrayList<>();
		String current = null;
		for (String line : lines) {
			if (line.trim().equals(BEHIND) || line.trim().equals(FRONT))
				current = line.trim();
			else if (!line.startsWith("#") && (section == null ? current == null : section.equals(current)))
				rows.add(line);
		}
		return rows;
	}

	private static LevelMap newMap(List<String> rows) {
		int width = 1;
		for (String row : rows)
			width = Math.max(width, row.length());
		return new LevelMap(width, Math.max(1, rows.size()));
	}

	private static void applySetting(LevelMap map, String[] setting) throws IOException {
		switch (setting[0]) {
			case "background":
				map.setBackgroundNummer(Integer.parseInt(setting[1]));
				break;
			case "music":
				map.setLevelMusic(setting[1]);
				break;
			case "moretime":
				map.setMoreTime(Integer.parseInt(setting[1]));
				break;
			case "parallax":
				map.setParallax(true);
				break;
			case "nowave":
				map.setNoWave(true);
				break;
			case "bigcreatures":
				map.setBigCreatures(true);
				bigCreatures = true;
				break;
			case "start":
				map.setCustomPlayerPositionInfos(Integer.parseInt(setting[1]), Integer.parseInt(setting[2]));
				break;
			case "water":
				map.addWaterZone(new Rectangle(Integer.parseInt(setting[1]), Integer.parseInt(setting[2]),
						Integer.parseInt(setting[3]), Integer.parseInt(setting[4])));
				break;
			case "checkpoint":
				map.addCheckpoint(Integer.parseInt(setting[1]), Integer.parseInt(setting[2]));
				break;
			case "behind":
			case "front":
				break;
			default:
				throw new IOException("unknown map setting " + setting[0]);
		}
	}

	/**
	 * Column by column, so the creatures stand in the list from left to right. Creatures belong to
	 * the level only.
	 */
	private static void place(LevelMap map, List<String> rows, boolean level, int fromXTile, boolean withTiles)
			throws IOException {
		for (int x = fromXTile; x < map.getWidth(); x++) {
			for (int y = 0; y < rows.size(); y++) {
				if (x >= rows.get(y).length())
					continue;
				char c = rows.get(y).charAt(x);
				int px = MapRenderer.tilesToPixels(x);
				int py = MapRenderer.tilesToPixels(y);
				if (c == ' ' || c == '.') {
					continue;
				} else if (c >= FIRST_REGION) {
					TextureRegion region = TextureAssets.RegionList.get(c - FIRST_REGION);
					if (withTiles && level)
						map.setTileWithImage(x, y, region, c);
					else if (withTiles)
						map.setTile(x, y, new StaticTile(px, py, region));
				} else if (TILE_CHARS.indexOf(c) >= 0) {
					if (withTiles) {
						Tile tile = specialTile(c, px, py);
						tile.setCode(c);
						map.setTile(x, y, tile);
						map.animatedTiles().add(tile);
					}
				} else if (level) {
					Creature creature = creature(c, px, py);
					if (creature == null)
						throw new IOException("unknown map char '" + c + "'");
					map.creatures().add(creature);
				}
			}
		}
	}

	private static Tile specialTile(char c, int x, int y) {
		switch (c) {
			case 'B':
				return new BreakableBlock(x, y, TextureAssets.RegionList.get(BRICK_REGION), 0);
			case 'C':
				return new BreakableBlock(x, y, TextureAssets.RegionList.get(BRICK_REGION), BRICK_COINS);
			case '?':
				return new QuestionBlock(x, y, true, false);
			case '!':
				return new QuestionBlock(x, y, false, true);
			case 'O':
				return new RotatingBlock(x, y);
			case 'Y':
				return new CyclingTile(x, y);
			case 'L':
				return new LockTile(x, y);
			case '*':
				return new SwingTile(x, y);
			case '+':
				return new DoubleSwingTile(x, y);
			case '~':
				return new RandomTile(x, y);
			default:
				return null;
		}
	}

	private static Creature creature(char c, int x, int y) {
		switch (c) {
			case 'w':
				return new WalkingEnemy(x, y);
			case 'f':
				return new WingedEnemy(x, y);
			case 'h':
				return new ShellEnemy(x, y);
			case 's':
				return new SpikedEnemy(x, y);
			case 'j':
				return new Bouncer(x, y);
			case 'r':
				return new ColoredShellEnemy(x, y, ShellColor.RED);
			case 'b':
				return new ColoredShellEnemy(x, y, ShellColor.BLUE);
			case 'k':
				return new ColoredShellEnemy(x, y, ShellColor.BLACK);
			case '1':
				return new KickableShell(x, y, true, ShellColor.RED);
			case '2':
				return new KickableShell(x, y, true, ShellColor.BLUE);
			case '3':
				return new KickableShell(x, y, true, ShellColor.BLACK);
			case 'g':
				return new SpinningItem(x, y);
			case 'c':
				return new Fireball(x, y);
			case 'm':
				return new PowerUp(x, y, false);
			case 'u':
				return new PowerUp(x, y, true);
			case 'P':
				return new BigMushroom(x, y);
			case 't':
				return new ThrowingPlant(x, y);
			case 'p':
				return new PiranhaPlant(x, y);
			case 'o':
				return new OrbitingGhost(x, y);
			case 'x':
				return new Bomb(x, y, -1);
			case '-':
				return new Platform(x, y, false, true);
			case '=':
				return new Platform(x, y, false, false);
			case '_':
				return new Platform(x, y, true, true);
			case 'T':
				return new TriggerPlatform(x, y);
			default:
				return null;
		}
	}
}
