/*
 * Hosts the app's bottom tab bar and swaps tab fragments inside the single container
 * R.id.fragmentRoot. onCreate and onNewIntent read the "key" extra to pick a tab. Each init method
 * first calls hideFrag, which reloads the fragment fields by tag and hides them, then adds or
 * shows one fragment and calls changeFocus to repaint the tab icons, either directly or through
 * the skin manager. The flag field, set by an EventBus event and cleared by every tab switch,
 * steers onBackPressed. Pending push and browser launch data held in MyApplication are consumed
 * once at creation, and a share request flows from getShareContent through inflateContentViews to
 * umShareListener.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import skin.SkinLoadListener;

import cn.feng.skin.manager.loader.SkinManager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zentavio.R;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.Event;
import com.zentavio.bean.ProductShareBean;
import com.zentavio.bean.UBuyListBean;
import com.zentavio.fragment.AHomeFragment;
import com.zentavio.fragment.AMessageboxFragment;
import com.zentavio.fragment.AMyZentaVioFragment;
import com.zentavio.fragment.AShareBuyFragment;
import com.zentavio.fragment.AcategoriesFragment;
import com.zentavio.fragment.AshopcarFragment;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.MyApplication;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ShareUtils;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.tools.HttpImageUtils;
import com.zentavio.tools.AppExitHelper;
import com.zentavio.tools.DeviceUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Main tab screen; it subscribes to EventBus from onCreate to onDestroy and receives ErrorInfo,
 * Event and String posts on the main thread.
 */
@SuppressLint("Recycle")
public class MainActivity extends BaseActivity {
    /**
     * Read by getShareContent to find the seckill id whose share content is requested; nothing in
     * this class assigns it.
     */
    public UBuyListBean ubuyListBean;
    /**
     * Share target chosen in getShareContent and kept until the request answers, when
     * inflateContentViews hands it to ShareUtils.shareProduct.
     */
    public int shareType;
    /**
     * Tab requested through the "key" intent extra.
     */
    private int key = 0;
    protected LinearLayout mFootLayout = null;

    private RelativeLayout mHomeMenu = null;
    private RelativeLayout mCategoriesMenu = null;
    private RelativeLayout mBrandMenu = null;
    private RelativeLayout mCartMenu = null;
    private RelativeLayout mMoreMenu = null;

    private ImageView ivHome = null;
    private ImageView ivBrand = null;
    private ImageView ivCategories = null;
    private ImageView ivShopCar = null;
    private ImageView ivMore = null;

    private TextView tvHome = null;
    private TextView tvBrand = null;
    private TextView tvCategories = null;
    private TextView tvShopCar = null;
    private TextView tvMore = null;

    /**
     * Static, so it is shared across instances of this activity and reassigned on each onCreate;
     * every tab method runs its transactions through it.
     */
    private static FragmentManager fMgr;
    /**
     * These fields are cached handles only; hideFrag overwrites them from findFragmentByTag before
     * each switch, so the tag lookup, not the field, is the source of truth.
     */
    AshopcarFragment carFragment;
    AcategoriesFragment categoryFragment;
    AHomeFragment homeFragment;
    AMyZentaVioFragment myZentaVioFragment;
    AMessageboxFragment aMessageboxFragment;
    AShareBuyFragment sharebuyFragment;
    public static String tabSelectColor;
    public static String tabUnselectColor;

    /**
     * 0 after any tab switch, 1 after an Event of type 1; onBackPressed reopens the cart when it
     * is 1 and goes home when it is 0.
     */
    private int flag = 0;

    @Override
    protected void initialize() {
        mHasMenuBar = false;
        mIsTop = true;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The push alias is built from channel and version name, e.g. channel "a" and version
        // "1.0" give the alias "a_1.0".
        super.onCreate(savedInstanceState);
        MiPushClient.setAlias(this, DeviceUtils.getAppChannel(this) + "_" + DeviceUtils.getAppVersionName(this), null);
        setContentView(R.layout.activity_main);
        // The manager must be set before any init method runs, because each one begins a
        // transaction on it.
        fMgr = getSupportFragmentManager();

        EventBus.getDefault().register(this);

        // Views must be bound before the tab switch below, because changeFocus and the click
        // listeners dereference them.
        findMenuButton();
        // Net effect: key is the extra's value, or 0 when the extra is missing.
        if (getIntent().getIntExtra("key", 0) != 0) {
            key = getIntent().getIntExtra("key", 0);
        } else {
            key = 0;
        }
        // Keys 0 and 100000 both open home; an unrecognised key adds no fragment and highlights no
        // tab.
        switch (key) {
            case 0:
                initHomeFragment();
                break;
            case 100000:
                initHomeFragment();
                break;
            case 101000:
                iniCategoryFragment();

                break;
            case 102000:
                initShareBuyFragment();

                break;
            case 103000:
                initCarFragment();

                break;
            case 104000:
                initMyZentaVioFragment();

                break;
            default:
                break;
        }
        // Push and browser data are handled after the first tab is in place, so any page they
        // start opens over it.
        dealBottomButtonsClickEvent();
        dealMiPushMessage();
        dealBrowseOpenAppWithData();
    }


    /**
     * Every tab click except the one that opens AMessageboxFragment also resets the recorded view
     * path; the cart click then records its own topic code.
     */
    private void dealBottomButtonsClickEvent() {
        mHomeMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {

                initHomeFragment();
                ViewPathUtils.clearViewPaths();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mCategoriesMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                iniCategoryFragment();
                ViewPathUtils.clearViewPaths();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mBrandMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {


                initShareBuyFragment();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mCartMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                initCarFragment();
                ViewPathUtils.clearViewPaths();
                ViewPathUtils.saveTopicInfo("D_GWC_YG", "", "");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mMoreMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                initMyZentaVioFragment();
                ViewPathUtils.clearViewPaths();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


    }

    /**
     * Opens the page requested when the app was launched from a browser link.
     */
    private void dealBrowseOpenAppWithData() {
        // Only a non-empty type other than "1000" opens a page; when the type is "1000" the stored
        // values are left untouched.
        if (!TextUtils.isEmpty(MyApplication.type) && !"1000".equals(MyApplication.type)) {
            baseStartActivity(MyApplication.type, MyApplication.type_argu, 1, "");
            // Clearing the fields makes the launch data act once, so a later onCreate does not
            // reopen the same page.
            MyApplication.type = null;
            MyApplication.type_argu = null;
            MobclickAgent.onEvent(this, "2003");
        }
    }

    /**
     * Handles a pending MiPush message.
     */
    private void dealMiPushMessage() {
        if (MyApplication.miPushMessage != null) {
            ViewPathUtils.clearViewPaths();
            // The note code is "A_TS_" plus the push title, e.g. title "x" gives "A_TS_x"; it is
            // also kept in MyApplication for later view-path use.
            String noteCode = "A_TS_" + MyApplication.miPushMessage.title;
            MyApplication.miPush_ref_noteCode_for_viewPath = noteCode;

            if (!"1000".equals(MyApplication.miPushMessage.type)) {

                // For type "1007" the argument is appended, so title "x" with argument "y" yields
                // "A_TS_x_y", and that code is saved as both topic fields along with the argument.
                if (MyApplication.miPushMessage.type.equals("1007")) {
                    noteCode = noteCode + "_" + MyApplication.miPushMessage.type_argu;
                    ViewPathUtils.saveTopicInfo(noteCode, noteCode, MyApplication.miPushMessage.type_argu);
                } else {
                    ViewPathUtils.saveTopicInfo(noteCode, "", "");
                }

                baseStartActivity(MyApplication.miPushMessage.type, MyApplication.miPushMessage.type_argu, 1, noteCode);
            } else {
                // Type "1000" opens no page; it only records the note code and fires the
                // background request in dorefPushNote.
                dorefPushNote(noteCode);
            }
            // Cleared so the same push message is handled only once.
            MyApplication.miPushMessage = null;
        }
    }


    /**
     * Opens the categories tab; a non-empty noteCode reaches a new fragment through its arguments,
     * or an existing one through ViewPathUtils keyed by the fragment's toString.
     */
    private void iniCategoryFragment(String noteCode) {
        flag = 0;
        // hideFrag must run first: besides hiding the tabs it refreshes categoryFragment from its
        // tag, which the show call below uses when the fragment already exists.
        hideFrag();
        FragmentTransaction ft = fMgr.beginTransaction();
        if (fMgr.findFragmentByTag("categoryFragment") == null) {
            categoryFragment = new AcategoriesFragment();
            if (noteCode != null && !noteCode.equals("")) {
                Bundle bundle = new Bundle();
                bundle.putString("noteCode", noteCode);
                categoryFragment.setArguments(bundle);
            }
            ft.add(R.id.fragmentRoot, categoryFragment, "categoryFragment");
        } else {
            if (noteCode != null && !noteCode.equals("")) {
                ViewPathUtils.putViewPath(fMgr.findFragmentByTag("categoryFragment").toString(), noteCode);
            }
            ((AcategoriesFragment) fMgr.findFragmentByTag("categoryFragment")).checkIsNeedGetData();
        }
        ft.show(categoryFragment);
        ft.commitAllowingStateLoss();
        // 3 is the categories icon in changeFocus.
        changeFocus(3);
    }

    private void iniCategoryFragment() {
        iniCategoryFragment(null);
    }

    /**
     * Unlike the other tabs, the cart is never reused: hideFrag has already detached the old one,
     * and a new instance is added under the same tag on every visit.
     */
    private void initCarFragment() {
        flag = 0;
        hideFrag();
        FragmentTransaction ft = fMgr.beginTransaction();

        carFragment = new AshopcarFragment();
        ft.add(R.id.fragmentRoot, carFragment, "carFragment");
        ft.show(carFragment);
        ft.commitAllowingStateLoss();
        changeFocus(4);
    }

    /**
     * Any exception thrown while switching to home is caught and ignored, so callers such as
     * onResume and backGoHome continue normally.
     */
    private void initHomeFragment() {
        try {
            flag = 0;
            hideFrag();
            // Home also resets the recorded view path, so callers need not do it themselves.
            ViewPathUtils.clearViewPaths();
            FragmentTransaction ft = fMgr.beginTransaction();
            if (fMgr.findFragmentByTag("homeFragment") == null) {
                homeFragment = new AHomeFragment();
                ft.add(R.id.fragmentRoot, homeFragment, "homeFragment");
            }
            // homeFragment is either the new instance or the one hideFrag just fetched by tag.
            ft.show(homeFragment);
            ft.commitAllowingStateLoss();

            changeFocus(1);
        } catch (Exception e) {
        }
    }

    private void initMyZentaVioFragment() {
        flag = 0;
        hideFrag();
        FragmentTransaction ft = fMgr.beginTransaction();
        if (fMgr.findFragmentByTag("myZentaVioFragment") == null) {
            myZentaVioFragment = new AMyZentaVioFragment();
            ft.add(R.id.fragmentRoot, myZentaVioFragment, "myZentaVioFragment");
        }
        ft.show(myZentaVioFragment);
        ft.commitAllowingStateLoss();
        changeFocus(5);
    }

    /**
     * The shared-buy button and key 102000 both land here; the fragment shown is
     * AMessageboxFragment and the icon lit is the brand one (id 2).
     */
    private void initShareBuyFragment() {
        initShareBuyFragment(null);
    }

    private void initShareBuyFragment(String noteCode) {
        flag = 0;
        hideFrag();
        FragmentTransaction ft = fMgr.beginTransaction();
        // Same reuse pattern as iniCategoryFragment, except that an existing fragment is not told
        // to reload.
        if (fMgr.findFragmentByTag("aMessageboxFragment") == null) {
            aMessageboxFragment = new AMessageboxFragment();
            if (noteCode != null && !noteCode.equals("")) {
                Bundle bundle = new Bundle();
                bundle.putString("noteCode", noteCode);
                aMessageboxFragment.setArguments(bundle);
            }
            ft.add(R.id.fragmentRoot, aMessageboxFragment, "aMessageboxFragment");
        } else {
            if (noteCode != null && !noteCode.equals("")) {
                ViewPathUtils.putViewPath(fMgr.findFragmentByTag("aMessageboxFragment").toString(), noteCode);
            }
        }
        ft.show(aMessageboxFragment);
        ft.commitAllowingStateLoss();
        changeFocus(2);
    }


    /**
     * Hides all tab fragments; the cart fragment is also detached.
     */
    private void hideFrag() {
        // This transaction is committed before the caller begins its own, so the hides are queued
        // ahead of the caller's add and show.
        FragmentTransaction ft = fMgr.beginTransaction();

        homeFragment = (AHomeFragment) fMgr.findFragmentByTag("homeFragment");
        categoryFragment = (AcategoriesFragment) fMgr.findFragmentByTag("categoryFragment");

        aMessageboxFragment = (AMessageboxFragment) fMgr.findFragmentByTag("aMessageboxFragment");
        carFragment = (AshopcarFragment) fMgr.findFragmentByTag("carFragment");
        myZentaVioFragment = (AMyZentaVioFragment) fMgr.findFragmentByTag("myZentaVioFragment");
        if (homeFragment != null)
            ft.hide(homeFragment);
        if (myZentaVioFragment != null)
            ft.hide(myZentaVioFragment);
        if (categoryFragment != null)
            ft.hide(categoryFragment);
        if (aMessageboxFragment != null)
            ft.hide(aMessageboxFragment);
        if (carFragment != null) {
            ft.hide(carFragment);
            // Detaching tears down the cart's view, and initCarFragment then adds a fresh
            // instance, so the cart rebuilds on each visit.
            ft.detach(carFragment);
        }
        ft.commit();
    }


    /**
     * Static state for the double-press exit; the handler clears isExit one second after the first
     * press.
     */
    private static boolean isExit = false;
    private static Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };


    /**
     * Resets all five icons to their normal image before changeFocus lights one; in skin mode it
     * re-registers the normal drawables and reloads the skin instead of setting images directly.
     */
    public void clearStatus() {

        if (MyApplication.isChangeSkin) {
            registBottomBarChangeSkin();

            executeChangeSkin();

        } else {
            ivHome.setImageResource(R.drawable.toolbar_home_normal);
            ivBrand.setImageResource(R.drawable.toolbar_brand_normal);
            ivCategories.setImageResource(R.drawable.toolbar_categories_normal);
            ivShopCar.setImageResource(R.drawable.toolbar_shopcar_normal);
            ivMore.setImageResource(R.drawable.toolbar_more_normal);

        }
    }


    /**
     * Highlights a tab: 1 home, 2 brand, 3 categories, 4 cart, 5 more.
     */
    private void changeFocus(int id) {
        // Clearing first guarantees that only the chosen icon ends up in its selected state.
        clearStatus();

        switch (id) {
            case 1:
                if (MyApplication.isChangeSkin) {
                    dynamicAddSkinEnableView(ivHome, "src", R.drawable.toolbar_home_selected);
                } else {
                    ivHome.setImageResource(R.drawable.toolbar_home_selected);
                }
                break;
            case 3:
                if (MyApplication.isChangeSkin) {
                    dynamicAddSkinEnableView(ivCategories, "src", R.drawable.toolbar_categories_selected);
                } else {
                    ivCategories.setImageResource(R.drawable.toolbar_categories_selected);
                }

                break;
            case 2:
                if (MyApplication.isChangeSkin) {
                    dynamicAddSkinEnableView(ivBrand, "src", R.drawable.toolbar_brand_selected);
                } else {
                    ivBrand.setImageResource(R.drawable.toolbar_brand_selected);
                }

                break;
            case 4:
                if (MyApplication.isChangeSkin) {
                    dynamicAddSkinEnableView(ivShopCar, "src", R.drawable.toolbar_shopcar_selected);
                } else {
                    ivShopCar.setImageResource(R.drawable.toolbar_shopcar_selected);
                }

                break;
            case 5:
                if (MyApplication.isChangeSkin) {
                    dynamicAddSkinEnableView(ivMore, "src", R.drawable.toolbar_more_selected);
                } else {
                    ivMore.setImageResource(R.drawable.toolbar_more_selected);
                }
                break;
            default:
                break;
        }
    }

    private void findMenuButton() {
        mFootLayout = (LinearLayout) findViewById(R.id.base);
        mHomeMenu = (RelativeLayout) findViewById(R.id.rl_toolbar_home);
        ivHome = (ImageView) findViewById(R.id.iv_toolbar_home);
        mCategoriesMenu = (RelativeLayout) findViewById(R.id.rl_toolbar_categories);
        ivCategories = (ImageView) findViewById(R.id.iv_toolbar_categories);
        mBrandMenu = (RelativeLayout) findViewById(R.id.rl_toolbar_brand);
        ivBrand = (ImageView) findViewById(R.id.iv_toolbar_brand);
        mCartMenu = (RelativeLayout) findViewById(R.id.rl_toolbar_shopCar);
        ivShopCar = (ImageView) findViewById(R.id.iv_toolbar_shopcar);
        mMoreMenu = (RelativeLayout) findViewById(R.id.rl_toolbar_more);
        ivMore = (ImageView) findViewById(R.id.iv_toolbar_more);

        // The normal drawables are registered with the skin system even when skinning is off, so a
        // later skin change can restyle the bar.
        registBottomBarChangeSkin();
    }

    @Override
    public void onBackPressed() {
        DebugLog.logLongErrorAlt("onBackPressed----\u8fd4\u56de\u952e");
        // Back on a visible home tab starts the double-press exit; elsewhere it returns home,
        // unless an Event of type 1 set flag to 1, in which case it reopens the cart.
        if (fMgr.findFragmentByTag("homeFragment") != null && fMgr.findFragmentByTag("homeFragment").isVisible()) {
            exit();
        } else if (flag == 0) {
            backGoHome();

        }else{
            initCarFragment();
        }


    }

    private void backGoHome() {
        // Other activities are finished before home is shown.
        AppExitHelper.finishAllActivities();
        ViewPathUtils.clearViewPaths();
        initHomeFragment();
    }

    /**
     * The note code is accepted but ignored; this behaves the same as the no-argument version.
     */
    private void backGoHome(String noteCode) {
        backGoHome();
    }

    /**
     * A second back press within one second finishes the activity.
     */
    private void exit() {
        // Trace: the first press at 0 ms sets isExit and shows a toast; a press at 600 ms finishes
        // the activity; a press at 1200 ms finds isExit reset and starts over.
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "\u518d\u6309\u4e00\u6b21\u9000\u51faExampleMall", Toast.LENGTH_SHORT)
                    .show();
            mHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            // Set before finishing so other code can see that the app is being left from here.
            MyApplication.isNeedLancherApp = true;
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen drops the view-path code left by a push message.
        MyApplication.miPush_ref_noteCode_for_viewPath = null;
    }

    @Override
    protected void onResume() {
        // The pause and resume notices go out on the same bus this activity listens to; the String
        // handler below ignores them.
        EventBus.getDefault().post("webviewResume");
        super.onResume();

        // isHome is inherited; when set, the home tab is rebuilt and the flag is cleared so it
        // happens once.
        if (isHome) {
            initHomeFragment();
            isHome = false;
        }
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().post("webviewPause");
        super.onPause();
    }

    /**
     * Errors posted on the bus go to the inherited error handler.
     */
    public void onEventMainThread(ErrorInfo errorInfo) {
        super.onDataRequestError(errorInfo);
    }


    @Override
    public void onDataRequestErrorForFragment(ErrorInfo errorInfo, final String fragmentName) {
        // No dialog is shown once the activity is inactive.
        if (!mIsActive) {
            return;
        }
        // Code 1 always returns home when its dialog is confirmed; codes 2, 5, 7 and all others
        // return home only if the home tab is not already visible. Code 7 shows the server's
        // errorMsg and the rest show fixed text.
        switch (errorInfo.errorCode) {
            case 2:

                new AlertDialog.Builder(this).setTitle("\u63d0\u793a").setMessage("\u6570\u636e\u89e3\u6790\u9519\u8bef\uff01").setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                    	if (fMgr.findFragmentByTag("homeFragment") != null && fMgr.findFragmentByTag("homeFragment").isVisible()) {
						}else {
							backGoHome(fragmentName);
						}
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();
                break;
            case 5:

                new AlertDialog.Builder(this).setTitle("\u63d0\u793a").setMessage("\u62b1\u6b49\uff0c\u51fa\u9519\u4e86\uff01").setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                    	if (fMgr.findFragmentByTag("homeFragment") != null && fMgr.findFragmentByTag("homeFragment").isVisible()) {
						}else {
							backGoHome(fragmentName);
						}
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();
                break;
            case 1:
                new AlertDialog.Builder(this).setTitle("\u63d0\u793a").setMessage("\u7f51\u7edc\u4e0d\u7a33\u5b9a\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc").setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        backGoHome(fragmentName);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();
                break;
            case 7:
                new AlertDialog.Builder(this).setTitle("\u63d0\u793a").setMessage(errorInfo.errorMsg).setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                    	if (fMgr.findFragmentByTag("homeFragment") != null && fMgr.findFragmentByTag("homeFragment").isVisible()) {
						}else {
							backGoHome(fragmentName);
						}
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();
                break;
            default:
                new AlertDialog.Builder(this).setTitle("\u63d0\u793a").setMessage("\u7f51\u7edc\u4e0d\u7a33\u5b9a\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\uff01").setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                    	if (fMgr.findFragmentByTag("homeFragment") != null && fMgr.findFragmentByTag("homeFragment").isVisible()) {
						}else {
							backGoHome(fragmentName);
						}
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // Event type 1 switches the bottom bar to the cart tab
    public void onEventMainThread(Event event) {
        // Only type 1 acts: all tabs are hidden and the cart icon is lit, but no fragment is shown
        // here; flag = 1 makes the next back press rebuild the cart.
        if (event.getType() == 1) {
            hideFrag();
            flag = 1;
            changeFocus(4);
        }
    }


    public void onEventMainThread(String str) {

        // Only this exact string triggers a skin reload; other String posts, such as the webview
        // notices, are ignored.
        if ("executeChangeSkin".equals(str)) {
            DebugLog.logLongInfo("hhh", "\u63a5\u5230\u6362\u80a4\u901a\u77e5\uff0c\u6267\u884c\u6362\u80a4\u4e86\u54e6!");
            executeChangeSkin();
        }
    }


    /**
     * Binds each bottom icon's src attribute to its normal drawable, so a skin load can replace
     * the images.
     */
    private void registBottomBarChangeSkin() {
        DebugLog.logLongInfo("hhh", "\u6ce8\u518c\u5e95\u90e8\u680f\u6362\u80a4\u4e86\u54e61");
        dynamicAddSkinEnableView(ivHome, "src", R.drawable.toolbar_home_normal);
        dynamicAddSkinEnableView(ivBrand, "src", R.drawable.toolbar_brand_normal);
        dynamicAddSkinEnableView(ivCategories, "src", R.drawable.toolbar_categories_normal);
        dynamicAddSkinEnableView(ivShopCar, "src", R.drawable.toolbar_shopcar_normal);
        dynamicAddSkinEnableView(ivMore, "src", R.drawable.toolbar_more_normal);
    }

    private void executeChangeSkin() {

        DebugLog.logLongInfo("hhh", "\u662f\u5426\u6362\u80a4--->" + MyApplication.isChangeSkin);
        DebugLog.logLongInfo("hhh", "\u6362\u80a4\u6587\u4ef6\u76ee\u5f55--->" + MyApplication.skindir);
        try {
            // Both a failure callback and a thrown exception switch skin mode off, so later
            // clearStatus and changeFocus calls fall back to plain drawables.
            SkinManager.getInstance().load(MyApplication.skindir,
                    new SkinLoadListener() {

                        @Override
                        public void onStart() {
                            DebugLog.logLongInfo("hhh", "startloadSkin");

                        }

                        @Override
                        public void onSuccess() {
                            DebugLog.logLongInfo("hhh", "loadSkinSuccess");

                        }

                        @Override
                        public void onFailed() {
                            DebugLog.logLongInfo("hhh", "loadSkinFail");
                            MyApplication.isChangeSkin = false;
                        }
                    });
        } catch (Exception e) {
            MyApplication.isChangeSkin = false;
            e.printStackTrace();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see the new extras.
        setIntent(intent);
        if (getIntent().getIntExtra("key", 0) != 0) {
            key = getIntent().getIntExtra("key", 0);
        } else {
            key = 0;
        }
        // Only the categories and share-buy tabs receive the noteCode; the other keys ignore it.
        String noteCode = intent.getStringExtra("noteCode");

        switch (key) {
            case 0:
                initHomeFragment();
                break;
            case 100000:

                initHomeFragment();
                break;
            case 101000:
                iniCategoryFragment(noteCode);
                break;
            case 102000:
                initShareBuyFragment(noteCode);
                break;
            case 103000:
                initCarFragment();
                break;
            case 104000:
                initMyZentaVioFragment();
                break;
            default:
                break;
        }

        // Runs after the tab switch, so the chosen tab is in place when the other screens are
        // closed.
        clearAllChildrenPage();
    }

    /**
     * Turns off view-path refresh, finishes other activities and drops any push view-path code.
     */
    public void clearAllChildrenPage() {
        ViewPathUtils.needRefresh = false;
        AppExitHelper.finishAllActivities();
        MyApplication.miPush_ref_noteCode_for_viewPath = null;
    }


    private UMShareListener umShareListener = new UMShareListener() {
        // Holds the text of the last toast; each callback overwrites it before showing it.
        String result = "";

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            result = getResources().getString(R.string.errcode_success);
            Toast.makeText(MainActivity.this,
                    result, Toast.LENGTH_SHORT).show();
            // Success is recorded per platform with its own analytics event; platforms not listed
            // get only the toast.
            if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                MobclickAgent.onEvent(MainActivity.this, "90014");
            } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                MobclickAgent.onEvent(MainActivity.this, "90011");
            } else if (platform.equals(SHARE_MEDIA.SINA)) {
                MobclickAgent.onEvent(MainActivity.this, "90017");
            } else if (platform.equals(SHARE_MEDIA.QQ)) {
                MobclickAgent.onEvent(MainActivity.this, "90020");
            } else if (platform.equals(SHARE_MEDIA.QZONE)) {
                MobclickAgent.onEvent(MainActivity.this, "90023");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            result = getResources().getString(R.string.errcode_deny);
            Toast.makeText(MainActivity.this,
                    result, Toast.LENGTH_SHORT).show();

            // Failures use a separate set of event ids, chosen by the same platform checks.
            if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                MobclickAgent.onEvent(MainActivity.this, "90015");
            } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                MobclickAgent.onEvent(MainActivity.this, "90012");
            } else if (platform.equals(SHARE_MEDIA.SINA)) {
                MobclickAgent.onEvent(MainActivity.this, "90018");
            } else if (platform.equals(SHARE_MEDIA.QQ)) {
                MobclickAgent.onEvent(MainActivity.this, "90021");
            } else if (platform.equals(SHARE_MEDIA.QZONE)) {
                MobclickAgent.onEvent(MainActivity.this, "90024");
            }
        }

        // A cancel shows a toast but records no analytics event.
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            result = getResources().getString(R.string.errcode_cancel);
            Toast.makeText(MainActivity.this,
                    result, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Requests the share content of the first seckill item; the result arrives in inflateContentViews.
     */
    public void getShareContent(int position) {
        shareType = position;
        String secKillId = null;
        // Prefers the first item of listDatas and falls back to the first of startingList; if
        // neither has items, no request is sent.
        if (ubuyListBean != null && ubuyListBean.listDatas != null && ubuyListBean.listDatas.size() != 0) {
            secKillId = ubuyListBean.listDatas.get(0).secKillId;
        } else if (ubuyListBean != null && ubuyListBean.startingList != null && ubuyListBean.startingList.size() != 0) {
            secKillId = ubuyListBean.startingList.get(0).secKillId;
        }
        if (!TextUtils.isEmpty(secKillId)) {
            mRequestTask = new ActivityResponseHandler(this);
            Map<String, String> params = new HashMap<>();
            params.put("SecKillId", secKillId);
            mRequestTask.request(ApiClient.TYPE_GET, 201607150, params);
        }
    }

    @Override
    public void inflateContentViews(Object result) {
        // The base class sees every result first; only a ProductShareBean starts the share, using
        // the shareType saved by getShareContent.
        super.inflateContentViews(result);
        if (result instanceof ProductShareBean) {
            ProductShareBean info = (ProductShareBean) result;
            ShareUtils.shareProduct(MainActivity.this, shareType, info, umShareListener);
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK receives results of activities it started through this forward.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Records the note code as the current topic, fetches the image at appSkipToH5Url off the main
     * thread, then overwrites the topic with empty strings; the bitmap itself is not used.
     */
    public void dorefPushNote(final String viewPath) {
        ViewPathUtils.saveTopicInfo(viewPath, "", "");
        final String refUrl = ApiClient.appSkipToH5Url;
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // Runs on a background thread, so the network fetch does not block the UI.
                return HttpImageUtils.getHttpBitmap(refUrl, MainActivity.this);
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                super.onPostExecute(result);
                // Runs on the main thread after the fetch, whether or not it returned a bitmap.
                ViewPathUtils.saveTopicInfo("", "", "");
            }


        }.execute();
    }
}
