/*
 * Runs an SMS verification screen for paying with a card or confirming a card binding.
 * onCreateDone reads the trade detail, card bin data, bound cards and mobile from the app's tag
 * store. It then masks the phone number, starts a 60 s resend countdown and watches the SMS
 * provider so it can fill the code field. A confirm click checks the code and, when a pay password
 * is needed, the password and its repeat, then sends a pay, bind-confirm or code-validation
 * request. handResponse dispatches on the api name: pay outcomes lead to bounded trade-status
 * polling and then the result page, and bind outcomes refresh the bound-card list and load another
 * view.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.YijiPayActivity;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.Constant;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.SystemUtil;
import com.dorrafen.micropay.util.TextClearUtil;
import com.dorrafen.micropay.util.UiUtil;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;
import com.zentavio.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class MacroYijiPayVerifyView extends BaseView {

	/**
	 * Trade detail from tag "tradeDetailInfo"; an orderType of "2" sends confirm and resend
	 * actions to the pactNo-based bind requests.
	 */
	TradeDetailInfo tdf;
	/**
	 * Card bin data from tag "bankBinInfo"; its cardNo, bankCode and cardType go into the pay and
	 * saveBank requests.
	 */
	private CardBinInfo bbi;
	private EditText smscode, paypwd, repwd;
	/**
	 * Bound cards from tag "bindBank"; when mPayStatus is empty, a non-empty list makes it "1",
	 * which skips the pay-password checks.
	 */
	private List<CardBindInfo> banks;
	private ImageView paypwd_clear, repwd_clear;
	Button smsBtn;
	/**
	 * Resend countdown of 60000 ms in 1000 ms ticks; it is started on create, on each resend click
	 * and after each successful send.
	 */
	private TimeCount time;
	/**
	 * Remaining trade-status polls, shared by reQueryTrade and reQueryTradeNoDelay; onCreateDone
	 * replaces it with config "tryPayCount".
	 */
	private int count = 10;
	/**
	 * Milliseconds between delayed polls; onCreateDone replaces it with config "tryPayInterval",
	 * default 5000.
	 */
	private int interval = 5 * 1000;
	View nextBtn;
	/**
	 * Set true only when reQueryTradeNoDelay sends a trade query, and cleared before each submit;
	 * the error block at the end of handResponse reads it.
	 */
	boolean queryStart;

	public MacroYijiPayVerifyView(BaseActivity mContext) {
		super(mContext);
	}

	@Override
	protected void onCreateDone() {
		super.onCreateDone();
		nextBtn = findViewById(R.id.coupon_info);
		nextBtn.setOnClickListener(this);
		int color = ResLoader.getColor(2131099650);
		nextBtn.setBackgroundDrawable(UiUtil.createRoundShape(1, ResLoader
				.getDim(R.id.img_more_arrow1), color, color, null));

		smsBtn = (Button) findViewById(R.id.prompt_payment_type);
		smsBtn.setBackgroundDrawable(UiUtil.createRoundShape(1, ResLoader
				.getDim(R.id.img_more_arrow1), -5723992, -5723992, new int[] {
				-5723992, -3947581, -5723992 }));
		smscode = (EditText) findViewById(R.id.com_zentavio_activity_CPaymentActivity);
		int accountBorderColor = ResLoader.getColor(2131099669);
		smscode
				.setBackgroundDrawable(UiUtil.createRoundShape(1, ResLoader
						.getDim(R.id.img_more_arrow1), accountBorderColor,
						-1, null));
		// These tags are read once here, while mobile, pactNo, validTime and cvv are read again at
		// click or response time.
		tdf = (TradeDetailInfo) mYjApp.getTag("tradeDetailInfo");
		bbi = (CardBinInfo) mYjApp.getTag("bankBinInfo");
		banks = (List<CardBindInfo>) mYjApp.getTag("bindBank");
		// Hides ProductListTab when mPayStatus is "1" on the tag-"1"-equals-"2" route or for
		// orderType "2"; on other orders it hides it when bound cards exist.
		if (!"2".equals(mYjApp.getTag("1"))) {
			if (tdf != null && "2".equals(tdf.orderType)) {
				String mPayStatus = (String) mYjApp.getTag("mPayStatus");
				if ("1".equals(mPayStatus)) {
					findViewById(R.id.ProductListTab).setVisibility(
							View.GONE);
				}
			} else {
				if (banks != null && banks.size() != 0) {
					findViewById(R.id.ProductListTab).setVisibility(
							View.GONE);
				}
			}
		}else{
			String mPayStatus = (String) mYjApp.getTag("mPayStatus");
			if ("1".equals(mPayStatus)) {
				findViewById(R.id.ProductListTab).setVisibility(
						View.GONE);
			}
		}
		findViewById(R.id.EBname).setOnClickListener(this);
		String mobile = (String) mYjApp.getTag("mobile");
		TextView phonesms = (TextView) findViewById(R.id.input_invoice);
		// Masks the middle of the number, e.g. "13812345678" becomes "138****5678"; the mobile
		// must be non-null and at least 4 characters or substring throws.
		String str = mobile.substring(0, 3) + "****"
				+ mobile.substring(mobile.length() - 4);
		phonesms.setText(String.format(
				ResLoader.getString(R.color.color_b70171), str));
		time = new TimeCount(this, 60000, 1000);
		time.start();

		findViewById(R.id.prompt_payment_type).setOnClickListener(this);
		findViewById(R.id.EBname).setOnClickListener(this);
		// Config values override the field defaults, so the poll budget and spacing can be tuned
		// without code changes.
		count = mYjApp.getIntConfig("tryPayCount", 10);
		interval = mYjApp.getIntConfig("tryPayInterval", 5 * 1000);
		nextBtn.setEnabled(true);

		// Registers the observer that gets the code EditText, so an incoming SMS can fill it.
		registryReceiver();
		
		paypwd = (EditText) findViewById(R.id.prompt_invoice_title);
		repwd = (EditText) findViewById(R.id.notify_urlHint);
		paypwd_clear = (ImageView) findViewById(R.id.invoice_type_personal);
		repwd_clear = (ImageView)findViewById(R.id.ContinueBuy);
		
		// Each TextClearUtil pairs a password field with its clear icon; the icon clicks are
		// handled in onClick.
		paypwd.addTextChangedListener(new TextClearUtil(paypwd, paypwd_clear));
		repwd.addTextChangedListener(new TextClearUtil(repwd, repwd_clear));
		
		paypwd_clear.setOnClickListener(this);
		repwd_clear.setOnClickListener(this);
	}

	@Override
	protected Object getContentViewID() {
		return ResLoader.getLayout(R.layout.activity_rules_tv);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.coupon_info) {
			try {
				// Two routes, chosen by tag "1": any value other than "2" may pay or validate,
				// while "2" always ends in mobileConfirmBind.
				if (!mYjApp.getTag("1").equals("2")) {
					String usreInputCode = ((EditText) findViewById(R.id.com_zentavio_activity_CPaymentActivity))
							.getText().toString();
					if (usreInputCode.trim().length() == 0) {
						showToast("请输入验证码");
					} else {
						String realName = tdf.realName;
						String sms_mobile = (String) mYjApp.getTag("mobile");
						String certNo = tdf.certNo;
						// validTime and cvv come from tags and are sent with the pay request
						// together with tdf's realName and certNo.
						String ebillno = (String) mYjApp.getTag("validTime");
						String cev = (String) mYjApp.getTag("cvv");
						String mPayStatus = null;
						// mPayStatus is taken from the tag only for orderType "2"; otherwise it
						// comes from banks, e.g. 2 bound cards give "1" and null gives "0".
						if (tdf != null && "2".equals(tdf.orderType)) {
							mPayStatus = (String) mYjApp.getTag("mPayStatus");
						} 
						if(TextUtils.isEmpty(mPayStatus)) {
							if (banks != null && banks.size() != 0) {
								mPayStatus = "1";
							} else {
								mPayStatus = "0";
							}
						}
						// Status "0" needs a trimmed pay password of at least 6 characters,
						// entered twice and identical, before requestPayNow is sent.
						if ("0".equals(mPayStatus)) {
							String paypwdtext = paypwd.getText().toString()
									.trim();
							if (paypwdtext.length() < 6) {
								showToast("保存卡前,请至少输入６位支付密码");
							} else {
								String repdw = repwd.getText().toString()
										.trim();
								if (!paypwdtext.equals(repdw)) {
									// An empty repeat only moves focus to it; a differing repeat
									// clears both fields and refocuses the first one.
									if (repdw.length() == 0) {
										repwd.setText("");
										findViewById(
												R.id.notify_urlHint)
												.requestFocus();
										showToast("请再次确认输入支付密码");
									} else {
										paypwd.setText("");
										repwd.setText("");
										findViewById(
												R.id.prompt_invoice_title)
												.requestFocus();
										showToast("两次输入支付密码不同，请重新设置");
									}
								} else {
									// The countdown is stopped and queryStart cleared first, so an
									// error from this request starts delayed polling instead of
									// ending the payment.
									cancelCountDownTimer();
									queryStart = false;
									String yijitradeid = (String) mYjApp
											.getTag("pactNo");
									send(SdkClient.requestPayNow(
											tdf.tradeNo, tdf.swapCurrency,
											realName, sms_mobile, certNo, bbi.cardNo,
											bbi.bankCode, bbi.cardType, ebillno, cev,
											true, paypwdtext, usreInputCode,
											yijitradeid, "", "", ""), true);
								}
							}
						} else {
							// A status other than "0" needs no password: orderType "2" confirms
							// the bind by pactNo with an empty password, and other orders validate
							// the code against tradeNo.
							cancelCountDownTimer();
							if ("2".equals(tdf.orderType)) {
							String userId = tdf.buyerId;
							String partnerId = SdkClient.PARTNER_ID_VAL;
								send(SdkClient.mobileConfirmBind((String) mYjApp.getTag("pactNo"),
										usreInputCode, "", userId, partnerId ));
							} else {
								send(SdkClient.validateVerifyCode(tdf.tradeNo,
										usreInputCode), true);
							}
						}
					}
				} else {
					String usreInputCode = ((EditText) findViewById(R.id.com_zentavio_activity_CPaymentActivity))
					.getText().toString();
					if (usreInputCode.trim().length() == 0) {
						showToast("请输入验证码");
					}else {
						String paypwdtext = "";
						String mPayStatus = (String) mYjApp.getTag("mPayStatus");
						if(TextUtils.isEmpty(mPayStatus)) {
							if (banks != null && banks.size() != 0) {
								mPayStatus = "1";
							} else {
								mPayStatus = "0";
							}
						}
						//鉴权要求输入支付密码
					    if ("0".equals(mPayStatus)) {	
						    paypwdtext = paypwd.getText().toString().trim();
						    String repdw = repwd.getText().toString().trim();
							if (paypwdtext.length() < 6) {
								showToast("保存卡前,请至少输入６位支付密码");
							    // Returning here keeps the countdown running, because nothing has
							    // been sent yet.
							    return;
							} 
							if (!paypwdtext.equals(repdw)) {
								if (repdw.length() == 0) {
									repwd.setText("");
									findViewById(
											R.id.notify_urlHint)
											.requestFocus();
									showToast("请再次确认输入支付密码");
								} else {
									paypwd.setText("");
									repwd.setText("");
									findViewById(
											R.id.prompt_invoice_title)
											.requestFocus();
									showToast("两次输入支付密码不同，请重新设置");
								}
							    return;
							} 
					    }
					    cancelCountDownTimer();
					    queryStart = false;
					    // On this route userId and partnerId come from tags, while the other route
					    // uses tdf.buyerId and SdkClient.PARTNER_ID_VAL.
					    String userId = (String)mYjApp.getTag(Constant.PARAM_USERID);
				        String partnerId = (String)mYjApp.getTag("partnerId");
				        send(SdkClient.mobileConfirmBind((String) mYjApp.getTag("pactNo"), usreInputCode, paypwdtext, userId, partnerId));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} else if (v.getId() == R.id.prompt_payment_type) {// 重新获取验证码
			// The countdown restarts before the resend request goes out; a successful response
			// starts it again.
			time.start();
			try {
				String mobile = mYjApp.getTag("mobile").toString();
				// Uses the pactNo-based resend for tag "1" equal to "2" or for orderType "2";
				// otherwise it uses requestResendCode with mobile and tradeNo.
				if (!mYjApp.getTag("1").equals("2")) {
					if ("2".equals(tdf.orderType)) {
						send(SdkClient.mobileReSendVerifyCode((String) mYjApp
								.getTag("pactNo")));
					} else {
						send(SdkClient.requestResendCode(mobile, tdf.tradeNo));
					}
				} else {
					send(SdkClient.mobileReSendVerifyCode((String) mYjApp
							.getTag("pactNo")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (v.getId() == R.id.EBname) {
			onBackPressed();
		}else if (v.getId() == R.id.invoice_type_personal) {// 清除支付密码
			paypwd.setText("");
			paypwd.requestFocus();
		}else if (v.getId() == R.id.ContinueBuy) {// 清除重复输入的支付密码
			repwd.setText("");
			repwd.requestFocus();
		}
	}


	// 取消倒计时器
	private void cancelCountDownTimer() {
		// Besides stopping the countdown, this re-enables smsBtn and resets its label and
		// background so a new code can be requested.
		if (time != null) {
			time.cancel();
			smsBtn.setEnabled(true);
			smsBtn.setText("\u3000获取验证码\u3000 ");
			smsBtn.setBackgroundColor(0xFF41A62E);
		}
	}

	private void gotoResultPage() {
		// Runs GotoResultTask through this view's post, not directly in the current call.
		post(new GotoResultTask(this));
	}

	private void reQueryTrade() { // 重新查询支付结果
		// Post-decrement: with count 10 this allows 10 more polls and then, at 0, gives up with
		// WAIT_BUYER_PAY and shows the result page.
		if (count-- > 0) {
			// The delayed task is posted on nextBtn's handler after interval ms.
			nextBtn.postDelayed(new ReQueryTradeTask(this), interval);
		} else {
			mYjApp.setTag("PAY_RESULT", "WAIT_BUYER_PAY");
			unRegistryReceiver();
			gotoResultPage();
			DialogUtils.dismissProgressDialog();
		}
	}

	private void reQueryTradeNoDelay() { // 查完之后立即重新查询支付结果
		// Uses the same count budget, but sends requestTradeInfo at once and marks queryStart.
		if (count-- > 0) {
			queryStart = true;
			send(SdkClient.requestTradeInfo(tdf.tradeNo), true);
		} else {
			mYjApp.setTag("PAY_RESULT", "WAIT_BUYER_PAY");
			unRegistryReceiver();
			gotoResultPage();
			DialogUtils.dismissProgressDialog();
		}
	}

	@Override
	public void onBackPressed() {
		// The SMS observer is removed before leaving the screen.
		unRegistryReceiver();
		super.onBackPressed();
	}

	// 短信内容观察者对象
	private SmsContent content;

	// 注册短信消息监听
	private void registryReceiver() {
		// SmsContent gets this view, the hosting activity cast to YijiPayActivity, a new Handler
		// and the code field.
		content = new SmsContent(this, (YijiPayActivity) this.getContext(),
				new Handler(), (EditText) findViewById(R.id.com_zentavio_activity_CPaymentActivity));
		this.getContext().getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"), true, content);
	}

	// 注销短信消息监听
	private void unRegistryReceiver() {
		// The null check covers calls made before registryReceiver has run.
		if (content != null)
			this.getContext().getContentResolver()
					.unregisterContentObserver(content);
	}

	@Override
	public void handResponse(int statusCode, String api, JSONObject result,
			Throwable tr) {
		Throwable error = tr;
		// Only a 200 response with no throwable is dispatched; anything else keeps tr as error for
		// the checks at the end.
		if (statusCode == 200 && error == null) {
			// EXECUTE_SUCCESS polls at once and returns early; EXECUTE_PROCESSING polls after a
			// delay; PAY_FAIL, NO_MONEY and DEDUCT_FAIL store PAY_RESULT and open the result page;
			// other codes go to defaultDealWith.
			if ("mobilePay".equals(api)) {
				try {
					String rcode = result.getString("resultCode");
					if ("EXECUTE_SUCCESS".equals(rcode)) {
						reQueryTradeNoDelay();
						return;
					} else if ("EXECUTE_PROCESSING".equals(
							rcode)) {
						reQueryTrade();
					} else if ("PAY_FAIL".equals(rcode)) {
						mYjApp.setTag("PAY_RESULT",
								"TRADE_PAY_FAIL");
						mYjApp
								.setTag("PAY_RESULT_MSG", result
										.getString("resultMessage"));
						unRegistryReceiver();
						gotoResultPage();
						DialogUtils.dismissProgressDialog();
					} else if ("NO_MONEY".equals(rcode)) {
						mYjApp.setTag("PAY_RESULT",
								"NO_MONEY");
						unRegistryReceiver();
						gotoResultPage();
						DialogUtils.dismissProgressDialog();
					} else if ("DEDUCT_FAIL".equals(rcode)) {
						mYjApp.setTag("PAY_RESULT",
								"DEDUCT_FAIL");
						unRegistryReceiver();
						gotoResultPage();
						DialogUtils.dismissProgressDialog();
					} else {
						defaultDealWith(api, result);
						unRegistryReceiver();
						DialogUtils.dismissProgressDialog();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Storing the parse failure in error sends mobilePay into the polling or
					// give-up block below.
					error = e;
				}
			} else if ("getVerifyCode".equals(api)) {
				try {
					if ("EXECUTE_SUCCESS".equals(
							result.get("resultCode"))) {
						showToast("短信发送成功");
						// A successful send restarts the countdown; a failed one cancels it so the
						// button can be used again.
						time.start();
					} else {
						cancelCountDownTimer();
						showToast("短信发送失败");
					}

				} catch (JSONException e) {
					e.printStackTrace();
					error = e;
				}
			} else if ("queryTradeInfo".equals(api)) {
				TradeDetailInfo tdif = getGson().fromJson(result.toString(),
						TradeDetailInfo.class);
				if ("EXECUTE_SUCCESS".equals(
						tdif.getResultCode())) {
					// These four statuses still count as pending, so polling continues within the
					// count budget.
					if ("WAIT_BUYER_PAY".equals(
							tdif.tradeStatus)
							|| "DEDUCT_APPLY".equals(
									tdif.tradeStatus)
							|| "WAIT_DEDUCT_NOTIFY".equals(
									tdif.tradeStatus)
							|| "TRADE_PAY".equals(
									tdif.tradeStatus)) {
						reQueryTrade();
					} else if ("TRADE_FINISHED".equals(
							tdif.tradeStatus)) {
						mYjApp.setTag("PAY_RESULT", tdif.tradeStatus);
						unRegistryReceiver();
						gotoResultPage();
						DialogUtils.dismissProgressDialog();
						// After TRADE_FINISHED, orders whose orderType is not "2" also save the
						// card, using the tagged mobile, validTime and cvv.
						if (!"2".equals(tdf.orderType)) {
							String mobile = mYjApp.getTag("mobile").toString();
							String validtime = mYjApp.getTag("validTime").toString();
							String cvv = mYjApp.getTag("cvv").toString();
							send(SdkClient.saveBank(bbi.cardNo,tdf.tradeNo,mobile, validtime, cvv, bbi.bankCode, bbi.cardType));
						}
					} else {
						// Any other status is stored as the final PAY_RESULT.
						mYjApp.setTag("PAY_RESULT", tdif.tradeStatus);
						unRegistryReceiver();
						gotoResultPage();
						DialogUtils.dismissProgressDialog();
					}
				} else {
					// A non-success query result polls again after the delay.
					reQueryTrade();
				}
			} else if ("saveBankCard".equals(api)) {
				// 保存银行卡
				TradeDetailInfo trf = getGson().fromJson(result.toString(),
						TradeDetailInfo.class);
				if ("EXECUTE_SUCCESS".equals(
						trf.getResultCode())) {
					// Both outcomes act only when bound cards exist; on success the bound-card
					// list is queried again by IMEI, buyerId and tradeNo.
					if (banks != null && banks.size() != 0) {
						showToast("保存银行卡成功");
						send(SdkClient.requestQueryBindCardInfo(null, SystemUtil.getIMEI(mContext), tdf.buyerId, tdf.tradeNo));
					}
				} else {
					if (banks != null && banks.size() != 0) {
						showToast(trf.getResultMessage());
						BaseViewManager.loadView(mContext, 11, true);
					}
				}
			} else if ("queryBindCard".equals(api)) {
				try {
					// The list is parsed before resultCode is checked; view 11 loads either way,
					// and only on success is the list stored under bindBank.
					List<CardBindInfo> list = getGson().fromJson(
							result.getJSONArray("bankCards").toString(),
							new QueryBindCardType().getType());
					if ("EXECUTE_SUCCESS".equals(
							result.getString("resultCode"))) {
						mYjApp.setTag("bindBank", list);
						BaseViewManager.loadView(mContext, 11);
					} else {
						showToast("保存银行卡失败");
						BaseViewManager.loadView(mContext, 11);
					}

				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if ("validateVerifyCode".equals(api)) {
				try {
					if ("EXECUTE_SUCCESS".equals(
							result.get("resultCode"))) {
						String mobile = mYjApp.getTag("mobile").toString();
						String validtime = mYjApp.getTag("validTime").toString();
						String cvv = mYjApp.getTag("cvv").toString();
						// A valid code leads to saveBank with the card bin data and the tagged
						// mobile, validTime and cvv.
						send(SdkClient.saveBank(bbi.cardNo, tdf.tradeNo, mobile, validtime, cvv, bbi.bankCode, bbi.cardType));
					} else {
						showToast(result.getString("resultMessage"));
					}
				} catch (JSONException e) {
					error = e;
					e.printStackTrace();
				}
				// The progress dialog is dismissed whatever the result, including a parse failure.
				DialogUtils.dismissProgressDialog();
			} else if ("mpayBindBankCard".equals(api)) {
				// 保存银行卡
				TradeDetailInfo trf = getGson().fromJson(result.toString(),
						TradeDetailInfo.class);
				if ("EXECUTE_SUCCESS".equals(
						trf.getResultCode())) {
					showToast("保存银行卡成功");
					// On success the list is refreshed by the tagged userId; on failure view 11
					// loads only when bound cards exist.
					send(SdkClient.bankCardBindingList(mYjApp.getTag("userId").toString()));
				} else {
					if (banks != null && banks.size() != 0) {
						showToast(trf.getResultMessage());
						BaseViewManager.loadView(mContext, 11, true);
					} else {
						showToast(trf.getResultMessage());
					}
				}
			} else if ("mobileConfirmBind".equals(api)) {
				String resultCode = null;
				String resultMsg = null;

				try {
					resultCode = result.getString("resultCode");
					resultMsg = result.getString("resultMessage");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// A parse failure leaves resultCode null, which counts as failure; an empty
				// message falls back to the default text, and the return skips super.
				if (!"EXECUTE_SUCCESS".equals(resultCode)) {
					
					showToast(TextUtils.isEmpty(resultMsg) ? "保存银行卡失败" : resultMsg);
					return;
				} else {
					showToast("保存银行卡成功");
					// Tag "1" decides the refresh: not "2" queries by IMEI and trade, while "2"
					// lists cards by userId.
					if (!"2".equals(mYjApp.getTag("1"))) {
						send(SdkClient.requestQueryBindCardInfo(null, SystemUtil.getIMEI(mContext), tdf.buyerId, tdf.tradeNo));
					} else {
						//查询银行卡列表
						send(SdkClient.bankCardBindingList(mYjApp.getTag("userId").toString()));
					}					
				}
			} else if ("bankCardBindingList".equals(api)) {
				try {					
					List<CardBindInfo> list = getGson().fromJson(
							result.getJSONArray("bankCards").toString(),
							new BankCardBindingListType().getType());					
					if ("EXECUTE_SUCCESS".equals(
							result.getString("resultCode"))) {						
						List<CardBindInfo> listDebit = new ArrayList<CardBindInfo>();
						//过滤贷记卡，仅保留借记卡
						for (CardBindInfo bindInfo : list) {
							Log.i("银行卡类型：", bindInfo.bankCardType);
							if (bindInfo.bankCardType.equals("DEBIT")) {
								listDebit.add(bindInfo);
							}							
						}						
						mYjApp.setTag("bindBank", listDebit);
						BaseViewManager.loadView(mContext, 19);
					} else {
						showToast(result.getString("resultMessage"));
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if("smsCaptchaSend".equals(api)) {
					try {
						if ("EXECUTE_SUCCESS".equals(
								result.get("resultCode"))) {
							showToast("短信发送成功");
							time.start();
							// The captchaId from the response is kept in the tag store.
							mYjApp.setTag("captchaId", result.get("captchaId"));
						} else {
							showToast("短信发送失败");
						}

					} catch (JSONException e) {
						e.printStackTrace();
						error = e;
					}	
			} else if("mobileReSendVerifyCode".equals(api)) {
				String resultCode = null;				

				try {
					resultCode = result.getString("resultCode");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// A parse failure leaves resultCode null and shows the failure toast.
				if (!"EXECUTE_SUCCESS".equals(resultCode)) {
					showToast("短信发送失败");
				} else {
					showToast("短信发送成功");
					time.start();
				}
			}
		}
		// For a pay or trade query error before a trade query has been sent, polling starts with
		// a delay. Once querying has begun, an error ends with WAIT_BUYER_PAY.
		if (error != null && ("mobilePay".equals(api) || "queryTradeInfo".equals(api))) {
			if (!queryStart) {
				reQueryTrade();
			} else {
				mYjApp.setTag("PAY_RESULT", "WAIT_BUYER_PAY");
				unRegistryReceiver();
				gotoResultPage();
				DialogUtils.dismissProgressDialog();
			}
		} else {
			// super gets error, which may be a JSONException caught above rather than the original
			// throwable.
			super.handResponse(statusCode, api, result, error);
		}
	}

	@Override
	public void onStop() {
		// Unregistering here stops the observer while the screen is not visible.
		unRegistryReceiver();
		super.onStop();
	}
}
