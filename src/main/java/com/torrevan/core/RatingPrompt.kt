/*
 * Asks the player to rate the game. On Android-based devices it hands the request to
 * PlatformManager.showRatingDialog(false). On other devices it shows an in-game button dialog, but
 * only while GameSettings.Rated is false. That dialog's first button opens a second, three-button
 * dialog that can open the store link. Dialogs come from XeraGame.dm, so XeraGame.create must have
 * run before any of this is called.
 */
package com.torrevan.core

import com.torrevan.helper.Manager.PlatformManager
import com.torrevan.tools.GameUtils
import com.torrevan.tools.StringCryptor

import de.tomgrill.gdxdialogs.core.dialogs.GDXButtonDialog

object RatingPrompt {
    private fun showDoYouLikeDialog() {
        // The `!!` throws a NullPointerException if XeraGame.create has not yet installed the
        // dialog system.
        val dialog = XeraGame.dm!!.newDialog(GDXButtonDialog::class.java)
        dialog.setTitle(StringCryptor.Entschluessel(""))
        dialog.setMessage(StringCryptor.Entschluessel(""))
        dialog.setCancelable(true)
        // `which` is the index of the pressed button, counted in the order the buttons are added
        // below. Index 0 moves on to the store prompt and index 1 records the rating through
        // schreibeRated.
        dialog.setClickListener { which ->
            if (which == 0) showRateUsDialog()
            if (which == 1) {
                GameSettings.schreibeRated()
            }
        }
        dialog.addButton(StringCryptor.Entschluessel(""))
        dialog.addButton(StringCryptor.Entschluessel(""))
        dialog.build().show()
    }

    private fun showRateUsDialog() {
        val dialog = XeraGame.dm!!.newDialog(GDXButtonDialog::class.java)
        dialog.setTitle(StringCryptor.Entschluessel(""))
        // The store name from GameUtils is placed between two decrypted pieces of text.
        dialog.setMessage(StringCryptor.Entschluessel("")
                + GameUtils.getStoreName()
                + StringCryptor.Entschluessel(""))
        dialog.setCancelable(true)
        // Index 0 records the rating without opening the store. Index 1 opens storeLink and then
        // records it. Index 2 sets Rated directly, which is enough for checkAndShow to skip the
        // prompt.
        dialog.setClickListener { which ->
            if (which == 0) GameSettings.schreibeRated()
            if (which == 1) {
                GameUtils.openURL(AppConfig.worldLinks.storeLink)
                GameSettings.schreibeRated()
            }
            if (which == 2) GameSettings.Rated = true
        }
        dialog.addButton(StringCryptor.Entschluessel(""))
        dialog.addButton(StringCryptor.Entschluessel(""))
        dialog.addButton(StringCryptor.Entschluessel(""))
        dialog.build().show()
    }

    /**
     * AndroidOSBasedDevice throws IllegalStateException if no XeraGame has been constructed,
     * because deviceType is still null.
     */
    fun checkAndShow() {
        if (XeraGame.AndroidOSBasedDevice()) {
            PlatformManager.showRatingDialog(false)
            return
        }
        if (!GameSettings.Rated) {
            showDoYouLikeDialog()
        }
    }
}
