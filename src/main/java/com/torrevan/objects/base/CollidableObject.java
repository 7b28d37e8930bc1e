package com.torrevan.objects.base;

public class CollidableObject extends GameObject {

	/**
	 * Objects start collidable and must be switched off explicitly.
	 */
	private boolean isCollidable = true;
	private boolean isOnScreen;

	/**
	 * Creates new object
	 * 
	 * @param xx
	 *            x location
	 * @param yy
	 *            y location
	 */
	public CollidableObject(int xx, int yy) {

		super(xx, yy);
		// A new object counts as off screen until a caller marks it otherwise.
		setIsOnScreen(false);
	}

	/**
	 * Getter isCollidable
	 * 
	 * @return True or false
	 */
	public boolean isCollidable() {
		return isCollidable;
	}

	/**
	 * Getter isOnScreen
	 * 
	 * @return True if on screen false if not on screen
	 */
	public boolean isOnScreen() {
		return isOnScreen;
	}

	/**
	 * Sets the isCollidable
	 * 
	 * @param isCollidable
	 *            True/False if object can be collided
	 */
	public void setIsCollidable(boolean isCollidable) {
		this.isCollidable = isCollidable;
	}

	/**
	 * Sets isOnScreen
	 * 
	 * @param isOnScreen
	 *            True if on screen false if not.
	 */
	public void setIsOnScreen(boolean isOnScreen) {
		this.isOnScreen = isOnScreen;
	}

}
