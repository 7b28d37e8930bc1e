package com.torrevan.helper.interfaces;

public interface AdManager {


    void showBanner(boolean show);

    void showInterstitial();

    boolean isRewardedVideoAdReady();

    void showRewardedAd(String tag);

    void showBannerUnten(boolean show);

    boolean isReady();
}
