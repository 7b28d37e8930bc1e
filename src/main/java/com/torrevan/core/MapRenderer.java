/*
 * Renders one frame of a tile-based level. It works out a scroll offset that follows the player,
 * draws an optional full-screen backdrop, then draws the background, main and foreground tile
 * layers in that order, placing creatures and the player between them. Water zones, the HUD, touch
 * controls and an optional FPS counter are drawn after the layers. Static helpers convert between
 * pixels and 16-pixel tiles, find collidable tiles swept by a moving object, and draw aligned
 * text. draw stores the scroll offsets and visible tile range in static fields, so anything
 * reading them, such as drawStringDropShadowAsEntity, must run after draw in the same frame.
 */
package com.torrevan.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.torrevan.gui.TouchController;
import com.torrevan.gui.GameStats;
import com.torrevan.helper.AndroidKlassen.Point;
import com.torrevan.helper.AndroidKlassen.IntBounds;
import com.torrevan.objects.base.GameObject;
import com.torrevan.objects.base.Creature;
import com.torrevan.objects.base.SpriteObject;
import com.torrevan.objects.creatures.Platform;
import com.torrevan.objects.creatures.Thunderball;
import com.torrevan.objects.creatures.FloatingScore;
import com.torrevan.objects.creatures.Bomb;
import com.torrevan.objects.sam.SamPlayer;
import com.torrevan.screens.LevelScreen;
import com.torrevan.tools.StringCryptor;
import com.torrevan.tools.GameUtils;
import com.torrevan.tools.FontFactory;

import java.util.ArrayList;

public class MapRenderer {
	
	public static final int TILE_SIZE = 16;
	/**
	 * Must stay the base-2 logarithm of TILE_SIZE (2^4 = 16), because pixelsToTiles and
	 * tilesToPixels shift by it instead of dividing or multiplying.
	 */
	private static final int TILE_SIZE_BITS = 4;
	/**
	 * Created lazily on the first drawString call and then shared by every caller, since it is
	 * static.
	 */
	private static BitmapFont font;
	private static BitmapFont redFont;
	/**
	 * Visible tile range, recomputed by each draw call and reused for the water zones in the same
	 * call.
	 */
	private static int firstTileX;
	private static int lastTileX;
	private static int firstTileY;
	private static int lastTileY;
	public static boolean showFPS;
	
	private TextureRegion background;
	private final ArrayList<LevelMap> maps = new ArrayList<LevelMap>(3);
	private SamPlayer player;
	/**
	 * Player Y that the vertical camera follows; 0 acts as "not yet set", so the next frame seeds
	 * it from the player's current Y.
	 */
	private int AdjustYScroll = 0;
	private boolean drawHudEnabled = true;
	/**
	 * Screen offsets from the last draw call; adding them to a world pixel position gives its
	 * screen position.
	 */
	public static int xOffset;
	public static int yOffset;
	/**
	 * Frame counter for the wave animation; it advances only while water with waves is shown and
	 * the level is not paused.
	 */
	private int waveOffset = 0;
	
	/**
	 * Takes the player from ScreenManager at construction; setPlayer can replace it later.
	 */
	public MapRenderer() {
		player = ScreenManager.player;
	}
	
	public boolean isDrawHudEnabled() {
		return drawHudEnabled;
	}
	
	/**
	 * Screen-space text: no camera offset is added, so HUD text stays fixed while the map scrolls.
	 */
	public static void drawHudString(SpriteBatch spriteBatch, String string, int xOffset, int yOffset, int color, int align) {
		drawString(spriteBatch, string, xOffset, yOffset, 0, color, align);
	}

	/**
	 * Moves the start x left by an amount chosen from align and color, then adds xAdjustEntity;
	 * color 3 selects the second font, every other value uses the white one.
	 */
	private static void drawString(SpriteBatch spriteBatch, String string, int xOffset,
            int yOffset, int xAdjustEntity, int color, int align) {
		if (font == null)
            font = FontFactory.makeBitmapFont(8, Color.WHITE);
        if (redFont == null)
            redFont = FontFactory.makeBitmapFont(8, Color.valueOf(StringCryptor.Entschluessel("")));
        
        int xFinalOffset = 0;
        
        // align 0 shifts left by half the length (integer-divided) times a glyph width, e.g.
        // "12345" with color 0 gives 5/2*6 = 12 pixels. align -1 shifts by the full length times a
        // width, e.g. "300" with color 0 gives 3*8 = 24. Any other align leaves x unchanged.
        if (align == 0)  	
        	if (color == 1) 
        		xFinalOffset =string.length() / 2 * 6;
        	else if (color == 2)
        		xFinalOffset =string.length() / 2 * 8;
        	else
        		xFinalOffset =string.length() / 2 * 6;
        else if (align == -1)
        	if (color == 1) 
        		xFinalOffset = string.length() * 12;
        	else if (color == 2)
        		xFinalOffset =string.length() * 16;
        	else
        		xFinalOffset =string.length() * 8;
        	
        xOffset -= xFinalOffset;

        // For entity text this is the camera's xOffset, which turns a world x into a screen x.
        xOffset += xAdjustEntity;
        if (color == 3)
        	redFont.draw(spriteBatch,string, xOffset, yOffset);
        else
        	font.draw(spriteBatch, string, xOffset, yOffset);
        
	}
	
	public static void drawStringDropShadow(SpriteBatch spriteBatch, String string, int xOffset, int yOffset, int color, int align) {
		drawString(spriteBatch, string, xOffset, yOffset, 0, color, align);
	}
	
	/**
	 * Relies on the static xOffset from the most recent draw call, so calling it before draw has
	 * run this frame places the text with a stale offset.
	 */
	public static void drawStringDropShadowAsEntity(SpriteBatch spriteBatch, String string, int xOffset, int yOffset,int color, int align) {
		drawString(spriteBatch, string, xOffset, yOffset, MapRenderer.xOffset, color, align);
	}

	/**
	 * Tile coordinates (the first/last tile arguments and waterZone) are multiplied by TILE_SIZE
	 * to get pixels, then the draw offsets are added.
	 */
	public static void drawWaterZone(SpriteBatch spriteBatch, Rectangle waterZone, int drawXOffset, int drawYOffset,
			int waveAnimationOffset, boolean dontDrawWave, TextureRegion waterTexture, TextureRegion waveTexture, int firstTileX, int firstTileY, int lastTileX, int lastTileY) {
		// Visible area in tiles; the width includes lastTileX, while the height is lastTileY -
		// firstTileY.
		Rectangle drawRect = new Rectangle(firstTileX, firstTileY, lastTileX - firstTileX + 1, lastTileY - firstTileY);

		// The wave strip is only used while the zone's starting row in pixels is beyond
		// -drawYOffset; its height then shifts the water body by half, so the wave overlaps the
		// water's edge by half its height.
		int shift = -drawYOffset < waterZone.getY() * TILE_SIZE && !dontDrawWave ? waveTexture.getRegionHeight() : 0;

		// libGDX writes the overlap into drawRect, the third argument, so from here on drawRect
		// holds only the visible part of the zone.
		if (Intersector.intersectRectangles(drawRect, waterZone, drawRect)) {
			spriteBatch.draw(waterTexture, drawXOffset + drawRect.getX() * TILE_SIZE,
					drawYOffset + drawRect.getY() * TILE_SIZE + shift / 2,
					drawRect.getWidth() * TILE_SIZE,
					drawRect.getHeight() * TILE_SIZE - shift / 2);
		}

		if (dontDrawWave)
			return;
		
		// IntBounds.intersect is expected to clip intersectRect to the zone, so its left, top and
		// width below refer to the visible part only.
		IntBounds intersectRect = new IntBounds(firstTileX, firstTileY, lastTileX+1, lastTileY);
		if (!intersectRect.intersect(GameUtils.makeRoundedBounds(waterZone)))
			return;
		
		int wavePieceWidth = waveTexture.getRegionWidth();
		
		 int src1x = waveAnimationOffset / 11 * 65;  // wave source moves 65 pixels every 11 frames
         // Width of the first piece: what is left of the wave texture after src1x, capped at the
         // visible zone width. E.g. a 256-pixel wave region with src1x 130 leaves 126 pixels; a
         // 10-tile (160-pixel) zone then needs a second piece of 34 pixels.
         int dst1size = Math.min(wavePieceWidth - src1x, intersectRect.width() * TILE_SIZE);

		// The wave is centred on the zone's top row: it spans from shift/2 before that row to
		// shift/2 after it.
		if (-drawYOffset < waterZone.getY() * TILE_SIZE) {
			Rectangle requiredRect = new IntBounds(intersectRect.left * TILE_SIZE + drawXOffset, intersectRect.top
					* TILE_SIZE + drawYOffset - shift / 2, intersectRect.left * TILE_SIZE
					+ drawXOffset + dst1size, intersectRect.top * TILE_SIZE + drawYOffset + shift / 2).ToRectangle();
			Rectangle srcRect = new IntBounds(src1x, 0, src1x + dst1size, waveTexture.getRegionHeight()).ToRectangle();

			spriteBatch.draw(TextureAssets.makeTextureRegionFromTexture(waveTexture.getTexture(),
					(int) srcRect.getX(), (int) srcRect.getY(), (int) srcRect.getWidth(), (int) srcRect.getHeight()),
			(int) requiredRect.getX(), (int) requiredRect.getY(), (int) requiredRect.getWidth(),
			(int) requiredRect.getHeight());

			// the wave texture ran out before the zone did: draw the rest from its start
			if (dst1size < intersectRect.width() * TILE_SIZE) {
				requiredRect = new IntBounds(intersectRect.left * TILE_SIZE + drawXOffset + dst1size, intersectRect.top
						* TILE_SIZE + drawYOffset - shift / 2, intersectRect.left * TILE_SIZE
						+ drawXOffset + intersectRect.width() * TILE_SIZE, intersectRect.top * TILE_SIZE + drawYOffset + shift / 2).ToRectangle();

				// The second piece starts at x 0 of the wave texture, so the pattern continues
				// where the first piece ended.
				srcRect = new IntBounds(0, 0, (intersectRect.width() * TILE_SIZE) - dst1size, waveTexture.getRegionHeight()).ToRectangle();
				
				spriteBatch.draw(TextureAssets.makeTextureRegionFromTexture(waveTexture.getTexture(),
						(int) srcRect.getX(), (int) srcRect.getY(), (int) srcRect.getWidth(), (int) srcRect.getHeight()),
				(int) requiredRect.getX(), (int) requiredRect.getY(), (int) requiredRect.getWidth(),
				(int) requiredRect.getHeight());
			}
		}
	}

	/**
	 * Returns the first collidable tile touched by the box that covers the object at both
	 * positions, scanning column by column (x outer, y inner), or null if there is none.
	 */
	public static Point getFirstCollidableTile(LevelMap map, GameObject object, float x1, float y1,
			float x2, float y2) {
		float ax = Math.min(x1, x2);
		float ay = Math.min(y1, y2);
		float bx = Math.max(x1, x2);
		float by = Math.max(y1, y2);
		
		int fromTileX = pixelsToTiles(ax);
		int fromTileY = pixelsToTiles(ay);
		// Subtracting 1 makes the far edge inclusive: an object at x 30 with width 16 ends at
		// pixel 45, which is tile 2, not tile 3.
		int toTileX = pixelsToTiles(bx + object.getWidth() - 1);
		int toTileY = pixelsToTiles(by + object.getHeight() - 1);
		
		for (int x = fromTileX; x <= toTileX; x++) {
			for (int y = fromTileY; y <= toTileY; y++) {
				// Inside the map's width, tiles with no image are skipped; columns outside the
				// width are passed straight to getTile.
				if (!(x < 0 || x >= map.getWidth()) && map.getImageFromTile(x, y) == null)
					continue;
				if (map.getTile(x, y) == null)
					continue;
				
				if (map.getTile(x, y).isCollidable()) {
					return new Point(x, y);
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Same sweep and filtering as getFirstCollidableTile, but collects every collidable tile; the
	 * list is empty when none is hit.
	 */
	public static ArrayList<Point> getCollidableTiles(LevelMap map, GameObject object, float x1, float y1,
			float x2, float y2) {
		ArrayList<Point> matchedObjects = new ArrayList<Point>();
		float ax = Math.min(x1, x2);
		float ay = Math.min(y1, y2);
		float bx = Math.max(x1, x2);
		float by = Math.max(y1, y2);
		
		int fromTileX = pixelsToTiles(ax);
		int fromTileY = pixelsToTiles(ay);
		int toTileX = pixelsToTiles(bx + object.getWidth() - 1);
		int toTileY = pixelsToTiles(by + object.getHeight() - 1);
		
		for (int x = fromTileX; x <= toTileX; x++) {
			for (int y = fromTileY; y <= toTileY; y++) {
				if (!(x < 0 || x >= map.getWidth()) && map.getImageFromTile(x, y) == null)
					continue;
				if (map.getTile(x, y) == null)
					continue;
				
				if (map.getTile(x, y).isCollidable()) {
					matchedObjects.add(new Point(x, y));
				}
			}
		}
		
		return matchedObjects;
	}	
	
	/**
	 * backgroundMap and foreGroundMap may be null; map must not be, since its size, creatures and
	 * water zones are read directly.
	 */
	public void draw(SpriteBatch spriteBatch, LevelMap map, LevelMap backgroundMap, LevelMap foreGroundMap, int screenWidth, int screenHeight) {
		// The layer list is rebuilt each frame in back-to-front order: background, main,
		// foreground.
		maps.clear();
		if (backgroundMap != null)
			maps.add(backgroundMap);
		maps.add(map);
		if (foreGroundMap != null)
			maps.add(foreGroundMap);
		
		int mapWidth = tilesToPixels(map.getWidth());
		int mapHeight = tilesToPixels(map.getHeight());
		
		// Centres the player horizontally. E.g. screen 480, player x 1000: 240 - 1000 - 16 = -776.
		// With a 2000-pixel map this stays within [480 - 2000, 0], so xOffset is -776; with player
		// x 100 the result 124 is clamped to 0, which pins the map's left edge.
		int centerOffset = screenWidth / 2 - Math.round(player.getX()) - TILE_SIZE;
		int xOffset = Math.max(Math.min(centerOffset, 0), screenWidth - mapWidth);
		int yOffset = Math.round(player.getY());
		
		if (AdjustYScroll == 0)
			AdjustYScroll = yOffset;
		// The vertical camera only follows the player while jumping, above a platform or on the
		// ground, so other movement such as a fall does not move the view until one of these
		// states returns.
		if (player.isJumping() || player.isAbovePlatform() || player.isOnGround())
			AdjustYScroll = yOffset;
		
		int yCenterOffset = screenHeight / 2 - AdjustYScroll - TILE_SIZE;
		
		yOffset = Math.max(Math.min(yCenterOffset, 0), screenHeight - mapHeight);
		MapRenderer.xOffset = xOffset;
		MapRenderer.yOffset = yOffset;
		
		// The backdrop covers the whole screen, so it is drawn opaque with blending off; blending
		// is turned back on for everything drawn after it.
		if (background != null) {
			spriteBatch.disableBlending();
			map.parallax = false;
			spriteBatch.draw(background, 0, 0, screenWidth, screenHeight);
			spriteBatch.enableBlending();
		}
		firstTileX = pixelsToTiles(-xOffset);
		// The horizontal range goes 5 tiles past the screen and is clamped to the map's last
		// column; the vertical range goes 1 past the screen and is not clamped.
		lastTileX = firstTileX + pixelsToTiles(screenWidth) + 5;
		firstTileY = pixelsToTiles(-yOffset);
		lastTileY = firstTileY + pixelsToTiles(screenHeight) + 1;
		
		if (lastTileX >= map.getWidth())
			lastTileX = map.getWidth() - 1;
		
		for (LevelMap thisMap : maps) {
			if (thisMap != null) {
				// Both loops begin 5 tiles before the first visible tile, so tiles that start
				// off-screen but reach into view are still drawn.
				for (int y = firstTileY - 5; y <= lastTileY; y++) {
					for (int x = firstTileX - 5; x <= lastTileX; x++) {
						SpriteObject tile = thisMap.getTile(x, y);
						
						if (tile == null)
							continue;
						
						tile.draw(spriteBatch, tile.getPixelX() + xOffset, tile.getPixelY() + yOffset);
					}
				}
			}

			// Creatures are handled only in the main layer pass, so they appear above background
			// tiles and below foreground tiles.
			if (thisMap == map) {
				for (int i = 0; i < thisMap.creatures().size(); i++) {
					Creature creature = thisMap.creatures().get(i);
					int creatureDrawX = Math.round(creature.getX()) + xOffset;
					int creatureDrawY = Math.round(creature.getY()) + yOffset;
					
					int tileX = MapRenderer.pixelsToTiles(creatureDrawX);
					int tileY = MapRenderer.pixelsToTiles(creatureDrawY);
					
					// Dead creatures are removed here; i-- keeps the loop from skipping the
					// creature that moves into slot i. The wake-up test compares the creature's
					// screen tile position, widened by its size in tiles, with the Creature
					// wake-up bounds.
					if (!creature.isAlive()) {
						thisMap.creatures().remove(i);
						i--;
					} else if (Creature.WAKE_UP_VALUE_UP_LEFT <= tileX
							+ MapRenderer.pixelsToTiles(creature.getWidth())
							&& Creature.WAKE_UP_VALUE_DOWN_RIGHT >= tileX
									- MapRenderer.pixelsToTiles(creature.getWidth())
							&& Creature.WAKE_UP_VALUE_UP_LEFT <= tileY
									+ MapRenderer.pixelsToTiles(creature.getHeight())
							&& Creature.WAKE_UP_VALUE_DOWN_RIGHT >= tileY
									- MapRenderer.pixelsToTiles(creature.getHeight())) {
						if (creature instanceof Platform &&
								!(thisMap.platforms().contains(creature))) {
							thisMap.platforms().add((Platform) creature);
						}

						// The argument is true when the creature is to the right of the player.
						if (creature.isSleeping())
							creature.wakeUp(creature.getX() > player.getX());

						creature.setIsOnScreen(true);
						
						// Flipped creatures are skipped here and drawn only in the foreground pass
						// below.
						if (!creature.isInvisible() && !creature.isFlipped())
							creature.draw(spriteBatch, creatureDrawX, creatureDrawY);
						
						// Creatures are added to relevantCreatures but never removed from it here,
						// so the contains check keeps them from being listed twice.
						if (!(thisMap.relevantCreatures().contains(creature))) {
							thisMap.relevantCreatures().add(creature);
						}
					} else {
						// Creatures outside the window are still listed when marked always
						// relevant, but are flagged as off-screen.
						if (creature.isAlwaysRelevant() && 
							(!(thisMap.relevantCreatures().contains(creature)))) {
							
							thisMap.relevantCreatures().add(creature);
						}
						creature.setIsOnScreen(false);
					}
				}
			}
			
			// This loop reads map's creatures, not the foreground map's: flipped creatures and
			// floating scores, thunderballs and bombs are drawn again here so they appear above
			// the foreground tiles.
			if (thisMap == foreGroundMap) {
				for (int i = 0; i < map.creatures().size(); i++) {
					Creature creature = map.creatures().get(i);
					
					if (!creature.isFlipped() && !(creature instanceof FloatingScore) &&
					!(creature instanceof Thunderball) &&
					!(creature instanceof Bomb)) {
							continue;
					}
					
					creature.draw(spriteBatch, Math.round(creature.getX()) + xOffset,
							Math.round(creature.getY()) + yOffset);
					
				}
			}
			
			// The layer decides where the player is drawn: in the main layer when alive and not
			// system-driven, behind the main tiles when system-driven, and above everything when
			// dead.
			if ((thisMap == map && !(player.isInvisible()) && !player.isSystemDriven && player.isAlive())
				|| (thisMap == backgroundMap && !(player.isInvisible()) && player.isSystemDriven && player.isAlive())
				|| (thisMap == foreGroundMap && !(player.isInvisible()) && !player.isAlive())) {
				player.draw(spriteBatch, Math.round(player.getX()) + xOffset, Math.round(player.getY()) + yOffset);
			}
		}
		

		// The wave counter runs only when the main map has water zones and waves are enabled.
		if (map.waterZones().size() > 0 && !map.noWave) {
			if (!LevelScreen.pause)
				waveOffset++;
			
			// Wraps once the scrolled wave position reaches the texture width. E.g. with a
			// 256-pixel region, 43 gives 43 * 65 / 11 = 254 and keeps counting, while 44 gives 260
			// and resets to 0.
			if (waveOffset * 65 / 11 >= TextureAssets.WaterWave.getRegionWidth())
				waveOffset = 0;
		}
		
		for (Rectangle waterZone : map.waterZones()) {
			drawWaterZone(spriteBatch, waterZone, xOffset, yOffset, waveOffset, map.noWave,
						    TextureAssets.WaterTeil, TextureAssets.WaterWave,
						    firstTileX, firstTileY, lastTileX, lastTileY);
		}
		
		// HUD positions are fixed screen pixels; only the clock and the title depend on the screen
		// width or the text length.
		if (drawHudEnabled) {
        	// Draw health, title and time
            spriteBatch.draw(TextureAssets.HudRegion, 21f ,1f);
            drawHudString(spriteBatch, StringCryptor.Entschluessel("") + player.getHealth(), 39, 4, 0, 1);
            
     	// Draw thunderballs left
        	if (ScreenManager.player.isThunderMan()) { //draw thunderballs
                spriteBatch.draw(TextureAssets.Thunderball[0], 21f, 18f, 10f, 10f);
                drawHudString(spriteBatch, StringCryptor.Entschluessel("") + Thunderball.thunderballsUebrig, 35, 20, 0, 1);
            }
        	
        // Draw coins left
        	spriteBatch.draw(TextureAssets.CoinIcon, 88f ,1f);
            drawHudString(spriteBatch, GameStats.getCoins() + "", 108, 4, 0, 1);
		    
    	// Draw title
        	if (GameStats.getTitle() != null)
        		drawHudString(spriteBatch, GameStats.getTitle(), XeraGame.WIDTH / 2 - GameStats.getTitle().length() * 6 / 2, 4, 0, 1);
    	
    	//Draw Time left clock
            spriteBatch.draw(TextureAssets.Time, screenWidth - 18 - (String.valueOf(GameStats.getTime()).length() * 7 + 18), 2f);
            // Right-aligned (align -1, color 0): a 3-digit time moves 24 pixels left of
            // screenWidth - 20. The clock icon above is placed 18 + digits * 7 + 18 pixels from
            // the right edge.
            drawHudString(spriteBatch, String.valueOf(GameStats.getTime()), screenWidth - 20, 6, 0, -1);
        }
		
		// Touch controls are drawn on every device except TV devices.
		if (!XeraGame.TVDevice()) {
			TouchController.drawTouchController(player, spriteBatch);
		}
		
		// Clears the layer list so it holds no map references between frames.
		maps.clear();
		
		if (showFPS)
			drawHudString(spriteBatch, StringCryptor.Entschluessel("") + Gdx.graphics.getFramesPerSecond(), screenWidth - 30, screenHeight / 2, 0, -1);
	}
	
	public void setDrawHud(boolean drawHud) {
		drawHudEnabled = drawHud;
	}
	
	/**
	 * Only the backdrop is taken from the map's settings.
	 */
	public void setMapSettings(LevelMap map) {
		setBackground(map.BackgroundNummer);
	}
	
	public void setBackground(int assetNumber) {
		background = TextureAssets.getBackground(assetNumber);
	}
	
	public void setPlayer(SamPlayer player) {
		this.player = player;
	}
	
	/**
	 * Rounds to the nearest pixel first, so 15.6 becomes 16, which is tile 1.
	 */
	public static int pixelsToTiles(float pixels) {
		return pixelsToTiles(Math.round(pixels));
	}
	
	/**
	 * An arithmetic shift rounds down, even for negative pixels: 37 becomes tile 2 and -1 becomes
	 * tile -1, not 0.
	 */
	public static int pixelsToTiles(int pixels) {
		return pixels >> TILE_SIZE_BITS;
	}
	
	/**
	 * E.g. 3 tiles give 48 pixels; there is no overflow check.
	 */
	public static int tilesToPixels(int tiles) {
		return tiles << TILE_SIZE_BITS;
	}

}
