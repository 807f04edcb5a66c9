/*
 * Counts down against a fixed end moment on the elapsed-realtime clock. Each tick recomputes the
 * time left from that moment, so late ticks never make the shown time drift. setRemainingTime
 * starts a run, and tick reposts itself every second until zero. Attaching the view resumes the
 * ticks and detaching it stops them. In each run the listener hears about five minutes left at
 * most once, and about the end once.
 */
package com.zentavio.tools;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView counting a remaining time (ms) down to zero each second, shown as "HH:mm:ss" with
 * "N天" in front while a day or more is left.
 */
public class CustomDigitalClock extends TextView {
	private static final long FIVE_MINUTES = 5 * 60 * 1000L;

	/** The time still left, in ms; 0 once ended. */
	public long remainingTime;
	private long endAt;
	private boolean fiveMinutesTold;
	private ClockListener listener;

	private final Runnable ticker = new Runnable() {
		@Override
		public void run() {
			tick();
		}
	};

	public CustomDigitalClock(Context context) {
		super(context);
	}

	public CustomDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setClockListener(ClockListener listener) {
		this.listener = listener;
	}

	/** Starts counting down from lefttime ms. */
	public void setRemainingTime(long lefttime) {
		// Drops any pending tick so that two runs never tick at the same time.
		removeCallbacks(ticker);
		// A negative start counts as already ended, so no tick is posted.
		remainingTime = Math.max(0, lefttime);
		endAt = SystemClock.elapsedRealtime() + remainingTime;
		// A start at or under five minutes marks the warning as already given, so
		// remainFiveMinutes is not called in that run.
		fiveMinutesTold = remainingTime <= FIVE_MINUTES;
		show();
		if (remainingTime > 0)
			postDelayed(ticker, 1000);
	}

	private void tick() {
		remainingTime = Math.max(0, endAt - SystemClock.elapsedRealtime());
		show();
		if (!fiveMinutesTold && remainingTime <= FIVE_MINUTES) {
			fiveMinutesTold = true;
			if (listener != null)
				listener.remainFiveMinutes();
		}
		// At zero nothing is reposted, so the countdown stops here until setRemainingTime is
		// called again.
		if (remainingTime == 0) {
			if (listener != null)
				listener.timeEnd();
		} else {
			postDelayed(ticker, 1000);
		}
	}

	private void show() {
		long s = remainingTime / 1000;
		long days = s / 86400;
		// For example, 90061000 ms is 90061 s, which is 1 day plus 3661 s, shown as "1天01:01:01".
		String text = String.format("%02d:%02d:%02d", s % 86400 / 3600, s % 3600 / 60, s % 60);
		setText(days > 0 ? days + "天" + text : text);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(ticker);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removed first so that reattaching never queues a second ticker.
		removeCallbacks(ticker);
		if (remainingTime > 0)
			postDelayed(ticker, 1000);
	}

	/** Told when five minutes are left and when the time is up. */
	public interface ClockListener {
		default void timeEnd() {
		}

		default void remainFiveMinutes() {
		}
	}
}
