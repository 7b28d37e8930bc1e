package com.torrevan.samsworld.android;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.torrevan.core.AppConfig;
import com.torrevan.helper.interfaces.AnalyticsLogger;
import com.torrevan.tools.StringCryptor;

/**
 * Class used to log analytics with using firebase
 * This class can be collects of lot of features by
 * using firebase e.g. like crash logs, level log and other things.
 */

//Implements the AnalyticsLogger interface on top of Firebase Analytics and Crashlytics
public class FirebaseAnalyticsLogger implements AnalyticsLogger {

    //the firebaseanalytics object uses for collecting all of the logs
    private static FirebaseAnalytics firebaseAnalytics;
    private static FirebaseCrashlytics firebaseCrashlytics;

    
    //function sets the proper settings for firebaseanalytics
    public static void configFireBaseAnalytics(final Context context) {
        firebaseCrashlytics = FirebaseCrashlytics.getInstance();
        //crash log collection is enabled only outside debug mode
        firebaseCrashlytics.setCrashlyticsCollectionEnabled(!AppConfig.debug);
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }
        

    //function for logging every level information
    private void logLevel(int level, String eventName) {
        Bundle params = new Bundle();
        params.putString(StringCryptor.Entschluessel(""), String.valueOf(level));
        firebaseAnalytics.logEvent(eventName, params);
    }


    //implemented logcrash function log us messages
    @Override
    public void logCrash(String message) {
        firebaseCrashlytics.log(message);
    }

    @Override
    public void logLevelAttempt(int level) {
        logLevel(level, StringCryptor.Entschluessel(""));
    }

    @Override
    public void logLevelDeath(int level) {
        logLevel(level, StringCryptor.Entschluessel(""));
    }

    @Override
    public void logLevelEnd(int level) {
        logLevel(level, FirebaseAnalytics.Event.LEVEL_END);
    }

    @Override
    public void logLevelUp(int level) {
        logLevel(level, FirebaseAnalytics.Event.LEVEL_UP);
    }

    @Override
    public void logLevelStart(int level) {
        logLevel(level, FirebaseAnalytics.Event.LEVEL_START);
    }

}
