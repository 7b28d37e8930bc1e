/*
 * Static facade that forwards game analytics events to an AnalyticsLogger implementation. Every
 * log method first checks isActive(), so events sent before the logger is set, through
 * setFireBaseInterface or the public field, are dropped without throwing.
 */
package com.torrevan.helper.Manager;

import com.torrevan.helper.interfaces.AnalyticsLogger;

public class FirebaseManager{

	public static AnalyticsLogger fireBaseInterface;
	
	public static boolean isActive(){
		if(fireBaseInterface != null) return true;
		return false;
	}
	
	public static void logCrash(String message){
		if(!isActive()) return;
		
		fireBaseInterface.logCrash(message);
	}
	
	public static void logLevelAttempt(int level){
		if(!isActive()) return;
		
		fireBaseInterface.logLevelAttempt(level);
	}
	
	public static void logLevelDeath(int level){
		if(!isActive()) return;
		
		fireBaseInterface.logLevelDeath(level);
	}
	
	public static void logLevelEnd(int level){
		if(!isActive()) return;
		
		fireBaseInterface.logLevelEnd(level);
	}
	
	/**
	 * A finished level is reported through the logger's logLevelUp method.
	 */
	public static void logLevelFinished(int level){
		if(!isActive()) return;
		
		fireBaseInterface.logLevelUp(level);
	}
	
	public static void logLevelStart(int level){
		if(!isActive()) return;
		
		fireBaseInterface.logLevelStart(level);
	}
	
	public static void setFireBaseInterface(AnalyticsLogger fireBaseInterface) {
		FirebaseManager.fireBaseInterface = fireBaseInterface;
	}
	
	
}
