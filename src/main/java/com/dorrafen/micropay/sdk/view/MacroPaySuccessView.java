/*
 * Shows the paid trade's order number, seller name and amount, read from the tradeDetailInfo tag.
 * The confirm button, the return control and the back key all finish the hosting activity with
 * Constant.RESULT_SUCCESS, so the caller sees success whichever way the page is left.
 */
package com.dorrafen.micropay.sdk.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.Constant;
import com.dorrafen.micropay.util.UiUtil;
import com.dorrafen.micropay.view.BaseView;
import com.zentavio.R;

public class MacroPaySuccessView extends BaseView {

	private TradeDetailInfo tradeDetailInfo;// 交易

	public MacroPaySuccessView(BaseActivity context) {
		super(context);
	}

	@Override
	protected Object getContentViewID() {
		return ResLoader.getLayout(R.layout.micropay_activity_my_setting);
	}

	@Override
	protected void onCreateDone() {
		super.onCreateDone();

		Button backBtn = (Button) findViewById(R.id.saveState);// 返回商家
		int color = ResLoader.getColor(2131099650);
		backBtn.setBackgroundDrawable(UiUtil.createRoundShape(1,
				ResLoader.getDim(R.id.img_more_arrow1), color, color, null));
		// Routed through onBackPressed, which sets the success result before finishing.
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		tradeDetailInfo = (TradeDetailInfo) mYjApp.getTag("tradeDetailInfo");

		mOrderNumTv = (TextView) findViewById(R.id.hasnew);
		mSellerTv = (TextView) findViewById(R.id.need);
		mAmountTv = (TextView) findViewById(R.id.login);

		mOrderNumTv.setText(tradeDetailInfo.outOrderNo);
		mSellerTv.setText(tradeDetailInfo.sellerRealName);
		// The amount string gets a fullwidth yen sign in front, so "12.50" shows as "￥12.50".
		mAmountTv.setText(String.format("\uffe5%s", tradeDetailInfo.tradeAmount));

		findViewById(R.id.sure_delete).setOnClickListener(new View.OnClickListener() {// 返回

					@Override
					public void onClick(View v) {
						mContext.setResult(Constant.RESULT_SUCCESS);
						mContext.finish();
					}
				});

		
	}

	private TextView mOrderNumTv;
	private TextView mSellerTv;
	private TextView mAmountTv;

	/**
	 * The base behaviour is replaced: leaving this page always ends the activity with a success
	 * result.
	 */
	@Override
	public void onBackPressed() {
		
		mContext.setResult(Constant.RESULT_SUCCESS);
		mContext.finish();
	}
}
