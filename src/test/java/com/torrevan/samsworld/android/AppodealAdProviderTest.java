/*
 * Runs the Appodeal provider through AdManager with a mocked player and level screen, checking
 * that a rewarded video reported as finished adds one life and reloads the level. The static state
 * (device type, sound off, the screen manager's player and screen, ads on) is set before the
 * provider is installed and the ad is shown.
 */
package com.torrevan.samsworld.android;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import android.app.Activity;

import com.torrevan.core.GameSettings;
import com.torrevan.core.ScreenManager;
import com.torrevan.core.XeraGame;
import com.torrevan.helper.Manager.AdManager;
import com.torrevan.helper.Manager.PlatformManager;
import com.torrevan.objects.sam.SamPlayer;
import com.torrevan.screens.LevelScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppodealAdProviderTest {

    @Test
    public void aFinishedRewardedVideoGivesALifeAndReloadsTheLevel() {
        PlatformManager.setOsMethodsInterface(null);
        XeraGame.Companion.setDeviceType(XeraGame.DeviceType.Google_Android);
        GameSettings.SFX = false;
        SamPlayer player = mock(SamPlayer.class);
        // Health starts at 2, so the expected setHealth(3) shows exactly one life was added.
        when(player.getHealth()).thenReturn(2);
        ScreenManager.player = player;
        ScreenManager.gameScreen = mock(LevelScreen.class);
        AdManager.setZeigeWerbung(true);
        AdManager.setOSAdInterface(new AppodealAdProvider(Robolectric.buildActivity(Activity.class).get(), false));

        assertTrue(AdManager.isRewardedVideoAdReady());
        AdManager.showRewardedVideoAd("more_life");

        verify(player).setHealth(3);
        verify(ScreenManager.gameScreen).ReloadLevel(true);
    }
}
