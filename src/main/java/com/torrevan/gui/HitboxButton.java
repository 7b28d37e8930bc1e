/*
 * An image button whose touch area is its own rectangle, taller than the image, so presses just
 * above or below the drawn icon still register. Drawing is inherited, with an optional overlay
 * that shows the touch area.
 */
package com.torrevan.gui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.torrevan.core.TextureAssets;

public class HitboxButton extends ImageButton {
	
	private final Rectangle bounds;
	/**
	 * Global debug switch: when true, every instance paints its touch area with a water texture.
	 */
	public static boolean drawBounds = false;
	private int drawW, drawH;
	
	public HitboxButton(int x, int y, TextureRegion buttonUp, int width, int height, int drawW, int drawH) {
		super(x, y, width, height);
		this.buttonUp = buttonUp;
		this.buttonDown = buttonUp;
		this.drawW = drawW;
		this.drawH = drawH;
		
		// The touch area is 48 wide whatever width is passed, and it reaches height below y and
		// height above it; for example, y 186 and height 240 give a bottom of -54 and a top of
		// 426.
		bounds = new Rectangle(x, y - height, 48, height * 2);
	}
	
	public HitboxButton(int x, int y, TextureRegion buttonUp, int weight, int width, int height) {
		super(x, y, buttonUp.getRegionWidth(), weight);
		this.buttonUp = buttonUp;
		this.buttonDown = buttonUp;
		
		// Here the weight argument, not height, sets the vertical reach; for example, weight 152
		// at y 186 gives a bottom of 34 and a height of 304.
		bounds = new Rectangle(x, y - weight, width, weight * 2);
	}
	
	@Override
	public void draw(SpriteBatch batch) {
            super.draw(batch);
            if (drawBounds) batch.draw(TextureAssets.WaterTeil, bounds.x, bounds.y, bounds.width, bounds.height);
	}
	
	@Override
	public boolean isTouchDown(int xIn, int yIn) {
		if (!active) return false;
		
		if (bounds.contains(xIn, yIn)) {
			this.isPressed = true;
			return true;
		}

		return false;
	}
	
	@Override
	public boolean isTouchUp(int xIn, int yIn) {
		if (!active) return false;
		if (bounds.contains(xIn, yIn)) {
			this.isPressed = false;
			return true;
		}
		
		return false;
	}
}
