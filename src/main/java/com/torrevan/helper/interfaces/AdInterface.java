/*
 * Ad operations: two banner placements switched on or off, interstitials, and tagged rewarded
 * videos.
 */
package com.torrevan.helper.interfaces;

public interface AdInterface {


    void showBanner(boolean show);

    void showInterstitial();

    boolean isRewardedVideoAdReady();

    void showRewardedAd(String tag);

    void showBannerUnten(boolean show);

    boolean isReady();
}
