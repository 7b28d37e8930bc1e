package com.torrevan.objects.base;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torrevan.helper.bases.TextureAnimation;
import com.torrevan.tools.GameUtils;

public class SpriteObject extends AnimatedActor {

	// Wie sehr ist das Sprite sichtbar (in Prozent)
	protected int sichtbarkeit = 100;

	private final int pixelX;
	private final int pixelY;

	private final TextureRegion img;

	/**
	 * SpriteObject konstruktor erzeugt ein neuer Character
	 * 
	 * @param xx
	 *            x Position
	 * @param yy
	 *            y Position
	 * @param animation
	 *            Animation to use
	 * @param img
	 *            Image to use
	 */
	public SpriteObject(int xx, int yy, TextureAnimation animation,
			TextureRegion img) {
		super();

		// The position is kept here because super() takes no coordinates.
		pixelX = xx;
		pixelY = yy;
		this.img = img;

		setAnimation(animation);
	}

	@Override
	public void draw(SpriteBatch batch, int x, int y) {
		// Only exactly 100 uses the plain draw. Any other percentage is drawn through
		// drawTransparent at the region's own size.
		if (sichtbarkeit == 100)
			batch.draw(getImage(), x + getOffsetX(), y + getOffsetY());
		else
			GameUtils.drawTransparent(batch, getImage(), x + getOffsetX(),
					y + getOffsetY(), getImage().getRegionWidth(),
					getImage().getRegionHeight(), sichtbarkeit);

	}

	@Override
	public int getHeight() {
		return (getImage().getRegionHeight());
	}

	@Override
	public TextureRegion getImage() {
		// Without its own image the superclass image is used, so width and height then follow that
		// image.
		if (img == null)
			return super.getImage();
		return img;
	}

	public int getPixelX() {
		return pixelX;
	}

	public int getPixelY() {
		return pixelY;
	}

	@Override
	public int getWidth() {
		return (getImage().getRegionWidth());
	}

}
