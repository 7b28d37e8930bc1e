/*
 * Maps raw pixel positions onto the XeraGame.WIDTH by XeraGame.HEIGHT coordinate space.
 */
package com.torrevan.helper;

import com.badlogic.gdx.Gdx;
import com.torrevan.core.XeraGame;
import com.torrevan.helper.AndroidKlassen.Point;

public class ScreenScaler {
	
	// Converts screen coordinates into the game's virtual coordinates (height 240)
	public static Point scale(int x, int y){
		float screenWidth = Gdx.graphics.getWidth();
		float screenHeight = Gdx.graphics.getHeight();
		
		// Each axis scales proportionally and rounds to the nearest integer, so x=540 on a
		// 1080-pixel-wide screen becomes half of XeraGame.WIDTH.
		x = Math.round(x * XeraGame.WIDTH / screenWidth);
		y = Math.round(y * XeraGame.HEIGHT / screenHeight);
		
		return new Point(x, y);
	}
}
