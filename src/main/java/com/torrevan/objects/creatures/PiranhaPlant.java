package com.torrevan.objects.creatures;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torrevan.core.LevelMap;
import com.torrevan.core.ScreenManager;
import com.torrevan.core.TextureAssets;
import com.torrevan.helper.bases.TextureAnimation;
import com.torrevan.objects.base.Creature;
import com.torrevan.objects.sam.SamPlayer;
import com.torrevan.screens.LevelScreen;

public class PiranhaPlant extends Creature{
	private final int wartezeit;
	private float dy=0.15f;
	private float hiddenHeight=0;
	private int wait=0;
	private final float initY;

	public PiranhaPlant(int x, int y) {
		super(x, y);
		wartezeit =110;
		setAnimation(turn = new TextureAnimation(0.06f, TextureAssets.SleepFrames));
		// This overrides the 0.15 field default.
		dy=0.5f;
		dx=0;
		initY=y;
		setOffsetX(-5);
	}

	@Override
	public void creatureXCollide() {
	}

	@Override
	public void flip() {
	}

	private static TextureAnimation turn;
	private int frameIndex=0;
	@Override
	public void draw(SpriteBatch sb, int x, int y) {
		// During pause the frame is frozen at its last index.
		if (!LevelScreen.pause) frameIndex= currentAnimation().getKeyFrameIndex(stateTime);
		// This cuts column frameIndex from the sheet at the current height, so only the part above
		// the pipe is drawn.
		sb.draw(TextureAssets.makeTextureRegionFromTexture(TextureAssets.SleepFrames[0].getTexture(), frameIndex*this.getWidth(), 0, this.getWidth(), this.getHeight()), x + this.getOffsetX(), y + this.getOffsetY(), this.getWidth(), this.getHeight());
	}

	@Override
	public int getHeight() {
		return TextureAssets.SleepFrames[0].getRegionHeight()- (int) hiddenHeight;
	}

	@Override
	public void update(LevelMap map, int delta) {
		if (!LevelScreen.pause) {
			super.updateAnimation();
			// The plant can only be hit while it moves, never during the hold.
			setIsCollidable(wait <= 0);
			if (wait > 0) {
				// stay hidden while the player is right next to the plant
				float min = x-4;
				float max = x+getWidth()+4;
				SamPlayer sam = ScreenManager.player;
				if (sam.left) {
					if (sam.getX() <= max && sam.getX() + sam.getWidth() >= min) return;
				} else {
					if (sam.getX() + sam.getWidth() >= min && sam.getX() <= max) return;
				}
			}
			if (wait > 0) {
				wait--;
				return;
			}
			// Each update adds dy*delta/18 to the hidden height. With dy 0.5 and delta 18 that is
			// 0.5 px per update, so the full sprite height takes about twice its pixel count in
			// updates.
			hiddenHeight+=dy*delta/18;
			// Fully sunk, the plant clamps, turns dy so that it rises next and stays hidden for
			// wartezeit updates (110).
			if (hiddenHeight>TextureAssets.SleepFrames[0].getRegionHeight()) {
				hiddenHeight=TextureAssets.SleepFrames[0].getRegionHeight();
				dy=-Math.abs(dy);
				wait =wartezeit;
			}
			else if (hiddenHeight<0) {
				hiddenHeight=0;
				dy=Math.abs(dy);
			}
			// y moves down by hiddenHeight while getHeight shrinks by the same amount, so the
			// bottom edge stays at initY plus the full frame height.
			y=initY+hiddenHeight;
		}
	}

}
