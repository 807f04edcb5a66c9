/*
 * Turns each Module into one list row. getItemViewType parses the module's moduleStyle and finds
 * it in STYLES, and that same index picks the layout in LAYOUTS. getView inflates the layout once
 * per recycled row, attaches a holder for the styles that use one, then hands the views to the
 * matching HomePageX binder together with index, page and channelId. Three countdown timer maps
 * are kept per adapter and given to the style 20, 24 and 28 binders. Styles outside STYLES get an
 * empty View. setData and the two refresh methods swap the list, and only the refresh methods
 * redraw.
 */
package com.zentavio.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.UMShareListener;
import com.zentavio.R;
import com.zentavio.bean.Module;
import com.zentavio.fragment.HomePageX;
import com.zentavio.view.CirclePageIndicator;
import com.zentavio.view.DigitalCountDownTimer;
import com.zentavio.view.MyGridView;
import com.zentavio.view.MyHomeGallery;
import com.zentavio.view.MyListView;
import com.zentavio.view.SecKillCountDownTimer;
import com.zentavio.view.TimeSpanCountDownTimer;

import java.util.HashMap;
import java.util.List;

/**
 * List of page modules (home channels, cart and "my" page): one row per module, laid out by its
 * moduleStyle (home_item_&lt;style&gt;) and filled by the HomePageX method of that style. Clicks are
 * counted with the page's channel index, page code and channel id.
 */
public class ModuleAdapter extends BaseAdapter {

	/** Channel index, page code and channel id of the last style 22 row bound (read by Home_item_22Adapter). */
	public static int PARAM_1;
	/**
	 * Static, so every adapter instance shares them; binding a style 22 row on one page overwrites
	 * values another adapter wrote.
	 */
	public static String PARAM_2, PARAM_3;

	/**
	 * A style's index here is both its view type and its index into LAYOUTS, so the two arrays
	 * must keep the same length and order.
	 */
	private static final int[] STYLES = { 1, 2, 3, 4, 6, 7, 8, 9, 10, 11, 12, 15, 16, 17, 18, 20, 21, 22, 23, 24, 25, 26, 27, 28,
			101, 102, 103, 104, 108 };
	/**
	 * Parallel to STYLES: style 8 (index 6) uses home_item_5, and style 11 (index 9) reuses
	 * home_item_3, so those layouts must carry the ids their cases look up.
	 */
	private static final int[] LAYOUTS = { R.layout.home_item_1, R.layout.home_item_2, R.layout.home_item_3, R.layout.home_item_4,
			R.layout.home_item_6, R.layout.home_item_7, R.layout.home_item_5, R.layout.home_item_9, R.layout.home_item_10,
			R.layout.home_item_3, R.layout.home_item_12, R.layout.home_item_15, R.layout.home_item_16, R.layout.home_item_17,
			R.layout.home_item_18, R.layout.home_item_20, R.layout.home_item_21, R.layout.home_item_22, R.layout.home_item_23,
			R.layout.home_item_24, R.layout.home_item_25, R.layout.home_item_26, R.layout.home_item_27, R.layout.home_item_28,
			R.layout.home_item_101, R.layout.home_item_102, R.layout.home_item_103, R.layout.home_item_104, R.layout.home_item_108 };

	/**
	 * Created once in the constructor from the context; every row is bound through this one
	 * instance.
	 */
	public HomePageX homePageX;
	private final Context context;
	/**
	 * Not copied; setData and the refresh methods replace it wholesale.
	 */
	private List<Module> items;
	/**
	 * index, page and channelId stay fixed for the adapter's life and are passed unchanged to
	 * nearly every binder.
	 */
	private final int index;
	private final String page, channelId;
	private final UMShareListener shareListener;
	/**
	 * Keyed by Integer; the same map objects are passed to the style 20, 24 and 28 binders on
	 * every bind.
	 */
	private final HashMap<Integer, DigitalCountDownTimer> digitalTimers;
	private final HashMap<Integer, SecKillCountDownTimer> secKillTimers;
	private final HashMap<Integer, TimeSpanCountDownTimer> spanTimers;

	/**
	 * The timer maps arrive as Object and are cast to HashMap, so callers must pass HashMap
	 * instances or null. Null gets a fresh empty map owned by this adapter, while a passed map is
	 * shared with the caller.
	 */
	@SuppressWarnings("unchecked")
	public ModuleAdapter(Context context, List<Module> items, int index, String page, String titleName, UMShareListener shareListener,
			String channelId, Object digitalTimers, Object secKillTimers, Object spanTimers) {
		this.context = context;
		this.items = items;
		this.index = index;
		this.page = page;
		this.shareListener = shareListener;
		this.channelId = channelId;
		this.digitalTimers = digitalTimers == null ? new HashMap<Integer, DigitalCountDownTimer>() : (HashMap<Integer, DigitalCountDownTimer>) digitalTimers;
		this.secKillTimers = secKillTimers == null ? new HashMap<Integer, SecKillCountDownTimer>() : (HashMap<Integer, SecKillCountDownTimer>) secKillTimers;
		this.spanTimers = spanTimers == null ? new HashMap<Integer, TimeSpanCountDownTimer>() : (HashMap<Integer, TimeSpanCountDownTimer>) spanTimers;
		homePageX = new HomePageX(context);
	}

	/**
	 * Replaces the list without calling notifyDataSetChanged, so the caller must notify before the
	 * rows change.
	 */
	public void setData(List<Module> items) {
		this.items = items;
	}

	/** Takes the modules with their style 28 countdowns renewed and redraws. */
	public void refreshCountDownModules(List<Module> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/** Takes the modules with their style 24 seckill data renewed and redraws. */
	public void refreshSeckillModules(List<Module> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never asked for a row.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// One type per entry in STYLES, plus type STYLES.length (29) for modules this list can't
		// show. ListView only recycles a row into a row of the same type.
		return STYLES.length + 1;
	}

	@Override
	public int getItemViewType(int position) {
		int style;
		try {
			// trim lets " 24 " match; a null moduleStyle or a non-number such as "abc" throws, and
			// the catch returns the blank type.
			style = Integer.parseInt(items.get(position).getModuleStyle().trim());
		} catch (Exception e) {
			return STYLES.length;
		}
		// Linear search: style 24 sits at index 19, so its type is 19 and LAYOUTS[19] is
		// home_item_24; style 5 isn't listed and falls through to STYLES.length.
		for (int i = 0; i < STYLES.length; i++) {
			if (STYLES[i] == style) {
				return i;
			}
		}
		return STYLES.length;
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T f(View root, int id) {
		return (T) root.findViewById(id);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Computed again here, from the same list, so it agrees with the type ListView used to
		// choose convertView.
		int type = getItemViewType(position);
		if (type == STYLES.length) {
			// A style this list can't show takes no room.
			return convertView != null ? convertView : new View(context);
		}
		View v = convertView;
		// A recycled row already has this type's layout and holder, because ListView only hands
		// back views of the same type; so inflation and createHolder run once per row view.
		if (v == null) {
			v = LayoutInflater.from(context).inflate(LAYOUTS[type], parent, false);
			v.setTag(createHolder(STYLES[type], v));
		}
		Module m = items.get(position);
		// Null for styles createHolder doesn't cover; those cases look their views up with f on
		// every bind instead.
		Object holder = v.getTag();
		HomePageX x = homePageX;
		// Switches on the style itself, not the type index, so each case names the moduleStyle it
		// binds.
		switch (STYLES[type]) {
		case 1:
			x.home_item_1(f(v, R.id.ll_module), f(v, R.id.imageView1), f(v, R.id.imageView2), f(v, R.id.imageView3),
					f(v, R.id.title), f(v, R.id.layout_title), m, index, page, channelId);
			break;
		case 2:
			x.home_item_2(f(v, R.id.ll_module), f(v, R.id.imageView1), f(v, R.id.imageView2), f(v, R.id.imageView3),
					f(v, R.id.imageView4), f(v, R.id.title), f(v, R.id.layout_title), m, index, page, channelId);
			break;
		// Style 11 is bound exactly like style 3, matching its reuse of the home_item_3 layout.
		case 3:
		case 11:
			x.home_item_3((MyListView) f(v, R.id.listView), f(v, R.id.title), f(v, R.id.layout_title), m, index, page, channelId);
			break;
		case 4:
			x.home_item_4(f(v, R.id.ll_module), f(v, R.id.imageView1), f(v, R.id.imageView2), f(v, R.id.imageView3),
					f(v, R.id.title), f(v, R.id.layout_title), m, index, page, channelId);
			break;
		case 6:
			x.home_item_6(f(v, R.id.imageView1), f(v, R.id.imageView2), f(v, R.id.imageView3), f(v, R.id.title),
					f(v, R.id.layout_title), m, index, page, channelId);
			break;
		case 7:
			x.home_item_7(f(v, R.id.ll_module), f(v, R.id.imageView1), f(v, R.id.imageView2), f(v, R.id.imageView3),
					f(v, R.id.title), f(v, R.id.layout_title), m, index, page, channelId);
			break;
		case 8:
			x.home_item_8((MyListView) f(v, R.id.listView), f(v, R.id.title), f(v, R.id.layout_title), m, index, page, channelId);
			break;
		case 9:
			x.home_item_9(f(v, R.id.imageView1), f(v, R.id.imageView2), f(v, R.id.imageView3), f(v, R.id.title),
					f(v, R.id.layout_title), m, index, page, channelId);
			break;
		case 10:
			x.home_item_10(f(v, R.id.ll_module), f(v, R.id.imageView1), f(v, R.id.imageView2), f(v, R.id.imageView3),
					f(v, R.id.imageView4), f(v, R.id.title), f(v, R.id.layout_title), m, index, page, channelId);
			break;
		case 12:
			x.home_item_12((RecyclerView) f(v, R.id.recyclerView), f(v, R.id.title), f(v, R.id.layout_title), m, index, page, channelId);
			break;
		case 15:
			x.home_item_15((Item15Holder) holder, m, index, page, channelId);
			break;
		case 16:
			x.home_item_16((Item16Holder) holder, m, index, page, channelId);
			break;
		case 17:
			x.home_item_17(f(v, R.id.ll_module), (ViewPager) f(v, R.id.viewPager), f(v, R.id.title), f(v, R.id.layout_title), m,
					index, page, channelId);
			break;
		case 18:
			// Styles 18, 21, 23, 26 and 27 also receive the row position, and several get the
			// whole row view.
			x.home_item_18(v, position, (RecyclerView) f(v, R.id.recyclerView), f(v, R.id.title), f(v, R.id.layout_title), m, index,
					page, channelId);
			break;
		case 20:
			// Styles 20, 24 and 28 get the digital, seckill and span timer maps respectively, the
			// same objects on every bind.
			x.home_item_20(v, m, index, page, channelId, m.moduleImage, digitalTimers);
			break;
		case 21:
			x.home_item_21(v, position, (RecyclerView) f(v, R.id.recyclerView), f(v, R.id.layout_title), f(v, R.id.title),
					f(v, R.id.module_bg), m, index, page, channelId);
			break;
		case 22:
			// Written just before the binder runs, so they hold this adapter's values during the
			// call even if another adapter set them earlier.
			PARAM_1 = index;
			PARAM_2 = page;
			PARAM_3 = channelId;
			x.home_item_22(m, (ViewPager) f(v, R.id.vp_home_recommended), (ViewPager) f(v, R.id.vp_home_recommended1),
					(ViewPager) f(v, R.id.vp_home_recommended2), f(v, R.id.layout_change), f(v, R.id.tv_bigbenefits),
					f(v, R.id.tv_hot), f(v, R.id.tv_popularity), f(v, R.id.title));
			break;
		case 23:
			x.home_item_23(v, f(v, R.id.title_layout), position, (RecyclerView) f(v, R.id.recyclerView), m, index, page, channelId);
			break;
		case 24:
			x.home_item_24((Item24Holder) holder, position, m, index, page, channelId, secKillTimers);
			break;
		case 25:
			x.home_item_25((Item25Holder) holder, m, f(v, R.id.home_headImage), index, page, channelId);
			break;
		case 26:
			// Besides its own module, this binder receives the whole items list.
			x.home_item26((Item26Holder) holder, items, m, position);
			break;
		case 27:
			x.home_item_27(v, position, m, (RecyclerView) f(v, R.id.recyclerView), f(v, R.id.vProgress), f(v, R.id.layoutProgress),
					f(v, R.id.title), index, page, channelId);
			break;
		case 28:
			x.home_item_28((Item28Holder) holder, index, m, spanTimers);
			break;
		case 101:
			// Single means exactly one detail entry: with 1 the gallery hides and iv_single shows;
			// with null, 0 or 3 entries the gallery is used.
			boolean single = m.getModuleDetail() != null && m.getModuleDetail().size() == 1;
			f(v, R.id.gallery).setVisibility(single ? View.GONE : View.VISIBLE);
			f(v, R.id.iv_single).setVisibility(single ? View.VISIBLE : View.GONE);
			if (single) {
				x.home_item_101_x((ImageView) f(v, R.id.iv_single), f(v, R.id.ll_top_dian), m, index, page, channelId);
			} else {
				x.home_item_101((MyHomeGallery) f(v, R.id.gallery), f(v, R.id.ll_top_dian), m, index, page, channelId);
			}
			break;
		case 102:
			x.home_item_102(f(v, R.id.rl_module), f(v, R.id.iv_bg), (MyGridView) f(v, R.id.gridView), m, index, page, channelId);
			break;
		case 103:
			x.home_item_103((WebView) f(v, R.id.webView), f(v, R.id.title), f(v, R.id.layout_title), m, index, page, channelId, shareListener, channelId);
			break;
		case 104:
			x.home_item_104(f(v, R.id.iv_con), f(v, R.id.day_show), m, index, page, channelId);
			break;
		case 108:
			x.home_item_108(f(v, R.id.rl_gather), f(v, R.id.iv_top_gather), (CirclePageIndicator) f(v, R.id.indicator),
					f(v, R.id.ll_module), (ViewPager) f(v, R.id.viewPager), f(v, R.id.title), f(v, R.id.layout_title), m, index, page,
					channelId);
			break;
		}
		// Every style in STYLES has a case above; a style added to STYLES without one would return
		// its layout inflated but unbound.
		return v;
	}

	/** The holder the HomePageX method of a style takes, its views found by the ids named like its fields. */
	private Object createHolder(int style, View v) {
		// Only styles 15, 16, 24, 25, 26 and 28 get a holder; the rest return null and leave the
		// tag null.
		switch (style) {
		case 15:
		case 16:
			// Item15Holder extends Item16Holder, so the two-product fields are filled once for
			// both styles, and only style 15 adds the third item below.
			Item16Holder h = style == 15 ? new Item15Holder() : new Item16Holder();
			h.title = f(v, R.id.title);
			h.titleLayout = f(v, R.id.titleLayout);
			h.item1Layout = f(v, R.id.item1Layout);
			h.item1Image = f(v, R.id.item1Image);
			h.item1Name = f(v, R.id.item1Name);
			h.item1SalePrice = f(v, R.id.item1SalePrice);
			h.item1PublicPrice = f(v, R.id.item1PublicPrice);
			h.item2Layout = f(v, R.id.item2Layout);
			h.item2Image = f(v, R.id.item2Image);
			h.item2Name = f(v, R.id.item2Name);
			h.item2SalePrice = f(v, R.id.item2SalePrice);
			h.item2PublicPrice = f(v, R.id.item2PublicPrice);
			if (h instanceof Item15Holder) {
				Item15Holder h15 = (Item15Holder) h;
				h15.item3Layout = f(v, R.id.item3Layout);
				h15.item3Image = f(v, R.id.item3Image);
				h15.item3Name = f(v, R.id.item3Name);
				h15.item3SalePrice = f(v, R.id.item3SalePrice);
				h15.item3PublicPrice = f(v, R.id.item3PublicPrice);
			}
			return h;
		case 24:
			// Only item 1 and item 2 get hour, minute and second views; items 2 and 3 carry the
			// card fields.
			Item24Holder h24 = new Item24Holder();
			h24.item1Image = f(v, R.id.item1Image);
			h24.item1Countdown = f(v, R.id.item1Countdown);
			h24.item1Plain = f(v, R.id.item1Plain);
			h24.item1Hour = f(v, R.id.item1Hour);
			h24.item1Minute = f(v, R.id.item1Minute);
			h24.item1Second = f(v, R.id.item1Second);
			h24.item2Image = f(v, R.id.item2Image);
			h24.item2Countdown = f(v, R.id.item2Countdown);
			h24.item2Plain = f(v, R.id.item2Plain);
			h24.item2Hour = f(v, R.id.item2Hour);
			h24.item2Minute = f(v, R.id.item2Minute);
			h24.item2Second = f(v, R.id.item2Second);
			h24.item2ClickArea = f(v, R.id.item2ClickArea);
			h24.item2CardBg = f(v, R.id.item2CardBg);
			h24.item2CardLabel = f(v, R.id.item2CardLabel);
			h24.item2MasterCard = f(v, R.id.item2MasterCard);
			h24.item2ParValue = f(v, R.id.item2ParValue);
			h24.item2LowestPay = f(v, R.id.item2LowestPay);
			h24.item2Title = f(v, R.id.item2Title);
			h24.item2Subtitle = f(v, R.id.item2Subtitle);
			h24.item2TypeArgu = f(v, R.id.item2TypeArgu);
			h24.item3Image = f(v, R.id.item3Image);
			h24.item3Plain = f(v, R.id.item3Plain);
			h24.item3ClickArea = f(v, R.id.item3ClickArea);
			h24.item3CardBg = f(v, R.id.item3CardBg);
			h24.item3CardLabel = f(v, R.id.item3CardLabel);
			h24.item3MasterCard = f(v, R.id.item3MasterCard);
			h24.item3ParValue = f(v, R.id.item3ParValue);
			h24.item3LowestPay = f(v, R.id.item3LowestPay);
			h24.item3Title = f(v, R.id.item3Title);
			h24.item3Subtitle = f(v, R.id.item3Subtitle);
			h24.item3TypeArgu = f(v, R.id.item3TypeArgu);
			return h24;
		case 25:
			Item25Holder h25 = new Item25Holder();
			h25.container = f(v, R.id.container);
			return h25;
		case 26:
			Item26Holder h26 = new Item26Holder();
			h26.header = f(v, R.id.header);
			h26.moreButton = f(v, R.id.moreButton);
			h26.anchorView = f(v, R.id.anchorView);
			h26.recyclerView = f(v, R.id.recyclerView);
			return h26;
		case 28:
			Item28Holder h28 = new Item28Holder();
			h28.leftImageView = f(v, R.id.leftImageView);
			h28.leftTitle = f(v, R.id.leftTitle);
			h28.leftSubtitle = f(v, R.id.leftSubtitle);
			h28.leftHourView = f(v, R.id.leftHourView);
			h28.leftMinuteView = f(v, R.id.leftMinuteView);
			h28.leftSecondView = f(v, R.id.leftSecondView);
			h28.leftSkuLayout = f(v, R.id.leftSkuLayout);
			h28.leftItemImage1 = f(v, R.id.leftItemImage1);
			h28.leftPrice1 = f(v, R.id.leftPrice1);
			h28.leftOriginalPrice1 = f(v, R.id.leftOriginalPrice1);
			h28.leftHotText1 = f(v, R.id.leftHotText1);
			h28.leftProgress1 = f(v, R.id.leftProgress1);
			h28.leftItemImage2 = f(v, R.id.leftItemImage2);
			h28.leftPrice2 = f(v, R.id.leftPrice2);
			h28.leftOriginalPrice2 = f(v, R.id.leftOriginalPrice2);
			h28.leftHotText2 = f(v, R.id.leftHotText2);
			h28.leftProgress2 = f(v, R.id.leftProgress2);
			h28.rightImageView = f(v, R.id.rightImageView);
			h28.rightTitle = f(v, R.id.rightTitle);
			h28.rightSubtitle = f(v, R.id.rightSubtitle);
			h28.rightHourView = f(v, R.id.rightHourView);
			h28.rightMinuteView = f(v, R.id.rightMinuteView);
			h28.rightSecondView = f(v, R.id.rightSecondView);
			h28.rightSkuLayout = f(v, R.id.rightSkuLayout);
			h28.rightItemImage1 = f(v, R.id.rightItemImage1);
			h28.rightPrice1 = f(v, R.id.rightPrice1);
			h28.rightOriginalPrice1 = f(v, R.id.rightOriginalPrice1);
			h28.rightHotText1 = f(v, R.id.rightHotText1);
			h28.rightProgress1 = f(v, R.id.rightProgress1);
			h28.rightItemImage2 = f(v, R.id.rightItemImage2);
			h28.rightPrice2 = f(v, R.id.rightPrice2);
			h28.rightOriginalPrice2 = f(v, R.id.rightOriginalPrice2);
			h28.rightHotText2 = f(v, R.id.rightHotText2);
			h28.rightProgress2 = f(v, R.id.rightProgress2);
			return h28;
		default:
			return null;
		}
	}

	/** Two products in a row (style 16). */
	public static class Item16Holder {
		public TextView title, item1Name, item1SalePrice, item1PublicPrice, item2Name, item2SalePrice, item2PublicPrice;
		public View titleLayout, item1Layout, item2Layout;
		public ImageView item1Image, item2Image;
	}

	/** Three products in a row (style 15). */
	public static class Item15Holder extends Item16Holder {
		public TextView item3Name, item3SalePrice, item3PublicPrice;
		public View item3Layout;
		public ImageView item3Image;
	}

	/** Seckill picture with countdown and two coupon cards (style 24). */
	public static class Item24Holder {
		public ImageView item1Image, item2Image, item3Image;
		public View item1Countdown, item1Plain, item2Countdown, item2Plain, item3Plain;
		public TextView item1Hour, item1Minute, item1Second, item2Hour, item2Minute, item2Second;
		public View item2ClickArea, item2CardBg, item2MasterCard, item3ClickArea, item3CardBg, item3MasterCard;
		public TextView item2CardLabel, item2ParValue, item2LowestPay, item2Title, item2Subtitle, item2TypeArgu;
		public TextView item3CardLabel, item3ParValue, item3LowestPay, item3Title, item3Subtitle, item3TypeArgu;
	}

	/** Hot-spot picture (style 25): the hot areas go into container. */
	public static class Item25Holder {
		public ViewGroup container;
	}

	/** Floor tabs (style 26). */
	public static class Item26Holder {
		public View header, moreButton, anchorView;
		public RecyclerView recyclerView;

		/** The row of the module the floor tab typeArgu points to (its moduleId), 0 if none. */
		public int getPosition(List<Module> items, String typeArgu) {
			// The first match wins. A null typeArgu never matches, and 0 is returned both for a
			// match at row 0 and for no match at all.
			for (int i = 0; i < items.size(); i++) {
				if (typeArgu != null && typeArgu.equals(items.get(i).moduleId)) {
					return i;
				}
			}
			return 0;
		}
	}

	/** Two seckill halves with countdowns and two products each (style 28). */
	public static class Item28Holder {
		public ImageView leftImageView, leftItemImage1, leftItemImage2, rightImageView, rightItemImage1, rightItemImage2;
		public TextView leftTitle, leftSubtitle, leftHourView, leftMinuteView, leftSecondView, leftPrice1, leftOriginalPrice1,
				leftHotText1, leftPrice2, leftOriginalPrice2, leftHotText2;
		public TextView rightTitle, rightSubtitle, rightHourView, rightMinuteView, rightSecondView, rightPrice1, rightOriginalPrice1,
				rightHotText1, rightPrice2, rightOriginalPrice2, rightHotText2;
		public View leftSkuLayout, rightSkuLayout;
		public ProgressBar leftProgress1, leftProgress2, rightProgress1, rightProgress2;
	}
}
