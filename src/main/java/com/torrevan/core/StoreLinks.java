/*
 * Builds platform store URLs from a developer id and an Apple id, then picks one for the running
 * platform each time a getter is called. Both getters test XeraGame's Amazon check first, then
 * Google Play, then iOS, and fall back to the Play link. A device matching several checks
 * therefore gets the Amazon link.
 */
package com.torrevan.core;

import com.torrevan.tools.StringCryptor;

public class StoreLinks {
	private String PlayStoreLink;
	private String PlayStoreShareLink;
	private String AmazonStoreLink;
	private String AmazonStoreShareLink;
	private String AppStoreLink;
	
	public static StoreLinks generateAppLinks(String entwicklerID, String AppleID) {
		StoreLinks store = new StoreLinks();
		// Each Android link is a prefix from StringCryptor.Entschluessel followed by entwicklerID;
		// AppleID is stored as given.
		store.PlayStoreLink = StringCryptor.Entschluessel("") + entwicklerID;
		store.PlayStoreShareLink = StringCryptor.Entschluessel("") + entwicklerID;
		store.AmazonStoreLink = StringCryptor.Entschluessel("") + entwicklerID;
		store.AmazonStoreShareLink = StringCryptor.Entschluessel("") + entwicklerID;
		store.AppStoreLink = AppleID;
		return store;
	}
	
	public static StoreLinks generateStoreListLinks(String entwicklerID, String AppleID, String PlayStoreID) {
		StoreLinks store = new StoreLinks();
		// Unlike in generateAppLinks, the Play link is PlayStoreID taken verbatim, and the Amazon
		// links wrap entwicklerID between two Entschluessel parts.
		store.PlayStoreLink = PlayStoreID;
		store.PlayStoreShareLink = StringCryptor.Entschluessel("") + entwicklerID;
		store.AmazonStoreLink = StringCryptor.Entschluessel("") + entwicklerID + StringCryptor.Entschluessel("");
		store.AmazonStoreShareLink = StringCryptor.Entschluessel("") + entwicklerID + StringCryptor.Entschluessel("");
		store.AppStoreLink = AppleID;
		return store;
	}
	
	public String getShareLink() {
		if (XeraGame.AmazonAppStoreEcosystemBased()) {
			return AmazonStoreShareLink;
		} else if (XeraGame.GooglePlayStoreEcosystemBased()) {
			return PlayStoreShareLink;
		} else if (XeraGame.iOSDevice()) {
			// On iOS the share link is the same App Store link that getStoreLink returns.
			return AppStoreLink;
		} else {
			//Standard
			return PlayStoreShareLink;
		}
	}
	
	public String getStoreLink() {
		if (XeraGame.AmazonAppStoreEcosystemBased()) {
			return AmazonStoreLink;
		} else if (XeraGame.GooglePlayStoreEcosystemBased()) {
			return PlayStoreLink;
		} else if (XeraGame.iOSDevice()) {
			return AppStoreLink;
		} else {
			//Standard
			return PlayStoreLink;
		}
	}
}
