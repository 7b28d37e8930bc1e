/*
 * Builds and runs the main menu: the constructor lays out a row of image buttons over a looping
 * two-frame background, and render redraws them every frame together with blinking speech bubbles
 * and, in controller mode, a pointer sprite. Touches are scaled to game coordinates and passed to
 * buttonPress, while keyDown moves the pointer across four buttons and feeds its corner into the
 * same buttonPress hit test. Presses change shared static state in GameSettings, ScreenManager,
 * AdManager and PurchaseManager, open links, or open dialogs. show makes this screen the input
 * processor and hide clears it, so input only arrives while the menu is shown.
 */
package com.torrevan.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torrevan.core.GameSettings;
import com.torrevan.core.MapRenderer;
import com.torrevan.core.ScreenManager;
import com.torrevan.core.SoundManager;
import com.torrevan.core.TextureAssets;
import com.torrevan.core.XeraGame;
import com.torrevan.core.AppConfig;
import com.torrevan.gui.ImageButton;
import com.torrevan.gui.LoopingAnimation;
import com.torrevan.gui.TouchController;
import com.torrevan.helper.AndroidKlassen.Point;
import com.torrevan.helper.Manager.Sku;
import com.torrevan.helper.Manager.PurchaseManager;
import com.torrevan.helper.Manager.PlatformManager;
import com.torrevan.helper.Manager.AdManager;
import com.torrevan.helper.ScreenScaler;
import com.torrevan.objects.sam.SamPlayer;
import com.torrevan.tools.StringCryptor;
import com.torrevan.tools.GameUtils;

import de.tomgrill.gdxdialogs.core.dialogs.GDXButtonDialog;
import de.tomgrill.gdxdialogs.core.dialogs.GDXTextPrompt;
import de.tomgrill.gdxdialogs.core.listener.ButtonClickListener;
import de.tomgrill.gdxdialogs.core.listener.TextPromptListener;

public class MainMenuScreen extends InputAdapter implements Screen {

    private final XeraGame game;
    private final SpriteBatch batcher;
    private final LoopingAnimation bg;

    private final ImageButton playBtn;
    private final ImageButton instagramBtn;
    private final ImageButton sariBtn;
    private final ImageButton shareBtn;
    private final ImageButton musicBtn;
    private final ImageButton removeAdsBtn;
    private final ImageButton restoreBtn;
    private final ImageButton stubBtn;

    /**
     * Game-space size matching the camera built in the constructor; every button position below is
     * computed from these.
     */
    private final int width;
    private final int height = XeraGame.HEIGHT;
    /**
     * Frame counter for the speech bubbles, run from 0 up to 90 by showChatBubble and then reset.
     */
    private int blink;
    /**
     * Selects the optional bubble: 1 shows the instagram bubble, 4 the share bubble, and 0 shows
     * neither.
     */
    private int chatNumber = 0;
    /**
     * Counts taps on the stub button: at exactly 4 the instagram button opens the text prompt
     * instead of its link, at 10 the rating dialog appears, and a confirmed prompt sets it back to
     * 0.
     */
    private int stubPressed = 0;
    private TextureRegion musicStartImage;
    /**
     * Drawn only in controller mode; zeigerPosition 0 to 3 picks which of four buttons it sits on.
     */
    public Sprite zeiger;
    public int zeigerPosition = 0;
    /**
     * Static, so it can be read outside this instance; each new menu overwrites it from
     * XeraGame.TVDevice().
     */
    public static boolean controllerMenu = false;
    /**
     * When not null, pressing play opens this URL before switching to level select.
     */
    public static String playOpenURL = null;

    public MainMenuScreen(final XeraGame game) {
        width = XeraGame.WIDTH;
        this.game = game;
        batcher = new SpriteBatch();
        OrthographicCamera guiCam = new OrthographicCamera();
        // The first argument true gives a y-down camera, so button y values count from the top of
        // the screen.
        guiCam.setToOrtho(true, width, height);
        batcher.setProjectionMatrix(guiCam.combined);
        zeiger = new Sprite(TextureAssets.hand);
        zeiger.scale(1.5f);
        controllerMenu = XeraGame.TVDevice();
        TextureRegion sterne = TextureAssets.loadEinzelBild(StringCryptor.Entschluessel(""));
        TextureRegion sterne2 = TextureAssets.loadEinzelBild(StringCryptor.Entschluessel(""));
        bg = new LoopingAnimation(1f, sterne, sterne2);
        if (ScreenManager.player == null) ScreenManager.player = new SamPlayer();
        if (GameSettings.Music == true && GameSettings.SFX == true) musicStartImage = TextureAssets.musicNormal;
        if (GameSettings.Music == false && GameSettings.SFX == true) musicStartImage = TextureAssets.musicMute;
        if (GameSettings.Music == false && GameSettings.SFX == false) musicStartImage = TextureAssets.musicSoundMute;

        // Centers the play button, e.g. width 400 and a region 100 wide give x = 200 - 50 = 150.
        playBtn = new ImageButton((width / 2) - (TextureAssets.playButton.getRegionWidth() / 2), (height / 2) - (TextureAssets.playButton.getRegionHeight() / 2), TextureAssets.playButton);
        // The small buttons share the row at y 200; each later one moves right by one sari region
        // width plus 5 pixels, giving x = 23, w+28, 2w+33 and 3w+38.
        instagramBtn = new ImageButton(23, 200, TextureAssets.instagram);
        sariBtn = new ImageButton(TextureAssets.sari.getRegionWidth() + 28, 200, TextureAssets.sari);
        shareBtn = new ImageButton((TextureAssets.sari.getRegionWidth() * 2) + 33, 200, TextureAssets.share);
        musicBtn = new ImageButton(width - 60, 200, musicStartImage);
        removeAdsBtn = new ImageButton(XeraGame.WIDTH - 138 , 200, TextureAssets.removeAds);
        restoreBtn = new ImageButton((TextureAssets.sari.getRegionWidth() * 3) + 38, 200, TextureAssets.restore);
        // A 40 by 40 target at the origin with no image, and render does not draw it, so it can
        // only be found by tapping that corner.
        stubBtn = new ImageButton(0, 0, 40, 40);

        if(controllerMenu == true) {
            // Starts the pointer on play, matching the initial zeigerPosition of 0.
            setZeigerPosition(zeiger, playBtn);
        }

        if(XeraGame.TVDevice()) {
            shareBtn.setActive(false);
        }
        restoreBtn.setActive(XeraGame.iOSDevice());

        if(LevelSelectScreen.firstTime == false)
            AdManager.showInterstitialOrVideoAdByChance();

        // chatNumber is still 0 here, so the first clause reduces to the random draw returning 1;
        // reaching AppConfig.MaximaleLevelAnzahl forces a draw, whose bound is 4 while
        // removeAdsBtn is active and 2 otherwise.
        if ((chatNumber == 0 && GameUtils.zufallsZahl(3) == 1) || (GameSettings.Levelstand == AppConfig.MaximaleLevelAnzahl)) {
             chatNumber = GameUtils.zufallsZahl(removeAdsBtn.active ? 4 : 2);
        }
    }

    /**
     * On confirm, each substring test on the entered text turns on one setting; the first test
     * sets cheater, which switches on all the later settings at once, while the level write needs
     * its own substring and parses the piece at index 1 after splitting.
     */
    private void showCheatMenu() {
        GDXTextPrompt dialog = XeraGame.dm.newDialog(GDXTextPrompt.class);
        dialog.setTitle(StringCryptor.Entschluessel(""));
        dialog.setMessage(StringCryptor.Entschluessel(""));
        dialog.setCancelButtonLabel(StringCryptor.Entschluessel(""));
        dialog.setConfirmButtonLabel(StringCryptor.Entschluessel(""));
        dialog.setTextPromptListener(new TextPromptListener() {
            @Override
            public void confirm(String text) {
                boolean cheater = text.contains(StringCryptor.Entschluessel(""));
                if(text.contains(StringCryptor.Entschluessel(""))) {
                    GameSettings.schreibeLevel(Integer.parseInt(text.split(StringCryptor.Entschluessel(""))[1]));
                }
                if(text.contains(StringCryptor.Entschluessel("")) || cheater) {
                    GameSettings.Levelstand = 70;
                }
                if(text.contains(StringCryptor.Entschluessel("")) || cheater) {
                    SamPlayer.Unbesiegbar = true;
                }
                if(text.contains(StringCryptor.Entschluessel("")) || cheater) {
                    MapRenderer.showFPS = true;
                }
                if(text.contains(StringCryptor.Entschluessel("")) || cheater) {
                    ScreenManager.player.MAXIMAL_WALKING_DX = 0.4f;
                }
                if(text.contains(StringCryptor.Entschluessel("")) || cheater) {
                    AdManager.setZeigeWerbung(false);
                }
                // Returns the counter to 0, so four more stub taps are needed before the instagram
                // button opens this prompt again.
                stubPressed = 0;
            }

            // Cancel leaves stubPressed at 4, so the next instagram tap opens the prompt again.
            @Override
            public void cancel() {
                // Do nothing
            }
        });

        dialog.build().show();
    }

    /**
     * Only a click reported as index 1 exits the app; any other index or cancelling just closes
     * the dialog.
     */
    private void showExitDialog() {
        GDXButtonDialog dialog = XeraGame.dm.newDialog(GDXButtonDialog.class);
        dialog.setTitle(StringCryptor.Entschluessel(""));
        dialog.setMessage(StringCryptor.Entschluessel(""));
        dialog.setCancelable(true);

        dialog.setClickListener(new ButtonClickListener() {
            @Override
            public void click(int button) {
                if (button == 1) Gdx.app.exit();
            }
        });

        // Hinzufügen von Buttons mit den angegebenen Labels
        dialog.addButton(StringCryptor.Entschluessel("")); // Label für den ersten Button
        dialog.addButton(StringCryptor.Entschluessel("")); // Label für den zweiten Button
        dialog.build().show();
    }

    /**
     * Same two-button pattern as the exit dialog, with index 1 running the iOS purchase restore.
     */
    private void showRestorePurchaseDialog() {
        GDXButtonDialog dialog = XeraGame.dm.newDialog(GDXButtonDialog.class);
        dialog.setTitle(StringCryptor.Entschluessel(""));
        dialog.setMessage(StringCryptor.Entschluessel(""));
        dialog.setCancelable(true);

        dialog.setClickListener(new ButtonClickListener() {
            @Override
            public void click(int button) {
                if (button == 1) PurchaseManager.INSTANCE.restoreIOSPurchasedProducts();
            }
        });

        // Hinzufügen von Buttons mit den angegebenen Labels
        dialog.addButton(StringCryptor.Entschluessel("")); // Label für den ersten Button
        dialog.addButton(StringCryptor.Entschluessel("")); // Label für den zweiten Button
        dialog.build().show();

    }

    /**
     * Puts the pointer's horizontal center on the button's right edge and lines up its lower edge
     * with the button's lower edge, e.g. a button at x 150 and 100 wide with a 20-wide pointer
     * gives x 240.
     */
    public static void setZeigerPosition(Sprite zeiger, ImageButton button) {
        zeiger.setPosition(button.getX() + button.getWidth() - zeiger.getWidth() / 2f, button.getY() + button.getHeight() - zeiger.getHeight());
    }

    /**
     * Draws into the open batch, so it must run between batcher.begin and end as render does;
     * bubbles show while blink is 30 to 90, i.e. 61 of every 90 frames, and are hidden for blink 1
     * to 29.
     */
    private void showChatBubble() {
        if (++blink >= 30) {
            if (sariBtn.isActive())
                batcher.draw(TextureAssets.sariChat, sariBtn.getX() + sariBtn.getWidth() - 5, sariBtn.getY() - sariBtn.getHeight());
            if (removeAdsBtn.isActive())
                batcher.draw(TextureAssets.removeAdsChat, removeAdsBtn.getX() - removeAdsBtn.getWidth() - 8, removeAdsBtn.getY() - removeAdsBtn.getHeight() - 5);
            if (chatNumber == 4 && shareBtn.isActive())
                batcher.draw(TextureAssets.shareChat, shareBtn.getX() + shareBtn.getWidth() - 5, shareBtn.getY() - shareBtn.getHeight());
            if (chatNumber == 1 && instagramBtn.isActive() && GameSettings.Levelstand > 1)  // Animierte Erinnerung an den Instagrambutton
                batcher.draw(TextureAssets.instagramChat, instagramBtn.getX() + instagramBtn.getWidth() - 5, instagramBtn.getY() - instagramBtn.getHeight());
        }
        if (blink == 90) blink = 0;
    }

    /**
     * Static setter that lets other code change an instance's tap counter.
     */
    public static void setStubPressed(MainMenuScreen mainMenuScreen, int stubPressed) {
        mainMenuScreen.stubPressed = stubPressed;
    }
    /**
     * Expects game coordinates and tests buttons in a fixed order, acting only on the first hit,
     * so where buttons overlap the earlier one wins.
     */
    public void buttonPress(int x, int y) {
        if (playBtn.isTouchDown(x, y)) {
            if(MainMenuScreen.playOpenURL != null) GameUtils.openURL(MainMenuScreen.playOpenURL);
            SoundManager.playSwitchSound();
            game.setScreen(new LevelSelectScreen(game));
        } else if (sariBtn.isTouchDown(x, y)) {
            GameUtils.openURL(AppConfig.XeraAppsLinks.getStoreLink());
        }
        else if (instagramBtn.isTouchDown(x, y)) {
            if(stubPressed == 4) {
                showCheatMenu();
            } else {
                GameUtils.openURL(AppConfig.InstagramLink);
            }
        }
        else if (shareBtn.isTouchDown(x, y)) {
            PlatformManager.shareText(StringCryptor.Entschluessel(""),
                    StringCryptor.Entschluessel("")
                    + GameSettings.Levelstand
                    + StringCryptor.Entschluessel("")
                    + AppConfig.worldLinks.getShareLink());
        }
        else if (musicBtn.isTouchDown(x, y)) {
            // Cycles three states, both on to music off, then to both off, then back to both on,
            // saving each step and changing the icon; music is only stopped on the first step and
            // restarted on the last.
            if (GameSettings.Music == true && GameSettings.SFX == true) {
                musicBtn.changeImage(TextureAssets.musicMute, null);
                GameSettings.schreibeMusicSettings(false, true);
                SoundManager.stopMusic();
            } else if (GameSettings.Music == false && GameSettings.SFX == true) {
                musicBtn.changeImage(TextureAssets.musicSoundMute, null);
                GameSettings.schreibeMusicSettings(false, false);
            } else if (GameSettings.Music == false && GameSettings.SFX == false) {
                musicBtn.changeImage(TextureAssets.musicNormal, null);
                GameSettings.schreibeMusicSettings(true, true);
                SoundManager.PlayMenuMusic();
            }
        } else if (removeAdsBtn.isTouchDown(x, y)) {
            // removeAdsBtn.active is refreshed every frame in render, so a tap only buys while the
            // ad-removal offer currently applies.
            if(removeAdsBtn.active)
                PurchaseManager.INSTANCE.purchase(Sku.WERBUNG_WEG);
        }else if (stubBtn.isTouchDown(x, y)) {
            stubPressed++;
            // Fires at exactly 10; later taps go past 10 and do not show it again.
            if (stubPressed == 10)
                PlatformManager.showRatingDialog(true);
        } else if (restoreBtn.isTouchDown(x, y)) showRestorePurchaseDialog();
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Maps device pixels to the game's coordinate space before hit testing; returning false
        // leaves the event unconsumed.
        Point pos = ScreenScaler.scale(x, y);
        buttonPress(pos.x, pos.y);
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        // Pointer navigation only runs in controller mode, while the back key below is handled in
        // every mode.
        if (controllerMenu == true) {
            if (TouchController.remoteQuwer)
                keycode = TouchController.remoteQuwerUmwandler(keycode);
            // UP jumps straight to play instead of stepping back; LEFT from 0 wraps to 3 (music)
            // and DOWN or RIGHT from 3 reaches 4, which wraps to 0.
            if (keycode == Input.Keys.DOWN || keycode == Input.Keys.RIGHT)
                zeigerPosition++;
            if (keycode == Input.Keys.UP && zeigerPosition > 0)
                zeigerPosition = 0;
            if (keycode == Input.Keys.LEFT)
                zeigerPosition--;
            if (zeigerPosition < 0)
                zeigerPosition = 3;
            if (zeigerPosition == 4)
                zeigerPosition = 0;
            switch (zeigerPosition) {
                case 0:
                    setZeigerPosition(zeiger, playBtn);
                    break;
                case 1:
                    setZeigerPosition(zeiger, instagramBtn);
                    break;
                case 2:
                    setZeigerPosition(zeiger, sariBtn);
                    break;
                case 3:
                    setZeigerPosition(zeiger, musicBtn);
                    break;
            }
            // Presses at the pointer's top-left corner, after this same key event has already
            // moved the pointer.
            if (keycode == Input.Keys.DPAD_CENTER || keycode == Input.Keys.ENTER)
                buttonPress((int) zeiger.getX(), (int) zeiger.getY());
        }
        if (TouchController.onBackPress(keycode)) {
            showExitDialog();
            AdManager.showInterstitialOrVideoAdByChance();
        }
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public void render(float delta) {
        // Recomputed every frame, so a completed purchase or a change in the ad setting updates
        // the button without rebuilding the screen.
        removeAdsBtn.setActive(PurchaseManager.INSTANCE.isActive() && AdManager.zeigeWerbung());
        // Draw order sets layering: background first, then buttons, bubbles, and the pointer on
        // top.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batcher.begin();
        bg.update(delta);
        bg.draw(batcher, width, height);
        playBtn.draw(batcher);
        sariBtn.draw(batcher);
        instagramBtn.draw(batcher);
        shareBtn.draw(batcher);
        restoreBtn.draw(batcher);
        musicBtn.draw(batcher);
        removeAdsBtn.draw(batcher);
        showChatBubble();
        if(controllerMenu == true) zeiger.draw(batcher);
        batcher.end();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
        ScreenManager.imOnMainMenuScreen();
        // Registers this screen for touch and key input while it is shown.
        Gdx.input.setInputProcessor(this);
        AdManager.showBanner(false);
    }

    @Override
    public void hide() {
        // Clears the input processor so taps stop reaching this menu after it is left.
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void pause() {
        // Music is paused here and resumed in resume, following the app's lifecycle.
        SoundManager.pauseMusic();
    }

    @Override
    public void resume() {
        SoundManager.playMusic();
    }

    @Override
    public void dispose() {

    }
}
