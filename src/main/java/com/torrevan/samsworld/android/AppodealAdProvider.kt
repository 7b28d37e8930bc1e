/*
 * Adapts the Appodeal SDK to the AdInterface used by the game. The constructor sets caching and
 * banner options, applies child-directed treatment if requested and chooses the app key by store
 * ecosystem. It then initializes banner, interstitial and rewarded video, and registers rewarded
 * callbacks. Readiness becomes true only after the initialization callback runs. A finished
 * rewarded video hands its reward name to AdManager.afterRewardAd.
 */
package com.torrevan.samsworld.android

import android.app.Activity
import com.appodeal.ads.Appodeal
import com.appodeal.ads.RewardedVideoCallbacks
import com.torrevan.core.AppConfig
import com.torrevan.core.XeraGame
import com.torrevan.helper.Manager.AdManager
import com.torrevan.helper.interfaces.AdInterface

class AppodealAdProvider(private val activity: Activity, isChild: Boolean) : AdInterface {
    /**
     * Stays false until Appodeal's initialization callback fires.
     */
    private var isReady = false

    init {
        Appodeal.setAutoCache(Appodeal.BANNER, true)
        Appodeal.setAutoCache(Appodeal.INTERSTITIAL, true)
        Appodeal.setAutoCache(Appodeal.REWARDED_VIDEO, true)
        Appodeal.setSmartBanners(false)
        // Only ever enabled here, never explicitly disabled.
        if (isChild) Appodeal.setChildDirectedTreatment(true)
        var appKey = AppConfig.APPODEAL_ANDROID_KEY
        // The Android key is replaced only when the Amazon ecosystem check is true.
        if (XeraGame.AmazonAppStoreEcosystemBased()) appKey = AppConfig.APPODEAL_AMAZON_KEY
        // Ad types are OR-ed into one bitmask so a single call initializes all three.
        Appodeal.initialize(
            activity,
            appKey,
            Appodeal.BANNER or Appodeal.INTERSTITIAL or Appodeal.REWARDED_VIDEO
        ) { isReady = true }

        Appodeal.setRewardedVideoCallbacks(object : RewardedVideoCallbacks {
            override fun onRewardedVideoLoaded(isPrecache: Boolean) {
            }

            override fun onRewardedVideoFailedToLoad() {
            }

            override fun onRewardedVideoShown() {
            }

            override fun onRewardedVideoShowFailed() {
            }

            // This is the only callback with an effect; the amount is ignored and only the reward
            // name is forwarded.
            override fun onRewardedVideoFinished(amount: Double, name: String) {
                AdManager.afterRewardAd(name)
            }

            override fun onRewardedVideoClosed(finished: Boolean) {
            }

            override fun onRewardedVideoExpired() {
            }

            override fun onRewardedVideoClicked() {
            }
        })
    }

    override fun isReady(): Boolean {
        return isReady
    }

    override fun isRewardedVideoAdReady(): Boolean {
        return Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)
    }
    /**
     * Showing is silently skipped if the given ad type is not loaded, while hiding runs
     * unconditionally.
     */
    private fun show(visible: Boolean,appodealAds:Int)  {
        if (visible) {
            if (Appodeal.isLoaded(appodealAds)) Appodeal.show(activity, appodealAds)
        } else {
            Appodeal.hide(activity, appodealAds)
        }
    }

    override fun showBanner(visible: Boolean) = show(visible,Appodeal.BANNER_TOP)

    override fun showBannerUnten(visible: Boolean) = show(visible,Appodeal.BANNER_BOTTOM)

    override fun showInterstitial() {
        if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) Appodeal.show(
            activity, Appodeal.INTERSTITIAL
        )
    }

    /**
     * Unlike the banner and interstitial methods, this shows without an isLoaded check and passes
     * rewardCode as the placement name.
     */
    override fun showRewardedAd(rewardCode: String) {
        Appodeal.show(activity, Appodeal.REWARDED_VIDEO, rewardCode)
    }
}
