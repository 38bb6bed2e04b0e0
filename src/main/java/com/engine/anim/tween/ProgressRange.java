/*
 * Describes a numeric range covered in a fixed number of steps, with the per-step change computed
 * once in the constructor, plus a position counter and tracker that reset clears.
 */
package com.engine.anim.tween;

import com.engine.core.pool.Poolable;

public class ProgressRange implements Poolable {
	public byte kind;
	public ProgressTracker tracker;
	// Change per step: (end - start) / total
	public float ratio;
	public float start;
	public int total;
	public int end;
	public boolean enabled;
	public int position = 0;

	public ProgressRange(byte kind, int start, int end, int total, boolean enabled, ProgressTracker tracker) {
		this.kind = kind;
		this.total = total;
		this.start = start;
		this.end = end;
		this.tracker = tracker;
		this.enabled = enabled;
		// The cast makes this float division: start 0, end 100, total 4 gives 25.0, and a total of
		// 0 gives an infinite or NaN ratio.
		ratio = (float)(end - start) / total;
	}

	@Override
	public void reset() {
		// Only position and tracker are cleared; kind, bounds, total, ratio and enabled keep their
		// values until reassigned.
		position = 0;
		tracker = null;
	}
}
