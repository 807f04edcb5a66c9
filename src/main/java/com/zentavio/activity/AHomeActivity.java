/*
 * Builds the app's home screen on top of BaseActivity's hooks and fills it from one home-page
 * request. initialize sets the page flags, createHead and createScrollBody inflate the layouts,
 * and requestNetData asks for the home page. inflateContentViews then takes either a HomeBean or
 * an AutologinBean. A HomeBean drives the banner gallery, a rotating hotspot headline, two topic
 * images and a list of plates built by style code. Clicks write a node code into ViewPathUtils
 * before navigating, and a background thread cycles hotspot titles through a main-thread Handler
 * until onDestroy clears the logic flag.
 */
package com.zentavio.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.zentavio.IndexActivity;
import com.zentavio.R;
import com.zentavio.bean.AutologinBean;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.HomeBean;
import com.zentavio.bean.HomePlateBean;
import com.zentavio.bean.HomeShowBean;
import com.zentavio.net.RequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.KeyValueStore;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.tools.EvnoliaEvent;
import com.zentavio.view.CustomHomeGallery;

import java.util.ArrayList;
import java.util.List;

/**
 * As the OnKeyListener, onKey only hides the soft keyboard on Back and returns false, so the key
 * event still reaches its normal handler.
 */
public class AHomeActivity extends BaseActivity implements View.OnKeyListener {
	/**
	 * Root of the scroll body, assigned in createScrollBody; the topic, hotspot and plate builders
	 * find their views inside it, so it must be set before inflateContentViews gets a HomeBean.
	 */
	private RelativeLayout llLayout;
	private View view;
	/**
	 * Per-instance guard so the shortcut dialog is not shown twice while this activity lives, on
	 * top of the stored preference flag.
	 */
	private boolean hasPrompted = false;
	protected boolean isShowShortcut = false;

	private LinearLayout linGallery;
	private View searchBtn;
	private CustomHomeGallery gallery;
	HomeBean homeBean;
	/**
	 * Loop flag for the hotspot thread; onDestroy sets it false to end the loop.
	 */
	boolean logic = true;
	/**
	 * Index of the hotspot now shown; the thread reads and advances it, and onDestroy moves it
	 * past the end.
	 */
	int size = 0;

	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = true;
		mShowBody = true;
		mIsTop = true;
		mCurrentPage = 1;// 设置首页页码值为1
		moduleId = "100000";
		nodeCode="";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myTracker.trackActivity(1, "AHomeActivity");
		mRes = getResources();
	}

	@Override
	protected LinearLayout.LayoutParams checkHeadLayoutParams() {
		// Header height is 48 dp converted to pixels, e.g. 96 px at density 2.0.
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * mDisplayMetrics.density));
	}
	// create顶部
	@Override
	protected View createHead() {
		View head = getLayoutInflater().inflate(R.layout.home_head_layout, null);
		searchBtn = head.findViewById(R.id.btn_home_search);
		// Tapping search logs analytics event 1001 and then opens CSearchActivity.
		searchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(AHomeActivity.this, "1001");
				Intent searchIntent = new Intent(AHomeActivity.this, CSearchActivity.class);
				startActivity(searchIntent);

			}
		});
		return head;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While the gallery reports isScrolling, every touch goes straight to the gallery so the
		// banner keeps the whole gesture.
		if (gallery != null && gallery.isScrolling) {// 移动点event为banner图event
			return gallery.dispatchTouchEvent(ev);
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	@Override
	protected View createScrollBody() {

		llLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.home_body,
				null);
		shake_img = (ImageView) llLayout.findViewById(R.id.shake_img);
		linGallery = (LinearLayout) llLayout.findViewById(R.id.lin_layout_galllery);
		// Banner container height is 0.625 of the screen width (16:10), e.g. 720 px wide gives 450
		// px tall.
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(windowsWidth, (int) (windowsWidth * 0.625));
		linGallery.setLayoutParams(params2);
		return llLayout;
	}
	@Override
	protected void requestNetData() {
		mRequestTask = new RequestTask(this);
		// No parameters are sent; the reply is handled by the HomeBean branch of
		// inflateContentViews.
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_HOME_PAGE, null);
	}
	@Override
	protected void process(Bundle bundle) {
		super.process(bundle);

		// Prompt only if no shortcut was made, no earlier prompt was stored and none was shown in
		// this instance; the flag is stored at once, so answering "否" also stops later prompts.
		if (!hasShortcut() && !isShowShortcut() && !hasPrompted) {
			new AlertDialog.Builder(this).setTitle("温馨提示").setView(view)
					.setMessage("您是否想在桌面添加快捷方式？").setPositiveButton("是", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					createShortcut();
				}
			}).setNegativeButton("否", null).create().show();
			hasPrompted = true;
			getSharedPreferences("shortcut", Context.MODE_PRIVATE).edit().putInt("isShowShortcut", 1).commit();
		}
	}

	@Override
	public void inflateContentViews(Object data) {
		// Logged on every call, including a call with null data.
		EvnoliaEvent.homePageEvent(this);
		// Null data only marks the screen as disconnected and leaves existing views as they are.
		if (data == null) {
			mIsConnected = false;
		} else if (data instanceof HomeBean) {// 首页内容
			mIsConnected = true;
			homeBean = (HomeBean) data;


			if (homeBean.homeShakeBean != null) {
				// The shake image is shown only for a non-empty URL, and its height is 0.28 of the
				// width, e.g. 720 px gives 201 px.
				if (homeBean.homeShakeBean.getImage_url() != null && !"".equals(homeBean.homeShakeBean.getImage_url())) {
					shake_img.setVisibility(View.VISIBLE);
					inflateImage(homeBean.homeShakeBean.getImage_url(),
							shake_img, R.drawable.home_300_130bg,
							R.drawable.home_300_130bg);
					shake_img.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							baseStartActivity("1001", "", mCurrentPage);
						}
					});
					int windowsWidth = this.windowsWidth;
					shake_img.setScaleType(ImageView.ScaleType.FIT_XY);
					shake_img.setLayoutParams(new LinearLayout.LayoutParams(windowsWidth, (int) (windowsWidth * 0.28f)));
				} else {
					shake_img.setVisibility(View.GONE);
				}
			} else {
				shake_img.setVisibility(View.GONE);
			}
			// The banner, hotspot, topic and plate sections all read from this bean.
			createShowHomeDefault(homeBean);

		}else if (data instanceof AutologinBean) {// 自动登录返回实体

			mIsConnected = true;
			AutologinBean b = (AutologinBean) data;
			// The toast appears only if the message is non-empty and the server set isshowmessage.
			if (b.message != null && !b.message.equals("") && b.isshowmessage)
				invokeLongTimeToast(b.message);
			// A present unpaid count updates the stored number first, then the badge is refreshed.
			if (b.nopaynum != null) {
				changeUnpaidOrderNum(b.nopaynum);
				unpaidOrderNum();
			}
		}
	}
	/**
	 * The reply arrives as an AutologinBean in inflateContentViews.
	 */
	public void requestAutoLoginData() {
		mRequestTask = new RequestTask(this);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_AUTOLOGIN, null);
	}
	@Override
	public void onDataRequestError(final ErrorInfo errorInfo) {
		switch (errorInfo.errorCode) {
		// Error code 7 shows a dialog with the server's message; every other code uses the base
		// handling.
		case 7:
			showCustomerFinishDialog(errorInfo.errorMsg);
			break;
		default:
			super.onDataRequestError(errorInfo);
			break;
		}
	}

	// 创建首页默认的三个
	private void createShowHomeDefault(HomeBean b) {
		// The banner and hotspot are built only while their fields are null, so a reload keeps
		// them; topic and plates are rebuilt on every call.
		if (gallery == null) {
			createShowHomeBanner(b.homeBannerList);
		}
		if (hotspotList == null) {
			createShowHomeHotspot();
		}
		createShowHomeTopic(b.homeTopic);

		// Guarded so a null topic list logs 0 instead of failing.
		DebugLog.log("homeBean.homeTopic.size()=="+(b.homeTopic == null ? 0 : b.homeTopic.size()));
		DebugLog.log("homeBean=="+b.toString());
		createShowHomePlate(b.homePlate);
	}

	// banner广告
	private void createShowHomeBanner(final List<HomeShowBean> list) {
		// Each call inflates a new gallery layout, which is added to linGallery only when the list
		// has items.
		RelativeLayout llLayout = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.home_gallery, null);
		final ImageView img = (ImageView) llLayout.findViewById(R.id.imgPoint);
		// An empty list hides the container and leaves gallery null, so the next HomeBean tries
		// the banner again.
		if (list == null || list.size() == 0) {
			linGallery.setVisibility(View.GONE);
			return;
		}
		linGallery.setVisibility(View.VISIBLE);
		gallery = (CustomHomeGallery) llLayout.findViewById(R.id.mygallery);

		// Item count captured for the listeners; it shadows the hotspot index field of the same
		// name.
		final int size = list.size();
		// The first indicator dot starts selected, since 0 % size is 0; the dot size is 12 dp in
		// pixels.
		img.setImageBitmap(CustomHomeGallery.createIndicator(size,
				0 % size, this,
				R.drawable.common_indicate_normal,
				R.drawable.common_indicate_select, (int) (12 * mDisplayMetrics.density)));

		gallery.setOnItemClick(new CustomHomeGallery.OnItemClickListener() {

			public void click(int position) {// 当前点击图片
				// 轮播图每次点击的时候的计数
				MobclickAgent.onEvent(AHomeActivity.this, "1002");
				// Gallery positions can run past the list, so they wrap; with 4 items, position 9
				// maps to 1 and gives node code "A_LBT_2".
				position = position % size;
				myTracker.trackEvent("首页推荐的用户点击", "点击事件", list.get(position).title
						+ "|首页（列表型）专题图片", null);
				nodeCode = "A_LBT_" + (position + 1);
				ViewPathUtils.cachedViewPath = nodeCode;
				DebugLog.log("ViewPathUtils.cachedViewPath="+ViewPathUtils.cachedViewPath);
				ViewPathUtils.saveTopicInfo( nodeCode, "", "");
				// 根据点击的位置创建跳转。
				HomeShowBean bean = list.get(position);
				baseStartActivity(bean.type, bean.type_argu, mCurrentPage);
			}
		});
		gallery.setOnItemChanged(new CustomHomeGallery.OnItemChangedListener() {
			@Override
			public void change(int position) {// 当前大图位置
				Bitmap bitmap = CustomHomeGallery.createIndicator(size, position % size, AHomeActivity.this, R.drawable.common_indicate_normal, R.drawable.common_indicate_select,
						(int) (12 * mDisplayMetrics.density) );

				img.setImageBitmap(bitmap);
			}

		});

		// GalleryAdapter is an inner class of CustomHomeGallery, so it is built through this
		// gallery instance.
		CustomHomeGallery.GalleryAdapter adapter = gallery.new GalleryAdapter(this, list, gallery);
		gallery.setAdapter(adapter);
		if (gallery != null) {
			DebugLog.log("home >>gallery itemChang" + gallery.getOnItemChanged());
			// Auto-scroll starts here on first build; onStart restarts it and onStop stops it.
			gallery.startAutoScroll();
		}

		linGallery.addView(llLayout);
	}

	// 主题活动
	private void createShowHomeTopic(final List<HomeShowBean> list) {
		// Only the first two topic images are filled; the list index matches the order they are
		// added.
		List<ImageView> llList = new ArrayList<ImageView>();

		LinearLayout llEvent = (LinearLayout) llLayout.findViewById(R.id.lin_layout_topic);

		ImageView llEvent1 = (ImageView) llLayout.findViewById(R.id.img_layout_topic1);
		ImageView llEvent2 = (ImageView) llLayout.findViewById(R.id.img_layout_topic2);

		ImageView llEvent3 = (ImageView) llLayout.findViewById(R.id.img_layout_topic3);
		LinearLayout llshake= (LinearLayout) llLayout.findViewById(R.id.shake_liner);

		float padding = mRes.getDimension(R.dimen.home_plate_padding_23);
		// Each image gets half the width left after four paddings; with 720 px and a 23 px
		// padding, (720 - 92) / 2 = 314 wide and 172 tall.
		int width = (int) ((windowsWidth - padding * 2 * 2) / 2);
		int height = (int) (width * 0.55f);
		llEvent1.setScaleType(ImageView.ScaleType.FIT_XY);
		llEvent1.setLayoutParams(new LinearLayout.LayoutParams(width, height));

		llEvent2.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		llEvent2.setScaleType(ImageView.ScaleType.FIT_XY);

		llList.add(llEvent1);
		llList.add(llEvent2);
		// Sizes are applied even when the list is empty, just before the whole section is hidden.
		if (list == null || list.size() == 0) {
			llEvent.setVisibility(View.GONE);
			return;
		} else {
			llEvent.setVisibility(View.VISIBLE);
		}

		if (list != null && list.size() > 0) {
			// At most two entries are used; any further topics are ignored.
			int length = list.size() < 2 ? list.size() : 2;
			for (int i = 0; i < length; i++) {
				inflateImage(list.get(i).pic, llList.get(i), R.drawable.home_300_130bg,
						R.drawable.home_300_130bg);
			}
			if (list.size() >= 1) {
				llEvent1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						MobclickAgent.onEvent(AHomeActivity.this, "1003");
						nodeCode = "A_SQYXS_NULL";
						ViewPathUtils.cachedViewPath = nodeCode;
						DebugLog.log("ViewPathUtils.cachedViewPath="+ViewPathUtils.cachedViewPath);
						ViewPathUtils.saveTopicInfo( nodeCode, "", "");
						HomeShowBean bean = list.get(0);
						baseStartActivity(bean.type, bean.type_argu, mCurrentPage);
					}
				});

			}
			// With a single topic the second slot goes INVISIBLE, not GONE, so it still holds its
			// space and the first image keeps its place.
			if (list.size() >= 2) {
				llEvent2.setVisibility(View.VISIBLE);
				llEvent2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(AHomeActivity.this, "1004");
						nodeCode = "A_ZYH_NULL";
						ViewPathUtils.cachedViewPath = nodeCode;
						DebugLog.log("ViewPathUtils.cachedViewPath="+ViewPathUtils.cachedViewPath);
						ViewPathUtils.saveTopicInfo( nodeCode, "", "");
						HomeShowBean bean = list.get(1);
						baseStartActivity(bean.type, bean.type_argu, mCurrentPage);
					}
				});
			}else{
				llEvent2.setVisibility(View.INVISIBLE);
			}
		}
	}
	private ImageView shake_img;
	/**
	 * Needs homeBean set, which inflateContentViews does before this runs, and exits early without
	 * hotspots, leaving hotspotList null.
	 */
	private void createShowHomeHotspot() {// 热点资讯
		if (homeBean == null || homeBean.homeHotspotList == null
				|| homeBean.homeHotspotList.size() <= 0) {
			return;
		}
		hotspotList = (LinearLayout) llLayout.findViewById(R.id.lin_home_hotspot);
		hotspotList.setVisibility(View.VISIBLE);
		hotInfoText = (TextView) llLayout.findViewById(R.id.text_home_hotspotinfo);
		// A Thread may only be started once; the null check on hotspotList in
		// createShowHomeDefault keeps this from running again.
		thread.start();

	}

	LinearLayout hotspotList;
	private Resources mRes;

	/**
	 * 创建首页楼层
	 *
	 * @param data
	 */
	private void createShowHomePlate(List<HomePlateBean> data) {

		LinearLayout linHomePlate = (LinearLayout) llLayout.findViewById(R.id.home_plate);
		// Cleared first so each new HomeBean replaces the plates instead of appending to them.
		linHomePlate.removeAllViews();
		for (int i = 0; data != null && i < data.size(); i++) {
			HomePlateBean bean = data.get(i);
			// Null plates and plates without a style are skipped; style codes other than 1 to 6
			// are ignored silently.
			if (bean == null || TextUtils.isEmpty(bean.homeStyle))
				continue;
			String homeStyle = bean.homeStyle.toUpperCase();
			if ("1".equals(homeStyle)) {
				// Styles 1 and 2 add their own section layout only when data is valid, while
				// styles 3 to 6 are always added and hidden when the data count is wrong.
				setupPlateDetailA(linHomePlate, bean, i);
			} else if ("2".equals(homeStyle)) {
				setupPlateDetailB(linHomePlate, bean, i);
			} else if ("3".equals(homeStyle)) {
				View view = View.inflate(this, R.layout.home_style_c, null);
				setupPlateDetailC(view, bean, i);
				linHomePlate.addView(view);
			} else if ("4".equals(homeStyle)) {
				View view = View.inflate(this, R.layout.home_style_d, null);
				setupPlateDetailD(view, bean, i);
				linHomePlate.addView(view);
			} else if ("5".equals(homeStyle)) {
				View view = View.inflate(this, R.layout.home_style_e, null);
				setupPlateDetailE(view, bean, i);
				linHomePlate.addView(view);
			} else if ("6".equals(homeStyle)) {
				View view = View.inflate(this, R.layout.home_style_f, null);
				setupPlateDetailF(view, bean, i);
				linHomePlate.addView(view);
			}

		}
	}

	/**
	 * 设置版块样式A 这个版块由多个横向的小板块section
	 *
	 * @param layout
	 * @param index
	 *            版块在首页所有版块中的位置
	 * @param bean
	 *            版块的数据
	 */
	private void setupPlateDetailA(LinearLayout layout, HomePlateBean bean, int index) {
		View view;
		LinearLayout sectionLayout = (LinearLayout) View.inflate(this, R.layout.home_style_a_layout, null);
		List<HomeShowBean> details = bean.homeDetails;
		// Style A lays items out in pairs, so an odd or missing list hides the section and it is
		// never added.
		if (details == null || details.size() % 2 != 0) {
			sectionLayout.setVisibility(View.GONE);
		} else {
			// 设置版块标题
			setupPlateInfoTitle(sectionLayout, bean);
			// The loop advances by two, once in the body and once in the header, so 4 items make
			// rows (0,1) and (2,3).
			for (int i = 0; i < details.size(); i++) {
				view = View.inflate(this, R.layout.home_style_a, null);
				setupPlateDetailA(view, bean, i, index);
				sectionLayout.addView(view);
				i++;
			}
			layout.addView(sectionLayout);
		}
	}

	/**
	 * 设置版块样式A下的横向小板块
	 *
	 * @param view
	 * @param bean
	 * @param beanIndex
	 *            单个版块bean内的片区数据集合下标
	 * @param plateIndex
	 *            单个版块在首页所有版块中的位置
	 */
	private void setupPlateDetailA(View view, HomePlateBean bean, int beanIndex, int plateIndex) {
		List<HomeShowBean> details = bean.homeDetails;
		// Both halves of a row use square style 3 images and report analytics type 1.
		setupPlateInfoBody(view, details, 3, beanIndex, R.id.homeStyleA_1Img, R.id.homeStyleA_1Subject,
				R.id.homeStyleA_1Des, 1, plateIndex);
		setupPlateInfoBody(view, details, 3, beanIndex + 1, R.id.homeStyleA_2Img, R.id.homeStyleA_2Subject,
				R.id.homeStyleA_2Des, 1, plateIndex);
	}

	/**
	 * 创建版块样式B
	 *
	 * @param layout
	 * @param index
	 *            版块在首页所有版块中的位置
	 * @param bean
	 *            版块的数据
	 */
	private void setupPlateDetailB(LinearLayout layout, HomePlateBean bean, int index) {
		View view;
		LinearLayout sectionLayout = (LinearLayout) View.inflate(this, R.layout.home_style_b_layout, null);
		List<HomeShowBean> details = bean.homeDetails;
		// Style B puts each item in its own full-width row (style 1), reported as type 2.
		if (details == null || details.size() == 0) {
			sectionLayout.setVisibility(View.GONE);
		} else {
			// 设置版块标题
			setupPlateInfoTitle(sectionLayout, bean);
			for (int i = 0; i < bean.homeDetails.size(); i++) {
				view = View.inflate(this, R.layout.home_style_b, null);
				setupPlateDetailB(view, bean, i, index);
				sectionLayout.addView(view);
			}

			layout.addView(sectionLayout);
		}

	}

	/**
	 * 设置版块样式B下的横向小板块
	 *
	 * @param view
	 * @param bean
	 * @param beanIndex
	 *            单个版块bean内的片区数据集合下标
	 * @param plateIndex
	 *            单个版块在首页所有版块中的位置
	 */
	private void setupPlateDetailB(View view, HomePlateBean bean, int beanIndex, int plateIndex) {
		setupPlateInfoBody(view, bean.homeDetails, 1, beanIndex, R.id.homeStyleB_1Img, R.id.homeStyleB_1Subject,
				R.id.homeStyleB_1Des, 2, plateIndex);
	}

	/**
	 * 设置版块样式C
	 *
	 * @param view
	 * @param bean
	 * @param index
	 *            版块在首页所有版块中的位置
	 */
	private void setupPlateDetailC(View view, HomePlateBean bean, int index) {
		List<HomeShowBean> details = bean.homeDetails;
		// Style C needs exactly three items: one wide image on top, then two squares.
		if (details == null || details.size() != 3) {
			view.setVisibility(View.GONE);
		} else {
			// 设置版块标题
			setupPlateInfoTitle(view, bean);
			setupPlateInfoBody(view, details, 1, 0, R.id.homeStyleC_1Img, R.id.homeStyleC_1Subject, R.id.homeStyleC_1Des,
					3, index);
			setupPlateInfoBody(view, details, 3, 1, R.id.homeStyleC_2Img, R.id.homeStyleC_2Subject, R.id.homeStyleC_2Des,
					3, index);
			setupPlateInfoBody(view, details, 3, 2, R.id.homeStyleC_3Img, R.id.homeStyleC_3Subject, R.id.homeStyleC_3Des,
					3, index);
		}

	}

	/**
	 * 设置版块样式D
	 *
	 * @param view
	 * @param bean
	 * @param index
	 *            版块在首页所有版块中的位置
	 */
	private void setupPlateDetailD(View view, HomePlateBean bean, int index) {
		List<HomeShowBean> details = bean.homeDetails;
		// Style D needs exactly three items: two squares first, then a wide image.
		if (details == null || details.size() != 3) {
			view.setVisibility(View.GONE);
		} else {
			// 设置版块标题
			setupPlateInfoTitle(view, bean);
			setupPlateInfoBody(view, details, 3, 0, R.id.homeStyleD_1Img, R.id.homeStyleD_1Subject, R.id.homeStyleD_1Des,
					4, index);
			setupPlateInfoBody(view, details, 3, 1, R.id.homeStyleD_2Img, R.id.homeStyleD_2Subject, R.id.homeStyleD_2Des,
					4, index);
			setupPlateInfoBody(view, details, 1, 2, R.id.homeStyleD_3Img, R.id.homeStyleD_3Subject, R.id.homeStyleD_3Des,
					4, index);
		}

	}

	/**
	 * 设置版块样式E
	 *
	 * @param view
	 * @param bean
	 * @param index
	 *            版块在首页所有版块中的位置
	 */
	private void setupPlateDetailE(View view, HomePlateBean bean, int index) {
		List<HomeShowBean> details = bean.homeDetails;
		if (details == null || details.size() != 3) {
			view.setVisibility(View.GONE);
		} else {
			// 设置版块标题
			setupPlateInfoTitle(view, bean);
			// An id of -1 makes findViewById return null, so this slot shows only a tall style 2
			// image, with no subject or description.
			setupPlateInfoBody(view, details, 2, 0, R.id.homeStyleE_1Img, -1, -1, 5, index);
			setupPlateInfoBody(view, details, 3, 1, R.id.homeStyleE_2Img, R.id.homeStyleE_2Subject, R.id.homeStyleE_2Des,
					5, index);
			setupPlateInfoBody(view, details, 3, 2, R.id.homeStyleE_3Img, R.id.homeStyleE_3Subject, R.id.homeStyleE_3Des,
					5, index);
		}

	}

	/**
	 * 设置版块样式F
	 *
	 * @param view
	 * @param bean
	 * @param index
	 *            版块在首页所有版块中的位置
	 */
	private void setupPlateDetailF(View view, HomePlateBean bean, int index) {
		List<HomeShowBean> details = bean.homeDetails;
		if (details == null || details.size() != 3) {
			view.setVisibility(View.GONE);
		} else {
			// 设置版块标题
			setupPlateInfoTitle(view, bean);
			setupPlateInfoBody(view, details, 3, 0, R.id.homeStyleF_1Img, R.id.homeStyleF_1Subject, R.id.homeStyleF_1Des,
					6, index);
			setupPlateInfoBody(view, details, 3, 1, R.id.homeStyleF_2Img, R.id.homeStyleF_2Subject, R.id.homeStyleF_2Des,
					6, index);
			// Style F ends with a tall image without texts, matching the first slot of style E.
			setupPlateInfoBody(view, details, 2, 2, R.id.homeStyleF_3Img, -1, -1, 6, index);
		}

	}

	/**
	 * 设置版块标题
	 *
	 * @param view
	 * @param bean
	 *            版块的数据
	 */
	private void setupPlateInfoTitle(View view, HomePlateBean bean) {
		RelativeLayout titleLayout = (RelativeLayout) view.findViewById(R.id.homeStyleTitleLayout);
		TextView title = (TextView) view.findViewById(R.id.homeStyleTitle);
		// An empty title hides the whole title bar of the plate.
		if (TextUtils.isEmpty(bean.homeTitle)) {
			titleLayout.setVisibility(View.GONE);
		} else {
			titleLayout.setVisibility(View.VISIBLE);
			title.setText(bean.homeTitle);
		}

	}

	/**
	 * 创建版块样式内的小版块主体部分
	 *
	 * @param view
	 * @param sectionDatas
	 *            小版块关联的数据，这个集合包含了小版块的所有主体片区数据
	 * @param style
	 *            区分小版块的图片大小，说明小版块的具体样式，1-3分别代表长、中、小图片
	 * @param index
	 *            小版块主体片区数据集合的下标
	 * @param picId
	 *            小版块展现图片视图相对应的布局资源id
	 * @param subjectId
	 *            小版块标题视图相对应的布局资源id
	 * @param desId
	 *            小版块说明视图相对应的布局资源id
	 * @param type
	 *            区分所在的版块样式
	 * @param plate
	 *            版块在首页所有版块中的位置
	 */
	private void setupPlateInfoBody(View view, List<HomeShowBean> sectionDatas, int style, int index, int picId,
			int subjectId, int desId, int type, int plate) {
		// Callers have already checked the list size, so index always lies inside sectionDatas
		// here.
		ImageView imageView = (ImageView) view.findViewById(picId);
		TextView subject = (TextView) view.findViewById(subjectId);
		TextView des = (TextView) view.findViewById(desId);
		// 设置小版块主体内容
		setupPlateInfoBodyDetail(sectionDatas.get(index), style, picId, imageView, subject, des, type, index, plate);
	}

	/**
	 * 创建版块样式内的小版块数据详情
	 *
	 * @param homeShowBean
	 *            小版块关联的数据详情
	 * @param style
	 *            区分小版块的图片大小，说明小版块的具体样式，1-3分别代表长、中、小图片
	 * @param picId
	 *            小版块展现图片视图相对应的布局资源id
	 * @param imageView
	 *            小版块展现图片的视图
	 * @param subjectView
	 *            小版块标题视图
	 * @param desView
	 *            小版块说明视图
	 * @param type
	 *            区分所在的版块样式
	 * @param index
	 *            小版块主体片区数据集合的下标
	 * @param plate
	 *            版块在首页所有版块中的位置
	 */
	private void setupPlateInfoBodyDetail(final HomeShowBean homeShowBean, int style, int picId,
			final ImageView imageView, TextView subjectView, TextView desView, final int type, final int index,
			final int plate) {
		String pic = homeShowBean.pic;
		String subject = homeShowBean.title;
		String des = homeShowBean.subTitle;
		// 设置小版块展现标题内容
		if (subjectView != null) {
			// Empty texts hide their views; fresh views are inflated on each rebuild, so none is
			// left hidden from earlier data.
			if (TextUtils.isEmpty(subject)) {
				subjectView.setVisibility(View.GONE);
			} else {
				subjectView.setText(subject);
			}
		}
		// 设置小版块展现说明内容
		if (desView != null) {
			if (TextUtils.isEmpty(des)) {
				desView.setVisibility(View.GONE);
			} else {
				desView.setText(des);
			}
		}
		// 设置小版块展现图片
		if (imageView != null) {
			// The size is set before loading so the image fills its planned box.
			measureImageView(imageView, style);

			// Each style has its own placeholder image; any other style would load no picture.
			switch (style) {
			case 3:
				inflateImage(pic, imageView, R.drawable.home_284_284bg, R.drawable.home_284_284bg);
				break;
			case 1:
				inflateImage(pic, imageView, R.drawable.home_600_260bg, R.drawable.home_600_260bg);
				break;
			case 2:
				inflateImage(pic, imageView, R.drawable.home_284_790bg, R.drawable.home_284_790bg);
				break;
			}

			// Only items with a target type become clickable; the others only show their content.
			if (!TextUtils.isEmpty(homeShowBean.type)) {
				// 给可以进入区域的小版块添加点击事件
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						eventAnalyzeByUmeng(type, index, plate);
						baseStartActivity(homeShowBean.type, homeShowBean.type_argu, mCurrentPage);
					}
				});
			}
		}

	}

	/**
	 * 友盟统计及楼层节点统计
	 *
	 * @param type
	 *            楼层样式
	 * @param index
	 *            楼层小节
	 * @param plate
	 *            楼层在首页所有版块中的位置
	 */
	final void eventAnalyzeByUmeng(int type, int index, int plate) {// 首页推荐板块
		// 数据分析
		nodeCode= "A_BK"+(plate+1)+"_"+(index+1);
		switch (type) {
		case 1:
			// For type 1 only, item 10 maps to suffix 0, so index 9 gives event "100510".
			MobclickAgent.onEvent(AHomeActivity.this, "10051" + (index + 1==10?0:(index+1)));
			break;
		case 2:
			MobclickAgent.onEvent(AHomeActivity.this, "10052" + (index + 1));
			break;
		case 3:
			MobclickAgent.onEvent(AHomeActivity.this, "10053" + (index + 1));
			break;
		case 4:
			MobclickAgent.onEvent(AHomeActivity.this, "10054" + (index + 1));
			break;
		case 5:
			MobclickAgent.onEvent(AHomeActivity.this, "10055" + (index + 1));
			break;
		case 6:
			MobclickAgent.onEvent(AHomeActivity.this, "10056" + (index + 1));
			break;
		}
		// The node code is saved before the click handler starts the next screen.
		ViewPathUtils.cachedViewPath = nodeCode;
		DebugLog.log("ViewPathUtils.cachedViewPath="+ViewPathUtils.cachedViewPath);
		ViewPathUtils.saveTopicInfo( nodeCode, "", "");
	}

	/**
	 * 根据版块样式适配小版块的已知长宽
	 *
	 * @param imageView
	 * @param style
	 *            区分小版块的图片大小，说明小版块的具体样式，1-3分别代表长、中、小图片
	 */
	private void measureImageView(ImageView imageView, int style) {
		int marginDim = (int) mRes.getDimension(R.dimen.home_plate_padding_11);
		int textSpaceDim;
		int textHeightDim;
		int picWidth;
		int picHeight;
		int sectionHeight;
		int spaceNum;
		// Example with a 720 px screen and an 11 px margin: style 1 is 698 × 343, style 3 is a 343
		// px square, and style 2 (with 6 px spacing and 22 px text rows) is 343 × 809, spanning
		// two squares and their texts.
		switch (style) {
		case 1:// 适配样式为1的小版块图片
			picWidth = windowsWidth - marginDim * 2;
			picHeight = (windowsWidth - marginDim * 3) / 2;
			imageView.setLayoutParams(new LinearLayout.LayoutParams(picWidth, picHeight));
			break;
		case 2:// 适配样式为2的小版块图片
			spaceNum = 4;
			textSpaceDim = (int) mRes.getDimension(R.dimen.home_plate_padding_6);
			textHeightDim = (int) mRes.getDimension(R.dimen.home_plate_text_height_22);
			picWidth = (windowsWidth - marginDim * 3) / 2;
			picHeight = textSpaceDim * spaceNum + picWidth * 2 + textHeightDim * 4;
			sectionHeight = marginDim + picHeight;
			imageView.setLayoutParams(new LinearLayout.LayoutParams(picWidth, sectionHeight));
			break;
		case 3:// 适配样式为3的小版块图片
			picWidth = (windowsWidth - marginDim * 3) / 2;
			imageView.setLayoutParams(new LinearLayout.LayoutParams(picWidth, picWidth));
			break;
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// *****保存当前界面在哪个页面
		KeyValueStore.getInstance().getData().put("CURRENTPAGE", "1");
		// Resumes the banner that onStop paused; it is null until a non-empty banner list has
		// arrived.
		if (gallery != null) {
			gallery.startAutoScroll();
		}
		myTracker.trackPageView("首页");// 首页进入时计数

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (gallery != null) {
			gallery.stopAutoScroll();
		}
	}

	/**
	 * 是否提示
	 */
	private boolean isShowShortcut() {
		SharedPreferences pref = getSharedPreferences("shortcut",
				Context.MODE_PRIVATE);
		// A missing key counts as 0, meaning no prompt has been shown yet.
		return pref.getInt("isShowShortcut", 0) == 1 ? true : false;
	}

	/**
	 * 是否创建
	 */
	private boolean hasShortcut() {
		SharedPreferences pref = getSharedPreferences("shortcut",
				Context.MODE_PRIVATE);
		return pref.getInt("shortcut_created", 0) == 1 ? true : false;
	}

	/**
	 * 快捷方式
	 */
	final void createShortcut() {
		// The launcher target is IndexActivity, not this activity.
		Intent shortcut = new Intent();
		shortcut.setAction(Intent.ACTION_MAIN);
		shortcut.addCategory(Intent.CATEGORY_LAUNCHER);
		shortcut.setClass(this, IndexActivity.class);

		Intent addShortcutIntent = new Intent();
		addShortcutIntent
				.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		// 快捷方式名称
		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				getString(R.string.app_name));
		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(this, R.drawable.icon));

		// Asks the launcher not to add a second icon if one with this name already exists.
		addShortcutIntent.putExtra("duplicate", false);
		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);
		sendBroadcast(addShortcutIntent);

		// Both flags are set, so hasShortcut and isShowShortcut each stop further prompts.
		getSharedPreferences("shortcut", Context.MODE_PRIVATE).edit()
				.putInt("shortcut_created", 1).commit();// 快捷方式已经创建
		getSharedPreferences("shortcut", Context.MODE_PRIVATE).edit()
				.putInt("isShowShortcut", 1).commit();// 是否提示
	}

	// 键盘
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DebugLog.log("KEYCODE_BACK");
			InputMethodManager imm = (InputMethodManager) v.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		return false;
	}
	public void invokeLongTimeToast(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		// Shown at the top edge instead of the default bottom position.
		toast.setGravity(Gravity.TOP, 0, 0);
		toast.show();
	}
	// 每5秒轮换一条热点资讯
	Thread thread = new Thread() {
		public void run() {
			while (logic) {
				List<HomeShowBean> hotspots = homeBean.homeHotspotList;
				if (hotspots != null && size < hotspots.size()) {
					Message msg = new Message();
					msg.what = 1;
					Bundle bundle = new Bundle();
					// The index goes into the bundle as a string; handleMessage parses it back.
					bundle.putString("position", "" + size);
					bundle.putString("title", hotspots.get(size).title);
					msg.setData(bundle);
					handler.sendMessage(msg);

					try {
						Thread.sleep(1000 * 5);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// After the last hotspot the index returns to 0 instead of going past the end.
					if (size == hotspots.size()-1) {
						size = 0;
						continue;
					}
					size++;
				}

			}
		};
	};
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and can update the views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			if (msg.what == 1) {
				String title = msg.getData().getString("title");
				final int position = Integer.valueOf(msg.getData().getString("position"));
				hotInfoText.setText(title);
				// Each message replaces the click listener, so a tap opens the hotspot now shown,
				// after checking the index against the current list.
				hotspotList.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						List<HomeShowBean> hotspots = homeBean.homeHotspotList;
						if (hotspots == null || position >= hotspots.size()) {
							return;
						}
						HomeShowBean bean = hotspots.get(position);
						baseStartActivity(bean.type, bean.type_argu, mCurrentPage);
					}
				});
			}
		}
	};
	TextView hotInfoText;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (homeBean != null && homeBean.homeHotspotList != null) {
			// Moving size past the end makes the thread's bounds check fail, and clearing logic
			// ends its loop once any 5-second sleep ends.
			size = homeBean.homeHotspotList.size();
		}
		logic = false;
		// Clears the stored view path so later screens do not inherit a node code from the home
		// page.
		nodeCode = "";
		ViewPathUtils.cachedViewPath = nodeCode;
		ViewPathUtils.saveTopicInfo(nodeCode, "", "");
	}

}
