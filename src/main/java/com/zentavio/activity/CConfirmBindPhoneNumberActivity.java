/*
 * Shown to a WeChat-authenticated user who still has to bind a phone number. initialize copies the
 * profile data from the launch Intent into fields, and bindView later shows the avatar and
 * greeting from them. The bind button forwards every field, plus two login flags, to
 * CBindPhoneNumberActivity. The back text and the hardware back key both restart CLoginActivity
 * with page_id and the flags. Every one of these paths finishes this screen.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.tools.ImageUtils;

public class CConfirmBindPhoneNumberActivity extends BaseActivity implements View.OnClickListener {
    private View myOrderBody;
    private ImageView icon;
    private TextView textname;
    private TextView bindphonenumber_btn;
    /**
     * All of these are filled in initialize; openid is read from the extra key "openId".
     */
    private String nickname, style, page_id, profile_image_url, openid, unionid;

    @Override
    protected View createHead() {
        RelativeLayout head = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_productlist_head, null);
        initHeadView(head);
        return head;
    }

    @Override
    protected View createLinearBody() {

        myOrderBody = getLayoutInflater().inflate(R.layout.confirmbindphonenumber_activity, null);
        // 获取布局控件
        bindView();
        return myOrderBody;
    }

    /** 获取布局控件 **/
    private void bindView() {
        icon = (ImageView) myOrderBody.findViewById(R.id.icon);
        textname = (TextView) myOrderBody.findViewById(R.id.textname);
        bindphonenumber_btn = (TextView) myOrderBody.findViewById(R.id.bindphonenumber_btn);
        bindphonenumber_btn.setOnClickListener(this);

        // These checks read fields that initialize fills, so they depend on initialize having run
        // first. An empty or missing URL or nickname leaves the layout's defaults in place.
        if (!TextUtils.isEmpty(profile_image_url)) {
            ImageUtils.loadImageWithTransform(this, profile_image_url, icon, 1);
        }

        if (!TextUtils.isEmpty(nickname)) {
            textname.setText("您好, 微信用户: " + nickname);
        }

    }

    public void initHeadView(RelativeLayout head) {
        TextView textBack = (TextView) head.findViewById(R.id.textBack);// 返回按钮
        textBack.setVisibility(View.VISIBLE);
        textBack.setOnClickListener(this);

        TextView title = (TextView) head.findViewById(R.id.title);// 标题
        title.setVisibility(View.VISIBLE);
        title.setText("账户绑定");
    }

    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasMenuBar = false;
        mShowBody = true;
        mIsTop = false;
        Intent intent = this.getIntent();
        nickname = intent.getStringExtra("nickname");
        style = intent.getStringExtra("style");
        page_id = intent.getStringExtra("page_id");
        profile_image_url = intent.getStringExtra("profile_image_url");
        openid = intent.getStringExtra("openId");
        unionid = intent.getStringExtra("unionid");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.textBack: // 返回
            // Back does not just pop this screen: it opens login explicitly, passing page_id and
            // both boolean flags, which default to false when absent.
            Intent loginintent = new Intent(this, CLoginActivity.class);
            loginintent.putExtra("page_id", page_id);
            loginintent.putExtra("loginForHtml5", getIntent().getBooleanExtra("loginForHtml5", false));
            loginintent.putExtra("webviewModule", getIntent().getBooleanExtra("webviewModule", false));
            this.startActivity(loginintent);
            this.finish();
            break;
        case R.id.bindphonenumber_btn:// 绑定
            // Forwards the full profile together with the two flags, so the bind screen receives
            // the same data that arrived here.
            Intent bindPhone = new Intent(this, CBindPhoneNumberActivity.class);
            bindPhone.putExtra("openId", openid);
            bindPhone.putExtra("unionid", unionid);
            bindPhone.putExtra("nickname", nickname);
            bindPhone.putExtra("style", style);
            bindPhone.putExtra("page_id", page_id);
            bindPhone.putExtra("profile_image_url", profile_image_url);
            bindPhone.putExtra("loginForHtml5", getIntent().getBooleanExtra("loginForHtml5", false));
            bindPhone.putExtra("webviewModule", getIntent().getBooleanExtra("webviewModule", false));
            this.startActivity(bindPhone);
            this.finish();
            break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            Intent loginintent = new Intent(this, CLoginActivity.class);
            loginintent.putExtra("page_id", page_id);
            loginintent.putExtra("loginForHtml5", getIntent().getBooleanExtra("loginForHtml5", false));
            loginintent.putExtra("webviewModule", getIntent().getBooleanExtra("webviewModule", false));
            this.startActivity(loginintent);
            this.finish();
            break;
        }
        return false;
    }

}
