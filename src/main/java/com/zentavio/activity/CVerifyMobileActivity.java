/*
 * Registration screen that creates an account from a mobile number and password, checked by an
 * image captcha and an SMS code. The get-code button runs requestVerifyData, and a String reply in
 * inflateContentViews starts a 60-second MyCount that locks that button and copies any SMS code
 * held in MyApplication into the code field on each tick. Submitting runs requestVerify, whose
 * UserEntityBean reply is saved and leads through showCustomAlertDialog to gotoActivity. The
 * captcha image is fetched again when the body is built, on every resume, on tapping it, and after
 * error code 7.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentavio.R;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.DataRequestTask;
import com.zentavio.net.HttpConnector;
import com.zentavio.tools.Command;
import com.zentavio.tools.HttpImageUtils;
import com.zentavio.tools.AppExitHelper;
import com.zentavio.tools.MyApplication;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 手机号注册页面
 */
@SuppressLint("ShowToast")
public class CVerifyMobileActivity extends BaseActivity implements View.OnClickListener {

    private TextView register, verifyName, getverify;
    private EditText verifyValue, verifyWord, editPassword, imgEditYanzhengma;
    private ImageView imgYanzhengma;
    private CheckBox checkBox;
    /**
     * message is shown in textInfo1 when present; page_id is the page opened after registration
     * and is also handed to the screen opened from left1.
     */
    private String  message, page_id, imgYanzhengmaString;

    /**
     * Filled from the input fields by requestVerify and requestVerifyData just before each request
     * is built.
     */
    private String  yanzhengma, moblieValue, Password;
    private TextView textInfo1   = null;
    private TextView agreement, zhuceLeft;

    private SmsObserver smsObserver;

    /**
     * Built once from HttpConnector.Durl when the activity object is constructed, so later changes
     * to Durl do not affect it.
     */
    private String   imgUrl       = HttpConnector.Durl + "/getCaptcha";
    
    private Uri SMS_INBOX = Uri.parse("content://sms/");

    /**
     * Sets the BaseActivity layout flags and reads the optional message and page_id extras that
     * createScrollBody and gotoActivity use later.
     */
    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasMenuBar = true;
        mShowBody = true;
        mIsTop = false;
        mCurrentPage = 5;

        message = getIntent().getStringExtra("message");
        page_id = getIntent().getStringExtra("page_id");
    }

    /**
     * Both the back and submit views route to onClick; the submit view shares its case with the
     * body's register button, so both run requestVerify.
     */
    @Override
    protected View createHead() {
        RelativeLayout rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
        TextView back = (TextView) rl.findViewById(R.id.textBack);
        TextView title = (TextView) rl.findViewById(R.id.title);
        TextView textNext = (TextView) rl.findViewById(R.id.textNext);

        title.setText("免费注册");
        back.setVisibility(View.VISIBLE);
        back.setText("");
        textNext.setText("提交");

        textNext.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        textNext.setOnClickListener(this);
        return rl;
    }

    /**
     * Binds the form views and starts the first captcha download at once, so the image loads while
     * the rest of the screen is shown.
     */
    @Override
    protected View createScrollBody() {
        RelativeLayout ll = (RelativeLayout) getLayoutInflater().inflate(R.layout.verify_activity,
                null);
        checkBox = (CheckBox) ll.findViewById(R.id.checkBox);
        agreement = (TextView) ll.findViewById(R.id.agreement);
        register = (TextView) ll.findViewById(R.id.text_register);
        register.setOnClickListener(this);
        verifyName = (TextView) ll.findViewById(R.id.text_verify_name);
        verifyValue = (EditText) ll.findViewById(R.id.text_verify_value);
        
        zhuceLeft = (TextView) ll.findViewById(R.id.left1);
        editPassword = (EditText) ll.findViewById(R.id.editPassword);
        textInfo1 = (TextView) ll.findViewById(R.id.text_verify_info1);
        zhuceLeft.setOnClickListener(this);
        if (message != null && message != "") {
            textInfo1.setText(message);
        }
        verifyName.setText("用户名:");
        verifyValue.setHint(R.string.verify_hint_mobile);
        getverify = (TextView) ll.findViewById(R.id.text_getverify);
        getverify.setOnClickListener(this);
        verifyWord = (EditText) ll.findViewById(R.id.yanzhengmaWord);
                
        imgEditYanzhengma = (EditText) ll.findViewById(R.id.editImgYanzhengma);
        imgYanzhengma = (ImageView) ll.findViewById(R.id.img_yanzheng);
        
        downLoadYanZhengMa();

        imgYanzhengma.setOnClickListener(this);
                
        // Unchecking makes the register button unclickable and grey; checking makes it clickable
        // and blue, and its state before the first change comes from the layout.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @SuppressLint("NewApi")
			@Override
            public void onCheckedChanged(CompoundButton arg0, boolean checked) {
                if (!checked) {
                    register.setClickable(false);
                    register.setBackground(getResources().getDrawable(R.drawable.login_grey_normal));
                } else {
                    register.setClickable(true);
                    register.setBackground(getResources().getDrawable(R.drawable.login_blue_normal));
                }
            }
        });
        // setFlags replaces the paint's existing flags with the underline flag rather than adding
        // to them.
        agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreement.setOnClickListener(this);
        return ll;
    }

    /**
     * Checks the inputs in a fixed order and reports only the first failure: mobile number via
     * isMobile, non-empty password, password length 6 to 10 inclusive after trimming (6 and 10
     * pass, 5 and 11 fail), non-empty captcha, then non-empty SMS code. Only when all pass is the
     * GET request sent; its reply arrives in inflateContentViews or onDataRequestError.
     */
    private void requestVerify() {
        HashMap<String, String> param = new HashMap<String, String>();
        moblieValue = verifyValue.getText().toString().trim();
        Password = editPassword.getText().toString().trim();
        yanzhengma = verifyWord.getText().toString().trim();
        imgYanzhengmaString = imgEditYanzhengma.getText().toString().trim();

        // Hides the soft keyboard before any dialog, toast or request follows.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editPassword.getWindowToken(), 0);

        // isMobile returns an empty string for an acceptable number and otherwise the message
        // shown in the dialog.
        String tmpMobleRes = isMobile(moblieValue);
        
        if (!"".equals(tmpMobleRes)) {
            showSimpleAlertDialog(tmpMobleRes);
        } else if ("".equals(Password)) {

            Toast.makeText(CVerifyMobileActivity.this, "密码不能为空！", Toast.LENGTH_LONG).show();

        } else if (!(Password.length() >= 6 && Password.length() <= 10)) {
            Toast.makeText(CVerifyMobileActivity.this, "请输入6-10位密码", Toast.LENGTH_LONG).show();

        } else if (imgYanzhengmaString.length()<1) {
            Toast.makeText(CVerifyMobileActivity.this, "图片验证码不能为空！", Toast.LENGTH_LONG).show();
        }
        
        else if ("".equals(yanzhengma)) {
            Toast.makeText(CVerifyMobileActivity.this, "请输入验证码", Toast.LENGTH_LONG).show();
        } else {

            param.put("username", moblieValue);
            param.put("password", Password);
            param.put("verifycode", yanzhengma);
            param.put("captcha", imgYanzhengmaString);
            // A new DataRequestTask is made for every request and replaces the one held in
            // mRequestTask.
            mRequestTask = new DataRequestTask(this);
            mRequestTask.execute(HttpConnector.HTTP_TYPE_GET, 12347, param);
        }
    }

    /**
     * Checks only the mobile number, then asks the server to send an SMS code with type 0; a
     * String reply in inflateContentViews decides whether the countdown starts.
     */
    private void requestVerifyData() {

        HashMap<String, String> param = new HashMap<String, String>();

        moblieValue = verifyValue.getText().toString().trim();

        String tmpMobleRes = isMobile(moblieValue);
        
        if (!"".equals(tmpMobleRes)) {
            showSimpleAlertDialog(tmpMobleRes);
        } else {
            param.put("mobilephone", moblieValue);
            param.put("type", "0");
        
            mRequestTask = new DataRequestTask(this);
            mRequestTask.execute(HttpConnector.HTTP_TYPE_GET, Command.COMMAND_ID_NEWUSERMOBILEVERIFY, param);
        }
    }

    /**
     * Dispatches on the reply type. A String is parsed by Boolean.valueOf, so only "true" in any
     * letter case counts as success and any other text, such as "1", shows the error message. A
     * UserEntityBean reply saves the UserEntityBean singleton returned by getInstance rather than
     * obj itself, then shows the success dialog.
     */
    @Override
    public void inflateContentViews(Object obj) {
               
        if (obj instanceof String) {
            boolean tmpVerify = Boolean.valueOf(obj.toString());
            
            if (tmpVerify) {
                
                showSimpleAlertDialog("获取验证码成功,请注意查收短信");

                getverify.setBackgroundResource(R.drawable.login_normal_yellow_no);
                getverify.setClickable(false);
                // 60000 ms with 1000 ms steps gives about one tick per second for a minute before
                // onFinish unlocks the button.
                MyCount mc = new MyCount(60000, 1000);
                mc.start();
            } else
                showSimpleAlertDialog(getString(R.string.verify_mobile_error));
        } else if (obj instanceof UserEntityBean) {
            UserEntityBean userBean = UserEntityBean.getInstance();
            userBean.save(this, userBean);
            showCustomAlertDialog("注册成功");
            if (userBean.getMessage() != null && userBean.isIsshowmessage()) {
                this.invokeLongTimeToast(userBean.getMessage());
            }
            // Records the registration event together with the new user id.
            myTracker.trackEvent("用户注册", "点击事件", userBean.getUserid(), null);
        }
    }

    /**
     * The dialog is kept in mSimpleAlertDialog, and leaving the screen depends on its OK button,
     * which calls gotoActivity.
     */
    public void showCustomAlertDialog(String msg) {
        mSimpleAlertDialog = new AlertDialog.Builder(this)//
        .setTitle(getString(R.string.tip_title1))//
        .setMessage(msg)//
        .setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                gotoActivity();
            }
        })//
        .create();

        mSimpleAlertDialog.show();
    }

    /**
     * For error code 7 the server message is shown and a fresh captcha image is fetched; every
     * other code goes to the BaseActivity handling.
     */
    @Override
    public void onDataRequestError(ErrorInfo errorInfo) {
        switch (errorInfo.errorCode) {

            case 7:
                
                super.showSimpleAlertDialog(errorInfo.errorMsg);
                downLoadYanZhengMa();
                break;
            default:
                super.onDataRequestError(errorInfo);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        myTracker.trackView("免费注册");
    }

    /**
     * Reloads the captcha on each resume, so returning to this screen always shows a newly fetched
     * image.
     */
    @Override
    protected void onResume() {
        super.onResume();
        downLoadYanZhengMa();
    }
    
    
    
    /**
     * Drives the SMS-code button while it is locked. onTick shows whole seconds by integer
     * division, so 59500 ms shows 59. onFinish makes the button clickable again, restores its look
     * and label, and clears the SMS code stored in MyApplication.
     */
    private class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getverify.setClickable(true);

            getverify.setBackgroundResource(R.drawable.login_normal_yellow);
            getverify.setText("获取验证码（60s）");
            MyApplication.getInstance().setSmsYanzheng("");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getverify.setText("获取验证码（" + millisUntilFinished / 1000 + "）");
            
            // On each tick a non-empty stored SMS code overwrites whatever is in the code field.
            if(MyApplication.getInstance().getSmsYanzheng()!=null&&!"".equals(MyApplication.getInstance().getSmsYanzheng()))
            verifyWord.setText(MyApplication.getInstance().getSmsYanzheng().trim());
        }
    }
    
    
    
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Each call makes a new Timer and, three seconds later on that Timer's thread, calls initToast
     * with the count raised by one.
     */
    private void execToast(final Toast toast, final int cnt) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                initToast(toast, cnt + 1);
            }
        }, 3000);
    }

    /**
     * Starting from 0 the toast is shown at count 0 and count 1, three seconds apart; at count 2
     * the chain stops.
     */
    private void initToast(Toast toast, final int cnt) {
        if (cnt <= 1) {// 控制toast显示的总次数
            toast.show();
            execToast(toast, cnt);
        }
    }

    /**
     * Shows the message centred as a long toast, shown twice by starting the initToast chain at 0.
     */
    public void invokeLongTimeToast(String info) {
        Toast toast = Toast.makeText(this, info, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        initToast(toast, 0);

    }

    /**
     * Opens page_id through BaseActivity with the intent that launched this screen when page_id is
     * non-empty, and finishes this screen either way.
     */
    private void gotoActivity() {

        Intent intent = getIntent();

        if (page_id != null && !page_id.equals("")) {
            super.startActivity(page_id, 0, intent);

        }

        finish();
    }

    /**
     * The agreement link opens page 104021 with the agreement URL in its extras. left1 opens page
     * 110000 with page_id passed on, and only then finishes every activity through AppExitHelper.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.textBack:
                finish();
                break;
            case R.id.text_register:
            case R.id.textNext:
                requestVerify();
                break;
            case R.id.text_getverify:
                requestVerifyData();
                break;
            case R.id.agreement:
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.putExtra("titel", "优购");
                intent.putExtra("more", true);
                intent.putExtra("url",
                		HttpConnector.getHttpUrl() + "/static/registeragreement.html");

                super.startActivity("104021", 0, intent);
                break;
                
            case R.id.img_yanzheng:
                
                downLoadYanZhengMa();
                
                break;
                
            case R.id.left1://登录
                
                Intent intent1 = new Intent();
                intent1.putExtra("page_id", page_id);
                super.startActivity("110000", 0, intent1);

                AppExitHelper.finishAllActivities();
                
                break;
        }

    }
    
    
    
    /**
     * Queries the inbox for unread messages from one sender, newest first, moves to the first row
     * and reads its body column. managedQuery ties the cursor to this activity's lifecycle.
     */
    public void getSmsFromPhone() {

        String SMS_URI_INBOX = "content://sms/inbox";


        Cursor cur =managedQuery(Uri.parse(SMS_URI_INBOX), new String[] { "_id", "address",
                "read" }, " address=? and read=?", new String[] { "10000000000", "0" }, "date desc");


        cur.moveToFirst();
        String body = cur.getString(cur.getColumnIndex("body"));//内容

        if( body.equals("AAA") ){

        }

    }
    
    
    /**
     * Each change reported for the observed content calls getSmsFromPhone; the context argument is
     * not kept.
     */
    class SmsObserver extends ContentObserver {
        public SmsObserver(Context context,Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange){

            super.onChange(selfChange);

            getSmsFromPhone();
        }
    }
    
    public Handler smsHandler=new Handler(){
        
        
    };
    
    
    
    
    
    /**
     * Fetches the captcha bitmap on a background thread and sets it in onPostExecute on the UI
     * thread, falling back to the failure image when the result is null. Every call starts a
     * separate task with no cancelling, so when calls overlap the image from whichever task
     * finishes last stays shown.
     */
    private void downLoadYanZhengMa()
    {
        AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Void... params) {
               
                return HttpImageUtils.getHttpBitmap(imgUrl,CVerifyMobileActivity.this);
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
        };
        task.execute();
        
    }
}
