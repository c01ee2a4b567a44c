/* Stand-in for Play Core in-app review (play-core 1.x), which no registry here serves: only the members the app calls. */
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.tasks.Task;

/** The review flow completes at once; no review screen is shown. */
public class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return new Task<>(new ReviewInfo(), null);
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                return new Task<>(null, null);
            }
        };
    }
}
