/*
 * Turns a seckill list response into a flat list of typed rows and starts a countdown for the
 * running session. setDate, reached directly or through initData, stores the bean and picks the
 * tab once. It then calls parse, which builds listDatas via deal and addCommodity, stamps
 * getDateTime, and lets refreshUI add the timer and marker rows. Empty or error responses post "0"
 * on the EventBus instead.
 */
package com.zentavio.bean.model;

import android.text.TextUtils;

import com.zentavio.bean.SecKillListBean;
import com.zentavio.bean.SecKillTimeEvent;
import com.zentavio.bean.UBuyListBean;
import com.zentavio.tools.DebugLog;
import com.zentavio.view.ClockCountDownTimer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 秒杀数据处理模型
 */
public class SeckillModel extends BaseModel{
	private UBuyListBean beans;
	
	/**
	 * Index used for both startingList and comingList; chosen on the first non-empty setDate and
	 * kept afterwards.
	 */
	private int currentTab = 0;
	/**
	 * Not created here; it must be set before setDate reaches refreshUI, which cancels, clears and
	 * refills it under key 0.
	 */
	public HashMap<Integer, ClockCountDownTimer> countDownTimers;
	/**
	 * Position in listDatas of the first coming-session header; stays -1 until refreshUI sets it,
	 * and becomes 1000 when no such header exists.
	 */
	public int indexComing = -1;
	private UBuyListBean bean;
	/**
	 * Time in milliseconds when the current data was parsed; refreshUI subtracts the time elapsed
	 * since then from the server's remaining seconds.
	 */
	private long getDateTime;
	private int cuurrentChannel;
	private UBuyListBean.Channel channel;
	private boolean initData = true;


	/**
	 * 添加商品
	 * @param item
	 * @param model
	 * @param type
	 * @param listDatas
	 * @param tag
	 */
	public static void addCommodity(SecKillListBean.Active item, List<SecKillListBean.Active.Commodity> model, boolean type, ArrayList<SecKillListBean.ItemData> listDatas, int tag){
		if(model != null){
			for(int i = 0, length = model.size(); i < length; i++) {
				SecKillListBean.Active.Commodity commodity = model.get(i);
				SecKillListBean.ItemData listdata = new SecKillListBean.ItemData();
				// Sold-out items get status "2" and on-sale items get "1", and the row type below
				// depends on that status and on the session state.
				commodity.commodityStatus = type ? "2" : "1";
				DebugLog.logLongError(type + "-----------" + tag + "-- 22---" + commodity.stockNumber);
				// For tag 1, a row is type 2 when the item is sold out or the session state is not
				// "3", and type 4 otherwise. Tag 3 rows are always type 4, and other tags leave
				// the type unset. For example, an on-sale item in a tag 1 session with state "3"
				// becomes type 4, while the same item sold out becomes type 2.
				if(tag == 1){
					if(commodity.commodityStatus.equals("2") ||
							!item.secKillState.equals("3")){
						listdata.type = 2;
					}else{
						listdata.type = 4;
					}
				}else if(tag == 3){
					listdata.type = 4;
				}
				DebugLog.logLongError(listdata.type + "-------------------------");
				listdata.secKillId = item.secKillId;
				listdata.secKillDes = item.secKillDes;
				listdata.secKillState = item.secKillState;
				listdata.secKillLeftTime = item.secKillLeftTime;
				listdata.secKillStartTime = item.secKillStartTime;

				listdata.commodityImg = commodity.commodityImg;
				listdata.commodityName = commodity.commodityName;
				listdata.commodityCode = commodity.commodityCode;
				listdata.commodityStatus = commodity.commodityStatus;
				listdata.markerPrice = commodity.markerPrice;
				listdata.secKillPrice = commodity.secKillPrice;
				listdata.hotNum = commodity.hotNum;
				listdata.hotSaleIndex = commodity.hotSaleIndex;
				listdata.stockNumber = commodity.stockNumber;
				listDatas.add(listdata);
			}
		}
	}

	/**
	 * 商品数据处理
	 * @param item
	 * @param listDatas
	 * @param tag
	 */
	public static void deal(SecKillListBean.Active item, ArrayList<SecKillListBean.ItemData> listDatas,int tag){
		DebugLog.logLongError(item.toString() + "--");
		List<SecKillListBean.Active.Coupon> model = item.coupons;

		// Rows are appended in a fixed order: one header (type 1 for tag 1, type 3 for tag 3),
		// on-sale commodities, coupons, then sold-out commodities.
		SecKillListBean.ItemData listdata = new SecKillListBean.ItemData();
		if(tag == 1){
			listdata.type = 1;
		}else if(tag == 3) {
			listdata.type = 3;
		}
		listdata.secKillId = item.secKillId;
		listdata.secKillDes = item.secKillDes;
		listdata.secKillState = item.secKillState;
		listdata.secKillLeftTime = item.secKillLeftTime;
		listdata.secKillStartTime = item.secKillStartTime;
		listdata.secKillDay = item.secKillDay;

		listDatas.add(listdata);

		addCommodity(item, item.secKillCommodities, false, listDatas, tag);


		if(model != null){
			for(int i = 0, length = model.size(); i < length; i++) {
				SecKillListBean.Active.Coupon commodity = model.get(i);
				SecKillListBean.ItemData listdata2 = new SecKillListBean.ItemData();
				// For tag 1, coupon rows are type 6 unless the session state is "3", which makes
				// them type 7; tag 3 coupons are always type 7.
				if(tag == 1){
					if(!item.secKillState.equals("3")){
						listdata2.type = 6;
					}else{
						listdata2.type = 7;
					}
				}else if(tag == 3) {
					listdata2.type = 7;
				}
				listdata2.secKillId = item.secKillId;
				listdata2.secKillDes = item.secKillDes;
				listdata2.secKillState = item.secKillState;
				listdata2.secKillLeftTime = item.secKillLeftTime;
				listdata2.secKillStartTime = item.secKillStartTime;

				listdata2.couponId = commodity.couponId;
				listdata2.coupon_parValue = commodity.parValue;
				listdata2.coupon_type = commodity.type;
				listdata2.coupon_useIntegral = commodity.useIntegral;
				listdata2.coupon_useStartdate = commodity.useStartdate;
				listdata2.coupon_useEnddate = commodity.useEnddate;
				listdata2.coupon_lowestPay = commodity.lowestPay;
				listdata2.coupon_platform = commodity.platform;
				listdata2.coupon_isOnlyForApp = commodity.isOnlyForApp;
				listdata2.coupon_useScopeStatement = commodity.useScopeStatement;
				listdata2.exchanged = commodity.exchanged;
				listdata2.exchangeOut = commodity.exchangeOut;
				listdata2.channel = commodity.channel;
				listdata2.coupon_hotNum = commodity.hotNum;

				listDatas.add(listdata2);
			}
		}
		addCommodity(item, item.sellOutCommodities, true, listDatas, tag);
	}

	/**
	 * 解析数据
	 * @param olddata
	 * @param currentTab
	 */
	public static void parse (UBuyListBean olddata, int currentTab){
		// Replaces listDatas outright, so each call discards earlier rows. The same currentTab
		// index picks both the starting session (tag 1) and the coming session (tag 3), and a list
		// too short for that index adds nothing.
		if(olddata == null){
			return;
		}
		olddata.listDatas = new ArrayList<>();
		List<SecKillListBean.Active> models1 = olddata.startingList;
		if(models1 != null && models1.size()>currentTab){
			deal(olddata.startingList.get(currentTab), olddata.listDatas, 1);
		}
		List<SecKillListBean.Active> model2 = olddata.comingList;
		if(model2 != null && model2.size()>currentTab){
			deal(olddata.comingList.get(currentTab), olddata.listDatas, 3);
		}
	}

	/**
	 * 刷新界面 添加倒计时
	 * @param data
     */
	private void refreshUI(UBuyListBean data, int pos){
		if(data != null) {
			if (data.listDatas != null) {
				// Stops and drops the old timers first, so a refresh does not leave an earlier
				// countdown running.
				stopTimerAndClearCountDownMap();
				for(int i = 0; i < data.listDatas.size(); i++) {
					SecKillListBean.ItemData item = data.listDatas.get(i);
					if(item.type == 1) {
						// Remaining milliseconds are the server's seconds times 1000 minus the
						// time since getDateTime. With secKillLeftTime 90 and 200 ms elapsed, the
						// timer gets 89800, and a negative result is clamped to 0.
						Long timer//
								= item.secKillLeftTime * 1000L
								- (System.currentTimeMillis() - getDateTime);
						DebugLog.logLongError(item.secKillLeftTime + "=" + item.secKillLeftTime
								* 1000L + "---" + getDateTime + "--" + System.currentTimeMillis() + "---" + (System
								.currentTimeMillis() - getDateTime));
						ClockCountDownTimer timer2 = new ClockCountDownTimer(timer >= 0 ? timer : 0, 1000);
						timer2.timeEvent = new SecKillTimeEvent(2, "" + i);
						timer2.start();

						DebugLog.logLongError(data.startingList.size() + "==size_pos==_" + pos);
						// Gives the header the image of the starting session at pos, but only when
						// that session has a non-empty id.
						if (data.startingList.size() != 0 && data.startingList.size() > pos) {
							SecKillListBean.Active active = data.startingList.get(pos);
							if (!TextUtils.isEmpty(active.secKillId)) {
								data.listDatas.get(i).ad_secKillAdImg = active.secKillImg;
							}
						}

						countDownTimers.put(0, timer2);
					}

					//记录第一个即将开始项的位置
					if(item.type == 3 && indexComing == -1){
						indexComing = i;
					}
				}
				if(indexComing == -1){
					indexComing = 1000;
				}

				// A type 8 row goes in at index 1, right after the first row, and a type 9 row
				// always goes last; indexComing was recorded before this insertion.
				if(data.startingList.size() > 0) {
					SecKillListBean.ItemData item1 = new SecKillListBean.ItemData();

					item1.type = 8;
					data.listDatas.add(1, item1);
				}
				SecKillListBean.ItemData item2 = new SecKillListBean.ItemData();
				item2.type = 9;
				data.listDatas.add(item2);
			}
		}
	}


	/**
	 * 停止时间倒计时 并清空时间列表
     */
	private void stopTimerAndClearCountDownMap(){
		try {
			if(countDownTimers != null) {
				if (countDownTimers.size() > 0) {
					Iterator<Map.Entry<Integer, ClockCountDownTimer>> iterator = countDownTimers.entrySet().iterator();

					while (iterator.hasNext()) {
						Map.Entry<Integer, ClockCountDownTimer> current = iterator.next();
						// Only the value is used; every non-null timer is cancelled before the map
						// is emptied.
						current.getKey();
						ClockCountDownTimer timer = current.getValue();

						if(timer != null) {
							timer.cancel();
						}
					}

					countDownTimers.clear();
				}
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void initData(UBuyListBean bean, int scrollTo) {
		// Requires at least one channel and takes the first; the bean then goes to setBeans and on
		// to setDate.
		setChannel(bean.channels.get(0));
		setBeans(bean);
		setDate(beans);
	}

	public void setBeans(UBuyListBean beans) {
		this.beans = beans;
	}

	public void setChannel(UBuyListBean.Channel channel) {
		this.channel = channel;
	}

	public void setCuurrentChannel(int cuurrentChannel) {
		this.cuurrentChannel = cuurrentChannel;
	}
	public void setDate(UBuyListBean bean){
		this.bean = bean;

		if(bean != null){
			// An empty starting list or a response of "error" posts "0" on the EventBus and skips
			// parsing.
			if(bean.startingList.size() == 0||this.bean.response.equals("error")){
				EventBus.getDefault().post("0");
				return;
			}
			//默认选中tab  正在出售
			if(initData){
				for(int i = 0;i<this.bean.startingList.size();i++){
					if("2".equals(this.bean.startingList.get(i).secKillState)){
						currentTab = i;
						break;
					}
				}
				initData = false;
			}

			if (this.bean != null) {
				if (this.bean.startingList.size() != 0) {
					DebugLog.logLongError("b_" + this.bean.startingList.size());
					parse(bean, currentTab);
					// Stamped after parse and before refreshUI, so the countdown measures elapsed
					// time from this moment.
					getDateTime = System.currentTimeMillis();
					refreshUI(this.bean, currentTab);
				} else {
					DebugLog.logLongError("b_" + bean.startingList.size());
				}
			}
		} else {
			// A null bean is reported the same way as an empty one.
			EventBus.getDefault().post("0");
		}
	}
}
