/*
 * Starts the Google Play in-app review flow in two asynchronous steps: requestReview asks the
 * ReviewManager for a ReviewInfo, and only when that task succeeds launches the review flow on the
 * stored activity.
 */
package com.game;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public class ReviewHelper {
	private ReviewManager reviewManager;
	private Activity activity;

	public ReviewHelper(Activity activity) {
		this.activity = activity;
		// One manager is created per helper and reused for both steps.
		reviewManager = ReviewManagerFactory.create(activity);
	}

	public void requestReview() {
		try {
			if (reviewManager != null) {
				Task<ReviewInfo> request = reviewManager.requestReviewFlow();
				request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
					@Override
					public void onComplete(Task<ReviewInfo> task) {
						// A failed request ends quietly, with no retry and no review shown.
						if (task.isSuccessful()) {
							// We can get the ReviewInfo object
							final ReviewInfo reviewInfo = task.getResult();
							Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);
							flow.addOnCompleteListener(new OnCompleteListener<Void>() {
								@Override
								public void onComplete(Task<Void> task) {
									// The outcome of the review flow is not used
									task.isSuccessful();
								}
							});
						}
					}
				});
			}
		} catch (Exception ex) {
			// Only exceptions thrown while starting the request are caught here; the listeners may
			// run later, outside this try block.
			ex.printStackTrace();
		}
	}
}
