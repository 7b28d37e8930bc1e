/*
 * Starts AndroidLauncher under Robolectric with a SecurityManager that turns System.exit into an
 * ExitCalled exception, so the start runs until its package check exits and the state set before
 * that point can be inspected. The tests check the device type set at exit, the Firebase logger
 * and Play billing set-up when Play services are present, and child-directed ads after the age
 * dialog.
 */
package com.torrevan.samsworld.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.NumberPicker;

import com.torrevan.core.AppConfig;
import com.torrevan.core.XeraGame;
import com.torrevan.helper.Manager.AdManager;
import com.torrevan.helper.Manager.FirebaseManager;
import com.torrevan.helper.Manager.PlatformManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    /**
     * The field is set when checkExit creates the exception, so it holds the device type the
     * launcher had set by the time it tried to exit.
     */
    static class ExitCalled extends SecurityException {
        final XeraGame.DeviceType deviceType = XeraGame.Companion.getDeviceType();
    }

    private SecurityManager previous;

    @Before
    public void catchExit() {
        // Device type and OS methods are cleared so the start must set them itself, which lets the
        // first test see Google_Android come from the launcher.
        XeraGame.Companion.setDeviceType(null);
        PlatformManager.setOsMethodsInterface(null);
        // loaded before the start, so that the exit is not thrown from its static initializer
        AppConfig.debug = false;
        previous = System.getSecurityManager();
        // Both checkPermission overloads allow everything, so this manager blocks nothing but
        // exit.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitCalled();
            }
        });
    }

    @After
    public void restore() {
        // Puts the earlier manager back so later tests can exit normally.
        System.setSecurityManager(previous);
        PlatformManager.setOsMethodsInterface(null);
    }

    /**
     * Robolectric may wrap what create throws, so the cause chain is searched for ExitCalled and
     * anything else is rethrown; a start that returns normally fails the test.
     */
    private ExitCalled start() {
        try {
            Robolectric.buildActivity(AndroidLauncher.class).create();
        } catch (Throwable thrown) {
            for (Throwable cause = thrown; cause != null; cause = cause.getCause())
                if (cause instanceof ExitCalled) return (ExitCalled) cause;
            throw thrown;
        }
        fail("the start passed the package check");
        return null;
    }

    @Test
    public void theStartEndsAtThePackageCheckOnceTheDeviceTypeIsSet() {
        assertEquals(XeraGame.DeviceType.Google_Android, start().deviceType);
    }

    @Test
    public void withPlayServicesTheStartSetsUpFirebaseAndPlayBilling() {
        // A package named com.google.android.gms is installed in Robolectric's package manager, so
        // the start takes the Play services path.
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(services);
        FirebaseManager.setFireBaseInterface(null);

        ExitCalled exit = start();
        // The Firebase logger is set before the exit, and the exit's stack frames show that it
        // came from inside PlayStoreInAppPurchaseHandler.
        assertTrue(FirebaseManager.fireBaseInterface instanceof FirebaseAnalyticsLogger);
        // the package check ends the start in the Play billing handler's set-up
        assertTrue(Arrays.stream(exit.getStackTrace()).anyMatch(frame -> frame.getClassName().startsWith(PlayStoreInAppPurchaseHandler.class.getName())));
    }

    @Test
    public void aChildsAgeMakesTheAdsChildDirected() throws Exception {
        // osAdInterface is private, so it is read by reflection.
        Field ads = AdManager.class.getDeclaredField("osAdInterface");
        ads.setAccessible(true);
        // Ages 13 and 12 take the same path, and only 12 must log "child directed: true" under the
        // Appodeal tag. The age_dialog preferences are cleared each round so the second start does
        // not see the first answer.
        for (int age : new int[] {13, 12}) {
            RuntimeEnvironment.getApplication().getSharedPreferences("age_dialog", 0).edit().clear().commit();
            AdManager.setOSAdInterface(null);
            start();
            // Clears the OS methods the launcher set, before the dialog is answered.
            PlatformManager.setOsMethodsInterface(null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((NumberPicker) shadowOf(dialog).getView()).setValue(age);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs the work posted by the click before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ads.get(null) instanceof AppodealAdProvider);
            assertEquals(age == 12, ShadowLog.getLogsForTag("Appodeal").stream().anyMatch(log -> log.msg.equals("child directed: true")));
        }
    }
}
