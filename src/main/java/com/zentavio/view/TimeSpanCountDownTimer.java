/*
 * Writes the remaining time of each tick into three text views as two-digit values. On finish it
 * shows 00 in each view that is set and posts the optional SecKillTimeEvent on EventBus. Views and
 * event are public fields set before start(). Exceptions in a tick are swallowed silently, while
 * those at finish are printed.
 */
package com.zentavio.view;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import com.zentavio.bean.SecKillTimeEvent;

import de.greenrobot.event.EventBus;

/**
 * Countdown showing hours, minutes and seconds; the hours are cut to their last two digits.
 */
public class TimeSpanCountDownTimer extends CountDownTimer {
    public SecKillTimeEvent timeEvent;
    public TextView hourView;
    public TextView minuteView;
    public TextView secondView;

    public TimeSpanCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
        try {
            // Views left null are skipped, so the event is still posted when only some views were
            // set.
            if (hourView != null) {
                hourView.setText("00");
            }
            if (minuteView != null) {
                minuteView.setText("00");
            }
            if (secondView != null) {
                secondView.setText("00");
            }
            if (timeEvent != null) {
                EventBus.getDefault().post(timeEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try {
            // For example, 450061000 ms is 450061 s, which gives secV 1, minV 1 and hourV 125.
            long secV = (millisUntilFinished / 1000) % 60;
            long minV = ((millisUntilFinished / 1000) / 60) % 60;
            long hourV = ((millisUntilFinished / 1000) / 60) / 60;
            String hour = String.valueOf(hourV);
            // Keeps only the last two digits, so 125 hours becomes "25". A shorter value falls
            // through to the padding below, where 7 becomes "07".
            if (!TextUtils.isEmpty(hour) && hour.length() > 2) {
                hour = hour.substring(hour.length() - 2, hour.length());
            }
            if (hour.length() == 1) {
                hour = "0" + hour;
            }
            hourView.setText(hour + "");
            String min = String.valueOf(minV);
            if (min.length() == 1) {
                min = "0" + min;
            }
            minuteView.setText(min + "");
            String sec = String.valueOf(secV);
            if (sec.length() == 1) {
                sec = "0" + sec;
            }
            secondView.setText(sec);
        } catch (Exception e) {
        }
    }
}
