package com.torrevan.objects.base;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torrevan.helper.bases.TextureAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * One 16-px tile of a map. Tiles start collidable; a plain tile does nothing when hit.
 */
public class Tile extends SpriteObject {

	private boolean isCollidable = true;
	private boolean isSloped;
	private boolean isItem;
	private Character code;
	private final List<Creature> collidingCreatures = new ArrayList<>();

	public Tile(int x, int y, TextureAnimation animation, TextureRegion img) {
		super(x, y, animation, img);
	}

	/**
	 * The creatures standing on this tile this frame.
	 */
	public List<Creature> collidingCreatures() {
		return collidingCreatures;
	}

	/**
	 * Sam hits the tile from below.
	 */
	public void doAction() {
	}

	/**
	 * A kicked shell runs into the tile.
	 */
	public void doShellAction() {
	}

	public boolean isCollidable() {
		return isCollidable;
	}

	public void setIsCollidable(boolean isCollidable) {
		this.isCollidable = isCollidable;
	}

	public void setIsSloped(boolean isSloped) {
		this.isSloped = isSloped;
	}

	public void setIsItem(boolean isItem) {
		this.isItem = isItem;
	}

	/**
	 * The map char the tile was read from.
	 */
	public void setCode(Character code) {
		this.code = code;
	}
}
