/*
 * Holds the game's fixed settings (level count, UI margin, banner sizing, store links, ad and
 * billing keys) and loads a remote text configuration at runtime. loadConfiguration checks for
 * internet, starts a timer and hands the download to a background executor. That task reads the
 * resource line by line, and section lines decide whether the lines that follow apply to the
 * current device. Lines that apply can set the ad percentage in AdManager, store a URL for
 * MainMenuScreen, open a URL, or close the app.
 */
package com.torrevan.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.torrevan.helper.Manager.AdManager;
import com.torrevan.helper.Manager.PlatformManager;
import com.torrevan.screens.MainMenuScreen;
import com.torrevan.tools.StringCryptor;
import com.torrevan.tools.GameUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class AppConfig {

    /**
     * Address of the remote configuration that loadConfiguration reads.
     */
    private static final String configURL = StringCryptor.Entschluessel("");

    // Game basics
    public static final int   MaximaleLevelAnzahl = 70;
    public static final int   xRandAbstandUI = 18;
    public static final double BANNER_HEIGHT_BASE = 70.0;
    public static final double BANNER_SIZE_BASE_SCREEN_WIDTH = 844.0;

    public static final String InstagramLink = StringCryptor.Entschluessel("");

    // debug
    public static boolean     debug = false;

    /**
     * Package-private and reused as the first argument when building XeraAppsLinks.
     */
    static final String AndroidPackageID = StringCryptor.Entschluessel("");

    /**
     * generateAppLinks takes two values, while generateStoreListLinks for XeraAppsLinks takes the
     * package ID plus two more.
     */
    public static final StoreLinks levelMakerLinks = StoreLinks.generateAppLinks(StringCryptor.Entschluessel(""), StringCryptor.Entschluessel(""));
    public static final StoreLinks worldLinks = StoreLinks.generateAppLinks(StringCryptor.Entschluessel(""), StringCryptor.Entschluessel(""));
    public static final StoreLinks XeraAppsLinks = StoreLinks.generateStoreListLinks(AndroidPackageID, StringCryptor.Entschluessel(""), StringCryptor.Entschluessel(""));

    // config
    public static final String APPODEAL_ANDROID_KEY = StringCryptor.Entschluessel("");
    public static final String APPODEAL_AMAZON_KEY = StringCryptor.Entschluessel("");

    public static final String BillingLicenseKey = StringCryptor.Entschluessel("");

    // IDs fuer iOS
    public static final String BannerID_IOS = StringCryptor.Entschluessel("");
    public static final String InterstitialID_IOS = StringCryptor.Entschluessel("");
    public static final String RewardedID_More_Life_IOS = StringCryptor.Entschluessel("");

    /**
     * Without internet nothing is requested and the current AdManager and MainMenuScreen values
     * stay as they are.
     */
    public static void loadConfiguration() {
        if (PlatformManager.haveInternet()) {
            GameUtils.startTimer();

            // Each call creates its own executor and submits one task. The download runs off the
            // calling thread, and the lambda returns null only because the submitted task must
            // return a value.
            new AsyncExecutor(10).submit(() -> {
                try (BufferedReader in = new BufferedReader(
                            new InputStreamReader(FirebasePerfUrlConnection.openStream(new URL(configURL)), StandardCharsets.UTF_8))) {
                    String inputLine;
                    // Starts false, so lines before the first matching section line are ignored.
                    boolean onThisPlatform = false;
                    while ((inputLine = in.readLine()) != null) {
                        // decide whether the following lines apply to this device
                        if (!inputLine.startsWith(StringCryptor.Entschluessel("")) && inputLine.trim().length() != 0) {
                            // && binds tighter than ||, so the first prefix matches every device
                            // and each later prefix counts only together with its device check.
                            onThisPlatform = inputLine.startsWith(StringCryptor.Entschluessel(""))
                                    || inputLine.startsWith(StringCryptor.Entschluessel("")) && XeraGame.GoogleAndroidDevice()
                                    || inputLine.startsWith(StringCryptor.Entschluessel("")) && XeraGame.GoogleAndroidTVDevice()
                                    || inputLine.startsWith(StringCryptor.Entschluessel("")) && XeraGame.AmazonTVDevice()
                                    || inputLine.startsWith(StringCryptor.Entschluessel("")) && XeraGame.AmazonDevice()
                                    || inputLine.startsWith(StringCryptor.Entschluessel("")) && XeraGame.iOSDevice()
                                    || inputLine.startsWith(StringCryptor.Entschluessel("")) && XeraGame.DesktopDevice();
                        }

                        if (onThisPlatform) {
                            if (inputLine.startsWith(StringCryptor.Entschluessel(""))) {
                                // Takes the second field after splitting the line and parses it as
                                // an integer.
                                AdManager.showAdProzent =
                                        Integer.parseInt(inputLine.split(StringCryptor.Entschluessel(""))[1]);
                            } else if (inputLine.startsWith(StringCryptor.Entschluessel(""))) {
                                if (inputLine.startsWith(StringCryptor.Entschluessel(""))) {
                                    // Keeps the text after the first five characters for the main
                                    // menu to use later.
                                    MainMenuScreen.playOpenURL = inputLine.substring(5);
                                } else if (inputLine.startsWith(StringCryptor.Entschluessel(""))) {
                                    // Opens the text after the first four characters right away.
                                    GameUtils.openURL(inputLine.substring(4));
                                }
                            } else if (inputLine.startsWith(StringCryptor.Entschluessel(""))) {
                                // Exits the whole application from the background task.
                                Gdx.app.exit();
                            }
                        }
                    }
                } catch (IOException e) {
                    // A failed read is printed and ends the loop, but settings already applied
                    // from earlier lines stay in effect.
                    e.printStackTrace();
                }
                return null;
            });
        }
    }
}
