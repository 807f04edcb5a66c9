/*
 * Splits a countdown into days, hours, minutes and seconds, and writes each one into a pair of
 * text views holding its tens and ones digit. Each tick also logs the four values. On finish, all
 * eight views show 0 and the optional SecKillTimeEvent is posted on EventBus. The views and the
 * event are public fields that the caller sets before start(). An exception in a tick or at finish
 * is swallowed, so the views keep their earlier text.
 */
package com.zentavio.view;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.zentavio.bean.SecKillTimeEvent;
import com.zentavio.tools.DebugLog;

import de.greenrobot.event.EventBus;

public class DigitalCountDownTimer extends CountDownTimer {
    public SecKillTimeEvent timeEvent;
    public TextView dayTensView; // 天的十位
    public TextView dayOnesView; // 天的个位
    public TextView hourTensView; // 小时的十位
    public TextView hourOnesView; // 小时的个位
    public TextView minuteTensView; // 分钟的十位
    public TextView minuteOnesView; // 分钟的个位
    public TextView secondTensView; // 秒的十位
    public TextView secondOnesView; // 秒的个位

    public DigitalCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
        try {
            dayTensView.setText("0");
            dayOnesView.setText("0");
            hourTensView.setText("0");
            hourOnesView.setText("0");
            minuteTensView.setText("0");
            minuteOnesView.setText("0");
            secondTensView.setText("0");
            secondOnesView.setText("0");
            if (timeEvent != null) {
                EventBus.getDefault().post(timeEvent);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try {
            long secV = (millisUntilFinished / 1000) % 60;
            long minV = ((millisUntilFinished / 1000) / 60) % 60;
            // Hours wrap at 24 because the whole days go into dayV: 90061000 ms gives dayV 1,
            // hourV 1, minV 1 and secV 1.
            long hourV = ((millisUntilFinished / 1000) / 60 / 60) % 24;
            // When dayV is 100 or more, the tens view gets the whole of dayV / 10, so 123 days
            // writes 12 and 3.
            int dayV = (int) (((millisUntilFinished / 1000) / 60 / 60) / 24);
            // Values below 10 get an explicit 0 in the tens view. From 10 up, the digits come from
            // / 10 and % 10, so 47 seconds gives 4 and 7.
            if (secV < 10) {
                secondTensView.setText("0");
                secondOnesView.setText(secV + "");
            } else {
                secondTensView.setText(secV / 10 + "");
                secondOnesView.setText((secV % 10) + "");
            }

            if (minV < 10) {
                minuteTensView.setText("0");
                minuteOnesView.setText(minV + "");
            } else {
                minuteTensView.setText(minV / 10 + "");
                minuteOnesView.setText(minV % 10 + "");
            }
            if (hourV < 10) {
                hourTensView.setText("0");
                hourOnesView.setText(hourV + "");
            } else {
                hourTensView.setText(hourV / 10 + "");
                hourOnesView.setText(hourV % 10 + "");
            }
            if (dayV < 10) {
                dayTensView.setText("0");
                dayOnesView.setText(dayV + "");
            } else {
                dayTensView.setText(dayV / 10 + "");
                dayOnesView.setText(dayV % 10 + "");
            }

            DebugLog.logLongInfo("ccc", "dayV===" + dayV);
            DebugLog.logLongInfo("ccc", "hourV===" + hourV);
            DebugLog.logLongInfo("ccc", "minV===" + minV);
            DebugLog.logLongInfo("ccc", "secV===" + secV);
        } catch (Exception e) {
        }

    }
}
