package com.torrevan.objects.creatures.platy;

import com.torrevan.objects.base.Creature;

/**
 * A walking turtle of a colour. Sam's stomp leaves its shell in its place.
 */
public class ColoredShellEnemy extends Creature {

	private final ShellTypes.ShellColor shellColor;

	public ColoredShellEnemy(int x, int y, ShellTypes.ShellColor shellColor) {
		super(x, y);
		this.shellColor = shellColor;
		setWalkAnimations(ShellTypes.turtleFrames(shellColor), 0.2f, 0.03f);
	}

	public ShellTypes.ShellColor getShellColor() {
		return shellColor;
	}
}
