// Stand-in for the Appodeal SDK (not served here): it initializes at once, and with auto-cache on
// an ad type counts as loaded. A shown rewarded video runs its callbacks to the end and closes;
// banners and interstitials only log.
package com.appodeal.ads;

import android.app.Activity;
import android.util.Log;

public final class Appodeal {
    private static final String TAG = "Appodeal";

    public static final int INTERSTITIAL = 1;
    public static final int BANNER = 4;
    public static final int BANNER_BOTTOM = BANNER | 8;
    public static final int BANNER_TOP = BANNER | 16;
    public static final int REWARDED_VIDEO = 128;

    private static int autoCached;
    private static boolean initialized;
    private static RewardedVideoCallbacks rewardedVideoCallbacks;

    public static void setAutoCache(int adTypes, boolean autoCache) {
        autoCached = autoCache ? autoCached | adTypes : autoCached & ~adTypes;
    }

    public static void setSmartBanners(boolean smartBanners) {
        Log.i(TAG, "smart banners: " + smartBanners);
    }

    public static void setChildDirectedTreatment(Boolean childDirected) {
        Log.i(TAG, "child directed: " + childDirected);
    }

    public static void initialize(Activity activity, String appKey, int adTypes, ApdInitializationCallback callback) {
        initialized = true;
        callback.onInitializationFinished(null);
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    public static boolean isLoaded(int adType) {
        return initialized && (autoCached & adType & (INTERSTITIAL | BANNER | REWARDED_VIDEO)) != 0;
    }

    public static boolean show(Activity activity, int adType) {
        return show(activity, adType, "default");
    }

    public static boolean show(Activity activity, int adType, String placement) {
        if (!isLoaded(adType)) return false;
        // Here the whole rewarded video runs on the caller's thread before show returns, finishing
        // with amount 1, whereas Appodeal plays the ad and reports each step later.
        if (adType == REWARDED_VIDEO && rewardedVideoCallbacks != null) {
            rewardedVideoCallbacks.onRewardedVideoShown();
            rewardedVideoCallbacks.onRewardedVideoFinished(1, placement);
            rewardedVideoCallbacks.onRewardedVideoClosed(true);
        } else {
            Log.i(TAG, "show " + adType + " " + placement);
        }
        return true;
    }

    public static void hide(Activity activity, int adType) {
        Log.i(TAG, "hide " + adType);
    }
}
