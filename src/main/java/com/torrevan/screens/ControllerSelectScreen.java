/*
 * Lets the player pick between two choices with keys: any key other than a confirm key moves a
 * pointer sprite between the left and right side of the screen, and a confirm key stores the
 * choice in TouchController's static flags, starts menu music and switches to MainMenuScreen. The
 * constructor clears both flags, and keyDown only acts while both are still false.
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
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torrevan.core.TextureAssets;
import com.torrevan.core.XeraGame;
import com.torrevan.core.SoundManager;
import com.torrevan.gui.TouchController;

public class ControllerSelectScreen extends InputAdapter implements Screen {
	private final int width = XeraGame.WIDTH;
	private final int height = XeraGame.HEIGHT;
	/**
	 * 0 for the left choice (TouchController.controller), 1 for the right one
	 * (TouchController.remoteQuwer).
	 */
	public int zeigerPosition = 0;
	private final XeraGame game;
	private final SpriteBatch batcher;
	private final TextureRegion bg;
	public Sprite zeiger;

	public ControllerSelectScreen(XeraGame game) {
		this.game = game;
		batcher = new SpriteBatch();

		OrthographicCamera camera = new OrthographicCamera();
		// The y axis points down, so drawing at (0, 0) starts at the top-left corner.
		camera.setToOrtho(true, width, height);
		batcher.setProjectionMatrix(camera.combined);

		zeiger = new Sprite(TextureAssets.hand);
		zeiger.scale(3);
		zeiger.setPosition(width / 4, height / 2);
		bg = TextureAssets.chooseController;
		TouchController.remoteQuwer = false;
		TouchController.controller = false;
	}

	@Override
	public void hide() {
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public boolean keyDown(int keycode) {
		// Once a choice sets either flag, later key presses do nothing, so a repeated confirm
		// cannot create a second MainMenuScreen.
		if (!TouchController.controller && !TouchController.remoteQuwer) {
			if (keycode == Keys.DPAD_CENTER || keycode == Keys.ENTER || keycode == Keys.BUTTON_A) {
				if (zeigerPosition == 0) {
					TouchController.controller = true;
					Gdx.input.setInputProcessor(null);
				} else {
					TouchController.remoteQuwer = true;
					Gdx.input.setInputProcessor(null);
				}
				game.setScreen(new MainMenuScreen(game));
				SoundManager.PlayMenuMusic();
			} else {
				// Every non-confirm key toggles the position. With a width of 800 the pointer
				// moves between x 200 and x 600.
				if (zeigerPosition == 0) {
					zeigerPosition = 1;
					zeiger.setPosition(width / 4 * 3, height / 2);
				} else {
					zeigerPosition = 0;
					zeiger.setPosition(width / 4, height / 2);
				}
			}
		}
		// The event is always reported as unhandled.
		return false;
	}

	@Override
	public void pause() {
		SoundManager.pauseMusic();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batcher.begin();
		batcher.draw(bg, 0, 0, width, height);
		zeiger.draw(batcher);
		batcher.end();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void resume() {
		SoundManager.playMusic();
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public void dispose() {
		batcher.dispose();
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}
}
