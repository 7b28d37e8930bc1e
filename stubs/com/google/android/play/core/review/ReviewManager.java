// Stand-in for Play's in-app review (not served here): without the Play Store the request completes
// unsuccessful.
package com.google.android.play.core.review;

import com.google.android.gms.tasks.Task;

public class ReviewManager {

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(false, null);
    }
}
