/*
 * Checks both answers of the device detector on a Robolectric activity: it reports no TV until the
 * UI mode manager is in television mode, and no Amazon install until the package manager names the
 * Amazon Appstore package as installer.
 */
package com.torrevan.samsworld.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import com.torrevan.helper.Manager.PlatformManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceTypeDetectorTest {

    @Test
    public void aTvInstalledFromAmazonsStore() {
        PlatformManager.setOsMethodsInterface(null);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        DeviceTypeDetector detector = DeviceTypeDetector.INSTANCE;

        assertFalse(detector.isTVDevice(activity));
        shadowOf((UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        assertTrue(detector.isTVDevice(activity));
        assertFalse(detector.isInstalledFromAmazonAppstore(activity));
        // Both installer fields are set, so the test holds whichever one the detector reads.
        shadowOf(activity.getPackageManager()).setInstallSourceInfo(activity.getPackageName(), "com.amazon.venezia", "com.amazon.venezia");
        assertTrue(detector.isInstalledFromAmazonAppstore(activity));
    }
}
