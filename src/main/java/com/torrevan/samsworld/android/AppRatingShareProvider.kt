/*
 * Implements the NativeServices callbacks on Android by reporting the package id, showing a rating
 * dialog and opening a share chooser for text. A rating request from showRatingDialog goes to
 * showRating, which configures an AppRating builder with feedback mail settings and display
 * thresholds. Depending on the store ecosystem, it then replaces the custom feedback button
 * action, and finally shows the dialog either at once or only when its conditions are met.
 */
package com.torrevan.samsworld.android

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import com.google.android.play.core.review.ReviewManagerFactory
import com.daldavo.ratingdialog.AppRating
import com.daldavo.ratingdialog.preferences.MailSettings
import com.daldavo.ratingdialog.preferences.RatingThreshold
import com.torrevan.core.AppConfig
import com.torrevan.core.XeraGame
import com.torrevan.helper.interfaces.NativeServices
import com.torrevan.tools.GameUtils
import com.torrevan.tools.StringCryptor

class AppRatingShareProvider(
    private val activity: Activity, private val componentActivity: ComponentActivity
) : NativeServices {
    override fun haveInternet(): Boolean {
        return true
    }

    override fun getPackageID(): String {
        return activity.packageName
    }

    /**
     * A null force throws a NullPointerException at the non-null assertion below.
     */
    override fun showRatingDialog(force: Boolean?) {
        showRating(force!!)
    }

    private fun showRating(force: Boolean) {
        // Requires three launches and three days before the dialog appears, and three more days
        // before it appears again.
        val ratingBuilder = AppRating.Builder(componentActivity).setMailSettingsForFeedbackDialog(
                MailSettings(
                    StringCryptor.Entschluessel(""),
                    StringCryptor.Entschluessel(""),
                    null,
                    null
                )
            ).setMinimumLaunchTimes(3).setMinimumDays(3).setMinimumDaysToShowAgain(3)
            .setRatingThreshold(RatingThreshold.FOUR)
        // With neither ecosystem, no custom feedback is set, so the mail settings above stay in
        // effect.
        if (XeraGame.GooglePlayStoreEcosystemBased()) ratingBuilder.setUseCustomFeedback(true)
            .setCustomFeedbackButtonClickListener { appRating ->
                val manager = ReviewManagerFactory.create(activity)
                // The review request is asynchronous; on success the in-app review flow is
                // launched with the returned info, otherwise the store listing is opened instead.
                manager.requestReviewFlow().addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        manager.launchReviewFlow(activity, task.result)
                    } else {
                        AppRating.openPlayStoreListing(activity)
                    }
                }
            }
        else if (XeraGame.AmazonAppStoreEcosystemBased()) ratingBuilder.setUseCustomFeedback(true)
            .setCustomFeedbackButtonClickListener { appRating ->
                GameUtils.openURL(AppConfig.worldLinks.storeLink)
            }
        // Forcing skips the launch and day checks configured above.
        if (force) ratingBuilder.showNow()
        else ratingBuilder.showIfMeetsConditions()
    }

    override fun shareText(title: String, text: String) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, text)
        shareIntent.type = StringCryptor.Entschluessel("")
        // The title is shown only as the chooser caption and is not added to the sent intent.
        activity.startActivity(Intent.createChooser(shareIntent, title))

    }
}
