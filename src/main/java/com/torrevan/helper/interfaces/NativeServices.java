/*
 * Declares platform calls for a rating dialog, an internet check, text sharing and the package ID.
 */
package com.torrevan.helper.interfaces;

public interface NativeServices {
    void showRatingDialog(Boolean force);

    boolean haveInternet();

    void shareText(String subject, String text);

    String getPackageID();
}
