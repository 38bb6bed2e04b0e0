package com.google.android.play.core.review;

/**
 * Stand-in for Play Core's review info: the permission to show one review flow.
 */
public final class ReviewInfo {
}
