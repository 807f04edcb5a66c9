/*
 * Collects the user's real name and ID number and, for cards that need them, the card's validity
 * date and security code. It then either validates the bound card or resets the pay password. The
 * tag "1" decides the path: when it equals "2", the date and code block is hidden, their checks
 * are skipped and the reset request is sent. The date and code are saved to tags for
 * MacroPaySetPayPwdView, and handResponse loads page 17 when either request succeeds.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.TextClearUtil;
import com.dorrafen.micropay.util.UiUtil;
import com.dorrafen.micropay.util.biz.CardTypeUtil;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;
import com.zentavio.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证用户信息页面
 *
 */
@SuppressLint("ViewConstructor")
public class MacroPayValidateUserInfoView extends BaseView {

	private EditText realName;
	private EditText certNo;
	private EditText validDate;
	private EditText cvv2;
	View nextBtn;
	private CardBindInfo cardBindInfo;

	private ImageView realName_clear;
	private ImageView certNo_clear;
	private ImageView validDate_clear;
	private ImageView cvv2_clear;

	public MacroPayValidateUserInfoView(BaseActivity context) {
		super(context);
	}

	@Override
	protected Object getContentViewID() {
		return ResLoader.getLayout(R.layout.micropay_activity_product_recommend);
	}

	@Override
	protected void onCreateDone() {
		super.onCreateDone();
		nextBtn = findViewById(R.id.coupon_info);  // 下一步
		realName = (EditText) findViewById(R.id.sure_use);   // 真实姓名
		certNo = (EditText) findViewById(R.id.com_zentavio_activity_COrderDetailActivity); //证件号码
		validDate = (EditText) findViewById(R.id.cannot_pay);//信用卡有效期
		cvv2 = (EditText) findViewById(R.id.shop_car_null);	//安全码
		nextBtn.setOnClickListener(this);
		int color = ResLoader.getColor(2131099650);
		nextBtn.setBackgroundDrawable(UiUtil.createRoundShape(1,
				ResLoader.getDim(R.id.img_more_arrow1), color, color, null));
		cardBindInfo = (CardBindInfo) mYjApp.getTag("current_bindBank");

		// The date and code block is hidden either on the reset path or when CardTypeUtil says
		// this card needs no validity date.
		if(mYjApp.getTag("1").equals("2")){
			findViewById(R.id.editing).setVisibility(View.GONE);
		}else{
			// 判断卡有效期与安全码是否需要输入
			if(!CardTypeUtil.isNeedValidDate(cardBindInfo)){
				findViewById(R.id.editing).setVisibility(View.GONE);
			}
		}
		
		
		findViewById(R.id.EBname).setOnClickListener(this);

		nextBtn.setEnabled(true);
		realName_clear = (ImageView)findViewById(R.id.com_zentavio_activity_CSubmitResultActivity);//清空
		certNo_clear = (ImageView)findViewById(R.id.com_zentavio_activity_CAddressListActivity);
		validDate_clear = (ImageView)findViewById(R.id.edit_state_not_goto_productid);
		cvv2_clear = (ImageView)findViewById(R.id.favorite_null);

		realName.addTextChangedListener(new TextClearUtil(realName, realName_clear));
		certNo.addTextChangedListener(new TextClearUtil(certNo, certNo_clear));
		validDate.addTextChangedListener(new TextClearUtil(validDate, validDate_clear));
		cvv2.addTextChangedListener(new TextClearUtil(cvv2, cvv2_clear));

		realName_clear.setOnClickListener(this);
		certNo_clear.setOnClickListener(this);
		validDate_clear.setOnClickListener(this);
		cvv2_clear.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.coupon_info) { // 下一步
			String trueName = realName.getText().toString();
			String idNum = certNo.getText().toString();
			
			if (trueName.trim().length() == 0) {
				showToast("请输入真实姓名");
			} else if (idNum.trim().length() == 0) {
				showToast("请输入身份证号码");
			} else {
				// Date and code are required only on the card-validation path and only for cards
				// that need them; the empty checks come before the exact-length checks.
				if (!mYjApp.getTag("1").equals("2") && CardTypeUtil.isNeedValidDate(cardBindInfo)) {
					if (validDate.getText().toString().trim().length() == 0) {
						showToast("请输入信用卡有效期");
						return ;
					} else if (cvv2.getText().toString().trim().length() == 0) {
						showToast("请输入信用卡cvn2");
						return ;
					} 
					
					// The date must be exactly 4 characters, such as "1226"; the code must be 3 or
					// 4.
					if (validDate.getText().toString().length() != 4) {
						showToast("请填写4位有效期");
						return ;
					}
					if (cvv2.getText().toString().length() != 3 && cvv2.getText().toString().length() != 4) {
						showToast("请填写3位或者4位cvn2");
						return ;
					}
				}
				
				// The value is read again and trimmed, so a hidden, empty field stays "" and skips
				// the swap.
				String validDateStr = ((EditText)findViewById(R.id.cannot_pay)).getText().toString().trim();
				if (validDateStr != null && validDateStr.length() > 0) {
					// Swaps the two 2-character halves, so "1226" becomes "2612".
					validDateStr = validDateStr.substring(2) + validDateStr.substring(0, 2);
				}
				// Saved even when empty; MacroPaySetPayPwdView reads both tags when it builds the
				// pay request.
				mYjApp.setTag("validDate", validDateStr);
				mYjApp.setTag("cvv2", cvv2.getText().toString());
				try {
					if(!mYjApp.getTag("1").equals("2")){
						//验证银行卡接口
						send(SdkClient.requestValidateBankCard(cardBindInfo.bankAccountNo,idNum,trueName,cardBindInfo.cardType,cardBindInfo.mobileNo,cvv2.getText().toString(),validDateStr,cardBindInfo.bankCode));
					}else{
						// The reset path also keeps the entered ID and name under their own tags
						// before sending the request with the userId tag.
						mYjApp.setTag("certNo", idNum);
						mYjApp.setTag("userName", trueName);
                        //重置支付密码
						send(SdkClient.resetMPayPwd(mYjApp.getTag("userId").toString(), idNum, trueName,"abcdef",""));
					}


				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} else if (v.getId() == R.id.EBname) {
			onBackPressed();
		} else if (v.getId() == R.id.com_zentavio_activity_CSubmitResultActivity){
			realName.setText("");
			realName.requestFocus();
		} else if (v.getId() == R.id.com_zentavio_activity_CAddressListActivity){
			certNo.setText("");
			certNo.requestFocus();
		} else if (v.getId() ==R.id.edit_state_not_goto_productid){
			validDate.setText("");
			validDate.requestFocus();
		} else if (v.getId() == R.id.favorite_null){
			cvv2.setText("");
			cvv2.requestFocus();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void handResponse(int reqId, String biz, JSONObject result, Throwable t) {
		// Both replies go to page 17 on success and show the server's message otherwise. A JSON
		// error is assigned to t.
		if (reqId == 200 && t == null) {
			if ("validateBankCard".equals(biz)) { // 验证银行卡信息
				try {
					if ("EXECUTE_SUCCESS".equals(result.get("resultCode"))) {
						BaseViewManager.loadView(mContext, 17);	// 验证通过
					} else {
						showToast(result.getString("resultMessage"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					t = e;
				}
			} else if ("resetMPayPwd".equals(biz)) { // 重置支付密码
				try {
					if ("EXECUTE_SUCCESS".equals(result.get("resultCode"))) {
						BaseViewManager.loadView(mContext, 17);
					} else {
						showToast(result.getString("resultMessage"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					t = e;
				}

			}
		}
		// The base handler runs only when t is null. A JSON error caught above therefore gets no
		// base handling, while a reply that is not 200 but has no throwable still reaches it.
		if(t==null) {
			super.handResponse(reqId, biz, result, t);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
