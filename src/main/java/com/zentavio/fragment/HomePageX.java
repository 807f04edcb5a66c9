/*
 * Binds server-configured home-page floor modules to views that row holders have already inflated.
 * There is one public home_item method per module style, and each takes the module bean plus
 * tracking arguments. Each method fills images and titles from the module's detail list and
 * attaches click listeners; a tap runs doRef to build and record a view-path entry, then asks the
 * hosting BaseActivity to open the configured target. Several methods write scroll, page or tab
 * positions back into the module bean so a rebound row restores them. The instance also keeps
 * state between calls: grid pages, ticker and rotation counters, and the last WebView and channel
 * id.
 */
package com.zentavio.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lidroid.xutils.BitmapUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.umeng.socialize.UMShareListener;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.CLoginActivity;
import com.zentavio.activity.CNewProductDetails;
import com.zentavio.activity.Html5Activity;
import com.zentavio.activity.SeckillActivity;
import com.zentavio.adapter.GalleryModuleAdapter;
import com.zentavio.adapter.GridPagerAdapter;
import com.zentavio.adapter.Home_item_108Adapter;
import com.zentavio.adapter.Home_item_12Adapter;
import com.zentavio.adapter.Home_item_17Adapter;
import com.zentavio.adapter.Home_item_18Adapter;
import com.zentavio.adapter.Home_item_21Adapter;
import com.zentavio.adapter.Home_item_22Adapter;
import com.zentavio.adapter.Home_item_23Adapter;
import com.zentavio.adapter.Home_item_26Adapter2;
import com.zentavio.adapter.Home_item_5Adapter;
import com.zentavio.adapter.Module102Adapter;
import com.zentavio.adapter.ModuleAdapter;
import com.zentavio.adapter.ModuleDetailAdapter;
import com.zentavio.adapter.recycleradapter.Home_item_27Adapter;
import com.zentavio.bean.Module_Detail;
import com.zentavio.bean.SeckillModuleBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.bean.model.ShopModuleBean;
import com.zentavio.net.HttpUserAgent;
import com.zentavio.tools.AlertDialogs;
import com.zentavio.tools.ColorUtils;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.JsBridge;
import com.zentavio.tools.ScreenScaleUtil;
import com.zentavio.tools.ScreenUtils;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.tools.ViewPathUtils.ViewPathEntry;
import com.zentavio.view.CirclePageIndicator;
import com.zentavio.view.ClockCountDownTimer;
import com.zentavio.view.DigitalCountDownTimer;
import com.zentavio.view.MyGridView;
import com.zentavio.view.MyHomeGallery;
import com.zentavio.view.MyListView;
import com.zentavio.view.SecKillCountDownTimer;
import com.zentavio.view.TimeSpanCountDownTimer;
import com.zentavio.view.popupwindow.FloorPopupWindow;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页楼层分类使用的通用代码
 */
public class HomePageX {
	/**
	 * List that hosts the floors. The owner must set it before any home_item26 category callback
	 * fires, because both category handlers jump this list to the chosen module's row and then
	 * scroll it back by 39 dp.
	 */
	public ListView parentListView;
	/**
	 * Used to create views, load images and navigate. Every click handler casts it to
	 * BaseActivity, so the context passed to the constructor must be a BaseActivity.
	 */
	private Context mContext;
	BitmapUtils bitmapUtils;
	/**
	 * Dot currently highlighted in the home_item_101 gallery indicator. Each bind resets it to 0,
	 * and each selection updates it so the previously marked dot can be returned to the plain
	 * icon.
	 */
	int preSelImgIndex = 0;
	/**
	 * Hour, minute and second views of the most recently bound seckill row. home_item_18 looks
	 * them up again on every bind and hands them to the static timer.
	 */
	public TextView myCount_hour;
	public TextView myCount_min;
	public TextView myCount_sec;
	/**
	 * Static, so it is shared by every instance. When it exists, home_item_18 points its hour,
	 * minute and second fields at the newest row's views, so the timer keeps writing to views that
	 * are on screen.
	 */
	public static ClockCountDownTimer myCount;
	/**
	 * Indicator dots for the gallery modules. home_item_101 replaces the list on every selection
	 * and home_item_101_x on every bind, so it always matches the dot row drawn last.
	 */
	ArrayList<ImageView> portImg;
	/**
	 * Last WebView configured by home_item_103; a later call to that method replaces the
	 * reference.
	 */
	public WebView webView;
	/**
	 * Floor picker popup, created anew by each home_item26 call so its listeners always belong to
	 * the latest bound module.
	 */
	private FloorPopupWindow popupWindow;
	private com.zentavio.bean.Module module;
	/**
	 * Channel id stored by home_item_103 and sent as an extra when a web page requires login; it
	 * stays null until home_item_103 has run.
	 */
	private String id;
	/**
	 * Starts as the first detail's type_argu and is overwritten by both the popup and the
	 * tab-strip click paths.
	 */
	private String mTypeArgu;// 记录商品模块当前选择的分类

	/**
	 * Commodity lists behind the three recommendation pagers of home_item_22, taken from
	 * commodities0, commodities1 and commodities2 of the bean on each bind.
	 */
	private List<Module_Detail> dataList, dataList1, dataList2;
	/**
	 * This class only ever assigns 0 to this field, so the popup always opens with its first entry
	 * marked.
	 */
	private int flagPosition;// 楼层弹窗默认选中的位置
	/**
	 * Only stores the context; no view work happens until one of the home_item methods is called.
	 */
	public HomePageX(Context context) {
		this.mContext = context;
	}
    //商品模块
	public void home_item26(final ModuleAdapter.Item26Holder holder26, final List<com.zentavio.bean.Module> mItems, com.zentavio.bean.Module module, int i) {
		//把默认条目的位置置零
        flagPosition = 0;
		// Binds the category tab strip of a goods module: a horizontal list of the module's type
		// entries, plus a more button that opens a floor popup when there are more than four
		// entries. Choosing a category in either place records its type_argu and moves
		// parentListView to the row that holder26 reports for that type. The list is then scrolled
		// back 39 dp over 500 ms and PagerFragment.isScroll is raised. The first detail is read
		// immediately, so moduleDetail needs at least one entry.
		mTypeArgu = module.moduleDetail.get(flagPosition).getType_argu();
        holder26.header.setVisibility(View.VISIBLE);
        //列表数据展示
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
		// Horizontal orientation makes the category tabs scroll sideways inside the row.
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		holder26.recyclerView.setLayoutManager(linearLayoutManager);
		final Home_item_26Adapter2 adapter = new Home_item_26Adapter2(mContext, module, mTypeArgu);
		holder26.recyclerView.setAdapter(adapter);
		//初始化标志 展示箭头
		if (module.moduleDetail.size() <= 4) {
			// Four or fewer categories fit without a picker: five entries show the more button,
			// four hide it.
			holder26.moreButton.setVisibility(View.GONE);
		} else {
			holder26.moreButton.setVisibility(View.VISIBLE);
		}
		// The popup receives the whole module so it can list every category, and it is rebuilt on
		// each bind.
		popupWindow = new FloorPopupWindow(mContext, module, flagPosition);
		holder26.moreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// The default entry is marked again before every show, and the popup is anchored
				// under holder26.anchorView.
				popupWindow.setSelectedIndex(flagPosition);
				popupWindow.showPopup(holder26.anchorView);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		popupWindow.setItemClickListener(new FloorPopupWindow.FloorItemClickListener() {
			@Override
			public void onItemClick(int position, String typeArgu) {
				mTypeArgu = typeArgu;
				// Logs the chosen type, the row index found for it in mItems and the number of
				// modules, which helps when a jump lands on the wrong row.
				DebugLog.logLongError(typeArgu+"---***-----"+holder26.getPosition(mItems,typeArgu)+"-**-"+mItems.size());
				// Jumps the list to the module row first, then scrolls the content back by 39 dp,
				// converted to pixels for the screen density, over 500 ms.
				parentListView.setSelection(holder26.getPosition(mItems,typeArgu));
				parentListView.smoothScrollBy(-ScreenUtils.dip2px(mContext,39),500);
				// Sets the shared PagerFragment flag after this programmatic move of the list.
				PagerFragment.isScroll =true;
				popupWindow.dismissPopup();
			}
		});
		// A tab click in the strip makes the adapter highlight the chosen type and redraw itself;
		// the list then moves as in the popup path, but with the scroll issued before the jump.
		adapter.setClickListener(new Home_item_26Adapter2.ModuleTypeClickListener() {
			@Override
			public void onItemClick(int position, String typeArgu) {
				mTypeArgu = typeArgu;
				adapter.setSelectedType(typeArgu);
				adapter.notifyDataSetChanged();
				parentListView.smoothScrollBy(-ScreenUtils.dip2px(mContext,39),500);
				PagerFragment.isScroll =true;
				parentListView.setSelection(holder26.getPosition(mItems,typeArgu));
			}
		});
	}

	/**
	 * Builds the tracking view path for a tapped detail, saves share info through ViewPathUtils,
	 * calls AlertDialogs.showDialog, and returns the entry that baseStartActivity receives. The
	 * path is page + "_A" + index + "_WZ" + modulePosition + "_" + detailPosition; for example,
	 * page "A", index 3, modulePosition 2 and detailPosition "1" give "A_A3_WZ2_1". Page "A" is
	 * labelled 首页 and any other page 二级页面.
	 */
	public static ViewPathEntry doRef(com.zentavio.bean.Module module, Module_Detail moduleDetail,int index, String page, String topicId) {
		String viewPath = page+"_A"+index + "_WZ" + module.modulePosition + "_" + moduleDetail.detailPosition;
		String pageName="首页";
		if(!"A".equals(page)){
			pageName="二级页面";
		}
		// For type "1007", type_argu is appended to the path (argument "123" turns A_A3_WZ2_1 into
		// A_A3_WZ2_1_123), a built view path is saved and the click is labelled 商品. getType() must
		// not return null here, since equals is called on it.
		if(moduleDetail.getType().equals("1007")){
			viewPath +="_" + moduleDetail.getType_argu();
			ViewPathUtils.saveShareInfo(viewPath, ViewPathUtils.buildViewPath(viewPath), moduleDetail.getType_argu(), module.getModuleStyle(), moduleDetail.getType_argu(),topicId);
			AlertDialogs.showDialog(module.moduleStyle, pageName, "", moduleDetail.detailPosition, "商品", moduleDetail.type_argu);
		}else{
			// Every other type saves the plain path with empty second and third fields, and is
			// labelled 图片 only when type_argu is non-empty.
			ViewPathUtils.saveShareInfo(viewPath, "", "", module.getModuleStyle(), moduleDetail.getType_argu(),topicId);
			if(!TextUtils.isEmpty(moduleDetail.type_argu)){
				AlertDialogs.showDialog(module.moduleStyle, pageName, "", moduleDetail.detailPosition, "图片", moduleDetail.type_argu);
			}

		}
		// commodityCode is filled with the module style, modelType with the detail's type_argu,
		// and topicId with the value passed in.
		ViewPathEntry  viewPathEntry = new ViewPathEntry();
		viewPathEntry.viewPath=viewPath;
		viewPathEntry.commodityCode=module.getModuleStyle();
		viewPathEntry.modelType=moduleDetail.getType_argu();
		viewPathEntry.topicId = topicId;
		return  viewPathEntry;
	}

	/**
	 * Returns a new map holding one session header each time. Its value is the user id while
	 * UserEntityBean reports a valid session, otherwise the literal "logout". Used for the first
	 * WebView load and for reloads of login-gated pages.
	 */
	private Map<String, String> getHttpHeader() {
		Map<String, String> httpHeaders = new HashMap<String, String>();
		if (UserEntityBean.getInstance().isValid()) {
			httpHeaders.put("UserSessionZentavio", UserEntityBean.getInstance().getUserid());
		} else {
			httpHeaders.put("UserSessionZentavio", "logout");
		}
		return httpHeaders;
	}

	/** 网页模块中需要登录时跳转到登录页 **/
	private void gotoLoginAcitity() {
		// Opens the login screen flagged as coming from a web module and carrying the channel id
		// that home_item_103 stored.
		Intent intent1;
		intent1 = new Intent(mContext, CLoginActivity.class);
		intent1.putExtra("webviewModule", true);
		intent1.putExtra("chanelId",id);
		DebugLog.logLongErrorAlt("webviewModule chanelId-->"+id);
		mContext.startActivity(intent1);
	}

	/**
	 * Number of commodities per grid page in home_item_22; initData divides the list size by it.
	 * It is public and static, so a change affects every instance and every later bind.
	 */
	public static int item_grid_num = 8;
	/**
	 * Columns per grid page; together with eight items per page this gives two rows of four.
	 */
	public static int number_columns = 4;

	/**
	 * Adapter and page-list pairs for the three recommendation pagers. home_item_22 replaces each
	 * adapter on every bind, and initData clears and refills the matching list.
	 */
	private GridPagerAdapter mAdapter;
	private List<GridView> gridList = new ArrayList<GridView>();
	private GridPagerAdapter mAdapter1;
	private List<GridView> gridList1 = new ArrayList<GridView>();
	private GridPagerAdapter mAdapter2;
	private List<GridView> gridList2 = new ArrayList<GridView>();
	/**
	 * Index of the headline shown by the home_item_104 ticker. It is kept on the instance, so a
	 * new ticker continues where the previous one stopped instead of restarting at 0.
	 */
	private int size = 0;

	/**
	 * Binds a three-image ad block. It sizes and pads the container, loads the first three
	 * details' images, shows or hides the title bar, and gives each image a tap that opens its own
	 * detail. The module must hold at least three details, otherwise get throws
	 * IndexOutOfBoundsException.
	 */
	public void home_item_1(LinearLayout ll_module, ImageView img_seller_home_1, ImageView img_seller_home_2, ImageView img_seller_home_3,
							TextView title, RelativeLayout layout_title, final com.zentavio.bean.Module mdule,
							final int index, final String module_value, final String second_value) {
		setModuleHeightandMargin(ll_module, mdule);

		loadingImage(mdule.getModuleDetail().get(0).getImage(), img_seller_home_1, 0, 0);
		loadingImage(mdule.getModuleDetail().get(1).getImage(), img_seller_home_2, 0, 0);
		loadingImage(mdule.getModuleDetail().get(2).getImage(), img_seller_home_3, 0, 0);

		if (mdule.isShowTitle) {
			// Concatenating with an empty string turns a null title into the text "null"; the show
			// flag is written back with the value just read.
			title.setText(""+mdule.getModuleTitle());
			layout_title.setVisibility(View.VISIBLE);
			mdule.setShowTitle(true);
		} else {
			mdule.setShowTitle(false);
			layout_title.setVisibility(View.GONE);
		}

		img_seller_home_1.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Each listener fetches its detail by fixed index at click time, so it uses the
				// module's current list. doRef runs before navigation so the view path is saved
				// before the next screen starts.
				ViewPathEntry viewPathEntry = doRef(mdule, mdule.getModuleDetail().get(0),index, module_value, second_value);
				((BaseActivity) mContext).baseStartActivity(mdule
								.getModuleDetail().get(0).getType(),
						mdule.getModuleDetail().get(0).getType_argu(),
						1,viewPathEntry);

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		img_seller_home_2.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				ViewPathEntry viewPathEntry = doRef(mdule, mdule.getModuleDetail().get(1),index, module_value, second_value);
				((BaseActivity) mContext).baseStartActivity(mdule
								.getModuleDetail().get(1).getType(),
						mdule.getModuleDetail().get(1).getType_argu(),
						1,viewPathEntry);

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		img_seller_home_3.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				ViewPathEntry viewPathEntry = doRef(mdule, mdule.getModuleDetail().get(2),index, module_value, second_value);
				((BaseActivity) mContext).baseStartActivity(mdule
								.getModuleDetail().get(2).getType(),
						mdule.getModuleDetail().get(2).getType_argu(),
						1,viewPathEntry);

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	/**
	 * 1X3广告块的写法
	 * */
	public void home_item_10(LinearLayout ll_module, ImageView img_seller_home_1, ImageView img_seller_home_2,
			ImageView img_seller_home_3, ImageView img_seller_home_4, TextView title, RelativeLayout layout_title,
							 final com.zentavio.bean.Module mdule, final int index, final String module_value, final String second_value) {
		// Same pattern as home_item_1 with four images and four tap handlers; the module needs at
		// least four details.
		setModuleHeightandMargin(ll_module, mdule);
		loadingImage(mdule.getModuleDetail().get(0).getImage(), img_seller_home_1, 0, 0);
		loadingImage(mdule.getModuleDetail().get(1).getImage(), img_seller_home_2, 0, 0);
		loadingImage(mdule.getModuleDetail().get(2).getImage(), img_seller_home_3, 0, 0);
		loadingImage(mdule.getModuleDetail().get(3).getImage(), img_seller_home_4, 0, 0);
		if (mdule.isShowTitle()) {
			title.setText(""+mdule.getModuleTitle());
			layout_title.setVisibility(View.VISIBLE);
			mdule.setShowTitle(true);
		} else {
			mdule.setShowTitle(false);
			layout_title.setVisibility(View.GONE);
		}
		img_seller_home_1.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				ViewPathEntry viewPathEntry = doRef(mdule, mdule.getModuleDetail().get(0),index, module_value, second_value);
				((BaseActivity) mContext).baseStartActivity(mdule.getModuleDetail().get(0).getType(),
						mdule.getModuleDetail().get(0).getType_argu(), 1,viewPathEntry);

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}

		});

		img_seller_home_2.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				ViewPathEntry viewPathEntry = doRef(mdule, mdule.getModuleDetail().get(1),index, module_value, second_value);
				((BaseActivity) mContext).baseStartActivity(mdule.getModuleDetail().get(1).getType(),
						mdule.getModuleDetail().get(1).getType_argu(), 1,viewPathEntry);

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}

		});

		img_seller_home_3.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				ViewPathEntry viewPathEntry = doRef(mdule, mdule.getModuleDetail().get(2),index, module_value, second_value);
				((BaseActivity) mContext).baseStartActivity(mdule.getModuleDetail().get(2).getType(),
						mdule.getModuleDetail().get(2).getType_argu(), 1,viewPathEntry);

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}

		});

		img_seller_home_4.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				ViewPathEntry viewPathEntry = doRef(mdule, mdule.getModuleDetail().get(3),index, module_value, second_value);
				((BaseActivity) mContext).baseStartActivity(mdule.getModuleDetail().get(3).getType(),
						mdule.getModuleDetail().get(3).getType_argu(), 1,viewPathEntry);

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}

		});
	}
	/**
	 * 1X1广告块的写法
	 * */
	public void home_item_101(final MyHomeGallery mGallery,
			final LinearLayout ll_top_dian, final com.zentavio.bean.Module mdule, final int index, final String module_value, final String second_value) {

		// Binds a banner gallery whose adapter receives every detail. Gallery positions are folded
		// onto the list with a modulo, so with four banners position 9 is banner 1. A selection
		// redraws the dot row and marks the current dot, and a tap opens that banner's target.
		mGallery.setAdapter(new GalleryModuleAdapter(mContext, mdule.getModuleDetail()));
		mGallery.setFocusable(true);
		// A new bind treats the first dot as the previously marked one.
		preSelImgIndex = 0;
		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The dot row is rebuilt on every selection: one 24×24 px dot with 5 px padding
                // per detail, all plain. The lines below then mark the selected dot.
                if(mdule.getModuleDetail()!=null&&mdule.getModuleDetail().size()>0){
                	ll_top_dian.removeAllViews();
                	portImg = new ArrayList<ImageView>();
                	for (int i = 0; i <mdule.getModuleDetail().size(); i++) {
    					ImageView img = new ImageView(mContext);
    					img.setId(i);// 设置图片控件的id值为i
    					img.setScaleType(ImageView.ScaleType.FIT_XY);
    					img.setLayoutParams(new LinearLayout.LayoutParams(24, 24));
    					img.setPadding(5, 5, 5, 5);
    					img.setImageResource(R.drawable.icon_slide);
    					portImg.add(img);
    					ll_top_dian.addView(img);// 点依次添加进公共的LinearLayout
    				}
                }
				// Maps the gallery position onto a detail index; for example, position 9 with four
				// details gives 1. An empty detail list makes this modulo throw
				// ArithmeticException.
				int selImgIndex = position % mdule.getModuleDetail().size();
				// Resets the previous dot, marks the new one, and remembers the new index for the
				// next selection.
				portImg.get(preSelImgIndex).setImageResource(R.drawable.icon_slide);
				portImg.get(selImgIndex).setImageResource(R.drawable.icon_slide_p);
				preSelImgIndex = selImgIndex;
				SensorsDataAutoTrackHelper.trackListView(parent,view,position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Uses the same modulo mapping as the selection handler, so the tapped banner and
				// the marked dot refer to the same detail.
				int pos=position %mdule.getModuleDetail().size();
				Module_Detail bean=mdule.getModuleDetail().get(pos);
				ViewPathEntry viewPathEntry = doRef(mdule, bean ,index, module_value, second_value);
				((BaseActivity) mContext).baseStartActivity(bean.getType(),
						bean.getType_argu(), 1,viewPathEntry);
				SensorsDataAutoTrackHelper.trackListView(parent,view,position);
				
			}

		});

	}

	/**
	 * Single-banner variant of the gallery. It draws one plain dot, wires a tap on the image to
	 * the first detail, then loads that detail's image. The image load runs outside the emptiness
	 * check, so the caller must supply at least one detail.
	 */
	public void home_item_101_x(ImageView home_item_5_101, final LinearLayout ll_top_dian,
			final com.zentavio.bean.Module mdule, final int index, final String module_value, final String second_value) {

		if (mdule.getModuleDetail() != null && mdule.getModuleDetail().size() > 0) {
			ll_top_dian.removeAllViews();
			portImg = new ArrayList<ImageView>();
			ImageView img = new ImageView(mContext);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setLayoutParams(new LinearLayout.LayoutParams(24, 24));
			img.setPadding(5, 5, 5, 5);
			img.setImageResource(R.drawable.icon_slide);
			portImg.add(img);
			ll_top_dian.addView(img);// 点依次添加进公共的LinearLayout
			final Module_Detail bean = mdule.getModuleDetail().get(0);
			//设置点击事件
			home_item_5_101.setOnClickListener(new View.OnClickListener() {
	            
	            @Override
	            @SensorsDataInstrumented
	            public void onClick(View v) {
	            	ViewPathEntry viewPathEntry = doRef(mdule, bean ,index, module_value, second_value);
					((BaseActivity) mContext).baseStartActivity(bean.getType(),
	                		bean.getType_argu(), 1,viewPathEntry);
	                SensorsDataAutoTrackHelper.trackViewOnClick(v);
	            }
	        });
		}

		loadingImage(mdule.getModuleDetail().get(0).getImage(), home_item_5_101, 0, 0);

	}

	/**
	 * Binds a grid module with a configurable background. moduleTypeBg "1" shows moduleBg as an
	 * image, "2" paints it as a color, and any other value hides the image and paints white. A
	 * grid tap opens the tapped detail.
	 */
	public void home_item_102(RelativeLayout home_item_7_RelativeLayout,
							  ImageView home_item_7_bg, final MyGridView home_item_7_GridView,
							  final com.zentavio.bean.Module mdule, final int index, final String module_value, final String second_value) {

		String moduleTypeBg = mdule.getModuleTypeBg();
		// For type "1" with an empty moduleBg nothing is changed, so the image view keeps whatever
		// visibility and picture it had from an earlier bind.
		if ("1".equals(moduleTypeBg)) {
			if (!TextUtils.isEmpty(mdule.getModuleBg())) {
				home_item_7_bg.setVisibility(View.VISIBLE);
				loadingImage(mdule.getModuleBg(), home_item_7_bg, 0, 0);
			}
		} else if ("2".equals(moduleTypeBg)) {

			// The color text is trimmed and checked with ColorUtils first because Color.parseColor
			// throws on text it cannot parse. An invalid color leaves the background as it was.
			if (!TextUtils.isEmpty(mdule.getModuleBg()) && ColorUtils.isValidColor(mdule.getModuleBg().trim())) {
				home_item_7_bg.setVisibility(View.GONE);
				home_item_7_RelativeLayout.setBackgroundColor(Color.parseColor(mdule.getModuleBg().trim()));
			}
		} else {
			home_item_7_bg.setVisibility(View.GONE);
			home_item_7_RelativeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		}

		home_item_7_GridView.setAdapter(new Module102Adapter(mContext, mdule));
		home_item_7_GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> arg0, View v, int i, long arg3) {
				// The grid position indexes moduleDetail directly, so Module102Adapter must
				// present items in list order.
				Module_Detail bean = mdule.getModuleDetail().get(i);
				ViewPathEntry viewPathEntry = doRef(mdule, bean, index, module_value, second_value);
				((BaseActivity) mContext).baseStartActivity(bean.getType(),
						bean.getType_argu(), 1,viewPathEntry);
				SensorsDataAutoTrackHelper.trackListView(arg0,v,i);
			}
		});
	}

	/**
	 * Shows a web module. It configures the given WebView, loads the first detail's type_argu with
	 * the session header, and intercepts every link the user follows. Links on the two store host
	 * prefixes are parsed into native screens (login, brand, category, search, product, app page);
	 * any other link opens in Html5Activity. The view and channel id are kept on the instance for
	 * later login redirects.
	 */
	public void home_item_103(WebView webView, TextView title, RelativeLayout layout_title,
							  com.zentavio.bean.Module module, int index, String module_value, final String second_value,
							  UMShareListener umShareListener, String chanelId) {
		DebugLog.logLongError(module.isShowTitle+"--------");
		if(module.isShowTitle()){
    		title.setText(""+module.moduleTitle);
    		layout_title.setVisibility(View.VISIBLE);
    		module.setShowTitle(true);
    	}else{
    		module.setShowTitle(false);
    		layout_title.setVisibility(View.GONE);
		}
		id =chanelId;
		this.webView =webView;
		webView.setVisibility(View.VISIBLE);
		// A module titled 视频 gets a fixed height of 200 dp; the cast requires the WebView's parent
		// to give it RelativeLayout parameters.
		if ("视频".equals(module.getModuleTitle())) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.webView.getLayoutParams();
			layoutParams.height = ScreenUtils.dip2px(mContext, 200);
			this.webView.setLayoutParams(layoutParams);
		}
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setBuiltInZoomControls(true);
		// Keeps the WebView's default user agent and appends HttpUserAgent.versionPath, so every
		// request from this view carries that suffix.
		this.webView.getSettings().
				setUserAgentString(this.webView.getSettings().getUserAgentString() + HttpUserAgent.versionPath);
		this.webView.requestFocus();
		this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		this.webView.getSettings().setUseWideViewPort(true);
		this.webView.getSettings().setAllowFileAccess(true);
		this.webView.getSettings().setSupportZoom(true);
		this.webView.getSettings().setLoadWithOverviewMode(true);
		this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Exposes a JsBridge, bound to the activity and the share listener, to page scripts under
		// the name given as the second argument.
		this.webView.addJavascriptInterface(new JsBridge((BaseActivity)mContext, umShareListener), "YGApp");
		this.webView.setWebChromeClient(new WebChromeClient());
		final String userAgent = this.webView.getSettings().getUserAgentString();
		DebugLog.logLongErrorAlt("webViewUserAgent--->"+userAgent);
		DebugLog.logLongErrorAlt("网络加载地址url=="+module.getModuleDetail().get(0).getType_argu());

		// JSHookAop.loadUrl from the analytics SDK receives the same URL and headers just before
		// the real load; every load in this class is paired the same way.
		Map<String, String> httpHeader = getHttpHeader();
		JSHookAop.loadUrl(this.webView, module.getModuleDetail().get(0).getType_argu(), httpHeader);
		this.webView.loadUrl(module.getModuleDetail().get(0).getType_argu(), httpHeader);
		// The client is attached after the first load has been issued; the routing below applies
		// to links followed later.
		this.webView.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Matching works on a URL-decoded copy so percent escapes are resolved first; if
				// decoding reports an unsupported encoding, the raw URL is used.
				String url2=url;
				DebugLog.logLongErrorAlt("点击后加载的url==="+url2);
				try {
					url2 = URLDecoder.decode(url, "utf-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}

				//需要登录
				if((url2.startsWith("https://m.store.example")||url2.startsWith("http://203.0.113.10"))&&url2.contains("toLogin.sc")){//用户中心拦截
					// A logged-in user reloads the target in this view with the session header;
					// anyone else is sent to the login screen.
					if(UserEntityBean.getInstance().isValid()){
						Map<String, String> additionalHttpHeaders = getHttpHeader();
						JSHookAop.loadUrl(view, url2, additionalHttpHeaders);
						view.loadUrl(url2,additionalHttpHeaders);
					}else{
						gotoLoginAcitity();
					}
				}else if ((url2.startsWith("https://m.store.example")||url2.startsWith("http://203.0.113.10"))&&url2.contains("-brand")) {//品牌拦截
					
					
					// For a brand link, the text before the first -brand is split on / and its
					// last segment becomes the brand name. For example, .../shop/abc-brand.html
					// gives abc. With fewer than two segments the name stays null, and the screen
					// is still opened.
					String brandStrs[] = url2.split("-brand");
					String brandDetails[] = null;
					if (brandStrs != null && brandStrs.length >= 1) {
						brandDetails = brandStrs[0].split("/");
					}
					String seoEnBrandName = null;
					if (brandDetails != null && brandDetails.length >= 2) {
						seoEnBrandName = brandDetails[brandDetails.length - 1];
					}
					Intent intent = new Intent();
					intent.putExtra("type", 8);
					intent.putExtra("seo_en_brand_name", seoEnBrandName);
					((BaseActivity)mContext).startActivity("105000",0,intent);

					//分类的跳转
				} else if((url2.startsWith("https://m.store.example")||url2.startsWith("http://203.0.113.10"))&&url2.contains("f-")){
					
					String fStrs[];
					// For a category link, the query is cut off, the text after the first f- is
					// split on - and up to five levels are taken; missing levels stay empty. For
					// example, .../f-10-20-30 yields 10, 20, 30, "" and "". Because split cuts at
					// every f-, a second f- ends the first segment early.
					if (url2.indexOf("?") != -1) {//去除？问号参数
						fStrs = url2.substring(0, url2.indexOf("?")).split("f-");
					} else {
						fStrs = url2.split("f-");
					}
					String fDetails[] = null;
					if (fStrs != null && fStrs.length >= 2) {
						fDetails = fStrs[1].split("-");
					}
					String catg_level_no_1L = "";
					if (fDetails != null && fDetails.length >= 1) {
						catg_level_no_1L =fDetails[0];
					}
					String catg_level_no_2L = "";
					if (fDetails != null && fDetails.length >= 2) {
						catg_level_no_2L =fDetails[1];
					}
					String catg_level_no_3L = "";
					if (fDetails != null && fDetails.length >= 3) {
						catg_level_no_3L =fDetails[2];
					}
					String catg_level_no_4L = "";
					if (fDetails != null && fDetails.length >= 4) {
						catg_level_no_4L =fDetails[3];
					}
					String catg_level_no_5L = "";
					if (fDetails != null && fDetails.length >= 5) {
						catg_level_no_5L =fDetails[4];
					}
					Intent intent = new Intent();
					intent.putExtra("catg_level_no_1L", catg_level_no_1L);
					intent.putExtra("catg_level_no_2L", catg_level_no_2L);
					intent.putExtra("catg_level_no_3L", catg_level_no_3L);
					intent.putExtra("catg_level_no_4L", catg_level_no_4L);
					intent.putExtra("catg_level_no_5L", catg_level_no_5L);
					((BaseActivity)mContext).startActivity("105000",0,intent);

				} else if((url2.startsWith("https://m.store.example")||url2.startsWith("http://203.0.113.10")) && url2.contains("search.sc")){//关键词搜索
					// For a search link, the value after kword= up to the next & is decoded a
					// second time, since the whole URL was already decoded once. Without kword=
					// the keyword stays null.
					String[] strs = url2.split("kword=");
					String[] details = null;
					if (strs != null && strs.length >= 2) {
						details = strs[1].split("&");
					}
					String keyword = null;
					if (details != null && details.length >= 1) {
						keyword = details[0];
						try {
							keyword = URLDecoder.decode(keyword, "utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
					Intent intent = new Intent();
					intent.putExtra("type", 0);
					Bundle extras = new Bundle();
					extras.putString("kword", keyword);
					intent.putExtras(extras);
					((BaseActivity)mContext).startActivity("105000",0, intent);
				}else if ((url2.startsWith("https://m.store.example")||url2.startsWith("http://203.0.113.10"))&&url2.contains("c-")){
					// For a product link, the third dash-separated field after c- is the product
					// id; for example, .../c-1-2-345 gives 345. With fewer than three fields the
					// id stays null and CNewProductDetails opens anyway.
					String cStrs[];
					if (url2.indexOf("?") != -1) {
						cStrs = url2.substring(0, url2.indexOf("?")).split("c-");
					} else {
						cStrs = url2.split("c-");
					}
					String cDetails[] = null;
					if (cStrs != null && cStrs.length >= 2) {
						cDetails = cStrs[1].split("-");
					}
					String product_id = null;
					if (cDetails != null && cDetails.length >= 3) {
						product_id = cDetails[2];
					}
					Intent intent=new Intent();
					intent.putExtra("product_id", product_id);
					intent.setClass(mContext, CNewProductDetails.class);
					((BaseActivity)mContext).startActivity(intent);
					//跳转到app指定页面
				}else if((url2.startsWith("https://m.store.example")||url2.startsWith("http://203.0.113.10"))&&url2.contains("type_app")){
					// For an app-page link, the query is split on & and type_app and type_argu_app
					// are read from their name=value pairs; a query with fewer than two pairs is
					// skipped. Navigation happens only when both values are non-empty:
					// ?type_app=5&type_argu_app=9 opens type 5 with argument 9, and a missing
					// value opens nothing.
					String[] appStrs =url2.split("\\?");
					String[] appDetails = null;
					if (appStrs != null && appStrs.length >= 2) {
						appDetails = appStrs[1].split("&");
					}
					String type_app = null,type_argu_app = null;
					if (appDetails != null && appDetails.length >= 2) {
						for (int i = 0, length = appDetails.length; i < length; i++) {
							String temp = appDetails[i];
							if (temp.startsWith("type_app")) {
								String[] tempArr = temp.split("=");
								if (tempArr != null && tempArr.length >= 2) {
									type_app=tempArr[1];
								}
							} else if (temp.startsWith("type_argu_app")) {
								String[] tempArr = temp.split("=");
								if (tempArr != null && tempArr.length >= 2) {
									type_argu_app=tempArr[1];
								}
							}
						}
					}
					if (!TextUtils.isEmpty(type_app) && !TextUtils.isEmpty(type_argu_app)) {
						((BaseActivity)mContext).baseStartActivity(type_app,type_argu_app,10000);
					}
				}else {//跳转到html5
					Intent intent=new Intent();
					intent.putExtra("url", url2);
					intent.setClass(mContext, Html5Activity.class);
					((BaseActivity)mContext).startActivity(intent);
				}
				// Always returns true, so the WebView never follows a clicked link itself. Every
				// link goes through the routing above, and an unmatched link opens in
				// Html5Activity.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Network images are blocked while a page loads and unblocked in onPageFinished,
				// so text and layout appear first and images fill in afterwards.
				view.getSettings().setBlockNetworkImage(true);

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				view.getSettings().setBlockNetworkImage(false);
				// After each load, evaluates a script that wraps the page's html markup in head
				// tags and passes it to window.local_obj.showSource.
				JSHookAop.loadUrl(view,"javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
				view.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
			}

			// Load errors get no handling here; the method body is empty.
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			}
		});
	}

	/**
	 * Rotates the module's headlines in day_show every five seconds while the view stays attached,
	 * and loads the first detail's image into home_item_9_con. A background thread picks the next
	 * headline and posts it to a Handler. On the UI thread, the handler sets the text and a click
	 * listener that opens that headline's detail.
	 */
	public void home_item_104(final ImageView home_item_9_con, final TextView day_show, final com.zentavio.bean.Module mdule,
							  final int index, final String module_value, final String second_value) {
		// Created without a Looper argument, so it binds to the calling thread's Looper. This
		// method must run on the main thread for the handler to touch views safely.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					String Rbundle = msg.getData().getString("title");
					// The position travels in the bundle as text and is parsed back to an int for
					// the click listener.
					final int pos = Integer.valueOf(msg.getData().getString("position"));
					day_show.setText(Rbundle);
					// The listener is replaced with every headline, so a tap always opens the
					// detail whose title is currently shown.
					day_show.setOnClickListener(new View.OnClickListener() {

						@Override
						@SensorsDataInstrumented
						public void onClick(View v) {
							Module_Detail bean = mdule.getModuleDetail().get(pos);
							ViewPathEntry viewPathEntry = doRef(mdule, bean, index, module_value, second_value);
							((BaseActivity) mContext).baseStartActivity(bean.type, bean.type_argu,
									1,viewPathEntry);

							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
				}

			}

		};

		// One ticker per title view: binding the view again replaces its ticker, and a ticker ends
		// once its view has left the window (scrolled away, list or page discarded); the next bind
		// of the view starts a new one.
		Thread ticker = new Thread() {
			@Override
			public void run() {
				// Loops while day_show still carries this thread as its tag. A later bind stores a
				// new ticker there, and this loop ends at its next check.
				while (day_show.getTag(R.id.day_show) == this) {
					// Reads the instance-wide size field, so the order continues across rebinds;
					// with three headlines the indexes run 0, 1, 2, 0.
					if (size < mdule.getModuleDetail().size()) {
						Message msg2 = new Message();
						msg2.what = 1;
						Bundle bundler = new Bundle();
						bundler.putString("position", ""+size);
						bundler.putString("title", mdule.getModuleDetail().get(size).getTitle());
						msg2.setData(bundler);
						// Only the message leaves this thread; all view changes happen in the
						// handler on the main thread.
						handler.sendMessage(msg2);

						try {
							Thread.sleep(5000L);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						//轮播到最后一条后从第一条重新开始
						if (size == mdule.getModuleDetail().size() - 1) {
							size = 0;
						} else {
							size++;
						}
					}
					if (!day_show.isAttachedToWindow()) {
						break;
					}
				}
			}
		};
		// The tag is set before start, so the thread's first check already finds itself on the
		// view.
		day_show.setTag(R.id.day_show, ticker);
		ticker.start();

		// Reads the first detail for the image, so the module needs at least one detail.
		loadingImage(mdule.getModuleDetail().get(0).getImage(), home_item_9_con, 0, 0);
	}

	/**
	 * Binds a paged module with a background, an optional title and a circle indicator. Taps open
	 * the tapped detail, and the page shown is saved in hPosition and restored on rebind. The
	 * background rules match home_item_102, except that any other type only hides the image.
	 */
	@SuppressLint("NewApi")
	public void home_item_108(RelativeLayout rl_gather, ImageView iv_top_gather, CirclePageIndicator mIndicator,
							  LinearLayout ll_home_item108, ViewPager home_item_108_viewpager, TextView home_item_108_title,
							  RelativeLayout layout_title, final com.zentavio.bean.Module mdule, final int index, final String module_value, final String second_value) {
		String moduleTypeBg = mdule.getModuleTypeBg();
		if ("1".equals(moduleTypeBg)) {
			if (!TextUtils.isEmpty(mdule.getModuleBg())) {
				iv_top_gather.setVisibility(View.VISIBLE);
				loadingImage(mdule.getModuleBg(), iv_top_gather, 0, 0);
			}
		} else if ("2".equals(moduleTypeBg)) {
			if (!TextUtils.isEmpty(mdule.getModuleBg()) && ColorUtils.isValidColor(mdule.getModuleBg().trim())) {
				iv_top_gather.setVisibility(View.GONE);
				rl_gather.setBackgroundColor(Color.parseColor(mdule.getModuleBg().trim()));
			}
		} else {
			iv_top_gather.setVisibility(View.GONE);
		}

		try {
			// A missing width defaults to 640 minus twice the side spacing; for example,
			// moduleSpaceLr 10 gives 620. Any exception in this step is swallowed.
			if (mdule.moduleWidth == 0) {
				mdule.moduleWidth = 640 - 2 * (mdule.moduleSpaceLr);
			}
		} catch (Exception e) {

		}
		// Runs after the width default so the height scaling has a positive width to work with.
		setModuleHeightandMargin(ll_home_item108, mdule);

		if (mdule.isShowTitle()) {
			home_item_108_title.setText(""+mdule.moduleTitle);
			layout_title.setVisibility(View.VISIBLE);
			mdule.setShowTitle(true);
		} else {
			mdule.setShowTitle(false);
			layout_title.setVisibility(View.GONE);
		}

		Home_item_108Adapter home_item_108Adapter = new Home_item_108Adapter(this.mContext, mdule.getModuleDetail(),
				mdule);

		home_item_108Adapter.itemClickListener = new AdapterView.OnItemClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> arg0, View v, int i, long arg3) {
				ViewPathEntry viewPathEntry = doRef(mdule, mdule.getModuleDetail().get(i),index, module_value, second_value);
				((BaseActivity) mContext).baseStartActivity(mdule.getModuleDetail().get(i).getType(),
						mdule.getModuleDetail().get(i).getType_argu(), 1,viewPathEntry);

				SensorsDataAutoTrackHelper.trackListView(arg0,v,i);
			}
		};
		home_item_108_viewpager.setAdapter(home_item_108Adapter);
		home_item_108_viewpager.setPageMargin(0);

		// A single page needs no indicator, so the pager's own listener records the page. With
		// more pages the indicator is attached to the pager, and its pageListener records the page
		// instead.
		if (mdule.pages <= 1) {
			mIndicator.setVisibility(View.GONE);
			home_item_108_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
                    mdule.hPosition=arg0;
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});

		} else {
			mIndicator.setVisibility(View.VISIBLE);
			mIndicator.setViewPager(home_item_108_viewpager);
			mIndicator.pageListener = new CirclePageIndicator.PageSelectedListener() {
				@Override
				public void onPageSelected(int positon) {
					mdule.hPosition = positon;
				}
			};
		}

		// Restores the last page seen for this module, so a recycled row reopens on the same page.
		home_item_108_viewpager.setCurrentItem(mdule.hPosition);

		// For an image background, the container is measured with unbounded specs and the image
		// gets the measured height, so the background spans the whole module.
		if ("1".equals(moduleTypeBg)) {
			ViewGroup.LayoutParams params = iv_top_gather.getLayoutParams();
			rl_gather.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			int height = rl_gather.getMeasuredHeight();
			int width = rl_gather.getMeasuredWidth();
			params.height = height;
			iv_top_gather.setLayoutParams(params);
		}
	}

	/**
	 * Binds a horizontal product row with a title bar, a horizontal LinearLayoutManager and
	 * Home_item_12Adapter. A tap opens the detail at the adapter position.
	 */
	public void home_item_12(RecyclerView recyclerView, TextView home_item_1_title, RelativeLayout layout_title,
			final com.zentavio.bean.Module mdule, final int index, final String module_value, final String second_value) {
		if (mdule.isShowTitle()) {
			home_item_1_title.setText(""+mdule.moduleTitle);
			layout_title.setVisibility(View.VISIBLE);
			mdule.setShowTitle(true);
		} else {
			mdule.setShowTitle(false);
			layout_title.setVisibility(View.GONE);
		}

		// 创建一个线性布局管理器
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		// 设置布局管理器
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		// 创建Adapter，并指定数据集
		Home_item_12Adapter adapter = new Home_item_12Adapter(this.mContext, mdule.getModuleDetail());
		// 设置item中单个子控件的响应事件
		adapter.setItemClickListener(new Home_item_12Adapter.ItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				ViewPathEntry viewPathEntry = doRef(mdule, mdule.getModuleDetail().get(position),index, module_value, second_value);
				((BaseActivity) mContext).baseStartActivity(mdule.getModuleDetail().get(position).getType(),
						mdule.getModuleDetail().get(position).getType_argu(), 1,viewPathEntry);
			}
		});

		// 设置Adapter
		recyclerView.setAdapter(adapter);

	}

	/**
	 * Binds up to three product cards, each showing name, sale price and struck-through list
	 * price. Cards beyond the list size stay INVISIBLE and keep their space in the layout. doRef
	 * receives chanelId as the page and module_value as topicId.
	 */
	public void home_item_15(ModuleAdapter.Item15Holder itemViewHolder, final com.zentavio.bean.Module module, final int index, final String chanelId, final String module_value) {
		if (module.isShowTitle()) {
			itemViewHolder.title.setText(""+module.moduleTitle);
			itemViewHolder.titleLayout.setVisibility(View.VISIBLE);
			module.setShowTitle(true);
		} else {
			module.setShowTitle(false);
			itemViewHolder.titleLayout.setVisibility(View.GONE);
		}
		itemViewHolder.item1Layout.setVisibility(View.INVISIBLE);
		itemViewHolder.item2Layout.setVisibility(View.INVISIBLE);
		itemViewHolder.item3Layout.setVisibility(View.INVISIBLE);

		// setFlags replaces the paint's whole flag set, so anti-aliasing is switched back on right
		// after the strike-through is set.
		itemViewHolder.item1PublicPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		itemViewHolder.item2PublicPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		itemViewHolder.item3PublicPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		itemViewHolder.item1PublicPrice.getPaint().setAntiAlias(true);
		itemViewHolder.item2PublicPrice.getPaint().setAntiAlias(true);
		itemViewHolder.item3PublicPrice.getPaint().setAntiAlias(true);

		// Each card is filled only when the list reaches its index; with two details, cards one
		// and two show and the third stays hidden.
		if (module.moduleDetail.size() > 0) {
			itemViewHolder.item1Layout.setVisibility(View.VISIBLE);
			loadingImage(module.getModuleDetail().get(0).getImage(), itemViewHolder.item1Image, 0, 0);
			itemViewHolder.item1Name.setText(module.getModuleDetail().get(0).commodityName);
			// Prices are prefixed with ¥ and shown exactly as stored, with no number formatting.
			itemViewHolder.item1SalePrice.setText("¥" + module.getModuleDetail().get(0).salePrice);
			itemViewHolder.item1PublicPrice.setText("¥" + module.getModuleDetail().get(0).publicPrice);
			itemViewHolder.item1Layout.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					ViewPathEntry viewPathEntry = doRef(module, module.getModuleDetail().get(0), index, chanelId, module_value);
					((BaseActivity) mContext).baseStartActivity(module.getModuleDetail().get(0).getType(), module.getModuleDetail().get(0).getType_argu(), 1,viewPathEntry);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		if (module.moduleDetail.size() > 1) {
			itemViewHolder.item2Layout.setVisibility(View.VISIBLE);
			loadingImage(module.getModuleDetail().get(1).getImage(), itemViewHolder.item2Image, 0, 0);
			itemViewHolder.item2Name.setText(module.getModuleDetail().get(1).commodityName);
			itemViewHolder.item2SalePrice.setText("¥" + module.getModuleDetail().get(1).salePrice);
			itemViewHolder.item2PublicPrice.setText("¥" + module.getModuleDetail().get(1).publicPrice);
			itemViewHolder.item2Layout.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					ViewPathEntry viewPathEntry = doRef(module, module.getModuleDetail().get(1), index, chanelId, module_value);
					((BaseActivity) mContext).baseStartActivity(module.getModuleDetail().get(1).getType(), module.getModuleDetail().get(1).getType_argu(), 1,viewPathEntry);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		if (module.moduleDetail.size() > 2) {
			itemViewHolder.item3Layout.setVisibility(View.VISIBLE);
			loadingImage(module.getModuleDetail().get(2).getImage(), itemViewHolder.item3Image, 0, 0);
			itemViewHolder.item3Name.setText(module.getModuleDetail().get(2).commodityName);
			itemViewHolder.item3SalePrice.setText("¥" + module.getModuleDetail().get(2).salePrice);
			itemViewHolder.item3PublicPrice.setText("¥" + module.getModuleDetail().get(2).publicPrice);
			itemViewHolder.item3Layout.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					ViewPathEntry viewPathEntry = doRef(module, module.getModuleDetail().get(2), index, chanelId, module_value);
					((BaseActivity) mContext).baseStartActivity(module.getModuleDetail().get(2).getType(), module.getModuleDetail().get(2).getType_argu(), 1,viewPathEntry);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}

	}

	/**
	 * Two-card version of home_item_15, with the same hiding, strike-through and tracking
	 * arguments.
	 */
	public void home_item_16(ModuleAdapter.Item16Holder itemViewHolder, final com.zentavio.bean.Module module, final int index, final String chanelId, final String module_value) {
		if (module.isShowTitle()) {
			itemViewHolder.title.setText(""+module.moduleTitle);
			itemViewHolder.titleLayout.setVisibility(View.VISIBLE);
			module.setShowTitle(true);
		} else {
			module.setShowTitle(false);
			itemViewHolder.titleLayout.setVisibility(View.GONE);
		}
		itemViewHolder.item1Layout.setVisibility(View.INVISIBLE);
		itemViewHolder.item2Layout.setVisibility(View.INVISIBLE);
		itemViewHolder.item1PublicPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		itemViewHolder.item2PublicPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		itemViewHolder.item1PublicPrice.getPaint().setAntiAlias(true);
		itemViewHolder.item2PublicPrice.getPaint().setAntiAlias(true);


		if (module.moduleDetail.size() > 0) {
			itemViewHolder.item1Layout.setVisibility(View.VISIBLE);
			loadingImage(module.getModuleDetail().get(0).getImage(), itemViewHolder.item1Image, 0, 0);
			itemViewHolder.item1Name.setText(module.getModuleDetail().get(0).commodityName);
			itemViewHolder.item1SalePrice.setText("¥" + module.getModuleDetail().get(0).salePrice);
			itemViewHolder.item1PublicPrice.setText("¥" + module.getModuleDetail().get(0).publicPrice);
			itemViewHolder.item1Layout.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					ViewPathEntry viewPathEntry = doRef(module, module.getModuleDetail().get(0), index, chanelId, module_value);
					((BaseActivity) mContext).baseStartActivity(module.getModuleDetail().get(0).getType(), module.getModuleDetail().get(0).getType_argu(), 1,viewPathEntry);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		if (module.moduleDetail.size() > 1) {
			itemViewHolder.item2Layout.setVisibility(View.VISIBLE);
			loadingImage(module.getModuleDetail().get(1).getImage(), itemViewHolder.item2Image, 0, 0);
			itemViewHolder.item2Name.setText(module.getModuleDetail().get(1).commodityName);
			itemViewHolder.item2SalePrice.setText("¥" + module.getModuleDetail().get(1).salePrice);
			itemViewHolder.item2PublicPrice.setText("¥" + module.getModuleDetail().get(1).publicPrice);
			itemViewHolder.item2Layout.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					ViewPathEntry viewPathEntry = doRef(module, module.getModuleDetail().get(1), index, chanelId, module_value);
					((BaseActivity) mContext).baseStartActivity(module.getModuleDetail().get(1).getType(), module.getModuleDetail().get(1).getType_argu(), 1,viewPathEntry);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}

	}
	/**
	 * 广告图横向翻页楼层模块
	 * */
	public void home_item_17(LinearLayout ll_home_item_17, ViewPager home_item_17_ViewPager,
							 TextView home_item_17_title, RelativeLayout layout_title, final com.zentavio.bean.Module mdule, final int index, final String module_value, final String second_value) {
		// Binds a horizontally paged ad module with a title bar and side padding. The pager is
		// sized from the module's configured height, taps open the tapped detail, and the current
		// page is saved in hPosition and restored.
		if (mdule.isShowTitle()) {
			home_item_17_title.setText(""+mdule.moduleTitle);
			layout_title.setVisibility(View.VISIBLE);
			mdule.setShowTitle(true);
		} else {
			mdule.setShowTitle(false);
			layout_title.setVisibility(View.GONE);
		}
		setModuleMargin(ll_home_item_17, mdule);
		Home_item_17Adapter productHomeAdapter = new Home_item_17Adapter(mContext, mdule.getModuleDetail(),
				mdule.moduleWidth, mdule.moduleHeight);
		productHomeAdapter.itemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> arg0, View v, int i, long arg3) {
				ViewPathEntry viewPathEntry = doRef(mdule, mdule.getModuleDetail().get(i),index, module_value, second_value);
				((BaseActivity) mContext).baseStartActivity(mdule.getModuleDetail().get(i).getType(), mdule
						.getModuleDetail().get(i).getType_argu(), 1,viewPathEntry);

				SensorsDataAutoTrackHelper.trackListView(arg0,v,i);
			}
		};

		// The pager's height comes from ScreenScaleUtil.scaleHeightBy640 applied to moduleHeight,
		// and its width fills the parent.
		home_item_17_ViewPager.setAdapter(productHomeAdapter);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				ScreenScaleUtil.scaleHeightBy640(640, mdule.moduleHeight));// 宽度fill_parent由映射高度决定
		home_item_17_ViewPager.setLayoutParams(params);
		home_item_17_ViewPager.setPageMargin(0);
		home_item_17_ViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				mdule.hPosition=arg0;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
		home_item_17_ViewPager.setCurrentItem(mdule.hPosition);

	}
	

	/**
	 * Binds a seckill row, shown or hidden by detail count. Header and adapter taps open type
	 * 1027, and product taps open the detail's type with "secKillId:commodityCode". The horizontal
	 * list keeps its scroll position in hPosition. The row shows either a running countdown or a
	 * start-time label, depending on secKillState.
	 */
	@SuppressLint("NewApi")
	public void home_item_18(View home_item_18, final int index, RecyclerView recyclerView,
			TextView home_item_1_title,RelativeLayout layout_title, final com.zentavio.bean.Module mdule, final int layoutPosition, final String module_value, final String second_value) {
		if (mdule.isShowTitle()) {
			home_item_1_title.setText(""+mdule.moduleTitle);
			layout_title.setVisibility(View.VISIBLE);
			mdule.setShowTitle(true);
		} else {
			mdule.setShowTitle(false);
			layout_title.setVisibility(View.GONE);
		}
		// A null or empty detail list hides the whole row.
		if(mdule.getModuleDetail()!=null&&mdule.getModuleDetail().size()!=0){
			home_item_18.setVisibility(View.VISIBLE);
		}else{
			home_item_18.setVisibility(View.GONE);
		}
		home_item_18.findViewById(R.id.top_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
				((BaseActivity) mContext).baseStartActivity("1027", null,
						1);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
		// 创建一个线性布局管理器
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		// 设置布局管理器
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		// 创建Adapter，并指定数据集
		Home_item_18Adapter adapter = new Home_item_18Adapter(mContext, mdule.getModuleDetail());
		adapter.setClickListener(new Home_item_18Adapter.ClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				((BaseActivity)mContext).baseStartActivity("1027", mdule.secKillId, 1);

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// 设置item中单个子控件的响应事件
		adapter.setItemClickListener(new Home_item_18Adapter.ItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// The argument joins the seckill id and the commodity code with a colon; secKillId
				// 88 and code A100 give 88:A100.
				ViewPathEntry viewPathEntry = doRef(mdule, mdule.getModuleDetail().get(position),layoutPosition, module_value, second_value);
				((BaseActivity) mContext).baseStartActivity(mdule.getModuleDetail().get(position).getType(),
						mdule.secKillId + ":" + mdule.getModuleDetail()
								.get(position).commodityCode,
						1,viewPathEntry);

			}
		});

		// 设置Adapter
		recyclerView.setAdapter(adapter);
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView view, int dx, int dy) {
				  LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
				  // Saves the first fully visible item so the scrollToPosition call below restores
				  // it when the row is bound again.
				  mdule.hPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
			}
		});
		recyclerView.scrollToPosition(mdule.hPosition);

		myCount_hour = (TextView)home_item_18.findViewById(R.id.time_hour);
		myCount_min = (TextView)home_item_18.findViewById(R.id.time_min);
		myCount_sec = (TextView)home_item_18.findViewById(R.id.time_sec);
		// The static timer keeps running across binds; pointing it at this row's views makes its
		// next tick draw here.
		if(myCount!=null){
			myCount.hourView = myCount_hour;
			myCount.minuteView = myCount_min;
			myCount.secondView = myCount_sec;
		}

		//秒杀进行中显示倒计时，否则显示开始时间
		if ("1".equals(mdule.secKillState)) {
			home_item_18.findViewById(R.id.date_layout).setVisibility(View.GONE);
			home_item_18.findViewById(R.id.time_layout).setVisibility(View.VISIBLE);
		} else {
			home_item_18.findViewById(R.id.date_layout).setVisibility(View.VISIBLE);
			home_item_18.findViewById(R.id.time_layout).setVisibility(View.GONE);
			// The start time must match yyyy-MM-dd HH:mm:ss. A null or unparseable value is
			// caught, and the date labels keep their previous text. Hour and minute are padded to
			// two digits, so 9 and 5 become 09:05.
			try {
				TextView date_part1 = (TextView) home_item_18.findViewById(R.id.date_part1);
				TextView date_part2 = (TextView) home_item_18.findViewById(R.id.date_part2);
				DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(format.parse(mdule.secKillStartTime));
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				int minute = calendar.get(Calendar.MINUTE);
				String hourStr = hour < 10 ? ("0" + hour) : (hour + "");
				String minuteStr = minute < 10 ? ("0" + minute) : (minute + "");
				date_part2.setText(hourStr + ":" + minuteStr);
				// State 2 shows no day prefix, 3 shows 明日, and 4 shows month and day.
				// Calendar.MONTH counts from 0, hence the +1. Any other state leaves date_part1
				// unchanged.
				if ("2".equals(mdule.secKillState)) {
					date_part1.setText("");
				} else if ("3".equals(mdule.secKillState)) {
					date_part1.setText("明日");
				} else if ("4".equals(mdule.secKillState)) {
					String month = (calendar.get(Calendar.MONTH)+1) + "";
					String day = calendar.get(Calendar.DATE) + "";
					date_part1.setText(month + "月" + day + "日");
				}
			} catch (Exception e) {
			}

		}
	}

	/**
	 * Four-image block with the same sizing, title and per-image tap handling as home_item_10; it
	 * needs at least four details.
	 */
	public void home_item_2(LinearLayout ll_module, ImageView img_seller_home_1, ImageView img_seller_home_2,
			ImageView img_seller_home_3, ImageView img_seller_home_4, TextView title, RelativeLayout layout_title,
							final com.zentavio.bean.Module mdule, final int index, final String module_value, final String second_value) {
		setModuleHeightandMargin(ll_module, mdule);
		loadingImage(mdule.getModuleDetail().get(0).getImage(), img_seller_home_1, 0, 0);
		loadingImage(mdule.getModuleDetail().get(1).getImage(), img_seller_home_2, 0, 0);
		loadingImage(mdule.getModuleDetail().get(2).getImage(), img_seller_home_3, 0, 0);
		loadingImage(mdule.getModuleDetail().get(3).getImage(), img_seller_home_4, 0, 0);
		if (mdule.isShowTitle()) {
			title.setText(""+mdule.getModuleTitle());
			layout_title.setVisibility(View.VISIBLE);
			mdule.setShowTitle(true);
		} else {
			mdule.setShowTitle(false);
			layout_title.setVisibility(View.GONE);
		}
		img_seller_home_1.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				ViewPathEntry viewPathEntry = doRef(mdule, mdule.getModuleDetail().get(0),index, module_value, second_value);
				((BaseActivity) mContext).baseStartActivity(mdule.getModuleDetail().get(0).getType(),
						mdule.getModuleDetail().get(0).getType_argu(), 1,viewPathEntry);

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}

		});

		img_seller_home_2.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				ViewPathEntry viewPathEntry = doRef(mdule, mdule.getModuleDetail().get(1),index, module_value, second_value);
				((BaseActivity) mContext).baseStartActivity(mdule.getModuleDetail().get(1).getType(),
						mdule.getModuleDetail().get(1).getType_argu(), 1,viewPathEntry);

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}

		});

		img_seller_home_3.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				ViewPathEntry viewPathEntry = doRef(mdule, mdule.getModuleDetail().get(2),index, module_value, second_value);
				((BaseActivity) mContext).baseStartActivity(mdule.getModuleDetail().get(2).getType(),
						mdule.getModuleDetail().get(2).getType_argu(), 1,viewPathEntry);

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}

		});

		img_seller_home_4.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				ViewPathEntry viewPathEntry = doRef(mdule, mdule.getModuleDetail().get(3),index, module_value, second_value);
				((BaseActivity) mContext).baseStartActivity(mdule.getModuleDetail().get(3).getType(),
						mdule.getModuleDetail().get(3).getType_argu(), 1,viewPathEntry);

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}

		});
	}

	//模块20 限时惠
	public void home_item_20(View home_item_20, com.zentavio.bean.Module mdule, final int index, final String module_value, final String second_value, final String image_url, HashMap<Integer, DigitalCountDownTimer> map) {
		// Binds a countdown banner that is hidden unless secKillLeftTime is positive; otherwise it
		// is padded, colored from the module and given its digit views. The ticking is done by a
		// DigitalCountDownTimer kept in map under modulePosition; this method only hands that
		// timer the eight digit views.
		if(mdule.secKillLeftTime<=0){//小于等于0 就不显示
			home_item_20.setVisibility(View.GONE);
		}else {
			home_item_20.setVisibility(View.VISIBLE);
			LinearLayout ll_module20 = (LinearLayout) home_item_20.findViewById(R.id.ll_module20);
			setModuleMargin(ll_module20, mdule);
			TextView day_count_text1 = (TextView)home_item_20.findViewById(R.id.tv_countdowntimer_title);
			TextView day_count1 = (TextView)home_item_20.findViewById(R.id.tv_countdowntimer_day1);
			TextView day_count2 = (TextView)home_item_20.findViewById(R.id.tv_countdowntimer_day2);
			TextView hour_count1 = (TextView)home_item_20.findViewById(R.id.tv_countdowntimer_hour1);
			TextView hour_count2 = (TextView)home_item_20.findViewById(R.id.tv_countdowntimer_hour2);
			TextView minute_count1 = (TextView)home_item_20.findViewById(R.id.tv_countdowntimer_min1);
			TextView minute_count2 = (TextView)home_item_20.findViewById(R.id.tv_countdowntimer_min2);
			TextView second_count1 = (TextView)home_item_20.findViewById(R.id.tv_countdowntimer_sec1);
			TextView second_count2 = (TextView)home_item_20.findViewById(R.id.tv_countdowntimer_sec2);
			RelativeLayout rl_countdowntimer = (RelativeLayout)home_item_20.findViewById(R.id.countdowntimer_layout);
			TextView day=(TextView)home_item_20.findViewById(R.id.tv_countdowntimer_day);
			TextView hour=(TextView)home_item_20.findViewById(R.id.tv_countdowntimer_hour);
			TextView min=(TextView)home_item_20.findViewById(R.id.tv_countdowntimer_min);
			TextView sec=(TextView)home_item_20.findViewById(R.id.tv_countdowntimer_sec);
			View	view_countdowntimer_left=home_item_20.findViewById(R.id.view_countdowntimer_left);
			View	view_countdowntimer_right=home_item_20.findViewById(R.id.view_countdowntimer_right);
			if (!TextUtils.isEmpty(mdule.moduleTitle)) {
				day_count_text1.setText(mdule.moduleTitle);
			}
			// All color parsing shares one try block. An unparseable color is printed and stops
			// the remaining color steps, so the later views keep their old colors.
			try{
				if (!TextUtils.isEmpty(mdule.moduleBg)) {
					rl_countdowntimer.setBackgroundColor(Color.parseColor(mdule.moduleBg));
				}

				if (!TextUtils.isEmpty(mdule.titleColor)) {
					day_count_text1.setTextColor(Color.parseColor(mdule.titleColor));
					view_countdowntimer_left.setBackgroundColor(Color.parseColor(mdule.titleColor));
					view_countdowntimer_right.setBackgroundColor(Color.parseColor(mdule.titleColor));
					day.setTextColor(Color.parseColor(mdule.titleColor));
					hour.setTextColor(Color.parseColor(mdule.titleColor));
					sec.setTextColor(Color.parseColor(mdule.titleColor));
					min.setTextColor(Color.parseColor(mdule.titleColor));
					// Tints each digit's rounded background with the title color; tintDrawable
					// needs a GradientDrawable background.
					tintDrawable(day_count1,mdule.titleColor);
					tintDrawable(day_count2,mdule.titleColor);
					tintDrawable(hour_count1,mdule.titleColor);
					tintDrawable(hour_count2,mdule.titleColor);
					tintDrawable(minute_count1,mdule.titleColor);
					tintDrawable(minute_count2,mdule.titleColor);
					tintDrawable(second_count1,mdule.titleColor);
					tintDrawable(second_count2,mdule.titleColor);
				}
				if (!TextUtils.isEmpty(mdule.fontColor)) {
					day_count1.setTextColor(Color.parseColor(mdule.fontColor));
					day_count2.setTextColor(Color.parseColor(mdule.fontColor));
					hour_count1.setTextColor(Color.parseColor(mdule.fontColor));
					hour_count2.setTextColor(Color.parseColor(mdule.fontColor));
					minute_count1.setTextColor(Color.parseColor(mdule.fontColor));
					minute_count2.setTextColor(Color.parseColor(mdule.fontColor));
					second_count1.setTextColor(Color.parseColor(mdule.fontColor));
					second_count2.setTextColor(Color.parseColor(mdule.fontColor));
				}
			}catch (Exception e){
				e.printStackTrace();
			}

			//把倒计时的各位数字控件交给对应的计时器
			if (map != null && map.size() > 0) {
				DebugLog.logLongError("取倒计时--"+mdule.modulePosition);
				// Looks the timer up by modulePosition; when there is none, the digit views are
				// left untouched.
				DigitalCountDownTimer secKillCountDownTimer = map.get(mdule.modulePosition);
				if (secKillCountDownTimer!=null) {
					secKillCountDownTimer.dayTensView = day_count1;
					secKillCountDownTimer.dayOnesView = day_count2;
					secKillCountDownTimer.hourTensView = hour_count1;
					secKillCountDownTimer.hourOnesView = hour_count2;
					secKillCountDownTimer.minuteTensView = minute_count1;
					secKillCountDownTimer.minuteOnesView = minute_count2;
					secKillCountDownTimer.secondTensView = second_count1;
					secKillCountDownTimer.secondOnesView = second_count2;
				}
			}
		}
	}

	/**
	 * Binds a product row with an optional banner header; the row is hidden when there are no
	 * details. The header shows only when moduleImage is set, and the title sits on a translucent
	 * white strip. Header and adapter taps open the module's app_type, while product taps always
	 * open type 1007 with the commodity code.
	 */
	@SuppressLint("NewApi")
	public void home_item_21(View home_item_21, int index, RecyclerView recyclerView,
							 RelativeLayout title_layout, TextView title, ImageView module_bg, final com.zentavio.bean.Module mdule, final int layoutPosition, final String module_value, final String second_value) {
		if(mdule.getModuleDetail()!=null&&mdule.getModuleDetail().size()!=0){
			home_item_21.setVisibility(View.VISIBLE);
		}else{
			home_item_21.setVisibility(View.GONE);
		}
		//有大图时才显示标题区域
		if(!TextUtils.isEmpty(mdule.moduleImage)){
			loadingImage(mdule.moduleImage, module_bg,0,0);
			title_layout.setVisibility(View.VISIBLE);
		}else{
			title_layout.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(mdule.moduleTitle)) {
			title.setText("" + mdule.moduleTitle);
			// Alpha 200 of 255 keeps the banner faintly visible behind the title text.
			title.setBackgroundColor(Color.argb(200, 255, 255, 255));
			title.setVisibility(View.VISIBLE);
		} else {
			title.setVisibility(View.GONE);
		}


		home_item_21.findViewById(R.id.top_layout_module21).setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Passes the fixed style "21" and position "1" to AlertDialogs.showDialog together
				// with the module's app_type_argu.
				AlertDialogs.showDialog("21", "首页", "", "1", "图片", mdule.app_type_argu);
				((BaseActivity)mContext).baseStartActivity(mdule.app_type,
						mdule.app_type_argu, 1);

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// 创建一个线性布局管理器
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		// 设置布局管理器
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		// 创建Adapter，并指定数据集
		Home_item_21Adapter adapter = new Home_item_21Adapter(mContext, mdule.getModuleDetail());
		adapter.setClickListener(new Home_item_21Adapter.ClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				((BaseActivity)mContext).baseStartActivity(mdule.app_type, mdule.app_type_argu, 1);

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// 设置item中单个子控件的响应事件
		adapter.setItemClickListener(new Home_item_21Adapter.ItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				ViewPathEntry viewPathEntry = doRef(mdule, mdule.getModuleDetail().get(position),layoutPosition, module_value, second_value);
				((BaseActivity) mContext).baseStartActivity("1007",
						mdule.getModuleDetail().get(position).commodityCode,
						1,viewPathEntry);

			}

		});

		// 设置Adapter
		recyclerView.setAdapter(adapter);
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                  LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
                  // Stores the first fully visible item so the scrollToPosition call below can
                  // restore it after rebinding.
                  mdule.hPosition = layoutManager.findFirstCompletelyVisibleItemPosition();

            }
	   });
		recyclerView.scrollToPosition(mdule.hPosition);
	}

	/**
	 * Binds the three-tab recommendation module. Each tab has its own pager of four-column grid
	 * pages, the tab labels choose which pager is visible, and the change button advances the
	 * visible pager by one page. Tab, page positions and page counts all live on the bean, so a
	 * rebind restores them.
	 */
	public void home_item_22(final com.zentavio.bean.Module item, final ViewPager vp_home_recommended,
			 final ViewPager vp_home_recommended1, final ViewPager vp_home_recommended2, LinearLayout layout_change, final TextView tv_bigbenefits,
			 final TextView tv_hot, final TextView tv_popularity, TextView home_item_1_title) {
	
		if (!TextUtils.isEmpty(item.moduleTitle)) {
			home_item_1_title.setText(item.moduleTitle);
		} else {
			home_item_1_title.setText("");
		}
		layout_change.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				DebugLog.logInfo("ws",vp_home_recommended.getChildCount()+"");
				AlertDialogs.showDialog("22", "首页", "", "4", "标题", "换一换");
				// Advances only the pager of the tab stored in RecommendedPosition, wrapping at
				// the last page. With popularitynum 3, page 1 goes to 2 and page 2 goes back to 0.
				switch (item.RecommendedPosition) {
				case 0:
					{
					if(item.popularityPosition<item.popularitynum-1){
					vp_home_recommended.setCurrentItem(item.popularityPosition+1);
					}else{
						vp_home_recommended.setCurrentItem(0);
					}
					}
					break;
				case 1:
					{
						if(item.bigbenefitsPosition<item.bigbenefitsnum-1){
							vp_home_recommended1.setCurrentItem(item.bigbenefitsPosition+1);
							}else{
								vp_home_recommended1.setCurrentItem(0);
							}
					}
					break;
				case 2:
					{
						if(item.hotPosition<item.hotnum-1){
							vp_home_recommended2.setCurrentItem(item.hotPosition+1);
							}else{
								vp_home_recommended2.setCurrentItem(0);
							}
					}
					break;
				default:
					break;
				}

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		vp_home_recommended.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// These listeners keep the bean's positions current, both for the change button and
			// for restoring after rebind.
			@Override
			public void onPageSelected(int arg0) {
				item.popularityPosition=arg0;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		vp_home_recommended1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				item.bigbenefitsPosition=arg0;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		vp_home_recommended2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				item.hotPosition=arg0;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		tv_hot.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				AlertDialogs.showDialog("22", "首页", "", "3", "标题", "人气");
				// Index 2 shows the third pager, 1 the second and 0 the first, matching the switch
				// in the change button.
				setRecommendeSelect_22(item, 2, vp_home_recommended, vp_home_recommended1, vp_home_recommended2, tv_popularity, tv_bigbenefits, tv_hot);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_bigbenefits.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				AlertDialogs.showDialog("22", "首页", "", "2", "标题", "钜惠");
				setRecommendeSelect_22(item, 1, vp_home_recommended, vp_home_recommended1, vp_home_recommended2, tv_popularity, tv_bigbenefits, tv_hot);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_popularity.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				AlertDialogs.showDialog("22", "首页", "", "1", "标题", "新品");
				setRecommendeSelect_22(item, 0, vp_home_recommended, vp_home_recommended1, vp_home_recommended2, tv_popularity, tv_bigbenefits, tv_hot);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// Each pager gets a fresh adapter stored in a field; initData then builds the pages into
		// it.
		vp_home_recommended.setAdapter(mAdapter = new GridPagerAdapter());
		dataList = item.commodities0;
		vp_home_recommended1.setAdapter(mAdapter1 = new GridPagerAdapter());
		dataList1 = item.commodities1;
		vp_home_recommended2.setAdapter(mAdapter2 = new GridPagerAdapter());
		dataList2 = item.commodities2;


		// Pages and page counts are built before the saved tab and page positions are applied
		// below.
		initData(item, 0, vp_home_recommended, dataList, gridList, mAdapter);
		initData(item, 1, vp_home_recommended1, dataList1, gridList1, mAdapter1);
		initData(item, 2, vp_home_recommended2, dataList2, gridList2, mAdapter2);

		// Reapplies the saved tab so the same pager is visible after rebinding.
		setRecommendeSelect_22(item, item.RecommendedPosition, vp_home_recommended, vp_home_recommended1, vp_home_recommended2, tv_popularity, tv_bigbenefits, tv_hot);

		vp_home_recommended.setCurrentItem(item.popularityPosition);
		vp_home_recommended1.setCurrentItem(item.bigbenefitsPosition);
		vp_home_recommended2.setCurrentItem(item.hotPosition);

	}


	/**
	 * Builds the grid pages for one recommendation pager. The page count is the list size divided
	 * by item_grid_num, rounded up: 17 items give 3 pages and 16 give 2. The count is stored on
	 * the bean under tab index 0, 1 or 2, and each page is a GridView whose adapter receives that
	 * page number. A null list returns at once, leaving the counts and pages as they were.
	 */
	private void initData(final com.zentavio.bean.Module item, int index, ViewPager viewpager, List<Module_Detail> dataList, List<GridView> gridList, GridPagerAdapter adapter) {
		if (dataList == null) {
			return;
		}
		int size = 0;
		if (dataList.size() % item_grid_num == 0) {
			size = dataList.size() / item_grid_num;
		} else {
			size = dataList.size() / item_grid_num + 1;
		}
		switch (index) {
			case 0:
				item.popularitynum = size;
				break;
			case 1:
				item.bigbenefitsnum = size;
				break;
			case 2:
				item.hotnum = size;
				break;
			default:
				break;
		}

		// The page list is shared with the pager's adapter across binds, so it is cleared before
		// refilling.
		gridList.clear();
		for (int i = 0; i < size; i++) {
			GridView gridView = new GridView(mContext);
			Home_item_22Adapter adapter_grid = new Home_item_22Adapter(mContext, dataList, i, item);
			gridView.setNumColumns(number_columns);
			gridView.setAdapter(adapter_grid);
			gridView.setVerticalSpacing(10);
			// The transparent selector removes the grid's default press highlight.
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gridList.add(gridView);
		}

		adapter.setGridViews(gridList);
		// Positions are 1-based strings (the third commodity gets "3"); doRef later puts them into
		// the view path.
		for (int i = 0; i < dataList.size(); i++) {
			dataList.get(i).detailPosition = "" + (i + 1);
		}
	}

	/**
	 * 设置推荐选项卡状态
	 *
	 * @param index 0:新品 1:钜惠 2:人气
	 */
	public void setRecommendeSelect_22(final com.zentavio.bean.Module item, int index, ViewPager vp_popularity, ViewPager vp_big_benefits, ViewPager vp_hot, TextView tv_popularity, TextView tv_bigbenefits, TextView tv_hot) {
		// Records the tab, underlines the chosen label in #ff4664, resets the other two to #333333
		// with flags 0, and shows only the matching pager. An index outside 0 to 2 is stored but
		// changes no view. setFlags replaces the whole flag set rather than adding to it.
		item.RecommendedPosition = index;
		switch (index) {
		case 0:
			tv_popularity.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			tv_popularity.setTextColor(Color.parseColor("#ff4664"));
			tv_bigbenefits.setTextColor(Color.parseColor("#333333"));
			tv_bigbenefits.getPaint().setFlags(0);
			tv_hot.setTextColor(Color.parseColor("#333333"));
			tv_hot.getPaint().setFlags(0);
			vp_popularity.setVisibility(View.VISIBLE);
			vp_big_benefits.setVisibility(View.GONE);
			vp_hot.setVisibility(View.GONE);
			break;
		case 1:
			tv_bigbenefits.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			tv_bigbenefits.setTextColor(Color.parseColor("#ff4664"));
			tv_popularity.setTextColor(Color.parseColor("#333333"));
			tv_popularity.getPaint().setFlags(0);
			tv_hot.setTextColor(Color.parseColor("#333333"));
			tv_hot.getPaint().setFlags(0);
			vp_popularity.setVisibility(View.GONE);
			vp_big_benefits.setVisibility(View.VISIBLE);
			vp_hot.setVisibility(View.GONE);
			break;
		case 2:
			tv_hot.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			tv_hot.setTextColor(Color.parseColor("#ff4664"));
			tv_popularity.setTextColor(Color.parseColor("#333333"));
			tv_popularity.getPaint().setFlags(0);
			tv_bigbenefits.setTextColor(Color.parseColor("#333333"));
			tv_bigbenefits.getPaint().setFlags(0);
			vp_popularity.setVisibility(View.GONE);
			vp_big_benefits.setVisibility(View.GONE);
			vp_hot.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		
	}
    /**
     * 模块23 正在买对胃口
     * */
	@SuppressLint("NewApi")
	public void home_item_23(View home_item_23, LinearLayout title_layout, int index,
							 RecyclerView recyclerView, final com.zentavio.bean.Module mdule, final int layoutPosition, final String module_value, final String second_value) {
		// Binds a horizontal product row whose adapter receives the module's width and height; the
		// row is hidden when there are no details. Taps open the tapped detail, and hPosition
		// keeps the first fully visible item so the scroll position can be restored.
		if(mdule.getModuleDetail()!=null&&mdule.getModuleDetail().size()!=0){
			home_item_23.setVisibility(View.VISIBLE);
		}else{
			home_item_23.setVisibility(View.GONE);
		}

		// 创建一个线性布局管理器
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		// 设置布局管理器
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		// 创建Adapter，并指定数据集
		Home_item_23Adapter adapter = new Home_item_23Adapter(mContext, mdule.getModuleDetail(), mdule.moduleWidth,
				mdule.moduleHeight);
		// 设置item中单个子控件的响应事件
		adapter.setItemClickListener(new Home_item_23Adapter.ItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				ViewPathEntry viewPathEntry = doRef(mdule, mdule.getModuleDetail().get(position),layoutPosition, module_value, second_value);
				((BaseActivity) mContext).baseStartActivity(mdule.getModuleDetail().get(position).getType(),
						mdule.getModuleDetail().get(position).getType_argu(), 1,viewPathEntry);

			}

		});

		// 设置Adapter
		recyclerView.setAdapter(adapter);
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                  LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
                  mdule.hPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            }
	   });
		recyclerView.scrollToPosition(mdule.hPosition);
	}
	/**
	 *模块24 一行三列 预热 定金 直降
	 * */
	 public void home_item_24(final ModuleAdapter.Item24Holder item24Holder, int position, final com.zentavio.bean.Module mdule, final int index,
							  final String chanelId, final String module_value, HashMap<Integer, SecKillCountDownTimer> hashMap) {
		 // Binds a row of three seckill slots. A slot whose sec data exists with a nonzero
		 // diffTime shows its promotional layout and opens SeckillActivity with slot type 0, 1 or
		 // 2; otherwise its plain layout shows. A non-empty list has details 0 to 2 read, so it
		 // needs at least three entries, and hashMap must not be null.
		 if (mdule.moduleDetail != null && mdule.moduleDetail.size() > 0) {
			 final Module_Detail bean0 = mdule.moduleDetail.get(0);
			 // The first slot shows an image plus a countdown. The countdown stays visible only
			 // when diffTime lies in (0, 172800]: 3600 shows it, while 200000 or a negative value
			 // hides it. Both secState branches apply the same range.
			 if (bean0.sec != null && bean0.sec.diffTime != 0) {
				 item24Holder.item1Plain.setVisibility(View.GONE);
				 item24Holder.item1Countdown.setVisibility(View.VISIBLE);
				 item24Holder.item1Image.setVisibility(View.VISIBLE);
				 loadingImage(bean0.sec.imgUrl, item24Holder.item1Image, 0, 0);
				 // Timers are looked up by the slot's timeindex. Without a timer, the countdown
				 // stays visible as set above and receives no views.
				 SecKillCountDownTimer secKillCountDownTimer1 = hashMap.get(bean0.sec.timeindex);
				 if (secKillCountDownTimer1 != null) {
					 //秒杀状态
					 if (bean0.sec.secState == 1) {
						 if (bean0.sec.diffTime > 0 && bean0.sec.diffTime <= 172800) {
							 item24Holder.item1Countdown.setVisibility(View.VISIBLE);
						 } else {
							 item24Holder.item1Countdown.setVisibility(View.GONE);
						 }
					 } else {
						 if (bean0.sec.diffTime > 0&&bean0.sec.diffTime <= 172800) {
							 item24Holder.item1Countdown.setVisibility(View.VISIBLE);
						 } else {
							 item24Holder.item1Countdown.setVisibility(View.GONE);
						 }
					 }
					 // Hands this row's views to the running timer so its ticks draw here.
					 secKillCountDownTimer1.hourView = item24Holder.item1Hour;
					 secKillCountDownTimer1.minuteView = item24Holder.item1Minute;
					 secKillCountDownTimer1.secondView = item24Holder.item1Second;
				 }
				 item24Holder.item1Image.setOnClickListener(new View.OnClickListener() {
					 @Override
					 @SensorsDataInstrumented
					 public void onClick(View v) {
						 AlertDialogs.showDialog(mdule.moduleStyle, "", "", "1", "标题", "组件秒杀品牌");
						 Intent intent = new Intent(mContext, SeckillActivity.class);
						 intent.putExtra("type", 0);
						 intent.putExtra("seckilltype", bean0.sec.secKillType);
						 intent.putExtra("seckillid", bean0.channelId);
						 ((BaseActivity) mContext).startActivity(intent);
						 SensorsDataAutoTrackHelper.trackViewOnClick(v);
					 }
				 });
			 } else {
				 item24Holder.item1Plain.setVisibility(View.VISIBLE);
				 item24Holder.item1Image.setVisibility(View.GONE);
				 item24Holder.item1Countdown.setVisibility(View.GONE);

			 }

			 final Module_Detail bean1 = mdule.moduleDetail.get(1);
			 if (bean1.sec != null && bean1.sec.diffTime != 0) {
				 item24Holder.item2Plain.setVisibility(View.GONE);
				 item24Holder.item2Countdown.setVisibility(View.VISIBLE);
				 item24Holder.item2ClickArea.setVisibility(View.VISIBLE);
				 item24Holder.item2ClickArea.setOnClickListener(new View.OnClickListener() {
					 @Override
					 @SensorsDataInstrumented
					 public void onClick(View v) {
						 AlertDialogs.showDialog(mdule.moduleStyle, "", "", "2", "标题", "组件运动秒杀");
						 Intent intent = new Intent(mContext, SeckillActivity.class);
						 intent.putExtra("type", 1);
						 intent.putExtra("seckilltype", bean1.sec.secKillType);
						 intent.putExtra("seckillid", bean1.channelId);
						 ((BaseActivity) mContext).startActivity(intent);
						 SensorsDataAutoTrackHelper.trackViewOnClick(v);
					 }
				 });
				 item24Holder.item2Title.setText(bean1.title);
				 // Paints the title with a gradient from #9446FF to #4669FF along the vector from
				 // (0,0) to (-90, text size), repeated beyond that span.
				 LinearGradient mLinearGradient = new LinearGradient(0, 0, -90, item24Holder.item2Title.getPaint().getTextSize(), Color.parseColor("#9446FF"), Color.parseColor("#4669FF"), Shader.TileMode.REPEAT);
				 item24Holder.item2Title.getPaint().setShader(mLinearGradient);
				 item24Holder.item2Subtitle.setText(bean1.subtitle);
				 item24Holder.item2TypeArgu.setText(bean1.type_argu);
				 // masterShowType "0" shows an image; "1" shows a coupon card labelled 优惠券 and "5"
				 // a gift card labelled 礼品卡, each with face value and a minimum-spend line. Any
				 // other value leaves both views as they were.
				 if ("0".equals(bean1.sec.masterShowType)) {
					 item24Holder.item2MasterCard.setVisibility(View.GONE);
					 item24Holder.item2Image.setVisibility(View.VISIBLE);
					 loadingImage(bean1.sec.imgUrl, item24Holder.item2Image, 0, 0);
				 } else if ("1".equals(bean1.sec.masterShowType)) {
					 item24Holder.item2Image.setVisibility(View.GONE);
					 item24Holder.item2MasterCard.setVisibility(View.VISIBLE);
					 item24Holder.item2CardLabel.setText("优惠券");
					 item24Holder.item2CardBg.setBackgroundResource(R.drawable.sec_cardg);
					 item24Holder.item2ParValue.setText(bean1.sec.parValue);
					 item24Holder.item2LowestPay.setText("满" + bean1.sec.lowestPay + "元使用");
				 } else if ("5".equals(bean1.sec.masterShowType)) {
					 item24Holder.item2Image.setVisibility(View.GONE);
					 item24Holder.item2MasterCard.setVisibility(View.VISIBLE);
					 item24Holder.item2CardBg.setBackgroundResource(R.drawable.sec_card);
					 item24Holder.item2CardLabel.setText("礼品卡");
					 item24Holder.item2ParValue.setText(bean1.sec.parValue);
					 item24Holder.item2LowestPay.setText("满" + bean1.sec.lowestPay + "元使用");
				 }

				 SecKillCountDownTimer secKillCountDownTimer2 = hashMap.get(bean1.sec.timeindex);
				 if (secKillCountDownTimer2 != null) {
					 //秒杀状态
					 if (bean1.sec.secState == 1) {
						 if (bean1.sec.diffTime > 0 && bean1.sec.diffTime <= 172800) {
							 item24Holder.item2Countdown.setVisibility(View.VISIBLE);
						 } else {
							 item24Holder.item2Countdown.setVisibility(View.GONE);
						 }
					 } else {
						 if (bean1.sec.diffTime > 0&&bean1.sec.diffTime <= 172800) {
							 item24Holder.item2Countdown.setVisibility(View.VISIBLE);
						 } else {
							 item24Holder.item2Countdown.setVisibility(View.GONE);
						 }
					 }
					 secKillCountDownTimer2.hourView = item24Holder.item2Hour;
					 secKillCountDownTimer2.minuteView = item24Holder.item2Minute;
					 secKillCountDownTimer2.secondView = item24Holder.item2Second;
				 }

			 } else {
				 item24Holder.item2Plain.setVisibility(View.VISIBLE);
				 item24Holder.item2ClickArea.setVisibility(View.GONE);
				 item24Holder.item2Countdown.setVisibility(View.GONE);
			 }
			 // The third slot repeats the second slot's layout with its own gradient, but binds no
			 // countdown timer.
			 final Module_Detail bean2 = mdule.moduleDetail.get(2);
			 if (bean2.sec != null && bean2.sec.diffTime != 0) {
				 item24Holder.item3Plain.setVisibility(View.GONE);
				 item24Holder.item3ClickArea.setVisibility(View.VISIBLE);

				 item24Holder.item3ClickArea.setOnClickListener(new View.OnClickListener() {
					 @Override
					 @SensorsDataInstrumented
					 public void onClick(View v) {
						 AlertDialogs.showDialog(mdule.moduleStyle, "", "", "3", "标题", "组件鞋靴秒杀");
						 Intent intent = new Intent(mContext, SeckillActivity.class);
						 intent.putExtra("type", 2);
						 intent.putExtra("seckilltype", bean2.sec.secKillType);
						 intent.putExtra("seckillid", bean2.channelId);
						 ((BaseActivity) mContext).startActivity(intent);
						 SensorsDataAutoTrackHelper.trackViewOnClick(v);
					 }
				 });
				 item24Holder.item3Title.setText(bean2.title);
				 LinearGradient mLinearGradient = new LinearGradient(0, 0, -90, item24Holder.item3Title.getPaint().getTextSize(), Color.parseColor("#FF4664"), Color.parseColor("#FFA76A"), Shader.TileMode.REPEAT);
				 item24Holder.item3Title.getPaint().setShader(mLinearGradient);
				 item24Holder.item3Subtitle.setText(bean2.subtitle);
				 item24Holder.item3TypeArgu.setText(bean2.type_argu);
				 if ("0".equals(bean2.sec.masterShowType)) {
					 item24Holder.item3MasterCard.setVisibility(View.GONE);
					 item24Holder.item3Image.setVisibility(View.VISIBLE);
					 loadingImage(bean2.sec.imgUrl, item24Holder.item3Image, 0, 0);
				 } else if ("1".equals(bean2.sec.masterShowType)) {
					 item24Holder.item3Image.setVisibility(View.GONE);
					 item24Holder.item3MasterCard.setVisibility(View.VISIBLE);
					 item24Holder.item3CardLabel.setText("优惠券");
					 item24Holder.item3CardBg.setBackgroundResource(R.drawable.sec_cardg);
					 item24Holder.item3ParValue.setText(bean2.sec.parValue);
					 item24Holder.item3LowestPay.setText("满" + bean2.sec.lowestPay + "元使用");
				 } else if ("5".equals(bean2.sec.masterShowType)) {
					 item24Holder.item3Image.setVisibility(View.GONE);
					 item24Holder.item3MasterCard.setVisibility(View.VISIBLE);
					 item24Holder.item3CardBg.setBackgroundResource(R.drawable.sec_card);
					 item24Holder.item3CardLabel.setText("礼品卡");
					 item24Holder.item3ParValue.setText(bean2.sec.parValue);
					 item24Holder.item3LowestPay.setText("满" + bean2.sec.lowestPay + "元使用");
				 }
			 } else {
				 item24Holder.item3Plain.setVisibility(View.VISIBLE);
				 item24Holder.item3ClickArea.setVisibility(View.GONE);
			 }
		 }
	 }
	/**
	 * 组件25 跟随式多块设置，根据组件大小进行缩放，每块按配置的宽、高和left、top定位
	 */
	public void home_item_25(final ModuleAdapter.Item25Holder item, final com.zentavio.bean.Module mdule, ImageView home_headImage, int index, String module_value, String second_value) {

		// Places hotspot areas over a background image. Each detail's width, height, left and top
		// are multiplied by screen width over moduleWidth and applied to a clickable FrameLayout.
		// For example, screen width 1080 and moduleWidth 750 give scale 1.44, so a 300-wide area
		// becomes 432 px. The background loads through Glide sized to screen width by scaled
		// module height.
		float screenWidth = ScreenUtils.getScreenWidth(mContext);
		//根据屏幕宽度算出缩放的倍数，根据缩放的倍数，对每个item做缩放的拉伸
		float scale = (screenWidth / mdule.moduleWidth);
		DebugLog.logLongError(screenWidth+"-----"+scale+"-----"+mdule.moduleWidth+"-------"+mdule.moduleHeight);
		// Old areas are removed first so a rebind does not stack a second set on top.
		item.container.removeAllViews();
		for (int p = 0; p < mdule.moduleDetail.size(); p++) {
			// Sizes and offsets are strings parsed with Integer.parseInt; a null or non-numeric
			// value throws NumberFormatException.
			int hotWidth = (int) (Integer.parseInt(mdule.moduleDetail.get(p).getWidth()) * scale);
			int hotHeight = (int) (Integer.parseInt(mdule.moduleDetail.get(p).getHeight()) * scale);
			FrameLayout frameLayout = new FrameLayout(mContext);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(hotWidth, hotHeight);
			params.setMargins((int) (Integer.parseInt(mdule.moduleDetail.get(p).left) * scale), (int) (Integer.parseInt(mdule.moduleDetail.get(p).top) * scale), 0, 0);
			frameLayout.setLayoutParams(params);
			HotsViewHolder hotsViewHolder = new HotsViewHolder(frameLayout);
			hotsViewHolder.onBind(mdule, mdule.moduleDetail.get(p),index,module_value,second_value);
			item.container.addView(frameLayout);
		}

		// Without a background URL, the image view is left as it was.
		if(!TextUtils.isEmpty(mdule.getModuleBg())){
			DebugLog.logLongError(screenWidth+"-------------&&&&&&&&--------------------"+(int)(mdule.moduleHeight*scale));
			RequestOptions requestOptions = new RequestOptions().D().override((int)screenWidth,(int)(mdule.moduleHeight*scale));
			Glide.with(mContext).load(mdule.getModuleBg()).apply(requestOptions).into(home_headImage);
		}

	}

	/**
	 * Wraps one hotspot FrameLayout and attaches the tap that opens its detail.
	 */
	private class HotsViewHolder {
		private FrameLayout mView;

		private HotsViewHolder(FrameLayout view) {
			mView = view;
		}
        /**
         * Captures the module, detail and tracking values so the tap can build the view path and
         * open the detail's type and type_argu.
         */
        private void onBind(final com.zentavio.bean.Module item, final Module_Detail moduleDetail, final int index, final String module_value, final String second_value) {
			mView.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					ViewPathEntry viewPathEntry = doRef(item, moduleDetail, index, module_value, second_value);
					((BaseActivity) mContext).baseStartActivity(moduleDetail.getType(),
							moduleDetail.getType_argu(), 1,viewPathEntry);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}

	}

	//横向列表滚动时，按已滑出的距离移动下方的进度条
	private void initView(final View vProgress, final RelativeLayout layoutProgress, RecyclerView recyclerView,
						  final LinearLayoutManager linearLayoutManager) {
		// Moves the progress thumb vProgress along layoutProgress as the horizontal list scrolls.
		// Its offset stays within range, the track width minus the thumb width. It reads positions
		// from the layout manager passed in, which must be the one attached to the list.
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView view, int newState) {
				super.onScrollStateChanged(view, newState);
			}

			@Override
			public void onScrolled(RecyclerView view, int dx, int dy) {
				super.onScrolled(view, dx, dy);
				int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
				int firstCompletelyVisiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
				Log.e("info", view.getVerticalScrollbarPosition() + "==" + firstCompletelyVisiblePosition
						+ "找到即将移出屏幕Item的position,position是移出屏幕item的数量 " + firstVisiblePosition);
				View firstView = linearLayoutManager.findViewByPosition(firstVisiblePosition);
				if (firstView == null) {
					return;
				}
				Log.e("info", linearLayoutManager.findFirstCompletelyVisibleItemPosition() + "总共有多少个 " + linearLayoutManager.getChildCount());
				Log.e("info", dx + "总共有多少个 " + dy + "--" + view.getChildPosition(firstView));
				int itemWidth = firstView.getWidth();
				Log.e("info", "获取Item的宽 " + itemWidth);
				int itemRight = firstView.getRight();
				// Distance scrolled past the start is (firstVisible + 1) × itemWidth minus the
				// first visible item's right edge; width 200, first visible 1 and right edge 150
				// give 250. This assumes all items share the first item's width.
				int movedDistance = firstVisiblePosition * itemWidth;
				Log.e("info", "未移出屏幕的高度 " + itemRight + "==" + firstVisiblePosition
						+ "position移出屏幕的数量*高度得出移动的距离 " + movedDistance);
				int scrolledLength = movedDistance - itemRight + itemWidth;
				Log.e("info", scrolledLength + "因为横着的RecyclerV第一个取到的Item position为零所以计算时需要加一个宽 " + movedDistance);
				Log.e("info", scrolledLength + "= " + movedDistance + "-" + itemRight + "+" + itemWidth);
				// totalLength counts only the children currently attached, times the item width.
				int totalLength = view.getChildCount() * itemWidth;
				int scrollbarPosition = view.getVerticalScrollbarPosition();
				int viewHeight = view.getHeight();
				int viewWidth = view.getWidth();
				Log.e("info", scrollbarPosition + "=已滑动的偏移=" + viewHeight + "---" + viewWidth);
				int shownLength = itemWidth * firstCompletelyVisiblePosition;
				Log.e("info", scrollbarPosition + "已滑动的偏移量==" + movedDistance + "==" + itemRight
						+ "-当前显示的长度--" + shownLength + "全长度:" + totalLength);
				int range = layoutProgress.getWidth() - vProgress.getWidth();
				float ratio = 0.0F;
				float translation;
				// The thumb jumps to the end when the first visible item is also fully visible at
				// an index above 0, or when the scrolled distance exceeds the fully visible span.
				if (firstCompletelyVisiblePosition == firstVisiblePosition && firstVisiblePosition > 0) {
					vProgress.setTranslationX(range);
					translation = 0.0F;
				} else if (scrolledLength > shownLength) {
					vProgress.setTranslationX(range);
					Log.e("info", "\n屏___ssssssssssssssssssssss___");
					translation = 0.0F;
				} else if (shownLength != 0 || totalLength != 0) {
					// When attached length plus shown span reach the view width, ratio becomes 1
					// (or range itself when range is 1 or less) and the thumb sits at range ×
					// ratio. Otherwise ratio is scrolled ÷ shown, kept at 0 when negative.
					if (shownLength > 0 && totalLength + shownLength >= viewWidth) {
						Log.e("info", "\n屏幕外的$$长度：" + (float) (scrolledLength * 1.0) / shownLength);
						if (range > 1.0) {
							ratio = 1.0F;
						} else {
							ratio = range;
						}
						translation = range * ratio;
						vProgress.setTranslationX(translation);
					} else {
						float currentRatio = (float) (scrolledLength * 1.0) / shownLength;
						if (!(currentRatio < 0.0F)) {
							ratio = currentRatio;
						}
						translation = range * ratio;
						vProgress.setTranslationX(translation);
					}
				} else {
					// With both lengths zero, the thumb returns to the start.
					vProgress.setTranslationX(0.0F);
					translation = 0.0F;
				}
				Log.e("info", "\n屏幕外的长度：" + ratio + "\n滑动比例:===" + layoutProgress.getWidth() + "+++"
						+ vProgress.getWidth() + "\n滑动比例:" + translation + "\n可滑动范围：" + range + "\nview偏移：");
			}
		});
	}

	/**
	 * Binds a two-row horizontal image module: it stores the module, hides an empty title, and
	 * attaches the progress tracking through initView. A tap opens the tapped image's detail. The
	 * upper row reads entry 0 of moduleDetails and the lower row entry 1, each indexed by item
	 * position within its rows.
	 */
	@SuppressLint("NewApi")
	public void home_item_27(View home_item_27, int position, final com.zentavio.bean.Module module, RecyclerView recyclerView,
							 View vProgress, RelativeLayout layoutProgress, TextView title, final int index,
							 final String module_value, final String second_value) {
		// Stored on the instance and replaced by each call.
		this.module = module;
		if (TextUtils.isEmpty(module.getModuleTitle())) {
			title.setVisibility(View.GONE);
		}
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
		recyclerView.setLayoutManager(layoutManager);
		// initView gets this same layout manager, because it reads the visible positions from it.
		initView(vProgress, layoutProgress, recyclerView, layoutManager);
		recyclerView.setAdapter(new Home_item_27Adapter(mContext, module.getModuleDetails(), new Home_item_27Adapter.ImageClickListener() {
			@Override
			public void onClickImgDown(int itemPosition) {
				// The null checks do not check sizes, so moduleDetails needs at least two entries
				// and each row list must reach itemPosition.
				if (module.getModuleDetails() != null && module.getModuleDetails().get(1) != null
						&& module.getModuleDetails().get(1).getModuleDetailRows() != null
						&& module.getModuleDetails().get(1).getModuleDetailRows().get(itemPosition) != null) {
					Module_Detail bean = module.getModuleDetails().get(1).getModuleDetailRows().get(itemPosition);
					ViewPathEntry viewPathEntry = doRef(module, bean, index, module_value, second_value);
					String typeArgu = bean.getType_argu();
					// A type_argu that contains http but not https, and does not start with
					// ApiClient.wapHost, has every occurrence of http replaced by https, so http:
					// becomes https:.
					if (!TextUtils.isEmpty(typeArgu) && typeArgu.contains("http") && !typeArgu.contains("https") && !typeArgu.startsWith(com.zentavio.net.ApiClient.wapHost)) {
						Log.e("info", "onClickImgUp: " + typeArgu);
						typeArgu = typeArgu.replace("http", "https");
						Log.e("info", "onClickImgUp: " + typeArgu);
					}
					((BaseActivity) mContext).baseStartActivity(bean.getType(), typeArgu, 1, viewPathEntry);
				}
			}

			@Override
			public void onClickImgUp(int itemPosition) {
				if (module.getModuleDetails() != null && module.getModuleDetails().get(0) != null
						&& module.getModuleDetails().get(0).getModuleDetailRows() != null
						&& module.getModuleDetails().get(0).getModuleDetailRows().get(itemPosition) != null) {
					Module_Detail bean = module.getModuleDetails().get(0).getModuleDetailRows().get(itemPosition);
					ViewPathEntry viewPathEntry = doRef(module, bean, index, module_value, second_value);
					String typeArgu = bean.getType_argu();
					if (!TextUtils.isEmpty(typeArgu) && typeArgu.contains("http") && !typeArgu.contains("https") && !typeArgu.startsWith(com.zentavio.net.ApiClient.wapHost)) {
						Log.e("info", "onClickImgUp: " + typeArgu);
						typeArgu = typeArgu.replace("http", "https");
						Log.e("info", "onClickImgUp: " + typeArgu);
					}
					((BaseActivity) mContext).baseStartActivity(bean.getType(), typeArgu, 1, viewPathEntry);
				}
			}
		}));
	}

	/**
	 * Binds a vertical list of details under a title bar; a row tap opens the detail at that list
	 * position.
	 */
	public void home_item_3(final MyListView home_listView, final TextView home_item_3_title, RelativeLayout layout_title, final com.zentavio.bean.Module mdule, final int index, final String module_value, final String second_value) {
		if (mdule.isShowTitle()) {
			home_item_3_title.setText(""+mdule.getModuleTitle());
			layout_title.setVisibility(View.VISIBLE);
			mdule.setShowTitle(true);
		} else {
			mdule.setShowTitle(false);
			layout_title.setVisibility(View.GONE);
		}


		home_listView.setAdapter(new ModuleDetailAdapter(mContext, mdule));

		home_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> arg0, View v, int i, long arg3) {
				ViewPathEntry viewPathEntry = doRef(mdule, mdule.getModuleDetail().get(i),index, module_value, second_value);
				((BaseActivity) mContext).baseStartActivity(mdule.getModuleDetail().get(i).getType(),
						mdule.getModuleDetail().get(i).getType_argu(), 1,viewPathEntry);
				SensorsDataAutoTrackHelper.trackListView(arg0,v,i);
			}
		});
	}
	
	/**
	 * 1X3广告块的写法
	 * */
	public void home_item_4(LinearLayout ll_module, ImageView img_seller_home_1, ImageView img_seller_home_2, ImageView img_seller_home_3, TextView title, RelativeLayout layout_title, 
			final com.zentavio.bean.Module mdule, final int index, final String module_value, final String second_value) {
		
		// Three-image block with the same flow as home_item_1: sizing, images, title and one tap
		// handler per image. It needs three details.
		setModuleHeightandMargin(ll_module, mdule);
		loadingImage(mdule.getModuleDetail().get(0).getImage(), img_seller_home_1, 0, 0);
		loadingImage(mdule.getModuleDetail().get(1).getImage(), img_seller_home_2, 0, 0);
		loadingImage(mdule.getModuleDetail().get(2).getImage(), img_seller_home_3, 0, 0);
		
		if (mdule.isShowTitle()) {
			title.setText(""+mdule.getModuleTitle());
			layout_title.setVisibility(View.VISIBLE);
			mdule.setShowTitle(true);
		} else {
			mdule.setShowTitle(false);
			layout_title.setVisibility(View.GONE);
		}
		
		img_seller_home_1.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				ViewPathEntry viewPathEntry = doRef(mdule, mdule.getModuleDetail().get(0),index, module_value, second_value);
				((BaseActivity) mContext).baseStartActivity(mdule
								.getModuleDetail().get(0).getType(),
						mdule.getModuleDetail().get(0).getType_argu(),
						1,viewPathEntry);

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
			
		});
		
		img_seller_home_2.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				ViewPathEntry viewPathEntry = doRef(mdule, mdule.getModuleDetail().get(1),index, module_value, second_value);
				((BaseActivity) mContext).baseStartActivity(mdule
								.getModuleDetail().get(1).getType(),
						mdule.getModuleDetail().get(1).getType_argu(),
						1,viewPathEntry);

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
			
		});
		
		img_seller_home_3.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				ViewPathEntry viewPathEntry = doRef(mdule, mdule.getModuleDetail().get(2),index, module_value, second_value);
				((BaseActivity) mContext).baseStartActivity(mdule
								.getModuleDetail().get(2).getType(),
						mdule.getModuleDetail().get(2).getType_argu(),
						1,viewPathEntry);

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
			
		});
	}

	/**
	 * Three-image block without container sizing or padding; positon is the index passed to doRef.
	 */
	public void home_item_6(ImageView img_seller_home_1, ImageView img_seller_home_2, ImageView img_seller_home_3, TextView title, RelativeLayout layout_title,
							final com.zentavio.bean.Module mdule, final int positon, final String module_value, final String second_value) {
		
		loadingImage(mdule.getModuleDetail().get(0).getImage(), img_seller_home_1, 0, 0);
		loadingImage(mdule.getModuleDetail().get(1).getImage(), img_seller_home_2, 0, 0);
		loadingImage(mdule.getModuleDetail().get(2).getImage(), img_seller_home_3, 0, 0);
		if (mdule.isShowTitle()) {
			title.setText(""+mdule.getModuleTitle());
			layout_title.setVisibility(View.VISIBLE);
			mdule.setShowTitle(true);
		} else {
			mdule.setShowTitle(false);
			layout_title.setVisibility(View.GONE);
		}
		img_seller_home_1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				ViewPathEntry viewPathEntry = doRef(mdule, mdule.getModuleDetail().get(0),positon, module_value, second_value);
				((BaseActivity) mContext).baseStartActivity(mdule.getModuleDetail().get(0).getType(), mdule
						.getModuleDetail().get(0).getType_argu(), 1,viewPathEntry);

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		img_seller_home_2.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				ViewPathEntry viewPathEntry = doRef(mdule, mdule.getModuleDetail().get(1),positon, module_value, second_value);
				((BaseActivity) mContext).baseStartActivity(mdule.getModuleDetail().get(1).getType(),
						mdule.getModuleDetail().get(1).getType_argu(), 1,viewPathEntry);

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		img_seller_home_3.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				ViewPathEntry viewPathEntry = doRef(mdule, mdule.getModuleDetail().get(2),positon, module_value, second_value);
				((BaseActivity) mContext).baseStartActivity(mdule.getModuleDetail().get(2).getType(),
						mdule.getModuleDetail().get(2).getType_argu(), 1,viewPathEntry);

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * Three-image block with container sizing, padding and the module title; it needs three
	 * details.
	 */
	public void home_item_7(LinearLayout ll_module, ImageView img_seller_home_1, ImageView img_seller_home_2,
			ImageView img_seller_home_3, 
			TextView title, RelativeLayout layout_title, 
			final com.zentavio.bean.Module mdule, final int index, final String module_value, final String second_value) {
		setModuleHeightandMargin(ll_module, mdule);
		loadingImage(mdule.getModuleDetail().get(0).getImage(), img_seller_home_1, 0, 0);
		loadingImage(mdule.getModuleDetail().get(1).getImage(), img_seller_home_2, 0, 0);
		loadingImage(mdule.getModuleDetail().get(2).getImage(), img_seller_home_3, 0, 0);
		
		if (mdule.isShowTitle()) {
			title.setText(""+mdule.moduleTitle);
			layout_title.setVisibility(View.VISIBLE);
			mdule.setShowTitle(true);
		} else {
			mdule.setShowTitle(false);
			layout_title.setVisibility(View.GONE);
		}
		img_seller_home_1.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				ViewPathEntry viewPathEntry = doRef(mdule, mdule.getModuleDetail().get(0),index, module_value, second_value);
				((BaseActivity) mContext).baseStartActivity(mdule.getModuleDetail().get(0).getType(), mdule
						.getModuleDetail().get(0).getType_argu(), 1,viewPathEntry);

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		img_seller_home_2.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				ViewPathEntry viewPathEntry = doRef(mdule, mdule.getModuleDetail().get(1),index, module_value, second_value);
				((BaseActivity) mContext).baseStartActivity(mdule.getModuleDetail().get(1).getType(), mdule
						.getModuleDetail().get(1).getType_argu(), 1,viewPathEntry);

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		img_seller_home_3.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				ViewPathEntry viewPathEntry = doRef(mdule, mdule.getModuleDetail().get(2),index, module_value, second_value);
				((BaseActivity) mContext).baseStartActivity(mdule.getModuleDetail().get(2).getType(), mdule
						.getModuleDetail().get(2).getType_argu(), 1,viewPathEntry);

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	
	/**
	 * Only sets the title and hands the details and all tracking arguments to Home_item_5Adapter,
	 * which wires its own rows.
	 */
	public void home_item_8(MyListView home_listView, final TextView home_item_3_title, RelativeLayout layout_title, final com.zentavio.bean.Module mdule, int index, String module_value, String second_value) {
		if (mdule.isShowTitle()) {
			home_item_3_title.setText(""+mdule.moduleTitle);
			layout_title.setVisibility(View.VISIBLE);
			mdule.setShowTitle(true);
		} else {
			mdule.setShowTitle(false);
			layout_title.setVisibility(View.GONE);
		}
		
		home_listView.setAdapter(new Home_item_5Adapter(mContext, mdule.getModuleDetail(), mdule,index, module_value, second_value));
	}
	
	
	/**
	 * Three-image block without container sizing, using the module title field directly; it needs
	 * three details.
	 */
	public void home_item_9(ImageView img_seller_home_1, ImageView img_seller_home_2, ImageView img_seller_home_3, TextView title, RelativeLayout layout_title,
							final com.zentavio.bean.Module mdule, final int index, final String module_value, final String second_value) {
		loadingImage(mdule.getModuleDetail().get(0).getImage(), img_seller_home_1, 0, 0);
		loadingImage(mdule.getModuleDetail().get(1).getImage(), img_seller_home_2, 0, 0);
		loadingImage(mdule.getModuleDetail().get(2).getImage(), img_seller_home_3, 0, 0);
		if (mdule.isShowTitle()) {
			title.setText(""+mdule.moduleTitle);
			layout_title.setVisibility(View.VISIBLE);
			mdule.setShowTitle(true);
		} else {
			mdule.setShowTitle(false);
			layout_title.setVisibility(View.GONE);
		}
		img_seller_home_1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				ViewPathEntry viewPathEntry = doRef(mdule, mdule.getModuleDetail().get(0),index, module_value, second_value);
				((BaseActivity) mContext).baseStartActivity(mdule.getModuleDetail().get(0).getType(), mdule
						.getModuleDetail().get(0).getType_argu(), 1,viewPathEntry);

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		img_seller_home_2.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				ViewPathEntry viewPathEntry = doRef(mdule, mdule.getModuleDetail().get(1),index, module_value, second_value);
				((BaseActivity) mContext).baseStartActivity(mdule.getModuleDetail().get(1).getType(), mdule
						.getModuleDetail().get(1).getType_argu(), 1,viewPathEntry);

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		img_seller_home_3.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				ViewPathEntry viewPathEntry = doRef(mdule, mdule.getModuleDetail().get(2),index, module_value, second_value);
				((BaseActivity) mContext).baseStartActivity(mdule.getModuleDetail().get(2).getType(), mdule
						.getModuleDetail().get(2).getType_argu(), 1,viewPathEntry);

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	
	
	
	
	//模块28 左右两侧轮换展示商品的下标和秒数记录
	private int indexLeft = 0;
	/**
	 * Rotation state for home_item_28. indexLeft and indexRight point at the next SKU to show on
	 * each side, and numLeft and numRight hold the last seconds value seen. The whole instance
	 * shares these fields, and every home_item_28 call resets them.
	 */
	private int numLeft = 0;
	private int indexRight = 0;
	private int numRight = 0;
	/**
	 * Binds a two-sided seckill module whose SKU pairs rotate with the countdown. hashMap keys 28
	 * and 29 give the left and right timers, which receive this row's views. A watcher on each
	 * seconds view advances that side's pair: the left on every third change, the right on every
	 * fifth. Each side is also drawn once at bind.
	 */
	@SuppressLint("NewApi")
	public void home_item_28(final ModuleAdapter.Item28Holder moduleA, final int index, final com.zentavio.bean.Module mModule, final HashMap<Integer, TimeSpanCountDownTimer> hashMap) {
		indexRight = 0;
		numRight = 0;
		indexLeft = 0;
		numLeft = 0;
		if (mModule.moduleDetail != null && mModule.moduleDetail.size() > 0) {
			//倒计时view设置
			TimeSpanCountDownTimer leftCountDown = hashMap.get(28);
			if (leftCountDown != null) {
				leftCountDown.hourView = moduleA.leftHourView;
				leftCountDown.minuteView = moduleA.leftMinuteView;
				leftCountDown.secondView = moduleA.leftSecondView;
			}
			TimeSpanCountDownTimer rightCountDown = hashMap.get(29);
			if (rightCountDown != null) {
				rightCountDown.hourView = moduleA.rightHourView;
				rightCountDown.minuteView = moduleA.rightMinuteView;
				rightCountDown.secondView = moduleA.rightSecondView;
			}

			//根据秒数变化轮换商品; a row bound again first drops the watchers of its earlier module
			moduleA.leftSecondView.removeTextChangedListener((TextWatcher) moduleA.leftSecondView.getTag(R.id.leftSecondView));
			TextWatcher leftWatcher = new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// The seconds text must be numeric, or parseInt throws NumberFormatException.
					int newNum = Integer.parseInt(s.toString());
					// On the first change after bind, the value is stored (0 counts as 1, so
					// numLeft stays non-zero) and the next pair is drawn. Later changes redraw on
					// multiples of 3: seconds 59, 58, 57 redraw at 57.
					if (numLeft == 0) {
						numLeft = newNum == 0 ? 1 : newNum;
						setModule28Left(moduleA, index, mModule);
					} else if (numLeft != newNum) {
						numLeft = newNum;
						if (numLeft % 3 == 0) {
							setModule28Left(moduleA, index, mModule);
						}


					}
				}
			};
			moduleA.leftSecondView.addTextChangedListener(leftWatcher);
			// The watcher is stored in the view's tag so the next bind can remove it.
			moduleA.leftSecondView.setTag(R.id.leftSecondView, leftWatcher);
          setModule28Left(moduleA,index,mModule);

			moduleA.rightSecondView.removeTextChangedListener((TextWatcher) moduleA.rightSecondView.getTag(R.id.rightSecondView));
			TextWatcher rightWatcher = new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					int newNum = Integer.parseInt(s.toString());
					// The right side uses the same scheme on multiples of 5: seconds 59 down to 55
					// redraw at 55.
					if (numRight == 0) {
						numRight = newNum == 0 ? 1 : newNum;
						setModule28Right(moduleA, index, mModule);
					} else if (numRight != newNum) {
						numRight = newNum;
						if (numRight % 5 == 0) {
							setModule28Right(moduleA, index, mModule);
						}

					}
				}
			};
			moduleA.rightSecondView.addTextChangedListener(rightWatcher);
			moduleA.rightSecondView.setTag(R.id.rightSecondView, rightWatcher);
			setModule28Right(moduleA,index,mModule);
		}

	}

	/**
	 * Draws the left side from detail 0: titles plus either a pair of rotating SKUs or a single
	 * image, both opening SeckillActivity with type 1. Nothing is drawn unless detail 0 exists and
	 * holds sec data.
	 */
	private void setModule28Left(final ModuleAdapter.Item28Holder moduleA, int index, final com.zentavio.bean.Module mModule) {
		if(mModule.moduleDetail.size()>0&&mModule.moduleDetail.get(0)!=null&&mModule.moduleDetail.get(0).sec!=null){
			final Module_Detail bean1 = mModule.moduleDetail.get(0);

			moduleA.leftTitle.setText(bean1.getTitle());
			moduleA.leftSubtitle.setText(bean1.getSubtitle());

			View.OnClickListener leftClickListener = new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					AlertDialogs.showDialog(mModule.moduleStyle, "", "", "2", "标题", "组件运动秒杀");
					Intent intent = new Intent(mContext, SeckillActivity.class);
					intent.putExtra("type", 1);
					intent.putExtra("seckilltype", bean1.sec.secKillType);
					intent.putExtra("seckillid", bean1.channelId);
					((BaseActivity) mContext).startActivity(intent);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			};
			List<ShopModuleBean> secKillSkusSorts = bean1.sec.secKillSkusSorts;
			if(secKillSkusSorts!=null&&secKillSkusSorts.size()>0){
				moduleA.leftImageView.setVisibility(View.GONE);
				moduleA.leftSkuLayout.setVisibility(View.VISIBLE);
				moduleA.leftSkuLayout.setOnClickListener(leftClickListener);
				int topDataIndex;
				int downDataIndex;
				// Picks two SKUs and advances indexLeft by two, wrapping around. With five SKUs
				// the pairs run 0-1, 2-3, 4-0, 1-2, 3-4, then 0-1 again; with one SKU both slots
				// show it.
				if (indexLeft >= bean1.sec.secKillSkusSorts.size()) {//轮完一遍后从头开始
					topDataIndex = 0;
					downDataIndex = (topDataIndex + 1) % bean1.sec.secKillSkusSorts.size();
					indexLeft = downDataIndex + 1;
				} else if(indexLeft+1>=bean1.sec.secKillSkusSorts.size()){
					downDataIndex = 0;
					topDataIndex = indexLeft;
					indexLeft = downDataIndex + 1;
				}else {
					topDataIndex = indexLeft;
					downDataIndex = topDataIndex + 1;
					indexLeft = downDataIndex + 1;
				}
				Log.e("info", bean1.sec.secKillSkusSorts.size()+"==="+topDataIndex+"---"+downDataIndex);

				ShopModuleBean bean11 = bean1.sec.secKillSkusSorts.get(topDataIndex);
				if (bean11 != null) {
					loadingImage(bean11.skuImg, moduleA.leftItemImage1, 0, 0);
					// The hot index is multiplied by 100 and truncated, so 0.876 gives 87; that
					// value feeds both the bar and the label.
					int heat1 = (int)(bean11.saleHotIndex*100);
					moduleA.leftProgress1.setProgress(heat1);
					moduleA.leftPrice1.setText("¥"+bean11.salePrice);
					moduleA.leftOriginalPrice1.setText("¥"+bean11.priceTag);
					moduleA.leftHotText1.setText("热销指数"+heat1+"%");
					// setFlags replaces the paint's other flags while adding the strike-through.
					moduleA.leftOriginalPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				}
				ShopModuleBean bean12 = bean1.sec.secKillSkusSorts.get(downDataIndex);
				if (bean12 != null) {
					loadingImage(bean12.skuImg, moduleA.leftItemImage2, 0, 0);
					int heat2 = (int)(bean12.saleHotIndex*100);
					moduleA.leftPrice2.setText("¥"+bean12.salePrice);
					moduleA.leftOriginalPrice2.setText("¥"+bean12.priceTag);
					moduleA.leftProgress2.setProgress(heat2);
					moduleA.leftHotText2.setText("热销指数"+heat2+"%");
					moduleA.leftOriginalPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
				}

			}else {
				moduleA.leftImageView.setOnClickListener(leftClickListener);
				moduleA.leftImageView.setVisibility(View.VISIBLE);
				moduleA.leftSkuLayout.setVisibility(View.GONE);

				loadingImage(bean1.sec.imgUrl, moduleA.leftImageView, 0, 0);
			}
		}
	}

	/**
	 * Mirror of setModule28Left for detail 1 and indexRight. It needs at least two details, the
	 * second holding sec data, and its taps open SeckillActivity with type 1.
	 */
	private void setModule28Right(final ModuleAdapter.Item28Holder moduleA, int index, final com.zentavio.bean.Module mModule) {
		if(mModule.moduleDetail.size()>1&&mModule.moduleDetail.get(1)!=null&&mModule.moduleDetail.get(1).sec!=null){
			final Module_Detail bean2 = mModule.moduleDetail.get(1);
			moduleA.rightTitle.setText(bean2.getTitle());
			moduleA.rightSubtitle.setText(bean2.getSubtitle());

			View.OnClickListener rightClickListener = new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					AlertDialogs.showDialog(mModule.moduleStyle, "", "", "2", "标题", "组件运动秒杀");
					Intent intent = new Intent(mContext, SeckillActivity.class);
					intent.putExtra("type", 1);
					intent.putExtra("seckilltype", bean2.sec.secKillType);
					intent.putExtra("seckillid", bean2.channelId);
					((BaseActivity) mContext).startActivity(intent);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			};
			List<ShopModuleBean> secKillSkusSorts = bean2.sec.secKillSkusSorts;
			if(secKillSkusSorts!=null&&secKillSkusSorts.size()>0){
				moduleA.rightImageView.setVisibility(View.GONE);
				moduleA.rightSkuLayout.setVisibility(View.VISIBLE);
				moduleA.rightSkuLayout.setOnClickListener(rightClickListener);
				int topDataIndex;
				int downDataIndex;
				if (indexRight >= bean2.sec.secKillSkusSorts.size()) {//轮完一遍后从头开始
					topDataIndex = 0;
					downDataIndex = (topDataIndex + 1) % bean2.sec.secKillSkusSorts.size();
					indexRight = downDataIndex + 1;
				} else if(indexRight+1>=bean2.sec.secKillSkusSorts.size()){
					downDataIndex = 0;
					topDataIndex = indexRight;
					indexRight = 1+downDataIndex;
				}else {
					topDataIndex = indexRight;
					downDataIndex = topDataIndex + 1;
					indexRight = downDataIndex + 1;
				}

				ShopModuleBean bean11 = bean2.sec.secKillSkusSorts.get(topDataIndex);
				if (bean11 != null) {
					loadingImage(bean11.skuImg, moduleA.rightItemImage1, 0, 0);
					int heat1 = (int) (bean11.saleHotIndex * 100);
					moduleA.rightProgress1.setProgress(heat1);
					moduleA.rightPrice1.setText("¥" + bean11.salePrice);
					moduleA.rightOriginalPrice1.setText("¥" + bean11.priceTag);
					moduleA.rightHotText1.setText("热销指数" + heat1 + "%");
					moduleA.rightOriginalPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				}
				ShopModuleBean bean12 = bean2.sec.secKillSkusSorts.get(downDataIndex);
				if (bean12 != null) {
					loadingImage(bean12.skuImg, moduleA.rightItemImage2, 0, 0);
					int heat2 = (int) (bean12.saleHotIndex * 100);
					moduleA.rightPrice2.setText("¥" + bean12.salePrice);
					moduleA.rightOriginalPrice2.setText("¥" + bean12.priceTag);
					moduleA.rightProgress2.setProgress(heat2);
					moduleA.rightHotText2.setText("热销指数" + heat2 + "%");
					moduleA.rightOriginalPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				}
			}else {
				moduleA.rightImageView.setVisibility(View.VISIBLE);
				moduleA.rightImageView.setOnClickListener(rightClickListener);
				moduleA.rightSkuLayout.setVisibility(View.GONE);

				loadingImage(bean2.sec.imgUrl, moduleA.rightImageView, 0, 0);
			}
		}

	}

	/**
	 * 模块高度和左右边距处理
	 */
	private void setModuleHeightandMargin(LinearLayout home_item_19, com.zentavio.bean.Module bean) {
		
		// Sets a module container's height and side padding. Height comes from
		// ScreenUtils.getScaledHeight for the configured width and height, or 0 when the width is
		// not positive. Padding is half of moduleSpaceLr on each side, converted from dp: 20 gives
		// 10 dp left and right. The container's parameters must be RelativeLayout.LayoutParams, or
		// the cast throws.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)home_item_19.getLayoutParams();
		//获取模块左右边框大小
		float marginLR = bean.moduleSpaceLr;
		int configHeight = bean.moduleHeight;
		int configWidth = bean.moduleWidth;
		int moduleHeight = 0;
		if(configWidth>0){
			moduleHeight = ScreenUtils.getScaledHeight(mContext, configWidth, configHeight);
		}
		if(marginLR > 0){
			float halfMargin = (float)((marginLR)/2.0);
			home_item_19.setPadding(ScreenUtils.dip2px(mContext,halfMargin), 0, ScreenUtils.dip2px(mContext,halfMargin), 0);
            DebugLog.logLongInfo("hhh","ll_module.setPadding---"+(ScreenUtils.dip2px(mContext,halfMargin)));
		}else {
			// Padding is cleared explicitly, because a recycled container may still carry the
			// padding of an earlier module.
			home_item_19.setPadding(0, 0, 0, 0);
		}
		params.height = moduleHeight;
		home_item_19.setLayoutParams(params); //应用设置好的布局参数
		
	}

	/**
	 * Padding-only version of setModuleHeightandMargin; the container's height is left to the
	 * layout.
	 */
	private void setModuleMargin(LinearLayout home_item_19, com.zentavio.bean.Module bean) {
		//获取模块左右边框大小
		float marginLR = bean.moduleSpaceLr;
		if(marginLR > 0){
			float halfMargin = (float)((marginLR)/2.0);
			home_item_19.setPadding(ScreenUtils.dip2px(mContext,halfMargin), 0, ScreenUtils.dip2px(mContext,halfMargin), 0);
            DebugLog.logLongInfo("ccc","ll_module.setPadding---"+(ScreenUtils.dip2px(mContext,halfMargin)));
		}else {
			home_item_19.setPadding(0, 0, 0, 0);
		}
	}

	/**
	 * Delegates to ImageUtils.loadImageWithContext with false as the last argument; width and
	 * height are not used.
	 */
	private void loadingImage(String url, ImageView img, int width, int height) {
		ImageUtils.loadImageWithContext(mContext, url, img, false);
	}

	/**
	 * Fills the view's background and its 1 px border with the given color. The background must be
	 * a GradientDrawable, otherwise ClassCastException, and the color must parse, otherwise
	 * IllegalArgumentException.
	 */
	public void tintDrawable(TextView day_count1, String titleColor) {
			GradientDrawable day_myGrad =(GradientDrawable)day_count1.getBackground();
			//设置填充颜色
			day_myGrad.setColor(Color.parseColor(titleColor));
			//设置边框颜色
			day_myGrad.setStroke(1,Color.parseColor(titleColor));
	}
	/**
	 * Logs the first visible item's position, width, right edge and position × width.
	 * findViewByPosition returns null when that item has no view, so call this only after the list
	 * has been laid out.
	 */
	public void text(LinearLayoutManager mLayoutManager) {
		int position =mLayoutManager.findFirstVisibleItemPosition();
		Log.e("info","找到即将移出屏幕Item的position,position是移出屏幕item的数量 "+position);
		//获取Item View 的宽 高
		View view =mLayoutManager.findViewByPosition(position);

		int v1 = view.getWidth();
		Log.e("info","获取Item的宽 "+v1);
		int v2 = view.getRight();
		Log.e("info","算出该Item还未移出屏幕的高度 "+v2);
		int v3 = position*v1;
		Log.e("info","position移出屏幕的数量*高度得出移动的距离 "+v3);
		Log.e("info","因为横着的RecyclerV第一个取到的Item position为零所以计算时需要加一个宽 "+v3);
	}

}
