/*
 * Checks AdManager, RatingPrompt and the analytics hooks against mocked platform interfaces. Ad
 * calls are forwarded only while an ad interface is set, ads are switched on and the device is not
 * a TV. The rating path depends on the device type, and level screens, deaths and level-ups report
 * to the logger set in FirebaseManager.
 */
package com.torrevan;

import com.torrevan.core.*;
import com.torrevan.helper.Manager.*;
import com.torrevan.helper.interfaces.*;
import com.torrevan.screens.*;
import org.junit.*;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

// ads, the rating prompt, level analytics
public class ServicesTest extends GameTest {

	/**
	 * Creating the LevelScreen is itself what sends the attempt or start event in the analytics
	 * test; the screen is also stored as gameScreen.
	 */
	private LevelScreen level(int number) {
		sam();
		LevelSelectScreen.Levelauswahl = number;
		ScreenManager.gameScreen = new LevelScreen(game);
		return ScreenManager.gameScreen;
	}

	@Test
	public void adsShowOnlyWithAnInterfaceSwitchedOnAndOffTv() {
		// With no interface set these calls do nothing, and no rewarded ad counts as ready.
		AdManager.showBanner(true);
		assertFalse(AdManager.isRewardedVideoAdReady());
		AdInterface ads = mock(AdInterface.class);
		when(ads.isRewardedVideoAdReady()).thenReturn(true);
		AdManager.setOSAdInterface(ads);
		AdManager.showBanner(true);
		AdManager.showRewardedVideoAd("life");
		assertTrue(AdManager.isRewardedVideoAdReady());
		// At showAdProzent 0 the chance call shows no interstitial; at 100 it shows one.
		AdManager.showAdProzent = 0;
		AdManager.showInterstitialOrVideoAdByChance();
		verify(ads, never()).showInterstitial();
		AdManager.showAdProzent = 100;
		AdManager.showInterstitialOrVideoAdByChance();
		verify(ads).showBanner(true);
		verify(ads).showRewardedAd("life");
		verify(ads).showInterstitial();

		// Two blocked cases: with off 0 ads are switched off on Desktop, and with off 1 ads are on
		// but the device is a Google Android TV. In both, no call may reach the mock.
		for (int off = 0; off < 2; off++) {
			clearInvocations(ads);
			AdManager.setZeigeWerbung(off == 1);
			XeraGame.Companion.setDeviceType(off == 1 ? XeraGame.DeviceType.Google_Android_TV : XeraGame.DeviceType.Desktop);
			AdManager.showBanner(true);
			AdManager.showInterstitialOrVideoAdByChance();
			AdManager.showRewardedVideoAd("life");
			assertFalse(AdManager.isRewardedVideoAdReady());
			verifyNoInteractions(ads);
		}
	}

	@Test
	public void aRewardedVideoGivesALifeAndRetries() {
		LevelScreen screen = level(1);
		// Starting from the retry screen with health 2, the "life" reward raises health to 3 and
		// goes back to the same level screen with Sam small.
		game.setScreen(new EndOfLevelScreen(game, EndOfLevelScreen.ScreenState.RetryScreen));
		sam().setHealth(2);
		AdManager.afterRewardAd("life");
		assertEquals(3, sam().getHealth());
		assertSame(screen, game.getScreen());
		assertTrue(sam().isSmall());
	}

	@Test
	public void offAndroidTwoDialogsAskForARating() {
		// Trace: the first check shows a dialog, whose first button opens a second one; that one's
		// third button sets Rated, after which checkAndShow shows nothing more. With Rated
		// cleared, the first dialog's second button sets Rated without opening another dialog.
		RatingPrompt.INSTANCE.checkAndShow();
		shownDialog().click(0);
		verify(buttonDialog, times(2)).show();
		shownDialog().click(2);
		assertTrue(GameSettings.Rated);
		RatingPrompt.INSTANCE.checkAndShow();
		verify(buttonDialog, times(2)).show();

		GameSettings.Rated = false;
		RatingPrompt.INSTANCE.checkAndShow();
		shownDialog().click(1);
		assertTrue(GameSettings.Rated);
		verify(buttonDialog, times(3)).show();
	}

	@Test
	public void onAndroidTheRatingIsNative() {
		NativeServices os = mock(NativeServices.class);
		PlatformManager.setOsMethodsInterface(os);
		// On Google Android the prompt calls the native rating dialog with false and no game
		// dialog; the corner taps in MenuTest pass true.
		XeraGame.Companion.setDeviceType(XeraGame.DeviceType.Google_Android);
		RatingPrompt.INSTANCE.checkAndShow();
		verify(os).showRatingDialog(false);
		verify(buttonDialog, never()).show();
	}

	@Test
	public void levelEventsGoToTheAnalyticsLogger() {
		AnalyticsLogger log = mock(AnalyticsLogger.class);
		FirebaseManager.setFireBaseInterface(log);
		// Trace: level(1) logs an attempt, killPlayer logs a death and LevelUP logs a level-up,
		// all for 1. With Levelstand 5, level(2) logs a start, and a tap on the cleared screen
		// logs the end of 2 and the start of 3; verifyNoMoreInteractions rules out any further
		// events.
		level(1);
		verify(log).logLevelAttempt(1);
		sam().killPlayer();
		verify(log).logLevelDeath(1);
		GameSettings.LevelUP();
		verify(log).logLevelUp(1);
		GameSettings.Levelstand = 5;
		level(2);
		verify(log).logLevelStart(2);
		new EndOfLevelScreen(game, EndOfLevelScreen.ScreenState.LevelClearedScreen).touchDown(200, 120, 0, 0);
		verify(log).logLevelEnd(2);
		verify(log).logLevelStart(3);
		verifyNoMoreInteractions(log);
	}
}
