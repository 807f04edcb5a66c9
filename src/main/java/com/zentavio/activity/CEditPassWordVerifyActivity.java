/*
 * Checks the user's identity with a picture captcha and a code sent to the phone or mail chosen on
 * the previous screen, then opens PassWordActivity. Setup reads the "type" and "content" extras,
 * shows the target, and loads a captcha image off the main thread. The send-code button needs the
 * picture captcha and sends request 191112; an EditPasswordGetVerifyBean with verify true locks
 * that button for 60 seconds through MyCount. The confirm button needs both codes and sends
 * request 191119; an EditPasswordVerifyBean with verify true opens PassWordActivity and closes
 * this screen. The type field sets the boundflag parameter of both requests.
 */
package com.zentavio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.EditPasswordGetVerifyBean;
import com.zentavio.bean.EditPasswordVerifyBean;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.HttpImageUtils;
import com.zentavio.view.EditTextWithDeleteButton;

import java.util.HashMap;

/**
 * 修改密码验证页面
 */
public class CEditPassWordVerifyActivity extends BaseActivity implements View.OnClickListener
{
    RelativeLayout activityHead;
    LinearLayout activityBody;
    
    TextView tipText;
    String user = "";
    /**
     * Holds "phone" or "mail" from the intent; each comparison calls equals on the literal, so a
     * null or other value just leaves boundflag out of the request.
     */
    String type = "";

    private ImageView imgYanzhengma;
    
    Button findbackyanzhengbutton;
    EditTextWithDeleteButton editImgYanzhengma;
    EditTextWithDeleteButton findBackyanzheng;
    TextView button;
    
    /**
     * Drives the send-code button label. onTick shows whole seconds left by integer division, so
     * 59500 ms shows 59. onFinish makes the button clickable again and restores its text and
     * normal background.
     */
    class MyCount extends CountDownTimer
    {
        
        public MyCount(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }
        
        @Override
        public void onFinish()
        {
            button.setClickable(true);
            button.setText("获取验证码（60s）");
            button.setBackgroundResource(R.drawable.login_normal_yellow_do);
        }
        
        @Override
        public void onTick(long millisUntilFinished)
        {
            button.setText("获取验证码（" + millisUntilFinished / 1000 + "s）");
        }
        
    }
    
    /**
     * 下载验证码
     */
    private void downLoadYanZhengMa()
    {
        // Each call fetches a new image from the same address, which is how tapping the image
        // refreshes the captcha.
        final String imgUrl = ApiClient.apiBase + "/getCaptcha";
        new AsyncTask<Void, Void, Bitmap>()
        {
            @Override
            protected Bitmap doInBackground(Void... params)
            {
                // Runs on a background thread; onPostExecute then sets the image on the UI thread
                // and shows a failure drawable when the bitmap is null.
                return HttpImageUtils.getHttpBitmap(imgUrl,CEditPassWordVerifyActivity.this);
            }
            
            @Override
            protected void onPostExecute(Bitmap result)
            {
                super.onPostExecute(result);
                if (result != null)
                    imgYanzhengma.setImageBitmap(result);
                else
                    imgYanzhengma.setImageResource(R.drawable.failed_yanzhengma);
            }
        }.execute();
    }
    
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
        activityBody = (LinearLayout) getLayoutInflater().inflate(R.layout.editpasswordverifyactivity, null);
        findBodyViewById();
        return activityBody;
    }
    
    public void findBodyViewById()
    {
        // Used only for the tip text; any type other than phone or mail leaves tipText unchanged.
        String content = getIntent().getStringExtra("content");
        type = getIntent().getStringExtra("type");
        tipText = (TextView) activityBody.findViewById(R.id.tipText);
        if ("phone".equals(type))
        {
            tipText.setText("手机号码：" + content);
        }
        else if ("mail".equals(type))
        {
            tipText.setText("邮箱地址：" + content);
        }
        
        imgYanzhengma = (ImageView)activityBody.findViewById(R.id.img_yanzheng);
        // Called only after imgYanzhengma is assigned, because onPostExecute writes to that view.
        downLoadYanZhengMa();
        imgYanzhengma.setOnClickListener(this);
        findbackyanzhengbutton = (Button) activityBody.findViewById(R.id.findbackyanzhengbutton);
        findbackyanzhengbutton.setOnClickListener(this);
        editImgYanzhengma = (EditTextWithDeleteButton) activityBody.findViewById(R.id.editImgYanzhengma);
        findBackyanzheng = (EditTextWithDeleteButton) activityBody.findViewById(R.id.findbackyanzheng);
        // This view is the send-code button that MyCount relabels and locks.
        button = (TextView) activityBody.findViewById(R.id.findbackpwbutton);
        button.setOnClickListener(this);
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
        textTitle.setText("身份验证");
        textNext.setText("确认");
        textNext.setOnClickListener(this);
        textBack.setOnClickListener(this);        
    }
    
    @Override
    public void inflateContentViews(Object data)
    {
        super.inflateContentViews(data);
        if (data instanceof EditPasswordGetVerifyBean)
        {
            EditPasswordGetVerifyBean entity = (EditPasswordGetVerifyBean) data;
            // The server message is shown whether or not verify is true.
            showSimpleAlertDialog(entity.sendmsg);
            if (entity.verify)
            {
                // Turning off clicks blocks repeat sends until MyCount.onFinish, 60000 ms later,
                // ticking every 1000 ms.
                button.setClickable(false);
                button.setBackgroundResource(R.drawable.login_normal_yellow_no);
                new MyCount(60000, 1000).start();
            }
        }
        else if (data instanceof EditPasswordVerifyBean)
        {
            EditPasswordVerifyBean entity = (EditPasswordVerifyBean) data;
            if (entity.verify)
            {
                Intent intent = new Intent(this, PassWordActivity.class);
                // Passes an empty username together with the marker for this screen as "from".
                intent.putExtra("username", "");
                intent.putExtra("from", PassWordActivity.fromCEditPassWordVerifyActivity);
                startActivity(intent);
                // Closing this screen keeps Back on the next page from returning to an already
                // used verification.
                finish();
            }
        }
    }
    
    @Override
    protected void initialize()
    {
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
        switch (v.getId())
        {
        //获取验证码
            case R.id.findbackpwbutton:
                    // Only the picture captcha is needed before a code can be requested.
                    if(TextUtils.isEmpty(editImgYanzhengma.getText().toString())){
                        showSimpleAlertDialog("请输入图片验证码！");
                    } else {
                        sendDataToServer();
                    }
                break;
            case R.id.findbackyanzhengbutton:
                String imgYanZheng = editImgYanzhengma.getText().toString();
                String test = findBackText(findBackyanzheng.getText().toString(), imgYanZheng);
                // An empty result from findBackText means both inputs are filled.
                if(test.equals(""))
                {
                    setSuccessDataToServer();
                }
                else{
                    showSimpleAlertDialog(test);
                }
                break;
            case R.id.img_yanzheng:
                downLoadYanZhengMa();
                break;
            case R.id.textBack:
                onBackPressed();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns the first missing-input message, or "" when both are present. The sms code is
     * trimmed, so "  " counts as empty, but the image code is not. Example: sms "1234" with img ""
     * gives the image prompt, and sms "" with img "ab" gives the code prompt.
     */
    private String findBackText(String sms,String img)
    {
        String mark = "";
        if(TextUtils.isEmpty(sms.trim()))
        {
            mark = "请输入验证码！";
            return mark;
        }
        else if(TextUtils.isEmpty(img)){
            mark = "请输入图片验证码！";
            return mark;
        }
        return mark;
    }

    /**
     * 发送短信验证码
     */
    public void sendDataToServer()
    {
        HashMap<String, String> param = new HashMap<String, String>();
        if ("phone".equals(type))
        {
            // Phone sends boundflag "1" and mail sends "0"; sendDataToServer and
            // setSuccessDataToServer use the same mapping.
            param.put("boundflag", "1");
        }
        else if ("mail".equals(type))
        {
            param.put("boundflag", "0");
        }
        param.put("captchaPic", editImgYanzhengma.getText().toString());
        mRequestTask = new ActivityResponseHandler(this);
        mRequestTask.request(ApiClient.TYPE_GET, 191112, param);
    }

    @Override
    public void onDataRequestError(ErrorInfo error)
    {
        // For error code 7 the message is shown, a new captcha image is loaded and both inputs are
        // cleared, so the user must enter fresh codes. Every other code goes to the base handler.
        if (error.errorCode == 7)
        {
            showSimpleAlertDialog(error.errorMsg);
            downLoadYanZhengMa();
            editImgYanzhengma.setText("");
            findBackyanzheng.setText("");
        }
        else
        {
            super.onDataRequestError(error);
        }
    }
    
    /**
     * 输入验证码，跳往下一页面
     */
    public void setSuccessDataToServer()
    {
        HashMap<String, String> param = new HashMap<String, String>();
        if ("phone".equals(type))
        {
            param.put("boundflag", "1");
        }
        else if ("mail".equals(type))
        {
            param.put("boundflag", "0");
        }
        // Sends the received code together with the picture captcha, both read as typed.
        param.put("captcha", findBackyanzheng.getText().toString());
        param.put("captchaPic", editImgYanzhengma.getText().toString());
        mRequestTask = new ActivityResponseHandler(this);
        mRequestTask.request(ApiClient.TYPE_GET, 191119, param);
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
