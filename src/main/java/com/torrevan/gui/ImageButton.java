/*
 * A touch component that draws one texture region while released and another while pressed, chosen
 * by the inherited pressed flag. Its size comes from the up image, from explicit numbers, or from
 * scale values that also set the draw size.
 */
package com.torrevan.gui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ImageButton extends TouchComponent {

	public TextureRegion buttonUp, buttonDown; 
	/**
	 * When both are zero, images are drawn at their natural region size; otherwise they are
	 * stretched to scaleX by scaleY.
	 */
	public int scaleX = 0, scaleY = 0;
	
	public ImageButton(int x, int y, TextureRegion buttonUp,
			TextureRegion buttonDown) {
		super(x, y, buttonUp.getRegionWidth(), buttonUp.getRegionHeight());
		this.buttonUp = buttonUp;
		this.buttonDown = buttonDown;
	}
	
	public ImageButton(int x, int y, int width, int height) {
		super(x, y, width, height);
		// With no images, nothing is drawn until changeImage supplies them.
		buttonUp = buttonDown = null;
	}
	
	public ImageButton(int x, int y, TextureRegion buttonUp) {
		super(x, y, buttonUp.getRegionWidth(), buttonUp.getRegionHeight());
		this.buttonUp = buttonUp;
		this.buttonDown = buttonUp;
	}
	
	public ImageButton(int x, int y, TextureRegion buttonUp,
			TextureRegion buttonDown, int scaleX, int scaleY) {
		// The scale values also become the touch rectangle's width and height, so a button built
		// this way is hit-tested at its drawn size.
		super(x, y, scaleX, scaleY);
		this.buttonUp = buttonUp;
		this.buttonDown = (buttonDown != null) ? buttonDown : buttonUp;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}
	
	/**
	 * Changes the image of the buttons.</br>
	 * 
	 *@param buttonUp the image of the released button
	 *@param buttonDown BE CAREFUL: This Variable can be null! buttonUp is used then. */
	public void changeImage(TextureRegion  buttonUp, TextureRegion buttonDown) {
		this.buttonUp = buttonUp;
		this.buttonDown = (buttonDown != null) ? buttonDown : buttonUp;
	}
	
	/**
	 * Always draws the released image at the requested size, so this overload never shows the
	 * pressed state.
	 */
	public void draw(SpriteBatch batch, int drawW, int drawH) {
		if (!active) return;
		if (buttonUp != null)
			batch.draw(buttonUp, this.getX(), this.getY(), drawW, drawH);
	}
	
	@Override
	public void draw(SpriteBatch batch) {
		if (!active) return;
		if (buttonUp != null) {

			super.draw(batch);

			if (scaleX == 0 && scaleY == 0) {
				if (!isPressed) {
					batch.draw(buttonUp, this.getX(), this.getY());
				} else {
					batch.draw(buttonDown, this.getX(), this.getY());
				}
			} else {
				if (!isPressed) {
					batch.draw(buttonUp, this.getX(), this.getY(), scaleX, scaleY);
				} else {
					batch.draw(buttonDown, this.getX(), this.getY(), scaleX, scaleY);
				}
			}
		}
	}
}
