/*
 * A TextureAnimation set to NORMAL play mode, so it plays its frames once and then stops.
 */
package com.torrevan.helper.bases;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class OneShotAnimation extends TextureAnimation {

    public OneShotAnimation(float frameDuration, TextureRegion... keyFrames) {
        super(frameDuration, keyFrames);
        setPlayMode(PlayMode.NORMAL);
    }

}
