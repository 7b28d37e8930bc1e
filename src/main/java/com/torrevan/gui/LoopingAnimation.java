/*
 * Plays a texture animation that repeats forever, advanced by the caller's frame time and drawn
 * stretched at the origin.
 */
package com.torrevan.gui;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torrevan.helper.bases.TextureAnimation;

public class LoopingAnimation {

    private float stateTime = 0f;
    private final TextureAnimation myAnimation;

    public LoopingAnimation(float frameDuration, TextureRegion... textureRegions) {
        myAnimation = new TextureAnimation(frameDuration, textureRegions);
        // Loop mode makes the key frame lookup wrap, so the ever-growing state time keeps cycling
        // through the frames instead of stopping on the last one.
        myAnimation.setPlayMode(Animation.PlayMode.LOOP);
    }

    // Draws the current frame at the origin, stretched to the given size.
    public void draw(SpriteBatch batch, float width, float height) {
        batch.draw(myAnimation.getKeyFrame(stateTime), 0, 0, width, height);
    }

    /**
     * Call once per frame with the elapsed seconds; without it the first frame is shown forever.
     */
    public void update(float delta) {
        stateTime += delta;
    }

}
