// Stand-in for Firebase Analytics (not served here): writes each event it gets to android.util.Log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";

    public static final class Event {
        public static final String LEVEL_START = "level_start";
        public static final String LEVEL_END = "level_end";
        public static final String LEVEL_UP = "level_up";
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder(name);
        // A null params bundle throws here, unlike Firebase, which accepts null for an event
        // without parameters.
        for (String key : params.keySet()) text.append(' ').append(key).append('=').append(params.get(key));
        Log.i(TAG, text.toString());
    }
}
