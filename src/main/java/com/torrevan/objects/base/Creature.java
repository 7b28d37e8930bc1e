package com.torrevan.objects.base;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torrevan.core.LevelMap;
import com.torrevan.core.MapRenderer;
import com.torrevan.helper.AndroidKlassen.Point;
import com.torrevan.helper.bases.TextureAnimation;
import com.torrevan.objects.creatures.FloatingScore;
import com.torrevan.objects.creatures.Thunderball;
import com.torrevan.tools.GameUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Everything on a map that moves or can be touched: enemies, items, platforms and effects.
 */
public class Creature extends CollidableObject {

	/**
	 * The map in play, set by MapLoader.
	 */
	public static LevelMap map;

	/**
	 * Fall acceleration in pixels per ms per ms.
	 */
	public static final float GRAVITY = 0.0007f;

	/**
	 * The window in screen tiles in which MapRenderer wakes creatures and updates them.
	 */
	public static final int WAKE_UP_VALUE_UP_LEFT = -2;
	public static final int WAKE_UP_VALUE_DOWN_RIGHT = 36;

	private boolean isAlive = true;
	private boolean isSleeping = true;
	private boolean isFlipped;
	private boolean isInvisible;
	private boolean isItem;
	private boolean isPlatform;
	private boolean isAlwaysRelevant;
	protected boolean inWater;

	/**
	 * How strongly gravity pulls: 1 is normal, 0 floats, below 0 rises.
	 */
	protected float gravityEffect = 1f;

	// walking creatures face the way they move with these
	private TextureAnimation walkLeft, walkRight;
	private float walkSpeed;

	// the tiles it stood on last frame
	private final List<Tile> standingOn = new ArrayList<>();

	public Creature(int x, int y) {
		super(x, y);
	}

	/**
	 * The side of the object on which it meets the tile: EAST if the tile lies to its right.
	 */
	public static Direction tileDirectionX(Tile tile, GameObject object) {
		if (object.getX() + object.getWidth() / 2f < tile.getPixelX() + MapRenderer.TILE_SIZE / 2f)
			return Direction.EAST;
		return Direction.WEST;
	}

	/**
	 * NORTH if the object is above the tile (it lands on it), SOUTH if below (it bumps it).
	 */
	public static Direction tileDirectionY(Tile tile, GameObject object) {
		if (object.getY() + object.getHeight() / 2f < tile.getPixelY() + MapRenderer.TILE_SIZE / 2f)
			return Direction.NORTH;
		return Direction.SOUTH;
	}

	/**
	 * Called each frame by the maps.
	 */
	public void updateCreature(LevelMap map, int delta) {
		update(map, delta);
	}

	/**
	 * Gravity and movement through the map's tiles; a creature that has fallen below the map dies.
	 * Creatures that don't collide pass through tiles.
	 */
	public void update(LevelMap map, int delta) {
		for (Tile tile : standingOn)
			tile.collidingCreatures().remove(this);
		standingOn.clear();
		if (y > MapRenderer.tilesToPixels(map.getHeight())) {
			kill();
			return;
		}
		updateAnimation();
		if (isSleeping)
			return;

		dy += GRAVITY * gravityEffect * delta;

		float newX = x + dx * delta;
		Point hit = isCollidable() ? MapRenderer.getFirstCollidableTile(map, this, x, y, newX, y) : null;
		if (hit == null)
			x = newX;
		else
			tileXCollide(hit);

		float newY = y + dy * delta;
		// a falling creature looks at least a pixel down, so one standing on a tile meets it every frame
		float downTo = dy > 0 ? Math.max(newY, y + 1) : newY;
		hit = isCollidable() ? MapRenderer.getFirstCollidableTile(map, this, x, y, x, downTo) : null;
		if (hit == null) {
			y = newY;
			return;
		}
		if (dy > 0) {
			// landed: stands on every tile under it this frame
			y = MapRenderer.tilesToPixels(hit.y) - getHeight();
			for (Point under : MapRenderer.getCollidableTiles(map, this, x, y + 1, x, y + 1)) {
				Tile tile = map.getTile(under.x, under.y);
				if (under.y == hit.y) {
					tile.collidingCreatures().add(this);
					standingOn.add(tile);
				}
			}
		} else {
			y = MapRenderer.tilesToPixels(hit.y + 1);
		}
		dy = 0;
	}

	/**
	 * An awake creature standing on a tile jumps off it again.
	 */
	protected void hop(LevelMap map, float speed) {
		if (!isSleeping && isCollidable() && MapRenderer.getFirstCollidableTile(map, this, x, y + 1, x, y + 1) != null)
			dy = -speed;
	}

	/**
	 * Two live collidable creatures that touch: a thunderball knocks the other off the map,
	 * otherwise each one reacts with creatureXCollide, unless either is an item.
	 */
	public void creatureCollide(Creature other) {
		if (other == this || !isAlive() || !other.isAlive() || !isCollidable() || !other.isCollidable()
				|| !GameObject.isColliding(this, other) || this instanceof Thunderball)
			return;
		if (other instanceof Thunderball) {
			if (isItem())
				return;
			other.flip();
			flip();
			if (isFlipped())
				FloatingScore.spawn(map, this, 200);
			return;
		}
		if (!isItem() && !other.isItem())
			creatureXCollide();
	}

	/**
	 * Touching another creature turns this one round.
	 */
	public void creatureXCollide() {
		dx = -dx;
		faceMovement();
	}

	/**
	 * Running into a tile sideways turns the creature round.
	 */
	public void tileXCollide(Point tile) {
		dx = -dx;
		faceMovement();
	}

	/**
	 * Stomped by Sam.
	 */
	public void jumpedOn() {
		kill();
	}

	/**
	 * Knocked off: upside down, it hops and falls through everything.
	 */
	public void flip() {
		setAnimation(new TextureAnimation(0f, GameUtils.flipUpDown(getImage())));
		setIsFlipped(true);
		setIsCollidable(false);
		dy = -0.2f;
		dx = 0;
	}

	public void kill() {
		isAlive = false;
	}

	public boolean isAlive() {
		return isAlive;
	}

	public void wakeUp() {
		isSleeping = false;
	}

	/**
	 * Woken by MapRenderer once on screen; a walking creature sets off towards Sam.
	 */
	public void wakeUp(boolean lookingLeft) {
		wakeUp();
		if (walkLeft != null) {
			dx = lookingLeft ? -walkSpeed : walkSpeed;
			faceMovement();
		}
	}

	/**
	 * Makes the creature walk at the given speed, facing its way with the frames or their mirror image.
	 */
	protected void setWalkAnimations(TextureRegion[] rightFrames, float frameDuration, float speed) {
		walkLeft = new TextureAnimation(frameDuration, GameUtils.flip(rightFrames));
		walkRight = new TextureAnimation(frameDuration, rightFrames);
		walkSpeed = speed;
		dx = Math.signum(dx) * speed;
		setAnimation(dx > 0 ? walkRight : walkLeft);
	}

	private void faceMovement() {
		if (walkLeft == null || isFlipped)
			return;
		if (dx > 0)
			setAnimation(walkRight);
		else if (dx < 0)
			setAnimation(walkLeft);
	}

	public boolean isSleeping() {
		return isSleeping;
	}

	public boolean isFlipped() {
		return isFlipped;
	}

	public void setIsFlipped(boolean isFlipped) {
		this.isFlipped = isFlipped;
	}

	public boolean isInvisible() {
		return isInvisible;
	}

	public void setIsInvisible(boolean isInvisible) {
		this.isInvisible = isInvisible;
	}

	public boolean isItem() {
		return isItem;
	}

	public void setIsItem(boolean isItem) {
		this.isItem = isItem;
	}

	public boolean isPlatform() {
		return isPlatform;
	}

	public void setIsPlatform(boolean isPlatform) {
		this.isPlatform = isPlatform;
	}

	public boolean isAlwaysRelevant() {
		return isAlwaysRelevant;
	}

	public void setIsAlwaysRelevant(boolean isAlwaysRelevant) {
		this.isAlwaysRelevant = isAlwaysRelevant;
	}

	public float getGravityFactor() {
		return gravityEffect;
	}

	public void setGravityFactor(float gravityFactor) {
		gravityEffect = gravityFactor;
	}
}
