/*
 * Builds a static on-screen game pad of four hitbox buttons and turns touches on them into key
 * presses and releases on the player, as keyboard input would. configTouchController must run
 * first, because the buttons are created there and the touch and draw methods read them without
 * checks. The class also decides which keys count as a back press and rotates D-pad codes for a
 * remote held sideways.
 */
package com.torrevan.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torrevan.core.TextureAssets;
import com.torrevan.core.GameSettings;
import com.torrevan.core.XeraGame;
import com.torrevan.objects.sam.SamPlayer;
import com.torrevan.tools.GameUtils;

public class TouchController {

    /**
     * When true, back and delete no longer count as back presses in onBackPress.
     */
    public static boolean controller = false;
    private static final int buttonSize = 50;
    public static boolean remoteQuwer = false;

    private static ImageButton leftButton;
    private static ImageButton rightButton;
    private static ImageButton thunderButton;
    private static ImageButton jumpButton;

    public static void TouchControllerTouchDown(SamPlayer samPlayer, int screenX, int screenY) {

        // Left is tested before right, and the else keeps one touch from pressing both; thunder
        // and jump are tested on their own, so one touch can press a direction and an action.
        if (leftButton.isTouchDown(screenX, screenY)) {
            samPlayer.keyPressed(Keys.LEFT);
        }
        else if (rightButton.isTouchDown(screenX, screenY)) {
            samPlayer.keyPressed(Keys.RIGHT);
        }

        // use thunder attack
        if (thunderButton.isTouchDown(screenX, screenY)) {
            samPlayer.keyPressed(Keys.SHIFT_RIGHT);
        }
        if (jumpButton.isTouchDown(screenX, screenY)) {
            samPlayer.keyPressed(Keys.SPACE);

        }

    }

    public static void TouchControllerTouchDragged(SamPlayer samPlayer, int screenX, int screenY) {
        // Dragging uses the touch-down test, so sliding a finger onto a direction button presses
        // it as if it had been tapped there.
        if (leftButton.isTouchDown(screenX, screenY)) {
            samPlayer.keyPressed(Keys.LEFT);
        } else if (rightButton.isTouchDown(screenX, screenY)) {
            samPlayer.keyPressed(Keys.RIGHT);
        }
    }

    public static void TouchControllerTouchUp(SamPlayer samPlayer, int screenX, int screenY) {
        if (leftButton.isTouchUp(screenX, screenY)) {
            samPlayer.keyReleased(Keys.LEFT);
        } else if (rightButton.isTouchUp(screenX, screenY)) {
            samPlayer.keyReleased(Keys.RIGHT);
        }

        // stop attacking again..
        if (thunderButton.isTouchUp(screenX, screenY)) {
            samPlayer.keyReleased(Keys.SHIFT_RIGHT);
        } else if (jumpButton.isTouchUp(screenX, screenY)) {
            samPlayer.keyReleased(Keys.SPACE);
        } else if (samPlayer.left) {
            samPlayer.StopWalkLeft();
        } else {
            samPlayer.StopWalkRight();
        }
    }

    public static void configTouchController() {
        // Catching back keeps the system from handling the back key and leaves it to onBackPress.
        Gdx.input.setCatchKey(Keys.BACK, true);

        int space = 0;
        // Horizontal inset of the buttons from the screen edges.
        switch (GameSettings.controllerType) {
            // Types outside 0 to 3 keep the inset at 0, the same as type 3.
            case 0:
                space = 5;
                break;
            case 1:
                space = 25;
                break;
            case 2:
                space = 50;
                break;
            case 3:
                space = 0;
                break;
        }

        // With inset s the buttons sit at x 5+s and 58+s on the left and WIDTH-106-s and
        // WIDTH-53-s on the right; type 1 gives 30, 83, WIDTH-131 and WIDTH-78. The left arrow is
        // the right arrow image flipped.
        leftButton = new HitboxButton(5 + space, 186, GameUtils.flip(TextureAssets.Btn_Right),
                240, 48, 48);
        // Through the seven-argument constructor the touch area is 48 wide and spans y -54 to 426,
        // like the left button's, whatever width is passed.
        rightButton = new HitboxButton(
                58 + space,
                186,
                TextureAssets.Btn_Right,
                XeraGame.WIDTH / 2 - 58, 240, 48, 48);

        // The thunder reach is 152 and the jump reach is 160, so their touch areas start at y 34
        // and y 26.
        thunderButton = new HitboxButton(XeraGame.WIDTH - space - 106, 186,
                TextureAssets.Btn_Thunder, 152, 48, 48);

        jumpButton = new HitboxButton(XeraGame.WIDTH - space - 53, 186, TextureAssets.Btn_Jump,
                160, 48, 48);

    }

    /**
     * Every button is drawn at 48 by 48 through the sized overload, so pressed images are never
     * shown. The thunder button only appears for a thunder player, but the touch methods test it
     * either way.
     */
    public static void drawTouchController(SamPlayer samPlayer, SpriteBatch spriteBatch) {
        leftButton.draw(spriteBatch, 48, 48);
        rightButton.draw(spriteBatch, 48, 48);

        if (samPlayer.isThunderMan())
            thunderButton.draw(spriteBatch, 48, 48);

        jumpButton.draw(spriteBatch, 48, 48);
    }

    public static boolean onBackPress(int keyCode) {
        // Y on a gamepad always counts; back and delete count only off iOS and only while
        // controller is false.
        if (keyCode == Keys.BUTTON_Y) return true;
        return (keyCode == Keys.BACK || keyCode == Keys.DEL) && (!XeraGame.iOSDevice()) && (!controller);
    }

    /**
     * Rotates D-pad codes a quarter turn: up to right, down to left, left to up and right to down.
     * The else chain maps each code once, so a rotated result is not rotated again, and other
     * codes pass through unchanged.
     */
    public static int remoteQuwerUmwandler(int keycode) {
        if (keycode == Keys.DPAD_UP)
            keycode = Keys.RIGHT;
        else if (keycode == Keys.DPAD_DOWN)
            keycode = Keys.LEFT;
        else if (keycode == Keys.DPAD_LEFT)
            keycode = Keys.UP;
        else if (keycode == Keys.DPAD_RIGHT)
            keycode = Keys.DOWN;

        return keycode;
    }
}
