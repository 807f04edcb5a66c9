package com.zentavio.view;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;

import com.zentavio.activity.CNewProductDetails;

// 秒杀倒计时
public class SeckillCountDownTimer extends CountDownTimer {

	

	/**
	 * The timer keeps this activity reference until it is dropped.
	 */
	private CNewProductDetails activity;

	/**
	 * @param millisInFuture
	 *            The number of millis in the future from the call to {@link #start()}
	 *            until the countdown is done and {@link #onFinish()} is called.
	 * @param countDownInterval
	 *            The interval along the way to receive {@link #onTick(long)} callbacks.
	 */
	public SeckillCountDownTimer(long millisInFuture, long countDownInterval, CNewProductDetails activity) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	/**
	 * Exceptions are caught and ignored. After zeroing the display, data is requested again 5000
	 * ms later; the delayed task still holds the activity.
	 */
	@Override
	public void onFinish() {

		try {
			if (activity != null) {
				activity.time_hour.setText("00");
				activity.time_min.setText("00");
				activity.time_sec.setText("00");
				activity.tv_sekeil.setText("0");
				activity.rv_seckill.setVisibility(View.GONE);
				
				new Handler().postDelayed(new Runnable() {
					public void run() {
						activity.requestNetData();
					}
				}, 5000);

			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {

		try {

			if (activity != null) {
				// Example: 90061000 ms gives 1 day, 01 hours, 01 minutes and 01 seconds. Hours
				// wrap at 24, and the day count goes to tv_sekeil.
				long sec = (millisUntilFinished / 1000) % 60;
				long min = (millisUntilFinished / 1000 / 60) % 60;
				long hour = (millisUntilFinished / 1000 / 60 / 60) % 24;
				long day = (millisUntilFinished / 1000 / 60 / 60 / 24);

				String days = String.valueOf(day);

				activity.tv_sekeil.setText(activity.beingText + days + "天");

				String hours = String.valueOf(hour);
				String mins = String.valueOf(min);
				String secs = String.valueOf(sec);

				// Pads single digits to two, so 5 is shown as "05".
				if (hours.length() == 1) {
					hours = "0" + hours;
				}

				if (mins.length() == 1) {
					mins = "0" + mins;
				}

				if (secs.length() == 1) {
					secs = "0" + secs;
				}

				activity.time_hour.setText(hours);
				activity.time_min.setText(mins);
				activity.time_sec.setText(secs);

			}
		} catch (Exception e) {
		}
	}

}
