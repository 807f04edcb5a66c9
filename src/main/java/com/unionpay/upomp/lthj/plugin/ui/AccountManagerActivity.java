/*
 * Runs the account screens of a plugin inside one activity: login, registration, a two-step
 * password reset by secure question, and, after login, account information, change-password and
 * change-phone pages. Each page method swaps an inflated layout into contentLayout and records
 * which one is shown in pageState. Clicks go through onClick, which validates fields with
 * InputValidator, builds a typed request and sends it through NetMediator with this activity as
 * listener. Replies come back to responseCallBack or errorCallBack, which update the shared
 * AppState singleton and move to the next page. The title bar and back button belong to
 * IndexActivity.instance; each page method sets them and onResume restores them from pageState.
 */
package com.unionpay.upomp.lthj.plugin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.unionpay.upomp.lthj.link.PluginLink;
import com.unionpay.upomp.lthj.plugin.model.HeadData;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import unnamed.AppState;
import unnamed.NetResponse;
import unnamed.ChangePasswordRequest;
import unnamed.ResetSendCodeListener;
import unnamed.CreateWelcomeListener;
import unnamed.ChangePhoneSendListener;
import unnamed.ChangePhoneListener;
import unnamed.ConfirmLoginListener;
import unnamed.CancelLoginListener;
import unnamed.MobileNumUpdateRequest;
import unnamed.ImageCheckCodeRequest;
import unnamed.AccountSubmitListener;
import unnamed.LoginMessage;
import unnamed.QrCodeHandler;
import unnamed.InputValidator;
import unnamed.SecureQuestionData;
import unnamed.AccountFocusListener;
import unnamed.AvatarLoader;
import unnamed.AppConfig;
import unnamed.PhoneFocusListener;
import unnamed.MacFocusListener;
import unnamed.EmailFocusListener;
import unnamed.SafeAskChoiceListener;
import unnamed.LoginNameFocusListener;
import unnamed.FocusTouchListener;
import unnamed.PasswordFocusListener;
import unnamed.PluginUtils;
import unnamed.AccountNameFocusListener;
import unnamed.ConfirmPasswordFocusListener2;
import unnamed.CheckUserRequest;
import unnamed.TimerHandler;
import unnamed.MessageHandler;
import unnamed.ResetPasswordRequest;
import unnamed.RefreshTimerTask;
import unnamed.MobileMacRequest;
import unnamed.RegisterRequest;
import unnamed.BaseMessage;

/**
 * Handles its own clicks and, as the UIResponseListener given to each NetMediator request built in
 * onClick, receives server replies in responseCallBack and failures in errorCallBack.
 */
public class AccountManagerActivity extends Activity implements View.OnClickListener,
        UIResponseListener {

    /**
     * test
     */
    private void drawCheckWord() {
        // 创建一张图片 ,得到它的画布 ,创建空的位图
        Bitmap bitmap = Bitmap.createBitmap(this.checkWordImage.getWidth(), this.checkWordImage
                .getHeight(), Bitmap.Config.ARGB_8888);
        // Renders a fixed text into a bitmap the same size as checkWordImage and shows it in place
        // of a server-fetched image. Bitmap.createBitmap throws IllegalArgumentException if the
        // view has not been laid out yet and its width or height is 0.
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        // Text size is in pixels. drawText takes y as the baseline, so for a view 40 pixels high
        // the baseline is at 20 and the glyphs fill the upper half; a y near 0 would put the text
        // above the bitmap.
        paint.setTextSize(20);
        // 将文字画到画布，参数：（内容，开始位置的x坐标，y,画笔）
        canvas.drawText("0120611",
                5, this.checkWordImage.getHeight() / 2, paint); // 这里要注意高度，不然会出不来
        this.checkWordImage.setImageBitmap(bitmap);
    }

    /**
     * Set to the newest instance in onCreate and not cleared in this class, giving static access
     * to the running activity.
     */
    public static AccountManagerActivity instance = null;

    /*
     * 页面view
     */
    private LayoutInflater inflater;
    /**
     * Container inside the current outer layout that each page method empties and refills with its
     * inflated page; set by initBeforeLogin, setLoginActivity or showAccountPage.
     */
    private LinearLayout contentLayout;

    /********************************** 登陆view ****************************************/
    private EditText loginEdit;// 用户名
    private EditText passwordEdit;// 密码
    private ImageView checkWordImage;// 验证图片
    private EditText validateCodeEdit;// 验证码
    private ProgressBar progressBar;// 进度条
    private Button titleRegisterButton;// 导航条下部的注册按钮
    private Button forgetPasswordButton;// 忘记密码
    private Button loginButton;// 登陆按钮

    /********************************* 注册view *******************************************/
    private EditText confirmPasswordEdit;
    private EditText mobileNumEdit;// 手机号
    private EditText mobileMacEdit;// 验证码
    private TextView dealTextView;// 协议查看
    private EditText emailEdit;
    private EditText welcomeWordEdit;
    private EditText safeAskEdit;
    private EditText safeAnswerEdit;
    private Button userRepeatButton;// 用户重名查找
    private Button sendCodeButton;// 发送手机验证码
    private ProgressBar mobileMacProgress;// 手机验证码进度
    private Button registerButton;// 注册按钮
    private Button safeAskButton; // 安全问题下拉框按钮
    private Button registerSendCodeButton;// 注册发送验证码
    private String[] choiceItems;// 安全问题选择

    /**
     * Secure question text taken from a successful secure-question reply and shown by
     * showPasswordResetPage.
     */
    private String safeQuestion = "";

    /*********************************** 密码重置view ************************************/
    private TextView safeQuestionText2;// 安全问题
    private Button resetPasswordButton;// 重置密码按钮
    private Button cancelButton;// 取消按钮
    private Button passwordLoginButton;// 获取安全问题按钮

    /*************************************** 帐户信息 *************************************/

    private Button titleChangePasswordButton;// 导航条下部的修改密码按钮
    private Button titleChangePhoneButton;// 导航条下部的修改手机号按钮

    /*************************************** 修改密码 *************************************/
    private EditText oldPasswordEdit;// 原密码
    private Button titleRegisterMessageButton;// 导航条下部的注册信息按钮
    private Button changePasswordButton;// 修改密码提交按钮

    /******************************* 修改手机号 ***********************************************/
    private EditText oldPhoneEdit;// 原手机号
    private EditText extraInputField;// 额外的输入框
    private Button changePhoneButton; // 修改手机号提交按钮

    /**
     * Keeps setLoginActivity's argument so that a successful login reply knows whether to show the
     * two-button prompt or just close the progress dialog.
     */
    private boolean autoLoginPrompt;

    /**
     * Task started by processRefreshConn; while it is non-null no second timer is scheduled.
     */
    public TimerTask aaTimerTask;

    /**
     * Static accessors give other classes holding this activity access to its private fields. They
     * return whatever the field holds at call time, which is null for a field clearView has reset
     * and the current page has not found again.
     */
    public static EditText getSafeAskEdit(AccountManagerActivity amactivity) {
        return amactivity.safeAskEdit;
    }

    public static EditText getLoginEdit(AccountManagerActivity amactivity) {
        return amactivity.loginEdit;
    }

    public static EditText getPasswordEdit(AccountManagerActivity amactivity) {
        return amactivity.passwordEdit;
    }

    public static EditText getConfirmPasswordEdit(AccountManagerActivity amactivity) {
        return amactivity.confirmPasswordEdit;
    }

    public static EditText getMobileNumEdit(AccountManagerActivity amactivity) {
        return amactivity.mobileNumEdit;
    }

    public static EditText getMobileMacEdit(AccountManagerActivity amactivity) {
        return amactivity.mobileMacEdit;
    }

    public static ProgressBar getMobileMacProgress(AccountManagerActivity amactivity) {
        return amactivity.mobileMacProgress;
    }

    public static EditText getEmailEdit(AccountManagerActivity amactivity) {
        return amactivity.emailEdit;
    }

    public static EditText getWelcomeWordEdit(AccountManagerActivity amactivity) {
        return amactivity.welcomeWordEdit;
    }

    /**
     * Handlers are created with the activity object itself, so unlike the view getters these never
     * return null.
     */
    public static Handler getTimerHandler(AccountManagerActivity amactivity) {
        return amactivity.timerHandler;
    }

    public static Button getSendCodeButton(AccountManagerActivity amactivity) {
        return amactivity.sendCodeButton;
    }

    public static Button getRegisterSendCodeButton(AccountManagerActivity amactivity) {
        return amactivity.registerSendCodeButton;
    }

    public static Handler getResponseHandler(AccountManagerActivity amactivity) {
        return amactivity.responseHandler;
    }

    public static ImageView getCheckWordImage(AccountManagerActivity amactivity) {
        return amactivity.checkWordImage;
    }

    public static String[] getChoiceItems(AccountManagerActivity amactivity) {
        return amactivity.choiceItems;
    }

    public static ProgressBar getProgressBar(AccountManagerActivity amactivity) {
        return amactivity.progressBar;
    }

    // 图形验证码输入内容
    private String validateCodeInput = "";

    /**
     * Each page method calls this first and then finds again only the fields its own layout
     * contains, so a reset field stays null on a page that lacks it. validateCodeEdit,
     * checkWordImage and the button fields are not reset here and keep pointing at views of an
     * earlier page until replaced.
     */
    public void clearView() {

        // The text is blanked before the reference is dropped, so the old view no longer holds the
        // typed value even if something else still refers to it.
        if (loginEdit != null) {
            loginEdit.setText("");
        }
        loginEdit = null;
        if (passwordEdit != null) {
            passwordEdit.setText("");
        }

        passwordEdit = null;

        if (mobileNumEdit != null) {
            mobileNumEdit.setText("");
        }
        mobileNumEdit = null;

        if (confirmPasswordEdit != null) {
            confirmPasswordEdit.setText("");
        }
        confirmPasswordEdit = null;

        if (oldPasswordEdit != null) {
            oldPasswordEdit.setText("");
        }
        oldPasswordEdit = null;

        if (oldPhoneEdit != null) {
            oldPhoneEdit.setText("");
        }
        oldPhoneEdit = null;

        if (extraInputField != null) {
            extraInputField.setText("");
        }
        extraInputField = null;
        // Only a request to the runtime to collect garbage; the virtual machine may ignore it.
        System.gc();

    }

    private int pageState = 0;// 0登陆、1注册信息、2修改密码、3修改手机号、4密码重置（验证身份）、5密码重置、6注册
    public int countdownSeconds = 60;
    /**
     * Created when the activity object is constructed and handed this activity; getTimerHandler
     * and getResponseHandler expose the first two, messageHandler has no accessor here.
     */
    private Handler timerHandler = new TimerHandler(this);
    private Handler responseHandler = new QrCodeHandler(this);

    private Handler messageHandler = new MessageHandler(this);

    /**
     * Chooses the first page from AppState: a logged-in user goes straight to the account
     * information page; otherwise the start command picks registration or login.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        if (!AppState.getInstance().loggedIn) {
            if ("cmd_user_plugin".equals(AppState.getInstance().startCommand)) {

                // setRegisterActivity only inflates into contentLayout, so the outer layout,
                // inflater and container must be set up first.
                initBeforeLogin();
                this.setRegisterActivity();
            } else {
                this.setLoginActivity(false);
            }

        } else {
            // showAccountPage installs the logged-in shell and its container, and
            // showRegisterMessagePage then fills that container, so the order cannot be swapped.
            this.showAccountPage();
            this.showRegisterMessagePage();
        }
    }



    /**
     * Forwards the new intent to the push tracking helper after the normal handling. setIntent is
     * not called, so getIntent still returns the intent that started the activity.
     */
    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

    /**
     * The title, back button and pageId live on IndexActivity.instance and can be changed
     * elsewhere while this activity is in the background, so they are re-applied from pageState
     * each time it returns to the front.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();

            // Pages 1, 5 and 6 hide the title, show a labelled back button and set pageId to 11 or
            // 12; pages 0, 2, 3 and 4 show the title and hide the back button. Any other value
            // leaves the bar untouched.
            switch (this.pageState) {
                case 1:// 注册信息
                    IndexActivity.instance.maintitle.setText(this
                            .getString(PluginLink.getStringupomp_lthj_register_message()));
                    IndexActivity.instance.mainbackbutton.setVisibility(View.VISIBLE);
                    IndexActivity.instance.mainbackbutton.setText(this
                            .getString(PluginLink.getStringupomp_lthj_exit_login()));
                    IndexActivity.instance.pageId = 11;
                    IndexActivity.instance.maintitle.setVisibility(View.GONE);
                    break;
                case 6:// 注册
                    IndexActivity.instance.maintitle.setText(this
                            .getString(PluginLink.getStringupomp_lthj_main_title_register()));
                    IndexActivity.instance.mainbackbutton.setVisibility(View.VISIBLE);
                    IndexActivity.instance.mainbackbutton.setText(this
                            .getString(PluginLink.getStringupomp_lthj_back_login()));
                    IndexActivity.instance.pageId = 11;
                    IndexActivity.instance.maintitle.setVisibility(View.GONE);
                    break;
                case 0:// 登陆
                    IndexActivity.instance.maintitle.setText(this
                            .getString(PluginLink.getStringupomp_lthj_main_title_longin()));
                    IndexActivity.instance.mainbackbutton.setVisibility(View.GONE);
                    IndexActivity.instance.maintitle.setVisibility(View.VISIBLE);
                    break;
                case 2:// 修改密码（帐户信息）
                    IndexActivity.instance.maintitle.setText(this
                            .getString(PluginLink.getStringupomp_lthj_change_password()));
                    IndexActivity.instance.mainbackbutton.setVisibility(View.GONE);
                    IndexActivity.instance.maintitle.setVisibility(View.VISIBLE);
                    break;
                case 3:// 修改手机号
                    IndexActivity.instance.maintitle.setText(this
                            .getString(PluginLink.getStringupomp_lthj_changeMobileNum()));
                    IndexActivity.instance.mainbackbutton.setVisibility(View.GONE);
                    IndexActivity.instance.maintitle.setVisibility(View.VISIBLE);
                    break;
                case 4:// 密码重置
                    IndexActivity.instance.maintitle.setText(this
                            .getString(PluginLink.getStringupomp_lthj_password_reset()));
                    IndexActivity.instance.mainbackbutton.setVisibility(View.GONE);
                    IndexActivity.instance.maintitle.setVisibility(View.VISIBLE);
                    break;
                case 5:// 密码重置
                    IndexActivity.instance.maintitle.setText(this
                            .getString(PluginLink.getStringupomp_lthj_password_reset()));
                    IndexActivity.instance.mainbackbutton.setVisibility(View.VISIBLE);
                    IndexActivity.instance.mainbackbutton.setText(this
                            .getString(PluginLink.getStringupomp_lthj_back()));
                    IndexActivity.instance.pageId = 12;
                    IndexActivity.instance.maintitle.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } catch (final Exception e) {
            // Any exception in the switch, such as a NullPointerException when
            // IndexActivity.instance is null, is printed and swallowed, leaving the title bar as
            // it was.
            e.printStackTrace();
        }
    }

    /**
     * Returns false for every key and skips super, so the Activity default back handling never
     * starts; back only opens the quit confirmation from PluginUtils.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键被点击
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                PluginUtils.showQuitConfirm(this);
                break;
        }
        return false;
    }

    /**
     * Also skips super, so Activity.onKeyUp never calls onBackPressed and the back key does not
     * finish the activity by itself.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 抬起事件
        return false;
    }


    /**
     * Switches to the logged-in shell and points inflater and contentLayout at its container; it
     * adds no page, so callers follow it with showRegisterMessagePage.
     */
    private void showAccountPage() {
        this.clearView();
        this.setContentView(PluginLink.getLayoutupomp_lthj_account());
        this.inflater = LayoutInflater.from(this);
        this.contentLayout = (LinearLayout) this.findViewById(PluginLink.getIdupomp_lthj_accountcontent());
    }

    /**
     * Builds the login page (pageState 0) inside the pre-login shell. With autoLogin true the
     * user-name field is filled from AppState.loginName and the flag is kept for the login reply;
     * the registration success branch calls it that way.
     */
    public void setLoginActivity(boolean autoLogin) {
        this.clearView();
        this.setContentView(PluginLink.getLayoutupomp_lthj_beforelogin());
        this.inflater = LayoutInflater.from(this);
        this.contentLayout = (LinearLayout) this.findViewById(PluginLink.getIdupomp_lthj_logincontent());
        final LinearLayout loginLayout = (LinearLayout) this.inflater.inflate(
                PluginLink.getLayoutupomp_lthj_login(), null);
        // removeAllViews before addView keeps exactly one page in the container.
        this.contentLayout.removeAllViews();
        this.contentLayout.addView(loginLayout);
        // Stored before any request goes out, so the reply to a login sent from this page always
        // sees the value chosen here.
        autoLoginPrompt = autoLogin;

        this.pageState = 0;
        this.titleRegisterButton = (Button) this.findViewById(PluginLink.getIdupomp_lthj_titleregister());
        this.titleRegisterButton.setOnClickListener(this);
        this.titleRegisterButton.setSelected(false);
        this.forgetPasswordButton = (Button) this
                .findViewById(PluginLink.getIdupomp_lthj_textview_forgetpassword());
        this.forgetPasswordButton.setOnClickListener(this);
        this.loginButton = (Button) this.findViewById(PluginLink.getIdupomp_lthj_button_loginin());
        this.loginButton.setOnClickListener(this);

        this.passwordEdit = (EditText) this.findViewById(PluginLink.getIdupomp_lthj_password_edittext());
        this.passwordEdit.setTag(PluginLink.getStringupomp_lthj_register_password());

        final FocusTouchListener passwordFocusTouchListener = new FocusTouchListener(1);
        this.passwordEdit.setOnTouchListener(passwordFocusTouchListener);
        this.passwordEdit.setOnFocusChangeListener(passwordFocusTouchListener);
        this.passwordEdit.setBackgroundDrawable(null);
        this.checkWordImage = (ImageView) this.findViewById(PluginLink.getIdupomp_lthj_imgview_checkword());
        this.checkWordImage.setOnClickListener(this);
        this.loginEdit = (EditText) this.findViewById(PluginLink.getIdupomp_lthj_login_edittext());
        this.loginEdit.setBackgroundDrawable(null);
        // Only the user name is prefilled; password and image code fields start empty.
        if (autoLogin) {
            this.loginEdit.setText(AppState.getInstance().loginName);
        }
        this.validateCodeEdit = (EditText) this.findViewById(PluginLink.getIdupomp_lthj_validateCodeEditText());
        this.validateCodeEdit.setBackgroundDrawable(null);
        IndexActivity.instance.maintitle.setVisibility(View.VISIBLE);
        IndexActivity.instance.mainbackbutton.setVisibility(View.GONE);
        IndexActivity.instance.maintitle.setText(this
                .getString(PluginLink.getStringupomp_lthj_main_title_longin()));

        this.setProgressBarVisibility(true);
        this.progressBar = (ProgressBar) this.findViewById(PluginLink.getIdupomp_lthj_progress());

        // On the login page the image code is fetched only when AppState asks for it; the register
        // and reset-identity pages always request one.
        if (AppState.getInstance().showValidateCode) {
            PluginUtils.requestVerifyCode(this, progressBar);
        }
    }

    /**
     * Shows the identity check for a password reset (pageState 4): user name, phone number, SMS
     * code and image code. It reuses the inflater, contentLayout and titleRegisterButton left by
     * setLoginActivity, so that method must have run first or the titleRegisterButton call throws
     * NullPointerException.
     */
    public void setLoginChangePasswordActivity() {
        this.clearView();
        this.titleRegisterButton.setSelected(false);
        final LinearLayout loginLayout = (LinearLayout) this.inflater.inflate(
                PluginLink.getLayoutupomp_lthj_passwordloginin(), null);
        this.contentLayout.removeAllViews();
        this.contentLayout.addView(loginLayout);
        this.pageState = 4;
        this.passwordLoginButton = (Button) this.findViewById(PluginLink.getIdupomp_lthj_button_passwordloginin());
        this.passwordLoginButton.setOnClickListener(this);
        this.cancelButton = (Button) this.findViewById(PluginLink.getIdupomp_lthj_button_cancel());
        this.cancelButton.setOnClickListener(this);
        this.loginEdit = (EditText) this.findViewById(PluginLink.getIdupomp_lthj_login_edittext());
        this.loginEdit.setBackgroundDrawable(null);
        this.mobileNumEdit = (EditText) this.findViewById(PluginLink.getIdupomp_lthj_mobileNumEditText());

        this.mobileNumEdit.setTag(PluginLink.getStringupomp_lthj_phone_num());

        // HideReturnsTransformationMethod shows the characters as typed, undoing any password
        // masking set in the layout.
        this.mobileNumEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        this.mobileNumEdit.setBackgroundDrawable(null);

        this.mobileMacEdit = (EditText) this.findViewById(PluginLink.getIdupomp_lthj_mobileMacEditText());
        this.mobileMacEdit.setTag(PluginLink.getStringupomp_lthj_message_checknum());
        this.mobileMacEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        this.mobileMacEdit.setBackgroundDrawable(null);

        this.mobileMacProgress = (ProgressBar) this
                .findViewById(PluginLink.getIdupomp_lthj_progressMobileMac());

        this.sendCodeButton = (Button) this.findViewById(PluginLink.getIdupomp_lthj_mobileMacButton());
        this.sendCodeButton.setBackgroundDrawable(null);

        this.validateCodeEdit = (EditText) this.findViewById(PluginLink.getIdupomp_lthj_validateCodeEditText());
        this.validateCodeEdit.setBackgroundDrawable(null);
        this.checkWordImage = (ImageView) this.findViewById(PluginLink.getIdupomp_lthj_imgview_checkword());
        this.checkWordImage.setOnClickListener(this);
        // This send-code button is served by ResetSendCodeListener rather than onClick, so onClick
        // never matches it.
        this.sendCodeButton.setOnClickListener(new ResetSendCodeListener(this));

        IndexActivity.instance.maintitle.setVisibility(View.VISIBLE);
        IndexActivity.instance.maintitle.setText(this
                .getString(PluginLink.getStringupomp_lthj_password_reset()));
        IndexActivity.instance.mainbackbutton.setVisibility(View.GONE);
        // pageId -1 differs from the 11 and 12 set by the pages that show the back button.
        IndexActivity.instance.pageId = -1;

        this.setProgressBarVisibility(true);
        this.progressBar = (ProgressBar) this.findViewById(PluginLink.getIdupomp_lthj_progress());
        // The image code is requested unconditionally here, unlike the login page.
        PluginUtils.requestVerifyCode(this, progressBar);
    }

    /**
     * Builds the registration page (pageState 6), relying on the inflater and contentLayout left
     * by initBeforeLogin or setLoginActivity. Most fields get their own focus listener from the
     * helper classes, and the page requests an image code at the end.
     */
    public void setRegisterActivity() {
        this.clearView();
        final LinearLayout registerLayout = (LinearLayout) this.inflater.inflate(
                PluginLink.getLayoutupomp_lthj_register(), null);
        this.contentLayout.removeAllViews();
        this.contentLayout.addView(registerLayout);
        // Set before the title bar is changed so that onResume, if it runs later, restores the
        // registration title.
        this.pageState = 6;
        this.loginEdit = (EditText) this.findViewById(PluginLink.getIdupomp_lthj_login_edittext());
        this.loginEdit.setBackgroundDrawable(null);
        this.loginEdit.setOnFocusChangeListener(new LoginNameFocusListener(this));
        this.userRepeatButton = (Button) this.findViewById(PluginLink.getIdupomp_lthj_user_repeat_textview());
        this.userRepeatButton.setOnClickListener(this);

        this.passwordEdit = (EditText) this.findViewById(PluginLink.getIdupomp_lthj_password_edittext());
        this.passwordEdit.setTag(PluginLink.getStringupomp_lthj_register_password());
        final FocusTouchListener passwordFocusTouchListener = new FocusTouchListener(1);
        this.passwordEdit.setOnTouchListener(passwordFocusTouchListener);
        this.passwordEdit.setOnFocusChangeListener(passwordFocusTouchListener);
        this.passwordEdit.setBackgroundDrawable(null);
        this.passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
        this.confirmPasswordEdit = (EditText) this
                .findViewById(PluginLink.getIdupomp_lthj_password_edittext_rewrite());
        this.confirmPasswordEdit.setTag(PluginLink.getStringupomp_lthj_recheck_password());
        final FocusTouchListener confirmPasswordFocusTouchListener = new FocusTouchListener(1);
        this.confirmPasswordEdit.setBackgroundDrawable(null);
        this.confirmPasswordEdit.setOnTouchListener(confirmPasswordFocusTouchListener);
        this.confirmPasswordEdit.setOnFocusChangeListener(new ConfirmPasswordFocusListener2(this));

        this.mobileNumEdit = (EditText) this.findViewById(PluginLink.getIdupomp_lthj_mobileNumEditText());

        this.mobileNumEdit.setTag(PluginLink.getStringupomp_lthj_phone_num());
        this.mobileNumEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        this.mobileNumEdit.setBackgroundDrawable(null);
        this.mobileNumEdit.setOnFocusChangeListener(new PhoneFocusListener(this));

        this.mobileMacEdit = (EditText) this.findViewById(PluginLink.getIdupomp_lthj_mobileMacEditText());
        this.mobileMacEdit.setTag(PluginLink.getStringupomp_lthj_message_checknum());
        this.mobileMacEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        this.mobileMacEdit.setBackgroundDrawable(null);
        this.mobileMacEdit.setOnFocusChangeListener(new MacFocusListener(this));
        this.registerSendCodeButton = (Button) this
                .findViewById(PluginLink.getIdupomp_lthj_mobileMacButton());
        this.registerSendCodeButton.setOnClickListener(this);
        this.mobileMacProgress = (ProgressBar) this
                .findViewById(PluginLink.getIdupomp_lthj_progressMobileMac());
        this.registerSendCodeButton.setOnClickListener(new AccountSubmitListener(this));

        this.emailEdit = (EditText) this.findViewById(PluginLink.getIdupomp_lthj_email_edittext());
        this.emailEdit.setBackgroundDrawable(null);
        this.emailEdit.setOnFocusChangeListener(new EmailFocusListener(this));
        this.welcomeWordEdit = (EditText) this
                .findViewById(PluginLink.getIdupomp_lthj_welcome_word_edittext());
        this.welcomeWordEdit.setBackgroundDrawable(null);
        this.welcomeWordEdit.setOnFocusChangeListener(new AccountFocusListener(this));

        // Local only: its clicks go to CreateWelcomeListener, so onClick does not need to
        // recognise it.
        final Button create_welcome_button = (Button) this
                .findViewById(PluginLink.getIdupomp_lthj_create_welcome_word());
        create_welcome_button.setOnClickListener(new CreateWelcomeListener(this));
        this.safeAskEdit = (EditText) this.findViewById(PluginLink.getIdupomp_lthj_spinner_askedittext());
        this.safeAskEdit.setBackgroundDrawable(null);
        this.safeAskEdit.setOnFocusChangeListener(new AccountNameFocusListener(this));
        this.safeAskButton = (Button) this.findViewById(PluginLink.getIdupomp_lthj_spinner_askbutton());
        this.safeAskButton.setOnClickListener(this);

        this.safeAnswerEdit = (EditText) this.findViewById(PluginLink.getIdupomp_lthj_edit_safe_answer());
        this.safeAnswerEdit.setBackgroundDrawable(null);

        this.validateCodeEdit = (EditText) this.findViewById(PluginLink.getIdupomp_lthj_validateCodeEditText());
        this.validateCodeEdit.setBackgroundDrawable(null);
        this.checkWordImage = (ImageView) this.findViewById(PluginLink.getIdupomp_lthj_imgview_checkword());
        this.checkWordImage.setOnClickListener(this);
        this.registerButton = (Button) this.findViewById(PluginLink.getIdupomp_lthj_register_button());
        this.registerButton.setOnClickListener(this);
        this.dealTextView = (TextView) this.findViewById(PluginLink.getIdupomp_lthj_textView_finddeal());
        this.dealTextView.setOnClickListener(this);
        IndexActivity.instance.maintitle.setVisibility(View.GONE);
        IndexActivity.instance.mainbackbutton.setVisibility(View.VISIBLE);
        IndexActivity.instance.mainbackbutton.setText(this
                .getString(PluginLink.getStringupomp_lthj_back_login()));
        // pageId 11 is also used by the account information page; onResume sets the same value for
        // pageState 6.
        IndexActivity.instance.pageId = 11;
        this.setProgressBarVisibility(true);

        this.progressBar = (ProgressBar) this.findViewById(PluginLink.getIdupomp_lthj_progress());
        PluginUtils.requestVerifyCode(this, progressBar);
    }

    /**
     * Dispatches by comparing the clicked view with the button fields; a field still pointing at a
     * button from a replaced page no longer matches anything on screen. Each submit branch runs
     * its validators joined by &&, stops at the first one that returns false, and then sends a
     * request carrying a HeadData for the named operation.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        try {
            if (view == this.titleRegisterButton) {
                this.setRegisterActivity();
            } else if (view == this.loginButton) {
                // The three checks run in this order: user name, password, image code.
                if (InputValidator.validateUserNameInput(this, loginEdit)
                        && InputValidator.validatePasswordInput(this, passwordEdit)
                        && InputValidator.validateImageCodeInput(this, validateCodeEdit)) {
                    LoginMessage registerMessage = new LoginMessage(8194);

                    registerMessage.setHeadData(HeadData.createHeadData(
                            "UserLogin.Req", AccountManagerActivity.this));
                    registerMessage.setLoginName(loginEdit.getText().toString());
                    // Only the login request passes the password through JniMethod; the reset,
                    // register, change-password and change-phone requests below set the typed text
                    // as is.
                    registerMessage.setPassword(new String(JniMethod.getJniMethod()
                            .encryptPasswdLogin(passwordEdit.getText().toString().getBytes(),
                                    passwordEdit.getText().toString().length())));

                    registerMessage.setValidateCode(validateCodeEdit.getText().toString());

                    // This activity is the listener, so the reply reaches responseCallBack with
                    // messageType 8194, the same number LoginMessage was built with.
                    NetMediator.getNetMediator().request(
                            registerMessage,
                            AccountManagerActivity.this, true, true);
                }
            } else if (view == this.checkWordImage) {

                // If the typed image code equals PluginUtils.generateCheckCode(), a local image is
                // drawn; any other text fetches a new image through resetValidateCode.
                if (this.validateCodeEdit != null
                        && this.validateCodeEdit.getText().toString()
                        .equals(PluginUtils.generateCheckCode())) {
                    this.drawCheckWord();
                } else {
                    this.resetValidateCode();
                }
            } else if (view == this.forgetPasswordButton) {
                this.setLoginChangePasswordActivity();
            } else if (view == this.resetPasswordButton) {
                if (InputValidator.validateSafeAnswerInput(this, safeAnswerEdit)
                        && InputValidator.validatePasswordInput(this, passwordEdit)) {
                    // matches() needs the whole text to fit one alternative, so an all-digit
                    // password such as 123456 or an all-letter one such as abcdef gets the
                    // complexity prompt, while abc123 fits neither and goes on to the match check.
                    if (passwordEdit.getText().toString().matches("^(\\d+)|([A-Za-z]+)$")) {
                        PluginUtils.showMessageDialog(
                                this,
                                this.getString(PluginLink.getStringupomp_lthj_validatePassword_complex_prompt_kind()));
                    } else if (InputValidator.validatePasswordsMatch(this,
                            passwordEdit.getText().toString(),
                            confirmPasswordEdit.getText().toString())) {
                        // The reply comes back as type 8195; on success responseCallBack returns
                        // to the login page.
                        final ResetPasswordRequest resetPasswordMessage = new ResetPasswordRequest(
                                8195);
                        resetPasswordMessage.setHeadData(HeadData.createHeadData(
                                "UserResetPwd.Req", AccountManagerActivity.this));
                        // The reset page has no user-name field, so the name stored in AppState by
                        // the secure-question reply is used.
                        resetPasswordMessage.setLoginName(AppState
                                .getInstance().loginName.toString());

                        resetPasswordMessage.setPassword(passwordEdit.getText().toString());
                        resetPasswordMessage.setSecureAnswer(safeAnswerEdit.getText().toString());

                        NetMediator.getNetMediator().request(
                                resetPasswordMessage,
                                AccountManagerActivity.this, true, true);
                    }
                }
            } else if (view == this.cancelButton) {
                // Cancel appears on both reset pages; it returns to login or to the account page
                // depending on AppState.loggedIn.
                if (!AppState.getInstance().loggedIn) {

                    this.setLoginActivity(false);
                } else {
                    this.showAccountPage();
                    this.showRegisterMessagePage();
                }
            } else if (view == this.passwordLoginButton) {
                // All four fields must pass before the secure question is requested.
                if (InputValidator.validateUserNameInput(this, loginEdit)
                        && InputValidator.validateMobileNumberInput(this, mobileNumEdit)
                        && InputValidator.validateMobileMacInput(this, mobileMacEdit)
                        && InputValidator.validateImageCodeInput(this, validateCodeEdit)) {
                    // The reply, type 8221, leads to showPasswordResetPage when its code is 0.
                    final SecureQuestionData questionMessage = new SecureQuestionData(8221);

                    questionMessage.setHeadData(HeadData.createHeadData("GetSecureQuestion.Req",
                            AccountManagerActivity.this));
                    questionMessage.setLoginName(loginEdit.getText().toString());
                    questionMessage.setMobileNumber(mobileNumEdit.getText().toString());
                    questionMessage.setMobileMac(mobileMacEdit.getText().toString());
                    questionMessage.setValidateCode(validateCodeEdit.getText().toString());

                    NetMediator.getNetMediator().request(questionMessage,
                            AccountManagerActivity.this, true, true);
                }
            } else if (view == this.userRepeatButton) {
                if (InputValidator.validateUserNameInput(this, loginEdit)) {
                    // The reply, type 8222, carries a check type that picks one of three prompts
                    // in responseCallBack.
                    final CheckUserRequest checkReq = new CheckUserRequest(8222);

                    checkReq.setHeadData(HeadData.createHeadData("CheckUserExist.Req",
                            AccountManagerActivity.this));
                    checkReq.setLoginName(loginEdit.getText().toString());

                    NetMediator.getNetMediator().request(checkReq,
                            AccountManagerActivity.this, true, true);
                }
            } else if (view == this.registerButton) {
                // Same order as the other forms: name and password first, then the complexity
                // rule, password match, phone number and SMS code.
                if (InputValidator.validateUserNameInput(this, loginEdit)
                        && InputValidator.validatePasswordInput(this, passwordEdit)) {
                    // Same complexity rule as the reset branch: all digits or all letters is
                    // refused.
                    if (passwordEdit.getText().toString().matches("^(\\d+)|([A-Za-z]+)$")) {
                        PluginUtils.showMessageDialog(
                                this,
                                this.getString(PluginLink.getStringupomp_lthj_validatePassword_complex_prompt_kind()));

                    } else if (InputValidator.validatePasswordsMatch(this, passwordEdit.getText()
                            .toString(), confirmPasswordEdit.getText().toString())
                            && InputValidator.validateMobileNumberInput(this, mobileNumEdit)
                            && InputValidator.validateMobileMacInput(this, mobileMacEdit)) {
                        // The email is derived from the phone number rather than typed. The
                        // carrier name from PluginUtils.getCarrierName picks one of two mail
                        // domains, and any other result falls back to a third. The address is
                        // written into emailEdit so validateEmailInput checks the derived value.
                        final StringBuffer emails = new StringBuffer(mobileNumEdit.getText()
                                .toString());
                        String string = "";
                        if (PluginUtils.getCarrierName(emails.toString()).equals("中国联通")) {
                            string = emails.toString() + "@wo.com.cn";
                        } else if (PluginUtils.getCarrierName(emails.toString()).equals("中国电信")) {
                            string = emails.toString() + "@189.com";
                        } else {
                            string = emails.toString() + "@139.com";
                        }
                        this.emailEdit.setText(string);
                        // Empties the builder after use; the built address stays in string and in
                        // emailEdit.
                        emails.setLength(0);

                        // The agreement check box is looked up at click time instead of being kept
                        // in a field.
                        if (InputValidator.validateEmailInput(this, emailEdit) &&
                                InputValidator.validateWelcomeWordInput(this, welcomeWordEdit) &&
                                InputValidator.validateWelcomeWordInput(this, welcomeWordEdit) &&
                                InputValidator.validateSafeQuestionInput(this, safeAskEdit) &&
                                InputValidator.validateSafeAnswerInput(this, safeAnswerEdit) &&
                                InputValidator.validateImageCodeInput(this, validateCodeEdit) &&
                                InputValidator.validateAgreementChecked(this,
                                        (CheckBox) findViewById(PluginLink.getIdupomp_lthj_checkBox_agreedeal()))) {
                            // The reply, type 8193, stores the typed user name on success and
                            // reopens login with autoLogin true.
                            final RegisterRequest registerMessage = new RegisterRequest(8193);

                            registerMessage.setHeadData(HeadData.createHeadData(
                                    "UserRegister.Req", AccountManagerActivity.this));
                            registerMessage.setLoginName(loginEdit.getText().toString());

                            registerMessage.setPassword(passwordEdit.getText().toString());

                            registerMessage.setMobileNumber(mobileNumEdit.getText().toString());

                            registerMessage.setMobileMac(mobileMacEdit.getText().toString());

                            registerMessage.setValidateCode(validateCodeEdit.getText().toString());

                            registerMessage.setEmail(emailEdit.getText().toString());

                            registerMessage.setWelcome(welcomeWordEdit.getText().toString());
                            registerMessage.setSafeQuestion(safeAskEdit.getText().toString());
                            registerMessage.setSafeAnswer(safeAnswerEdit.getText().toString());

                            NetMediator.getNetMediator().request(registerMessage,
                                    AccountManagerActivity.this, true, true);
                        }
                    }
                }
            } else if (view == this.changePasswordButton) {
                // Checks run nested in this order: old password, new password, complexity, then
                // match.
                if (InputValidator.validateOldPasswordInput(this, oldPasswordEdit)) {
                    if (InputValidator.validateNewPasswordInput(this, passwordEdit)) {
                        if (passwordEdit.getText().toString().matches("^(\\d+)|([A-Za-z]+)$")) {
                            PluginUtils.showMessageDialog(
                                    this,
                                    this.getString(PluginLink.getStringupomp_lthj_validatePassword_complex_prompt_kind()));
                        } else if (InputValidator.validatePasswordsMatch(this,
                                passwordEdit.getText().toString(),
                                confirmPasswordEdit.getText().toString())) {
                            // The reply, type 8196, rebuilds the account pages on success.
                            ChangePasswordRequest pwdMessage = new ChangePasswordRequest(8196);

                            pwdMessage
                                    .setHeadData(HeadData
                                            .createHeadData(
                                                    "UserUpdatePwd.Req",
                                                    AccountManagerActivity.this));
                            pwdMessage
                                    .setLoginName(AppState.getInstance().loginName.toString());

                            pwdMessage.setOldPassword(oldPasswordEdit.getText().toString());

                            pwdMessage.setNewPassword(passwordEdit.getText().toString());

                            // The phone number comes from AppState, while the SMS code comes from
                            // mobileMacEdit, which showChangePasswordPage finds.
                            pwdMessage
                                    .setMobileNumber(AppState.getInstance().mobileNumber.toString());

                            pwdMessage.setMobileMac(mobileMacEdit.getText().toString());
                            NetMediator.getNetMediator().request(pwdMessage,
                                    AccountManagerActivity.this, true, true);
                        }
                    }
                }
            } else if (view == this.changePhoneButton) {
                if (InputValidator.validatePasswordInput(this, passwordEdit)) {
                    // The old number must be exactly 11 characters: an empty field or a
                    // 10-character entry both show the old-number prompt. The new number in the
                    // next check follows the same rule with its own prompt.
                    if (TextUtils.isEmpty(oldPhoneEdit.getText().toString())
                            || oldPhoneEdit.getText().toString().length() != 11) {
                        PluginUtils
                                .showMessageDialog(
                                        this,
                                        this.getString(PluginLink.getStringupomp_lthj_validateOldMobileNum_Empty_prompt()));

                    } else if (TextUtils.isEmpty(mobileNumEdit.getText().toString())
                            || mobileNumEdit.getText().toString().length() != 11) {
                        PluginUtils.showMessageDialog(
                                this,
                                this.getString(PluginLink.getStringupomp_lthj_validateNewMobileNum_Empty_prompt()));

                    } else if (InputValidator.validateMobileMacInput(this, mobileMacEdit)) {

                        // The reply, type 8197, copies the new number from mobileNumEdit into
                        // AppState when it succeeds.
                        MobileNumUpdateRequest message = new MobileNumUpdateRequest(8197);

                        message
                                .setHeadData(HeadData
                                        .createHeadData(
                                                "UpdateMobileNumber.Req",
                                                AccountManagerActivity.this));
                        message
                                .setLoginName(AppState.getInstance().loginName.toString());

                        message.setPassword(passwordEdit.getText().toString());
                        message.setMobileNumber(oldPhoneEdit.getText().toString());
                        message.setNewMobileNumber(mobileNumEdit.getText().toString());

                        message.setMobileMac(mobileMacEdit.getText().toString());
                        NetMediator.getNetMediator().request(message,
                                AccountManagerActivity.this, true, true);
                    }

                }
            } else if (view == this.safeAskButton) {
                // The question list comes from the shared config; when it is null no dialog is
                // shown.
                final Vector safeAskVector = AppState.getInstance().config.getSecureQuestions();
                if (safeAskVector != null) {
                    // One extra slot holds the custom-answer item at index 0, and the configured
                    // questions shift by one: with 3 questions the array has 4 entries and
                    // question i sits at i + 1.
                    this.choiceItems = new String[safeAskVector.size() + 1];// 安全问题选择
                    this.choiceItems[0] = this.getString(PluginLink.getStringupomp_lthj_custom_answer_item());
                    for (int i = 0; i < safeAskVector.size(); i++) {
                        this.choiceItems[i + 1] = (String) safeAskVector.elementAt(i);
                    }
                    // Index 0, the custom-answer item, is preselected; the choice is handled by
                    // SafeAskChoiceListener.
                    new AlertDialog.Builder(this).setTitle(
                            this.getString(PluginLink.getStringupomp_lthj_safe_ask()))
                            .setSingleChoiceItems(this.choiceItems, 0, new SafeAskChoiceListener(this))
                            .show();
                }
            } else if (view == this.dealTextView) {
                // Opens UserProtocalActivity as a separate activity on top of this one.
                final Intent intent = new Intent();
                intent.setClass(this, UserProtocalActivity.class);
                this.startActivity(intent);
            } else if (view == this.titleChangePasswordButton) {
                this.showChangePasswordPage();
            } else if (view == titleChangePhoneButton) {
                this.showChangePhonePage();
            } else if (view == this.titleRegisterMessageButton) {
                this.showRegisterMessagePage();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // Runs after the try/catch, so the click is tracked even when a branch threw.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Called when a request fails. When the image-code spinner is still visible, the image slot
     * gets a gray background with no bitmap and the spinner is hidden, so the page does not stay
     * in a loading state.
     */
    @Override
    public void errorCallBack(String errorMessage) {
        PluginUtils.showMessageDialog(this, errorMessage);

        if (this.progressBar != null && this.progressBar.getVisibility() == View.VISIBLE) {
            checkWordImage.setVisibility(View.VISIBLE);
            checkWordImage
                    .setBackgroundResource(PluginLink.getDrawableupomp_lthj_gray());
            this.checkWordImage.setImageBitmap(null);
            this.progressBar.setVisibility(View.GONE);
        }
    }

    public void processRefreshConn() {
        // Only one task is created while aaTimerTask is set. It runs at once and then every 1000
        // ms on the Timer's own background thread, not the UI thread.
        if (this.aaTimerTask == null) {

            this.aaTimerTask = new RefreshTimerTask(this);
            final Timer timer = new Timer();
            timer.schedule(this.aaTimerTask, 0, 1000);

        }
    }

    /**
     * Handles every reply sent with this activity as listener. After the response-code checks,
     * messageType picks a branch that casts the message to the request class built for that type;
     * an unknown type is ignored.
     */
    @Override
    public void responseCallBack(BaseMessage message) {
        // TextUtils.isEmpty treats null as empty, so past this return respCode is non-null and
        // made only of digits.
        if (TextUtils.isEmpty(message.respCode)
                || !TextUtils.isDigitsOnly(message.respCode)) {
            NetMediator.getNetMediator().setProgressDialogMessage(
                    this.getString(PluginLink.getStringupomp_lthj_server_respond_error()));
            return;
        }

        // Any non-zero code first requests a fresh image code. Image-code replies (8201) are left
        // out, so a failed image fetch does not trigger another one from here.
        if (message.respCode != null) {
            if (message.messageType != 8201) {
                if (Integer.parseInt(message.respCode) != 0) {
                    this.resetValidateCode();
                }
            }
        }

        // Login reply. On code 0 AppState is filled from the reply before the account pages are
        // built, because showRegisterMessagePage reads those values.
        if (message.messageType == 8194) {
            final LoginMessage loginMessage = (LoginMessage) message;
            String loginCode = loginMessage.respCode;
            if (loginCode == null) {
                return;
            }
            final int code = Integer.parseInt(loginCode);
            Log.i(AppConfig.payPlugName, "code:" + code);
            if (code == 0) {
                PluginUtils
                        .isQuickPayEnabled(this, true);
                AppState.getInstance().loggedIn = true;
                // loginName and mobileNumber are shared buffers, so they are emptied with
                // setLength(0) and refilled rather than replaced.
                AppState.getInstance().loginName.setLength(0);
                AppState.getInstance().loginName
                        .append(loginMessage.getLoginName());
                AppState.getInstance().mobileNumber.setLength(0);
                AppState.getInstance().mobileNumber.append(loginMessage
                        .getMobileNumber());
                AppState.getInstance().welcomeWord = loginMessage
                        .getWelcome();
                AppState.getInstance().email = loginMessage
                        .getEmail();

                this.showAccountPage();
                this.showRegisterMessagePage();

                // After a login opened from registration, the progress dialog content is replaced
                // by a two-button view whose cancel and confirm listeners take over; otherwise the
                // dialog is simply closed.
                if (this.autoLoginPrompt) {
                    LayoutInflater factory = this.getLayoutInflater();
                    View dialogView = factory.inflate(
                            PluginLink.getLayoutupomp_lthj_common_progresstwobtn(), null);

                    TextView tipTV = (TextView) dialogView
                            .findViewById(PluginLink.getIdupomp_lthj_textview01());
                    tipTV.setText(this.getString(PluginLink.getStringupomp_lthj_loginsuccess_nopan()));
                    Button buttonCancel = (Button) dialogView
                            .findViewById(PluginLink.getIdupomp_lthj_button_cancel());
                    buttonCancel.setOnClickListener(new CancelLoginListener(this));
                    Button buttonOk = (Button) dialogView.findViewById(PluginLink.getIdupomp_lthj_button_ok());
                    buttonOk.setOnClickListener(new ConfirmLoginListener(this));
                    NetMediator.getNetMediator().setsetProgressDialogMessage(dialogView);

                } else {
                    NetMediator.getNetMediator().stopProgressDialog();
                }

            } else {
                // A failed login clears both text fields and shows the server description and the
                // code; for code 12 the text ends with ",错误码12".
                this.resetValidateCode();
                this.loginEdit.setText("");
                this.passwordEdit.setText("");
                NetMediator.getNetMediator().setProgressDialogMessage(
                        loginMessage.respDesc + ",错误码"
                                + code);
            }
        } else if (message.messageType == 8193) {
            // Register reply. Failure shows the failure prompt, the server description and the
            // code.
            final RegisterRequest registerMessage = (RegisterRequest) message;
            final int code = Integer.parseInt(registerMessage.respCode);
            if (code == 0) {
                PluginUtils
                        .isQuickPayEnabled(this, true);
                NetMediator.getNetMediator().setProgressDialogMessage(
                        this.getString(PluginLink.getStringupomp_lthj_registerSuccess()));

                // The typed name must be saved before setLoginActivity(true), whose clearView sets
                // loginEdit to null and which then prefills the new login page from
                // AppState.loginName.
                AppState.getInstance().loginName.setLength(0);
                AppState.getInstance().loginName
                        .append(this.loginEdit.getText().toString());

                this.setLoginActivity(true);

            } else {
                NetMediator.getNetMediator().setProgressDialogMessage(
                        this.getString(PluginLink.getStringupomp_lthj_registerLose())
                                + registerMessage.respDesc
                                + ",错误码为" + code);
            }

        } else if (message.messageType == 8222) {
            final CheckUserRequest checkReq = (CheckUserRequest) message;
            String changeCode = checkReq.respCode;
            if (changeCode == null) {
                return;
            }
            final int code = Integer.parseInt(changeCode);
            if (code == 0) {
                // Only code 0 reaches these: check type "0", "1" and anything else select three
                // different prompts.
                if ("0".equals(checkReq.getCheckType())) {
                    NetMediator.getNetMediator().setProgressDialogMessage(
                            this.getString(PluginLink.getStringupomp_lthj_checkUserSuccess()));

                } else if ("1".equals(checkReq.getCheckType())) {
                    NetMediator.getNetMediator().setProgressDialogMessage(
                            this.getString(PluginLink.getStringupomp_lthj_checkUserDuplication()));
                } else {
                    NetMediator.getNetMediator().setProgressDialogMessage(
                            this.getString(PluginLink.getStringupomp_lthj_checkUserNotFind()));

                }

            } else {
                NetMediator.getNetMediator().setProgressDialogMessage(
                        this.getString(PluginLink.getStringupomp_lthj_checkUserLose())
                                + checkReq.respDesc + ",错误码为" + code);
            }
        }

        else if (message.messageType == 8195) {
            // Reset reply: success shows a prompt and goes back to the login page without
            // prefilling.
            int changeCode = Integer.parseInt(((ResetPasswordRequest) message).respCode);
            if (changeCode == 0) {
                NetMediator.getNetMediator().setProgressDialogMessage(
                        this.getString(PluginLink.getStringupomp_lthj_RetrievePasswordSuccess()));
                this.setLoginActivity(false);
            } else {
                NetMediator.getNetMediator().setProgressDialogMessage(
                        this.getString(PluginLink.getStringupomp_lthj_RetrievePasswordLose()) + "错误码为："
                                + changeCode);
            }
        }

        else if (message.messageType == 8196) {

            // Password change reply: success rebuilds the account information page, failure keeps
            // the form as typed.
            ChangePasswordRequest changePwdMessage = (ChangePasswordRequest) message;
            final int code = Integer.parseInt(changePwdMessage.respCode);
            if (code == 0) {
                NetMediator.getNetMediator().setProgressDialogMessage(
                        this.getString(PluginLink.getStringupomp_lthj_changePasswordSuccess()));

                this.showAccountPage();
                this.showRegisterMessagePage();

            } else {
                NetMediator.getNetMediator().setProgressDialogMessage(
                        this.getString(PluginLink.getStringupomp_lthj_changePasswordLose())
                                + changePwdMessage.respDesc + ",错误码为" + code);
            }
        } else if (message.messageType == 8197) {
            // Phone change reply.
            final MobileNumUpdateRequest mobileMessage = (MobileNumUpdateRequest) message;
            String resultCode = mobileMessage.respCode;
            if (resultCode == null) {
                return;
            }
            final int changeCode = Integer.parseInt(resultCode);
            if (changeCode == 0) {
                // mobileNumEdit must be read before showAccountPage, whose clearView sets it to
                // null.
                AppState.getInstance().mobileNumber.setLength(0);
                AppState.getInstance().mobileNumber.append(mobileNumEdit.getText()
                        .toString());
                NetMediator.getNetMediator().setProgressDialogMessage(
                        this.getString(PluginLink.getStringupomp_lthj_changeMobileSuccess()));

                this.showAccountPage();
                this.showRegisterMessagePage();

            } else {
                NetMediator.getNetMediator().setProgressDialogMessage(
                        this.getString(PluginLink.getStringupomp_lthj_changeMobileLose())
                                + mobileMessage.respDesc + ",错误码为" + changeCode);
            }
        } else if (message.messageType == 8201) {
            // Image-code reply: success builds the image address and starts loading it; failure
            // shows the gray placeholder.
            final ImageCheckCodeRequest imageMessage = (ImageCheckCodeRequest) message;
            if (imageMessage.respCode == null) {
                return;
            }
            int code = Integer.parseInt(imageMessage.respCode);
            Log.i(AppConfig.payPlugName, "code:" + code);
            if (code == 0) {
                StringBuffer loginImgUrl = new StringBuffer();
                int pos = AppConfig.gatewayUrl.indexOf("/", 7);
                loginImgUrl
                        .append(AppConfig.gatewayUrl.subSequence(0, pos + 1))
                        .append(imageMessage.getValidateCodeUrl())
                        .append("?sessionId=")
                        .append(NetResponse.sessionId);

                // The built address is handed to AvatarLoader together with this activity; nothing
                // here waits for the image.
                final AvatarLoader avatarLoader = new AvatarLoader(
                        AccountManagerActivity.this, loginImgUrl.toString());
                avatarLoader.start();
            } else {
                // Same placeholder handling as errorCallBack, but without the visibility check on
                // the spinner.
                NetMediator.getNetMediator()
                        .setProgressDialogMessage(
                                this.getString(PluginLink.getStringupomp_lthj_getMaclose())
                                        + imageMessage.respDesc
                                        + ",错误码为" + code);
                this.checkWordImage.setVisibility(View.VISIBLE);
                this.checkWordImage
                        .setBackgroundResource(PluginLink.getDrawableupomp_lthj_gray());
                this.checkWordImage.setImageBitmap(null);
                this.progressBar.setVisibility(View.GONE);
            }
        } else if (message.messageType == 8200) {
            // SMS code reply. The progress dialog is closed first and the result is reported by a
            // centred toast either way.
            MobileMacRequest messageCodeResponse = (MobileMacRequest) message;
            int code = Integer.parseInt(messageCodeResponse.respCode);

            NetMediator.getNetMediator().stopProgressDialog();
            Toast toast = null;

            if (code == 0) {
                toast = Toast.makeText(this,
                        this.getString(PluginLink.getStringupomp_lthj_sendMessageSuccess()), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // On success the returned MAC code replaces the whole content of the shared
                // macCodeBuffer, and processRefreshConn starts the once-per-second task.
                AppState.getInstance().macCodeBuffer.delete(0, AppState.getInstance().macCodeBuffer.length());
                AppState.getInstance().macCodeBuffer.append(messageCodeResponse.getMacCode());
                this.processRefreshConn();
            } else {
                toast = Toast.makeText(this,
                        this.getString(PluginLink.getStringupomp_lthj_sendMessageLose()) + messageCodeResponse.respDesc
                                + ",错误码为：", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            // The SMS spinner is hidden on success and failure alike.
            mobileMacProgress.setVisibility(View.GONE);
        } else if (message.messageType == 8221) {
            // Secure question reply.
            SecureQuestionData messageSecureQuestionData = (SecureQuestionData) message;
            int code = Integer
                    .parseInt(messageSecureQuestionData.respCode);
            if (code == 0) {
                AppState.getInstance().loginName.setLength(0);
                AppState.getInstance().loginName.append(messageSecureQuestionData.getLoginName());
                // The reply's user name, the typed image code and the question are saved before
                // showPasswordResetPage replaces the layout, because that page shows safeQuestion
                // and the reset request reads AppState.loginName.
                this.validateCodeInput = this.validateCodeEdit.getText().toString();
                this.safeQuestion = messageSecureQuestionData.getSecureQuestion();

                this.showPasswordResetPage();

                NetMediator.getNetMediator().stopProgressDialog();

            } else {
                NetMediator.getNetMediator().setProgressDialogMessage(
                        this.getString(PluginLink.getStringupomp_lthj_getSafeQuestionlose())
                                + messageSecureQuestionData.respDesc + ",错误码为：" + code);
            }
        }

    }

    /**
     * Sets the pre-login shell and its container without adding a page; onCreate calls it before
     * setRegisterActivity, which needs inflater and contentLayout.
     */
    private void initBeforeLogin() {
        this.setContentView(PluginLink.getLayoutupomp_lthj_beforelogin());
        this.inflater = LayoutInflater.from(this);
        this.contentLayout = (LinearLayout) this.findViewById(PluginLink.getIdupomp_lthj_logincontent());
    }

    /**
     * Builds the reset page (pageState 5): the secure question, the answer, a new password and its
     * confirmation, plus reset and cancel buttons. It reuses the container of the current shell.
     */
    private void showPasswordResetPage() {
        this.clearView();
        final LinearLayout loginLayout = (LinearLayout) this.inflater.inflate(
                PluginLink.getLayoutupomp_lthj_passwordreset(), null);
        this.contentLayout.removeAllViews();
        this.contentLayout.addView(loginLayout);
        this.pageState = 5;
        this.safeQuestionText2 = (TextView) this
                .findViewById(PluginLink.getIdupomp_lthj_textview_safe_ask_message());
        // safeQuestion must already be set; the secure-question reply sets it just before calling
        // this method.
        this.safeQuestionText2.setText(this.safeQuestion);
        this.safeAnswerEdit = (EditText) this.findViewById(PluginLink.getIdupomp_lthj_edit_safe_answer());
        this.safeAnswerEdit.setBackgroundDrawable(null);
        this.passwordEdit = (EditText) this.findViewById(PluginLink.getIdupomp_lthj_password_edittext());
        this.passwordEdit.setTag(PluginLink.getStringupomp_lthj_new_password());
        this.passwordEdit.setBackgroundDrawable(null);
        final FocusTouchListener focusTouchListener = new FocusTouchListener(1);
        this.passwordEdit.setOnTouchListener(focusTouchListener);
        this.passwordEdit.setOnFocusChangeListener(focusTouchListener);

        this.confirmPasswordEdit = (EditText) this
                .findViewById(PluginLink.getIdupomp_lthj_password_edittext_rewrite());
        this.confirmPasswordEdit.setTag(PluginLink.getStringupomp_lthj_verify_new_password());
        this.confirmPasswordEdit.setBackgroundDrawable(null);
        final FocusTouchListener focusTouchListener2 = new FocusTouchListener(1);
        this.confirmPasswordEdit.setOnTouchListener(focusTouchListener2);
        this.confirmPasswordEdit.setOnFocusChangeListener(focusTouchListener2);
        this.resetPasswordButton = (Button) this.findViewById(PluginLink.getIdupomp_lthj_resetpassword_button());
        this.resetPasswordButton.setOnClickListener(this);

        this.cancelButton = (Button) this.findViewById(PluginLink.getIdupomp_lthj_button_cancel());
        this.cancelButton.setOnClickListener(this);
        IndexActivity.instance.maintitle.setVisibility(View.GONE);
        IndexActivity.instance.mainbackbutton.setVisibility(View.VISIBLE);
        IndexActivity.instance.mainbackbutton.setText(this
                .getString(PluginLink.getStringupomp_lthj_back()));
        // pageId 12 matches what onResume sets for pageState 5.
        IndexActivity.instance.pageId = 12;
    }

    /**
     * Builds the account information page (pageState 1) from AppState: welcome word, login name,
     * masked phone number and email, plus buttons to the change-password and change-phone pages.
     * It expects the container set by showAccountPage.
     */
    private void showRegisterMessagePage() {
        this.clearView();

        final LinearLayout loginLayout = (LinearLayout) this.inflater.inflate(
                PluginLink.getLayoutupomp_lthj_registermessage(), null);
        this.contentLayout.removeAllViews();
        this.contentLayout.addView(loginLayout);
        this.pageState = 1;
        final TextView welcomeTextView = (TextView) this.findViewById(PluginLink.getIdupomp_lthj_wecome_textview());
        String welcomeColor = this.getString(PluginLink.getStringupomp_lthj_wecome_color());

        // The welcome word is wrapped in a font tag whose color comes from a string resource, and
        // Html.fromHtml turns it into styled text.
        welcomeTextView.setText(Html.fromHtml("<font color=\"" + welcomeColor + "\">"
                + this.getString(PluginLink.getStringupomp_lthj_welcome_word()) + "："
                + AppState.getInstance().welcomeWord + "</font>"));

        this.titleChangePasswordButton = (Button) this
                .findViewById(PluginLink.getIdupomp_lthj_button_titlechangpassword());
        this.titleChangePasswordButton.setOnClickListener(this);
        this.titleChangePhoneButton = (Button) this
                .findViewById(PluginLink.getIdupomp_lthj_button_titlechangephonenum());
        this.titleChangePhoneButton.setOnClickListener(this);
        final TextView loginName = (TextView) this
                .findViewById(PluginLink.getIdupomp_lthj_register_name_textview());
        loginName.setText(AppState.getInstance().loginName);

        final TextView userName = (TextView) this
                .findViewById(PluginLink.getIdupomp_lthj_phonenum_textview());
        // The number is shown through PluginUtils.maskPhoneNumber rather than in full.
        userName.setText(PluginUtils.maskPhoneNumber(AppState.getInstance().mobileNumber.toString()));

        final TextView emailTextView = (TextView) this
                .findViewById(PluginLink.getIdupomp_lthj_email_textview());
        emailTextView.setText(AppState.getInstance().email);
        IndexActivity.instance.maintitle.setVisibility(View.GONE);
        IndexActivity.instance.mainbackbutton.setVisibility(View.VISIBLE);
        IndexActivity.instance.mainbackbutton.setText(this
                .getString(PluginLink.getStringupomp_lthj_exit_login()));
        IndexActivity.instance.pageId = 11;

    }

    /**
     * Builds the change-password page (pageState 2). The request built from it in onClick needs
     * mobileMacEdit, found here; the SMS code itself is requested through the ChangePhoneListener
     * on sendCodeButton.
     */
    private void showChangePasswordPage() {
        this.clearView();
        final LinearLayout loginLayout = (LinearLayout) this.inflater.inflate(
                PluginLink.getLayoutupomp_lthj_changepassword(), null);
        this.contentLayout.removeAllViews();
        this.contentLayout.addView(loginLayout);
        // pageState 2 makes onResume show the change-password title with the back button hidden.
        this.pageState = 2;
        final TextView welcomeTextView = (TextView) this.findViewById(PluginLink.getIdupomp_lthj_wecome_textview());
        String welcomeColor = this.getString(PluginLink.getStringupomp_lthj_wecome_color());

        welcomeTextView.setText(Html.fromHtml("<font color=\"" + welcomeColor + "\">"
                + this.getString(PluginLink.getStringupomp_lthj_welcome_word()) + "："
                + AppState.getInstance().welcomeWord + "</font>"));

        this.titleRegisterMessageButton = (Button) this
                .findViewById(PluginLink.getIdupomp_lthj_button_titleregistermessage());
        this.titleRegisterMessageButton.setOnClickListener(this);
        this.oldPasswordEdit = (EditText) this
                .findViewById(PluginLink.getIdupomp_lthj_oldpassword_edittext());
        this.oldPasswordEdit.setTag(PluginLink.getStringupomp_lthj_old_password());
        final FocusTouchListener oldPasswordFocusTouchListener = new FocusTouchListener(1);
        this.oldPasswordEdit.setOnTouchListener(oldPasswordFocusTouchListener);
        this.oldPasswordEdit.setOnFocusChangeListener(oldPasswordFocusTouchListener);
        this.oldPasswordEdit.setBackgroundDrawable(null);

        this.passwordEdit = (EditText) this.findViewById(PluginLink.getIdupomp_lthj_password_edittext());
        this.passwordEdit.setTag(PluginLink.getStringupomp_lthj_new_password());
        final FocusTouchListener newPasswordFocusTouchListener = new FocusTouchListener(1);
        this.passwordEdit.setOnTouchListener(newPasswordFocusTouchListener);
        this.passwordEdit.setOnFocusChangeListener(newPasswordFocusTouchListener);

        this.passwordEdit.setBackgroundDrawable(null);

        this.confirmPasswordEdit = (EditText) this
                .findViewById(PluginLink.getIdupomp_lthj_password_edittext_rewrite());
        this.confirmPasswordEdit.setTag(PluginLink.getStringupomp_lthj_verify_new_password());
        final FocusTouchListener focusTouchListener = new FocusTouchListener(1);
        this.confirmPasswordEdit.setOnTouchListener(focusTouchListener);
        this.confirmPasswordEdit.setOnFocusChangeListener(focusTouchListener);
        this.confirmPasswordEdit.setBackgroundDrawable(null);

        this.changePasswordButton = (Button) this
                .findViewById(PluginLink.getIdupomp_lthj_changepassword_button());
        this.changePasswordButton.setOnClickListener(this);
        final TextView userName = (TextView) this
                .findViewById(PluginLink.getIdupomp_lthj_phonenum_textview());
        // Same masked number as on the account information page.
        userName.setText(PluginUtils.maskPhoneNumber(AppState.getInstance().mobileNumber.toString()));
        this.mobileMacEdit = (EditText) this.findViewById(PluginLink.getIdupomp_lthj_mobileMacEditText());
        this.mobileMacEdit.setTag(PluginLink.getStringupomp_lthj_message_checknum());
        this.mobileMacEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        this.mobileMacEdit.setBackgroundDrawable(null);
        this.mobileMacEdit.setOnFocusChangeListener(new MacFocusListener(this));
        this.sendCodeButton = (Button) this.findViewById(PluginLink.getIdupomp_lthj_mobileMacButton());
        this.sendCodeButton.setBackgroundDrawable(null);
        this.mobileMacProgress = (ProgressBar) this
                .findViewById(PluginLink.getIdupomp_lthj_progressMobileMac());
        this.sendCodeButton.setOnClickListener(new ChangePhoneListener(this));
        IndexActivity.instance.maintitle.setVisibility(View.VISIBLE);
        IndexActivity.instance.mainbackbutton.setVisibility(View.GONE);
        IndexActivity.instance.maintitle.setText(this
                .getString(PluginLink.getStringupomp_lthj_change_password()));
    }

    /**
     * Builds the change-phone page (pageState 3): password, old number, new number and SMS code,
     * with send-code clicks going to ChangePhoneSendListener.
     */
    private void showChangePhonePage() {
        this.clearView();

        final LinearLayout phoneLayout = (LinearLayout) this.inflater.inflate(
                PluginLink.getLayoutupomp_lthj_changephonenum(), null);
        this.contentLayout.removeAllViews();
        this.contentLayout.addView(phoneLayout);
        this.pageState = 3;
        final TextView welcomeTextView = (TextView) this.findViewById(PluginLink.getIdupomp_lthj_wecome_textview());
        String welcomeColor = this.getString(PluginLink.getStringupomp_lthj_wecome_color());

        welcomeTextView.setText(Html.fromHtml("<font color=\"" + welcomeColor + "\">"
                + this.getString(PluginLink.getStringupomp_lthj_welcome_word()) + "："
                + AppState.getInstance().welcomeWord + "</font>"));

        this.titleRegisterMessageButton = (Button) this
                .findViewById(PluginLink.getIdupomp_lthj_button_titleregistermessage());
        this.titleRegisterMessageButton.setOnClickListener(this);
        final TextView loginName = (TextView) this
                .findViewById(PluginLink.getIdupomp_lthj_register_name_textview());
        loginName.setText(AppState.getInstance().loginName);

        this.passwordEdit = (EditText) this.findViewById(PluginLink.getIdupomp_lthj_password_edittext());
        this.passwordEdit.setTag(PluginLink.getStringupomp_lthj_register_password());
        this.passwordEdit.setBackgroundDrawable(null);
        final FocusTouchListener focusTouchListener = new FocusTouchListener(1);
        passwordEdit.setOnTouchListener(focusTouchListener);
        passwordEdit.setOnFocusChangeListener(focusTouchListener);

        final TextView userName = (TextView) this
                .findViewById(PluginLink.getIdupomp_lthj_phonenum_textview());
        userName.setText(PluginUtils.maskPhoneNumber(AppState.getInstance().mobileNumber.toString()));

        this.oldPhoneEdit = (EditText) this
                .findViewById(PluginLink.getIdupomp_lthj_oldphonenum_edittext());
        this.oldPhoneEdit.setTag(PluginLink.getStringupomp_lthj_oldphonenum());
        this.oldPhoneEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        this.oldPhoneEdit.setBackgroundDrawable(null);
        // The new number is kept in the mobileNumEdit field so the 8197 success branch can read
        // it.
        this.mobileNumEdit = (EditText) this
                .findViewById(PluginLink.getIdupomp_lthj_newphonenum_edittext());
        this.mobileNumEdit.setTag(PluginLink.getStringupomp_lthj_newphonenum());
        this.mobileNumEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        this.mobileNumEdit.setBackgroundDrawable(null);
        this.mobileMacEdit = (EditText) this.findViewById(PluginLink.getIdupomp_lthj_mobileMacEditText());
        this.mobileMacEdit.setTag(PluginLink.getStringupomp_lthj_message_checknum());
        this.mobileMacEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        this.mobileMacEdit.setBackgroundDrawable(null);
        this.sendCodeButton = (Button) this.findViewById(PluginLink.getIdupomp_lthj_mobileMacButton());
        this.mobileMacProgress = (ProgressBar) this
                .findViewById(PluginLink.getIdupomp_lthj_progressMobileMac());
        this.sendCodeButton.setOnClickListener(new ChangePhoneSendListener(this));
        this.sendCodeButton.setBackgroundDrawable(null);

        this.changePhoneButton = (Button) this
                .findViewById(PluginLink.getIdupomp_lthj_changephonenum_button());
        this.changePhoneButton.setOnClickListener(this);
        IndexActivity.instance.maintitle.setVisibility(View.VISIBLE);
        IndexActivity.instance.mainbackbutton.setVisibility(View.GONE);
        IndexActivity.instance.maintitle.setText(this
                .getString(PluginLink.getStringupomp_lthj_changephonenum()));
    }

    /**
     * Hides the current image and empties the typed code before requesting a new one, so the old
     * picture and an answer for it are not left on screen. The null checks cover states where
     * those views were never found.
     */
    private void resetValidateCode() {
        if (this.checkWordImage != null) {
            this.checkWordImage.setVisibility(View.GONE);
        }
        if (this.validateCodeEdit != null) {
            this.validateCodeEdit.setText("");
        }
        PluginUtils.requestVerifyCode(this, progressBar);
    }
}
