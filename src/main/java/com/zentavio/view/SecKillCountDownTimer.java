/*
 * Counts down as zero-padded hours, minutes and seconds in three text views. It uses one shared
 * SecKillTimeEvent to announce two moments on EventBus: three minutes remaining, posted with type
 * 60, and timer finished, posted with type 1. The same event object is changed and posted again
 * each time, so its type is whichever was set last.
 */
package com.zentavio.view;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import com.zentavio.bean.SecKillTimeEvent;

import de.greenrobot.event.EventBus;

public class SecKillCountDownTimer extends CountDownTimer {
    public SecKillTimeEvent timeEvent;
    public TextView hourView;
    public TextView minuteView;
    public TextView secondView;
    public String seckillId, channelId;

    public SecKillCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
        try {
            hourView.setText("00");
            minuteView.setText("00");
            secondView.setText("00");
            if (timeEvent != null) {
                timeEvent.type = 1;
                EventBus.getDefault().post(timeEvent);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try {
            // This matches only when the whole-second count is exactly 180, that is, on each tick
            // that lands between 180000 and 180999 ms. A tick interval longer than a second can
            // step past that window and never post.
            if (timeEvent != null && millisUntilFinished / 1000 == 60 * 3) {
                // When channelId is empty, the ids already on the event are kept.
                if (!TextUtils.isEmpty(channelId)) {
                    timeEvent.cid = channelId;
                    timeEvent.Sid = seckillId;
                }
                timeEvent.type = 60;
                EventBus.getDefault().post(timeEvent);
            }
            long secV = (millisUntilFinished / 1000) % 60;
            long minV = ((millisUntilFinished / 1000) / 60) % 60;
            // Hours are not wrapped into days, so 25 hours shows as 25.
            long hourV = ((millisUntilFinished / 1000) / 60) / 60;
            String hour = String.valueOf(hourV);
            if (hour.length() == 1) {
                hour = "0" + hour;
            }
            hourView.setText(hour);
            String min = String.valueOf(minV);
            if (min.length() == 1) {
                min = "0" + min;
            }
            minuteView.setText(min);
            String sec = String.valueOf(secV);
            if (sec.length() == 1) {
                sec = "0" + sec;
            }
            secondView.setText(sec);

        } catch (Exception e) {
        }

    }
}
