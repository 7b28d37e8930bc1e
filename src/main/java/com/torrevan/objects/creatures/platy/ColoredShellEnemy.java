package com.torrevan.objects.creatures.platy;

import com.torrevan.helper.bases.TextureAnimation;
import com.torrevan.objects.base.Creature;
import com.torrevan.tools.GameUtils;

/**
 * A walking turtle of a colour. Sam's stomp leaves its shell in its place.
 */
public class ColoredShellEnemy extends Creature {

	private final ShellTypes.ShellColor shellColor;

	public ColoredShellEnemy(int x, int y, ShellTypes.ShellColor shellColor) {
		super(x, y);
		this.shellColor = shellColor;
		setWalkAnimations(new TextureAnimation(0.2f, GameUtils.flip(ShellTypes.turtleFrames(shellColor))),
				new TextureAnimation(0.2f, ShellTypes.turtleFrames(shellColor)), 0.03f);
	}

	public ShellTypes.ShellColor getShellColor() {
		return shellColor;
	}
}
