package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.sdk.util.TradeStatusUtil;
import com.dorrafen.micropay.util.Constant;
import com.dorrafen.micropay.util.Constants;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.SystemUtil;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;
import com.zentavio.R;

import java.util.List;

import org.json.JSONObject;

/**
 * First view of a payment (as WithDrawLauncherView is of a withdraw): looks the trade
 * (kYjParamOrderID) up, then the member's bound cards, and opens the card choice (11) or the
 * card entry (12). A trade that can't be paid ends the activity with RESULT_EXCEPTION.
 */
@SuppressLint("ViewConstructor")
public class PayLauncherView extends BaseView {

	public PayLauncherView(BaseActivity context) {
		super(context);
	}

	@Override
	protected Object getContentViewID() {
		return ResLoader.getLayout(R.layout.micropay_activity_head);
	}

	@Override
	protected void onCreateDone() {
		super.onCreateDone();
		send(SdkClient.requestTradeInfo(mYjApp.getTag("kYjParamOrderID").toString()), true);
	}

	@Override
	public void handResponse(int statusCode, String service, JSONObject data, Throwable error) {
		super.handResponse(statusCode, service, data, error);
		if (statusCode != 200 || error != null) {
			mContext.setResult(Constant.RESULT_EXCEPTION);
			mContext.finish();
		} else if ("queryTradeInfo".equals(service)) {
			TradeDetailInfo info = getGson().fromJson(data.toString(), TradeDetailInfo.class);
			String fail = !"EXECUTE_SUCCESS".equals(info.getResultCode()) ? "查询订单信息失败！" : TradeStatusUtil.isTradeClosed(info) ? "该笔交易已经关闭"
					: "TRADE_FINISHED".equals(info.tradeStatus) ? "该笔交易已经付款成功" : null;
			if (fail != null) {
				showToast(fail);
				mContext.setResult(Constant.RESULT_EXCEPTION);
				mContext.finish();
				return;
			}
			mYjApp.setTag("tradeDetailInfo", info);
			mYjApp.setTag("tradeNo", info.tradeNo);
			mYjApp.setTag("kYjParamOutOrderID", info.outOrderNo);
			send(SdkClient.requestQueryBindCardInfo(mYjApp.getTag("kYjParamMemberID").toString(), SystemUtil.getIMEI(mContext), info.buyerId, info.tradeNo), true);
		} else if ("queryBindCard".equals(service)) {
			List<CardBindInfo> cards = getGson().fromJson(data.optJSONArray("bankCards").toString(), new CardBindInfoListType().getType());
			mYjApp.setTag(Constant.PARAM_REALNAME, data.optString("realName"));
			mYjApp.setTag("certNo", data.optString("certNo"));
			mYjApp.setTag("PWD_FLAG", data.optString("pwdFlag", "0"));
			Constants.hasBankCard = !cards.isEmpty();
			mYjApp.setTag("bindBank", Constants.hasBankCard ? cards : null);
			BaseViewManager.loadView(mContext, Constants.hasBankCard ? 11 : 12);
		}
	}
}
