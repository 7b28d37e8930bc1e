/*
 * Maps each ShellColor to its frame arrays in TextureAssets: turtleFrames gives the walking turtle
 * and shellFrames the lone shell. BLUE and RED have their own cases, and BLACK falls through to
 * the default case of both switches.
 */
package com.torrevan.objects.creatures.platy;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torrevan.core.TextureAssets;

public class ShellTypes {

	public enum ShellColor {
		BLACK, BLUE, RED
	}

	static TextureRegion[] turtleFrames(ShellColor color) {
		switch (color) {
			case BLUE:
				return TextureAssets.TurtleBlue;
			case RED:
				return TextureAssets.TurtleRed;
			default:
				return TextureAssets.TurtleBlack;
		}
	}

	static TextureRegion[] shellFrames(ShellColor color) {
		switch (color) {
			case BLUE:
				return TextureAssets.Shell_Blue;
			case RED:
				return TextureAssets.Shell_Red;
			default:
				return TextureAssets.Shell_Black;
		}
	}
}
