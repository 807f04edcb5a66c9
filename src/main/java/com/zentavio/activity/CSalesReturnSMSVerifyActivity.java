/*
 * Runs the SMS security check for a return. The screen shows the masked bound phone and a tip,
 * loads an image captcha, and lets the user request an SMS code and then submit it. Requesting a
 * code needs the image captcha, and submitting needs both codes. inflateContentViews handles the
 * results by type. A send result shows the masked number and may lock the send button for 60
 * seconds. A verification result either returns VERIFY_BING_SUCCESS_RESULT_CODE and finishes, or
 * shows a toast. Error code 7 refreshes the captcha and clears both inputs.
 */
package com.zentavio.activity;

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
import com.zentavio.bean.BankVerifyForReturnGoodsBean;
import com.zentavio.bean.EditNewGetVerify;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.HttpImageUtils;
import com.zentavio.tools.ToastHelper;
import com.zentavio.view.EditTextWithDeleteButton;

import java.util.HashMap;

/**
 * 退货短信安全验证页面
 * 
 */
public class CSalesReturnSMSVerifyActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout          activityHead;
    LinearLayout            activityBody;
    EditTextWithDeleteButton   findBackyanzheng;
    Button                     findbackyanzhengbutton;
    TextView                   button, tipText;
    EditTextWithDeleteButton   editImgYanzhengma;
    /**
     * mobile holds the full number from the mobile extra; it is sent with the code request and
     * masked for display.
     */
    String                     user = "", mobile;
    private ImageView          imgYanzhengma;                              // 图片验证码

    @Override
    public View createHead() {
        activityHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
        findHeadViewById();

        return activityHead;
    }

    @Override
    public View createScrollBody() {
        activityBody = (LinearLayout) getLayoutInflater().inflate(R.layout.sales_return_sms_verify_activity, null);
        findBodyViewById();
        return activityBody;
    }

    /**
     * Reads the mobile, disposeMobile and verify_tips extras, wires the views and clicks, and
     * starts the first captcha download.
     */
    public void findBodyViewById() {
        mobile = this.getIntent().getStringExtra("mobile");
        String disposeMobile = this.getIntent().getStringExtra("disposeMobile");
        String verify_tips = this.getIntent().getStringExtra("verify_tips");
        tipText = (TextView) activityBody.findViewById(R.id.tipText);
        tipText.setText("已绑定手机号：" + disposeMobile);
        TextView tip = (TextView) activityBody.findViewById(R.id.tip);
        tip.setText("温馨提示：" + verify_tips);
        imgYanzhengma = (ImageView) activityBody.findViewById(R.id.img_yanzheng);

        // The download completes later on the main thread; imgYanzhengma is assigned just above so
        // onPostExecute can use it.
        downLoadYanZhengMa();
        imgYanzhengma.setOnClickListener(this);
        findbackyanzhengbutton = (Button) activityBody.findViewById(R.id.findbackyanzhengbutton);
        findbackyanzhengbutton.setOnClickListener(this);
        editImgYanzhengma = (EditTextWithDeleteButton)activityBody.findViewById(R.id.editImgYanzhengma);

        findBackyanzheng = (EditTextWithDeleteButton) activityBody.findViewById(R.id.findbackyanzheng);
        button = (TextView) activityBody.findViewById(R.id.findbackpwbutton);
        button.setOnClickListener(this);
    }

    public void findHeadViewById() {
        TextView textBack = (TextView) activityHead.findViewById(R.id.textBack);

        TextView textTitle = (TextView) activityHead.findViewById(R.id.title);

        TextView textNext = (TextView) activityHead.findViewById(R.id.textNext);

        textBack.setVisibility(View.VISIBLE);
        textTitle.setVisibility(View.VISIBLE);
        textNext.setVisibility(View.GONE);
        textTitle.setText("安全验证");
        textNext.setText("确认");
        textNext.setOnClickListener(this);
        textBack.setOnClickListener(this);

    }

    /**
     * Returns the alert text for the first missing input, or "" when both are present. The SMS
     * code is trimmed first, so a code of only spaces counts as empty, but the image code is not
     * trimmed.
     */
    private String findBackText(String text, String imgText) {
        if (TextUtils.isEmpty(text.trim())) {
            return "请输入验证码！";
        }
    	else if (TextUtils.isEmpty(imgText)) {
            return "请输入图片验证码！";
        }
        return "";

    }

    public void getDataToServer_bankVerifyForReturnGoods() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // Both codes are sent exactly as typed.
        hashMap.put("verifyCode", findBackyanzheng.getText().toString());
        hashMap.put("imgCode", editImgYanzhengma.getText().toString());
        mRequestTask = new ActivityResponseHandler(this);
        mRequestTask.request(ApiClient.TYPE_GET, 201604, hashMap);
    }
    
    public void getDataToServer_newuserbindverify() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("verify", "0");
        hashMap.put("mobilephone",mobile);
        hashMap.put("captchaPic", editImgYanzhengma.getText().toString());
        mRequestTask = new ActivityResponseHandler(this);
        mRequestTask.request(ApiClient.TYPE_GET, 102359, hashMap);
    }


    @Override
    public void inflateContentViews(Object pResObj) {
        super.inflateContentViews(pResObj);
        if (pResObj instanceof EditNewGetVerify) {
            EditNewGetVerify message = (EditNewGetVerify) pResObj;
            String start = mobile.substring(0, 3);
            String end = mobile;
            // Masks the middle digits. For "12345678901", substring(0,3) gives "123" and
            // substring(7) gives "8901", so the dialog shows "123****8901". The number needs at
            // least 7 characters.
            showSimpleAlertDialog("验证码已发送至" + start + "****" + end.substring(7, end.length()) + ",请查收短信");
            // The send button is locked and the countdown started only when mobileverify is
            // "true".
            if (message.mobileverify.equals("true")) {
                button.setClickable(false);
                button.setBackgroundResource(R.drawable.login_normal_yellow_no);
                new MyCount(60 * 1000, 1000).start();
            }
        } else if (pResObj instanceof BankVerifyForReturnGoodsBean) {
            BankVerifyForReturnGoodsBean bean = (BankVerifyForReturnGoodsBean) pResObj;
            // Any isPass other than "yes", including null, counts as a failure.
            if ("yes".equals(bean.isPass)) {
                CSalesReturnSMSVerifyActivity.this.setResult(CApplyAfterSaleActivity.VERIFY_BING_SUCCESS_RESULT_CODE);
                this.finish();
            } else {
            	ToastHelper.showBottomToast(this, "验证未通过");
            }

        }
    }

    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasMenuBar = false;
        mShowBody = true;
        mIsTop = false;
        mCurrentPage = 5;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Countdown for the send button. Each tick shows the remaining whole seconds, and onFinish
     * makes the button clickable again with its original background.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            button.setClickable(true);
            button.setText("获取验证码（60s）");
            button.setBackgroundResource(R.drawable.login_normal_yellow_do);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so 42500 ms left shows 42s.
            button.setText("获取验证码（" + millisUntilFinished / 1000 + "s）");
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textBack:
                onBackPressed();
                break;
            case R.id.img_yanzheng:
            	downLoadYanZhengMa();
                break;
            case R.id.findbackyanzhengbutton:
                // Checks locally first; the request goes out only when findBackText returns "".
                String itext = editImgYanzhengma.getText().toString();
                String findBackText = findBackText(findBackyanzheng.getText().toString(), itext);
                if (findBackText.equals("")) {
                    getDataToServer_bankVerifyForReturnGoods();
                } else {
                    showSimpleAlertDialog(findBackText);
                }
                break;
            case R.id.findbackpwbutton://发送验证码
                if(TextUtils.isEmpty(editImgYanzhengma.getText().toString())){
                	showSimpleAlertDialog("请输入图片验证码！");
                }else{
                	getDataToServer_newuserbindverify();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Code 7 is handled here instead of in the base class. The message is shown, a new captcha is
     * loaded and both inputs are cleared, so the user starts over. All other codes go to the base
     * class.
     */
    @Override
    public void onDataRequestError(ErrorInfo errorInfo) {
        if (errorInfo.errorCode != 7) {
            super.onDataRequestError(errorInfo);
        } else {
            showSimpleAlertDialog(errorInfo.errorMsg);
            downLoadYanZhengMa();
            editImgYanzhengma.setText("");
            findBackyanzheng.setText("");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Fetches a new image from apiBase + "/getCaptcha" off the main thread. onPostExecute shows
     * it, or shows the failed_yanzhengma image when the download returned null. Each call starts a
     * new AsyncTask.
     */
    private void downLoadYanZhengMa() {
        final String imgUrl = ApiClient.apiBase + "/getCaptcha";
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return HttpImageUtils.getHttpBitmap(imgUrl, CSalesReturnSMSVerifyActivity.this);
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                super.onPostExecute(result);
                if (result != null) {
                    imgYanzhengma.setImageBitmap(result);
                } else {
                    imgYanzhengma.setImageResource(R.drawable.failed_yanzhengma);
                }
            }
        }.execute();
    }
}
