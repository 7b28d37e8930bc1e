/*
 * Shows the overlay after a level attempt in one of three modes: retry, game over or level
 * cleared. It is drawn over the frozen level held in ScreenManager.gameScreen. The constructor
 * lays out a play button, an optional rewarded-video button and two purchase buttons, and picks
 * which are active from player health, ad readiness, level progress and whether purchases are
 * available. Touches are scaled by ScreenScaler and passed to buttonDown. On TV devices keyDown
 * moves a pointer sprite between the active buttons and presses at its position. show pauses the
 * level and hooks up input, and hide undoes both.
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
import com.torrevan.core.AppConfig;
import com.torrevan.core.TextureAssets;
import com.torrevan.core.GameSettings;
import com.torrevan.core.XeraGame;
import com.torrevan.core.SoundManager;
import com.torrevan.core.ScreenManager;
import com.torrevan.core.RatingPrompt;
import com.torrevan.gui.TouchController;
import com.torrevan.gui.ImageButton;
import com.torrevan.gui.ComponentList;
import com.torrevan.helper.AndroidKlassen.Point;
import com.torrevan.helper.Manager.Sku;
import com.torrevan.helper.Manager.PurchaseManager;
import com.torrevan.helper.Manager.FirebaseManager;
import com.torrevan.helper.Manager.AdManager;
import com.torrevan.helper.ScreenScaler;
import com.torrevan.tools.StringCryptor;
import com.torrevan.tools.GameUtils;

public class EndOfLevelScreen extends InputAdapter implements Screen {

    /**
     * Static and reassigned by each constructor, so every instance and static caller shares the
     * game passed most recently.
     */
    public static XeraGame game;
    private int width, height;
    private final SpriteBatch batcher;
    private final ShapeRenderer shapeRenderer;

    private final ComponentList panel;


    /**
     * Set at construction; it picks the title image in render, the play action in buttonDown and
     * the ScreenManager notice in show.
     */
    public ScreenState screenMode;
    /**
     * True on TV devices, where it enables the pointer sprite and arrow-key navigation; being
     * static, the last constructed instance sets it for all.
     */
    public static boolean controllerMenu;
    /**
     * Index of the pointer among the active buttons; keyDown wraps it within the panel's active
     * element count.
     */
    public int zeigerPosition = 0;
    public Sprite zeiger;

    // Buttons
    private final ImageButton playBtn, videoAdBtn;
    private final ImageButton skipLevelBtn;
    private final ImageButton moreLifeBtn;


    /**
     * The camera is y-down (setToOrtho true) at the game's fixed size, so every button coordinate
     * here is in virtual pixels with y growing downward, and ScreenScaler must map device touches
     * into that same space.
     */
    public EndOfLevelScreen(final XeraGame game, ScreenState ScreenMode) {
        EndOfLevelScreen.game = game;
        this.width = XeraGame.WIDTH;
        this.height = XeraGame.HEIGHT;
        batcher = new SpriteBatch();
        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setAutoShapeType(true);
        OrthographicCamera camera = new OrthographicCamera();
        camera.setToOrtho(true, width, height);
        batcher.setProjectionMatrix(camera.combined);
        shapeRenderer.setProjectionMatrix(camera.combined);
        screenMode = ScreenMode;

        width = XeraGame.WIDTH;
        height = XeraGame.HEIGHT;

        panel = new ComponentList();

        zeiger = new Sprite(TextureAssets.hand);
        zeiger.scale(1.5f);
        controllerMenu = XeraGame.TVDevice();

        if (isScreenMode(ScreenState.GameOverScreen)) SoundManager.playGameOver();
        // Argument for the GameUtils.chance roll below: 2 on game over, 4 in the other modes.
        int playBtnFrequency = isScreenMode(ScreenState.GameOverScreen) ? 2 : 4;

        // The video button is offered only when the player is below full health, the device is not
        // a TV, a rewarded ad is ready and the chance roll passes.
        if (ScreenManager.player.getHealth() < GameSettings.MaximalLeben && !XeraGame.TVDevice() && AdManager.isRewardedVideoAdReady() && GameUtils.chance(playBtnFrequency)) {
            // Places play and video side by side with a 10-pixel gap at the middle: with width 400
            // and a 60-wide play region, play spans 135 to 195 and the video button starts at 205.
            playBtn = new ImageButton(width / 2 - (TextureAssets.playButton.getRegionWidth()) - 5, height / 2 - TextureAssets.playButton.getRegionHeight() / 2, TextureAssets.playButton);
            videoAdBtn = new ImageButton((width / 2 - TextureAssets.videoAdButton.getRegionWidth()) + (TextureAssets.videoAdButton.getRegionWidth()) + 5, playBtn.getY(), TextureAssets.videoAdButton);
        } else {
            playBtn = new ImageButton(width / 2 - TextureAssets.playButton.getRegionWidth() / 2, height / 2 - TextureAssets.playButton.getRegionHeight() / 2, TextureAssets.playButton);
            // A zero-sized placeholder keeps the final field assigned; deactivating it also hides
            // the speech bubble in render.
            videoAdBtn = new ImageButton(0, 0, 0, 0);
            videoAdBtn.setActive(false);
        }

        skipLevelBtn = new ImageButton(width / 2 - TextureAssets.skipLevel.getRegionWidth() / 2, 160, TextureAssets.skipLevel);

        // When the selected level is the furthest one reached and is not level 70, skip sits at y
        // 160 and more-life goes 10 pixels below it; otherwise more-life takes skip's slot and
        // skip is deactivated.
        if (LevelSelectScreen.Levelauswahl == GameSettings.Levelstand && LevelSelectScreen.Levelauswahl != 70) {
            moreLifeBtn = new ImageButton(width / 2 - TextureAssets.moreLife.getRegionWidth() / 2, skipLevelBtn.getY() + skipLevelBtn.getHeight() + 10, TextureAssets.moreLife);
        } else {
            moreLifeBtn = new ImageButton(width / 2 - TextureAssets.moreLife.getRegionWidth() / 2, skipLevelBtn.getY(), TextureAssets.moreLife);
            skipLevelBtn.setActive(false);
        }

        panel.addComponent(playBtn);
        panel.addComponent(videoAdBtn);
        panel.addComponent(moreLifeBtn);
        panel.addComponent(skipLevelBtn);

        // Without an active purchase manager, neither purchase button responds or counts as
        // active.
        if (!PurchaseManager.INSTANCE.isActive()) {
            skipLevelBtn.setActive(false);
            moreLifeBtn.setActive(false);
        }

        // Starts the pointer on the play button, which matches zeigerPosition 0.
        if (controllerMenu) {
            MainMenuScreen.setZeigerPosition(zeiger, playBtn);
        }
    }

    /**
     * Returns to the main menu with menu music, and asks AdManager for an interstitial or video ad
     * only when GameUtils.chance(2) passes.
     */
    public void goToMainMenu() {
        SoundManager.playSwitchSound();
        game.setScreen(new MainMenuScreen(game));
        SoundManager.PlayMenuMusic();
        if (GameUtils.chance(2)) AdManager.showInterstitialOrVideoAdByChance();
    }

    public boolean isScreenMode(ScreenState mode) {
        return screenMode == mode;
    }

    /**
     * Handles a press in virtual coordinates; each button is tested in turn, so the checks after
     * the play action still run even after a screen switch.
     */
    public void buttonDown(int x, int y) {

        if (playBtn.isTouchDown(x, y)) {
            if (isScreenMode(ScreenState.RetryScreen)) ScreenManager.gameScreen.ReloadLevel(true);

            if (isScreenMode(ScreenState.GameOverScreen)) {
                // Game over restores full health and builds a fresh LevelScreen, which replaces
                // the shared gameScreen before it is shown.
                ScreenManager.player.setHealth(GameSettings.MaximalLeben);
                ScreenManager.gameScreen = new LevelScreen(game);
                game.setScreen(ScreenManager.gameScreen);
            }

            if (isScreenMode(ScreenState.LevelClearedScreen)) {
                // Logs a level end only when replaying an earlier level, where stored progress is
                // already past the selection.
                if (GameSettings.Levelstand > LevelSelectScreen.Levelauswahl)
                    FirebaseManager.logLevelEnd(LevelSelectScreen.Levelauswahl);
                // On TV, clearing with progress at 10 raises progress and returns to level
                // selection, skipping the next-level logic below.
                if (XeraGame.TVDevice() && GameSettings.Levelstand == 10) {
                    GameSettings.LevelUP();
                    SoundManager.playSwitchSound();
                    SoundManager.PlayMenuMusic();
                    game.setScreen(new LevelSelectScreen(game));
                    return;
                }

                // Nächstes Level
                if (LevelSelectScreen.Levelauswahl == AppConfig.MaximaleLevelAnzahl) {
                    game.setScreen(new LevelSelectScreen(game));
                    SoundManager.PlayMenuMusic();
                } else {
                    // Clearing the furthest level calls LevelUP, with a rating prompt when
                    // progress was 4; on TV without purchased levels, reaching 11 then sends the
                    // player to level selection instead.
                    if (LevelSelectScreen.Levelauswahl == GameSettings.Levelstand) {
                        if (GameSettings.Levelstand == 4) {
                            RatingPrompt.INSTANCE.checkAndShow();
                        }
                        GameSettings.LevelUP();
                        if (XeraGame.TVDevice() && !GameSettings.TV_LevelsPurchased && GameSettings.Levelstand == 11) {
                            game.setScreen(new LevelSelectScreen(game));
                            SoundManager.PlayMenuMusic();
                        } else {
                            ScreenManager.gameScreen.LoadLevel();
                            game.setScreen(ScreenManager.gameScreen);
                        }
                    } else {
                        // Replaying an earlier level advances only the selection: selection 3 with
                        // progress 7 becomes 4 before LoadLevel, and progress stays 7.
                        if (XeraGame.TVDevice() && !GameSettings.TV_LevelsPurchased && GameSettings.Levelstand == 11) {
                            game.setScreen(new LevelSelectScreen(game));
                            SoundManager.PlayMenuMusic();
                        } else {
                            LevelSelectScreen.Levelauswahl++;
                            ScreenManager.gameScreen.LoadLevel();
                            game.setScreen(ScreenManager.gameScreen);
                        }
                    }
                }
                SoundManager.playSwitchSound();
            }
        }
        // Purchase buttons react only while active, so a deactivated one ignores taps at its
        // leftover position.
        if (skipLevelBtn.active && skipLevelBtn.isTouchDown(x, y)) {
            PurchaseManager.INSTANCE.purchase(Sku.SKIP_LEVEL);
        }
        if (moreLifeBtn.active && moreLifeBtn.isTouchDown(x, y)) {
            PurchaseManager.INSTANCE.purchase(Sku.MORE_LIFE);
        }
        // Requests the rewarded video ad from AdManager, passing a string from StringCryptor.
        if (panel.contain(videoAdBtn) && videoAdBtn.isTouchDown(x, y)) {
            AdManager.showRewardedVideoAd(StringCryptor.Entschluessel(""));
        }
    }

    @Override
    public boolean touchDown(int X, int Y, int pointer, int button) {
        // Maps device coordinates into the virtual screen; returning false leaves the event
        // unconsumed.
        Point point = ScreenScaler.scale(X, Y);
        buttonDown(point.x, point.y);

        return false;
    }

    @Override
    public boolean keyDown(int keycode) {

        // Back opens PauseScreen's leave-level confirmation dialog.
        if (TouchController.onBackPress(keycode)) {
            PauseScreen.showGoToLevelSelectDialog(game);
        }

        if (TouchController.remoteQuwer) keycode = TouchController.remoteQuwerUmwandler(keycode);
        // On desktop, any key sends a touch at the play button's position through touchDown.
        if (XeraGame.DesktopDevice()) touchDown((int) this.playBtn.getX(), (int) this.playBtn.getY(), 0, 0);

        if (controllerMenu) {
            // Arrow keys wrap: with 3 active elements, DOWN from 2 gives 3 and wraps to 0, and UP
            // from 0 gives -1 and wraps to 2.
            if (keycode == Keys.DOWN) zeigerPosition++;
            if (zeigerPosition > panel.countActiveElements() - 1) zeigerPosition = 0;
            if (keycode == Keys.UP) zeigerPosition--;
            if (zeigerPosition < 0) zeigerPosition = panel.countActiveElements() - 1;

            // Position 1 means skip if it is active and more-life otherwise, because the two share
            // a slot when skip is inactive.
            if (zeigerPosition == 0) {
                MainMenuScreen.setZeigerPosition(zeiger, playBtn);
            } else if (zeigerPosition == 1 && skipLevelBtn.isActive()) {
                MainMenuScreen.setZeigerPosition(zeiger, skipLevelBtn);
            } else if (zeigerPosition == 1 && !skipLevelBtn.isActive()) {
                MainMenuScreen.setZeigerPosition(zeiger, moreLifeBtn);
            } else if (zeigerPosition == 2) {
                MainMenuScreen.setZeigerPosition(zeiger, moreLifeBtn);
            }
            // Enter presses at the pointer sprite's x and y through the same buttonDown path that
            // touches use.
            if (keycode == Keys.CENTER || keycode == Keys.ENTER)
                buttonDown((int) zeiger.getX(), (int) zeiger.getY());
        }

        return false;
    }

    @Override
    public void render(float delta) {
        // Clears the screen, redraws the paused level underneath, then covers it with a 50% black
        // rectangle before the panel is drawn.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        ScreenManager.gameScreen.render(delta);

        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        Gdx.graphics.getGL20().glEnable(GL20.GL_BLEND);

        shapeRenderer.setColor(0, 0, 0, 0.5f);
        shapeRenderer.rect(0, 0, XeraGame.WIDTH, XeraGame.HEIGHT);

        shapeRenderer.end();

        batcher.begin();
        panel.draw(batcher);

        // The title image is chosen by mode, and each is drawn 40 pixels from the top.
        if (isScreenMode(ScreenState.RetryScreen))
            batcher.draw(TextureAssets.Retry, width / 2f - TextureAssets.Retry.getRegionWidth() / 2f + 10, 40);
        if (isScreenMode(ScreenState.GameOverScreen))
            batcher.draw(TextureAssets.GameOver, width / 2f - TextureAssets.GameOver.getRegionWidth() / 2f, 40);
        if (isScreenMode(ScreenState.LevelClearedScreen))
            batcher.draw(TextureAssets.LevelCleared, width / 2f - TextureAssets.LevelCleared.getRegionWidth() / 2f + 10, 40);
        // The speech bubble is anchored to the video button's top-right corner, so it appears only
        // together with that button.
        if (videoAdBtn.isActive())
            batcher.draw(TextureAssets.watchVideoAdChat, videoAdBtn.getX() + videoAdBtn.getWidth() - 15, videoAdBtn.getY() - TextureAssets.watchVideoAdChat.getRegionHeight() + 8);

        // The pointer is drawn last so that it sits above the buttons.
        if (controllerMenu) zeiger.draw(batcher);
        batcher.end();

    }

    @Override
    public void show() {

        // Freezes the level behind this overlay; hide clears the flag again.
        LevelScreen.pause = true;

        if (isScreenMode(ScreenState.RetryScreen)) {
            ScreenManager.imOnRetryScreen();
        } else if (isScreenMode(ScreenState.GameOverScreen)) {
            ScreenManager.imOnGameOverScreen();
            // Only game over vibrates, for one second through GameUtils.
            GameUtils.VibrateInSeconds(1.0);
        } else if (isScreenMode(ScreenState.LevelClearedScreen)) {
            ScreenManager.imOnLevelClearedScreen();
        }

        // Takes input focus; an interstitial or video ad may be requested each time the screen is
        // shown.
        Gdx.input.setInputProcessor(this);
        AdManager.showBanner(true);
        AdManager.showInterstitialOrVideoAdByChance();

    }

    @Override
    public void hide() {
        // Clears the pause flag and the input processor so that the next screen's show installs
        // its own.
        LevelScreen.pause = false;
        Gdx.input.setInputProcessor(null);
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
        // This screen owns the batch and shape renderer and releases them here.
        batcher.dispose();
        shapeRenderer.dispose();
    }

    /**
     * The three overlay modes, fixed at construction.
     */
    public enum ScreenState {
        RetryScreen, GameOverScreen, LevelClearedScreen
    }
}
