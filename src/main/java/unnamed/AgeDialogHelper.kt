/*
 * Looks for the stored age in the private "age_dialog" preferences and passes it straight to
 * onAge. With none stored, it shows a 1 to 99 NumberPicker in a dialog that can't be cancelled and
 * has only an OK button. OK writes the picked value, then passes it on.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.widget.NumberPicker
import com.daldavo.ratingdialog.R

// Asks the player's age once and keeps it; later starts hand the kept age on at once
object AgeDialogHelper {
    private const val PREFERENCES = "age_dialog"
    private const val AGE = "age"

    fun showOrSkipAgeDialog(activity: Activity, onAge: (Int) -> Unit) {
        val preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        // contains is checked first, so getInt's default of 0 never reaches onAge.
        if (preferences.contains(AGE)) {
            onAge(preferences.getInt(AGE, 0))
            return
        }
        val picker = NumberPicker(activity)
        picker.minValue = 1
        picker.maxValue = 99
        AlertDialog.Builder(activity)
            .setTitle(R.string.age_dialog_title)
            .setMessage(R.string.age_dialog_message)
            .setView(picker)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                preferences.edit().putInt(AGE, picker.value).apply()
                // Runs only from the OK click, after apply has queued the write, with the same
                // picker value that was stored.
                onAge(picker.value)
            }
            .show()
    }
}
