/*
 * Shows one product's detail screen in either an ordinary mode or a seckill mode, chosen by
 * whether the skill_id extra is non-empty. initialize reads the launch extras, and requestNetData
 * sends a single GET for the product. The parsed reply comes back through inflateContentViews,
 * which fills the shared views through changePublicProductDetail and, for seckill items, also
 * changeSkillProductDetail; favorite add and delete replies arrive through the same method. Those
 * fill methods set isSellupTpye, and the size dialog sets sizeValue; buyNow and inputShopcar read
 * both before they build a sku string. Data handling relies on the views bound in createHead,
 * createScrollBody and checkFoot already being in place.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zentavio.R;
import com.zentavio.adapter.DetailGalleryAdapter;
import com.zentavio.adapter.RecommendProductAdapter;
import com.zentavio.bean.AddFavoriteBean;
import com.zentavio.bean.BaseProductBean;
import com.zentavio.bean.DelFavoriteBean;
import com.zentavio.bean.DetailBannerBean;
import com.zentavio.bean.HistoryBean;
import com.zentavio.bean.NameValueBean;
import com.zentavio.bean.ProductDetailBean;
import com.zentavio.bean.SeckillProductDetailBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.NetRequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.AlarmReceiver;
import com.zentavio.tools.Command;
import com.zentavio.tools.KeyValueStore;
import com.zentavio.tools.HistoryRepository;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.PayOrdererResultReceiver;
import com.zentavio.view.BanInputZeroTextVeiw;
import com.zentavio.view.FocusGallery;
import com.zentavio.view.GuideGallery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The Handler field is an anonymous subclass that holds a reference to this activity, and the
 * annotation silences the lint warning about that.
 */
@SuppressLint("HandlerLeak")
public class CProductDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Arrows beside the recommendation gallery; the item-selected listener hides them when the
	 * selection is near either end of the list.
	 */
	ImageView recommendLeft, recommendRight;
	private GuideGallery galleryrecommend;
	private ImageView imageZentavio;
	private LinearLayout linerRecomment;
	/**
	 * Key and value labels showing the two prices of the recommendation that is currently
	 * selected.
	 */
	TextView repricekey1, reprice1, repricekey2, reprice2;
	RecommendProductAdapter adapter;
	private TextView productName, productId;
	private TextView productPrice1, productPrice2, productPrice3Key,
	productPrice3Value, addCar,tvbuynow;
	private RelativeLayout buyNow;
	private FocusGallery myGallery; // 顶部焦点图
	private LinearLayout linProductColor; // 商品颜色
	private BanInputZeroTextVeiw productNumber; // 商品数量
	TextView productSize; // 商品尺码,取商品详情中的sizeList
	private RelativeLayout seeproductInfo;
	private RatingBar linReviewRatingBar;
	private TextView store; // 商品评分
	private TextView linReviewText; // 商品评论
	private TextView activityInfo; // 促销信息
	/**
	 * Same-style recommendation list; the gallery listeners index into it by position, so it must
	 * stay aligned with the adapter built from it.
	 */
	ArrayList<BaseProductBean> sslist;
	private ProductDetailBean pdbBean;
	private SeckillProductDetailBean spdbBean;
	private RelativeLayout homemenu;
	private PayOrdererResultReceiver receiver;
	/**
	 * Multi-part description text taken from the last loaded bean and forwarded to
	 * CProductDetailMultipleDesc.
	 */
	private String productMultidisc;
	/**
	 * Bound only in the seckill layout, and changeSkillProductDetail hides both of them in every
	 * branch.
	 */
	private TextView SetBuyNow, SetAddCar;
	/**
	 * The "RemindNotify" preferences map a product_id to its seckill start time, and the presence
	 * of the key means a sale reminder is set for that product.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private LinearLayout ayout_product_merchant;
	private TextView productmerchant;
	/**
	 * Key in the shared KeyValueStore map that onDestroy removes.
	 */
	private final String COLLECT = "collect";
	private ImageView textcollect, downUp, productIsHave;
	private RelativeLayout relActiveLayout;// 当前活动信息layout

	LinearLayout linProductCustom;
	private RelativeLayout activityLinLable;// 活动的lable
	private TextView activityLable;// 显示活动的lable
	private RelativeLayout btnHistroy;
	private LinearLayout giftLiner;
	/**
	 * Index of the checked size in the size dialog, with -1 meaning none is checked; sizeValue
	 * holds the chosen size's name, which goes first in the sku.
	 */
	int sizeItem = -1;
	String sizeValue;
	String product_name;
	/**
	 * Seckill id from the last seckill bean, appended to the buy-now sku when the screen was
	 * opened from page "109000".
	 */
	private String activeId = "";
	/**
	 * Tracks whether the promotion panel is open; false means it is hidden, and each tap on the
	 * label row flips it.
	 */
	private boolean gone = false;// 控制活动信息显示

	TextView productLeftTime;
	/**
	 * The constructor creates a Timer here, changeSkillProductDetail replaces it for each
	 * countdown, and onDestroy cancels it and clears the field.
	 */
	Timer timer = null;

	// 跳转标志
	private String fromPageId;
	protected boolean isGalleryTouch;
	private TextView productLeftNumber;
	private TextView textnext;
	/**
	 * A non-null, non-empty skill_id switches the head, body, footer and request to seckill mode.
	 */
	String skill_id, product_id;

	// 提醒
	TextView remindBtn;

	public CProductDetailActivity() {
		super();
		timer = new Timer();
	}

	/**
	 * Runs before the views are built. It sets the base-class layout flags, reads the launch
	 * extras, dismisses the notification that launched the screen, and opens the reminder
	 * preferences.
	 */
	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;

		// 获取activity传过来的productId
		Intent intent = getIntent();

		fromPageId = intent.getStringExtra("fromPageId");
		product_name = intent.getStringExtra("product_name");
		product_id = intent.getStringExtra("product_id");
		skill_id = intent.getStringExtra("skill_id");

		// -1 is the default when no "notifyid" extra is present, and in that case no notification
		// is cancelled.
		int notifyid = getIntent().getIntExtra("notifyid", -1);
		DebugLog.log("skill_id = " + skill_id + "，product_id = " + product_id + "，notifyid = " + notifyid);
		if (notifyid != -1) {
			NotificationManager notifyManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
			notifyManager.cancel(notifyid);
		}
		// Only seckill products get the menu bar.
		if (skill_id != null && !skill_id.equals("")) {
			mHasMenuBar = true;
		} else {
			mHasMenuBar = false;
		}
		sp = this.getSharedPreferences("RemindNotify", MODE_PRIVATE);
		editor = sp.edit();

		// registerReceiver is static and always true in this code, so every instance registers its
		// own PayOrdererResultReceiver for the payment-result action.
		if (registerReceiver) {
			IntentFilter filter = new IntentFilter(PAY_RESULT_BROADCAST);
			receiver = new PayOrdererResultReceiver();
			registerReceiver(receiver, filter);
		}
	}

	/**
	 * Sends exactly one GET per call. The command is the seckill-detail one when skill_id is
	 * non-empty, which also adds "skillid" to the parameters; otherwise it is the product-detail
	 * one. Color taps and onNewIntent reuse this method to reload.
	 */
	@Override
	public void requestNetData() {
		// 该事务一个请求一个返回
		mRequestTask = new NetRequestTask(this);
		final Map<String, String> map = new HashMap<String, String>();
		int type=0;
		map.put("productid", product_id);
		if (skill_id != null && !"".equals(skill_id)) {
			map.put("skillid", skill_id);
			type = Command.COMMAND_ID_SECKILL_DETAIL;
		} else {
			type = Command.COMMAND_ID_PRODUCT_DETAIL;
		}
		DebugLog.log("productDetail map = " + map);
		mRequestTask.request(ApiClient.TYPE_GET, type, map);
	}

	/**
	 * Cancelling the timer stops countdown ticks from posting to the handler after the screen is
	 * gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		KeyValueStore.getInstance().getData().remove(COLLECT);
		DebugLog.log("onDestroy" + this);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private void helperSetNoEnable(TextView view) {
		if (view != null) {
			view.setEnabled(false);
		}
	}

	private void helperSetEnable(RelativeLayout view) {
		if (view != null) {
			view.setEnabled(true);
		}
	}

	/**
	 * Builds the title bar. Its right-hand button reads "立即秒杀" in seckill mode and "立即购买"
	 * otherwise, and its clicks go through onClick, which routes textNext to buyNow.
	 */
	@Override
	protected View createHead() {
		RelativeLayout view = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.activity_head, null);
		TextView title = (TextView) view.findViewById(R.id.textBack);
		TextView btnTitle = (TextView) view.findViewById(R.id.title);
		textnext = (TextView) view.findViewById(R.id.textNext);
		title.setVisibility(View.VISIBLE);
		btnTitle.setVisibility(View.VISIBLE);
		textnext.setVisibility(View.VISIBLE);
		btnTitle.setText("商品详情");
		if (skill_id != null && !skill_id.equals("")) {
			textnext.setText("立即秒杀");
		} else {
			textnext.setText("立即购买");
		}
		title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				finish();
			}
		});
		textnext.setOnClickListener(this);
		return view;
	}

	/**
	 * Inflates the scroll body and inserts either the seckill or the ordinary description layout
	 * as child index 1. Each branch binds only the views its layout contains, so fields such as
	 * productPrice3Key and activityInfo are left null in seckill mode, and productLeftNumber and
	 * productLeftTime in ordinary mode. Later code touches each of them only in the matching mode.
	 */
	@Override
	protected View createScrollBody() {
		LinearLayout view = (LinearLayout) getLayoutInflater().inflate(
				R.layout.product_detail_body, null);
		myGallery = (FocusGallery) view.findViewById(R.id.gallery_product);
		linerRecomment = (LinearLayout) view.findViewById(R.id.linerrecommend);
		galleryrecommend = (GuideGallery) view.findViewById(R.id.galleryrecommend);

		recommendLeft = (ImageView) view.findViewById(R.id.recommendLeft);
		recommendRight = (ImageView) view.findViewById(R.id.recommendRight);
		repricekey1 = (TextView) view.findViewById(R.id.recommendprice1key);
		reprice1 = (TextView) view.findViewById(R.id.recommendprice1);
		repricekey2 = (TextView) view.findViewById(R.id.recommendprice2key);
		reprice2 = (TextView) view.findViewById(R.id.recommendprice2);

		linProductCustom = (LinearLayout) view
				.findViewById(R.id.lin_product_custom);
		linProductColor = (LinearLayout) view
				.findViewById(R.id.lin_product_color); // 取商品详情中的colorList
		productSize = (TextView) view.findViewById(R.id.text_product_size);
		// "请选择" acts as a sentinel: buyNow and inputShopcar refuse to continue while the size
		// label still shows it.
		productSize.setText("请选择");
		productNumber = (BanInputZeroTextVeiw) view
				.findViewById(R.id.edit_product_number);
		seeproductInfo = (RelativeLayout) view
				.findViewById(R.id.rel_see_product_info);

		RelativeLayout linReviews = (RelativeLayout) view
				.findViewById(R.id.lin_review);
		linReviewRatingBar = (RatingBar) view
				.findViewById(R.id.lin_review_ratingBar);
		store = (TextView) view.findViewById(R.id.store);
		linReviewText = (TextView) view.findViewById(R.id.lin_review_text);
		linReviews.setOnClickListener(this);

		// Reviews are offered only for ordinary products.
		if (skill_id != null && !skill_id.equals("")) {
			linReviews.setVisibility(View.GONE);
		} else {
			linReviews.setVisibility(View.VISIBLE);
		}

		btnHistroy = (RelativeLayout) view.findViewById(R.id.text_product_history);
		historyText = (TextView) view.findViewById(R.id.text_history);
		btnHistroy.setOnClickListener(this);
		historyText.setOnClickListener(this);

		seeproductInfo.setOnClickListener(this);
		productNumber.clearFocus();
		productNumber.setOnClickListener(this);
		remindBtn = (TextView) view.findViewById(R.id.text_remind);
		relActiveLayout = (RelativeLayout) view
				.findViewById(R.id.rel_active_layout);
		relActiveLayout.setVisibility(View.GONE);

		LinearLayout layoutsimpledesc;
		if (null != skill_id && !"".equals(skill_id)) {
			RelativeLayout layoutnomalsimpledesc = (RelativeLayout) getLayoutInflater()
					.inflate(R.layout.product_detail_simpledesc_seckill, null);
			seeproductInfo.setVisibility(View.GONE);
			btnHistroy.setVisibility(View.GONE);
			historyText.setVisibility(View.VISIBLE);
			// The description block goes in as child index 1 of the body, after the first child.
			view.addView(layoutnomalsimpledesc, 1);

			layoutnomalsimpledesc.setOnClickListener(this);
			// These lookups search the whole body, so they only find the inserted layout's views
			// because they run after addView.
			layoutsimpledesc = (LinearLayout) view
					.findViewById(R.id.lin_product_simpledesc);
			layoutsimpledesc.setOnClickListener(this);

			// 秒杀加入购物车 和立即购买 肯定要是gone
			SetAddCar = (TextView) view.findViewById(R.id.text_buy_now);
			SetBuyNow = (TextView) view.findViewById(R.id.text_input_shopcar);

			productName = (TextView) view.findViewById(R.id.text_product_name);
			productId = (TextView) view.findViewById(R.id.text_product_id);
			productmerchant = (TextView) view
					.findViewById(R.id.text_product_merchant);
			productPrice1 = (TextView) view
					.findViewById(R.id.text_product_price1);
			productPrice2 = (TextView) view
					.findViewById(R.id.text_product_price2);

			// 秒杀剩余数量和剩余时间
			productLeftNumber = (TextView) view
					.findViewById(R.id.text_product_left_number);
			productLeftTime = (TextView) view
					.findViewById(R.id.text_product_left_time);
			productIsHave = (ImageView) view.findViewById(R.id.text_product_ishave);

			SetAddCar.setVisibility(View.GONE);
			SetBuyNow.setVisibility(View.GONE);
			remindBtn.setVisibility(View.GONE);
			relActiveLayout.setVisibility(View.GONE);
			SetAddCar.setOnClickListener(this);
			SetBuyNow.setOnClickListener(this);
			remindBtn.setOnClickListener(this);
		} else {
			RelativeLayout layoutnomalsimpledesc = (RelativeLayout) getLayoutInflater()
					.inflate(R.layout.product_detail_simpledesc_nomal, null);
			view.addView(layoutnomalsimpledesc, 1);
			btnHistroy.setVisibility(View.VISIBLE);
			historyText.setVisibility(View.GONE);

			layoutsimpledesc = (LinearLayout) view.findViewById(R.id.lin_product);
			layoutsimpledesc.setOnClickListener(this);
			productName = (TextView) view.findViewById(R.id.text_product_name);
			productId = (TextView) view.findViewById(R.id.text_product_id);
			ayout_product_merchant = (LinearLayout) view
					.findViewById(R.id.layout_product_merchant);
			ayout_product_merchant.setVisibility(View.VISIBLE);
			productmerchant = (TextView) view
					.findViewById(R.id.text_product_merchant);

			productPrice1 = (TextView) view
					.findViewById(R.id.text_product_price1);
			productPrice2 = (TextView) view
					.findViewById(R.id.text_product_price2);
			productPrice3Key = (TextView) view
					.findViewById(R.id.text_product_price3_key);
			productPrice3Value = (TextView) view
					.findViewById(R.id.text_product_price3_value);
			activityLinLable = (RelativeLayout) view
					.findViewById(R.id.lin_product_lable);
			downUp = (ImageView) view.findViewById(R.id.text_product_active_down);
			activityLable = (TextView) view
					.findViewById(R.id.text_product_active_lable);
			activityInfo = (TextView) view
					.findViewById(R.id.text_product_multidisc);
			productIsHave = (ImageView) view
					.findViewById(R.id.text_product_ishave);
			activityLinLable.setOnClickListener(this);
			remindBtn.setVisibility(View.GONE);
		}

		giftLiner = (LinearLayout) view.findViewById(R.id.lin_gift);

		imageZentavio = (ImageView) view.findViewById(R.id.img_product_zentavio);
		DebugLog.log(imageZentavio+"");
		return view;
	}

	/**
	 * 0 means the product can be bought. Both fill methods write this value, and buyNow and
	 * inputShopcar read it to show the matching toast instead of proceeding.
	 */
	private int isSellupTpye = 0;// 1:售罄 2:活动已结束 3:活动未开始
	private TextView historyText;

	/**
	 * Seckill start time from the bean, stored with the reminder and sent in the alarm intent.
	 */
	private String startTime = "";
	/**
	 * Created together with the activity, so it runs on the main thread and is the only place the
	 * countdown timer's results reach the views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// The "-1" sentinel means the countdown has finished: the label changes, the purchase
			// area is hidden, and the reminder button stops responding.
			if ("-1".equals(msg.obj)) {
				productLeftTime.setText("活动已结束");
				linProductCustom.setVisibility(View.GONE);
				remindBtn.setOnClickListener(null);
			} else {
				productLeftTime.setText("剩余时间："+msg.obj);
			}
		}
	};

	/**
	 * 填充contentView
	 *
	 */
	@Override
	public void inflateContentViews(Object data) {
		super.inflateContentViews(data);
		
		// The child count is read before the fill methods append a fresh color view. Everything
		// from index 1 to count-1 is then removed, so only the first child and the new view
		// remain. For example, on a reload count is 2, a new grid is appended at index 2, and
		// removeViews(1, 1) drops the old grid.
		int count = linProductColor.getChildCount();

		if (data != null) {
			if (data instanceof SeckillProductDetailBean) {
				spdbBean = (SeckillProductDetailBean) data;
				// The favorite flag from the server decides whether the next collect tap adds or
				// deletes.
				isCanAddFavourite = spdbBean.isfavorite;
				changePublicProductDetail(spdbBean);
				changeSkillProductDetail(spdbBean);

				if ((count > 1)) {
					linProductColor.removeViews(1, count - 1);
				}

				if (spdbBean.isfavorite) {
					textcollect
							.setBackgroundResource(R.drawable.toolbar_collect_yes);
				} else {
					textcollect
							.setBackgroundResource(R.drawable.toolbar_collect_no);
				}

			} else if (data instanceof ProductDetailBean) {
				pdbBean = (ProductDetailBean) data;
				isCanAddFavourite = pdbBean.isfavorite;
				changePublicProductDetail(pdbBean);

				// The score is halved for the rating bar, so a score of 8.0 shows 4 stars, and the
				// raw score is printed next to it.
				float products = pdbBean.score;
				linReviewRatingBar.setRating(products / 2);
				store.setText(pdbBean.score + "分");
				linReviewText.setText("查看商品评价（" + pdbBean.commentcount + "）");

				if (pdbBean.isfavorite) {
					textcollect
							.setBackgroundResource(R.drawable.toolbar_collect_yes);
				} else {
					textcollect
							.setBackgroundResource(R.drawable.toolbar_collect_no);
				}

				// Records this product in browsing history, using the first banner's pic1 as the
				// thumbnail when a banner exists.
				final HistoryBean bean = new HistoryBean();
				bean.id = pdbBean.productId;
				bean.name = pdbBean.name;
				bean.saledPrice = pdbBean.price1Value;
				bean.marketPrice = pdbBean.price3Value;
				bean.number = pdbBean.number;


				if (pdbBean.bannerList != null) {
					if (pdbBean.bannerList.size() > 0) {
						bean.url = pdbBean.bannerList.get(0).pic1;
					}
				}

				// The history write runs on a new background thread so the repository call stays
				// off the main thread.
				new Thread() {

					@Override
					public void run() {
						HistoryRepository.getInstance(CProductDetailActivity.this).add(bean);
					}

				}.start();
				if ((count > 1)) {
					linProductColor.removeViews(1, count - 1);
				}
			} else if (data instanceof AddFavoriteBean) {
				showSimpleAlertDialog("添加收藏成功");
				textcollect.setBackgroundResource(R.drawable.toolbar_collect_yes);
			} else if (data instanceof DelFavoriteBean) {
				showSimpleAlertDialog("删除收藏成功");
				textcollect.setBackgroundResource(R.drawable.toolbar_collect_no);
			}
		}
	}

	/**
	 * 创建公共部分商品详情
	 *
	 * @param bean
	 *            公共部分商品详情bean
	 */
	private void changePublicProductDetail(ProductDetailBean bean) {
		// This method runs again on every reload, such as after a color tap or onNewIntent, so the
		// gift rows are cleared before new ones are added.
		giftLiner.removeAllViews();

		final List<DetailBannerBean> bannerList = bean.bannerList;

		DetailGalleryAdapter sca = new DetailGalleryAdapter(this, bannerList);

		myGallery.setAdapter(sca);
		myGallery.setSpacing(18);
		myGallery
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						StringBuffer buffer = new StringBuffer();
						for (DetailBannerBean banner : bannerList) {
							buffer.append(banner.getPic2()).append(",");
						}
						Intent intent = new Intent();
						intent.putExtra("pics", buffer.toString());
						intent.putExtra("position", position);
						intent.putExtra("product_id", product_id);
						intent.putExtra("product_name", product_name);
						if (skill_id == null || "".equals(skill_id)) {
							intent.putExtra("BigPicList", bean.bigPicBeanList);
						}
						intent.putExtra("color", color);
					}
				});
		// With more than one banner the gallery starts on its second image.
		if (bannerList != null) {
			if (bannerList.size() > 1) {
				myGallery.setSelection(1);
			}
		}

		// Replaces the name that came with the intent by the name from the loaded bean.
		product_name = bean.name;
		productName.setText(bean.name);
		productId.setText("商品编号：" + bean.productId);
		if (bean.merchant != null) {
			productmerchant.setText(bean.merchant);
		}

		productMultidisc = bean.product_multidisc;

		// Prices, promotion text and recommendations use views that exist only in the ordinary
		// layout, so this block runs only when skill_id is empty.
		if (skill_id == null || "".equals(skill_id)) {
			productPrice1.setText(getStrikethrough(bean.price1Name + "￥"
					+ bean.price1Value));
			productPrice2.setText(bean.price2Name + "￥" + bean.price2Value);
			productPrice3Key.setText(bean.price3Name);
			productPrice3Value.setText("￥" + bean.price3Value);

			StringBuffer buffer = new StringBuffer();
			// Each non-null entry is an array of text lines, and its lines are joined with line
			// breaks into the promotion text.
			for (int i=0; i < bean.activityInfoList.size(); i++) {
				if (bean.activityInfoList.get(i)!= null && !bean.activityInfoList.get(i).equals("")) {
					int len=(bean.activityInfoList.get(i)).length;
					for (int j = 0; j < len; j++) {
						if (j < len - 1) {
							buffer.append(bean.activityInfoList.get(i)[j] +"\n");
						} else {
							buffer.append(bean.activityInfoList.get(i)[j]);
						}
					}
				}
			}
			activityInfo.setText(buffer);

			// The label row appears only for a non-empty label; otherwise both the row and its
			// expandable panel are hidden.
			if (bean.activityLable != null && !"".equals(bean.activityLable)) {
				activityLinLable.setVisibility(View.VISIBLE);
				activityLable.setText(bean.activityLable);
			} else {
				activityLinLable.setVisibility(View.GONE);
				relActiveLayout.setVisibility(View.GONE);
			}

			sslist = bean.sameStyleRecommend;
			// An empty recommendation list hides the whole recommendation strip.
			if (sslist.size() == 0) {
				linerRecomment.setVisibility(View.GONE);
			} else {
				linerRecomment.setVisibility(View.VISIBLE);

				// Thumbnails are 80 dp square converted to pixels, so a density of 2.0 gives 160
				// by 160 px; the item spacing of 19 dp scales the same way.
				adapter = new RecommendProductAdapter(this,
						(int) (80 * mDisplayMetrics.density), (int) (80 * mDisplayMetrics.density),
						sslist);
				galleryrecommend.setAdapter(adapter);
				if (adapter.getCount() >= 1) {
					galleryrecommend.setSelection(1);
				} else {
					galleryrecommend.setSelection(0);
				}

				galleryrecommend.setSpacing((int) (19 * mDisplayMetrics.density));
				galleryrecommend.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
											   int position, long id) {
						// 之存与一张图片的时候会执行这段代码而getCount会等于1
						if (sslist.size() == 1) {
							adapter.setSelectedPosition(position);
							repricekey1.setText(sslist.get(0).price1Name);
							repricekey2.setText(sslist.get(0).price2Name);
							reprice1.setText("￥" + sslist.get(0).price1Value);
							reprice2.setText("￥" + sslist.get(0).price2Value);
						} else {
							adapter.setSelectedPosition(position);
							repricekey1.setText(sslist.get(position).price1Name);
							repricekey2.setText(sslist.get(position).price2Name);
							reprice1.setText("￥" + sslist.get(position).price1Value);
							reprice2.setText("￥" + sslist.get(position).price2Value);
						}
						// With 5 items, selecting position 1 hides the left arrow, position 2
						// shows both arrows, and positions 3 and 4 hide the right arrow.
						if (position == 0 || position == 1) {
							recommendLeft.setVisibility(View.GONE);
						} else {
							recommendLeft.setVisibility(View.VISIBLE);
						}
						if (position == sslist.size() - 1 || position == sslist.size() - 2) {
							recommendRight.setVisibility(View.GONE);
						} else {
							recommendRight.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

				// Opens CNewProductDetail for the tapped recommendation, passing the whole list
				// and the position, and records a tracking event.
				galleryrecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						String id2 = sslist.get(position).id;
						Intent intent = new Intent();
						intent.setClass(CProductDetailActivity.this, CNewProductDetail.class);
						intent.putExtra("product_id", id2);
						intent.putExtra("productlist", sslist);
						intent.putExtra("position", position);
						startActivity(intent);
						
						String productname = sslist.get(position).name;
						myTracker.trackEvent("热销推荐", "点击事件", id2+"|"+productname, null);
					}
				});
			}
		}

		// Each gift gets a gift_item row. The last one is orange with its header hidden; the
		// others are grey, indented with tabs, and show the header. With 3 gifts, rows 0 and 1
		// show the header and row 2 does not.
		if (bean.havegift && bean.gifts.size() >= 1) {
			for (int i = 0; i < bean.gifts.size(); i++) {
				RelativeLayout gfits = (RelativeLayout) getLayoutInflater()
						.inflate(R.layout.gift_item, null);
				TextView tv = (TextView) gfits.findViewById(R.id.gift_text);
				TextView tvHead = (TextView) gfits.findViewById(R.id.gift_name);
				if (i == bean.gifts.size() - 1) {
					tv.setText(bean.gifts.get(i));
					tv.setTextColor(0xffff7700);
					tvHead.setVisibility(View.GONE);
				} else {
					tv.setText("\t\t\t" + bean.gifts.get(i));
					tvHead.setVisibility(View.VISIBLE);
					tv.setTextColor(0xff333333);
				}
				giftLiner.addView(gfits);
			}
		}
		// A single size is selected automatically, so the label shows its value, sizeValue takes
		// its name, and buyNow skips the "请选择" check. With several sizes the label and selection
		// are reset. With no sizes the label reads "暂无尺码" and both buy buttons become unclickable
		// with greyed backgrounds.
		if(bean.sizeList!=null&&bean.sizeList.size()>0){
			if(bean.sizeList.size()==1){
				productSize.setText(bean.sizeList.get(0).getValue());
				sizeValue=bean.sizeList.get(0).getName();
			}else{
				productSize.setText("请选择");
				sizeValue=null;
				sizeItem=-1;
			}
			// The dialog listener gets this bean's size list, so it always offers the sizes of the
			// product currently loaded.
			SizeChangeListenter changeListenter = new SizeChangeListenter(bean.sizeList);
			productSize.setClickable(true);
			productSize.setOnClickListener(changeListenter);
			textnext.setClickable(true);
			textnext.setBackgroundResource(R.drawable.pu_top_btn_selector);
			tvbuynow.setClickable(true);
			tvbuynow.setBackgroundResource(R.drawable.toolbar_buynow);
		}else{
			productSize.setText("暂无尺码");
			productSize.setClickable(false);
			textnext.setClickable(false);
			textnext.setBackgroundResource(R.drawable.product_btn_nothing);
			tvbuynow.setClickable(false);
			tvbuynow.setBackgroundResource(R.drawable.product_down_nothing);
		}
		if (bean.colorList != null && bean.colorList.size() > 0) {
			addColorListContent(bean.colorList);
		}
		
		// Stock that is empty, null or not a number stays 0, so a stock string of "abc" is treated
		// as sold out and sets isSellupTpye to 1.
		int number=0;
		if (null != bean.number && !bean.number.trim().equals("")) {
			try {
				number = Integer.valueOf(bean.number);
			} catch (NumberFormatException e) {
				DebugLog.log("CProductDetail number is no Integer" + e);
			}
		}
		if(number<=0){
			productIsHave.setVisibility(View.VISIBLE);
			isSellupTpye = 1;
		}else{
			productIsHave.setVisibility(View.GONE);
			linProductCustom.setVisibility(View.VISIBLE);
			isSellupTpye = 0;
		}

		// The badge image URL is read from the shared KeyValueStore under the key "zentavio".
		inflateImage(KeyValueStore.getInstance().getData().get("zentavio"), imageZentavio,
				R.drawable.image_loading_promise, R.drawable.image_error_promise);
	}

	/**
	 * 创建秒杀商品详情
	 *
	 * @param bean
	 *            秒杀商品详情bean
	 */
	private void changeSkillProductDetail(final SeckillProductDetailBean bean) {
		// Opening from page "105000" forces the leftsecond < 0 branch, so no countdown starts.
		if("105000".equals(fromPageId)){
			bean.leftsecond = -1L;
		}
		// Seckill items never show the recommendation strip.
		linerRecomment.setVisibility(View.GONE);
		// Seckill items show a single color swatch instead of a color grid.
		addColorContent(bean.colorPic);
		startTime = bean.startTime;

		productPrice1.setText(getStrikethrough(bean.price1Name + "￥" + bean.price1Value));
		productPrice2.setText(bean.priceSkillName + "￥" + bean.priceSkillValue);
		productLeftNumber.setText("剩余数量：" + bean.number);

		int number=0;
		if (null != bean.number && !bean.number.trim().equals("")) {
			try {
				number = Integer.valueOf(bean.number);
			} catch (NumberFormatException e) {
				DebugLog.log("CProductDetail number is no Integer" + e);
			}
		}
		// The purchase area is shown first and hidden again only in the sold-out branch.
		linProductCustom.setVisibility(View.VISIBLE);
		if(number<=0){
			productLeftTime.setText("");
			productIsHave.setVisibility(View.VISIBLE);
			SetBuyNow.setVisibility(View.GONE);
			SetAddCar.setVisibility(View.GONE);
			remindBtn.setVisibility(View.VISIBLE);
			linProductCustom.setVisibility(View.GONE);
			isSellupTpye = 1;
		}else if (bean.leftsecond < 0) {
			productIsHave.setVisibility(View.GONE);
			// Only a launch from "109000" counts as not started (isSellupTpye 3). The reminder
			// button's text then mirrors whether the preferences already hold this product_id.
			if("109000".equals(fromPageId)){
				isSellupTpye = 3;
				productLeftTime.setText("开售时间为：" + bean.startTime);
				if (sp.contains(product_id)) {
					remindBtn.setText("取消提醒");
				} else {
					remindBtn.setText("开售提醒");
				}
				SetBuyNow.setVisibility(View.GONE);
				SetAddCar.setVisibility(View.GONE);
				remindBtn.setVisibility(View.VISIBLE);
			}else{
				productLeftTime.setText("活动时间："+bean.startTime+"~"+bean.endTime);
				SetBuyNow.setVisibility(View.GONE);
				SetAddCar.setVisibility(View.GONE);
				remindBtn.setVisibility(View.GONE);
			}
		} else if (bean.leftsecond == 0) {
			productLeftTime.setText("活动已结束");
			SetBuyNow.setVisibility(View.GONE);
			SetAddCar.setVisibility(View.GONE);
			remindBtn.setVisibility(View.GONE);
			isSellupTpye = 2;
		} else {
			SetBuyNow.setVisibility(View.GONE);
			SetAddCar.setVisibility(View.GONE);
			remindBtn.setVisibility(View.GONE);
			// Ticks every 1000 ms starting at once, on the Timer's own thread. Each tick
			// decrements leftsecond on the bean itself and hands the formatted text to handler, so
			// views are only touched on the main thread. Once leftsecond reaches 0, the "-1"
			// sentinel is posted and the task ends itself. Each load retires the previous Timer and
			// starts a new one, since java.util.Timer rejects any schedule call once cancelled.
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Starting from leftsecond 3, the ticks at 0 s, 1 s and 2 s post the times for
					// 2, 1 and 0, and the tick at 3 s posts "-1" and cancels the task.
					if (bean.leftsecond <= 0) {
						cancel();
						Message msg = handler.obtainMessage();
						msg.obj = "-1";
						handler.sendMessage(msg);
					} else {
						SeckillProductDetailBean sb = bean;
						sb.leftsecond = sb.leftsecond - 1;
						Message msg = handler.obtainMessage();
						msg.obj = setSurplusTime(bean.leftsecond);
						handler.sendMessage(msg);
					}
				}
			}, 0, 1000);
		}
		// Kept for the buy-now sku when the page was opened from "109000".
		activeId = bean.skillid;
	}

	/**
	 * Appends one swatch, with a red background and a 3 px left margin, to the color container;
	 * inflateContentViews then removes the older children.
	 */
	private void addColorContent(String colorUrl) {
		View linContent = getLayoutInflater()
				.inflate(R.layout.product_color_item, null);
	    LinearLayout linColor = (LinearLayout) linContent.findViewById(R.id.lin_product_color_bg);
		ImageView imgColor = (ImageView) linContent.findViewById(R.id.img_color);
		linColor.setBackgroundColor(0xffff0000);
		inflateImage(colorUrl, imgColor,
				R.drawable.image_loading_icon,
				R.drawable.image_error_icon);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = 3;
		linProductColor.addView(linContent, params);
	}

	/**
	 * Position of the current product in the color grid, set while rows are drawn and when a
	 * swatch is tapped.
	 */
	int color = 0;
	/**
	 * Builds a 5-column grid in which each entry's name is a product id and its value is an image
	 * URL. The entry matching product_id is drawn with a red background. Every other entry is
	 * grey, and tapping it switches product_id to that entry's name and reloads through
	 * requestNetData. The grid height is 51 dp per row, with rows = ((n - 1) / 5) + 1, so 7 colors
	 * give 2 rows, which is 102 dp or 204 px at density 2.
	 */
	private void addColorListContent(final ArrayList<NameValueBean> list) {
		GridView gv = new GridView(this);
		gv.setNumColumns(5);
		gv.setHorizontalSpacing(5);
		gv.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int position, View convertView,
								ViewGroup parent) {

				final NameValueBean bean = list.get(position % list.size());
				View view = getLayoutInflater()
						.inflate(R.layout.product_color_item, null);
				LinearLayout imgColorContent = null;
				ImageView imgColor = (ImageView) view
						.findViewById(R.id.img_color);
				LinearLayout linColor=(LinearLayout)view.findViewById(R.id.lin_product_color_bg);

				if (product_id.equals(bean.name)) {
					color = position;
					imgColorContent = linColor;
					imgColorContent.setBackgroundColor(0xffff0000);

				} else {
					linColor.setBackgroundColor(0xff888888);
					// The tag carries the target product id to the click handler, which reads it
					// back from the view.
					view.setTag(bean.name);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							NBSEventTrace.onClickEvent(v);
							// The check runs again at tap time because product_id may have changed
							// since this row was drawn.
							if (!product_id.equals(bean.name)) {
								product_id = (String) v.getTag();
								DebugLog.log("popProduct=" + product_id);
								color=position;
								
								requestNetData();
								myTracker.trackEvent("商品颜色选择", "点击事件", "", null);
							}
						}
					});
				}

				inflateImage(bean.value, imgColor,
						R.drawable.image_loading_icon,
						R.drawable.image_error_icon);

				return view;
			}
		});
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (51
						* (((list.size() - 1) / 5) + 1) * mDisplayMetrics.density));
		linProductColor.addView(gv, params);

	}

	/**
	 * Shown after an item is added to the cart. "继续购物" only records a tracking event, and "去购物车"
	 * opens AShopCarActivity.
	 */
	private void showAddShopcar() {
		new AlertDialog.Builder(this).setTitle(" 添加成功 ")
				.setPositiveButton("继续购物", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						myTracker.trackEvent("继续购物", "点击事件", "", null);
					}
				}).setNegativeButton("去购物车", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setClass(CProductDetailActivity.this, AShopCarActivity.class);
						startActivity(intent);
					}
				}).create().show();

	}

	/**
	 * Static, so the flag is shared by every instance of this screen.
	 */
	private static boolean registerReceiver = true;

	public static final String PAY_RESULT = "pay_result";

	public static final String PAY_RESULT_BROADCAST = "com.unionpay.uppay.payResult";

	/**
	 * True means the product is currently a favorite, so the next collect tap deletes it; false
	 * means the tap adds it.
	 */
	private boolean isCanAddFavourite = false;

	/**
	 * A single dispatcher handles the head, body and footer clicks by view id. headerMap is new on
	 * each click and is used only by the favorite request.
	 */
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		Intent intent;
		int id = v.getId();
		HashMap<String, String> headerMap = new HashMap<String, String>();
		switch (id) {
			case R.id.lin_review: {
				intent = new Intent(this, CCommentActivity.class);
				intent.putExtra("productid", product_id);
				DebugLog.log("CProductDetailActivity","点啊点。。。。。。");
				startActivity(intent);
				break;
			}
			// The head button, the footer text and layout, and the seckill body button all go to
			// the same buy-now checks.
			case R.id.textNext:
			case R.id.tv_buy_now:
			case R.id.rl_buy_now:
			case R.id.text_buy_now:{
				intent = new Intent();
				buyNow(intent);
				break;
			}
			case R.id.tv_input_shopcar:
			case R.id.text_input_shopcar: {
				intent = new Intent();
				inputShopcar(intent, headerMap);
			}
			break;
			// Opens the description screen for a result, so its footer taps come back through
			// onActivityResult.
			case R.id.rel_see_product_info: {
				intent = new Intent(this, CProductDetailMultipleDesc.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("product_multipledisc", productMultidisc);
				intent.putExtra("productId", product_id);
				intent.putExtra("isCanAddFavourite", isCanAddFavourite);
				startActivityForResult(intent, 0);
				break;
			}
			// A guest is sent to login with tag "1", and onStart adds the favorite afterwards.
			// Otherwise the tap adds or removes it, and the flag flips as the request is sent.
			case R.id.iv_collect: {
				if (!isCanAddFavourite && !UserEntityBean.getInstance().isValid()) {
					intent = getIntent();
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.putExtra("tag", "1");
					startActivity("110000", 0, intent);
					break;
				}
				mRequestTask = new NetRequestTask(this);
				headerMap.put("productid", product_id);
				mRequestTask.request(ApiClient.TYPE_GET, isCanAddFavourite ? Command.COMMAND_ID_DELFAVORITE : Command.COMMAND_ID_ADDFAVORITE, headerMap);
				isCanAddFavourite = !isCanAddFavourite;
				break;
			}
			case R.id.rl_toolbar_home: {
				intent = new Intent(this, AHomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				break;
			}
			// Without a saved reminder, this stores the start time under product_id, schedules the
			// reminder and flips the label. With one, it removes the key and cancels a
			// PendingIntent built from the same getWrapIntent and the same request code, which is
			// what lets AlarmManager match and drop the earlier alarm.
			case R.id.text_remind:{//提醒
				if(!sp.contains(product_id)){
					editor.putString(product_id, startTime);
					editor.commit();
					RemindSeckill(startTime, getWrapIntent());//开启
					((TextView) v).setText("取消提醒");
					String lable=product_id+"|"+productName.getText()+"|秒杀";
					myTracker.trackEvent("开售提醒", "点击事件", lable, null);
				}else{
					((TextView) v).setText("开售提醒");
					editor.remove(product_id);
					editor.commit();
					DebugLog.log("取消提醒"+getNotifyId(product_id));
					Intent intentcancel=getWrapIntent();
					PendingIntent cancelIntent = PendingIntent.getBroadcast(this, getNotifyId(product_id), intentcancel, PendingIntent.FLAG_UPDATE_CURRENT);
					AlarmManager alarm=(AlarmManager)getSystemService(ALARM_SERVICE);
					alarm.cancel(cancelIntent);
				}
			}
			break;
			case R.id.text_product_history: 
			case R.id.text_history: {
				Intent intenthis = new Intent(this, CHistoryActivity.class);
				intenthis.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intenthis);
				break;
			}
			// Same destination and extras as the rel_see_product_info case, reached by tapping the
			// seckill description block.
			case R.id.lin_product_simpledesc: {
				intent = new Intent(this, CProductDetailMultipleDesc.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("product_multipledisc", productMultidisc);
				intent.putExtra("productId", product_id);
				intent.putExtra("isCanAddFavourite", isCanAddFavourite);
				startActivityForResult(intent, 0);
				break;
			}
			// Toggles the promotion panel and swaps the arrow drawable; only the opening tap is
			// tracked.
			case R.id.lin_product_lable: {// 商品活动信息
				if (!gone) {
					downUp.setBackgroundResource(R.drawable.triangle_yellow_1);
					relActiveLayout.setVisibility(View.VISIBLE);
					myTracker.trackEvent("促销信息查看", "点击事件", "", null);
				} else {
					downUp.setBackgroundResource(R.drawable.triangle_yellow_2);
					relActiveLayout.setVisibility(View.GONE);// 不显示
				}
				gone = gone ? false : true;
				
			}
			break;
			// Signed-in users go to page "103000"; everyone else goes to page "110000".
			case R.id.product_detail_show_car : {
				intent = new Intent();
				if (UserEntityBean.getInstance().isValid()) {
					startActivity("103000", 
							0, intent);
				} else {
					startActivity("110000",
							0, intent);
				}
			}
			break;
			default:
				break;
		}
	}

	/**
	 * Builds the broadcast for AlarmReceiver. It carries the class to open, the notification id
	 * from product_id, the start time and the message text. Scheduling and cancelling both use it,
	 * so their intents match.
	 */
	private Intent getWrapIntent(){
		Intent intentall=new Intent();
		intentall.setClass(this,AlarmReceiver.class);
		intentall.setAction(AlarmReceiver.alarmAction);
		intentall.putExtra("class", "com.zentavio.activity.CSeckillActivity");
		intentall.putExtra("notifyId", getNotifyId(product_id));
		intentall.putExtra("startTime", startTime);
		intentall.putExtra("info", productName.getText() + "秒杀将要开始!");
		return intentall;
	}

	/**
	 * Parses the product id into the notification and request id, so "12345" gives 12345. A
	 * non-numeric id logs the exception and gives 0.
	 */
	private int getNotifyId(String product_id){
		int pt = 0;
		try {
			pt = Integer.valueOf(product_id);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return pt;
	}

	/**
	 * Back finishes the screen directly; every other key goes to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				this.finish();
				b = true;
				break;
			default:
				b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	private void helperChangeTextViewColor(TextView view) {
		if (view != null) {
			view.setTextColor(this.getResources().getColor(R.color.color_666666));
		}
	}

	/**
	 * Completes a favorite that was deferred for login. When the user is signed in and the
	 * intent's "tag" is "1", the tag is first rewritten to "2" so later onStart calls skip it, and
	 * then the add-favorite request is sent. The page view is tracked on every start.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if(UserEntityBean.getInstance().isValid()){
			if((getIntent().getStringExtra("tag"))!=null&&Integer.parseInt(getIntent().getStringExtra("tag"))==1){
				getIntent().putExtra("tag", "2");
				// 该事务一个请求一个返回
				mRequestTask = new NetRequestTask(this);

				Map<String, String> addfloderMap = new HashMap<String, String>();
				addfloderMap.put("productid", product_id);
				mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_ADDFAVORITE, addfloderMap);

				String lable="1021|"+tmpNumber+"|"+productName.getText().toString()+"|"+productId.getText().toString();
				myTracker.trackEvent("放入收藏夹", "点击事件", lable, null);
			}
		}
		myTracker.trackPageView("商品详情");
	}
	
	
	/**
	 * Returning to the screen puts both galleries back on their second item.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		galleryrecommend.setSelection(1);
		myGallery.setSelection(1);
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Loads the product named by the new extras. The views built in createScrollBody for the
	 * earlier mode stay as they are.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		DebugLog.log("onNewIntent"+ intent);

		fromPageId = intent.getStringExtra("fromPageId");
		product_name = intent.getStringExtra("product_name");
		product_id = intent.getStringExtra("product_id");
		skill_id = intent.getStringExtra("skill_id");

		requestNetData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The description screen hands back its footer's buy-now or add-to-cart tap as the result.
		if (resultCode == R.id.tv_buy_now) {
			buyNow(new Intent());
		} else if (resultCode == R.id.tv_input_shopcar) {
			inputShopcar(new Intent(), new HashMap<String, String>());
		}
	}

	/**
	 * Builds the 45 dp footer. It binds tvbuynow and textcollect, which the fill methods and
	 * inflateContentViews later restyle, and labels the buy button for the current mode.
	 */
	@Override
	protected void checkFoot() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (45 * mDisplayMetrics.density));
		LinearLayout view = (LinearLayout) getLayoutInflater().inflate(
				R.layout.prodectfoot, null);
		
		tvbuynow = (TextView) view.findViewById(R.id.tv_buy_now);
		addCar = (TextView) view.findViewById(R.id.tv_input_shopcar);
		buyNow = (RelativeLayout) view.findViewById(R.id.rl_buy_now);
		homemenu = (RelativeLayout) view.findViewById(R.id.rl_toolbar_home);
		textcollect = (ImageView) view.findViewById(R.id.iv_collect);
		
		if (skill_id != null && !"".equals(skill_id)) {
			tvbuynow.setText("立即秒杀");

		} else {
			tvbuynow.setText("立即购买");
		}
		tvbuynow.setOnClickListener(this);
		buyNow.setOnClickListener(this);
		addCar.setOnClickListener(this);	
		homemenu.setOnClickListener(this);
		textcollect.setOnClickListener(this);
		mFootLayout.addView(view, params);
	}

	/**
	 * Last size label and quantity read by buyNow or inputShopcar; onStart also puts tmpNumber
	 * into its tracking label.
	 */
	private String tmpSize, tmpNumber;

	/**
	 * 立即购买
	 */
	private void buyNow(Intent intent) {
		if (isSellupTpye==2) {
			Toast.makeText(this, "活动已结束", Toast.LENGTH_SHORT).show();
		} else if (isSellupTpye==1) {
			Toast.makeText(this, "商品已售罄", Toast.LENGTH_SHORT).show();
		}else if(isSellupTpye==3){
			Toast.makeText(this, "活动未开始", Toast.LENGTH_SHORT).show();
		} else {
			tmpSize = productSize.getText().toString();
			if (tmpSize.equals("请选择")) {
				showSimpleAlertDialog("请选择相应的尺码");
				return;
			} else if (tmpSize.equals("暂无尺码")) {
				showSimpleAlertDialog("该商品暂无尺码");
				return;
			}
			tmpNumber = productNumber.getText().toString().trim();
			if("".equals(tmpNumber)){
				showSimpleAlertDialog("请输入相应的数量");
				productNumber.setText("1");
				productNumber.setSelection(productNumber.getText().length());
				return;
			}else if(Integer.valueOf(tmpNumber)>3){
				showSimpleAlertDialog("每日同款限购3件");
				productNumber.setText("3");
				productNumber.setSelection(productNumber.getText().length());
				return;
			}
			StringBuffer map = new StringBuffer();
			map.append(sizeValue).append(":");
			map.append(tmpNumber).append(":");
			if("109000".equals(fromPageId)){
				intent.putExtra("type", 2);
				map.append(activeId);
				String lable=tmpNumber+"|"+productName.getText()+"|"+map.toString();
				DebugLog.log(""+lable);
				myTracker.trackEvent("秒杀", "点击事件", lable, null);
			}
			if (UserEntityBean.getInstance().isValid()) {
				intent.putExtra("type",1);
				map.append("null");
				intent.putExtra("sku", map.toString());
				startActivity("107000", 0, intent);
			} else {
				intent.putExtra("type",1);
				intent.putExtra("sku", map.toString());
				intent.putExtra("page_id", "107000");
				startActivity("110000", 0, intent);
			}
			String lable = "1021|"+tmpNumber+"|"+productName.getText()+"|"+sizeValue;
			myTracker.trackEvent("立即购买 (立即结算)", "点击事件", lable, null);
		}
	}

	/**
	 * 加入到购物车
	 */
	private void inputShopcar(Intent intent, Map<String, String> map) {
		if (isSellupTpye==2) {
			Toast.makeText(this, "活动已结束", Toast.LENGTH_SHORT).show();
		} else if (isSellupTpye==1) {
			Toast.makeText(this, "商品已售罄", Toast.LENGTH_SHORT).show();
		}else if(isSellupTpye==3){
			Toast.makeText(this, "活动未开始", Toast.LENGTH_SHORT).show();
		} else {
			tmpSize = productSize.getText().toString();
			if (tmpSize.equals("请选择")) {
				showSimpleAlertDialog("请选择相应的尺码");
				return;
			} else if (tmpSize.equals("暂无尺码")) {
				showSimpleAlertDialog("该商品暂无尺码");
				return;
			}
			tmpNumber = productNumber.getText().toString().trim();
			if("".equals(tmpNumber)){
				showSimpleAlertDialog("请输入相应的数量");
				productNumber.setText("1");
				return;
			}
			StringBuffer p = new StringBuffer();
			p.append(sizeValue).append(":");
			p.append(tmpNumber);// 输入数量
			p.append(":").append(skill_id);


			DebugLog.log("sku = " + p.toString());

			String lable = "1007|"+tmpNumber+"|"+productName.getText()+"|"+sizeValue;
			myTracker.trackEvent("加入购物车", "点击事件", lable, null);

			addShopCar(p.toString());
			changeCarNum();
			showAddShopcar();
			map.put("sku", p.toString());
			DebugLog.log("productDetail >>shopCar map = " + map);
		}

	}
	/**
	 * Opens a single-choice dialog of the given list's values. Picking an entry stores its index
	 * in sizeItem, shows its value in the size label, stores its name in sizeValue and closes the
	 * dialog.
	 */
	class SizeChangeListenter implements View.OnClickListener{
		ArrayList<NameValueBean> colorArray;
		private String[] colors;
		public SizeChangeListenter(ArrayList<NameValueBean> colorArray) {
			super();
			this.colorArray = colorArray;
			int size=colorArray.size();
			colors=new String[size];
			for(int i=0;i<size;i++){
				colors[i]=colorArray.get(i).getValue();
			}
		}

		@Override
		public void onClick(View v) {
			NBSEventTrace.onClickEvent(v);
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					CProductDetailActivity.this);
			alertDialog.setTitle("尺码");
			// sizeItem preselects the last choice, and -1 leaves nothing checked.
			alertDialog.setSingleChoiceItems(colors, sizeItem,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							sizeItem = whichButton;
							productSize.setText(colorArray.get(whichButton)
									.getValue());
							sizeValue = colorArray.get(whichButton).getName();
							dialog.cancel();
						}
					}).setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
											int which) {
						}
					});
			AlertDialog ad = alertDialog.create();
			// The dialog's title bar is removed and its window is flagged fullscreen before it is
			// shown.
			if (ad != null) {
				//去掉标题栏
				ad.requestWindowFeature(Window.FEATURE_NO_TITLE);
				//设置对话框以全屏的方式展示,getWindow()方法是获取弹出框的窗口类
				Window w = ad.getWindow();
				w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			ad.show();

		}

	}
}
