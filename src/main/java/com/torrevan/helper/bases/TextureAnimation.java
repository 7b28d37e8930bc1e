/*
 * Narrows libGDX Animation to TextureRegion frames and passes the frame duration and key frames
 * straight to Animation.
 */
package com.torrevan.helper.bases;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextureAnimation extends Animation<TextureRegion> {

    public TextureAnimation(float frameDuration, TextureRegion... keyFrames) {
        super(frameDuration, keyFrames);
    }

}
