package com.torrevan.samsworld.android

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.torrevan.tools.StringCryptor

/**
 * Device Type Detector für Android
 * Erkennt Amazon-Geräte, Fire TV Devices und Android TV Devices
 */
object DeviceTypeDetector {

    /**
     * Prüft, ob die App über den Amazon Appstore installiert wurde
     */
    fun isInstalledFromAmazonAppstore(activity: Activity): Boolean {
        return try {
            val packageName = activity.packageName
            val packageManager = activity.packageManager

            val installerPackageName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Für Android 11+ (API 30)
                packageManager.getInstallSourceInfo(packageName).installingPackageName
            } else {
                // Für ältere Android-Versionen
                @Suppress("DEPRECATION")
                packageManager.getInstallerPackageName(packageName)
            }

            // Installer-Paketnamen überprüfen
            installerPackageName != null && installerPackageName != StringCryptor.Entschluessel("") &&
            installerPackageName.contains(StringCryptor.Entschluessel(""), ignoreCase = true)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Prüft, ob das aktuelle Gerät ein Amazon-Gerät ist
     */
    fun isAmazonDevice(): Boolean {
        return android.os.Build.MANUFACTURER.equals(StringCryptor.Entschluessel(""), ignoreCase = true)
    }

    /**
     * Prüft, ob das aktuelle Gerät ein Android TV ist
     */
    fun isTVDevice(activity: Activity): Boolean {
        val uiModeManager = activity.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        return uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }

    fun isFireTV(activity: Activity): Boolean  {
        val packageManager: PackageManager = activity.packageManager
        return packageManager.hasSystemFeature(StringCryptor.Entschluessel(""))
    }

    /**
     * Prüft, ob Google Play Services verfügbar sind
     */
    fun isGooglePlayServicesAvailable(context: Context): Boolean {
        val availability = GoogleApiAvailability.getInstance()
        val result = availability.isGooglePlayServicesAvailable(context)
        return result == ConnectionResult.SUCCESS
    }
}
