/*
 * Runs the whole checkout flow inside one activity by swapping layouts instead of starting new
 * activities. A byte `pageState` records the current screen. Each show method clears the previous
 * widgets through `clearView`, inflates a layout into `payContentLayout` (or replaces the whole
 * content view), rebinds the fields to the new widgets and sets `pageState`. `onClick` validates
 * input, builds request messages and passes them to `NetMediator` with this activity as the
 * listener. `responseCallBack` then dispatches on `messageType` to decide the next screen. Order,
 * merchant and login data are shared through the `AppState` singleton, and static accessors at the
 * end expose private fields to helper listener, handler and task classes.
 */
package com.unionpay.upomp.lthj.plugin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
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
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.unionpay.upomp.lthj.link.PluginLink;
import com.unionpay.upomp.lthj.plugin.model.GetBundleBankCardList;
import com.unionpay.upomp.lthj.plugin.model.HeadData;
import com.unionpay.upomp.lthj.plugin.model.PanBank;
import com.unionpay.upomp.lthj.plugin.model.SmsCodeVerfiyData;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.BalanceQueryRequest;
import unnamed.BankCardInfoRequest;
import unnamed.BankListRequest;
import unnamed.BaseMessage;
import unnamed.PanBankBindListRequest;
import unnamed.CardNumberTextWatcher;
import unnamed.CommonPayNextListener;
import unnamed.CommonPayRequest;
import unnamed.ConfirmPasswordFocusListener;
import unnamed.EmailFocusListener;
import unnamed.ExitResultListener;
import unnamed.FocusTouchListener;
import unnamed.ImageCheckCodeRequest;
import unnamed.ImageDownloadThread;
import unnamed.InputValidator;
import unnamed.LoginNameFocusListener;
import unnamed.MobileMacClickListener;
import unnamed.MobileNumberFocusListener;
import unnamed.NetResponse;
import unnamed.NoBindCardSubmitListener;
import unnamed.NoCardConfirmListener;
import unnamed.NumberStore;
import unnamed.OrderQueryRequest;
import unnamed.OtherPayNextListener;
import unnamed.PanInputTouchListener;
import unnamed.PanKeyHolder;
import unnamed.TradePasswordFocusListener;
import unnamed.PayResultResponse;
import unnamed.PinTag;
import unnamed.PluginUtils;
import unnamed.QuickRegDialogListener;
import unnamed.QuickRegFailListener;
import unnamed.QuickRegisterData;
import unnamed.RegisterPasswordFocusListener;
import unnamed.RetryPayListener;
import unnamed.SafeAskFocusListener;
import unnamed.SafeSettingCheckListener;
import unnamed.MobileMacRequest;
import unnamed.SmsCountdownHandler;
import unnamed.StoredNumber;
import unnamed.TradeAnimationListener;
import unnamed.TradeFocusListener;
import unnamed.TradeMacCountdownTask;
import unnamed.TradeManagerBitmapHandler;
import unnamed.TradeManagerCodeFocusListener;
import unnamed.TradeMobileMacFocusListener;
import unnamed.TradeMobileSubmitListener;
import unnamed.TradeSwipeTouchListener;
import unnamed.TradeTouchListener;
import unnamed.TradeTypeDialogListener;
import unnamed.LoginMessage;
import unnamed.UserProtocolClickListener;

/**
 * Acts as the click listener for every view bound with `setOnClickListener(this)` and as the
 * `UIResponseListener` that receives the reply or error of each network request it sends.
 */
public class TradeManagerActivity extends Activity implements View.OnClickListener, UIResponseListener
{
	
	/**
	 * Holds the most recently created instance, assigned in `onCreate` and never cleared here. The
	 * order-info dialog call in `onClick` reaches the activity through it.
	 */
	public static TradeManagerActivity instance;
	
	private LayoutInflater layoutInflater;
	
	/**
	 * Index into `bankCardList` of the card used for a quick payment. The bind-list reply sets it
	 * to the entry flagged as default, `clearView` resets it to 0, and `submitPayRequest` compares
	 * it with the list size before reading the entry.
	 */
	public int bankIndex;
	
	private TextView tradeInfoTextView;
	
	private Button tradeOkButton;
	
	private Button tradeCancelButton;
	
	/**
	 * Shows the default bound card as bank name, card-type word and last four digits, filled by
	 * the bind-list reply handler. It is public, and `clearView` empties it and nulls the
	 * reference.
	 */
	public TextView defaultBankTextView;
	
	private EditText panNumEditText;
	
	private EditText pinEditText;
	
	private Button bankInfoButton;
	
	private Button commonPayButton;
	
	private Button quickPayButton;
	
	private Button saveCardPayButton;
	
	/**
	 * Two prompt texts, the date prompt at index 0 and the CVN2 prompt at index 1.
	 * `showPayConfirm` builds them and they are read through `getPrompts` together with
	 * `promptIndex`.
	 */
	private String[] prompts;
	
	private LinearLayout payContentLayout;
	
	private ImageView checkWordImageView;
	
	private ProgressBar progressBar;
	
	private EditText validateCodeEditText;
	
	private EditText mobileNumEditText;
	
	/**
	 * Plain phone number from the common-pay phone step. Filled when `smsConfirmButton` is
	 * clicked, read by `showPayConfirm`, `submitPayRequest` and `showQuickRegister`, and emptied
	 * at the end of `showQuickRegisterResult`.
	 */
	private StringBuffer mobileNumberBuffer = new StringBuffer();
	
	/**
	 * Card number from the common-pay form with spaces removed, set when `bankInfoButton` is
	 * clicked. It is a plain buffer rather than a view, so `clearView` leaves it intact for the
	 * phone, confirm and register steps that show or send it.
	 */
	private StringBuffer panNumberBuffer = new StringBuffer();
	
	public TextView phonenum_textview;
	
	/**
	 * Card type from the bank-info reply. `"01"` selects the PIN path and `"00"` the expiry and
	 * CVN2 path in `showPayConfirm` and the register request. In `submitPayRequest`, any value
	 * other than `"00"` takes the PIN path.
	 */
	private String cardType;
	
	/**
	 * Bank name from the same bank-info reply, placed before the card type on the card description
	 * line.
	 */
	private String bankName;
	
	private Button nextButton;
	
	private Button smsConfirmButton;
	
	private Button payConfirmButton;
	
	private EditText mobileMacEditText;
	
	private Button quickPayOkButton;
	
	private View otherBankButton;
	
	private EditText monthEditText;
	
	private EditText yearEditText;
	
	private EditText cvn2EditText;
	
	private ImageButton panTipButton;
	
	private ImageButton cardUseDateTipButton;
	
	private ImageButton cvn2TipButton;
	
	private Button cardPayOkButton;
	
	private Spinner bankSpinner;
	
	private EditText loginEditText;
	
	private EditText passwordEditText;
	
	private EditText passwordRewriteEditText;
	
	private EditText emailEditText;
	
	private EditText welcomeWordEditText;
	
	private EditText safeAskEditText;
	
	private EditText safeAnswerEditText;
	
	private Button spinnerAskButton;
	
	private Button registerOkButton;
	
	private Button registerMessageButton;
	
	private Button forgetPasswordButton;
	
	private EditText panCopyEditText;
	
	/**
	 * Bank entries collected from a bank-list reply while `payType` is `"3"`. The reply handler
	 * creates it on first use, and `clearView` empties it and nulls it.
	 */
	private Vector savedCardList;
	// 用于存储绑定的用户信用卡信息，元素类型PanBank，用于商户传入信用卡支付
	private Vector creditCardList;
	// 用于存储绑定的用户借记卡信息，元素类型PanBank，用于商户传入借记卡支付
	private Vector commonPanList;
	// 用于存储用户绑定的全部卡信息，元素类型GetBundleBankCardList，用于快捷支付
	private Vector bankCardList;
	
	/**
	 * Tag for the PIN field on the pay-confirm screen. It is created when `bankInfoButton` is
	 * clicked and holds a detached copy of the card number field, so `showPayConfirm` relies on
	 * that click having happened first.
	 */
	private PinTag panInfoTag;
	
	/**
	 * Created with this activity when the object is built and exposed through `getMessageHandler`;
	 * nothing in this class posts to it directly.
	 */
	private Handler messageHandler = new SmsCountdownHandler(this);
	
	/**
	 * Written as 0 just before the login request and through `setLoginMode`; this class never
	 * reads it.
	 */
	private byte loginMode;
	
	private TableRow pinTableRow;
	
	private TableRow cardUseTableRow;
	
	/**
	 * Text returned with a successful SMS-code reply and shown on the pay-confirm screen.
	 */
	private String secureInfo;
	
	private Button cancelButton;
	
	// 0-tradeMain 1-commonPay 2-quickPayLogin 3-saveCardPay 4-commonPayPhone
	// 5-quickPayConfirm 6-quickPayNoCard 7-quickPayNoCardConfirm 8-tradeResult 9-payConfirm
	private byte pageState;
	
	private RadioButton quickPayRadio;
	
	private RadioButton commonPayRadio;
	
	private RadioButton saveCardPayRadio;
	
	/**
	 * Tab strip above the payment content. It is made visible on the common-pay form and hidden on
	 * the phone and confirm steps, which do not offer tab switching.
	 */
	private View buttonsTabLayout;
	
	private ProgressBar mobileMacProgressBar;
	
	/**
	 * Created once per activity and handed to helper classes through `getRefreshHandler`.
	 */
	private Handler refreshHandler = new TradeManagerBitmapHandler(this);
	
	/**
	 * Login password as encrypted by the native helper when `nextButton` sends the login. It is
	 * kept so `submitPayRequest` can send the same encrypted value with a quick payment.
	 */
	private byte[] encryptedPassword;
	
	private EditText loginEdit;
	
	private EditText passwordEdit;
	
	private Button mobileMacButton;
	
	private EditText saveCardPanEditText;
	
	private EditText saveCardPinEditText;
	
	private TextView cvn2PromptTextView;
	
	private TableRow cvn2TableRow;
	
	/**
	 * `"1"` common pay, `"2"` quick pay, `"3"` saved-card pay, set by `showCommonPay`,
	 * `showQuickPay` and `showSaveCardPay`. `refreshPayView`, `submitPayRequest`, the bank-list
	 * handler and `showTradeResult` branch on it, so it must be set before any of them runs.
	 */
	private String payType;
	
	/**
	 * Read once in `onCreate`. When true, the quick-pay radio starts checked on the main screen;
	 * otherwise the common-pay radio does.
	 */
	private boolean preferQuickPay;
	
	/**
	 * SMS code the user typed, stored once `smsConfirmButton` passes validation and sent later in
	 * the common-pay request.
	 */
	private String smsCode;
	
	/**
	 * Items for the security-question dialog: index 0 is the custom-answer item and indexes 1 to n
	 * are the configured questions, so three questions give four entries.
	 */
	private String[] customAnswers;
	
	private RadioGroup payTypeRadioGroup;
	
	private View cvn2Line;
	
	/**
	 * Position in `prompts`, reset to 0 each time `showPayConfirm` builds its screen and moved
	 * through the static accessors.
	 */
	private int promptIndex;
	
	/**
	 * Moves a view in from the right edge (from screen width to 0). `slideOutAnimation` moves it
	 * out to the left (from 0 to minus the width) and carries the animation listener.
	 */
	private Animation slideInAnimation;
	
	private Animation slideOutAnimation;
	
	/**
	 * Horizontal touch position, stored and read only through the static accessors.
	 */
	private float touchDownX;
	
	/**
	 * Holder for the expiry month entered through the touch listener (`yearCipher` below holds the
	 * year). Both are created lazily in `showPayConfirm` and not reset by `clearView`, so a second
	 * visit reuses the same objects. `submitPayRequest` decrypts their data and joins month and
	 * year.
	 */
	private PanKeyHolder monthCipher = null;
	
	private PanKeyHolder yearCipher = null;

	/**
	 * Countdown task started by `processRefreshConn`; while it is non-null no second timer is
	 * scheduled.
	 */
	public TimerTask aaTimerTask;

	/**
	 * Starts at 60 and is public. This class never reads or changes it.
	 */
	public int countdownSeconds = 60;

	/**
	 * Stores the instance, reads the quick-pay preference by calling the helper with `false`, and
	 * shows the order summary. Titles are written to `IndexActivity.instance`, so that activity
	 * must already exist.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		instance = this;
		layoutInflater = LayoutInflater.from(this);
		preferQuickPay = PluginUtils.isQuickPayEnabled(this,
				false);
		showTradeMain();
	}

	/**
	 * On sub-screens (`pageState` above 0, except the result screen 8), back steps one level
	 * through `goBack`; on the main and result screens it asks whether to quit. Every key returns
	 * `false`, so the event is reported as not handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (pageState > 0 && pageState != 8) {
				goBack();
			} else {
				PluginUtils.showQuitConfirm(this);
			}
		}
		return false;
	}

	/**
	 * Returns `false` without calling the superclass, so key-up events are never consumed here.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// On the three quick-pay screens, a set `needRefreshCardList` flag is cleared before the
		// bind-list request is sent, so one flag produces one refresh. The reply, handled as type
		// 8207, rebuilds the screen.
		if ((pageState == 5 || pageState == 6 || pageState == 7)
				&& AppState.getInstance().needRefreshCardList) {
			AppState.getInstance().needRefreshCardList = false;
			final PanBankBindListRequest bankListRequest  = PluginUtils
					.buildPanBankBindRequest(AppState.getInstance().loginName.toString());
			try {
				NetMediator.getNetMediator().request(bankListRequest,
						this, true, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Restores the header title for the current screen. State 9 falls to `default` and returns
		// early, so on the pay-confirm screen neither the title nor the back-button and title
		// visibility are touched.
		switch (pageState) {
		case 0:
			IndexActivity.instance.maintitle.setText(getString(PluginLink
					.getStringupomp_lthj_trade_title()));
			break;
		case 1:
			IndexActivity.instance.maintitle.setText(getString(PluginLink
					.getStringupomp_lthj_common_pay_title()));
			break;
		case 2:
			IndexActivity.instance.maintitle.setText(getString(PluginLink
					.getStringupomp_lthj_quick_pay_title()));
			break;
		case 3:
			IndexActivity.instance.maintitle.setText(getString(PluginLink
					.getStringupomp_lthj_saveCard_pay_title()));
			break;
		case 4:
			IndexActivity.instance.maintitle.setText(getString(PluginLink
					.getStringupomp_lthj_common_pay_title()));
			break;
		case 5:
			IndexActivity.instance.maintitle.setText(getString(PluginLink
					.getStringupomp_lthj_quick_pay_title()));
			break;
		case 6:
			IndexActivity.instance.maintitle.setText(getString(PluginLink
					.getStringupomp_lthj_quick_pay_title()));
			break;
		case 7:
			IndexActivity.instance.maintitle.setText(getString(PluginLink
					.getStringupomp_lthj_quick_pay_title()));
			break;
		case 8:
			IndexActivity.instance.maintitle.setText(getString(PluginLink
					.getStringupomp_lthj_trade_result()));
			break;
		default:
			return;
		}
		IndexActivity.instance.mainbackbutton.setVisibility(View.GONE);
		IndexActivity.instance.maintitle.setVisibility(View.VISIBLE);
	}

	/**
	 * Binds the tab buttons of the pay-index layout, which callers must have set as the content
	 * view first. With no payment-method list nothing is bound, and `payContentLayout` keeps its
	 * previous reference.
	 */
	private void initPayIndexButtons() {
		clearView();
		// 获取用户选择的支付方式
		Vector payTypes = AppState.getInstance().config
				.getPaymentMethods();
		// 初始化三种支付方式的按钮
		if (payTypes != null) {
			commonPayButton = (Button) findViewById(PluginLink.getIdupomp_lthj_button_common_pay());
			commonPayButton.setOnClickListener(this);
			commonPayButton.setSelected(true);

			// Without method `"3"`, the quick-pay tab is hidden and the saved-card slot is
			// relabelled with the quick-pay title and reused as `quickPayButton`.
			// `saveCardPayButton` is not assigned in that case; `showCommonPay`, `showQuickPay`
			// and `showQuickPayConfirm` check it for null before using it.
			if (!payTypes.contains("3")) {
				findViewById(PluginLink.getIdupomp_lthj_button_quick_pay()).setVisibility(View.GONE);
				quickPayButton =  (Button) findViewById(PluginLink.getIdupomp_lthj_button_saveCard_pay());
				quickPayButton.setText(getString(PluginLink
						.getStringupomp_lthj_quick_pay_title()));
				quickPayButton.setOnClickListener(this);
			} else {
				quickPayButton = (Button) findViewById(PluginLink.getIdupomp_lthj_button_quick_pay());
				quickPayButton.setOnClickListener(this);
				saveCardPayButton =  (Button) findViewById(PluginLink.getIdupomp_lthj_button_saveCard_pay());
				saveCardPayButton.setOnClickListener(this);
			}
			buttonsTabLayout = findViewById(PluginLink.getIdupomp_lthj_buttons_tab_layout());
			payContentLayout = (LinearLayout) findViewById(PluginLink
					.getIdupomp_lthj_pay_content());
		}
	}
	
	/**
	 * Replaces the whole content view with the order summary and the payment-method radios, sets
	 * `pageState` to 0 and starts `bankCardList` as a new empty vector after `clearView` has
	 * dropped the old one. Time and amount come from the `AppState` order fields through the
	 * `PluginUtils` formatters.
	 */
	private void showTradeMain() {
		clearView();
		setContentView(PluginLink.getLayoutupomp_lthj_trade_main());
		tradeInfoTextView = (TextView) findViewById(PluginLink
				.getIdupomp_lthj_trade_info_textview());
		tradeOkButton = (Button) findViewById(PluginLink.getIdupomp_lthj_button_ok());
		tradeOkButton.setOnClickListener(this);
		tradeCancelButton = (Button) findViewById(PluginLink
				.getIdupomp_lthj_button_cancel());
		tradeCancelButton.setOnClickListener(this);
		IndexActivity.instance.maintitle.setText(getString(PluginLink
				.getStringupomp_lthj_main_tradeManage()));
		bankCardList = new Vector();
		String merchantOderTime = PluginUtils
				.formatDateTime(AppState.getInstance().merchantOrderTime);

		String merchantOderAmount = PluginUtils
				.formatAmount(AppState.getInstance().merchantOrderAmt);
		pageState = 0;
		TextView merchantInfoTv = (TextView) findViewById(PluginLink
				.getIdupomp_lthj_merchantName());
		merchantInfoTv.setText(AppState.getInstance().merchantName);
		TextView merchantOderIdTv = (TextView) findViewById(PluginLink
				.getIdupomp_lthj_merchantOrderId());
		merchantOderIdTv.setText(AppState.getInstance().merchantOrderId);
		TextView payAmountTv = (TextView) findViewById(PluginLink
				.getIdupomp_lthj_pay_money_tv());
		payAmountTv.setText(merchantOderAmount);
		TextView orderTime = (TextView) findViewById(PluginLink
				.getIdupomp_lthj_orderTime());
		orderTime.setText(merchantOderTime);

		quickPayRadio = (RadioButton) findViewById(PluginLink
				.getIdupomp_lthj_radiobutton_into_quickpay());
		commonPayRadio = (RadioButton) findViewById(PluginLink
				.getIdupomp_lthj_radiobutton_into_commonpay());
		saveCardPayRadio = (RadioButton) findViewById(PluginLink
				.getIdupomp_lthj_radiobutton_into_savecardpay());
		TextView haveAccount = (TextView) findViewById(PluginLink
				.getIdupomp_lthj_have_account_tv());
		haveAccount.getPaint().setFakeBoldText(true);
		TextView noAccount = (TextView) findViewById(PluginLink
				.getIdupomp_lthj_no_account_tv());
		noAccount.getPaint().setFakeBoldText(true);

		if (preferQuickPay) {
			quickPayRadio.setChecked(true);
		} else {
			commonPayRadio.setChecked(true);
		}
	}
	
	/**
	 * Uses `buttonsTabLayout`, `commonPayButton` and `quickPayButton` without null checks, so
	 * `initPayIndexButtons` must have bound them on the pay-index layout. Highlights the common
	 * tab in white, greys the others, sets `payType` `"1"` and `pageState` 1, then inflates the
	 * card-number form.
	 */
	private void showCommonPay() {
		clearView();
		buttonsTabLayout.setVisibility(View.VISIBLE);
		if (saveCardPayButton != null) {
			saveCardPayButton.setSelected(false);
			saveCardPayButton.setTextColor(Color.parseColor("#595959"));
		}
		commonPayButton.setSelected(true);
		commonPayButton.setTextColor(Color.WHITE);
		quickPayButton.setSelected(false);
		quickPayButton.setTextColor(Color.parseColor("#595959"));
		IndexActivity.instance.maintitle.setText(getString(PluginLink
				.getStringupomp_lthj_common_pay_title()));
		payType = "1";
		pageState = 1;
		if (payContentLayout != null) {
			layoutInflater = LayoutInflater.from(this);
			LinearLayout currentLayout = (LinearLayout) layoutInflater.inflate(
					PluginLink.getLayoutupomp_lthj_common_pay(), null);
			payContentLayout.removeAllViews();
			payContentLayout.addView(currentLayout);
			String amount = PluginUtils
					.formatAmount(AppState.getInstance().merchantOrderAmt);
			EditText payAmount = (EditText) findViewById(PluginLink
					.getIdupomp_lthj_pay_money_tv());
			payAmount.setText(amount);
			payAmount.setBackgroundDrawable(null);
			panNumEditText = (EditText) findViewById(PluginLink
					.getIdupomp_lthj_panNumEditText());
			panNumEditText.setTag(Integer.valueOf(PluginLink
					.getStringupomp_lthj_bankcardnum()));
			panNumEditText
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
			panNumEditText.setBackgroundDrawable(null);
			panNumEditText.addTextChangedListener(new CardNumberTextWatcher(
					panNumEditText));
			// Prefills the card number saved in `AppState` when `bankInfoButton` was last clicked,
			// so going back from the phone step shows the same number again.
			if (AppState.getInstance().lastCardNumber != null) {
				panNumEditText.setText(AppState.getInstance().lastCardNumber);
			}
			validateCodeEditText = (EditText) findViewById(PluginLink
					.getIdupomp_lthj_validateCodeEditText());
			validateCodeEditText.setBackgroundDrawable(null);
			checkWordImageView = (ImageView) findViewById(PluginLink
					.getIdupomp_lthj_imgview_checkword());
			checkWordImageView.setOnClickListener(this);
			// Requests a fresh image check code for this form, passing the progress bar just bound
			// so the request can show loading.
			setProgressBarVisibility(true);
			progressBar = (ProgressBar) findViewById(PluginLink.getIdupomp_lthj_progress());
			PluginUtils.requestVerifyCode(this, progressBar);
			bankInfoButton = (Button) findViewById(PluginLink.getIdupomp_lthj_button_ok());
			bankInfoButton.setOnClickListener(this);
			cancelButton = (Button) findViewById(PluginLink.getIdupomp_lthj_button_cancel());
			cancelButton.setOnClickListener(this);
		}
	}

	/**
	 * 获取到银行卡信息后切换到输入手机号码界面
	 */
	private void showCommonPayPhone() {
		// Second common-pay step, shown after the bank-info reply has set `cardType` and
		// `bankName`. It sets `pageState` 4 and hides the tab strip.
		clearView();
		buttonsTabLayout.setVisibility(View.GONE);
		if (payContentLayout != null) {
			pageState = 4;
			layoutInflater = LayoutInflater.from(this);
			LinearLayout currentLayout = (LinearLayout) layoutInflater.inflate(
					PluginLink.getLayoutupomp_lthj_common_pay_phonenum(), null);
			payContentLayout.removeAllViews();
			payContentLayout.addView(currentLayout);
			// 商户名
			TextView textView = (TextView) findViewById(PluginLink
					.getIdupomp_lthj_merchantName());
			textView.setText(AppState.getInstance().merchantName);
			textView.setBackgroundDrawable(null);
			String amount = PluginUtils
					.formatAmount(AppState.getInstance().merchantOrderAmt);
			textView = (TextView) findViewById(PluginLink.getIdupomp_lthj_pay_money_tv());
			textView.setText(amount);
			textView.setBackgroundDrawable(null);
			Button orderInfoBtn = (Button) findViewById(PluginLink
					.getIdupomp_lthj_orderinfo_btn());
			orderInfoBtn.setOnClickListener(this);
			// Builds the card line as bank, dash, card-type name and the last four characters of
			// `panNumberBuffer` in brackets, e.g. a number ending 1234 gives "Bank-Type(1234)".
			// The buffer must hold at least four characters for `substring` to succeed.
			StringBuffer paycardinfo = new StringBuffer();
			paycardinfo.append(bankName).append("-")
					.append(PluginUtils
							.getCardTypeName(cardType));
			paycardinfo
					.append("("
							+ panNumberBuffer.substring(panNumberBuffer
									.length() - 4) + ")");
			textView = (TextView) findViewById(PluginLink.getIdupomp_lthj_paycardinfo());
			textView.setText(paycardinfo.toString());
			textView.setBackgroundDrawable(null);
			paycardinfo.delete(0, paycardinfo.length());
			mobileNumEditText = (EditText) findViewById(PluginLink
					.getIdupomp_lthj_mobileNumEditText());
			mobileNumEditText.setTag(Integer.valueOf(PluginLink
					.getStringupomp_lthj_mobileNum()));
			mobileNumEditText
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
			mobileNumEditText.setOnFocusChangeListener(new MobileNumberFocusListener(
					this));
			mobileNumEditText.setBackgroundDrawable(null);
			// Slot 1 of `NumberStore` holds the phone number encrypted by the native helper. When
			// present, it is decrypted and shown masked, and the local plain copy is wiped
			// immediately afterwards.
			StoredNumber configstored = new NumberStore(this)
					.load(1);
			if (configstored != null
					&& !TextUtils.isEmpty(configstored.getValue())) {
				byte[] encryinfo = configstored.getValue().getBytes();
				StringBuffer mobileBuffer = new StringBuffer();
				mobileBuffer.append(new String(JniMethod.getJniMethod()
						.decryptConfig(encryinfo, encryinfo.length)));
				mobileNumEditText.setText(PluginUtils
						.maskPhoneNumber(mobileBuffer.toString()));
				mobileBuffer.delete(0, mobileBuffer.length());
			}
			mobileMacEditText = (EditText) findViewById(PluginLink
					.getIdupomp_lthj_mobileMacEditText());
			mobileMacEditText.setTag(Integer.valueOf(PluginLink
					.getStringupomp_lthj_message_checknum()));
			mobileMacEditText
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
			mobileMacEditText.setBackgroundDrawable(null);
			mobileMacEditText
					.setOnFocusChangeListener(new TradeMobileMacFocusListener(
							this));
			// The SMS-code button and its progress bar are kept in fields because the SMS reply
			// handler hides `mobileMacProgressBar` and the helper classes reach the button through
			// `getMobileMacButton`.
			mobileMacButton = (Button) findViewById(PluginLink
					.getIdupomp_lthj_mobileMacButton());
			mobileMacProgressBar = (ProgressBar) findViewById(PluginLink
					.getIdupomp_lthj_progressMobileMac());
			mobileMacButton.setBackgroundDrawable(null);
			mobileMacButton
					.setOnClickListener(new MobileMacClickListener(this));
			smsConfirmButton = (Button) findViewById(PluginLink
					.getIdupomp_lthj_button_ok());
			smsConfirmButton.setOnClickListener(this);
			cancelButton = (Button) findViewById(PluginLink.getIdupomp_lthj_button_cancel());
			cancelButton.setOnClickListener(this);
		}
	}

	/**
	 * 普通支付已生成短信验证码及银行卡确认
	 */
	private void showPayConfirm() {
		// Third common-pay step, reached from `smsConfirmButton`, which sets `pageState` 9. It
		// shows merchant, amount, card line, masked phone with the carrier name in brackets, and
		// `secureInfo`. `panInfoTag` from the bank-info click is reused as the PIN field's tag
		// with a new title.
		clearView();
		buttonsTabLayout.setVisibility(View.GONE);
		if (payContentLayout != null) {
			pageState = 9;
			layoutInflater = LayoutInflater.from(this);
			LinearLayout currentLayout = (LinearLayout) layoutInflater.inflate(
					PluginLink.getLayoutupomp_lthj_common_pay_confirm(), null);
			payContentLayout.removeAllViews();
			payContentLayout.addView(currentLayout);
			// 商户名
			TextView textView = (TextView) findViewById(PluginLink
					.getIdupomp_lthj_merchantName());
			textView.setText(AppState.getInstance().merchantName);
			textView.setBackgroundDrawable(null);
			String amount = PluginUtils
					.formatAmount(AppState.getInstance().merchantOrderAmt);
			textView = (TextView) findViewById(PluginLink.getIdupomp_lthj_pay_money_tv());
			textView.setText(amount);
			textView.setBackgroundDrawable(null);
			Button orderInfoBtn = (Button) findViewById(PluginLink
					.getIdupomp_lthj_orderinfo_btn());
			orderInfoBtn.setOnClickListener(this);
			StringBuffer paycardinfo = new StringBuffer();
			paycardinfo.append(bankName).append("-")
					.append(PluginUtils
							.getCardTypeName(cardType));
			paycardinfo
					.append("("
							+ panNumberBuffer.substring(panNumberBuffer
									.length() - 4) + ")");
			textView = (TextView) findViewById(PluginLink.getIdupomp_lthj_paycardinfo());
			textView.setText(paycardinfo.toString());
			paycardinfo.delete(0, paycardinfo.length());
			textView.setBackgroundDrawable(null);

			textView = (TextView) findViewById(PluginLink.getIdupomp_lthj_mobileinfo());
			textView.setText(PluginUtils.maskPhoneNumber(mobileNumberBuffer.toString())
					+ "("
					+ PluginUtils
							.getCarrierName(mobileNumberBuffer.toString())
					+ ")");
			textView.setBackgroundDrawable(null);

			textView = (TextView) findViewById(PluginLink.getIdupomp_lthj_secureInfo());
			textView.setText(secureInfo);
			textView.setBackgroundDrawable(null);
			pinEditText = (EditText) findViewById(PluginLink.getIdupomp_lthj_panPinEditText());
			pinEditText.setBackgroundDrawable(null);
			panInfoTag.titleResId = PluginLink.getStringupomp_lthj_bankcardpassword();
			pinEditText.setTag(panInfoTag);
			// One `FocusTouchListener` instance serves as both the touch and the focus listener of
			// the PIN field.
			FocusTouchListener focusTouchListener = new FocusTouchListener(
					0);
			pinEditText.setOnTouchListener(focusTouchListener);
			pinEditText.setOnFocusChangeListener(focusTouchListener);

			monthEditText = (EditText) findViewById(PluginLink
					.getIdupomp_lthj_monthEditText());
			// The expiry holders are created only on first use and passed to their touch listeners
			// with 0 for month and 1 for year. They outlive this screen so `submitPayRequest` can
			// read them.
			if (monthCipher == null) {
				monthCipher = new PanKeyHolder();
			}
			PanInputTouchListener monthEditListener = new PanInputTouchListener(
					0, monthCipher);
			monthEditText.setOnTouchListener(monthEditListener);

			yearEditText = (EditText) findViewById(PluginLink
					.getIdupomp_lthj_yearEditText());
			if (yearCipher == null) {
				yearCipher = new PanKeyHolder();
			}
			PanInputTouchListener yearEditListener = new PanInputTouchListener(
					1, yearCipher);
			yearEditText.setOnTouchListener(yearEditListener);
			
			cvn2TipButton = (ImageButton) findViewById(PluginLink
					.getIdupomp_lthj_cvn2Tip());
			cvn2TipButton.setOnClickListener(this);
			cardUseDateTipButton = (ImageButton) findViewById(PluginLink
					.getIdupomp_lthj_carkUseDateTip());
			cardUseDateTipButton.setOnClickListener(this);

			cvn2Line = findViewById(PluginLink.getIdupomp_lthj_cvn2line());

			cvn2EditText = (EditText) findViewById(PluginLink
					.getIdupomp_lthj_cnv2EditText());
			cvn2EditText.setBackgroundDrawable(null);
			cvn2EditText.setTag(Integer.valueOf(PluginLink.getStringupomp_lthj_cnv2()));
			FocusTouchListener cvn2Listener = new FocusTouchListener(2);
			cvn2EditText.setOnTouchListener(cvn2Listener);
			cvn2EditText.setOnFocusChangeListener(cvn2Listener);
			
			pinTableRow = (TableRow) findViewById(PluginLink.getIdupomp_lthj_pinTableRow());
			cardUseTableRow = (TableRow) findViewById(PluginLink
					.getIdupomp_lthj_cardUseTableRow());
			cvn2TableRow = (TableRow) findViewById(PluginLink
					.getIdupomp_lthj_cnv2TableRow());
			cvn2PromptTextView = (TextView) findViewById(PluginLink
					.getIdupomp_lthj_data_cvn2_prompt());
			// Slide distances equal the display width, so the prompt enters from the right edge
			// and leaves past the left edge. `promptIndex` restarts at the date prompt every time
			// this screen is built.
			int width = getWindowManager().getDefaultDisplay().getWidth();
			promptIndex = 0;
			prompts = new String[] { getString(PluginLink
					.getStringupomp_lthj_data_prompt()),
					getString(PluginLink
							.getStringupomp_lthj_cvn2_prompt()) };
			slideInAnimation = new TranslateAnimation(width, 0, 0, 0);
			slideOutAnimation = new TranslateAnimation(0, -width, 0,
					0);
			slideOutAnimation
					.setAnimationListener(new TradeAnimationListener(this));
			cvn2PromptTextView.setOnTouchListener(new TradeSwipeTouchListener(
					this));
			payConfirmButton = (Button) findViewById(PluginLink.getIdupomp_lthj_button_ok());
			payConfirmButton.setOnClickListener(this);
			cancelButton = (Button) findViewById(PluginLink.getIdupomp_lthj_button_cancel());
			cancelButton.setOnClickListener(this);
			// Card type `"01"` shows only the PIN row and blanks and hides the expiry and CVN2
			// inputs; `"00"` blanks the PIN and shows the expiry and CVN2 inputs. Any other value
			// leaves the layout's default visibility.
			if (cardType.compareTo("01") == 0) {
				monthEditText.setText("");
				yearEditText.setText("");
				cvn2EditText.setText("");
				cvn2PromptTextView.setVisibility(View.GONE);
				pinTableRow.setVisibility(View.VISIBLE);
				cardUseTableRow.setVisibility(View.GONE);
				cvn2TableRow.setVisibility(View.GONE);
				cvn2Line.setVisibility(View.GONE);
				monthEditText.setVisibility(View.GONE);
				yearEditText.setVisibility(View.GONE);
				cvn2EditText.setVisibility(View.GONE);
			} else if (cardType.compareTo("00") == 0) {
				pinEditText.setText("");
				pinTableRow.setVisibility(View.GONE);
				cardUseTableRow.setVisibility(View.VISIBLE);
				cvn2TableRow.setVisibility(View.VISIBLE);
				cvn2Line.setVisibility(View.VISIBLE);
				monthEditText.setVisibility(View.VISIBLE);
				yearEditText.setVisibility(View.VISIBLE);
				cvn2EditText.setVisibility(View.VISIBLE);
			}
			if (commonPanList != null) {
				commonPanList.clear();
			}
			if (creditCardList != null) {
				creditCardList.clear();
			}
			// This step has its own image check code field, so a new code image is requested for
			// it as well.
			validateCodeEditText = (EditText) findViewById(PluginLink
					.getIdupomp_lthj_validateCodeEditText());
			validateCodeEditText.setBackgroundDrawable(null);
			checkWordImageView = (ImageView) findViewById(PluginLink
					.getIdupomp_lthj_imgview_checkword());
			checkWordImageView.setOnClickListener(this);
			setProgressBarVisibility(true);
			progressBar = (ProgressBar) findViewById(PluginLink.getIdupomp_lthj_progress());
			PluginUtils.requestVerifyCode(this, progressBar);
		}
	}

	/**
	 * Saved-card tab: sets `payType` `"3"` and `pageState` 3 and shows card number, PIN and a bank
	 * spinner whose only item at first is the select prompt. It uses `saveCardPayButton` without a
	 * null check, so it depends on the branch of `initPayIndexButtons` that assigns that button.
	 */
	private void showSaveCardPay() {
		clearView();
		saveCardPayButton.setSelected(true);
		saveCardPayButton.setTextColor(Color.WHITE);
		commonPayButton.setSelected(false);
		commonPayButton.setTextColor(Color.parseColor("#595959"));
		quickPayButton.setSelected(false);
		quickPayButton.setTextColor(Color.parseColor("#595959"));
		IndexActivity.instance.maintitle.setText(getString(PluginLink
				.getStringupomp_lthj_saveCard_pay_title()));
		payType = "3";
		pageState = 3;
		if (payContentLayout != null) {
			layoutInflater = LayoutInflater.from(this);
			LinearLayout currentLayout = (LinearLayout) layoutInflater.inflate(
					PluginLink.getLayoutupomp_lthj_card_pay(), null);
			payContentLayout.removeAllViews();
			payContentLayout.addView(currentLayout);
			String amount = PluginUtils
					.formatAmount(AppState.getInstance().merchantOrderAmt);
			TextView textView = (TextView) findViewById(PluginLink
					.getIdupomp_lthj_pay_money_tv());
			textView.setText(amount);
			textView.setBackgroundDrawable(null);
			cardPayOkButton = (Button) findViewById(PluginLink.getIdupomp_lthj_button_ok());
			cardPayOkButton.setOnClickListener(this);

			saveCardPanEditText = (EditText) findViewById(PluginLink
					.getIdupomp_lthj_panNumEditText());
			saveCardPanEditText.setTag(Integer.valueOf(PluginLink
					.getStringupomp_lthj_savecard_pan()));
			saveCardPanEditText
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
			FocusTouchListener savecardPanListener = new FocusTouchListener(4);
			saveCardPanEditText.setOnTouchListener(savecardPanListener);
			saveCardPanEditText.setOnFocusChangeListener(savecardPanListener);
			saveCardPanEditText.setBackgroundDrawable(null);
			saveCardPanEditText
					.addTextChangedListener(new CardNumberTextWatcher(
							saveCardPanEditText));
			saveCardPinEditText = (EditText) findViewById(PluginLink.getIdupomp_lthj_panPinEditText());
			// The PIN field's tag carries a reference to the card-number field and a title string
			// resource, in the same shape as `panInfoTag` on the common-pay confirm screen.
			PinTag pinTag = new PinTag();
			pinTag.panEdit = saveCardPanEditText;
			pinTag.titleResId = PluginLink.getStringupomp_lthj_savecard_pan();
			saveCardPinEditText.setTag(pinTag);
			FocusTouchListener saveCardPinListener = new FocusTouchListener(3);
			saveCardPinEditText.setOnTouchListener(saveCardPinListener);
			saveCardPinEditText.setBackgroundDrawable(null);
			saveCardPinEditText.setOnFocusChangeListener(saveCardPinListener);			
			cancelButton = (Button) findViewById(PluginLink.getIdupomp_lthj_button_cancel());
			cancelButton.setOnClickListener(this);
			validateCodeEditText = (EditText) findViewById(PluginLink
					.getIdupomp_lthj_validateCodeEditText());
			validateCodeEditText.setBackgroundDrawable(null);
			checkWordImageView = (ImageView) findViewById(PluginLink
					.getIdupomp_lthj_imgview_checkword());
			checkWordImageView.setOnClickListener(this);
			if (savedCardList != null) {
				savedCardList.clear();
			}			
			bankSpinner = (Spinner) findViewById(PluginLink.getIdupomp_lthj_panBankSpinner());
			bankSpinner.setBackgroundDrawable(null);
			ArrayList<String> listAdapter = new ArrayList<String>();
			listAdapter.add(getString(PluginLink
					.getStringupomp_lthj_selectSaveCardType()));
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					PluginLink.getLayoutupomp_lthj_myspinner(), listAdapter);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			bankSpinner.setAdapter(adapter);
			// The spinner is made non-clickable and given a touch listener. Entries are added by
			// `showPanBankSpinner` when a bank-list reply of type 8202 arrives while `payType` is
			// `"3"`.
			bankSpinner.setClickable(false);
			bankSpinner.setOnTouchListener(new TradeTouchListener(this));
			setProgressBarVisibility(true);
			progressBar = (ProgressBar) findViewById(PluginLink.getIdupomp_lthj_progress());
			PluginUtils.requestVerifyCode(this, progressBar);
		}

	}

	/**
	 * 快捷支付输入登录用户名密码界面
	 */
	private void showQuickPay() {
		// Quick-pay login form: sets `payType` `"2"` and `pageState` 2, and prefills the login
		// name when `AppState` marks the user as logged in.
		clearView();
		if (saveCardPayButton != null) {
			saveCardPayButton.setSelected(false);
			saveCardPayButton.setTextColor(Color.parseColor("#595959"));
		}
		commonPayButton.setSelected(false);
		commonPayButton.setTextColor(Color.parseColor("#595959"));
		quickPayButton.setSelected(true);
		quickPayButton.setTextColor(Color.WHITE);
		IndexActivity.instance.maintitle.setText(getString(PluginLink
				.getStringupomp_lthj_quick_pay_title()));
		payType = "2";
		pageState = 2;
		if (payContentLayout != null) {
			layoutInflater = LayoutInflater.from(this);
			LinearLayout currentLayout = (LinearLayout) layoutInflater.inflate(
					PluginLink.getLayoutupomp_lthj_quick_pay_login(), null);
			payContentLayout.removeAllViews();
			payContentLayout.addView(currentLayout);
			String amount = PluginUtils
					.formatAmount(AppState.getInstance().merchantOrderAmt);
			TextView textView = (TextView) findViewById(PluginLink
					.getIdupomp_lthj_pay_money_tv());
			textView.setText(amount);
			textView.setBackgroundDrawable(null);
			loginEdit = (EditText) findViewById(PluginLink.getIdupomp_lthj_login_edittext());
			if (AppState.getInstance().loggedIn) {
				loginEdit.setText(AppState.getInstance().loginName);
			}
			loginEdit.setOnFocusChangeListener(new LoginNameFocusListener(this));
			loginEdit.setBackgroundDrawable(null);
			passwordEdit = (EditText) findViewById(PluginLink
					.getIdupomp_lthj_password_edittext());
			passwordEdit.setTag(Integer.valueOf(PluginLink
					.getStringupomp_lthj_register_password()));
			// A view keeps only one focus listener. Of the two set on this field, the
			// `FocusTouchListener` assigned next is the one that will be called.
			passwordEdit.setOnFocusChangeListener(new TradePasswordFocusListener(this));
			passwordEdit.setBackgroundDrawable(null);
			FocusTouchListener passwordListener = new FocusTouchListener(1);
			passwordEdit.setOnTouchListener(passwordListener);
			passwordEdit.setOnFocusChangeListener(passwordListener);
			// `nextButton` sends the login from `onClick`; the login reply (type 8194) then
			// requests the bound-card list.
			nextButton = (Button) findViewById(PluginLink.getIdupomp_lthj_nextButton());
			nextButton.setOnClickListener(this);
			registerMessageButton = (Button) findViewById(PluginLink
					.getIdupomp_lthj_button_titleregistermessage());
			registerMessageButton.setOnClickListener(this);
			forgetPasswordButton = (Button) findViewById(PluginLink
					.getIdupomp_lthj_textview_forgetpassword());
			forgetPasswordButton.setOnClickListener(this);
			validateCodeEditText = (EditText) findViewById(PluginLink
					.getIdupomp_lthj_validateCodeEditText());
			validateCodeEditText.setBackgroundDrawable(null);
			cancelButton = (Button) findViewById(PluginLink.getIdupomp_lthj_button_cancel());
			cancelButton.setOnClickListener(this);
			checkWordImageView = (ImageView) findViewById(PluginLink
					.getIdupomp_lthj_imgview_checkword());
			checkWordImageView.setOnClickListener(this);
			setProgressBarVisibility(true);
			progressBar = (ProgressBar) findViewById(PluginLink.getIdupomp_lthj_progress());
			PluginUtils.requestVerifyCode(this, progressBar);
		}

	}

	/**
	 * 快捷支付已绑卡时的支付确认界面
	 */
	private void showQuickPayConfirm() {
		// Confirm screen for a logged-in user with bound cards. It sets `pageState` 5 and leaves
		// `payType` unchanged. It does not fill the default-card or phone text: the bind-list
		// handler calls it first and writes those views afterwards, because this method's
		// `clearView` would blank and null them.
		clearView();
		IndexActivity.instance.maintitle.setText(getString(PluginLink
				.getStringupomp_lthj_quick_pay_title()));
		if (saveCardPayButton != null) {
			saveCardPayButton.setSelected(false);
			saveCardPayButton.setTextColor(Color.parseColor("#595959"));
		}
		commonPayButton.setSelected(false);
		commonPayButton.setTextColor(Color.parseColor("#595959"));
		quickPayButton.setSelected(true);
		quickPayButton.setTextColor(Color.WHITE);
		if (payContentLayout != null) {
			pageState = 5;
			layoutInflater = LayoutInflater.from(this);
			LinearLayout currentLayout = (LinearLayout) layoutInflater.inflate(
					PluginLink.getLayoutupomp_lthj_quick_pay_confirm(), null);
			payContentLayout.removeAllViews();
			payContentLayout.addView(currentLayout);
			String amount = PluginUtils
					.formatAmount(AppState.getInstance().merchantOrderAmt);
			TextView textView = (TextView) findViewById(PluginLink
					.getIdupomp_lthj_pay_money_tv());
			textView.setText(amount);

			TextView welcometv = (TextView) findViewById(PluginLink
					.getIdupomp_lthj_wecome_textview());
			// The welcome line is an HTML font tag whose colour comes from a string resource,
			// wrapping the label and `AppState.welcomeWord`; `Html.fromHtml` renders it.
			welcometv.setText(Html.fromHtml("<font color=\""
					+ getString(PluginLink
							.getStringupomp_lthj_wecome_color())
					+ "\">"
					+ getString(PluginLink
							.getStringupomp_lthj_welcome_word())
					+ "："
					+ AppState.getInstance().welcomeWord + "</font>"));

			otherBankButton = findViewById(PluginLink
					.getIdupomp_lthj_otherBankButton());
			otherBankButton.setOnClickListener(this);
			quickPayOkButton = (Button) findViewById(PluginLink.getIdupomp_lthj_button_ok());
			quickPayOkButton.setOnClickListener(this);
			cancelButton = (Button) findViewById(PluginLink.getIdupomp_lthj_button_cancel());
			cancelButton.setOnClickListener(this);
			defaultBankTextView = (TextView) findViewById(PluginLink
					.getIdupomp_lthj_defaultBankTextView());
			mobileMacButton = (Button) findViewById(PluginLink
					.getIdupomp_lthj_mobileMacButton());
			mobileMacButton.setBackgroundDrawable(null);
			mobileMacProgressBar = (ProgressBar) findViewById(PluginLink
					.getIdupomp_lthj_progressMobileMac());
			// The SMS-code button here uses `TradeMobileSubmitListener`, whereas the common-pay
			// phone step uses `MobileMacClickListener`.
			mobileMacButton
					.setOnClickListener(new TradeMobileSubmitListener(this));
			phonenum_textview = (TextView) findViewById(PluginLink
					.getIdupomp_lthj_phonenum_textview());
			mobileMacEditText = (EditText) findViewById(PluginLink
					.getIdupomp_lthj_mobileMacEditText());
			mobileMacEditText.setTag(Integer.valueOf(PluginLink
					.getStringupomp_lthj_message_checknum()));
			mobileMacEditText
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
			mobileMacEditText.setBackgroundDrawable(null);
			mobileMacEditText
					.setOnFocusChangeListener(new TradeManagerCodeFocusListener(
							this));
		}

	}

	/**
	 * 无绑定卡时进入绑卡确认界面
	 */
	private void showNoCardConfirm() {
		// Shown when the bind-list reply carries a non-zero code or empty lists; sets `pageState`
		// 7 and sends OK to `NoCardConfirmListener` rather than `onClick`.
		clearView();
		if (payContentLayout != null) {
			pageState = 7;
			layoutInflater = LayoutInflater.from(this);
			LinearLayout currentLayout = (LinearLayout) layoutInflater.inflate(
					PluginLink.getLayoutupomp_lthj_quick_pay_nocard_confirm(), null);
			payContentLayout.removeAllViews();
			payContentLayout.addView(currentLayout);
			TextView welcometv = (TextView) findViewById(PluginLink
					.getIdupomp_lthj_wecome_textview());
			welcometv.setText(Html.fromHtml("<font color=\""
					+ getString(PluginLink
							.getStringupomp_lthj_wecome_color())
					+ "\">"
					+ getString(PluginLink
							.getStringupomp_lthj_welcome_word())
					+ "："
					+ AppState.getInstance().welcomeWord + "</font>"));
			quickPayOkButton = (Button) findViewById(PluginLink.getIdupomp_lthj_button_ok());
			quickPayOkButton.setOnClickListener(new NoCardConfirmListener(this));
			cancelButton = (Button) findViewById(PluginLink.getIdupomp_lthj_button_cancel());
			cancelButton.setOnClickListener(this);
		}
	}

	/**
	 * 用户快捷支付没有绑定提示登录界面
	 */
	public void showNoBindCard() {
		// Public. It sets `pageState` 6 and is shown when a bind-list reply has no response code.
		// The login name is prefilled from `AppState`, and submission goes through
		// `NoBindCardSubmitListener` instead of `onClick`.
		clearView();
		if (payContentLayout != null) {
			pageState = 6;
			layoutInflater = LayoutInflater.from(this);
			LinearLayout currentLayout = (LinearLayout) layoutInflater.inflate(
					PluginLink.getLayoutupomp_lthj_quick_pay_nocard(), null);
			payContentLayout.removeAllViews();
			payContentLayout.addView(currentLayout);
			TextView welcometv = (TextView) findViewById(PluginLink
					.getIdupomp_lthj_wecome_textview());
			welcometv.setText(Html.fromHtml("<font color=\""
					+ getString(PluginLink
							.getStringupomp_lthj_wecome_color())
					+ "\">"
					+ getString(PluginLink
							.getStringupomp_lthj_welcome_word())
					+ "："
					+ AppState.getInstance().welcomeWord + "</font>"));
			loginEdit = (EditText) findViewById(PluginLink.getIdupomp_lthj_login_edittext());
			loginEdit.setText(AppState.getInstance().loginName);
			loginEdit.setBackgroundDrawable(null);
			passwordEdit = (EditText) findViewById(PluginLink
					.getIdupomp_lthj_password_edittext());
			passwordEdit.setBackgroundDrawable(null);
			FocusTouchListener passwordListener = new FocusTouchListener(1);
			passwordEdit.setOnTouchListener(passwordListener);
			passwordEdit.setOnFocusChangeListener(passwordListener);
			nextButton = (Button) findViewById(PluginLink.getIdupomp_lthj_button_ok());
			nextButton
					.setOnClickListener(new NoBindCardSubmitListener(this));
			validateCodeEditText = (EditText) findViewById(PluginLink
					.getIdupomp_lthj_validateCodeEditText());
			validateCodeEditText.setBackgroundDrawable(null);
			cancelButton = (Button) findViewById(PluginLink.getIdupomp_lthj_button_cancel());
			cancelButton.setOnClickListener(this);
			checkWordImageView = (ImageView) findViewById(PluginLink
					.getIdupomp_lthj_imgview_checkword());
			checkWordImageView.setOnClickListener(this);
			setProgressBarVisibility(true);
			progressBar = (ProgressBar) findViewById(PluginLink.getIdupomp_lthj_progress());
			PluginUtils.requestVerifyCode(this, progressBar);
		}

	}

	/**
	 * 快捷注册界面
	 */
	private void showQuickRegister() {
		// Reached when a pay-result reply reports code 0 and result flag `"0"`. It replaces the
		// whole content view, does not call `clearView`, and leaves `pageState` as it was, so the
		// back key still acts on the previous state.
		setContentView(PluginLink.getLayoutupomp_lthj_quickregister());
		IndexActivity.instance.maintitle.setText(getString(PluginLink
				.getStringupomp_lthj_quick_register()));
		loginEditText = (EditText) findViewById(PluginLink
				.getIdupomp_lthj_login_edittext());
		// The login name is the phone number from the common-pay step and cannot be edited. The
		// security answer is prefilled with the card's last four digits and the welcome word with
		// the phone number.
		loginEditText.setText(mobileNumberBuffer.toString());
		loginEditText.setEnabled(false);
		loginEditText.setBackgroundDrawable(null);
		passwordEditText = (EditText) findViewById(PluginLink
				.getIdupomp_lthj_password_edittext());
		passwordEditText.setTag(Integer.valueOf(PluginLink
				.getStringupomp_lthj_register_password()));
		FocusTouchListener passwordListener = new FocusTouchListener(1);
		passwordEditText.setOnTouchListener(passwordListener);
		passwordEditText.setOnFocusChangeListener(passwordListener);
		passwordEditText.setBackgroundDrawable(null);
		// This focus listener replaces the `FocusTouchListener` set a few lines above as the
		// field's focus listener; the touch listener stays.
		passwordEditText
				.setOnFocusChangeListener(new RegisterPasswordFocusListener(
						this));
		passwordRewriteEditText = (EditText) findViewById(PluginLink
				.getIdupomp_lthj_password_edittext_rewrite());
		passwordRewriteEditText.setTag(Integer.valueOf(PluginLink
				.getStringupomp_lthj_recheck_password()));
		FocusTouchListener passwordRewriteListener = new FocusTouchListener(1);
		passwordRewriteEditText.setBackgroundDrawable(null);
		passwordRewriteEditText.setOnTouchListener(passwordRewriteListener);
		passwordRewriteEditText
				.setOnFocusChangeListener(new ConfirmPasswordFocusListener(this));
		safeAskEditText = (EditText) findViewById(PluginLink
				.getIdupomp_lthj_spinner_askedittext());
		safeAskEditText.setBackgroundDrawable(null);
		safeAskEditText.setOnFocusChangeListener(new SafeAskFocusListener(this));
		spinnerAskButton = (Button) findViewById(PluginLink
				.getIdupomp_lthj_spinner_askbutton());
		spinnerAskButton.setOnClickListener(this);
		safeAnswerEditText = (EditText) findViewById(PluginLink
				.getIdupomp_lthj_edit_safe_answer());
		safeAnswerEditText.setBackgroundDrawable(null);
		emailEditText = (EditText) findViewById(PluginLink
				.getIdupomp_lthj_email_edittext());
		emailEditText.setBackgroundDrawable(null);
		emailEditText.setOnFocusChangeListener(new EmailFocusListener(this));
		welcomeWordEditText = (EditText) findViewById(PluginLink
				.getIdupomp_lthj_welcome_word_edittext());
		welcomeWordEditText.setBackgroundDrawable(null);
		welcomeWordEditText.setOnFocusChangeListener(new TradeFocusListener(
				this));
		safeAnswerEditText
				.setText(panNumberBuffer.substring(panNumberBuffer.length() - 4,
						panNumberBuffer.length()));
		welcomeWordEditText.setText(mobileNumberBuffer.toString());
		// The default email is the phone number plus a mail domain chosen by comparing
		// `getCarrierName` with two fixed carrier names. Any other result, including an
		// unrecognised number, gets the third domain.
		if (PluginUtils.getCarrierName(mobileNumberBuffer.toString())
				.equals("中国联通")) {
			emailEditText.setText(mobileNumberBuffer.toString() + "@wo.com.cn");
		} else if (PluginUtils
				.getCarrierName(mobileNumberBuffer.toString()).equals("中国电信")) {
			emailEditText.setText(mobileNumberBuffer.toString() + "@189.com");
		} else {
			emailEditText.setText(mobileNumberBuffer.toString() + "@139.com");
		}
		registerOkButton = (Button) findViewById(PluginLink.getIdupomp_lthj_button_ok());
		registerOkButton.setOnClickListener(this);
		CheckBox changeAppseetingBox = (CheckBox) findViewById(PluginLink
				.getIdupomp_lthj_modify_safe_setting());
		changeAppseetingBox
				.setOnCheckedChangeListener(new SafeSettingCheckListener(this));
		changeAppseetingBox.setChecked(false);
		View mTextView = findViewById(PluginLink.getIdupomp_lthj_textView_finddeal());
		mTextView.setOnClickListener(new UserProtocolClickListener(this));
		View cancel = findViewById(PluginLink.getIdupomp_lthj_button_cancel());
		cancel.setOnClickListener(new QuickRegDialogListener(this));
	}

	/**
	 * Rebuilds the pay-index layout and returns to the tab for `payType`. For quick pay it sends
	 * the bind-list request again rather than showing the login form, so the reply chooses between
	 * the confirm and no-card screens. Helper classes call it through `invokeRefreshPayView`.
	 */
	private void refreshPayView() {
		clearView();
		setContentView(PluginLink.getLayoutupomp_lthj_pay_index());
		initPayIndexButtons();
		if (payType.equals("2")) {
			final PanBankBindListRequest bankListRequest  = PluginUtils
					.buildPanBankBindRequest(AppState.getInstance().loginName.toString());
			try {
				NetMediator.getNetMediator().request(bankListRequest,
						this, true, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (payType.equals("1")) {
			showCommonPay();
		} else if (payType.equals("3")) {
			showSaveCardPay();
		}
	}

	/**
	 * Dispatches on the clicked view by reference. `clearView` nulls most view fields, so a view
	 * from a replaced screen no longer matches them. Each early return after a failed validation
	 * reports the click to the analytics helper first, as the last line does for every other path.
	 */
	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		// OK on the main screen switches to the pay-index layout and opens the tab whose radio is
		// checked, falling back to common pay when neither quick nor saved-card is selected.
		if (view == tradeOkButton) {
			clearView();
			setContentView(PluginLink.getLayoutupomp_lthj_pay_index());
			initPayIndexButtons();
			if (quickPayRadio.isChecked()) {
				showQuickPay();
			} else if (saveCardPayRadio.isChecked()) {
				showSaveCardPay();
			} else {
				showCommonPay();
			}
			// 取消交易
		} else if (view == tradeCancelButton) {
			if (IndexActivity.instance != null) {
				PluginUtils.showQuitConfirm(this);
			}
		} else if (view == commonPayButton) {
			showCommonPay();
			// 商户普通支付
		} else if (view == bankInfoButton) {
			// Common-pay step one: once the card number passes validation, a bank-info request of
			// type 8224 is sent with the number and the typed image code.
			if (!InputValidator.validatePanInput(this, panNumEditText)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			BankCardInfoRequest bankInfoRequest = new BankCardInfoRequest(8224);
			bankInfoRequest.setHeadData(HeadData.createHeadData("GetBankInfo.Req", this));
			panInfoTag = new PinTag();
			// `panCopyEditText` is a detached field holding a copy of the typed number.
			// `showCommonPayPhone` blanks `panNumEditText` through `clearView`, but the copy
			// referenced by `panInfoTag` keeps the value for the PIN step.
			panCopyEditText = new EditText(this);
			panCopyEditText.setText(panNumEditText.getText());
			panInfoTag.panEdit = panCopyEditText;
			AppState.getInstance().lastCardNumber = panNumEditText.getText().toString();
			panNumberBuffer.delete(0, panNumberBuffer.length());
			panNumberBuffer.append(panNumEditText.getText().toString());
			// Deletes space characters from the buffer before the number is sent, e.g. "6222 0000
			// 1234" becomes "622200001234".
			for (int i = 0; i < panNumberBuffer.length(); i++) {
				if (panNumberBuffer.charAt(i) == ' ') {
					panNumberBuffer.deleteCharAt(i);
				}
			}
			bankInfoRequest.setPan(panNumberBuffer.toString());
			bankInfoRequest.setValidateCode(validateCodeEditText.getText()
					.toString());
			try {
				NetMediator.getNetMediator().request(bankInfoRequest,
						this, true, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (view == smsConfirmButton) {
			// 商户普通支付验证码已填写
			if (!InputValidator.validateMobileNumberInput(this, mobileNumEditText
					)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			SmsCodeVerfiyData codeInfo = new SmsCodeVerfiyData();
			codeInfo.smsCode = mobileMacEditText.getText().toString();
			codeInfo.sessionID = NetResponse.sessionId;
			codeInfo.codeMd5 = AppState.getInstance().macCodeBuffer.toString();
			if (!InputValidator.validateSmsCodeData(this, codeInfo)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			smsCode = mobileMacEditText.getText().toString();
			NumberStore numberStore = new NumberStore(this);
			StoredNumber confignumber = numberStore.load(1);
			// A '*' means the prefilled masked number was left as is, so the real number is
			// decrypted from slot 1; with no stored record, the buffer stays empty. Otherwise the
			// typed number is used, and if slot 1 exists it is re-encrypted and saved over.
			// Without an existing record nothing is saved.
			if (mobileNumEditText.getText().toString().contains("*")) {
				mobileNumberBuffer.delete(0, mobileNumberBuffer.length());
				if (confignumber != null) {
					byte[] encryinfo = confignumber.getValue().getBytes();
					byte[] resultbyte = JniMethod.getJniMethod().decryptConfig(
							encryinfo, encryinfo.length);
					mobileNumberBuffer.append(new String(resultbyte));
				}
			} else {
				if (confignumber != null) {
					byte[] oldinfo = mobileNumEditText.getText().toString().getBytes();
					byte[] newinfo = JniMethod.getJniMethod().encryptConfig(oldinfo,
							oldinfo.length);
					confignumber.setValue(new String(newinfo));
					numberStore.save(confignumber);
				}
				mobileNumberBuffer.delete(0, mobileNumberBuffer.length());
				mobileNumberBuffer.append(mobileNumEditText.getText()
						.toString());
			}
			showPayConfirm();
		} else if (view == quickPayButton) {
			showQuickPay();
		} else if (view == nextButton) {
			// Quick-pay login checks user name, password and image code in that order. The
			// password is encrypted once and kept in `encryptedPassword` for the later pay
			// request, and the login reply (type 8194) continues the flow.
			if (!InputValidator.validateUserNameInput(this, loginEdit
					)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			if (!InputValidator.validatePasswordInput(this,  passwordEdit)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			if (!InputValidator.validateImageCodeInput(this, validateCodeEditText)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			encryptedPassword = JniMethod.getJniMethod().encryptPasswdLogin(
					passwordEdit.getText().toString().getBytes(),
					passwordEdit.getText().toString().getBytes().length);
			final LoginMessage userLoginRequest = new LoginMessage(8194);
			userLoginRequest.setHeadData(HeadData.createHeadData("UserLogin.Req", this));
			userLoginRequest.setLoginName(loginEdit.getText().toString());
			userLoginRequest.setPassword(new String(encryptedPassword));
			userLoginRequest.setValidateCode(validateCodeEditText.getText()
					.toString());
			loginMode = 0;
			try {
				NetMediator.getNetMediator().request(userLoginRequest,
						this, true, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (view == saveCardPayButton) {
			showSaveCardPay();
			// 选择其他银行卡
		} else if (view == otherBankButton) {
			// Offers the other bound cards by passing `bankCardList` itself to the dialog helper.
			PluginUtils.showAddBankCardDialog(this, bankCardList);
		} else if (view == panTipButton) {
			PluginUtils.showMobileNumTip(this);
		} else if (view == cardUseDateTipButton
				|| view == cvn2TipButton) {
			PluginUtils.showCardInfoTip(this);
		} else if (view == payConfirmButton
				|| view == quickPayOkButton
				|| view == cardPayOkButton) {
			// All three pay buttons share `submitPayRequest`, which branches on `payType` to
			// decide which fields to validate and send.
			submitPayRequest();
		} else if (view == registerMessageButton) {
			// The register and forgot-password links switch the host to the account tab by radio
			// id and tab tag, then open the matching page if `AccountManagerActivity` has an
			// instance.
			IndexActivity.instance.main_radio
					.check(PluginLink.getIdupomp_lthj_radio_button1());
			IndexActivity.instance.getTabHost().setCurrentTabByTag(
					"account_tab");
			if (AccountManagerActivity.instance != null) {
				AccountManagerActivity.instance.setRegisterActivity();
			}

		} else if (view == forgetPasswordButton) {
			IndexActivity.instance.main_radio
					.check(PluginLink.getIdupomp_lthj_radio_button1());
			IndexActivity.instance.getTabHost().setCurrentTabByTag(
					"account_tab");
			if (AccountManagerActivity.instance != null) {
				AccountManagerActivity.instance.setLoginChangePasswordActivity();
			}
		} else if (view == checkWordImageView) {
			clearCheckWord();
		} else if (view == cancelButton) {
			// Cancel on a sub-screen behaves like the back key.
			goBack();
		} else if (view.getId() == PluginLink.getIdupomp_lthj_orderinfo_btn()) {
			PluginUtils.showOrderInfoDialog(TradeManagerActivity.instance);
		} else if (view == registerOkButton) {
			// Quick-register submit runs its validations in field order and stops at the first one
			// that fails.
			if (!InputValidator.validateUserNameInput(this, 
					loginEditText)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			if (!InputValidator.validatePasswordInput(this, passwordEditText)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			// Rejects passwords made only of digits or only of letters. `matches` must cover the
			// whole text, so "123456" and "abcdef" are refused while "abc123" passes.
			if (passwordEditText
					.getText().toString().matches("^(\\d+)|([A-Za-z]+)$")) {
				PluginUtils.showMessageDialog(
						TradeManagerActivity.this,
						getString(PluginLink.getStringupomp_lthj_validatePassword_complex_prompt_kind()));
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			if (!InputValidator.validatePasswordsMatch(this, passwordEditText
							.getText().toString(),
					passwordRewriteEditText.getText().toString())) {
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			if (!InputValidator.validateEmailInput(this,emailEditText
					)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			if (!InputValidator.validateWelcomeWordInput(this,
					welcomeWordEditText)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			if (!InputValidator.validateSafeQuestionInput(this, safeAskEditText
					)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			if (!InputValidator.validateSafeAnswerInput(this, safeAnswerEditText
					)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			if (!InputValidator.validateAgreementChecked(this,
					(CheckBox) findViewById(PluginLink
							.getIdupomp_lthj_checkBox_agreedeal()))) {
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			QuickRegisterData registerRequest = new QuickRegisterData(8225);
			registerRequest.setHeadData(HeadData.createHeadData("UserRegisterExpress.Req", this));
			registerRequest.setLoginName(loginEditText.getText().toString());
			byte[] encryinfo = JniMethod
					.getJniMethod().encryptPasswdLogin(
							passwordEditText.getText()
									.toString().getBytes(),
							passwordEditText.getText()
									.toString().getBytes().length);
			registerRequest.setPassword(new String(encryinfo));
			registerRequest.setEmail(emailEditText.getText().toString());
			registerRequest.setWelcome(welcomeWordEditText.getText().toString());
			registerRequest.setSecureQuestion(safeAskEditText.getText().toString());
			registerRequest.setSecureAnswer(safeAnswerEditText.getText().toString());
			registerRequest.setPan(panNumberBuffer);
			// For `cardType` `"01"` the PIN buffer from `AppState` is sent. For `"00"` the card
			// holder that `submitPayRequest` stored with flag 0 is marked with flag 1, passed
			// through the native `encryptClass` with mode 1, and the returned object's CVN2 and
			// card date are sent.
			if (cardType.compareTo("01") == 0) {
				registerRequest.setPin(AppState.getInstance().pinBuffer);
			} else if (cardType.compareTo("00") == 0) {
				AppState.getInstance().cardHolder.EncryFlag = 1;
				AppState.getInstance().cardHolder = JniMethod
						.getJniMethod()
						.encryptClass(AppState.getInstance().cardHolder, 1);
				registerRequest.setCvn2(new StringBuffer(
						AppState.getInstance().cardHolder.cvn2));
				registerRequest
						.setPanDate(new StringBuffer(
								AppState.getInstance().cardHolder.panDate));
			}
			registerRequest.setMerchantId(AppState.getInstance().merchantId);
			registerRequest
					.setMerchantOrderId(AppState.getInstance().merchantOrderId);
			try {
				NetMediator.getNetMediator().request(
						registerRequest, this, true, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (view == spinnerAskButton) {
			// Builds `customAnswers` from the configured security questions and opens a
			// single-choice dialog with item 0 preselected. With no question list, nothing is
			// shown.
			Vector safeAskList = AppState.getInstance().config
					.getSecureQuestions();
			if (safeAskList != null) {
				customAnswers = new String[safeAskList.size() + 1];
				customAnswers[0] = getString(PluginLink
						.getStringupomp_lthj_custom_answer_item());
				for (int i = 0; i < safeAskList.size(); i++) {
					customAnswers[i + 1] = (String) safeAskList
							.elementAt(i);
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(PluginLink.getStringupomp_lthj_safe_ask())).setSingleChoiceItems(customAnswers, 0,
					    new TradeTypeDialogListener (this)).show();
			}
		}
		// Every path that reaches this line reports the click to the analytics helper.
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@Override
	@SensorsDataInstrumented
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PushAutoTrackHelper.onNewIntent(this, intent);
	}

	/**
	 * Hides the current code image, empties the typed code and requests a new image. It passes
	 * whichever `progressBar` the most recent show method bound.
	 */
	private void clearCheckWord() {
		if (checkWordImageView != null)
			checkWordImageView.setVisibility(View.GONE);
		if (validateCodeEditText != null)
			validateCodeEditText.setText("");
		PluginUtils.requestVerifyCode(this, progressBar);
	}

	/**
	 * Receives the reply to every request sent with this activity as listener and dispatches on
	 * `messageType`. In each branch, a parsed `respCode` of 0 means success.
	 */
	@Override
	public void responseCallBack(BaseMessage response) {
		// An empty or non-numeric `respCode` is reported as a server error and ends handling, so
		// the later `parseInt` calls only see digit strings.
		if (TextUtils.isEmpty(response.respCode)
				|| !TextUtils.isDigitsOnly(response.respCode)) {
			NetMediator
					.getNetMediator()
					.setProgressDialogMessage(
							getString(PluginLink
									.getStringupomp_lthj_server_respond_error()));
			return;
		}
		// Any failed reply other than the image-code type 8201 and the pay-result type 8226
		// invalidates the image code, so the user gets a fresh image for the retry.
		if (response.respCode != null) {
			if (response.messageType != 8201
					&& response.messageType != 8226
					&& Integer.parseInt(response.respCode) != 0) {
				clearCheckWord();
			}
		}
		// Pay reply: the clearing fields are copied to `AppState` before branching. Failure shows
		// `respDesc` as the reason with the order amount; success shows the amount echoed in the
		// reply and `cupsQid` as the payment info.
		if (response.messageType == 8210) {
			CommonPayRequest res = (CommonPayRequest) response;
			int code = Integer.parseInt(res.respCode);
			AppState.getInstance().cupsQid = res.getCupsQid();
			AppState.getInstance().cupsTraceNum = res.getCupsTraceNum();
			AppState.getInstance().cupsTraceTime = res.getCupsTraceTime();
			AppState.getInstance().cupsRespCode = res.getCupsRespCode();
			AppState.getInstance().converRate = res.getConverRate();
			AppState.getInstance().cupsSettleDate = res.getCupsSettleDate();
			NetMediator.getNetMediator().stopProgressDialog();
			if (code != 0) {
				String tradedate = PluginUtils
						.formatDateTime(AppState.getInstance().merchantOrderTime);
				String money = PluginUtils
						.formatAmount(AppState.getInstance().merchantOrderAmt);
				String payinfo = res.respDesc;
				boolean success = false;
				showTradeResult(tradedate, money, payinfo, success);
			} else {
				String tradedate = PluginUtils
						.formatDateTime(AppState.getInstance().merchantOrderTime);
				String money = PluginUtils.formatAmount(res.getAmount());
				String payinfo = res.getCupsQid();
				boolean success = true;
				showTradeResult(tradedate, money, payinfo, success);
			}

		} else if (response.messageType == 8201) { // 获取图片验证码
			ImageCheckCodeRequest res = (ImageCheckCodeRequest) response;
			final String resCode = res.respCode;
			if (resCode == null)
				return;
			final int code = Integer.parseInt(resCode);
			Log.i(AppConfig.payPlugName, "code:" + code);
			if (code == 0) {
				StringBuffer imageUrl = new StringBuffer();
				int pathStart = AppConfig.gatewayUrl.indexOf("/", 7);
				imageUrl.append(AppConfig.gatewayUrl.subSequence(0, pathStart + 1))
						.append(res.getValidateCodeUrl()).append("?sessionId=")
						.append(NetResponse.sessionId);
				new ImageDownloadThread(this, imageUrl.toString()).start();
				return;
			}
			// On failure, the code image is shown grey and empty and the spinner is hidden, so the
			// user can tap the image to request another.
			NetMediator.getNetMediator().setProgressDialogMessage(
					res.respDesc + ",错误码为" + code);
			checkWordImageView.setVisibility(View.VISIBLE);
			checkWordImageView.setBackgroundResource(PluginLink.getDrawableupomp_lthj_gray());
			checkWordImageView.setImageBitmap(null);
			progressBar.setVisibility(View.GONE);
		} else if (response.messageType == 8200) { // 获取短信验证码
			MobileMacRequest res = (MobileMacRequest) response;
			final int code = Integer.parseInt(res.respCode);
			NetMediator.getNetMediator().stopProgressDialog();
			if (code == 0) {
				TextView promText = (TextView) findViewById(PluginLink
						.getIdupomp_lthj_macprompt());
				if (promText != null) {
					promText.setText(getString(PluginLink
							.getStringupomp_lthj_mac_prompt()));
				}
				Toast toast = Toast
						.makeText(
								TradeManagerActivity.this,
								getString(PluginLink
										.getStringupomp_lthj_sendMessageSuccess()),
								Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				// On success, `secureInfo` and the code stored in `macCodeBuffer` are replaced in
				// place, and `processRefreshConn` starts the one-second countdown unless one is
				// already running.
				secureInfo = res.getSecureInfo();
				AppState.getInstance().macCodeBuffer.delete(0, AppState
						.getInstance().macCodeBuffer.length());
				AppState.getInstance().macCodeBuffer.append(res.getMacCode());
				processRefreshConn();
			} else {
				Toast toast = Toast
						.makeText(
								TradeManagerActivity.this,
								getString(PluginLink
										.getStringupomp_lthj_sendMessageLose())
										+ res.respDesc
										+ "," + "错误码为：", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			// The SMS progress bar is hidden for both outcomes; it must have been bound by a
			// screen that contains it.
			mobileMacProgressBar.setVisibility(View.GONE);
		} else if (response.messageType == 8202) {
			BankListRequest res = (BankListRequest) response;
			final int code = Integer.parseInt(res.respCode);
			if (code != 0) {
				NetMediator.getNetMediator().setProgressDialogMessage(
						res.respDesc + "," + "错误码为：" + code);
				return;
			}
			// `panList` and `bankList` are '|'-separated parallel lists that must both split and
			// have equal length. For example, "a|b" and "X|Y" give two entries pairing a with X
			// and b with Y.
			String[] panList = PluginUtils.splitString(res.getPanList(),
					'|');
			String[] bankList = PluginUtils.splitString(res.getBankList(),
					'|');
			if (panList == null || bankList == null) {
				NetMediator
						.getNetMediator()
						.setProgressDialogMessage(
								getString(PluginLink.getStringupomp_lthj_pan_empty()));
				return;
			} else if (panList.length != bankList.length) {
				NetMediator.getNetMediator().setProgressDialogMessage(
						res.respDesc + "," + "错误码为：" + code);
				return;
			} else {
				Vector panBankList = null;

				// Chooses the target list: `savedCardList` for `payType` `"3"`, `creditCardList`
				// when `payTypeRadioGroup` exists and its credit-card radio is checked, otherwise
				// `commonPanList`. New entries are appended to whatever the list already holds.
				if ("3".equals(payType)) {
					if (savedCardList == null) {
						savedCardList = new Vector();
					}
					panBankList = savedCardList;
				} else if (payTypeRadioGroup != null
						&& payTypeRadioGroup.getCheckedRadioButtonId() == PluginLink
						.getIdupomp_lthj_creditcardRadio()) {
					if (creditCardList == null) {
						creditCardList = new Vector();
					}
					panBankList = creditCardList;
				} else {
					if (commonPanList == null) {
						commonPanList = new Vector();
					}
					panBankList = commonPanList;
				}

				for (int i = 0; i < panList.length; i++) {
					PanBank bank = new PanBank();
					bank.setPanBankId(panList[i]);
					bank.setPanBank(bankList[i]);
					bank.setPanType(res.getPanType());
					panBankList.add(bank);
				}
				PluginUtils.showPanBankSpinner(this, bankSpinner,
						panBankList);
			}
			NetMediator.getNetMediator().stopProgressDialog();
		} else if (response.messageType == 8208) {
			OrderQueryRequest rq = (OrderQueryRequest) response;
			// Order and balance replies only have their code parsed; nothing else is done with
			// them here.
			Integer.parseInt(rq.respCode);
		} else if (response.messageType == 8213) {
			BalanceQueryRequest res = (BalanceQueryRequest) response;
			Integer.parseInt(res.respCode);
		} else if (response.messageType == 8194) {
			LoginMessage res = (LoginMessage) response;
			final String resCode = res.respCode;
			if (resCode == null)
				return;
			final int code = Integer.parseInt(resCode);
			if (code == 0) {
				// On login success, the quick-pay helper is called with `true`, then `loginName`
				// and `mobileNumber` are refilled in place (length 0, then append) and the
				// bind-list request is sent for the returned name.
				PluginUtils.isQuickPayEnabled(this, true);
				AppState.getInstance().loggedIn = true;
				AppState.getInstance().loginName.setLength(0);
				AppState.getInstance().loginName.append(res.getLoginName());
				AppState.getInstance().mobileNumber.setLength(0);
				AppState.getInstance().mobileNumber.append(res.getMobileNumber());
				AppState.getInstance().email = res.getEmail();
				AppState.getInstance().welcomeWord = res.getWelcome();
				final PanBankBindListRequest bankListRequest = PluginUtils
						.buildPanBankBindRequest(AppState.getInstance().loginName.toString());
				try {
					NetMediator.getNetMediator().request(bankListRequest,
							this, true, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				NetMediator
						.getNetMediator()
						.setProgressDialogMessage(
								res.respDesc + "," + "错误码" + code);
			}
			// 查询绑定卡列表
		} else if (response.messageType == 8207) {
			final PanBankBindListRequest res = (PanBankBindListRequest) response;
			final String resCode = res.respCode;
			// A missing code shows the message and falls back to the no-bind-card login screen.
			if (resCode == null) {
				NetMediator
						.getNetMediator()
						.setProgressDialogMessage(
								res.respDesc + "," + "错误码"
										+ res.respCode);
				showNoBindCard();
				return;
			}
			final int code = Integer.parseInt(resCode);
			// 日志
			Log.i(AppConfig.payPlugName, "code:" + code);
			// On code 0, all seven '|' lists must split. If any is missing, the card list is
			// dropped and the bind-card confirm screen is shown instead.
			if (code == 0) {
				if (bankCardList != null) {
					bankCardList.clear();
				} else {
					bankCardList = new Vector();
				}
				String[] bindIds = PluginUtils
						.splitString(res.getBindIds(), '|');
				String[] panTypes = PluginUtils.splitString(
						res.getPanTypes(), '|');
				String[] panBanks = PluginUtils.splitString(
						res.getPanBanks(), '|');
				String[] panBankIds = PluginUtils.splitString(
						res.getPanBankIds(), '|');
				String[] pans = PluginUtils.splitString(res.getPans(),
						'|');
				String[] numbers = PluginUtils.splitString(
						res.getMobileNumbers(), '|');
				String[] isDefaults = PluginUtils.splitString(
						res.getIsDefaults(), '|');
				if (bindIds == null || panTypes == null || panBanks == null
						|| panBankIds == null || pans == null
						|| numbers == null || isDefaults == null) {
					Log.i(AppConfig.payPlugName,
							getString(PluginLink
									.getStringupomp_lthj_panlist_empty()));
					if (bankCardList != null) {
						bankCardList.removeAllElements();
						bankCardList = null;
					}
					NetMediator.getNetMediator().stopProgressDialog();
					showNoCardConfirm();
				} else {
					// `showQuickPayConfirm` runs before the loop. Its `clearView` nulls
					// `bankCardList` and the default-card views, so the loop recreates the list
					// and then writes into the freshly bound views.
					showQuickPayConfirm();
					NetMediator.getNetMediator().stopProgressDialog();
					for (int i = 0; i < bindIds.length; i++) {
						GetBundleBankCardList bankCard = new GetBundleBankCardList();
						bankCard.bindId = bindIds[i];
						bankCard.panType = panTypes[i];
						bankCard.panBank = panBanks[i];
						bankCard.panBankId = panBankIds[i];
						bankCard.pan = pans[i];
						bankCard.mobileNumber = numbers[i];
						bankCard.isDefault = isDefaults[i];
						if (bankCardList == null) {
							bankCardList = new Vector();
						}
						bankCardList.add(bankCard);
						// 确定默认卡
						if ("1".equals(isDefaults[i])) {
							bankIndex = i;
							String panType = panTypes[i];
							String pan_end = "";
							if (pans[i] != null && pans[i].length() > 4) {
								pan_end = pans[i].substring(pans[i]
										.length() - 4);
							}

							if ("00".equals(panTypes[i])) {
								panType = "借记卡";
							} else if ("01".equals(panTypes[i])) {
								panType = "信用卡";
							}
							defaultBankTextView.setText(panBanks[i] + panType
									+ pan_end);

							phonenum_textview = (TextView) findViewById(PluginLink
									.getIdupomp_lthj_phonenum_textview());

							// Only an 11-character phone number is masked; any other length is
							// shown as received.
							if ((numbers[i]).length() == 11) {
								phonenum_textview.setText(PluginUtils
										.maskPhoneNumber(numbers[i]));
							} else {
								phonenum_textview.setText(numbers[i]);
							}
						}
					}
				}
			} else {
				// Any non-zero code shows the message and falls back to the bind-card confirm
				// screen.
				NetMediator
						.getNetMediator()
						.setProgressDialogMessage(
								res.respDesc + "," + "错误码"
										+ res.respCode);
				showNoCardConfirm();
			}
		} else if (response.messageType == 8224) { // 商户普通支付第一次请求
			BankCardInfoRequest res = (BankCardInfoRequest) response;
			if (res.respCode == null)
				return;
			final int code = Integer.parseInt(res.respCode);
			if (code != 0) {
				NetMediator.getNetMediator().setProgressDialogMessage(
						res.respDesc + "," + "错误码" + code);
				return;
			}
			// The card type and bank name stored here drive the phone and confirm steps that
			// follow.
			cardType = res.getPanType();
			bankName = res.getPanBank();
			showCommonPayPhone();
			NetMediator.getNetMediator().stopProgressDialog();
		} else if (response.messageType == 8226) {
			PayResultResponse res = (PayResultResponse) response;
			if (res.respCode == null) {
				return;
			}
			int code = Integer.parseInt(res.respCode);
			NetMediator.getNetMediator().stopProgressDialog();
			// Only code 0 together with result flag `"0"` leads to quick registration; every other
			// outcome goes back to the merchant through `exitToMerchant`.
			if (code == 0 && "0".equals(res.getResultFlag())) {
				showQuickRegister();
			} else {
				exitToMerchant();
			}
		} else if (response.messageType == 8225) { // 快捷支付注册
			QuickRegisterData res = (QuickRegisterData) response;
			if (res.respCode == null)
				return;
			showQuickRegisterResult(res);
			NetMediator.getNetMediator().stopProgressDialog();
		}
	}

	/**
	 * Builds one `CommonPayRequest` of type 8210 for the current `payType`, adds the order and
	 * settlement fields from `AppState`, and sends it; the reply returns to `responseCallBack`.
	 * Any failed validation returns without sending.
	 */
	private void submitPayRequest() {
		CommonPayRequest request = new CommonPayRequest(8210);
		request.setHeadData(HeadData.createHeadData("CommonPay.Req", this));
		request.setPayType(payType);
		if (payType.equals("1")) {
			request.setMobileNumber(mobileNumberBuffer.toString());
			request.setSmsCode(smsCode);
			for (int i = 0; i < panNumberBuffer.length(); i++) {
				if (panNumberBuffer.charAt(i) == ' ') {
					panNumberBuffer.deleteCharAt(i);
				}
			}
			request.setPan(panNumberBuffer.toString());
			// Month and year are validated on their fields, but the values sent come from the
			// cipher holders, decrypted and joined month then year, so "09" and "27" give "0927".
			if (cardType.compareTo("00") == 0) {
				if (!InputValidator.validateExpiryMonthInput(this,
						monthEditText)) {
					return;
				}
				if (!InputValidator.validateExpiryYearInput(this, yearEditText
						)) {
					return;
				}
				StringBuffer panDate = new StringBuffer();
				panDate.append(new String(JniMethod.getJniMethod()
						.decryptConfig(
								monthCipher.getData(),
								monthCipher.getData().length)));
				panDate.append(new String(JniMethod.getJniMethod()
						.decryptConfig(
								yearCipher.getData(),
								yearCipher.getData().length)));
				request.setPanDate(panDate.toString());
				panDate.delete(0, panDate.length());
				if (!InputValidator.validateCvn2Input(this, cvn2EditText
						)) {
					return;
				}
				request.setCvn2(cvn2EditText.getText().toString());
				// Number, date and CVN2 are copied into `AppState.cardHolder` with flag 0, and the
				// holder is replaced by the native `encryptClass` result. The quick-register
				// request later reads this holder.
				AppState.getInstance().cardHolder.pan = request.getPan()
						.toString();
				AppState.getInstance().cardHolder.panDate = request
						.getPanDate().toString();
				AppState.getInstance().cardHolder.cvn2 = request.getCvn2()
						.toString();
				AppState.getInstance().cardHolder.EncryFlag = 0;
				AppState.getInstance().cardHolder = JniMethod
						.getJniMethod()
						.encryptClass(AppState.getInstance().cardHolder, 0);
			} else {
				if (!InputValidator.validatePanPasswordInput(this, pinEditText)) {
					return;
				}
				request.setPin(AppState.getInstance().pinBuffer.toString());
			}
			if (!InputValidator.validateImageCodeInput(this, validateCodeEditText)) {
				return;
			}
			request.setValidateCode(validateCodeEditText.getText().toString());
		} else if (payType.equals("2")) {
			StringBuffer password = new StringBuffer();
			StringBuffer mobileNumber = new StringBuffer();
			// Quick pay uses the card at `bankIndex`. A missing list or an index at or past the
			// list size stops with the select-card message. The buffer named `password` takes that
			// card's `pan` and `mobileNumber` takes its phone number.
			if (bankCardList == null) {
				PluginUtils.showMessageDialog(this,
						getString(PluginLink.getStringupomp_lthj_selectPan()));
				return;
			} else if (bankCardList.size() <= bankIndex) {
				PluginUtils.showMessageDialog(this,
						getString(PluginLink.getStringupomp_lthj_selectPan()));
				return;
			} else {
				String temp = ((GetBundleBankCardList) bankCardList
						.get(bankIndex)).pan;
				password.append(temp);
				temp = ((GetBundleBankCardList) bankCardList
						.get(bankIndex)).mobileNumber;
				mobileNumber.append(temp);
			}
			if (TextUtils.isEmpty(password)) {
				PluginUtils.showMessageDialog(this,
						getString(PluginLink.getStringupomp_lthj_selectPan()));
				return;
			}
			if (!InputValidator.validateMobileNumber(this, mobileNumber.toString())) {
				return;
			}
			if (!InputValidator.validateMobileMacInput(this, mobileMacEditText)) {
				return;
			}
			request.setLoginName(AppState.getInstance().loginName.toString());
			// `encryptedPassword` is the value stored when `nextButton` sent the login.
			request.setEncryptedPassword(new String(encryptedPassword));
			request.setMobileNumber(mobileNumber.toString());
			request.setSmsCode(mobileMacEditText.getText().toString());
			request.setPan(password.toString());
			password.delete(0, password.length());
			mobileNumber.delete(0, mobileNumber.length());
		} else if (payType.equals("3")) {
			// Saved-card pay checks number, PIN and image code, then sends the number with spaces
			// removed and the PIN buffer from `AppState`.
			if (!InputValidator.validateCardPanInput(this, saveCardPanEditText)) {
				return;
			}
			if (!InputValidator.validateCardPanPasswordInput(this, saveCardPinEditText)) {
				return;
			}
			if (!InputValidator.validateImageCodeInput(this, validateCodeEditText)) {
				return;
			}
			request.setValidateCode(validateCodeEditText.getText().toString());
			StringBuffer panBuffer = new StringBuffer();
			panBuffer.append((saveCardPanEditText.getText()).toString());
			for (int i = 0; i < panBuffer.length(); i++) {
				if (panBuffer.charAt(i) == ' ') {
					panBuffer.deleteCharAt(i);
				}
			}
			request.setPan(panBuffer.toString());
			request.setPin(AppState.getInstance().pinBuffer.toString());
		}
		
		// Order and settlement fields are the same for every `payType`.
		request
		.setMerchantName(AppState.getInstance().merchantName);
		request.setMerchantId(AppState.getInstance().merchantId);
		request
		.setMerchantOrderId(AppState.getInstance().merchantOrderId);
		request.setMerchantOrderTime(AppState.getInstance().merchantOrderTime);
		request.setMerchantOrderAmt(AppState.getInstance().merchantOrderAmt);
		request.setCommodityName(AppState.getInstance().commodityName);
		request
		.setMerchantOrderDesc(AppState.getInstance().merchantOrderDesc);
		// 增加结算信息
		request.setSettleDate(AppState.getInstance().settleDate);
		request.setSetlAmt(AppState.getInstance().setlAmt);
		request.setSetlCurrency(AppState.getInstance().setlCurrency);
				
		try {
			// The fourth request flag is `false` here, unlike the other requests in this class.
			NetMediator.getNetMediator().request(request, this, true, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Steps back one screen by `pageState`: tab screens 1–3 go to the main screen, the phone step
	 * 4 to the card form, quick-pay screens 5–7 to the login form, and confirm step 9 to the phone
	 * step. States 0, 8 and any other value do nothing.
	 */
	private void goBack() {
		switch (pageState) {
		case 1:
		case 2:
		case 3:
			showTradeMain();
			break;
		case 4:
			// Rebinds the tab buttons first because `showCommonPay` uses them without checks.
			initPayIndexButtons();
			showCommonPay();
			break;
		case 5:
		case 6:
		case 7:
			showQuickPay();
			break;
		case 9:
			showCommonPayPhone();
			break;
		default:
			break;
		}

	}

	/**
	 * Runs at the start of most show methods. It blanks input and display fields, nulls their
	 * references so `onClick` comparisons and null checks no longer match them, empties and drops
	 * all four card lists, and resets `bankIndex` to 0. `checkWordImageView`, `progressBar` and
	 * the step buttons keep their references.
	 */
	public void clearView() {
		tradeInfoTextView = null;
		tradeOkButton = null;
		tradeCancelButton = null;
		bankSpinner = null;
		if (panNumEditText != null) {
			panNumEditText.setText("");
		}
		panNumEditText = null;
		if (pinEditText != null) {
			pinEditText.setText("");
		}
		pinEditText = null;
		if (mobileNumEditText != null) {
			mobileNumEditText.setText("");
		}
		mobileNumEditText = null;
		if (monthEditText != null) {
			monthEditText.setText("");
		}
		monthEditText = null;
		if (yearEditText != null) {
			yearEditText.setText("");
		}
		yearEditText = null;
		if (cvn2EditText != null) {
			cvn2EditText.setText("");
		}
		cvn2EditText = null;
		if (loginEdit != null) {
			loginEdit.setText("");
		}
		loginEdit = null;
		if (passwordEdit != null) {
			passwordEdit.setText("");
		}
		passwordEdit = null;
		if (defaultBankTextView != null) {
			defaultBankTextView.setText("");
		}
		defaultBankTextView = null;
		if (phonenum_textview != null) {
			phonenum_textview.setText("");
		}
		phonenum_textview = null;
		bankIndex = 0;
		if (saveCardPanEditText != null) {
			saveCardPanEditText.setText("");
		}
		saveCardPanEditText = null;
		if (saveCardPinEditText != null) {
			saveCardPinEditText.setText("");
		}
		saveCardPinEditText = null;
		if (bankCardList != null) {
			bankCardList.clear();
		}
		bankCardList = null;
		if (commonPanList != null) {
			commonPanList.clear();
		}
		commonPanList = null;
		if (creditCardList != null) {
			creditCardList.clear();
		}
		creditCardList = null;

		if (savedCardList != null) {
			savedCardList.clear();
		}
		savedCardList = null;
		// Asks the VM for a collection; the call is only a request.
		System.gc();
	}

	/**
	 * With `exitDirectly` set, calls `finishAllActivities`; otherwise hands `AppState`'s return
	 * data to `returnResultToCaller`.
	 */
	public void exitToMerchant() {
		if (AppState.getInstance().exitDirectly) {
			PluginUtils.finishAllActivities();
		} else {
			PluginUtils.returnResultToCaller(AppState.getInstance()
					.getReturnData());
		}
	}

	/**
	 * Shows the failure message, then resets a pending image-code load (grey empty image, hidden
	 * spinner) and a pending SMS-code load, judging each by whether its progress bar is still
	 * visible.
	 */
	@Override
	public void errorCallBack(String message) {
		PluginUtils.showMessageDialog(this, message);
		if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
			checkWordImageView.setVisibility(View.VISIBLE);
			checkWordImageView.setBackgroundResource(PluginLink.getDrawableupomp_lthj_gray());
			checkWordImageView.setImageBitmap(null);
			progressBar.setVisibility(View.GONE);
		}
		if (mobileMacProgressBar != null
				&& mobileMacProgressBar.getVisibility() == View.VISIBLE) {
			mobileMacProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Code 0 and `registerStatus` 2 each show their own success text with the masked phone and
	 * call the quick-pay helper with `true`. Any other result shows the failure text and wires the
	 * next button to `QuickRegFailListener`. A code other than 0 requires `registerStatus` to be
	 * numeric.
	 */
	private void showQuickRegisterResult(QuickRegisterData res) {
		clearView();
		setContentView(PluginLink.getLayoutupomp_lthj_quick_reg_result());
		IndexActivity.instance.maintitle.setText(getString(PluginLink
				.getStringupomp_lthj_quick_reg_result()));
		TextView resultText = (TextView) findViewById(PluginLink
				.getIdupomp_lthj_quick_reg_result_tv());
		final int resCode = Integer.parseInt(res.respCode);
		if (resCode == 0) {
			resultText.setText(getString(PluginLink
					.getStringupomp_lthj_quick_reg_success())
					+ PluginUtils.maskPhoneNumber(mobileNumberBuffer.toString())
					+ "),如有疑问请致电95516，谢谢！");
			PluginUtils.isQuickPayEnabled(this,
					true);
		} else if (Integer.parseInt(res.getRegisterStatus()) == 2) {
			resultText.setText(getString(PluginLink
					.getStringupomp_lthj_quick_reg_suc_bind_fail())
					+ PluginUtils.maskPhoneNumber(mobileNumberBuffer.toString())
					+ "),如有疑问请致电95516，谢谢！");
			PluginUtils.isQuickPayEnabled(this,
					true);
		} else {
			resultText.setText(getString(PluginLink
					.getStringupomp_lthj_quick_reg_fail()));
			View nextButton = findViewById(PluginLink.getIdupomp_lthj_nextButton());
			nextButton.setOnClickListener(new QuickRegFailListener(this));
		}
		// The phone number is cleared after use, so later screens start without it.
		mobileNumberBuffer.delete(0, mobileNumberBuffer.length());
	}

	/**
	 * Sets `pageState` 8, which makes the back key ask to quit instead of stepping back. On
	 * success, `payType` `"1"` wires the next button to `CommonPayNextListener` and other types to
	 * `OtherPayNextListener`. On failure, OK and cancel get `RetryPayListener` and
	 * `ExitResultListener`.
	 */
	private void showTradeResult(String lastTransactionDate,
			String lastTransactionAmount, String payInfo, boolean isSuccess) {
		clearView();
		setContentView(PluginLink.getLayoutupomp_lthj_trade_result());
		IndexActivity.instance.mainbackbutton.setVisibility(View.GONE);
		IndexActivity.instance.maintitle.setVisibility(View.VISIBLE);
		IndexActivity.instance.maintitle.setText(getString(PluginLink
				.getStringupomp_lthj_trade_result()));
		pageState = 8;
		TextView textView = (TextView) findViewById(PluginLink
				.getIdupomp_lthj_merchantOrderId());
		textView.setText(AppState.getInstance().merchantOrderId);
		textView = (TextView) findViewById(PluginLink.getIdupomp_lthj_pay_money_tv());
		textView.setText(lastTransactionAmount);
		textView = (TextView) findViewById(PluginLink.getIdupomp_lthj_orderTime());
		textView.setText(lastTransactionDate);
		TextView resultTextView = (TextView) findViewById(PluginLink
				.getIdupomp_lthj_payresult());
		TextView resultTitleTextView = (TextView) findViewById(PluginLink
				.getIdupomp_lthj_payinfotitle());
		TextView payinfoTextView = (TextView) findViewById(PluginLink
				.getIdupomp_lthj_payinfo());
		payinfoTextView.setText(payInfo);
		if (isSuccess) {
			resultTextView.setText(getString(PluginLink
					.getStringupomp_lthj_paysuccess()));
			resultTitleTextView.setText(getString(PluginLink
					.getStringupomp_lthj_transaction()));
			findViewById(PluginLink.getIdupomp_lthj_result_fail()).setVisibility(View.GONE);
			findViewById(PluginLink.getIdupomp_lthj_result_success())
					.setVisibility(View.VISIBLE);
			if (payType.equals("1")) {
				((Button) findViewById(PluginLink.getIdupomp_lthj_nextButton()))
						.setText(getString(PluginLink.getStringupomp_lthj_next()));
				((Button) findViewById(PluginLink.getIdupomp_lthj_nextButton()))
						.setOnClickListener(new CommonPayNextListener(this));
			} else {
				((Button) findViewById(PluginLink.getIdupomp_lthj_nextButton()))
						.setOnClickListener(new OtherPayNextListener(this));
			}
		} else {
			findViewById(PluginLink.getIdupomp_lthj_result_fail())
					.setVisibility(View.VISIBLE);
			findViewById(PluginLink.getIdupomp_lthj_result_success()).setVisibility(
					View.GONE);
			resultTextView.setText(getString(PluginLink
					.getStringupomp_lthj_paylose()));
			resultTitleTextView.setText(getString(PluginLink
					.getStringupomp_lthj_losereason()));
			((Button) findViewById(PluginLink.getIdupomp_lthj_button_ok()))
					.setOnClickListener(new RetryPayListener(this));
			((Button) findViewById(PluginLink.getIdupomp_lthj_button_cancel()))
					.setOnClickListener(new ExitResultListener(this));
		}
	}

	/**
	 * Schedules a `TradeMacCountdownTask` on a new `Timer`, starting immediately and repeating
	 * every 1000 ms, so it runs on the timer thread rather than the UI thread. The null check
	 * stops a second timer from starting while `aaTimerTask` is set.
	 */
	public void processRefreshConn()
	{
		if(aaTimerTask == null)
		{
			aaTimerTask = new TradeMacCountdownTask(this);
			new Timer().schedule(aaTimerTask, 0L, 1000);
		}		
	}

	// Accessors used by the listener, handler and task classes of this screen

	public static EditText getMobileNumEditText(TradeManagerActivity activity) {
		// Returns the field as it stands, which is null after `clearView` or before the phone step
		// binds it.
		return activity.mobileNumEditText;
	}

	public static Handler getRefreshHandler(TradeManagerActivity activity) {
		return activity.refreshHandler;
	}

	public static ImageView getCheckWordImageView(TradeManagerActivity activity) {
		return activity.checkWordImageView;
	}

	public static ProgressBar getProgressBar(TradeManagerActivity activity) {
		return activity.progressBar;
	}

	/**
	 * Like the other setters here, returns the value passed in.
	 */
	public static byte setLoginMode(TradeManagerActivity activity, byte loginMode) {
		activity.loginMode = loginMode;
		return loginMode;
	}

	public static EditText getMobileMacEditText(TradeManagerActivity activity) {
		return activity.mobileMacEditText;
	}

	public static ProgressBar getMobileMacProgressBar(TradeManagerActivity activity) {
		return activity.mobileMacProgressBar;
	}

	public static Animation getSlideInAnimation(TradeManagerActivity activity) {
		return activity.slideInAnimation;
	}

	public static TextView getCvn2PromptTextView(TradeManagerActivity activity) {
		return activity.cvn2PromptTextView;
	}

	public static String[] getPrompts(TradeManagerActivity activity) {
		return activity.prompts;
	}

	/** Returns the prompt index before incrementing it. */
	public static int incrementPromptIndex(TradeManagerActivity activity) {
		return activity.promptIndex++;
	}

	public static int getPromptIndex(TradeManagerActivity activity) {
		return activity.promptIndex;
	}

	public static int setPromptIndex(TradeManagerActivity activity, int promptIndex) {
		activity.promptIndex = promptIndex;
		return promptIndex;
	}

	public static float getTouchDownX(TradeManagerActivity activity) {
		return activity.touchDownX;
	}

	public static float setTouchDownX(TradeManagerActivity activity, float touchDownX) {
		activity.touchDownX = touchDownX;
		return touchDownX;
	}

	public static Animation getSlideOutAnimation(TradeManagerActivity activity) {
		return activity.slideOutAnimation;
	}

	public static EditText getLoginEdit(TradeManagerActivity activity) {
		return activity.loginEdit;
	}

	public static EditText getPasswordEdit(TradeManagerActivity activity) {
		return activity.passwordEdit;
	}

	/**
	 * Returns the vector itself, so changes made by a caller are seen by `submitPayRequest`, which
	 * reads it at `bankIndex`.
	 */
	public static Vector getBankCardList(TradeManagerActivity activity) {
		return activity.bankCardList;
	}

	public static EditText getValidateCodeEditText(TradeManagerActivity activity) {
		return activity.validateCodeEditText;
	}

	public static Spinner getBankSpinner(TradeManagerActivity activity) {
		return activity.bankSpinner;
	}

	/**
	 * Returns the vector itself, which may be null after `clearView` or before a bank-list reply
	 * for `payType` `"3"`.
	 */
	public static Vector getSavedCardList(TradeManagerActivity activity) {
		return activity.savedCardList;
	}

	/**
	 * Returns the buffer itself, so a caller can change the number later used by the confirm
	 * screen and the pay and register requests.
	 */
	public static StringBuffer getMobileNumberBuffer(TradeManagerActivity activity) {
		return activity.mobileNumberBuffer;
	}

	public static void invokeRefreshPayView(TradeManagerActivity activity) {
		// Lets helper classes re-enter the current tab; `payType` must already be set.
		activity.refreshPayView();
	}

	public static String[] getCustomAnswers(TradeManagerActivity activity) {
		return activity.customAnswers;
	}

	public static EditText getSafeAskEditText(TradeManagerActivity activity) {
		return activity.safeAskEditText;
	}

	public static Handler getMessageHandler(TradeManagerActivity activity) {
		return activity.messageHandler;
	}

	public static Button getMobileMacButton(TradeManagerActivity activity) {
		return activity.mobileMacButton;
	}

	public static EditText getPasswordEditText(TradeManagerActivity activity) {
		return activity.passwordEditText;
	}

	public static EditText getPasswordRewriteEditText(TradeManagerActivity activity) {
		return activity.passwordRewriteEditText;
	}

	public static EditText getEmailEditText(TradeManagerActivity activity) {
		return activity.emailEditText;
	}

	public static EditText getWelcomeWordEditText(TradeManagerActivity activity) {
		return activity.welcomeWordEditText;
	}
}
