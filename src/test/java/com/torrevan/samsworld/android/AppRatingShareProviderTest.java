/*
 * Drives the rating and share provider under Robolectric by showing its dialogs, setting a star
 * count, pressing each positive button and reading which page the activity opened next. The
 * helpers must follow the order in which dialogs appear, because shownDialog clears Robolectric's
 * record of the latest dialog, so each call sees only a dialog shown after the previous one. Other
 * tests mock the review manager, call the provider from a plain thread, backdate the counters kept
 * in SharedPreferences, and inspect the share chooser.
 */
package com.torrevan.samsworld.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.RatingBar;

import androidx.activity.ComponentActivity;

import com.daldavo.ratingdialog.R;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.torrevan.core.XeraGame;
import com.torrevan.helper.Manager.PlatformManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRatingShareProviderTest {
    /**
     * Milliseconds in one day, 86,400,000, used to backdate stored timestamps.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private ComponentActivity activity;
    private AppRatingShareProvider provider;

    @Before
    public void setUp() {
        // Both settings are static, so setup sets them the same way before each test and before
        // the provider is built.
        PlatformManager.setOsMethodsInterface(null);
        XeraGame.Companion.setDeviceType(XeraGame.DeviceType.Google_Android);
        activity = Robolectric.setupActivity(ComponentActivity.class);
        provider = new AppRatingShareProvider(activity, activity);
    }

    /**
     * Gives the last AlertDialog shown, or null if none appeared since the previous call, because
     * the reset empties the record each time.
     */
    private AlertDialog shownDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog.reset();
        return dialog;
    }

    /**
     * Idling the main looper after the click runs any work the click posted to the UI thread
     * before the caller checks results.
     */
    private void press(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Expects the latest dialog to hold the rating bar; the stars are set before confirming so the
     * press sees the chosen value.
     */
    private void rate(float stars) {
        AlertDialog overview = shownDialog();
        ((RatingBar) overview.findViewById(R.id.ratingBar)).setRating(stars);
        press(overview);
    }

    /**
     * Null when the activity started nothing; otherwise the data URI of the next started intent,
     * which Robolectric takes off its queue.
     */
    private String openedPage() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void aHighRatingLeadsToTheStoreListing() {
        // With true the dialog appears at once here, while the test that passes false shows it
        // held back until the stored counters allow it.
        provider.showRatingDialog(true);
        // Four stars leads to the store-rating dialog, and confirming it opens the market details
        // link for this package.
        rate(4);
        AlertDialog store = shownDialog();
        assertNotNull(store.findViewById(R.id.storeRatingTitleTextView));
        press(store);

        assertEquals("market://details?id=" + activity.getPackageName(), openedPage());
    }

    @Test
    public void aLowRatingAsksForFeedbackAndThenTheInAppReview() {
        provider.showRatingDialog(true);
        // Three stars leads to the feedback dialog instead, so the split between the two paths
        // lies between 3 and 4 stars.
        rate(3);
        AlertDialog feedback = shownDialog();
        assertNotNull(feedback.findViewById(R.id.customFeedbackEditText));
        press(feedback);

        // without Play services the review request fails, so the store listing opens
        assertEquals("market://details?id=" + activity.getPackageName(), openedPage());
    }

    @Test
    public void aGrantedReviewRequestLaunchesTheReviewFlow() {
        ReviewManager manager = mock(ReviewManager.class);
        ReviewInfo info = new ReviewInfo();
        // The mock hands back a task holding this info, so the verify below can check that exactly
        // this object reaches launchReviewFlow.
        when(manager.requestReviewFlow()).thenReturn(new Task<>(true, info));
        // The static factory mock lasts only inside this block, so the whole dialog flow runs
        // here; the verify can follow because the mock manager outlives the block.
        try (MockedStatic<ReviewManagerFactory> factory = mockStatic(ReviewManagerFactory.class)) {
            factory.when(() -> ReviewManagerFactory.create(activity)).thenReturn(manager);
            provider.showRatingDialog(true);
            rate(3);
            press(shownDialog());
        }
        verify(manager).launchReviewFlow(activity, info);
    }

    @Test
    public void theGamesThreadGetsTheDialogOnTheUiThread() throws InterruptedException {
        // The call comes from a plain thread that is joined, and the dialog is looked up only
        // after the main looper idles, so posted UI work has run.
        Thread game = new Thread(() -> provider.showRatingDialog(true));
        game.start();
        game.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(shownDialog().findViewById(R.id.ratingBar));
    }

    @Test
    public void theDialogWaitsForThreeLaunchesOnThreeDaysAndThreeDaysMore() {
        // The counters sit in the rating_dialog preferences under launch_times, first_launch and
        // last_shown, and the test backdates them to cross each threshold.
        SharedPreferences preferences = activity.getSharedPreferences("rating_dialog", 0);
        // Five launches but a first launch only 2 days ago gives no dialog, so the day threshold
        // must be met as well as the launch count.
        preferences.edit().putInt("launch_times", 5).putLong("first_launch", System.currentTimeMillis() - 2 * DAY).apply();
        provider.showRatingDialog(false);
        assertNull(shownDialog());

        // After clearing and backdating the first launch by 3 days, the first two calls show
        // nothing and the third shows the dialog, so each call counts as a launch and three are
        // needed.
        preferences.edit().clear().putLong("first_launch", System.currentTimeMillis() - 3 * DAY).apply();
        provider.showRatingDialog(false);
        provider.showRatingDialog(false);
        assertNull(shownDialog());
        provider.showRatingDialog(false);
        assertNotNull(shownDialog());

        // Right after a showing the dialog stays hidden although launches and days are still met;
        // backdating last_shown by 3 days brings it back.
        provider.showRatingDialog(false);
        assertNull(shownDialog());
        preferences.edit().putLong("last_shown", System.currentTimeMillis() - 3 * DAY).apply();
        provider.showRatingDialog(false);
        assertNotNull(shownDialog());
    }

    @Test
    public void sharingOffersTheTextToOtherApps() {
        // The title argument is not asserted; only the chooser wrapping and the shared text are.
        provider.shareText("Share", "Come and play");

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Come and play", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
