// Stand-in for Play's in-app review (not served here): without the Play Store the request completes
// unsuccessful, and a launched review flow shows nothing.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public class ReviewManager {

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(false, null);
    }

    // as with the real one, the flow's task completes successful whether or not a review was given
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return new Task<>(true, null);
    }
}
