package com.torrevan.objects.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torrevan.helper.bases.OneShotAnimation;
import com.torrevan.helper.bases.TextureAnimation;

public abstract class AnimatedActor {

    /**
     * Animations-Stand
     */
    public float stateTime = 0.0f;
    private TextureAnimation currAnim;
    /**
     * Zeichen-Versatz
     */
    private int offsetX;
    private int offsetY;

    /**
     * Diese Methode überprüft, ob eine OneShotAnimation abgespielt wurde.
     * <p>
     * Dabei wird der Zustand zurückgesetzt.
     *
     * @param anim Eine OneShotAnimation.
     * @return TRUE, falls die Animation zuende und der Zustand zurückgesetzt wurde.
     */
    public boolean animationEnd(OneShotAnimation anim) {
        if (currentAnimation() == anim && anim.isAnimationFinished(stateTime)) {
            stateTime = 0;
            return true;
        }
        return false;
    }

    /**
     * Gibt die Animation, die gerade abgespielt wird, zurück.
     *
     * @return Die derzeitige Animation.
     */
    public TextureAnimation currentAnimation() {
        return currAnim;
    }

    public TextureRegion getImage() {
        if (currentAnimation() instanceof OneShotAnimation) {
            return currentAnimation().getKeyFrame(stateTime, false);
        } else {
            return currentAnimation().getKeyFrame(stateTime, true);
        }
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    /**
     * Ändert die aktuelle Animation.
     * <p>
     * Handelt es sich um eine OneShotAnimation, wird der Zustand zurückgesetzt.
     *
     * @param a Eine andere Animation.
     */
    public void setAnimation(TextureAnimation a) {
        if (a instanceof OneShotAnimation) stateTime = 0;
        currAnim = a;
    }

    public void setOffsetX(int x) {
        offsetX = x;
    }

    public void setOffsetY(int y) {
        offsetY = y;
    }

    /**
     * Updates des Zustandes.
     */
    public void updateAnimation() {
        /* Zustandsänderung (mit delta) bis Animationsdauer erreicht.
        Falls es sich bei der Animation um eine OneShotAnimation handelt, wird der Zustand nicht zurückgesetzt
        und es wird einfach das Endbild der Animation weiter gezeichnet.
         */
        if (this.stateTime < currentAnimation().getAnimationDuration()) this.stateTime += Gdx.graphics.getDeltaTime();
        else if (!(currentAnimation() instanceof OneShotAnimation))
            this.stateTime = 0f;
    }

    /**
     * Diese Methode zeichnet das Bild des Actors.
     *
     * @param batch Der Batch, in den das Bild getan wird.
     * @param x     X-Position.
     * @param y     Y-Position.
     */
    public abstract void draw(SpriteBatch batch, int x, int y);

    /**
     * Diese Methode gibt die Höhe des Bildes zurück, basierend auf dem Frame der Animation.
     *
     * @return Höhe des Bildes.
     */
    public abstract int getHeight();

    /**
     * Diese Methode gibt die Breite des Bildes zurück, basierend auf dem Frame der Animation.
     *
     * @return Breite des Bildes.
     */
    public abstract int getWidth();
}
