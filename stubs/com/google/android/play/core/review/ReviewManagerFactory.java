package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

/**
 * Stand-in for Play Core's review manager factory. No store is here to show a review, so its
 * manager grants each request and writes each launched flow to the Android log (tag ReviewManager).
 */
public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return new Task<ReviewInfo>(true, new ReviewInfo());
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                Log.i("ReviewManager", "review flow launched on " + activity.getClass().getSimpleName());
                return new Task<Void>(true, null);
            }
        };
    }
}
