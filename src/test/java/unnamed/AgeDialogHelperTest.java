/*
 * Checks that the age dialog is asked only once: picking 30 on its number picker and confirming
 * passes 30 to the callback, and a second call on a new activity shows no dialog yet still passes
 * the kept 30.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class AgeDialogHelperTest {

    @Test
    public void theAgeIsAskedOnceAndKept() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<Integer> ages = new ArrayList<>();

        // The callback must return Unit for Kotlin; the conditional only runs ages.add and returns
        // Unit either way.
        AgeDialogHelper.INSTANCE.showOrSkipAgeDialog(activity, age -> ages.add(age) ? Unit.INSTANCE : Unit.INSTANCE);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) shadowOf(dialog).getView()).setValue(30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The reset clears the first dialog so the later null check sees only what the second call
        // showed.
        ShadowAlertDialog.reset();
        AgeDialogHelper.INSTANCE.showOrSkipAgeDialog(Robolectric.setupActivity(Activity.class), age -> ages.add(age) ? Unit.INSTANCE : Unit.INSTANCE);

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(List.of(30, 30), ages);
    }
}
