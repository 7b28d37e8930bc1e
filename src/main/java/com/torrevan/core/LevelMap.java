/*
 * Holds one level: a tile grid indexed [x][y], per-level settings such as background, music and
 * player start, and lists of creatures, platforms, animated tiles, checkpoints and water zones.
 * updatePlayerAndCreatures runs once per frame. It updates each creature in relevantCreatures and
 * collides it with the player and the other relevant creatures, then merges creaturesToAdd into
 * creatures, then updates the player. Finally it empties relevantCreatures and platforms, so those
 * lists must be filled again before the next call.
 */
package com.torrevan.core;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.torrevan.helper.AndroidKlassen.Point;
import com.torrevan.objects.base.Creature;
import com.torrevan.objects.base.Tile;
import com.torrevan.objects.base.SpriteObject;
import com.torrevan.objects.creatures.Platform;
import com.torrevan.objects.sam.SamPlayer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LevelMap {

    public boolean noWave;
    public boolean parallax;
    public boolean bigCreatures;
    public int BackgroundNummer;
    public String LevelMusicString;
    public int moreTime;
    public int playerStartXTile = 2;
    public int playerStartYTile = 6;

    private final Tile[][] tiles;
    private final List<Creature> creatures;
    private final List<Creature> relevantCreatures;
    private final List<Creature> creaturesToAdd;
    private final List<Platform> platforms;
    private final List<Tile> animatedTiles;
    private final ArrayList<Point> chekpoints;
    private final List<Rectangle> waterZones;

    public LevelMap(int widthInTiles, int heightInTiles) {
        // The first index is the width, and getHeight reads tiles[0], so the width must be at
        // least one.
        tiles = new Tile[widthInTiles][heightInTiles];
        creatures = new LinkedList<>();
        relevantCreatures = new ArrayList<>();
        creaturesToAdd = new ArrayList<>();
        platforms = new ArrayList<>();
        animatedTiles = new ArrayList<>();
        chekpoints = new ArrayList<>();
        waterZones = new ArrayList<>();

    }

    public void addWaterZone(Rectangle rectangle) {
        waterZones.add(rectangle);
    }

    public void addCheckpoint(int xTile, int yTile) {
        chekpoints.add(new Point(xTile, yTile));
    }

    public List<Tile> animatedTiles() {
        return animatedTiles;
    }

    public void clearCheckpoints() {
        chekpoints.clear();
    }

    public List<Creature> creatures() {
        return creatures;
    }

    public List<Creature> creaturesToAdd() {
        return creaturesToAdd;
    }

    public int getHeight() {
        return tiles[0].length;
    }

    public TextureRegion getImageFromTile(int x, int y) {
        // read from the array of tiles
        if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight()) {
            return null;
        }
        SpriteObject spriteObject = tiles[x][y];

        if (spriteObject != null) {
            return spriteObject.getImage();
        } else {
            return null;
        }
    }

    /**
     * Returns the checkpoint with the largest x that is strictly left of the player's current tile
     * column, falling back to the start tile. Example: start x 2, checkpoints at x 10 and 30,
     * player in column 25 gives 10. With the player in column 10, that checkpoint is not strictly
     * left, so the result is the start (2, 6). Reads the static ScreenManager.player, which must
     * be set.
     */
    public Point getRecentCheckpointLocation() {
        Point point = new Point(playerStartXTile, playerStartYTile);
        for (Point pointToCheck : chekpoints) {
            if (pointToCheck.x < MapRenderer.pixelsToTiles(ScreenManager.player.getX())) {
                if (pointToCheck.x > point.x) {
                    point = pointToCheck;
                }
            }
        }
        return point;
    }

    public int getWidth() {
        return tiles.length;
    }

    public Tile getTile(int x, int y) {
        // read from the array of tiles
        if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight()) {
            return null;
        }
        Tile tile = tiles[x][y];

        if (tile != null) {
            return tile;
        } else {
            return null;
        }
    }

    public Tile[][] getTiles() {
        return tiles;
    }

    public List<Platform> platforms() {
        return platforms;
    }

    public List<Creature> relevantCreatures() {
        return relevantCreatures;
    }

    /**
     * Unlike getTile, there is no bounds check here, so out-of-range indices throw.
     */
    public void removeTile(int x, int y) {
        tiles[x][y] = null;
    }

    public void setBackgroundNummer(int BackgroundNummer) {
        this.BackgroundNummer = BackgroundNummer;
    }

    public void setBigCreatures(boolean ja) {
        this.bigCreatures = ja;
    }

    public void setCustomPlayerPositionInfos(int playerStartXTile, int playerStartYTile) {
        this.playerStartXTile = playerStartXTile;
        this.playerStartYTile = playerStartYTile;
    }

    public void setLevelMusic(String dateiname) {
        this.LevelMusicString = dateiname;
    }

    public void setMoreTime(int moreTime) {
        this.moreTime = moreTime;
    }

    public void setNoWave(boolean ja) {
        this.noWave = ja;
    }

    public void setParallax(boolean ja) {
        this.parallax = ja;
    }

    public void setTile(int x, int y, Tile tile) {
        tiles[x][y] = tile;
    }

    public void setTileWithImage(int x, int y, TextureRegion image, Character Code) {
        // Converts tile indices to the tile's pixel position.
        tiles[x][y] = new Tile(MapRenderer.tilesToPixels(x), MapRenderer.tilesToPixels(y), null, image);
        tiles[x][y].setCode(Code);
    }

    public void setTileWithImagePixels(int x, int y, TextureRegion image, Character Code) {
        // Pixel coordinates pick the grid cell, but the new tile keeps the exact pixel position
        // passed in.
        int xTile = MapRenderer.pixelsToTiles(x);
        int yTile = MapRenderer.pixelsToTiles(y);

        tiles[xTile][yTile] = new Tile(x, y, null, image);
        tiles[xTile][yTile].setCode(Code);

    }

    public void updateAnimatedTiles() {
        for (Tile spriteObject : animatedTiles()) {
            // Clears each tile's colliding creatures before its animation step, so collision data
            // lasts only one frame.
            spriteObject.collidingCreatures().clear();
            spriteObject.updateAnimation();
        }
    }

    public void updatePlayerAndCreatures(SamPlayer player, float deltaZeit) {
        // Converts seconds to whole milliseconds by truncation, e.g. 0.0166 s becomes 16 ms.
        int deltaZeitInMS = (int) (deltaZeit * 1000f);

        // The size is read again on every pass, so creatures appended to relevantCreatures during
        // an update are processed in the same frame.
        for (int index = 0; index < relevantCreatures().size(); index++) {
            Creature creature = relevantCreatures().get(index);
            creature.updateCreature(this, deltaZeitInMS);
            // check for collision with player
            player.collideWith(this, creature);
            // The inner loop also visits the creature itself.
            for (Creature creatureWithPossibleHit : relevantCreatures()) {
                creature.creatureCollide(creatureWithPossibleHit);
            }
        }
        // New creatures are merged into creatures only after all relevant creatures have been
        // updated.
        for (Creature creatureToAdd : creaturesToAdd()) {
            creatures().add(creatureToAdd);
        }
        creaturesToAdd().clear();
        // update player
        player.update(this, deltaZeitInMS);
        relevantCreatures().clear();
        platforms().clear();
    }

    public List<Rectangle> waterZones() {
        return waterZones;
    }
}
