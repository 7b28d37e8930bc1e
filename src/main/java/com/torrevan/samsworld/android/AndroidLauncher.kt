package com.torrevan.samsworld.android

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.multidex.MultiDex
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration
import com.badlogic.gdx.backends.android.AndroidFragmentApplication
import com.torrevan.core.AppConfig
import com.torrevan.core.XeraGame
import com.torrevan.core.XeraGame.DeviceType
import com.torrevan.helper.Manager.AdManager
import com.torrevan.helper.Manager.FirebaseManager
import com.torrevan.helper.Manager.PlatformManager
import com.torrevan.helper.Manager.PurchaseManager
import com.torrevan.helper.Manager.SkuType
import com.torrevan.samsworld.R
import unnamed.AgeDialogHelper

class AndroidLauncher : FragmentActivity(), AndroidFragmentApplication.Callbacks {
    private lateinit var androidAppoDealHandler: AppodealAdProvider
    private var playStoreInAppPurchaseHandler: PlayStoreInAppPurchaseHandler? = null
    private var amazonInAppPurchaseHandler: AmazonPurchaseService? = null
    private lateinit var config: AndroidApplicationConfiguration
    private fun initAds(androidLauncher: AndroidLauncher, isChildDirected: Boolean) {
        androidLauncher.androidAppoDealHandler = AppodealAdProvider(androidLauncher, isChildDirected)
        AdManager.setOSAdInterface(androidLauncher.androidAppoDealHandler)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // we need to initialize MultiDex for apps that exceeds 64K methods
        MultiDex.install(this)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Instanticate OS Methozs Provider
        PlatformManager.setOsMethodsInterface(AppRatingShareProvider(this, this))

        // Read device type
        val type = if (DeviceTypeDetector.isFireTV(this) || (DeviceTypeDetector.isTVDevice(this) && DeviceTypeDetector.isInstalledFromAmazonAppstore(this)))
            DeviceType.Amazon_TV
        else if (DeviceTypeDetector.isTVDevice(this))
            DeviceType.Google_Android_TV
        else if (DeviceTypeDetector.isAmazonDevice() || DeviceTypeDetector.isInstalledFromAmazonAppstore(this))
            DeviceType.Amazon
        else
            DeviceType.Google_Android
        XeraGame.deviceType = type

        // if We're not on a tv, initialize the ad provider
        if (!XeraGame.TVDevice())
            if (XeraGame.GooglePlayStoreEcosystemBased()) {
                // Query Age Dialog
                AgeDialogHelper.showOrSkipAgeDialog(this) { age: Int ->
                    // depending on the age decide if we going to pass the child directed flag to the ad provider
                    val childDirected: Boolean = age <= 12
                    initAds(this, childDirected)
                }

            } else {
                // Amazon Ecosystem
                initAds(
                    this,
                    false
                )
            }

        // Instanticate In App Purchase Provider
        if (XeraGame.AmazonAppStoreEcosystemBased()) {
            amazonInAppPurchaseHandler = AmazonPurchaseService(this, PurchaseManager.getAllSkusByDeviceType())
            PurchaseManager.setInAppPurchaseInterface(amazonInAppPurchaseHandler!!)
        }

        // Only Google Play Ecosystem related stuff
        if (DeviceTypeDetector.isGooglePlayServicesAvailable(this)) {

            // Firebase Initizialiseren, nur bei einem release

            if(!AppConfig.debug) {
                FirebaseAnalyticsLogger.configFireBaseAnalytics(this)
                FirebaseManager.setFireBaseInterface(FirebaseAnalyticsLogger())
            }
            if (XeraGame.GooglePlayStoreEcosystemBased()) {
                // Initatilize Google Play In App Purchase
                playStoreInAppPurchaseHandler = PlayStoreInAppPurchaseHandler(this, PurchaseManager.getAllSkusByType(SkuType.NON_CONSUMABLE), PurchaseManager.getAllSkusByType(SkuType.CONSUMABLE))
                PurchaseManager.setInAppPurchaseInterface(playStoreInAppPurchaseHandler!!)
            }
        }

        // Default Settings Lden
        AppConfig.loadConfiguration()

        config = AndroidApplicationConfiguration()

        config.useImmersiveMode = true
        config.useWakelock = true
        config.useAccelerometer = false
        config.useCompass = false



        setContentView(R.layout.layout)

        supportFragmentManager.beginTransaction().add(R.id.content_framelayout, GameFragment())
            .commit()
    }

    // nested and capturing nothing, so that the fragment manager can make it anew on restore
    class GameFragment : AndroidFragmentApplication() {
        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
        ): View? {    // the config set up in the launcher's onCreate
            return initializeForView(XeraGame(XeraGame.deviceType!!), (activity as AndroidLauncher).config)
        }
    }

    override fun onDestroy() {
        playStoreInAppPurchaseHandler?.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        amazonInAppPurchaseHandler?.onResume()
    }

    override fun onSaveInstanceState(stateBundle: Bundle) {
        // the instance state is only saved below API 24
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) super.onSaveInstanceState(stateBundle)
    }

    override fun exit() {
    }
}
