/*
 * Lists the signed-in user's delivery addresses and hands a chosen one back to the caller.
 * requestNetData sends a GET for the list, or opens the login screen when no valid user exists.
 * The response comes back through inflateContentViews as either the list, shown with
 * AddressListAdapter, or an UpdateBean from a set-default request. The from extra decides what
 * tapping a row does: 1 opens the address editor, and 2 returns the row to the caller through
 * goBack, which back presses also use. The editor and login share request code 500, and the result
 * flag set when they return changes how an empty list is handled.
 */
package com.zentavio.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.zentavio.R;
import com.zentavio.adapter.AddressListAdapter;
import com.zentavio.bean.AddressBean;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.UpdateBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CAddressListActivity extends BaseActivity {

	/*******************************************UI************************************************************************/
	private RelativeLayout addressHead;
	private RelativeLayout addressBody;
	/**
	 * A single builder is created in process and reused for every error dialog, so it must exist
	 * before any response arrives.
	 */
	private AlertDialog.Builder adb;
	private ListView listAddr;
	/*******************************************DATA************************************************************************/
	private String userid;
	/**
	 * Set only when a non-empty list arrives; it stays null after an empty response.
	 */
	private ArrayList<AddressBean> addressList;
	/**显示列表头部*/
	private int show = -1;
	/**来自类型*/
	private int from = 1;
	/**
	 * Created together with addressList; refreshData relies on it being non-null whenever
	 * addressList is non-empty.
	 */
	private AddressListAdapter addressListAdapter;
	/**
	 * The address id read from the addressid extra, handed to the adapter.
	 */
	private String showAddressId;
	/**设置为默认地址的位置*/
	private int setdefaultPostion;
    /**
     * Becomes true once a screen opened with request code 500 returns. initListData then finishes
     * on an empty list instead of opening the editor again.
     */
    private boolean result = false;
    private View noLayout;

	/**
	 * @Title: createHead
	 * @Description: 创建Head对应视图
	 */
	@Override
	public View createHead() {
		addressHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);
		findHeadViewById();
		return addressHead;
	}

	private void findHeadViewById() {
		TextView txtLeftButton = (TextView) addressHead.findViewById(R.id.textBack);
		TextView txtTitle = (TextView) addressHead.findViewById(R.id.title);
		TextView textNext = (TextView) addressHead.findViewById(R.id.textNext);
		txtLeftButton.setVisibility(View.VISIBLE);
		txtTitle.setVisibility(View.VISIBLE);
		textNext.setVisibility(View.VISIBLE);
		txtTitle.setText("收货地址");
		textNext.setText("新增");
		// One listener instance covers back and the add button; the empty-state button gets its
		// own instance of the same class.
		MyOnClickListener onClick = new MyOnClickListener();
		txtLeftButton.setOnClickListener(onClick);
		textNext.setOnClickListener(onClick);
	}

	/**
	 * @Title: createLinearBody
	 * @Description: 创建Body对应视图
	 */
	@Override
	public View createLinearBody() {
		addressBody = (RelativeLayout) getLayoutInflater().inflate(R.layout.addresslistactivity, null);
		findBodyViewById();
		return addressBody;
	}
	
	private void findBodyViewById() {
		listAddr = (ListView) addressBody.findViewById(R.id.listAddr);
		listAddr.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MobclickAgent.onEvent(CAddressListActivity.this,"1078");
				gotoItem(position);// 跳转到某一项
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
        noLayout = addressBody.findViewById(R.id.no_result_layout);

        ImageView noResultImg= (ImageView) addressBody.findViewById(R.id.no_result_image);
        TextView noResultInfo= (TextView) addressBody.findViewById(R.id.no_result_text);
        Button onResultBtn= (Button) addressBody.findViewById(R.id.no_result_button);

        noResultImg.setImageResource(R.drawable.a_no_result1);

        noResultInfo.setText(getString(R.string.no_address_list));
        onResultBtn.setText("添加地址");
        onResultBtn.setOnClickListener(new MyOnClickListener());
	}
	
	public class MyOnClickListener implements View.OnClickListener{
		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			// Back runs goBack so a result is set. Both add buttons open the editor in add mode
			// (type 1) and wait on request code 500.
			switch (v.getId()) {
			case R.id.textBack:
				goBack();
				break;
			case R.id.no_result_button:
			case R.id.textNext:
				MobclickAgent.onEvent(CAddressListActivity.this,"1080");
				Intent intent = new Intent(CAddressListActivity.this, CAddressManagerActivity.class);
				intent.putExtra("type", 1);// 添加
				intent.putExtra("userid", CAddressListActivity.this.userid);
				startActivityForResult(intent, 500);
				break;
			default:
				break;
			}
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	}
	
	/**
	 * 回退
	 */
	private void goBack() {
		StringBuffer sbAddressId = new StringBuffer();// 收货地址
		sbAddressId.append(UserEntityBean.getInstance().getUserid());
		sbAddressId.append("|");
		
		Intent intent = new Intent();
		// Any out-of-range or missing case still returns result 1, just without the AddressBean
		// extra. For example, show 3 with a two-item list sends no address.
		if (addressList == null || addressList.size() == 0 || show >= addressList.size()) {// 数据有误时
		} else {
			if (show != -1) {
				AddressBean ab = addressList.get(show);
				if (ab != null) {
					intent.putExtra("AddressBean", ab);
				}
			}
		}
		// Result code 1 is used for every exit through here, whether an address was chosen or not.
		setResult(1, intent);
		// onBackPressed closes the screen after the result is set, so the caller receives it.
		onBackPressed();
	}

    /**
     * 列Item点击事件处理
     *
     * @param position 位置
     */
    private void gotoItem(int position) {
        // Remembered so a later goBack returns this row.
        show = position;
		// from 1 edits the tapped row (type 2) and waits on code 500, while from 2 returns the row
		// at once. Other from values only record the position.
		if (from == 1) {// 来自个人中心
			Intent it = new Intent( );
			it.setClass(this, CAddressManagerActivity.class);
			it.putExtra("type", 2);
			it.putExtra("userid", userid);
			it.putExtra("addressbean", addressList.get(position));
			it.setClass(this, CAddressManagerActivity.class);
            startActivityForResult(it, 500);
		} else if (from == 2) {// 来自与结算中心

            goBack();
		}
	}

	/**
	 * 初始化ListView列表数据
	 */
	private void initListData(ArrayList<AddressBean> addresslist) {

        DebugLog.logLongError(result+"_____)))))))))))))))))))))))))))))");
		// Empty case: the first time (result false), the editor opens for a new address. After a
		// code-500 return, it sets result 0 with address true and finishes. Example: an empty
		// first load opens the editor, the user backs out, and the next empty list closes this
		// screen.
		if (addresslist == null || addresslist.size() == 0) {
			DebugLog.logLongError(result+"_____)))))))))))))))))))))))))))))");
			noLayout.setVisibility(View.VISIBLE);
			listAddr.setVisibility(View.GONE);

            if (!result){

                Intent intent = new Intent(this, CAddressManagerActivity.class);
                startActivityForResult(intent, 500);
            } else {

                Intent intent = new Intent();
                intent.putExtra("address", true);
                setResult(0,intent);

                finish();
            }

			return;
		}
		
		this.addressList = addresslist;
        DebugLog.logLongErrorAlt("addresslist>>addressId="+showAddressId);
        // The adapter is rebuilt for every list response rather than updated in place.
        addressListAdapter = new AddressListAdapter(this, addresslist, showAddressId,userid);
		listAddr.setAdapter(addressListAdapter);

        noLayout.setVisibility(View.GONE);
        listAddr.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载收货地址列表数据
	 */
	public void loadData() {
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_ADDRESS_LIST, null);
	}

	@Override
	protected void requestNetData() {
		if (UserEntityBean.getInstance().isValid()) {// 判断是否登录
			loadData();
		} else {// 未登录
			Intent intent = new Intent(getApplicationContext(), CLoginActivity.class);
			startActivityForResult(intent, 500);
		}
	}

	@Override
	public void inflateContentViews(Object object) {
        super.inflateContentViews(object);
		// Null and empty-string responses are ignored.
		if (object == null || "".equals(object)) {
		} else if (object instanceof UpdateBean) {// 状态
			showDialog(((UpdateBean) object).value);
		} else {// 获取地址列表
			// Any response that is neither null nor an UpdateBean must be an ArrayList of
			// AddressBean; at runtime the cast is checked only as ArrayList.
			initListData((ArrayList<AddressBean>) object);
		}
	}

	/**
	 * 操作出错时提示，否则刷新数据
	 */
	private void showDialog(String errorValue) {
		// Ignored while inactive. A value containing "error" anywhere shows the failure dialog;
		// anything else counts as success and refreshes the list.
		if (mIsActive) {
			if (errorValue.indexOf("error") >= 0) {
				adb.setTitle(getString(R.string.tip_title1));
				adb.setMessage(getString(R.string.operate_error));
				adb.setPositiveButton("确定", null);
				adb.show();
			} else {
				refreshData();
			}
		}
	}

	/**
	 * 注释：刷新数据（刷新数据在设置默认地址时使用）
	 */
	protected void refreshData() {
		// There is nothing to mark when no list has loaded.
		if (addressList == null || addressList.size() <= 0) {
			return;
		}
		// Marks only setdefaultPostion as default. For example, with three rows and position 1,
		// rows 0 and 2 become false and row 1 becomes true.
		for (int i = 0; i < addressList.size(); i++) {
			AddressBean addressBean = addressList.get(i);
			if (i == setdefaultPostion) {
				addressBean.defaultaddress = true;
			} else {
				addressBean.defaultaddress = false;
			}
		}
		addressListAdapter.notifyDataSetChanged();
	}

	/**
	 * 设为默认地址
	 */
	public void defaultAddr(final String addressId, final int postion) {

		int requestId = Command.COMMAND_ID_ADDRESS_DEF;
		// The position is stored before the request, so refreshData, run when the UpdateBean
		// response reports success, marks the right row.
		setdefaultPostion = postion;
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", addressId);// 收货地址id
		mRequestTask = new ActivityResponseHandler(this);

		mRequestTask.request(ApiClient.TYPE_POST, requestId, params);

	}

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void process(Bundle savedInstanceState) {

        // from defaults to 1, the editing mode, when the caller sends no extra.
        Intent intent = getIntent();
        from = intent.getIntExtra("from", 1);
        showAddressId = getIntent().getStringExtra("addressid");
        adb = new AlertDialog.Builder(this);
    }

    @Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;// 显示背景
		mIsTop = false;// 全局头
		mCurrentPage = 5;// 地址管理
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through goBack so the caller gets a result; the screen is closed there by
        // onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDataRequestError(ErrorInfo errorInfo) {
        // Errors that arrive while the screen is not active are dropped.
        if (!mIsActive) {
            return;
        }
        // 处理数据请求错误
        if (errorInfo.errorCode != 7) {
            // Every code except 7 falls back to BaseActivity's handling.
            super.onDataRequestError(errorInfo);
        } else {
            // Code 7 is treated as an empty address list. The empty view is shown and the editor
            // opened without a request code, so its return does not reach onActivityResult.
            listAddr.setVisibility(View.GONE);
            noLayout.setVisibility(View.VISIBLE);
            startActivity(new Intent(this, CAddressManagerActivity.class));
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 500, from the editor or login, is handled. The views are reset to the
        // empty state and result is set, which changes how a later empty list is treated.
        if (requestCode == 500) {
            listAddr.setVisibility(View.GONE);
            noLayout.setVisibility(View.VISIBLE);
            mIsActive = true;
            result = true;
            // 订单填写 从头部
            if(resultCode == 0 && from == 2 ){
                // From the order screen (from 2), a result code of 0 with no loaded addresses
                // closes this screen too.
                if (addressList == null || addressList.size() == 0)
                    finish();
            }

            DebugLog.logLongErrorAlt("AddressList >onActivityResult="+requestCode+" mIsConnected="+mIsConnected);
        }
    }

}
