package com.engine.anim.tween;

/**
 * Follows the progress of a range.
 */
public interface ProgressTracker {
}
