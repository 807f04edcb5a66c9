/*
 * Shows which identity check the account can use before a password change and opens
 * CEditPassWordVerifyActivity for the chosen one. Building the body hides both choice views and
 * sends a GET request with code 191111 through an ActivityResponseHandler. When an
 * EditPasswordChooseBean reaches inflateContentViews, its masked phone, mail and full phone number
 * are stored and at most one choice is revealed. A tap on a revealed choice forwards the stored
 * values as intent extras. Because the choices stay hidden until a bean arrives, no tap can
 * forward null fields.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.EditPasswordChooseBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;

import java.util.HashMap;

/**
 * 修改密码验证方式
 */
public class CEditPassWordActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Set by createHead and createScrollBody, then read by the matching find*ViewById methods, so
     * each lookup must run after its layout is inflated.
     */
    RelativeLayout activityHead;
    LinearLayout activityBody;
    
    /**
     * Views with ids oldpw and newpw serve as the phone and mail choices, and onClick dispatches
     * on those ids.
     */
    View phone;
    View mail;
    /**
     * Null until an EditPasswordChooseBean is handled; passed on unchanged as "content" and
     * "phoneNumber" extras.
     */
    String phone_content;
    String mail_content;
    String phoneNumber;
    
    @Override
    public View createHead()
    {
        activityHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
        findHeadViewById();
        return activityHead;
    }
    
    @Override
    public View createScrollBody()
    {
        activityBody = (LinearLayout) getLayoutInflater().inflate(R.layout.editpasswordactivity, null);
        findBodyViewById();
        return activityBody;
    }
    
    public void findBodyViewById()
    {
        phone = activityBody.findViewById(R.id.oldpw);
        mail = activityBody.findViewById(R.id.newpw);
        phone.setOnClickListener(this);
        mail.setOnClickListener(this);
        // Hidden before the request so neither choice can be tapped while the fields are still
        // unset.
        phone.setVisibility(View.GONE);
        mail.setVisibility(View.GONE);
        // Sent with an empty parameter map as soon as the body is built.
        sendRequestInit();
    }
    
    public void findHeadViewById()
    {
        TextView textBack, textTitle, textNext;
        textBack = (TextView) activityHead.findViewById(R.id.textBack);
        textTitle = (TextView) activityHead.findViewById(R.id.title);
        textNext = (TextView) activityHead.findViewById(R.id.textNext);
        textBack.setVisibility(View.VISIBLE);
        textTitle.setVisibility(View.VISIBLE);
        // Only Back is used; Next is hidden and onClick has no case for it.
        textNext.setVisibility(View.GONE);
        
        textTitle.setText("选择验证方式");
        textNext.setText("确认");
        textNext.setOnClickListener(this);
        textBack.setOnClickListener(this);
    }
    
    @Override
    public void inflateContentViews(Object data)
    {
        super.inflateContentViews(data);
        if (data instanceof EditPasswordChooseBean)
        {
            EditPasswordChooseBean bean = (EditPasswordChooseBean) data;
            phone_content = bean.phone;
            mail_content = bean.mail;
            phoneNumber = bean.wholePhone;
            int boundflg = bean.boundflg;
            // boundflg 0 keeps both options hidden. 1 shows only the phone option and 2 only the
            // mail option. Any other value calls showCustomerFinishDialog.
            if (boundflg == 0)
            {
                phone.setVisibility(View.GONE);
                mail.setVisibility(View.GONE);
            }
            else if (boundflg == 1)
            {
                phone.setVisibility(View.VISIBLE);
                mail.setVisibility(View.GONE);
            }
            else if (boundflg == 2)
            {
                phone.setVisibility(View.GONE);
                mail.setVisibility(View.VISIBLE);
            }
            else
            {
                showCustomerFinishDialog("获取验证方式失败");
            }
        }
    }
    
    @Override
    protected void initialize()
    {
        // Layout flags read by BaseActivity to decide which bars and body parts to show.
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasMenuBar = false;
        mShowBody = true;
        mIsTop = false;
        mCurrentPage = 5;
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View v)
    {
        Intent intent = null;
        switch (v.getId())
        {
            case R.id.textBack:
                onBackPressed();
                break;
            case R.id.oldpw:
                intent = new Intent(this, CEditPassWordVerifyActivity.class);
                // Only the phone choice sends the full number as "phoneNumber"; the mail choice
                // sends just type and content.
                intent.putExtra("type", "phone");
                intent.putExtra("content", phone_content);
                intent.putExtra("phoneNumber", phoneNumber);
                startActivity(intent);
                break;
            case R.id.newpw:
                intent = new Intent(this, CEditPassWordVerifyActivity.class);
                intent.putExtra("type", "mail");
                intent.putExtra("content", mail_content);
                startActivity(intent);
            default:
                break;
        }
        // Runs after the switch, so every click is tracked whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    
    /**
     * 发送请求获取验证方式
     */
    public void sendRequestInit()
    {
        HashMap<String, String> param = new HashMap<String, String>();
        mRequestTask = new ActivityResponseHandler(this);
        mRequestTask.request(ApiClient.TYPE_GET, 191111, param);
    }
    
    @Override
    protected void onPause()
    {
        // Only delegates to the base lifecycle.
        super.onPause();
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
    }
}
