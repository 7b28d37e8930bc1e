/*
 * A rectangular on-screen element with an active flag and a pressed flag. A touch-down inside the
 * rectangle sets pressed, while a drag or touch-up inside clears it, and isClicked reports a press
 * that ends inside. Inactive components ignore every touch and report no hit. The rectangle is
 * rebuilt from the current position on each test, so moves take effect at once.
 */
package com.torrevan.gui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class TouchComponent {

	private int x, y;
	/**
	 * The starting y is kept apart from y, so code that moves the component can still read where
	 * it began.
	 */
	private int initY;
	private final int width, height;
	public boolean active = true;
	public boolean isPressed = false;
	
	public TouchComponent(int x, int y, int width, int height) {
		this.setX(x);
		this.setY(y);
		this.setInitY(y);
		this.width = width;
		this.height = height;
	}
	
	/**
	 * The on-screen boundaries of this button.<br>
	 * 
	 * @return {@link Rectangle}
	 */
	public Rectangle getBounds() {
		// Builds a new rectangle on each call, so changing the result does not move the component.
		return new Rectangle(x, y, width, height);
	}
	
	public int getHeight() {
		return height;
	}
	
	public int getInitY() {
		return initY;
	}

	public int getWidth() {
		return width;
	}
	
	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}
	
	public boolean isActive() {
		return active;
	}
	
	/**
	 * True once per press: a touch inside while pressed clears the flag and returns true, so a
	 * second call at the same point returns false. Outside the rectangle the flag stays set.
	 */
	public boolean isClicked(int xIn, int yIn) {
		if (!active) return false;
		
		Rectangle bounds = new Rectangle(x, y, width, height);
		
		if (bounds.contains(xIn, yIn)) {
			if (isPressed) {
				this.isPressed = false;
				return true;
			}
		}
		return false;
	}

	public boolean isPressed() {
		return isPressed;
	}
	
	public boolean isTouchDown(int xIn, int yIn) {
		if (!active) return false;
		
		Rectangle bounds = new Rectangle(x, y, width, height);
		
		if (bounds.contains(xIn, yIn)) {
			this.isPressed = true;
			return true;
		}
		
		return false;
	}
	
	/**
	 * A drag inside the rectangle clears pressed yet still reports a hit, while a drag outside
	 * leaves the flag as it was.
	 */
	public boolean isTouchDragged(int xIn, int yIn) {
		if (!active) return false;
		
		Rectangle bounds = new Rectangle(x, y, width, height);
		
		if (bounds.contains(xIn, yIn)) {
			this.isPressed = false;
			return true;
		}
		
		return false;
	}
	
	public boolean isTouchUp(int xIn, int yIn) {
		if (!active) return false;
		
		Rectangle bounds = new Rectangle(x, y, width, height);
		
		if (bounds.contains(xIn, yIn)) {
			this.isPressed = false;
			return true;
		}
		
		return false;
	}
	
	/**
	 * Sets the position of this object in pixels.<br>
	 * 
	 * @param x the new x position
	 * @param y the new y position
	 */
	public void moveInPixels(int x, int y) {
		// initY is left unchanged by a move.
		this.x = x;
		this.y = y;
	}
	
	public void setActive(boolean active) {
		this.active = active;
	}
	
	public void setInitY(int initY) {
		this.initY = initY;
	}
	
	public void draw(SpriteBatch batch) {
	}
	
	public void setX(int x) {
		this.x = x;
	}
	
	public void setY(int y) {
		this.y = y;
	}
}
