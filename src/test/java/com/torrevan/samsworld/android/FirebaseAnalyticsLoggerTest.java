/*
 * Installs the analytics logger as FirebaseManager's backend and checks that level start and level
 * finished events reach the FirebaseAnalytics log tag with their level numbers.
 * configFireBaseAnalytics runs on the application before the logger is set and events are sent.
 */
package com.torrevan.samsworld.android;

import static org.junit.Assert.assertTrue;

import com.torrevan.helper.Manager.FirebaseManager;
import com.torrevan.helper.Manager.PlatformManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FirebaseAnalyticsLoggerTest {

    @Test
    public void levelEventsCarryTheirLevel() {
        PlatformManager.setOsMethodsInterface(null);
        FirebaseAnalyticsLogger.configFireBaseAnalytics(RuntimeEnvironment.getApplication());
        FirebaseManager.setFireBaseInterface(new FirebaseAnalyticsLogger());

        FirebaseManager.logLevelStart(7);
        FirebaseManager.logLevelFinished(8);

        // Matches the event name as prefix and the value as suffix, so a finished level shows up
        // as level_up ending in =8.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.startsWith("level_start") && log.msg.endsWith("=7")));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.startsWith("level_up") && log.msg.endsWith("=8")));
    }
}
