/*
 * Shows the pause overlay on top of the running level from ScreenManager.gameScreen. Resume,
 * restart and exit are invisible hit rectangles laid over a single pause panel image. Touches are
 * scaled by ScreenScaler: touchDown presses, and touchUp presses and then checks for clicks at the
 * release point. On TV devices keyDown moves a pointer sprite across the three buttons and acts on
 * whichever button's bounds contain it. Static helpers build the leave-level confirmation dialog
 * and switch to level selection, and EndOfLevelScreen also uses that dialog.
 */
package com.torrevan.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.torrevan.core.TextureAssets;
import com.torrevan.core.XeraGame;
import com.torrevan.core.SoundManager;
import com.torrevan.core.ScreenManager;
import com.torrevan.gui.TouchController;
import com.torrevan.gui.ImageButton;
import com.torrevan.gui.GameStats;
import com.torrevan.helper.AndroidKlassen.Point;
import com.torrevan.helper.Manager.AdManager;
import com.torrevan.helper.ScreenScaler;
import com.torrevan.tools.StringCryptor;

import de.tomgrill.gdxdialogs.core.dialogs.GDXButtonDialog;
import de.tomgrill.gdxdialogs.core.listener.ButtonClickListener;

public class PauseScreen extends InputAdapter implements Screen {

    /**
     * Static so the static dialog helpers can reach it; each constructor replaces it.
     */
    public static XeraGame game;
    private final SpriteBatch batcher;
    private final ShapeRenderer shapeRenderer;
    public static boolean controllerMenu;
    /**
     * The panel's top-left corner, centred horizontally and vertically centred on y 120.
     */
    private final int panelX, panelY;
    private final ImageButton playBtn, restartBtn, exitBtn;
    /**
     * Placed so that its bottom edge sits at y 235; the constructor deactivates it.
     */
    public ImageButton changeTouchControllBtn = new ImageButton(XeraGame.WIDTH / 2 - TextureAssets.controllerSettings.getRegionWidth() / 2, 235 - (TextureAssets.controllerSettings.getRegionHeight()), TextureAssets.controllerSettings);
    /**
     * 0, 1 and 2 stand for play, restart and exit; keyDown keeps the value in that range.
     */
    public int zeigerPosition = 0;
    public Sprite zeiger;

    public PauseScreen(final XeraGame game) {
        PauseScreen.game = game;
        batcher = new SpriteBatch();
        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setAutoShapeType(true);
        OrthographicCamera camera = new OrthographicCamera();
        camera.setToOrtho(true, XeraGame.WIDTH, XeraGame.HEIGHT);
        batcher.setProjectionMatrix(camera.combined);
        shapeRenderer.setProjectionMatrix(camera.combined);
        panelX = XeraGame.WIDTH / 2 - TextureAssets.PauseRegion.getRegionWidth() / 2;
        panelY = 120 - TextureAssets.PauseRegion.getRegionHeight() / 2;

        // Hit areas are offsets within the panel image: play's top is panelY plus 50, since 170
        // minus half the height is 50 below 120 minus half the height. Restart and exit sit at
        // panelY plus 98, 52 pixels apart horizontally.
        playBtn = new ImageButton(panelX + 26, 170 - TextureAssets.PauseRegion.getRegionHeight() / 2, 62, 40);
        restartBtn = new ImageButton(panelX + 10, 218 - TextureAssets.PauseRegion.getRegionHeight() / 2, 44, 38);
        exitBtn = new ImageButton(panelX + 62, 218 - TextureAssets.PauseRegion.getRegionHeight() / 2, 44, 38);

        zeiger = new Sprite(TextureAssets.hand);
        zeiger.setScale(1.5f);
        controllerMenu = XeraGame.TVDevice();
        if (controllerMenu) {
            MainMenuScreen.setZeigerPosition(zeiger, playBtn);
        }

        // Ziehe Spielsteuerung Button vor dem Pause Zustand ab!
        changeTouchControllBtn.active = false;
    }

    /**
     * Public entry point used by the dialog callback.
     */
    public static void returnToLevelSelect(XeraGame game) {
        goToLevelSelect(game);
    }

    /**
     * Hides the banner and resets the GameStats coins before switching to a new LevelSelectScreen
     * with menu music.
     */
    private static void goToLevelSelect(XeraGame game) {
        AdManager.showBanner(false);
        GameStats.resetCoins();
        SoundManager.playSwitchSound();
        game.setScreen(new LevelSelectScreen(game));
        SoundManager.PlayMenuMusic();
    }

    public static void showGoToLevelSelectDialog(final XeraGame game) {
        // Created through XeraGame.dm from gdx-dialogs; it is cancelable, and dismissing it leaves
        // the player paused.
        GDXButtonDialog dialog = XeraGame.dm.newDialog(GDXButtonDialog.class);
        dialog.setTitle(StringCryptor.Entschluessel(""));
        dialog.setMessage(StringCryptor.Entschluessel(""));
        dialog.setCancelable(true);
        dialog.setClickListener(new ButtonClickListener() {
            @Override
            public void click(int button) {
                // Only button index 1 leaves the level; any other index just closes the dialog.
                if (button == 1) {
                    // postRunnable runs the screen switch on libGDX's render thread instead of
                    // inside the dialog callback.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            returnToLevelSelect(game);
                        }
                    });
                }
            }
        });
        dialog.addButton(StringCryptor.Entschluessel(""));
        dialog.addButton(StringCryptor.Entschluessel(""));
        dialog.build().show();
    }

    /**
     * Only records presses; no action happens until buttonUp.
     */
    public void buttonDown(int x, int y) {
        playBtn.isTouchDown(x, y);
        restartBtn.isTouchDown(x, y);
        exitBtn.isTouchDown(x, y);
        changeTouchControllBtn.isTouchDown(x, y);
    }

    public void buttonUp(int x, int y) {
        // Resume hides the banner and returns to the stored level screen.
        if (playBtn.isClicked(x, y)) {
            AdManager.showBanner(false);
            game.setScreen(ScreenManager.gameScreen);
            SoundManager.playPause();
        }
        if (restartBtn.isClicked(x, y)) {
            // Restart costs one life and needs more than one: health 3 becomes 2 and the level
            // reloads, while at health 1 only a bump sound plays.
            if (ScreenManager.player.getHealth() > 1) {
                AdManager.showBanner(false);
                ScreenManager.player.setHealth(ScreenManager.player.getHealth() - 1);
                ScreenManager.gameScreen.ReloadLevel(true);
                game.setScreen(ScreenManager.gameScreen);
            } else {
                SoundManager.playBump();
            }
        }
        // Exit asks for confirmation instead of leaving at once.
        if (exitBtn.isClicked(x, y)) {
            showGoToLevelSelectDialog(game);
        }
    }

    /**
     * Runs the same steps as the play button, for the back key and pointer presses.
     */
    public void resumeGame() {
        AdManager.showBanner(false);
        game.setScreen(ScreenManager.gameScreen);
        SoundManager.playPause();
    }

    @Override
    public boolean touchDown(int X, int Y, int pointer, int button) {
        Point point = ScreenScaler.scale(X, Y);
        buttonDown(point.x, point.y);
        return false;
    }

    @Override
    public boolean touchUp(int X, int Y, int pointer, int button) {
        // Converts the point once and reuses it for both calls.
        Point point = ScreenScaler.scale(X, Y);
        X = point.x;
        Y = point.y;
        // Knopf gedrückt halten
        buttonDown(X, Y);
        // Wenn losgelassen geklickt
        buttonUp(X, Y);

        return false;
    }

    @Override
    public void render(float delta) {
        // Redraws the level under a 50% black overlay, then draws the panel image, the controller
        // button and the pointer.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        ScreenManager.gameScreen.render(delta);

        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        Gdx.graphics.getGL20().glEnable(GL20.GL_BLEND);

        shapeRenderer.setColor(0, 0, 0, 0.5f);
        shapeRenderer.rect(0, 0, XeraGame.WIDTH, XeraGame.HEIGHT);

        shapeRenderer.end();

        batcher.begin();
        batcher.draw(TextureAssets.PauseRegion, panelX, panelY);

        changeTouchControllBtn.draw(batcher);
        if (controllerMenu) zeiger.draw(batcher);
        batcher.end();
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(this);
        AdManager.showBanner(true);
    }

    @Override
    public boolean keyDown(int keycode) {
        // Remote keys are remapped before any check, so back detection sees the converted code.
        if (TouchController.remoteQuwer) keycode = TouchController.remoteQuwerUmwandler(keycode);
        if (TouchController.onBackPress(keycode)) {
            resumeGame();
        }
        if (controllerMenu) {
            // DOWN and RIGHT advance, LEFT steps back and UP jumps to play; wrapping turns 3 into
            // 0 and -1 into 2.
            if (keycode == Keys.DOWN || keycode == Keys.RIGHT) zeigerPosition++;
            if (keycode == Keys.UP && zeigerPosition > 0) zeigerPosition = 0;
            if (keycode == Keys.LEFT) zeigerPosition--;
            if (zeigerPosition < 0) zeigerPosition = 2;
            if (zeigerPosition == 3) zeigerPosition = 0;

            if (zeigerPosition == 0) {
                MainMenuScreen.setZeigerPosition(zeiger, playBtn);
            } else if (zeigerPosition == 1) {
                MainMenuScreen.setZeigerPosition(zeiger, restartBtn);
            } else if (zeigerPosition == 2) {
                MainMenuScreen.setZeigerPosition(zeiger, exitBtn);
            }
            // Enter acts on whichever button's bounds contain the pointer's x and y, applying the
            // same restart rule as buttonUp.
            if (keycode == Keys.CENTER || keycode == Keys.ENTER) {
                int tx = (int) zeiger.getX();
                int ty = (int) zeiger.getY();

                if (playBtn.getBounds().contains(tx, ty)) resumeGame();
                if (restartBtn.getBounds().contains(tx, ty)) {
                    if (ScreenManager.player.getHealth() > 1) {
                        AdManager.showBanner(false);
                        ScreenManager.player.setHealth(ScreenManager.player.getHealth() - 1);
                        ScreenManager.gameScreen.ReloadLevel(true);
                        game.setScreen(ScreenManager.gameScreen);
                    } else {
                        SoundManager.playBump();
                    }
                }
                if (exitBtn.getBounds().contains(tx, ty)) showGoToLevelSelectDialog(game);
            }
        }

        return false;
    }

    @Override
    public void hide() {
        // Releases input, clears the level pause flag, restarts the game music and hides the
        // banner.
        Gdx.input.setInputProcessor(null);
        LevelScreen.pause = false;
        SoundManager.playMusic();
        AdManager.showBanner(false);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void dispose() {
    }
}
