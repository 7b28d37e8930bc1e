/*
 * Serves as the libGDX game entry point. The constructor stores the device type in the companion
 * object. create then installs the dialog system and ties music to pause and resume. It also
 * derives a virtual WIDTH for the fixed HEIGHT of 240, loads settings, textures and sounds, and
 * picks the first screen. The companion holds the state other classes read, plus predicates that
 * map deviceType to platform families.
 */
package com.torrevan.core

import com.badlogic.gdx.Game
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.LifecycleListener
import com.torrevan.gui.TouchController
import com.torrevan.screens.MainMenuScreen
import com.torrevan.screens.SplashScreen

import de.tomgrill.gdxdialogs.core.GDXDialogs
import de.tomgrill.gdxdialogs.core.GDXDialogsSystem

/**
 * `type` is written to the companion in init, so the device predicates already work before create
 * runs.
 */
class XeraGame(type: DeviceType) : Game() {

    enum class DeviceType {
        Google_Android,
        iOS,
        Desktop,
        Amazon,
        Google_Android_TV,
        Amazon_TV
    }

    override fun create() {
        game = this
        dm = GDXDialogsSystem.install()

        // Music pauses when the app is paused and restarts on resume; the listener's dispose does
        // nothing.
        Gdx.app.addLifecycleListener(object : LifecycleListener {
            override fun pause() {
                SoundManager.pauseMusic()
            }

            override fun resume() {
                SoundManager.playMusic()
            }

            override fun dispose() {}
        })

        // Example: 1920x1080 gives 1.78, above 1.4, so WIDTH becomes 426 after truncation.
        // 1024x768 gives 1.33, so the ratio becomes 1024/691.2 ≈ 1.48 and WIDTH becomes 355.
        val displayRatio = Gdx.graphics.width / Gdx.graphics.height.toFloat()
        var adjustedDisplayRatio = displayRatio
        // Narrow displays base the ratio on 90% of the screen height
        if (displayRatio <= 1.4) {
            adjustedDisplayRatio = Gdx.graphics.width / (Gdx.graphics.height * 0.9).toFloat()
        }
        // bannerScale is 1.0 when the screen's pixel width equals the AppConfig base width.
        bannerScale = Gdx.graphics.width / AppConfig.BANNER_SIZE_BASE_SCREEN_WIDTH
        WIDTH = (HEIGHT * adjustedDisplayRatio).toInt()
        // Settings, textures, sounds and touch configuration are all loaded before the first
        // screen is set.
        GameSettings.loadSettings()
        TextureAssets.loadResources()
        SoundManager.loadResources()
        TouchController.configTouchController()
        // iOS skips the splash screen, so it starts the menu music here itself.
        if (iOSDevice()) {
            SoundManager.PlayMenuMusic()
            setScreen(MainMenuScreen(this))
        } else {
            setScreen(SplashScreen(this))
        }
    }

    override fun dispose() {
        // Game.dispose hides the current screen before the textures are released.
        super.dispose()

        TextureAssets.dispose()
    }

    companion object {
        /**
         * WIDTH stays 0 until create computes it from the display ratio.
         */
        const val HEIGHT = 240
        @JvmField
		var WIDTH = 0
        @JvmField
		var dm: GDXDialogs? = null
        var deviceType: DeviceType? = null

        var game: XeraGame? = null

        var bannerScale = 1.0

        @JvmStatic
		fun AmazonAppStoreEcosystemBased(): Boolean {
            when (deviceType) {
                DeviceType.Google_Android -> return false
                DeviceType.iOS -> return false
                DeviceType.Desktop -> return false
                DeviceType.Amazon -> return true
                DeviceType.Google_Android_TV -> return false
                DeviceType.Amazon_TV -> return true
                null -> throw IllegalStateException()
            }
        }

        @JvmStatic
		fun AmazonDevice(): Boolean {
            return deviceType == DeviceType.Amazon
        }

        @JvmStatic
        fun AmazonTVDevice(): Boolean {
            return deviceType == DeviceType.Amazon_TV
        }

        @JvmStatic
		fun AndroidOSBasedDevice(): Boolean {
            when (deviceType) {
                DeviceType.Google_Android -> return true
                DeviceType.iOS -> return false
                DeviceType.Desktop -> return false
                DeviceType.Amazon -> return true
                DeviceType.Google_Android_TV -> return true
                DeviceType.Amazon_TV -> return true
                null -> throw IllegalStateException()
            }
        }

        @JvmStatic
		fun DesktopDevice(): Boolean {
            return deviceType == DeviceType.Desktop
        }

        @JvmStatic
		fun GoogleAndroidDevice(): Boolean {
            return deviceType == DeviceType.Google_Android
        }

        @JvmStatic
        fun GoogleAndroidTVDevice(): Boolean {
            return deviceType == DeviceType.Google_Android_TV
        }

        @JvmStatic
		fun GooglePlayStoreEcosystemBased(): Boolean {
            when (deviceType) {
                DeviceType.Google_Android -> return true
                DeviceType.iOS -> return false
                DeviceType.Desktop -> return false
                DeviceType.Amazon -> return false
                DeviceType.Google_Android_TV -> return true
                DeviceType.Amazon_TV -> return false
                null -> throw IllegalStateException()
            }
        }

        @JvmStatic
		fun TVDevice(): Boolean {
            when (deviceType) {
                DeviceType.Google_Android_TV -> return true
                DeviceType.Amazon_TV -> return true
                DeviceType.iOS -> return false
                DeviceType.Desktop -> return false
                DeviceType.Google_Android -> return false
                DeviceType.Amazon-> return false
                null -> throw IllegalStateException()
            }
        }

        @JvmStatic
		fun iOSDevice(): Boolean {
            return deviceType == DeviceType.iOS
        }
    }

    init {
        // A later construction overwrites this value, so the predicates reflect the most recently
        // created instance.
        XeraGame.deviceType = type
    }
}
