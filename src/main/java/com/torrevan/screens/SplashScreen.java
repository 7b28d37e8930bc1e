/*
 * Shows a logo that fades in over two seconds and out over one, then opens the controller
 * selection screen on TV devices, or starts menu music and opens the main menu otherwise. show
 * creates the sprite, batch, camera and viewport that render and resize rely on, and hide disposes
 * the batch through dispose.
 */
package com.torrevan.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.badlogic.gdx.utils.async.AsyncResult;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.torrevan.core.TextureAssets;
import com.torrevan.core.XeraGame;
import com.torrevan.core.SoundManager;
import com.torrevan.tools.StringCryptor;

public class SplashScreen implements Screen {

    private final XeraGame game;
    private SpriteBatch batcher;
    private OrthographicCamera camera;
    private Viewport viewport;
    private Sprite sprite;
    /**
     * Logo opacity from 0 to 1, driven by delta time in render.
     */
    private float alpha = 0;
    private float fadeInDuration = 2.0f;
    private float fadeOutDuration = 1.0f;
    private boolean fadeInComplete = false;
    private boolean fadeOutComplete = false;
    private AsyncExecutor asyncExecutor;
    private AsyncResult<Void> loadTask;


    public SplashScreen(XeraGame game) {
        this.game = game;
    }

    @Override
    public void dispose() {
        // Also called from hide; the batch itself is created in show.
        batcher.dispose();
        if (asyncExecutor != null) {
            asyncExecutor.dispose();
        }
    }

    @Override
    public void hide() {
        dispose();
    }

    @Override
    public void render (float delta) {
        if (!fadeInComplete) {
            // For example, a delta of 0.02 adds 0.01, so full opacity takes 100 such frames; the
            // fade-out below falls twice as fast.
            alpha += delta / fadeInDuration;
            if (alpha >= 1) {
                alpha = 1;
                fadeInComplete = true;
            }
        }

        // Starts in the same frame that fade-in completes, so no frame is spent fully opaque.
        if (fadeInComplete && !fadeOutComplete) {
            alpha -= delta / fadeOutDuration;
            if (alpha <= 0) {
                alpha = 0;
                fadeOutComplete = true;
                if (XeraGame.TVDevice()) {
                    // The TV path starts no music here, unlike the main menu path.
                    game.setScreen(new ControllerSelectScreen(game));
                } else {
                    SoundManager.PlayMenuMusic();
                    game.setScreen(new MainMenuScreen(game));
                }
                // hiding the splash disposed its batch
                return;
            }
        }

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batcher.setProjectionMatrix(camera.combined);
        batcher.begin();
        sprite.setColor(1, 1, 1, alpha);
        sprite.draw(batcher);
        batcher.end();
    }

    @Override
    public void resize(int width, int height) {
        viewport.update(width, height);
    }

    @Override
    public void show () {
        sprite = new Sprite(TextureAssets.loadEinzelBild(StringCryptor.Entschluessel("")));
        sprite.setFlip(false, false);
        sprite.setColor(1, 1, 1, 0);

        // Scales the logo to 70% of the game width with its aspect kept, e.g. width 400 and a
        // 200-wide image give 280 and scale 1.4.
        float targetWidth = XeraGame.WIDTH * 0.7f;
        float scale = targetWidth / sprite.getWidth();
        sprite.setSize(sprite.getWidth() * scale, sprite.getHeight() * scale);
        // Centers the logo on (WIDTH/2, 120), the same point the camera is centered on below, so
        // it appears in the middle of the view.
        sprite.setPosition(XeraGame.WIDTH / 2f - sprite.getWidth() / 2, 120 - sprite.getHeight() / 2);

        batcher = new SpriteBatch();
        camera = new OrthographicCamera();
        // FitViewport keeps the game's aspect ratio at any window size, and resize updates it.
        viewport = new FitViewport(XeraGame.WIDTH, XeraGame.HEIGHT, camera);

        camera.position.set(XeraGame.WIDTH / 2, 120, 0);
        camera.update();
    }

    @Override
    public void pause() {}

    @Override
    public void resume() {}
}
