/*
 * Shows a security center screen made of a header with a title and a back button, and a scrolling
 * body whose one item opens AccountLogoutActivity. createHead and createScrollBody each inflate
 * their layout into a field before the matching find...ViewById helper wires listeners, because
 * those helpers read that field.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.view.MoreNewItemView;

public class SafeCenterActivity extends BaseActivity {
    private LinearLayout activityBody;
    private RelativeLayout activityHead;

    private MoreNewItemView accountLogout;

    private void findBodyViewById() {
        accountLogout = activityBody.findViewById(R.id.account_logout);
        // Tapping the logout item starts AccountLogoutActivity without waiting for a result.
        accountLogout.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SafeCenterActivity.this, AccountLogoutActivity.class);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    private void findHeadViewById() {

        TextView title = activityHead.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("安全中心");
        TextView backText = activityHead.findViewById(R.id.textBack);
        backText.setVisibility(View.VISIBLE);
        // The header's back text behaves like the system back key.
        backText.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                SafeCenterActivity.this.onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public View createHead() {
        activityHead = (RelativeLayout) getLayoutInflater().inflate(
                R.layout.activity_head, null);
        findHeadViewById();
        return activityHead;
    }

    /**
     * 创建滚动Body
     */
    @Override
    public View createScrollBody() {
        activityBody = (LinearLayout) getLayoutInflater().inflate(
                R.layout.activity_safe_center, null);
        findBodyViewById();
        return activityBody;
    }

    @Override
    protected void initialize() {
        mHasTitle = true;
        mShowBody = true;
    }
}
