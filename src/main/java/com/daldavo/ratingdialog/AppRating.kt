/*
 * Shows a rating prompt whose timing is gated by counters in a private preferences file.
 * showIfMeetsConditions counts a launch and calls showNow once the gates pass; showNow records the
 * showing time and builds an AppRating on the UI thread. That instance keeps the Builder and reads
 * its fields when a button is clicked. It leads from the overview dialog to the store dialog, or
 * to a feedback dialog that either calls the custom listener or starts a mail intent.
 */
package com.daldavo.ratingdialog

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.ComponentActivity
import com.daldavo.ratingdialog.databinding.DialogRatingCustomFeedbackBinding
import com.daldavo.ratingdialog.databinding.DialogRatingOverviewBinding
import com.daldavo.ratingdialog.databinding.DialogRatingStoreBinding
import com.daldavo.ratingdialog.preferences.MailSettings
import com.daldavo.ratingdialog.preferences.RatingThreshold

// Asks for a rating: a rating at or above the threshold leads to the store, a lower one to feedback
class AppRating private constructor(private val builder: Builder) {

    /**
     * With every minimum left at 0, each call of showIfMeetsConditions passes all three gates: 1
     * >= 0 launches, 0 >= 0 days, and either never shown or 0 >= 0 days since.
     */
    class Builder(internal val activity: ComponentActivity) {
        /**
         * If left null, the mail feedback's Send button only closes the dialog.
         */
        internal var mailSettings: MailSettings? = null
        internal var minimumLaunchTimes = 0
        internal var minimumDays = 0
        internal var minimumDaysToShowAgain = 0
        internal var ratingThreshold = RatingThreshold.FOUR
        internal var useCustomFeedback = false
        internal var customFeedbackButtonClickListener: ((AppRating) -> Unit)? = null

        fun setMailSettingsForFeedbackDialog(mailSettings: MailSettings) = apply { this.mailSettings = mailSettings }

        fun setMinimumLaunchTimes(launchTimes: Int) = apply { minimumLaunchTimes = launchTimes }

        fun setMinimumDays(days: Int) = apply { minimumDays = days }

        fun setMinimumDaysToShowAgain(days: Int) = apply { minimumDaysToShowAgain = days }

        fun setRatingThreshold(ratingThreshold: RatingThreshold) = apply { this.ratingThreshold = ratingThreshold }

        fun setUseCustomFeedback(useCustomFeedback: Boolean) = apply { this.useCustomFeedback = useCustomFeedback }

        // called with the AppRating whose feedback dialog was sent
        fun setCustomFeedbackButtonClickListener(listener: (AppRating) -> Unit) =
            apply { customFeedbackButtonClickListener = listener }

        // the dialogs are shown on the UI thread, whichever thread calls (the game calls from its own)
        fun showNow() {
            // Recorded before the dialog appears, so pressing Later still restarts the
            // minimumDaysToShowAgain wait; apply writes in the background.
            preferences().edit().putLong(LAST_SHOWN, System.currentTimeMillis()).apply()
            activity.runOnUiThread { AppRating(this).showOverviewDialog() }
        }

        // counts this launch and shows the dialog once there were enough launches and days
        fun showIfMeetsConditions() {
            val preferences = preferences()
            val now = System.currentTimeMillis()
            val launchTimes = preferences.getInt(LAUNCH_TIMES, 0) + 1
            // Absent on the first call, so now is stored, and every later call keeps it.
            val firstLaunch = preferences.getLong(FIRST_LAUNCH, now)
            preferences.edit().putInt(LAUNCH_TIMES, launchTimes).putLong(FIRST_LAUNCH, firstLaunch).apply()
            val lastShown = preferences.getLong(LAST_SHOWN, 0)
            // days truncates: with minimumDays 3, a first launch 71 hours ago gives 2 and blocks,
            // while 72 hours gives 3 and shows.
            if (launchTimes >= minimumLaunchTimes && days(now - firstLaunch) >= minimumDays &&
                (lastShown == 0L || days(now - lastShown) >= minimumDaysToShowAgain)) showNow()
        }

        private fun preferences() = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

        private fun days(millis: Long) = millis / (24 * 60 * 60 * 1000L)
    }

    private val activity = builder.activity

    private fun showOverviewDialog() {
        val binding = DialogRatingOverviewBinding.inflate(activity.layoutInflater)
        binding.titleTextView.setText(R.string.rating_overview_title)
        binding.messageTextView.setText(R.string.rating_overview_message)
        // The star rating is read when Rate is pressed: 4.0 with the FOUR threshold goes to the
        // store, while 3.5 or an untouched bar at 0 goes to feedback.
        AlertDialog.Builder(activity)
            .setView(binding.root)
            .setPositiveButton(R.string.rating_button_rate) { _, _ ->
                if (binding.ratingBar.rating >= builder.ratingThreshold.stars) showStoreDialog() else showFeedbackDialog()
            }
            .setNegativeButton(R.string.rating_button_later, null)
            .show()
    }

    private fun showStoreDialog() {
        val binding = DialogRatingStoreBinding.inflate(activity.layoutInflater)
        binding.storeRatingTitleTextView.setText(R.string.rating_store_title)
        binding.storeRatingMessageTextView.setText(R.string.rating_store_message)
        AlertDialog.Builder(activity)
            .setView(binding.root)
            .setPositiveButton(R.string.rating_button_rate_now) { _, _ -> openPlayStoreListing(activity) }
            .setNegativeButton(R.string.rating_button_later, null)
            .show()
    }

    private fun showFeedbackDialog() {
        // Later is set before branching, so both feedback variants have it.
        val dialog = AlertDialog.Builder(activity).setNegativeButton(R.string.rating_button_later, null)
        if (builder.useCustomFeedback) {
            val binding = DialogRatingCustomFeedbackBinding.inflate(activity.layoutInflater)
            binding.customFeedbackTitleTextView.setText(R.string.rating_feedback_title)
            // The listener gets this AppRating; without one, Send only closes the dialog.
            dialog.setView(binding.root).setPositiveButton(R.string.rating_button_send) { _, _ ->
                builder.customFeedbackButtonClickListener?.invoke(this@AppRating)
            }
        } else {
            dialog.setTitle(R.string.rating_feedback_title).setMessage(R.string.rating_mail_feedback_message)
                .setPositiveButton(R.string.rating_button_send) { _, _ -> sendFeedbackMail() }
        }
        dialog.show()
    }

    private fun sendFeedbackMail() {
        val settings = builder.mailSettings ?: return
        // SENDTO with a bare mailto: URI limits the choice to mail apps; the address goes in an
        // array, as EXTRA_EMAIL expects.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(settings.mailAddress))
            .putExtra(Intent.EXTRA_SUBJECT, settings.subject)
            .putExtra(Intent.EXTRA_TEXT, settings.text)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // If no mail app is found, the toast shows when one was given, otherwise nothing
            // happens.
            if (settings.errorToast != null) Toast.makeText(activity, settings.errorToast, Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        /**
         * These are the names of the preferences file and its three keys; values stored under
         * other names are not read, so changing them starts the counters afresh.
         */
        private const val PREFERENCES = "rating_dialog"
        private const val LAUNCH_TIMES = "launch_times"
        private const val FIRST_LAUNCH = "first_launch"
        private const val LAST_SHOWN = "last_shown"

        /**
         * JvmStatic lets Java call it as AppRating.openPlayStoreListing(activity).
         */
        @JvmStatic
        fun openPlayStoreListing(activity: Activity) {
            val id = activity.packageName
            try {
                // The market: scheme needs an app that handles it; without one, the web listing
                // for the same package opens instead.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
            } catch (e: ActivityNotFoundException) {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id")))
            }
        }
    }
}
