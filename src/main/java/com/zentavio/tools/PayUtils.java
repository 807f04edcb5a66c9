/*
 * Starts a UnionPay payment for a transaction number and later turns the payment control's result
 * into an intent for the next screen. startUnionPay picks the mode string from ifPayDebug and the
 * entry point from payWay. When the control reports that it is missing, a dialog offers to install
 * it. handlePayResult takes the data intent from onActivityResult.
 */
package com.zentavio.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unionpay.UPPayAssistEx;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.model.PayModel;

public class PayUtils {

	/**
	 * The startPay calls return this value when the payment control is not installed or must be
	 * upgraded.
	 */
	public static final int PLUGIN_NOT_FOUND = -1;
    public static final int PAY_TYPE = 2;
	/**
	 * 支付
	 * 
	 * @param activity：当前页
	 * @param tn：交易流水号
	 * @param ifPayDebug：为true时使用"01"交易环境，否则使用"00"
	 * @param payWay：支付方式
	 */
	public static void startUnionPay(final BaseActivity activity, String tn,
                                     Boolean ifPayDebug, final int payWay) throws Exception {

        int ret = -1;

        DebugLog.logLongError(ifPayDebug+ "-*************************-" + payWay);
        // ifPayDebug is a Boolean that is unboxed here, so a null value throws a
        // NullPointerException.
        if (ifPayDebug) {
            // A payWay above 10 goes through startSEPay, with a type from
            // PayModel.getMobilePayType. A payWay of 10 or below uses the plain startPay entry.
            if (payWay > 10) {
                ret = UPPayAssistEx.startSEPay(activity, null, null, tn, "01",
                        PayModel.getMobilePayType(payWay));
            } else {
                ret = UPPayAssistEx.startPay(activity, null, null, tn, "01");
            }
        } else {

            DebugLog.logLongError(ifPayDebug+ "-****-" + payWay + "******====" + PayModel.getMobilePayType(payWay));
            if (payWay > 10) {
                DebugLog.logLongError(ifPayDebug+ "-****-" + payWay +  "====" + PayModel.getMobilePayType(payWay));
                ret = UPPayAssistEx.startSEPay(activity, null, null, tn, "00",
                        PayModel.getMobilePayType(payWay));
            } else {
                ret = UPPayAssistEx.startPay(activity, null, null, tn, "00");
            }
        }

        // Only the not-found result is handled here. Any other return code ends the method, and
        // the outcome is later passed to handlePayResult.
        if (ret == PLUGIN_NOT_FOUND) {
            DebugLog.logLongErrorAlt(" plugin not found or need upgrade!!!");

            // 提示用户安装银联支付控件
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示");
            builder.setMessage("完成购买需要安装银联支付控件，是否安装？");

            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    // Installation is handed to the payment library. The dialog is dismissed
                    // afterwards, and the click is reported to the analytics helper.
                    UPPayAssistEx.installUPPayPlugin(activity);

                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.create().show();
        }
    }

    /**
     * 支付都结束了返回的时候
     * @param back_paradata 封装在onActivityResult的第三个参数里面的
     * @param nextActivity 要跳转的页面
     * @param orderid
     */
    public static void handlePayResult(final Activity activity, Intent back_paradata, Class nextActivity,
                                       String orderid){
        Intent intent = new Intent();
        // A missing data intent counts as a failure.
        if (back_paradata == null) {
            intent.putExtra("time", "fail");
        } else {
            String str = back_paradata.getStringExtra("pay_result");
            DebugLog.logLongErrorAlt("支付结果==" + str);
            // "success" and "cancel" are compared ignoring case, while "fail" must match exactly.
            // Any other value adds no "time" extra, and the next screen still opens.
            if ("success".equalsIgnoreCase(str)) {
                intent.putExtra("time", "success");
            } else if ("fail".equals(str)) {
                intent.putExtra("time", "fail");
            } else if ("cancel".equalsIgnoreCase(str)) {
                intent.putExtra("time", "uncomplete");
            }
        }
        intent.putExtra("orderid", orderid);
        // "payway" is always sent as "10", and the order id is passed through unchanged.
        intent.putExtra("payway", "10");
        intent.setClass(activity, nextActivity);
        activity.startActivity(intent);

    }

}
