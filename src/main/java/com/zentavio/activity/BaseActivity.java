/*
 * Base screen for the app's activities: it builds a frame of head, scrolling body, fixed body and
 * foot menu bar, and fills each part from hooks that subclasses override. onCreate runs a fixed
 * order: initialize() lets the subclass set the layout flags, then the title feature is requested,
 * the activity is registered on one of two activity stacks, the frame is inflated, and checkHead,
 * checkBody, checkFoot and process() fill it in. mIsActive is true between onStart and onStop, and
 * it gates toasts and dialogs so nothing is shown on a hidden page. Analytics calls run only when
 * the stored "privacyPolicy" flag is true. The class also gives shared helpers: page jumps with
 * fixed transition animations, a loading dialog, dialogs for each request error code, a guest cart
 * kept in SharedPreferences, and a JSON cache.
 */
package com.zentavio.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import skin.IDynamicNewView;
import skin.SkinUpdateListener;

import cn.feng.skin.manager.entity.DynamicAttr;
import cn.feng.skin.manager.loader.SkinInflaterFactory;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.zentavio.R;
import com.zentavio.activity.view.BaseView;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.ShopCarNumEntity;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.tools.DialogUtils;
import com.zentavio.tools.ConfirmDialog;
import com.zentavio.tools.PageRouter;
import com.zentavio.tools.ActivityStack2;
import com.zentavio.tools.KeyValueStore;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ActivityStack3;
import com.zentavio.tools.ScreenScaleUtil;
import com.zentavio.tools.DateUtils;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.Md5Util;
import com.zentavio.tools.PhoneValidator;
import com.zentavio.tools.ReminderAlarmHelper;
import com.zentavio.tools.StrikethroughText;
import com.zentavio.tools.ScreenUtils;
import com.zentavio.tools.PrefsUtils2;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.tools.AppExitHelper;
import com.zentavio.tools.AnalyticsTracker;
import com.zentavio.view.ToastUtil;

import image.loader.ImageCacheManager;
import image.loader.TaskExecutor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.List;

@SuppressLint({"HandlerLeak", "SimpleDateFormat"})
public abstract class BaseActivity extends FragmentActivity implements SkinUpdateListener, IDynamicNewView, BaseView {

    public static boolean isHome = false;
    public static boolean isShare = true;
    // Installed as the layout inflater's factory in onCreate before any inflation, so
    // later-inflated views can be re-skinned; cleaned in onDestroy.
    private SkinInflaterFactory mSkinInflaterFactory;
    /**
     * 是否处理换肤响应
     */
    private boolean isResponseOnSkinChanging = true;

    // The flags below are meant to be set by the subclass in initialize(); onCreate reads them
    // once, in checkAndroidHead, addActivityToManager and the check* methods, so setting them
    // after onCreate does not change the frame.
    protected boolean mHideInfoBar = false; //状态栏显示状态
    protected boolean mHideTitleBar = true; //标题栏显示状态
    protected boolean mHasTitle = false; //是否有标题
    protected boolean mShowBody = false; //是否有内容
    protected boolean mHasMenuBar = false; //是否有底部菜单栏
    // Chooses the stack: ActivityStack3 when true, ActivityStack2 when false.
    // removeActivityFromManager reads the same flag, so it must not change between onCreate and
    // onDestroy, or the page stays in one list.
    protected boolean mIsTop = false;   //是否是一级页面
    // Set true in onStart and false in onStop; ToastTool, showLoadingDialog, the alert helpers and
    // the error handlers return early while it is false.
    protected boolean mIsActive = false; // 是否激活
    // While this stays false, onResume calls requestNetData() again on every resume; a subclass
    // sets it once its data has arrived.
    protected boolean mIsConnected = false;  //网络连接是否成功
    public boolean isFirstUse = true;
    // Tab index used by changeFocus: 1 home, 2 brand, 3 categories, 4 cart, 5 more, matching the
    // values the menu listener stores under "CURRENTPAGE".
    protected int mCurrentPage = 1;  //当前底部菜单
    // In checkFoot, 1 adds the shopcarnm_send row and 3 adds the payment_send row above the menu
    // bar; any other value adds only the menu bar.
    protected int mIfDoubleFoot = 0;  //是否有双层底部

    public boolean doError = true;
    public TextView mCartNum;

    // Ratio from ScreenScaleUtil for the window width read in onCreate.
    public double screenWidthScaleValue;
    public int windowsHeight;
    public int windowsWidth;
    // "100000" marks the home module: the back key then asks whether to leave the app instead of
    // closing the page.
    protected String moduleId = ""; //记录页面ID
    //主要视图区域
    protected LinearLayout mRootLayout = null;     //主框架
    public LinearLayout mHeadLayout = null;       //标题
    private LinearLayout mScrollLayout = null;      //主体1
    private LinearLayout mLinearLayout = null;     //主体2
    protected LinearLayout mFootLayout = null;      //底部菜单

    private RelativeLayout mHomeMenu = null; //首面菜单
    private RelativeLayout mCategoriesMenu = null; //品类菜单
    private RelativeLayout mBrandMenu = null; //品牌菜单
    private RelativeLayout mCartMenu = null; //购物车菜单
    private RelativeLayout mMoreMenu = null; //更多菜单
    private ImageView ivHome = null; //首面菜单图标
    private ImageView ivBrand = null; //品牌菜单图标
    private ImageView ivCategories = null; //品类菜单图标
    private ImageView ivShopCar = null; //购物车菜单图标
    private ImageView ivMore = null; //更多菜单图标
    private TextView tvHome = null; //首面菜单文本
    private TextView tvBrand = null; //品牌菜单文本
    private TextView tvCategories = null; //品类菜单文本
    private TextView tvShopCar = null; //购物车菜单文本
    private TextView tvMore = null; //更多菜单文本

    //数据处理原件
    protected ImageCacheManager mImageFactory = null;    //图片数据工厂
    // Created in onCreate only if initialize() did not already supply one; shut down in onDestroy.
    protected TaskExecutor mTaskExecutor = null;    //多线程更新界面
    protected Context mContext; // 上下文对象

    //界面处理对象
    protected AlertDialog mLoadingDialog = null;
    public AlertDialog mSimpleAlertDialog = null;
    protected AlertDialog mCustomAlertDialog = null;

    // Marked cancelable in onDestroy and when back is pressed on the loading dialog.
    protected ActivityResponseHandler mRequestTask = null;

    // False from onStart until onDestroy sets it true; read through isFinished().
    private boolean isFinished = false;

    // Page path values; onDestroy resets all three to "".
    public String nodeCode = "";
    public String viewPath = "";
    public String commodityCode = "";
    public int count = 0;
    public DisplayMetrics mDisplayMetrics;
    // Final and created per activity; every call only writes to the debug log.
    public final PageTracker myTracker = new PageTracker();
    // Inner-class instance, so it reads this activity's SharedPreferences.
    public final JsonCache cache = new JsonCache();
    // Set before super.onDestroy() so it is already true while teardown runs.
    private boolean isDestroy = false;

    protected TextView tvOrderNumber;
    protected View authority_tips_view;
    protected TextView tips_title_tv;
    protected TextView authority_tips_tv;

    protected LinearLayout shopCarLinear;
    protected LinearLayout paymentRelay;

    /**
     * 创建时调用，初始化变量、多线程和页面框架
     *
     * @param savedInstanceState 异常重新启动时的数据
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The skin factory must be set before the first inflation in createMainLayout, because a
        // LayoutInflater accepts a factory only once.
        super.onCreate(savedInstanceState);
        mSkinInflaterFactory = new SkinInflaterFactory();
        getLayoutInflater().setFactory(mSkinInflaterFactory);
        // Read in onDestroy to decide whether this page's path entry is removed.
        ViewPathUtils.needRefresh = true;
        mContext = this;
        mDisplayMetrics = getResources().getDisplayMetrics();

        Intent intent = getIntent();
        String noteCode = intent.getStringExtra("noteCode");
        String modelType = intent.getStringExtra("modelType");
        String topicId = intent.getStringExtra("topicId");
        String topicName = intent.getStringExtra("topicName");
        // When a "noteCode" extra is present, a path entry is stored under this.toString();
        // onDestroy removes it under the same key and noteCode.
        if (!(noteCode == null || noteCode.equals(""))) {

            ViewPathUtils.ViewPathEntry params = new ViewPathUtils.ViewPathEntry();
            params.viewPath = noteCode;
            params.commodityCode = modelType;
            params.topicId = topicName;
            params.modelType = topicId;

            ViewPathUtils.putPathEntry(
                    this.toString(), params);
        }
        DebugLog.logLongError("---------------------------------所在页面.onCreate(): ==" + this.getClass().getName());
        DebugLog.logLongError("BaseActivity.onCreate(): " + this);
        // initialize() must run first: checkAndroidHead reads mHideTitleBar, and
        // requestWindowFeature only works before createMainLayout calls setContentView.
        initialize(); // 初始化变量
        checkAndroidHead(); //确定是否有标题栏和信息栏
        // Uses mIsTop as set by initialize().
        addActivityToManager(); //将Activity添加到SingletonChildUtil或SingletonTopUtil类列表中
        mImageFactory = new ImageCacheManager(); //创建图片数据工厂
        if (mTaskExecutor == null) {
            mTaskExecutor = new TaskExecutor(); //创建多线程
        }
        // Pixel size of the default display; for example a width of 1080 is turned into
        // screenWidthScaleValue by ScreenScaleUtil, which also keeps the size for other code.
        windowsWidth = getWindowManager().getDefaultDisplay().getWidth();
        windowsHeight = getWindowManager().getDefaultDisplay().getHeight();
        screenWidthScaleValue = ScreenScaleUtil.getScreenWidthScale(windowsWidth);
        ScreenScaleUtil.initScreenSize(windowsWidth, windowsHeight);
        // The frame must exist before checkHead, checkBody and checkFoot, which add views into
        // mHeadLayout, mScrollLayout, mLinearLayout and mFootLayout.
        createMainLayout();  //创建视图界面
        checkHead(); //确定是否有并生成标题
        checkBody(); //确定并生成滚动条和固定区域
        checkFoot(); //确定并生成底部导航栏
        // Runs last, so subclasses find every frame part and menu view already built.
        process(savedInstanceState); //处理和初始化组件
    }

    //初始化变量，需要子类重载此方法
    protected abstract void initialize();

    /**
     * 恢复时调用此方法，处理页面的动态数据，包括网络数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Attaching makes SkinManager call onThemeUpdate on this page; onDestroy detaches it.
        cn.feng.skin.manager.loader.SkinManager.getInstance().attach(this);
        DebugLog.logLongErrorAlt("BaseActivity.onResume(): " + this);
        if (!mIsConnected) {
            requestNetData();
        }

        //改版后，底部导航栏图标没有红点标记
        if (mHasMenuBar) {
            changeCarNum();
            unpaidOrderNum();
        }

        // Defaults to false, so nothing is reported until the flag has been stored as true.
        if (PrefsUtils2.loadBoolean("privacyPolicy",false)) {

            AnalyticsTracker.onAppForeground(this);
            Log.e("info", "友盟==================onResume: ");
            MobclickAgent.onResume(this);
        }


    }

    // True between onStart and onStop.
    public boolean isActive() {
        return mIsActive;
    }

    public void changeCarNum() {
        //此处是计算游客购物车的件数SHOPCAR中的sku
        SharedPreferences data = getSharedPreferences("SHOPCAR", Context.MODE_PRIVATE);
        // The guest cart is stored as "sku:count" pairs joined by "|"; for "A:2|B:3" the loop adds
        // 2 and 3 to count. An entry without ":" throws ArrayIndexOutOfBoundsException, and a
        // count that is not a number throws NumberFormatException.
        String sku = data.getString("sku", "");
        if (!"".equals(sku)) {
            String[] srlt = sku.split("\\|");
            for (String string : srlt) {
                String[] sku2 = string.split(":");
                count += Integer.valueOf(sku2[1]);
            }
        }
        // The badge text comes from the "shopcarnum"/"num" preference, not from count.
        data = getSharedPreferences("shopcarnum", Context.MODE_PRIVATE);
        String num = String.valueOf(data.getString("num", ""));
        changeCarNum(num);
    }

    public void changeUnpaidOrderNum(String num) {
        // commit() writes at once, so the next unpaidOrderNum() call reads the new value.
        SharedPreferences data = getSharedPreferences("ordernum", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = data.edit();
        editor.putString("num", num);
        editor.commit();
    }

    /**
     * 暂停时调用此方法
     */
    @Override
    protected void onPause() {
        super.onPause();
        DebugLog.logLongErrorAlt("BaseActivity.onPause(): " + this);

        if (PrefsUtils2.loadBoolean("privacyPolicy", false)) {
            DebugLog.logLongErrorAlt("友盟统计----baseactivity--onpause ");
            MobclickAgent.onPause(this);
        }
    }

    /**
     * 开始，有显示窗口时调用此方法，设置Activity的激活状态
     */
    @Override
    protected void onStart() {
        super.onStart();
        isFinished = false;
        DebugLog.logLongErrorAlt("BaseActivity.onStart(): " + this);
        mIsActive = true;
    }

    /**
     * 停止时调用此方法，取消激活状态并关闭对话框
     */
    @Override
    protected void onStop() {
        super.onStop();

        DebugLog.logLongErrorAlt("BaseActivity.onStop(): " + this);
        mIsActive = false;


        // Dialogs belong to this window, so they are closed when the page is no longer visible.
        dismissLoadingDialog();
        dismissSimpleAlertDialog();
        dismissCustomAlertDialog();

        // Background analytics follows the same consent flag as onResume.
        if (PrefsUtils2.loadBoolean("privacyPolicy", false)) {

            AnalyticsTracker.onAppBackground(this);
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {

                }
            });
            thread.start();
        }
    }

    /**
     * 终止，该Activity被销毁时调用此方法，先剔除该页面的一切对象
     */
    @Override
    protected void onDestroy() {
        isDestroy = true;
        super.onDestroy();
        cn.feng.skin.manager.loader.SkinManager.getInstance().detach(this);
        // Drops the views that the factory recorded for skinning.
        mSkinInflaterFactory.clean();
        isFinished = true;
        // Marks an outstanding request as cancelable so it does not deliver to a destroyed page.
        if (mRequestTask != null) {
            mRequestTask.setCancelable(true);
        }
        DebugLog.logLongErrorAlt("BaseActivity.onDestroy(): " + this);
        if (mTaskExecutor != null) {
            mTaskExecutor.shutdown(); //中止多线程
        }
        // mImageFactory is always created in onCreate, so it is not null here unless a subclass
        // cleared it.
        mImageFactory.release(); //剔除图片工厂
        mImageFactory = null;
        // Leaves the same stack that addActivityToManager chose, as long as mIsTop has not
        // changed.
        removeActivityFromManager(); //将本页面剔除出主页面中
        if (ViewPathUtils.needRefresh) {
            DebugLog.logLongError("=MyApplication.isClearRefStack====" + ViewPathUtils.needRefresh + "   " + this.toString());
            String noteCode = getIntent().getStringExtra("noteCode");
            if (!(noteCode == null || noteCode.equals(""))) {
                // Removal uses the same this.toString() key and noteCode that onCreate stored.
                ViewPathUtils.removeViewPath(this.toString(), noteCode);
            }
        }
        nodeCode = "";
        viewPath = "";
        commodityCode = "";
        // Clears the shared topic info, so the next page does not inherit this page's topic.
        ViewPathUtils.saveTopicInfo("", "", "");
        // Lets the share API free what it holds for this activity.
        UMShareAPI.get(this).release();

    }

    /**
     * 主题切换
     */
    @Override
    public void onThemeUpdate() {
        // When this is false, the page keeps its current skin on a theme change.
        if (!isResponseOnSkinChanging) {
            return;
        }
        mSkinInflaterFactory.applySkin();
    }

    /**
     * 处理物理键的变化情况
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the home module the back key opens an exit confirmation and is consumed. Every other
        // key on every other page sets the right-slide transition and falls through to the default
        // handling.
        if ("100000".equals(moduleId) && keyCode == KeyEvent.KEYCODE_BACK) {
            //主页面判断是否退出app
            new ConfirmDialog(BaseActivity.this, "温馨提示", "是否退出应用？", "退出", "取消").show2();

            return true;
        } else {
            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 处理物理键的变化情况
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // MainActivity keeps the default animation; the login page slides out downward, and all
        // others slide right.
        if (!(this instanceof MainActivity)) {
            if (this instanceof CLoginActivity)
                this.overridePendingTransition(R.anim.base_slide_stop_center, R.anim.base_slide_bottom_out);
            else
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
        }

    }

    /**
     * 按回车键时隐藏软键盘
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter hides the soft keyboard when a focused view has a window token; the event is still
        // dispatched as usual.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && getCurrentFocus() != null
                && getCurrentFocus().getWindowToken() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 请求网络数据
     */
    protected void requestNetData() {
    }

    /**
     * 创造进行页面的激活数据
     *
     * @param bundle 异常重新启动时的数据
     */
    protected void process(Bundle bundle) {
    }

    public void doError(ErrorInfo info) {
    }

    public void baseStartActivity(String moduleId, String nodeCode, int flag) {
        // Each baseStartActivity overload ends in PageRouter.openByType; the shorter forms only
        // wrap an empty or given viewPath into a ViewPathEntry.
        baseStartActivity(moduleId, nodeCode, flag, "");
    }

    /**
     * 点击跳转页面事件
     *
     * @param moduleId 枚举值对应的字符串id
     * @param nodeCode 节点编码
     * @param flag     防止错误重复启动用，默认为0
     * @param viewPath 页面路径
     */
    public void baseStartActivity(String moduleId, String nodeCode, int flag, String viewPath) {
        ViewPathUtils.ViewPathEntry params = new ViewPathUtils.ViewPathEntry();
        params.viewPath = viewPath;
        baseStartActivity(moduleId, nodeCode, flag, params);
    }

    /**
     * 加个重载方法，可传入更多的值
     */
    public void baseStartActivity(String moduleId, String nodeCode, int flag, ViewPathUtils.ViewPathEntry params) {
        PageRouter.openByType(this, moduleId, nodeCode, flag, params);
    }

    @Override
    public void startActivity(Intent intent) {
        // overridePendingTransition must follow the start call directly. An intent without a
        // component makes getComponent() null; the catch then swallows the NullPointerException
        // and the system animation is used. Class names are matched with contains().
        super.startActivity(intent);
        try {
            if (intent.getComponent().getClassName().contains("CLoginActivity"))
                overridePendingTransition(R.anim.base_slide_bottom_in, R.anim.base_slide_stop_center);
            else if (intent.getComponent().getClassName().contains("CSearchActivity"))
                overridePendingTransition(R.anim.activity_reanim, R.anim.activity_reanim);
            else if (intent.getComponent().getClassName().contains("CProductListActivity"))
                overridePendingTransition(R.anim.activity_reanim, R.anim.activity_reanim);
            else overridePendingTransition(R.anim.base_slide_left_in, R.anim.base_slide_left_out);
        } catch (Exception e) {
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Same transition rules as startActivity(Intent), for pages started for a result.
        super.startActivityForResult(intent, requestCode);
        try {
            if (intent.getComponent().getClassName().contains("CLoginActivity"))
                overridePendingTransition(R.anim.base_slide_bottom_in, R.anim.base_slide_stop_center);
            else if (intent.getComponent().getClassName().contains("CSearchActivity"))
                overridePendingTransition(R.anim.activity_reanim, R.anim.activity_reanim);
            else if (intent.getComponent().getClassName().contains("CProductListActivity"))
                overridePendingTransition(R.anim.activity_reanim, R.anim.activity_reanim);
            else
                overridePendingTransition(R.anim.base_slide_left_in, R.anim.base_slide_left_out);
        } catch (Exception e) {
        }
    }

    /**
     * 检查和确定是否要显示标题
     */
    protected void checkAndroidHead() {
        // Must run before setContentView, which is why onCreate calls it ahead of
        // createMainLayout.
        if (mHideTitleBar)
            requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 添加Activity到SingletonChildUtil或SingletonTopUtil类列表中去
     */
    private void addActivityToManager() {
        // The activity is appended to the chosen singleton list; the list holds the activity
        // itself until onDestroy removes it.
        if (mIsTop) {
            ActivityStack3.getInstance().getActivities().add(this); // 一级页面入SingletonTopUtil类列表中
            DebugLog.logLongErrorAlt("SingletonTopUtil hashCode: " + ActivityStack3.getInstance().hashCode());
        } else {
            ActivityStack2.getInstance().getActivities().add(this); // 其他页面入SingletonChildUtil类列表中
            DebugLog.logLongErrorAlt("SingletonChildUtil hashCode : " + ActivityStack2.getInstance().hashCode());
        }
    }

    /**
     * 从SingletonChildUtil或SingletonTopUtil类列表中剔除该Activity
     */
    private void removeActivityFromManager() {
        if (mIsTop)
            ActivityStack3.getInstance().getActivities().remove(this); // 一级页面从SingletonTopUtil类列表中剔除
        else
            ActivityStack2.getInstance().getActivities().remove(this); // 其他页面从SingletonChildUtil类列表中剔除
    }

    /**
     * 创建底部导航栏，并根据不同的对象加载不同的布局
     */
    protected void checkFoot() {
        if (mHasMenuBar) {
            // The menu bar is 48 dp tall; on a density of 3.0 that is 144 px.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (48 * ScreenUtils.getDensity(this)));
            final LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toolbarlinearlayout, null);
            mCartNum = (TextView) linearLayout.findViewById(R.id.tv_shopcar_number);
            tvOrderNumber = (TextView) linearLayout.findViewById(R.id.tv_order_number);

            // The extra row is added to mFootLayout before the menu bar, and the layout is
            // switched to vertical, so the row sits above the tabs.
            if (mIfDoubleFoot == 1) {
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                shopCarLinear = (LinearLayout) getLayoutInflater().inflate(R.layout.shopcarnm_send, null);
                mFootLayout.setOrientation(LinearLayout.VERTICAL);
                mFootLayout.addView(shopCarLinear, layoutParams2);

            } else if (mIfDoubleFoot == 3) {
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                paymentRelay = (LinearLayout) getLayoutInflater().inflate(R.layout.payment_send, null);
                mFootLayout.setOrientation(LinearLayout.VERTICAL);
                mFootLayout.addView(paymentRelay, layoutParams2);
            }

            mFootLayout.addView(linearLayout, layoutParams);
            // findMenuButton looks views up through the activity, so it must come after the bar is
            // added to the frame that setContentView installed.
            findMenuButton();
            //非一级页面从记录中恢复当前底部菜单
            if (!mIsTop) {
                String pageTemp = KeyValueStore.getInstance().getData().get("CURRENTPAGE");
                DebugLog.logLongErrorAlt("pageTemp=" + pageTemp);
                if (pageTemp == null || pageTemp.equals(""))
                    mCurrentPage = 1;
                else
                    mCurrentPage = Integer.parseInt(pageTemp);
            }
            changeFocus();
        }
    }

    /**
     * 改变图标和字体的颜色变化
     */
    private void changeFocus() {
        // Only the selected tab is recoloured; the others keep their inflated look. A value
        // outside 1 to 5 highlights no tab.
        switch (mCurrentPage) {
            case 1:
                ivHome.setImageResource(R.drawable.toolbar_home_selected);
                tvHome.setTextColor(getResources().getColor(R.color.color_ff0000));
                break;
            case 2:
                ivBrand.setImageResource(R.drawable.toolbar_brand_selected);
                tvBrand.setTextColor(getResources().getColor(R.color.color_ff0000));
                break;
            case 3:
                ivCategories.setImageResource(R.drawable.toolbar_categories_selected);
                tvCategories.setTextColor(getResources().getColor(R.color.color_ff0000));
                break;
            case 5:
                ivMore.setImageResource(R.drawable.toolbar_more_selected);
                tvMore.setTextColor(getResources().getColor(R.color.color_ff0000));
                break;
            case 4:
                ivShopCar.setImageResource(R.drawable.toolbar_shopcar_selected);
                tvShopCar.setTextColor(getResources().getColor(R.color.color_ff0000));
                break;
        }
    }

    /**
     * 根据传参确定是否创建标题栏
     */
    @SuppressWarnings("deprecation")
    protected void checkHead() {
        // A subclass can override createHead; when it returns null, nothing is added to
        // mHeadLayout.
        if (mHasTitle) {
            LinearLayout.LayoutParams layoutParams = checkHeadLayoutParams();

            View view = createHead();
            if (view != null)
                mHeadLayout.addView(view, layoutParams);
        }
    }

    /**
     * 与标题栏的框架，加载到标题的布局中
     */
    protected LinearLayout.LayoutParams checkHeadLayoutParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 根据传参来判断是否创造中心主体区域
     */
    protected void checkBody() {
        // When both hooks return views, the linear body wins: the scroll body is added but then
        // hidden. When both return null, both areas are GONE.
        if (mShowBody) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            View view = createScrollBody();
            if (view != null) {
                mScrollLayout.setVisibility(View.VISIBLE);
                mScrollLayout.addView(view, layoutParams);
            } else mScrollLayout.setVisibility(View.GONE);
            view = createLinearBody();
            if (view != null) {
                mLinearLayout.setVisibility(View.VISIBLE);
                mScrollLayout.setVisibility(View.GONE);
                mLinearLayout.addView(view, layoutParams);
            } else mLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 创建默认的标题
     */
    @SuppressLint("InflateParams")
    protected View createHead() {
        // Default head used when a page sets mHasTitle but does not override createHead: centred
        // white 20 sp text on the pu_top_img background.
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setGravity(Gravity.CENTER);
        relativeLayout.setBackgroundResource(R.drawable.pu_top_img);
        TextView textView = new TextView(this);
        textView.setText("客户名称");
        textView.setTextColor(0xffffffff);
        textView.setTextSize(20);
        textView.setGravity(Gravity.CENTER);
        relativeLayout.addView(textView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        return relativeLayout;
    }

    /**
     * 创建滚动的主体区域
     */
    protected View createScrollBody() {
        // Hook for checkBody; a null return hides the scroll area.
        return null;
    }

    /**
     * 创建线性小主体区域
     */
    protected View createLinearBody() {
        // Hook for checkBody; a non-null return also hides the scroll area.
        return null;
    }

    /**
     * 创建总框架
     */
    @SuppressLint("InflateParams")
    private void createMainLayout() {
        // The frame layout must contain titleBar, scrollBody, settledBody and footBar; a missing
        // id leaves that field null, and the check* methods would then fail.
        mRootLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.frame, null); //获取整体框架
        mHeadLayout = (LinearLayout) mRootLayout.findViewById(R.id.titleBar); //获取头部框架
        mScrollLayout = (LinearLayout) mRootLayout.findViewById(R.id.scrollBody); //..中部框架
        mLinearLayout = (LinearLayout) mRootLayout.findViewById(R.id.settledBody); //..下部框架
        mFootLayout = (LinearLayout) mRootLayout.findViewById(R.id.footBar); //..底部框架
        setContentView(mRootLayout); //添加所有框架到整体布局中
    }

    /**
     * 找到底部菜单按钮
     */
    private void findMenuButton() {
        // Each tab's tag is a module id. MenuOnclickListener parses it to choose the stored tab
        // index and then passes it to startActivity as the target module.
        MenuOnclickListener menuOnclickListener = new MenuOnclickListener();
        mHomeMenu = (RelativeLayout) findViewById(R.id.rl_toolbar_home);
        ivHome = (ImageView) findViewById(R.id.iv_toolbar_home);
        tvHome = (TextView) findViewById(R.id.tv_toolbar_home);
        mHomeMenu.setTag("100000");
        mHomeMenu.setOnClickListener(menuOnclickListener);

        mCategoriesMenu = (RelativeLayout) findViewById(R.id.rl_toolbar_categories);
        ivCategories = (ImageView) findViewById(R.id.iv_toolbar_categories);
        tvCategories = (TextView) findViewById(R.id.tv_toolbar_categories);
        mCategoriesMenu.setTag("101000");
        mCategoriesMenu.setOnClickListener(menuOnclickListener);

        mBrandMenu = (RelativeLayout) findViewById(R.id.rl_toolbar_brand);
        ivBrand = (ImageView) findViewById(R.id.iv_toolbar_brand);
        tvBrand = (TextView) findViewById(R.id.tv_toolbar_brand);
        mBrandMenu.setTag("102000");
        mBrandMenu.setOnClickListener(menuOnclickListener);

        mCartMenu = (RelativeLayout) findViewById(R.id.rl_toolbar_shopCar);
        ivShopCar = (ImageView) findViewById(R.id.iv_toolbar_shopcar);
        tvShopCar = (TextView) findViewById(R.id.tv_toolbar_shopcar);
        mCartMenu.setTag("103000");
        mCartMenu.setOnClickListener(menuOnclickListener);

        mMoreMenu = (RelativeLayout) findViewById(R.id.rl_toolbar_more);
        ivMore = (ImageView) findViewById(R.id.iv_toolbar_more);
        tvMore = (TextView) findViewById(R.id.tv_toolbar_more);
        mMoreMenu.setTag("104000");
        mMoreMenu.setOnClickListener(menuOnclickListener);
    }

    @SuppressLint("SimpleDateFormat")
    private void addErrorProcess() {
        // Installs a handler only on the calling thread. On a crash it logs the time, message and
        // thread, writes the stack trace to the app files directory under a date-prefixed
        // error.txt, and then exits the app.
        Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                ex.printStackTrace();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String time = format.format(System.currentTimeMillis());
                DebugLog.logLongErrorAlt("崩溃时间:" + time);
                DebugLog.logLongErrorAlt("崩溃简短信息:" + ex.getMessage());
                DebugLog.logLongErrorAlt("崩溃线程名称:" + thread.getName() + "崩溃线程ID:" + thread.getId());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ex.printStackTrace(new PrintWriter(baos, true));
                String er = baos.toString();
                writeFileSdcard(getFilesDir().getPath()
                        + "/" + DateUtils.getCurrentDateChinese() + "error.txt", er + "\n");
                AppExitHelper.exitApp(BaseActivity.this);
            }
        });
    }

    /**
     * 底部导航栏菜单点击事件
     */
    private class MenuOnclickListener implements View.OnClickListener {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {

            Intent i = new Intent();
            // REORDER_TO_FRONT brings an existing instance of the target page forward instead of
            // stacking a new one.
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // Maps the tag to the tab index that the next page's checkFoot restores: 100000 gives
            // 1, 102000 gives 2, 101000 gives 3, 103000 gives 4 and 104000 gives 5. Any other tag
            // gives 1, and a non-numeric tag throws NumberFormatException.
            switch (Integer.parseInt(view.getTag().toString())) {
                case 100000:
                    KeyValueStore.getInstance().getData()
                            .put("CURRENTPAGE", "1");
                    break;
                case 102000:
                    KeyValueStore.getInstance().getData()
                            .put("CURRENTPAGE", "2");
                    break;
                case 101000:
                    KeyValueStore.getInstance().getData()
                            .put("CURRENTPAGE", "3");
                    break;
                case 103000:

                    // The cart tab also sets this page's nodeCode and the shared topic info before
                    // jumping.
                    nodeCode = "D_GWC_NULL";
                    ViewPathUtils.saveTopicInfo("D_GWC_NULL", "", "");
                    KeyValueStore.getInstance().getData()
                            .put("CURRENTPAGE", "4");
                    break;
                case 104000:
                    KeyValueStore.getInstance().getData()
                            .put("CURRENTPAGE", "5");
                    break;
                default:
                    KeyValueStore.getInstance().getData()
                            .put("CURRENTPAGE", "1");
                    break;
            }

            // The jump is started before AppExitHelper.finishAllActivities() runs.
            startActivity(view.getTag().toString(), 0, i);
            AppExitHelper.finishAllActivities();

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * 完成对底部未支付订单的检测,此处为检测后的改变
     */
    protected void unpaidOrderNum() {
        // Reads the value that changeUnpaidOrderNum stores; tvOrderNumber is null on pages without
        // a menu bar, so the badge step is skipped there.
        SharedPreferences data = getSharedPreferences("ordernum", Context.MODE_PRIVATE);
        String num = data.getString("num", "");

        if (tvOrderNumber != null) {
            if (num == null || num.equals("0") || num.equals("")) {
                tvOrderNumber.setVisibility(View.GONE);
            } else {

                tvOrderNumber.setVisibility(View.GONE);
            }
        }
    }

    // 动态添加需要换肤的属性
    protected void dynamicAddSkinEnableView(View view, String attrName, int attrValueResId) {
        // Registers a view created in code with the skin factory, so onThemeUpdate re-applies the
        // attribute.
        mSkinInflaterFactory.dynamicAddSkinEnableView(this, view, attrName, attrValueResId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dynamicAddView(View view, List<DynamicAttr> pDAttrs) {
        mSkinInflaterFactory.dynamicAddSkinEnableView(this, view, pDAttrs);
    }

    @Override
    public Context getContext() {
        // Returns the activity itself, as set in onCreate.
        return mContext;
    }

    /**
     * 显示提示
     *
     * @param pMsg        提示内容
     * @param pIsLongTime 是否长时间显示
     */
    public void ToastTool(String pMsg, boolean pIsLongTime) {
        // Nothing is shown while the page is finishing or stopped.
        if (isFinishing() || !mIsActive)
            return;
        if (pIsLongTime)
            Toast.makeText(this, pMsg, Toast.LENGTH_LONG).show();
        else
            Toast.makeText(this, pMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 界面上显示加载图片
     */
    public void showLoadingDialog(String strMsg) {
        // Returns early when the page is stopped or a loading dialog is already showing, so at
        // most one is open at a time.
        if (mIsActive == false || (mLoadingDialog != null && mLoadingDialog.isShowing())) {
            DebugLog.logLongErrorAlt("showLoadingDialog  mIsActive = " + mIsActive + "activtyName=" + getCallingActivity());
            return;
        }
        View loadingView = getLayoutInflater().inflate(R.layout.loading_view, null);
        TextView tvLoadingMessage = (TextView) loadingView.findViewById(R.id.loading_message);
        tvLoadingMessage.setText(strMsg);

        mLoadingDialog = new AlertDialog.Builder(this).create();
        if (mLoadingDialog != null) {
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setOnKeyListener(mOnKeyListener);

            // show() comes before the window changes, because AlertDialog installs its own content
            // when it is shown; setting the content afterwards replaces it. The size is 150 by 70
            // dp, which is 300 by 140 px at density 2, and the window is half transparent.
            mLoadingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mLoadingDialog.show();
            WindowManager.LayoutParams layoutParams = mLoadingDialog.getWindow().getAttributes();
            layoutParams.width = (int) (150 * ScreenUtils.getDensity(this));
            layoutParams.height = (int) (70 * ScreenUtils.getDensity(this));
            layoutParams.alpha = (float) 0.5;
            mLoadingDialog.getWindow().setAttributes(layoutParams);

            mLoadingDialog.getWindow().setContentView(loadingView);
        }

    }

    /**
     * 等待界面侦听事件
     */
    private DialogInterface.OnKeyListener mOnKeyListener = new DialogInterface.OnKeyListener() {

        // Back on the loading dialog closes it. MainActivity then stays open, the home module asks
        // whether to exit, and any other page cancels its request and finishes. It returns true
        // for every key, so the dialog's own key handling never runs.
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            DebugLog.logLongErrorAlt("BaseActivity----onKey-----");
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    dismissLoadingDialog();
                }
                if (BaseActivity.this instanceof MainActivity) {
                    //首页什么也不做
                    return true;
                } else if ("100000".equals(moduleId)) {
                    if (mRequestTask != null)
                        mRequestTask.setCancelable(true);
                    new ConfirmDialog(BaseActivity.this, "温馨提示", "是否退出应用？", "退出",
                            "取消").show2();
                } else {
                    if (mRequestTask != null)
                        mRequestTask.setCancelable(true);
                    finish();
                }
            }
            return true;
        }
    };

    /**
     * 显示简单的信息提示的AlertDialog
     */
    public void showSimpleAlertDialog(final String strMsg) {
        // Delegates to DialogUtils; mSimpleAlertDialog is not assigned here, so
        // dismissSimpleAlertDialog only closes a dialog that other code stored in that field.
        if (mIsActive == false) {
            return;
        }
        DialogUtils.showTipDialog(mContext, strMsg);

    }

    /**
     * 关闭提示
     */
    public void dismissSimpleAlertDialog() {
        if (mSimpleAlertDialog != null) {
            mSimpleAlertDialog.dismiss();
        }
    }

    /**
     * 关闭加载对话框
     */
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Cleared so that showLoadingDialog's isShowing check does not see a dismissed dialog.
            mLoadingDialog = null;
        }
    }

    /**
     * 关闭自定义对话框
     */
    public void dismissCustomAlertDialog() {
        if (mCustomAlertDialog != null) {
            mCustomAlertDialog.dismiss();
        }
    }

    /**
     * 显示提示信息
     */
    public void showCustomerFinishDialog(String strMsg) {
        if (mIsActive == false) {
            return;
        }

        // Not cancelable, so the user has to press OK, and OK finishes the page.
        new AlertDialog.Builder(this).setTitle(R.string.tip_title1).setMessage(strMsg)
                .setPositiveButton(R.string.OK, finishDialog).setCancelable(false).create().show();
    }

    /**
     * 数据请求时发生错误
     */
    @SuppressLint("NewApi")
    public void onDataRequestError(ErrorInfo err) {
        // A null err throws inside the try and is only printed. Codes 1, 2, 4, 5 and 6 and unknown
        // codes show a message whose OK button closes non-top pages. Code 3 blocks with a dialog
        // that finishes the page. Code 7 shows the server's own message, except on
        // CMyAccountActivity.
        try{
            Log.e("info","网络出错onDataRequestError: "+err.errorMsg+"--"+err.errorCode);
            if (mIsActive == false) {
                return;
            }
            switch (err.errorCode) {
                case 1:
                    DialogUtils.showMessageDialog(this, "网络不稳定，请检查您的网络", onClickListener);
                    break;

                case 2:
                    DialogUtils.showMessageDialog(this, "数据解析错误！", onClickListener);
                    break;
                case 3: {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提示");
                    builder.setMessage("您现在网络不佳，请确认是否联网！");
                    // 屏蔽返回键
                    builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // The first back press is consumed, so back alone cannot cancel this
                            // dialog; only the button or another cancel path leaves it, and both
                            // finish the page.
                            return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
                        }
                    });
                    builder.setPositiveButton("确定", finishDialog);
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    });
                    builder.show();
                    break;
                }
                case 4:
                    DialogUtils.showMessageDialog(this, "未知的请求指令！", onClickListener);
                    break;
                case 5:
                    DialogUtils.showMessageDialog(this, "抱歉，出错了！", onClickListener);
                    break;
                case 6:
                    DialogUtils.showMessageDialog(this, "HTTP协议异常！", onClickListener);
                    break;

                case 7:
                    // 服务器返回的业务错误信息
                    if (!(this instanceof CMyAccountActivity)) {
                        dealCommonMessage(err.isBack, err);
                    }
                    break;

                default:
                    DialogUtils.showMessageDialog(this, "网络不稳定，请检查您的网络！", onClickListener);
                    break;

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    // Unlike onDataRequestError, every message here finishes the page, even a top page, and codes
    // 3, 4 and 6 fall to the default message. Exceptions are swallowed silently.
    public void onDataRequestErrorForFragment(ErrorInfo err, String className) {
        try{
            if (mIsActive == false) {
                return;
            }
            switch (err.errorCode) {
                case 1:
                    DialogUtils.showMessageDialog(this, "网络不稳定，请检查您的网络", finishDialog);
                    break;

                case 2:
                    DialogUtils.showMessageDialog(this, "数据解析错误！", finishDialog);
                    break;
                case 5:
                    DialogUtils.showMessageDialog(this, "抱歉，出错了！", finishDialog);
                    break;
                case 7:
                    // 服务器返回的业务错误信息
                    if (err.isBack) {
                        showCustomerFinishDialog(err.errorMsg);
                    } else {
                        showSimpleAlertDialog(err.errorMsg);
                    }
                    break;
                default:
                    DialogUtils.showMessageDialog(this, "网络不稳定，请检查您的网络！", finishDialog);
                    break;
            }
        }catch (Exception e){

        }

    }

    /**
     * 购物车写下来的提交进行的处理
     */
    public void requestSubmitData() {
    }

    /**
     * 判断是否登录
     */
    public boolean needToLogins(Intent intent, String moduleId, String nodeCode) {
        // When the user is not logged in, the original intent is copied with the page id and node
        // code added, module 110000 is opened with it, and true tells the caller not to continue
        // its own jump.
        if (!UserEntityBean.getInstance().isValid()) {
            // 记录页面参数id
            Intent mIntent = new Intent(intent);
            mIntent.putExtra("page_id", moduleId);
            mIntent.putExtra("noteCode", nodeCode);
            startActivity("110000", 0, mIntent);
            return true;
        }
        return false;
    }

    /**
     * 点击页面跳转事件
     */
    public void startActivity(String moduleId, int flag, Intent intent) {
        // A null or empty module id shows a "page does not exist" tip instead of routing.
        if (!(moduleId == null || moduleId.equals(""))) {
            PageRouter.startActivityById(moduleId, flag, intent, this);
        } else {
            showSimpleAlertDialog("不存在该页面");
        }
    }

    // Closes the page on OK unless it is a top-level page.
    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(DialogInterface dialog, int which) {
            if (!mIsTop)
                finish();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }
    };

    // Closes the page on any button.
    DialogInterface.OnClickListener finishDialog = new DialogInterface.OnClickListener() {

        @SensorsDataInstrumented
        @Override
        public void onClick(DialogInterface dialog, int which) {
            finish();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }
    };


    //改变购物车数字
    public void changeCarNum(String num) {
        // Stores the number in ShopCarNumEntity even when this page has no badge view.
        ShopCarNumEntity.getInstance().setNum(num);
        if (mCartNum != null) {
            if (num == null || num.equals("件") || num.equals("0") || num.equals("")) {
                mCartNum.setVisibility(View.GONE);

            } else {
                mCartNum.setVisibility(View.VISIBLE);
                mCartNum.setText(num);
            }
        }

        if (mCartNum != null) {
            mCartNum.setVisibility(View.GONE);
        }
    }

    /**
     * 处理返回的错误码提示
     */
    private void dealCommonMessage(boolean isFinished, ErrorInfo pInfo) {
        // Style "2" shows a toast for 1000 ms and finishes only when isFinished is true; any other
        // style uses a dialog, where isFinished chooses the finishing one. The parameter hides the
        // field of the same name.
        if (pInfo.style != null && !pInfo.style.equals("") && pInfo.style.equals("2")) { //不会影响流程
            //1提示框需要点击 2:不用点击
            if (isFinished) {
                ToastUtil.showToast(this, pInfo.errorMsg, 1000);
                finish();
            } else {
                ToastUtil.showToast(this, pInfo.errorMsg, 1000);
            }
        } else {
            if (isFinished) {
                showCustomerFinishDialog(pInfo.errorMsg);
            } else {
                showSimpleAlertDialog(pInfo.errorMsg);
            }
        }
    }


    public boolean isFinished() {
        return isFinished;
    }

    public void inflateContentViews(Object object) {
        // Base version only clears the shared topic info.
        ViewPathUtils.saveTopicInfo("", "", "");
    }


    /**
     * 将内容写入文件
     * */
    public void writeFileSdcard(String fileName, String message) {
        try {
            // Overwrites the file with the platform default charset; any error is printed and not
            // rethrown.
            FileOutputStream fout = new FileOutputStream(fileName);
            byte[] bytes = message.getBytes();
            fout.write(bytes);
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 请求权限
     */
    public void requestPermissionFile() {
        // Below Android 6.0 these permissions are granted at install, so no request is made there;
        // results arrive in onRequestPermissionsResult with request code 11.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"}, 11);
        }
    }

    /**
     * 检查权限
     */
    public boolean checkPermission() {
        return false;
    }

    /**
     * 显示授权提示
     */
    protected void showAuthorityTips(final int type) {
        // One of the initAuthorityTips methods must run first, or these fields are null. Types 0
        // to 5 set the texts; any other type shows the view with whatever text it had before.
        authority_tips_view.setVisibility(View.VISIBLE);
        switch (type) {
            case 0:
                tips_title_tv.setText("存储权限使用说明");
                authority_tips_tv.setText("“云帆精品汇”想要使用您的存储权限，用于帮助您保存商品图片等场景");
                break;
            case 1:
                tips_title_tv.setText("相机存储权限使用说明");
                authority_tips_tv.setText("“云帆精品汇”想要使用您的相机，用于帮助您后续进行扫码、拍照、录制视频等场景");
                break;
            case 2:
                tips_title_tv.setText("照片存储权限使用说明");
                authority_tips_tv.setText("“云帆精品汇”想要使用您的相机、照片权限，用于您后续进行拍照、上传图片、扫描二维码等场景");
                break;
            case 3:
                tips_title_tv.setText("麦克风权限使用说明");
                authority_tips_tv.setText("“云帆精品汇”想要使用您录制音频权限，用于您与客服在线沟通");
                break;
            case 4:
                tips_title_tv.setText("媒体权限使用说明");
                authority_tips_tv.setText("“云帆精品汇”想要使用您的媒体权限，用于帮忙您后续发送图片、音频、视频等场景");
                break;
            case 5:
                tips_title_tv.setText("麦克风权限使用说明");
                authority_tips_tv.setText("“云帆精品汇”想要使用您的麦克风权限，用于帮忙您录制音频等场景 ");
                break;
        }
    }

    protected void closeAuthorityTips() {
        // Requires the same initialization as showAuthorityTips.
        authority_tips_view.setVisibility(View.GONE);
    }

    // The given view must contain authority_tips_view, and that view must contain both text ids.
    protected void initAuthorityTips(View view) {
        // 查找并初始化视图
        authority_tips_view = view.findViewById(R.id.authority_tips_view);
        tips_title_tv = (TextView) authority_tips_view.findViewById(R.id.tips_title_tv);
        authority_tips_tv = (TextView) authority_tips_view.findViewById(R.id.authority_tips_tv);
    }

    // Looks the tips view up in this activity's content view instead of a passed view.
    protected void initAuthorityTips20250226() {
        // 查找并初始化视图
        authority_tips_view = findViewById(R.id.authority_tips_view_20250226);
        tips_title_tv = (TextView) authority_tips_view.findViewById(R.id.tips_title_tv);
        authority_tips_tv = (TextView) authority_tips_view.findViewById(R.id.authority_tips_tv);

    }

    // Two-button callback for callers that need positive and negative results.
    public interface MyDialogCallBack {
        void positive();

        void negative();
    }

    // Page and event counts; they only go to the debug log.
    public static class PageTracker {
        /**
         * Every page method funnels here and ignores its type argument; trackEvent logs category,
         * action and label but not value.
         */
        public void trackPageView(String page) {
            DebugLog.logLongError(AnalyticsTracker.LOG_TAG + "page: " + page);
        }

        public void trackPage(String page) { trackPageView(page); }

        public void trackPage(int type, String page) { trackPageView(page); }

        public void trackView(String page) { trackPageView(page); }

        public void pageStart(String page) { trackPageView(page); }

        public void trackActivity(int type, String page) { trackPageView(page); }

        public void trackEvent(String category, String action, String label, Long value) {
            DebugLog.logLongError(AnalyticsTracker.LOG_TAG + "event: " + category + "|" + action + "|" + label);
        }
    }

    // Downloaded JSON kept between visits, one entry a key.
    public class JsonCache {
        private SharedPreferences prefs() {
            // All entries live in the "json_cache" preferences file; get returns "" for a missing
            // key, and put commits at once.
            return getSharedPreferences("json_cache", Context.MODE_PRIVATE);
        }

        /**
         * Returns the activity's own cache directory.
         */
        public File getCacheDir() { return BaseActivity.this.getCacheDir(); }

        public String get(String key) { return prefs().getString(key, ""); }

        public String getString(String key) { return get(key); }

        public void put(String key, String json) { prefs().edit().putString(key, json).commit(); }

        public void putString(String key, String json) { put(key, json); }
    }

    // Called by DataRequestTask with each downloaded reply; pages that cache their first reply override it.
    public void savaDownloadString(String json, int requestId) {
    }

    public void inflateImage(String url, ImageView imageView, int loadingRes, int errorRes) {
        // Loads url into imageView, with loadingRes shown while it loads and errorRes on failure.
        ImageUtils.loadImageWithPlaceholder(this, url, true, imageView, loadingRes, errorRes);
    }

    // The guest cart: entries "sku:count..." joined by "|" under "SHOPCAR"/"sku".
    public String getShopCarSku() {
        return getSharedPreferences("SHOPCAR", Context.MODE_PRIVATE).getString("sku", "");
    }

    public void addShopCar(String sku) {
        String old = getShopCarSku();
        // Appends with "|": old "A:1" plus "B:2" gives "A:1|B:2". The same sku added twice becomes
        // two entries, and changeCarNum counts both.
        getSharedPreferences("SHOPCAR", Context.MODE_PRIVATE).edit().putString("sku", "".equals(old) ? sku : old + "|" + sku).commit();
    }

    public boolean delAllShopCarSku() {
        // Clears the whole "SHOPCAR" file, not just the "sku" key, and always returns true.
        getSharedPreferences("SHOPCAR", Context.MODE_PRIVATE).edit().clear().commit();
        return true;
    }

    public CharSequence getStrikethrough(String text) {
        return StrikethroughText.strikethrough(text);
    }

    public String getMD5Str(String str) {
        // Hex digest comes from Md5Util.
        return Md5Util.md5OfString(str);
    }

    // "" for a valid mobile number, else the message to show.
    public String isMobile(String mobile) {
        if (mobile == null || "".equals(mobile)) {
            return "请输入手机号码";
        }
        return PhoneValidator.isValidPhone(mobile) ? "" : "请输入正确的手机号码";
    }

    // Milliseconds from now to a "yyyy-MM-dd HH:mm:ss" time; not above 0 once it has passed.
    public long getDistanceTime(String time) {
        return DateUtils.getMillisUntil(time);
    }

    public String setSurplusTime(long leftSecond) {
        // Splits seconds into days, hours, minutes and seconds. For 90061 that is 1天1小时1分1秒, and
        // for 3661 it is 1小时1分1秒, because the day part is left out when it is 0.
        long day = leftSecond / 86400, hour = leftSecond % 86400 / 3600, minute = leftSecond % 3600 / 60, second = leftSecond % 60;
        return (day > 0 ? day + "天" : "") + hour + "小时" + minute + "分" + second + "秒";
    }

    // Sale reminder: the broadcast in intent is sent shortly before startTime.
    public void RemindSeckill(String startTime, Intent intent) {
        new ReminderAlarmHelper().scheduleSaleReminder(this, startTime, intent, false);
    }

    public void alertDialog(String title, String message, String positive, String negative, boolean cancelable,
                            boolean hasNegative, DialogInterface.OnClickListener listener) {
        // Stored in mCustomAlertDialog so onStop can dismiss it. Both buttons share the listener,
        // which tells them apart by the which argument.
        if (!mIsActive) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setCancelable(cancelable).setPositiveButton(positive, listener);
        if (hasNegative) {
            builder.setNegativeButton(negative, listener);
        }
        mCustomAlertDialog = builder.create();
        mCustomAlertDialog.show();
    }
}
