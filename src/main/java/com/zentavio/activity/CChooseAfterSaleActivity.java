/*
 * Lets the user choose between a refund and a return or exchange for one order line, and passes
 * that line's details on to the chosen screen. createScrollBody reads the launch Intent's extras
 * into fields before it wires the two entries, so the goodsType check sees the launch value.
 * Whichever entry is tapped, intentAddData copies the stored fields onto a fresh Intent for the
 * next screen. The activity adds itself to the shared ActivityStack list in initialize and removes
 * itself in onDestroy.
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
import com.zentavio.tools.ActivityStack;

/**
 * 售后选择（订单页面）
 *
 */
public class CChooseAfterSaleActivity extends BaseActivity implements View.OnClickListener {

    private View activityHead;
    private View activityBody;
    /**
     * goodsType is only used to decide whether the exchange entry is shown; it is not forwarded to
     * the next screens.
     */
    private String orderDetailId, goodsType, warehouseCode, subOrderNo, productNo,activeId;//活动ID
    
    private void getDataFromIntent() {
        Intent intent = getIntent();
        orderDetailId = intent.getStringExtra("orderDetailId");
        goodsType = intent.getStringExtra("goodsType");//货品类型
        warehouseCode = intent.getStringExtra("warehouseCode");//仓库code
        subOrderNo = intent.getStringExtra("subOrderNo");//子订单ID
        productNo = intent.getStringExtra("productNo");
        activeId = intent.getStringExtra("activeId");
    }
    
    /**
     * Copies five of the six stored fields; goodsType is left out, so the refund and exchange
     * screens never receive it from here.
     */
    private void intentAddData(Intent intent){
    	intent.putExtra("orderDetailId", orderDetailId);
        intent.putExtra("warehouseCode", warehouseCode);
        intent.putExtra("subOrderNo", subOrderNo);
        intent.putExtra("productNo", productNo);
        intent.putExtra("activeId", activeId);
    }
    
    @Override
    public View createHead() {
        activityHead = getLayoutInflater().inflate(R.layout.activity_head, null);
        findHeadViewById();
        return activityHead;
    }

    @Override
    public View createScrollBody() {
        activityBody = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_choose_aftersale, null);
        // This must run before findBodyViewById, because the visibility check there reads
        // goodsType; in the other order goodsType would still be null and the exchange entry would
        // always show.
        getDataFromIntent();
        findBodyViewById();
        return activityBody;
    }

    public void findBodyViewById() {
        RelativeLayout rlRetuenGoods = (RelativeLayout) activityBody.findViewById(R.id.rl_exchange_goods);// 退换货
        rlRetuenGoods.setOnClickListener(this);
        RelativeLayout rlReturnMoney = (RelativeLayout) activityBody.findViewById(R.id.rl_return_of_goods);// 退款
        rlReturnMoney.setOnClickListener(this);
        // Calling equals on the literal copes with null: if the extra is missing, the exchange
        // entry stays visible.
        if ("1".equals(goodsType)) {//货品类型为1时隐藏退换货入口
        	rlRetuenGoods.setVisibility(View.GONE);
        }
    }
    public void findHeadViewById() {
        TextView textBack = (TextView) activityHead.findViewById(R.id.textBack);
        TextView title = (TextView) activityHead.findViewById(R.id.title);
        TextView textNext = (TextView) activityHead.findViewById(R.id.textNext);
        textBack.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        textNext.setVisibility(View.GONE);
        title.setText("申请售后服务类型");
        textBack.setOnClickListener(this);
    }

    @Override
    public void inflateContentViews(Object obj) {
        super.inflateContentViews(obj);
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
        // Registers this screen in the shared activity list; the matching removal in onDestroy
        // keeps the list from holding a finished activity.
        ActivityStack.getInstance().getActivities().add(this);
    }

    // 销毁当前activity
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().getActivities().remove(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each branch builds its own Intent and fills it through intentAddData; clicks on any
        // other id fall through to tracking only.
        switch (v.getId()) {
        case R.id.rl_return_of_goods:// 退款
        	Intent intentRefound = new Intent();
            intentRefound.setClass(CChooseAfterSaleActivity.this,CApplyAfterSaleActivity.class);
            intentAddData(intentRefound);
            startActivity(intentRefound);
            break;
        case R.id.rl_exchange_goods:// 退换货

            Intent intentReturn = new Intent();
            intentReturn.setClass(CChooseAfterSaleActivity.this,
            		CExchangeGoodsActivity.class);
            intentAddData(intentReturn);
            startActivity(intentReturn);
            break;
        case R.id.textBack:// 返回
        	onBackPressed();
        	break;
        }
        // Tracking runs after the switch for every click, including the back text.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
