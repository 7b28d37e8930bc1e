/*
 * Starts the game on Android. onCreate registers a context provider and picks a platform from
 * device and installer checks. It then wires analytics, a store listener, push handling and
 * billing according to build and platform flags, and hands a configured MainGame to initialize.
 * The nullable fields hold the services built there, so onResume and onDestroy reach only what
 * onCreate created.
 */
package com.torrevan.samsworld

import android.content.Context
import android.os.Build
import android.os.Bundle

import androidx.multidex.MultiDex

import unnamed.AppConfiguration
import unnamed.BuildSettings
import unnamed.PushNotifications
import unnamed.MainGame
import unnamed.StoreManager
import unnamed.AnalyticsTracker
import unnamed.ProductType
import unnamed.ContextProviders
import unnamed.PushHandler
import unnamed.Analytics
import unnamed.StoreListener
import unnamed.AndroidContextProvider
import unnamed.BaseGameActivity
import unnamed.BillingService

class AndroidLauncher : BaseGameActivity() {
    /**
     * Created only when services are available and the platform is Android or Android_TV. It stays
     * null on Amazon platforms, so the safe call in onDestroy skips it.
     */
    var billingService: BillingService? = null
    var storeListener: StoreListener? = null
    var analyticsTracker: AnalyticsTracker? = null // Analytics implementation

	public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

		// set context provider
		ContextProviders.setProvider(AndroidContextProvider(this))

        // The first matching check wins. Amazon TV is tested before Android TV, and Amazon device
        // or installer yields Amazon only when neither TV check matched.
        val backend = when {
            AndroidContextProvider.isAmazonTv(this) -> MainGame.Platform.Amazon_TV
            AndroidContextProvider.isAndroidTv(this) -> MainGame.Platform.Android_TV
            AndroidContextProvider.isAmazonDevice() || AndroidContextProvider.isAmazonInstaller(this) -> MainGame.Platform.Amazon
            else -> MainGame.Platform.Android
        }
        MainGame.setPlatform(backend)

        // set analytics client
        if (!MainGame.isAnalyticsDisabled()) {
            val tracker = AnalyticsTracker(this)
            analyticsTracker = tracker
            Analytics.setTracker(tracker)
        }

        // set store sdk
        if (MainGame.hasStore()) {
            val storeIds = StoreManager.INSTANCE.getStoreProductIds()
            val listener = StoreListener(this, storeIds)
            storeListener = listener
            StoreManager.INSTANCE.addListener(listener)
        }

        // Push and billing both sit behind this check, so when it fails neither is set up,
        // whatever the build flags say.
        if (AndroidContextProvider.isServicesAvailable(this)) {

            // set push sdk
            if (!BuildSettings.disablePush) {
                PushHandler.init(this)
                PushNotifications.setHandler(PushHandler())
            }

            if (backend == MainGame.Platform.Android || backend == MainGame.Platform.Android_TV) {
                // set billing sdk
                val publicKey: String = BuildSettings.BillingLicenseKey
                val nonConsumableSkus = StoreManager.INSTANCE.getProductIds(ProductType.NON_CONSUMABLE)
                val consumableSkus = StoreManager.INSTANCE.getProductIds(ProductType.CONSUMABLE)
                val billingService = BillingService(this, publicKey, nonConsumableSkus, consumableSkus)
                this.billingService = billingService
                StoreManager.INSTANCE.addListener(billingService)
            }
        }

        BuildSettings.load()

        val appConfig = AppConfiguration()
        appConfig.useImmersiveMode = true
        appConfig.useWakelock = true
        appConfig.useAccelerometer = false
        appConfig.useCompass = false


        initialize(MainGame(backend), appConfig)
	}

    override fun onDestroy() {
        billingService?.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Null unless MainGame.hasStore() was true in onCreate.
        storeListener?.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    public override fun onSaveInstanceState(stateBundle: Bundle) {
        // From API level N (24) upward the superclass is not called, so it writes nothing into the
        // bundle.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) super.onSaveInstanceState(stateBundle)
    }

    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs after super so the base context is attached before MultiDex loads the secondary dex
        // files.
        MultiDex.install(this)
    }
}
