/*
 * Forwards native platform calls (package id, connectivity, sharing and the rating dialog) to a
 * NativeServices implementation registered with setOsMethodsInterface. Before registration, each
 * call does nothing or returns null or false.
 */
package com.torrevan.helper.Manager;

import com.torrevan.helper.interfaces.NativeServices;
import com.torrevan.tools.StringCryptor;
import com.torrevan.tools.GameUtils;

public final class PlatformManager {

	private static NativeServices osMethodsInterface;
	
	public static String getPackageID(){
		if(!isActive()) return null;
		return osMethodsInterface.getPackageID();
	}
	
	public static boolean haveInternet(){
		if(!isActive()) return false;
		// The native connectivity check is bracketed by GameUtils.startTimer and stopTimer, and
		// the boolean result is concatenated into the label passed to stopTimer.
		GameUtils.startTimer();
		boolean haveInternet = osMethodsInterface.haveInternet();
		GameUtils.stopTimer(StringCryptor.Entschluessel("") + haveInternet);
		return haveInternet;
	}
	
	private static boolean isActive(){
		if(osMethodsInterface != null) return true;
		return false;
	}
	
	public static void setOsMethodsInterface(NativeServices osMethodsInterface) {
		PlatformManager.osMethodsInterface = osMethodsInterface;
	}
	
	public static void shareText(String text, String link){
		if(!isActive()) return;
		osMethodsInterface.shareText(text, link);
	}
	
	public static void showRatingDialog(Boolean force){
		if(!isActive()) return;
		osMethodsInterface.showRatingDialog(force);
	}
}
