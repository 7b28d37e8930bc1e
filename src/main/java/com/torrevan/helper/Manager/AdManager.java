/*
 * Routes ad requests to a platform AdInterface, with zeigeWerbung() as the single gate: it passes
 * only when an interface has been set, the zeigeWerbung flag is true and XeraGame.TVDevice() is
 * false. Callers must register the interface with setOSAdInterface before any ad can show; until
 * then every request does nothing or returns false. afterRewardAd is the reward hook: it gives the
 * player one health point and reloads the level.
 */
package com.torrevan.helper.Manager;

import com.torrevan.core.XeraGame;
import com.torrevan.core.SoundManager;
import com.torrevan.core.ScreenManager;
import com.torrevan.helper.interfaces.AdInterface;
import com.torrevan.objects.sam.SamPlayer;
import com.torrevan.tools.GameUtils;

public final class AdManager {

	public static int showAdProzent = 10;
	
	private static AdInterface osAdInterface;
	private static boolean zeigeWerbung = true;
	
	public static void afterRewardAd(String rewardName){
		SoundManager.playBonusLife();
		SamPlayer player = ScreenManager.player;
		player.setHealth(player.getHealth() + 1);
		ScreenManager.gameScreen.ReloadLevel(true);
	}
	
	public static boolean isRewardedVideoAdReady(){
		 if(!zeigeWerbung())return false;
		 return osAdInterface.isRewardedVideoAdReady();
	}
	
	public static void setOSAdInterface(AdInterface osAdInterface) {
		AdManager.osAdInterface = osAdInterface;
	}
	
	public static void setZeigeWerbung(boolean zeigeWerbung) {
		AdManager.zeigeWerbung = zeigeWerbung;
	}
	
	public static void showBanner(boolean show){
		if(!zeigeWerbung())return;
		osAdInterface.showBanner(show);
	}
	
	public static void showInterstitialOrVideoAdByChance(){
		// Because of short-circuit order, the chance is rolled only when ads are allowed.
		if(zeigeWerbung() && GameUtils.chanceProzent(showAdProzent)){
			osAdInterface.showInterstitial();
		}
	}
	
	public static void showRewardedVideoAd(String placement){
		if(!zeigeWerbung())return;
		osAdInterface.showRewardedAd(placement);
	}
	
	// No ads without an ad interface or on TV devices
	public static boolean zeigeWerbung() {
		if(osAdInterface == null) return false;
		if(!zeigeWerbung) return zeigeWerbung;
		if(XeraGame.TVDevice()) return false;
		return zeigeWerbung;
	}
	
	
}
