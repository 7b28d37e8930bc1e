package com.torrevan.objects.base;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torrevan.tools.GameUtils;

/**
 * Diese Klasse ist die Oberklasse positionierter Objekte und wird auch verwendet, um die Kollision zwischen den Objekten darzustellen.
 */
public class GameObject extends AnimatedActor {

    /**
     * Speichert die X- und Y-Position des GameObject.
     */
    protected float x, y;

    /**
     * Speichert die Geschwindigkeit.
     */
    protected float dx, dy;

    /**
     * Speichert die Sichtbarkeit des GameObject, um ein- und auszufaden.
     * <p>
     * 100 = Sichtbar
     * 0 = Unsichtbar
     * 1-99 = Teilweise Sichtbar
     */
    protected int sichtbarkeit = 100;


    /**
     * Initialisiert die Variablen, nimmt eine X-Position und eine Y-Position auf.
     *
     * @param positionX X-Position des Objekts.
     * @param positionY Y-Position des Objekts.
     */
    public GameObject(int positionX, int positionY) {
        this.x = positionX;
        this.y = positionY;
        dx = 0;
        dy = 0;
    }

    /**
     * Diese statische Methode prüft, ob sich die Rechtecke zweier GameObjects überschneiden.
     *
     * @param one Ein GameObject des zu testenden Paars.
     * @param two Ein anderes GameObject des zu testenden Paars.
     * @return TRUE, wenn die GameObjects kollidieren, FALSE, wenn nicht.
     */
    public static boolean isColliding(GameObject one, GameObject two) {
        if (one == two) return false;

        int oneX = Math.round(one.getX() + one.getOffsetX());
        int oneY = Math.round(one.getY() + one.getOffsetY());
        int twoX = Math.round(two.getX() + two.getOffsetX());
        int twoY = Math.round(two.getY()) + two.getOffsetY();
        return oneX < twoX + two.getWidth() &&
                twoX < oneX + one.getWidth() &&
                oneY < twoY + two.getHeight() &&
                twoY < oneY + one.getHeight();
    }


    @Override
    public void draw(SpriteBatch batch, int x, int y) {
        if (sichtbarkeit == 100) {
            batch.draw(getImage(), x + getOffsetX(), y + getOffsetY());
        } else {
            GameUtils.drawTransparent(batch, getImage(), x + getOffsetX(), y + getOffsetY(), sichtbarkeit);
        }
    }


    @Override
    public int getHeight() {
        return getImage().getRegionHeight();
    }

    @Override
    public int getWidth() {
        return getImage().getRegionWidth();
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }


    public float getdX() {
        return dx;
    }

    public void setdX(float dx) {
        this.dx = dx;
    }

    public float getdY() {
        return dy;
    }

    public void setdY(float dy) {
        this.dy = dy;
    }
}
