/*
 * Runs a countdown that writes zero-padded hours, minutes and seconds into three text views, with
 * " : " after the hours and the minutes. When the CountDownTimer finishes, each view shows 00 and
 * the optional SecKillTimeEvent is posted on EventBus. Callers fill in the views and the event,
 * which are public fields, before start(). Any exception from a view update is swallowed.
 */
package com.zentavio.view;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.zentavio.bean.SecKillTimeEvent;

import de.greenrobot.event.EventBus;

public class ClockCountDownTimer extends CountDownTimer {
    public SecKillTimeEvent timeEvent;
    public TextView hourView;
    public TextView minuteView;
    public TextView secondView;
    
    public ClockCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
        try {
            hourView.setText("00");
            minuteView.setText("00");
            secondView.setText("00");
            if (timeEvent != null) {
                EventBus.getDefault().post(timeEvent);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try {
            // Hours are not wrapped into days: 90061000 ms is 90061 s, which gives secV 1, minV 1
            // and hourV 25.
            long secV = (millisUntilFinished / 1000) % 60;
            long minV = ((millisUntilFinished / 1000) / 60) % 60;
            long hourV = ((millisUntilFinished / 1000) / 60) / 60;
            String hour = String.valueOf(hourV);
            if (hour.length() == 1) {
                hour = "0" + hour;
            }
            hourView.setText(hour + " : ");
            String min = String.valueOf(minV);
            if (min.length() == 1) {
                min = "0" + min;
            }
            minuteView.setText(min + " : ");
            String sec = String.valueOf(secV);
            if (sec.length() == 1) {
                sec = "0" + sec;
            }
            secondView.setText(sec);
            
        } catch (Exception e) {
        }

    }
}
