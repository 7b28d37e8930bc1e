/*
 * Runs one playable level. It loads main, background and foreground maps for
 * LevelSelectScreen.Levelauswahl, counts down a time budget, advances tiles and creatures for the
 * shared ScreenManager.player, and draws the maps, a HUD message, the pause button, the
 * last-seconds countdown and a fading black overlay. The update step picks the next screen: retry
 * or game over after a death fall, a level-cleared screen once the leftover time has been turned
 * into score, and a kill when time runs out. Key and touch input goes to the player and
 * TouchController, and pauseGame hands over to PauseScreen.
 */
package com.torrevan.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.torrevan.core.TextureAssets;
import com.torrevan.core.GameSettings;
import com.torrevan.core.XeraGame;
import com.torrevan.core.SoundManager;
import com.torrevan.core.LevelMap;
import com.torrevan.core.ScreenManager;
import com.torrevan.core.MapLoader;
import com.torrevan.core.MapRenderer;
import com.torrevan.gui.TouchController;
import com.torrevan.gui.ImageButton;
import com.torrevan.gui.GameStats;
import com.torrevan.helper.AndroidKlassen.Point;
import com.torrevan.helper.Manager.FirebaseManager;
import com.torrevan.helper.Manager.AdManager;
import com.torrevan.helper.ScreenScaler;
import com.torrevan.tools.StringCryptor;
import com.torrevan.tools.GameUtils;

import java.io.IOException;

public class LevelScreen extends InputAdapter implements Screen {
    /**
     * While true, render skips update, so time, tiles and creatures freeze.
     */
    public static boolean pause;
    /**
     * Seconds left at or below which the countdown digits are drawn and beeps start.
     */
    private final int startCountdown = 30;
    public boolean onPipeLevel = false;
    private final XeraGame game;
    private final SpriteBatch batcher;
    private final ShapeRenderer shapeRenderer;
    private final ImageButton pauseButton;
    private MapRenderer renderer;
    private LevelMap backgroundMap;
    private LevelMap mainMap;
    private LevelMap foregroundMap;
    /**
     * Seconds left as a float: frame delta is subtracted during play, and one whole second per
     * frame during the clear tally. A negative value triggers the timeout kill.
     */
    private float timeRemaining = 0;
    /**
     * Alpha of the black overlay. It starts at 1 on load and drops by delta each frame, and
     * pausing is refused while it is above 0.
     */
    private float darkSwitch;
    /**
     * While true, map drawing, the countdown and pausing are skipped.
     */
    private boolean LevelSwitch;
    /**
     * HUD text drawn while non-null.
     */
    private String msg;
    /**
     * The next time value that plays a beep. It is lowered after each beep, so every second sounds
     * only once.
     */
    private int countdown;

    public LevelScreen(XeraGame game) {
        this.game = game;
        batcher = new SpriteBatch();

        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setAutoShapeType(true);

        OrthographicCamera camera = new OrthographicCamera();
        camera.setToOrtho(true, XeraGame.WIDTH, XeraGame.HEIGHT);
        batcher.setProjectionMatrix(camera.combined);
        shapeRenderer.setProjectionMatrix(camera.combined);

        // Placed 108 pixels left of the right edge, 2 pixels from the top.
        pauseButton = new ImageButton(XeraGame.WIDTH - 108, 2, TextureAssets.pauseButton, null, 29, 18);

        LoadLevel();
    }

    private void drawCountdown() {
        // Shown only while the player is alive, user-controlled and not switching levels.
        if (GameStats.getTime() <= startCountdown && !ScreenManager.player.isSystemDriven() && ScreenManager.player.isAlive() && !LevelSwitch) {
            MapRenderer.drawHudString(batcher, GameStats.getTime() + StringCryptor.Entschluessel(""), XeraGame.WIDTH / 2, 110 - ScreenManager.player.getHeight(), 3, 0);
            // At time 30 the beep plays and countdown becomes 29, so the next beep waits for time
            // 29.
            if (countdown == GameStats.getTime()) {
                SoundManager.playCountdown();
                countdown--;
            }
        }
    }

    /**
     * Drawn after the sprite batch has ended. Blending is enabled so the alpha shows, and at 60
     * fps (delta about 0.017) the overlay fades out in about 60 frames.
     */
    private void drawDarkness(float delta) {
        if (darkSwitch > 0f) {
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            Gdx.graphics.getGL20().glEnable(GL20.GL_BLEND);
            shapeRenderer.setColor(0f, 0f, 0f, darkSwitch);
            shapeRenderer.rect(0, 0, XeraGame.WIDTH, XeraGame.HEIGHT);
            darkSwitch -= delta;
            shapeRenderer.end();
        }
    }

    /**
     * Joins a system property value with a suffix, both named through StringCryptor.
     */
    public static String getDesktopPath() {
        String os = System.getProperty(StringCryptor.Entschluessel(""));
        return os + StringCryptor.Entschluessel("");
    }

    private void update(float delta) {
        // Spieler tot und aus dem Bild gefallen -> Retry- oder Game-Over-Screen
        if (!ScreenManager.player.isLevelClear && ScreenManager.onLevelScreen() && !ScreenManager.player.isAlive() && ((ScreenManager.player.getY() / MapRenderer.TILE_SIZE) + 1 > ScreenManager.player.getKillY() + 13 || ScreenManager.player.getY() > MapRenderer.tilesToPixels(mainMap.getHeight()))) {
            if (ScreenManager.player.getHealth() >= 1) {
                game.setScreen(new EndOfLevelScreen(game, EndOfLevelScreen.ScreenState.RetryScreen));
            } else {
                game.setScreen(new EndOfLevelScreen(game, EndOfLevelScreen.ScreenState.GameOverScreen));
            }
        }
        // Level geschafft -> Restzeit in Punkte umwandeln
        if (ScreenManager.player.isLevelClear) {
            msg = null;
            // The tally runs per frame, not per delta, and adds 20 score per second. For example,
            // 12.4 becomes 11.4, shows 11 and adds 20. At 10.4, (int) 10 % 5 == 0 plays a coin
            // sound.
            if (timeRemaining > 0) {
                timeRemaining -= 1;
                if (timeRemaining > 0) {
                    GameStats.setTime((int) timeRemaining);
                    GameStats.addScore(20);
                    if ((int) timeRemaining % 5 == 0) {
                        SoundManager.playCoin();
                    }
                }
            } else {
                // Level-Cleared-Screen anzeigen
                game.setScreen(new EndOfLevelScreen(game, EndOfLevelScreen.ScreenState.LevelClearedScreen));
                // Reset because the player object is shared and would otherwise carry the clear
                // state into the next level.
                ScreenManager.player.isLevelClear = false;
            }
        }

        // System-driven movement is exempt. The return skips this frame's map update after the
        // kill.
        if (timeRemaining < 0 && !ScreenManager.player.isSystemDriven()) {
            timeRemaining = 0;
            ScreenManager.player.killPlayer();
            msg = StringCryptor.Entschluessel("");
            return;
        }

        // Time runs only while the player is alive and under user control.
        if (!pause && ScreenManager.player.isAlive() && !ScreenManager.player.isSystemDriven()) {
            timeRemaining -= delta;
            GameStats.setTime((int) timeRemaining);
        }

        // Creatures keep moving after the player dies; only pause and level clear stop them.
        if (!pause && !ScreenManager.player.isLevelClear) {
            mainMap.updateAnimatedTiles();
            backgroundMap.updateAnimatedTiles();
            foregroundMap.updateAnimatedTiles();
            mainMap.updatePlayerAndCreatures(ScreenManager.player, delta);
        }
    }

    /**
     * Starts the level from the beginning. It resets the player to big, clears coins and score,
     * then loads the maps. The renderer settings, start position and time budget all read mainMap,
     * so they come after loading.
     */
    public void LoadLevel() {
        ScreenManager.imOnLevelScreen();
        AdManager.showBanner(false);
        darkSwitch = 1f;
        ScreenManager.player.Reset();
        ScreenManager.player.makeBig();
        GameStats.resetCoins();
        GameStats.resetScore();
        countdown = startCountdown;
        onPipeLevel = false;
        msg = null;
        try {
            GameUtils.startTimer();
	        // Logs an attempt when Levelauswahl equals GameSettings.Levelstand, and a start
	        // otherwise.
	        if (LevelSelectScreen.Levelauswahl == GameSettings.Levelstand) {
		        FirebaseManager.logLevelAttempt(LevelSelectScreen.Levelauswahl);
	        } else {
		        FirebaseManager.logLevelStart(LevelSelectScreen.Levelauswahl);
	        }
	        mainMap = MapLoader.loadMap(StringCryptor.Entschluessel("") + LevelSelectScreen.Levelauswahl + StringCryptor.Entschluessel(""));
            backgroundMap = MapLoader.loadOtherMaps(StringCryptor.Entschluessel("") + LevelSelectScreen.Levelauswahl + StringCryptor.Entschluessel(""), true);
            foregroundMap = MapLoader.loadOtherMaps(StringCryptor.Entschluessel("") + LevelSelectScreen.Levelauswahl + StringCryptor.Entschluessel(""), false);
            GameStats.setTitle(StringCryptor.Entschluessel("") + LevelSelectScreen.Levelauswahl);
            renderer = new MapRenderer();
            renderer.setMapSettings(mainMap);
            SoundManager.PlayLevelMusic(mainMap.LevelMusicString);
            ScreenManager.player.setPosition(mainMap.playerStartXTile, mainMap.playerStartYTile);
            // Position 0 gives the full budget for the whole map.
            setMapTime(0);

        } catch (IOException ignored) {
        }

    }

    /**
     * Restarts from the last checkpoint. Unlike LoadLevel it keeps coins and score and makes the
     * player small. The map is reloaded with the checkpoint x, and the time budget is computed
     * from that x.
     */
    public void ReloadLevel(boolean playMusic) {
        ScreenManager.imOnLevelScreen();
        AdManager.showBanner(false);
        darkSwitch = 1f;
        countdown = startCountdown;
        msg = null;

        Point recentPosition = mainMap.getRecentCheckpointLocation();


        ScreenManager.player.makeSmall();
        ScreenManager.player.Reset();
        ScreenManager.player.setPosition(recentPosition.x, recentPosition.y);
        GameUtils.startTimer();
        MapLoader.reLoadMap(mainMap, StringCryptor.Entschluessel("") + LevelSelectScreen.Levelauswahl + StringCryptor.Entschluessel(""), recentPosition.x);
        setMapTime(recentPosition.x);
        ScreenManager.player.samBlink = 140;
        if (playMusic) {
            SoundManager.PlayLevelMusic(mainMap.LevelMusicString);
        }
        game.setScreen(ScreenManager.gameScreen);
    }

    @Override
    public void hide() {
        Gdx.input.setInputProcessor(null);
    }

	@Override
	public void dispose() {
		batcher.dispose();
		shapeRenderer.dispose();
	}

	@Override
    public boolean keyDown(int keycode) {
        ScreenManager.player.keyPressed(keycode);
        // A back press counts as a user pause, so it plays the pause sound and may show an ad.
        if (TouchController.onBackPress(keycode))
            pauseGame(true);
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        ScreenManager.player.keyReleased(keycode);
        return false;
    }

    /**
     * On an app pause, walking is stopped so the player does not keep moving on return. Off
     * desktop, the pause screen opens without sound or ad.
     */
    @Override
    public void pause() {
        SoundManager.pauseMusic();
        ScreenManager.player.StopWalkLeft();
        ScreenManager.player.StopWalkRight();
	    if (!XeraGame.DesktopDevice()) {
		    pauseGame(false);
	    }
    }

    public void pauseGame(boolean perUserTouch) {
        // Refused while the overlay is fading, during system-driven movement, after death, or
        // during a level switch.
        if (!(darkSwitch > 0f) && !ScreenManager.player.isSystemDriven() && ScreenManager.player.isAlive() && !LevelSwitch) {
            pause = true;
            if (perUserTouch) {
                SoundManager.playPause();
            }
            SoundManager.pauseMusic();
            ScreenManager.player.setIsInvisible(false);
            ScreenManager.player.StopWalking();
            if (perUserTouch) {
                AdManager.showInterstitialOrVideoAdByChance();
            }
            game.setScreen(new PauseScreen(game));
        }
    }

    @Override
    public void render(float delta) {
        // update runs before drawing so each frame shows the current state.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if (!pause)
            update(delta);

        batcher.begin();
        if (!LevelSwitch)
            renderer.draw(batcher, mainMap, backgroundMap, foregroundMap, XeraGame.WIDTH, XeraGame.HEIGHT);
        if (msg != null)
            MapRenderer.drawHudString(batcher, msg, XeraGame.WIDTH / 2 - msg.length() / 2, 88, 0, 0);
	    if (!XeraGame.TVDevice()) {
		    pauseButton.draw(batcher);
	    }
	    // drawCountdown draws inside the open batch.
	    drawCountdown();
        batcher.end();
        // Called after batcher.end() because the ShapeRenderer must not draw while the SpriteBatch
        // is active.
        drawDarkness(delta);
    }

	@Override
	public void resize(int width, int height) {

	}

    @Override
    public void resume() {
        // Music does not restart after a death or during scripted movement.
        if (ScreenManager.player.isAlive() && !ScreenManager.player.isSystemDriven) {
            SoundManager.playMusic();
        }
    }

    /**
     * Width-heavy maps get 15 plus half the remaining width, other maps 60 plus half of (height -
     * recentPosition), using integer division. For example, width 200 from 0 gives 115. A moreTime
     * of 0 raises that to 172.5, a moreTime of 20 gives 135, and a negative moreTime leaves it
     * unchanged.
     */
    public void setMapTime(int recentPosition) {
        if (mainMap.getWidth() > mainMap.getHeight()) {
            timeRemaining = 15 + ((mainMap.getWidth() - recentPosition) / 2);
        } else {
            timeRemaining = 60 + ((mainMap.getHeight() - recentPosition) / 2);
        }
        if (mainMap.moreTime == 0) {
            timeRemaining = (float) (timeRemaining * 1.5);
        } else if (mainMap.moreTime > 0) {
            timeRemaining = timeRemaining + mainMap.moreTime;
        }
        GameStats.setTime((int) timeRemaining);
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(this);
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        // A cancelled touch is handled as a release so controls do not stay pressed.
        return touchUp(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Touches are scaled to game coordinates before the control and button hit tests.
        Point scaledCoords = ScreenScaler.scale(screenX, screenY);
        int scaledX = scaledCoords.x;
        int scaledY = scaledCoords.y;
        // The touch controller also gets touches that land on the pause button.
        TouchController.TouchControllerTouchDown(ScreenManager.player, scaledX, scaledY);
        if (pauseButton.isTouchDown(scaledX, scaledY)) {
            pauseGame(true);
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        Point scaledCoords = ScreenScaler.scale(screenX, screenY);
        int scaledX = scaledCoords.x;
        int scaledY = scaledCoords.y;
        TouchController.TouchControllerTouchDragged(ScreenManager.player, scaledX, scaledY);
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        Point scaledCoords = ScreenScaler.scale(screenX, screenY);
        int scaledX = scaledCoords.x;
        int scaledY = scaledCoords.y;
        TouchController.TouchControllerTouchUp(ScreenManager.player, scaledX, scaledY);
        return false;
    }
}
