/*
 * Builds the home screen. getResult runs getResultFirst, which takes home page data from the
 * in-memory MyApplication.cacheHomePageBean, then from a JSON copy in preferences, and only then
 * from a network POST. Each source feeds updataUIAfterGetResultFirst, which shows the ad dialog,
 * applies skin colours and calls initData to build a PagerFragment per channel behind a tab
 * indicator. error() swaps the content for a retry panel that restarts the same path. Header
 * buttons open search, the message box or a QR scanner (behind a camera permission flow), and scan
 * results become navigation calls on the BaseActivity host.
 */
package com.zentavio.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import skin.IDynamicNewView;

import cn.feng.skin.manager.entity.DynamicAttr;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.zentavio.IndexActivity;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.CMessageBoxActivity;
import com.zentavio.activity.CSearchActivity;
import com.zentavio.activity.CaptureActivity;
import com.zentavio.activity.DialogActivity;
import com.zentavio.activity.MainActivity;
import com.zentavio.bean.ActiveBean;
import com.zentavio.bean.Ads;
import com.zentavio.bean.Channels;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.HomePageBean;
import com.zentavio.bean.SkinChannel;
import com.zentavio.net.ApiClient;
import com.zentavio.net.HttpManager;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.DialogUtils;
import com.zentavio.tools.MessageBoxHelper;
import com.zentavio.tools.MyApplication;
import com.zentavio.tools.PermissionUtil;
import com.zentavio.tools.PrefsUtils;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.view.HomePageTabPageIndicator;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

@SuppressWarnings("deprecation")
public class AHomeFragment extends Fragment implements IDynamicNewView,
        View.OnClickListener {
    private boolean hasPrompted = false;
    protected boolean isShowShortcut = false;
    private View authority_tips_view;
    private TextView tips_title_tv;
    private TextView authority_tips_tv;
    private View llLayout;
    /**
     * Static alias set in onCreateView to the same pager as mPager, so code outside the instance
     * can reach it; it keeps pointing at the pager of the most recently created view.
     */
    public static ViewPager myPager;
    /**
     * Replaced by the channel list of each loaded HomePageBean; PagerAdapter.getPageTitle reads it
     * by position, so it must stay in step with the pages built by initData.
     */
    private List<Channels> channels = new ArrayList<Channels>();
    private List<Channels> mTitles = new ArrayList<Channels>();
    /**
     * The HomePageBean last taken from the memory cache, preferences or network; it is set to null
     * when a network reply fails to parse.
     */
    private HomePageBean data;
    /**
     * Host activity captured in onAttach(Context); the camera permission rationale check and the
     * settings dialog use it.
     */
    private Activity mContext;
    public boolean isLoadSuccess = false;
    private HomePageTabPageIndicator mIndicator;
    private ViewPager mPager;
    private PagerAdapter mAdapter;
    private List<PagerFragment> mFragments;
    View home_head_layout = null;
    ImageView messageBox = null;
    ImageView messageBox_red = null;
    ImageView qrCode = null;
    private View view;
    /**
     * Index of the selected page, updated in onPageSelected and read when the scroll state
     * changes; starts at 0, matching setCurrentItem(0) in initData.
     */
    int currentIndex;
    String activeId;
    LinearLayout ll_normal;
    RelativeLayout rl_error;
    View rl_homepage;
    Button reset;
    private TextView tips;
    /**
     * HttpManager singleton fetched in onCreateView; getResultFirst uses it for the network
     * request, so loading must not start before onCreateView.
     */
    HttpManager instance;
    private HttpUtils httpUtils = null;

    /**
     * 首页加载成功的弹窗
     */
    private void HomeAdDialog() {
        // Only the first ad is considered. Its id goes into the process-wide
        // MyApplication.HomeAdIDList, so each ad id is shown at most once while that list lives.
        // Example: list ["a1"] with ad "a1" finds a match and shows nothing; ad "a2" is appended
        // and shown. Any exception is logged and swallowed, so a bad ad entry does not stop the
        // rest of the UI update.
        try {
            List<Ads> ads = data.ads;
            Ads ads1 = ads.get(0);
            DebugLog.logLongError("-------updataui---------------------------------------------"
                    + ads1);
            DebugLog.logLongError("-------updataui----**-----------------------------------------"
                    + MyApplication.HomeAdIDList);
            // The else branch covers the empty list, where the loop would not run; both branches
            // record the id before showing the dialog.
            if (MyApplication.HomeAdIDList.size() != 0) {
                boolean contain = false;

                // 每次弹窗之前要判断这个dialog是否已经弹过
                for (int i = 0; i < MyApplication.HomeAdIDList.size(); i++) {
                    if (ads1.id.equals(MyApplication.HomeAdIDList.get(i))) {
                        contain = true;
                        DebugLog.logLongError(ads1.id
                                + "-------updataui----true-----------------------------------------"
                                + MyApplication.HomeAdIDList);
                        break;
                    }
                }
                if (!contain) {
                    MyApplication.HomeAdIDList.add(ads1.id);
                    // 弹出弹窗的操作
                    DialogUtils.showAdDialog((BaseActivity) getActivity(), ads1);
                }

            } else {
                MyApplication.HomeAdIDList.add(ads1.id);
                DebugLog.logLongError("-------updataui----&&&&&------------------------------"
                        + MyApplication.HomeAdIDList);
                // 弹出弹窗的操作
                DialogUtils.showAdDialog((BaseActivity) getActivity(), ads1);
            }
        } catch (Exception e) {
            DebugLog.logInfo("ws", "\u9996\u9875\u5f39\u7a97\u5f02\u5e38" + e.toString());

        }
    }

    /**
     * Wraps a single attribute type and drawable resource into a DynamicAttr list and hands it to
     * the interface overload, which forwards it to the host activity.
     */
    private void dynamicAddView(View view, String type, int resId) {
        List<DynamicAttr> dynamicList = new ArrayList<DynamicAttr>();
        dynamicList.add(new DynamicAttr(type, resId));
        dynamicAddView(view, dynamicList);
    }

    /**
     * 关闭自己的权限提示弹窗
     */
    private void closeAuthorityTips() {
        // Hides the in-layout explanation panel that showAuthorityTips made visible;
        // onRequestPermissionsResult calls it as soon as any answer arrives.
        authority_tips_view.setVisibility(View.GONE);
    }

    /**
     * 初始化权限弹窗
     */
    private void initAuthorityTips(View view) {
        // Caches the tips panel and its two text views; showAuthorityTips and closeAuthorityTips
        // rely on these being set, so this runs early in onCreateView.
        authority_tips_view = view.findViewById(R.id.authority_tips_view);
        tips_title_tv = (TextView) authority_tips_view.findViewById(R.id.tips_title_tv);
        authority_tips_tv = (TextView) authority_tips_view.findViewById(R.id.authority_tips_tv);
    }

    /**
     * 在桌面创建快捷方式
     */
    private void createShortcut() {
        // The launch intent targets IndexActivity as a MAIN/LAUNCHER entry. It is wrapped in the
        // launcher install-shortcut broadcast with duplicate set to false and the app name and
        // icon attached. This uses the context field, so it needs onCreateView to have run.
        Intent launchIntent = new Intent();
        launchIntent.setAction("android.intent.action.MAIN");
        launchIntent.addCategory("android.intent.category.LAUNCHER");
        launchIntent.setClass(context, IndexActivity.class);
        Intent shortcutIntent = new Intent();
        shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", getString(R.string.app_name));
        shortcutIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE",
                Intent.ShortcutIconResource.fromContext(context, R.drawable.icon));
        shortcutIntent.putExtra("duplicate", false);
        shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
        context.sendBroadcast(shortcutIntent);
        // Both flags in the "shortcut" preferences file are set to 1 with commit, which writes
        // synchronously; hasShortcut and isShowShortcut read them back.
        context.getSharedPreferences("shortcut", Context.MODE_PRIVATE).edit().putInt("shortcut_created", 1).commit();
        context.getSharedPreferences("shortcut", Context.MODE_PRIVATE).edit().putInt("isShowShortcut", 1).commit();
    }

    /**
     * Returns true only when the stored flag is exactly 1; a missing key reads as 0.
     */
    private boolean hasShortcut() {
        return context.getSharedPreferences("shortcut", Context.MODE_PRIVATE).getInt("shortcut_created", 0) == 1;
    }

    private boolean isShowShortcut() {
        return context.getSharedPreferences("shortcut", Context.MODE_PRIVATE).getInt("isShowShortcut", 0) == 1;
    }

    /**
     * Loads the skin background image off the main thread. onPostExecute runs on the main thread
     * and applies it to the tab indicator; a null drawable leaves the current background
     * unchanged.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Drawable> {

        @Override
        protected Drawable doInBackground(String... urls) {
            return ViewPathUtils.loadDrawableFromUrl(urls[0]);
        }

        @Override
        protected void onPostExecute(Drawable result) {
            if (result != null) {
                mIndicator.setBackgroundDrawable(result);
            }
        }
    }

    public AHomeFragment() {

    }

    /**
     * A null or empty channel list shows the network-error panel and builds nothing. Otherwise it
     * builds one PagerFragment per channel and installs a fresh adapter. Only when isDisplay is
     * true does it bind the indicator and page listener and store the skin tab colours.
     */
    private void initData(final List<Channels> channels, boolean isDisplay, String strTypeId, final SkinChannel skinChannel) {
        DebugLog.logLongError(channels + "-------initdata--------");
        if (channels == null || channels.size() == 0) {
            error(true);
            return;
        }
        mIndicator.setVisibility(View.VISIBLE);
        mFragments = new ArrayList<PagerFragment>();

        String result;
        // preString defaults to "A". When activeId is set and the last view path is non-empty, it
        // takes the text before the first underscore and appends the character after its first
        // letter. Example: path "B_3" gives "B", then 'B'+1 = 'C', so preString becomes "BC".
        String preString = "A";
        if (activeId != null && (result = ViewPathUtils.getLastViewPath()) != null && !result.equals("")) {
            preString = result.split("_")[0];
            preString += (char) (preString.charAt(0) + 1);
        }

        // Every page gets the whole channel list plus its own channel id, so a page knows its
        // place among all channels.
        for (int i = 0; i < channels.size(); i++) {
            PagerFragment fragment = new PagerFragment();

            Bundle bundle = new Bundle();
            bundle.putSerializable("channels", (Serializable) channels);
            bundle.putString("id", channels.get(i).getChannelId());
            if (activeId != null) {
                bundle.putString("activeId", activeId);
            }

            bundle.putString("preString", preString);
            // Positions are 1-based: the first channel (i = 0) gets navigationPosition 1.
            bundle.putInt("navigationPosition", i + 1);
            bundle.putString("titleName", strTypeId);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        // Uses the fragment's own FragmentManager. A new adapter replaces the previous pages on
        // every reload.
        mAdapter = new PagerAdapter(getFragmentManager(), mFragments);
        mPager.setAdapter(mAdapter);
        // Keeps one neighbouring page on each side alive; pages further away are destroyed and
        // later rebuilt from their arguments by the state adapter.
        mPager.setOffscreenPageLimit(1);
        if (isDisplay) {
            mAdapter.setTitles(channels);
            mIndicator.setViewPager(mPager);
            // onPageSelected records the new index. onPageScrollStateChanged asks the page at
            // currentIndex to reload its channel on each state change (dragging, settling, idle),
            // so one swipe can trigger several getResult calls.
            mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {
                    // This runs on every state change, including when the drag starts, so it can
                    // reach the page that was selected before the swipe settled.
                    PagerFragment fragment = mFragments.get(currentIndex);
                    DebugLog.logLongErrorAlt("onPageScrollStateChanged==" + arg0);
                    fragment.getResult(channels.get(currentIndex).getChannelId());
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int arg0) {
                    currentIndex = arg0;
                    DebugLog.logLongErrorAlt("onPageSelected==" + currentIndex);
                }
            });
            mIndicator.notifyDataSetChanged();
            // Tab colours are stored trimmed in static MainActivity fields; an empty value leaves
            // the earlier colour in place.
            if (skinChannel != null) {
                if (!TextUtils.isEmpty(skinChannel.colorSelected)) {
                    MainActivity.tabSelectColor = skinChannel.colorSelected.trim();
                }
                if (!TextUtils.isEmpty(skinChannel.color)) {
                    MainActivity.tabUnselectColor = skinChannel.color.trim();
                }
            }
            // Each rebuild returns to the first tab.
            mIndicator.setCurrentItem(0);
        } else {
            mIndicator.setVisibility(View.GONE);
        }
        DebugLog.logLongError("---------------------------**********-------intiaupdataui--data--************----");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires an Activity host; mContext is used later for permission handling.
        mContext = (Activity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement IDynamicNewView leaves this null, and the first
            // dynamicAddView call then throws.
            mIDynamicNewView = (IDynamicNewView) activity;
        } catch (ClassCastException e) {
            mIDynamicNewView = null;
        }
    }

    private IDynamicNewView mIDynamicNewView;
    @Override
    public void dynamicAddView(View view, List<DynamicAttr> pDomList) {
        if (mIDynamicNewView != null) {
            mIDynamicNewView.dynamicAddView(view, pDomList);
        } else {
            throw new RuntimeException("IDynamicNewView should be implements !");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated once per fragment instance and reused when the view is recreated;
        // onDestroyView detaches it from its old parent so it can be returned again.
        if (llLayout == null) {
            llLayout = inflater.inflate(R.layout.home_page_body,
                    container, false);
        }
        // Assigned before getResult below, which may start a network request through it.
        instance = HttpManager.getInstance();

        initAuthorityTips(llLayout);//权限提示弹窗

        rl_homepage = (RelativeLayout) llLayout.findViewById(R.id.rl_homepage);
        home_head_layout = (RelativeLayout) llLayout.findViewById(R.id.head);
        qrCode = (ImageView) llLayout.findViewById(R.id.home_qrcode);
        qrCode.setOnClickListener(this);
        messageBox = (ImageView) llLayout.findViewById(R.id.iv_message);
        messageBox.setOnClickListener(this);
        messageBox_red = (ImageView) llLayout.findViewById(R.id.iv_message_red);
        messageBox_red.setOnClickListener(this);

        // Must follow the lookups of the header, QR and message icons, because it registers those
        // views for skinning.
        this.registTopBarChangeSkin();//注册换肤
        ll_normal = (LinearLayout) llLayout.findViewById(R.id.ll_normal);
        rl_error = (RelativeLayout) llLayout.findViewById(R.id.rl_error);
        reset = (Button) llLayout.findViewById(R.id.reset);
        tips = (TextView) llLayout.findViewById(R.id.tips);
        mIndicator = (HomePageTabPageIndicator) llLayout
                .findViewById(R.id.view_pager_Indicator);
        mIndicator.setVisibility(View.GONE);
        // The indicator stays hidden until initData decides whether tabs are shown.
        myPager = mPager = (ViewPager) llLayout.findViewById(R.id.view_pager);
        context = getActivity();
        llLayout.findViewById(R.id.head).findViewById(R.id.rl_search)
                .setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(context, "1001");//搜索打点
                        Intent intent = new Intent(context, CSearchActivity.class);
                        intent.putExtra("isDefaultKeywords", true);
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        // 获取首页数据
        getResult();
        // The red-point helper gets both message icons before the refresh, so the server reply can
        // toggle them.
        MessageBoxHelper.setRedPointViews(messageBox, messageBox_red);
        // 主动去服务器拉取一下消息，然后会刷新红点
        MessageBoxHelper.refreshMessageBox((BaseActivity) getActivity());
        // onCreateView can run again for the same instance, so the check avoids registering the
        // same subscriber twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return llLayout;
    }

    /**
     * Code 3 shows the network message; code 7 and every other code show the server message.
     */
    public void onDataRequestError(ErrorInfo errorInfo) {
        switch (errorInfo.errorCode) {
            case 3:
                error(true);
                break;
            case 7:
                error(false);
                break;
            default:
                error(false);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the retained llLayout from its container so the next onCreateView can attach it
        // again without it already having a parent.
        ViewParent parent = llLayout.getParent();
        ((ViewGroup) parent).removeView(llLayout);
        // 通过反射清空mChildFragmentManager
        try {
            // Clears the support Fragment's private mChildFragmentManager by reflection. The field
            // is looked up by name, so a support library without that field makes this throw a
            // RuntimeException.
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the cached view path and the EventBus registration are process-wide and would
        // outlive this instance otherwise.
        ViewPathUtils.cachedViewPath = "";
        EventBus.getDefault().unregister(AHomeFragment.this);
    }

    /**
     * networkError picks one of two fixed messages. Both cases hide the content area and show the
     * error panel.
     */
    public void error(boolean networkError) {
        if (networkError == true) {
            tips.setText("\u60a8\u73b0\u5728\u7f51\u7edc\u4e0d\u4f73,\u8bf7\u786e\u8ba4\u662f\u5426\u8054\u7f51\uff01");
        } else {
            tips.setText("\u670d\u52a1\u5668\u6b63\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5...");
        }
        ll_normal.setVisibility(View.GONE);
        rl_error.setVisibility(View.VISIBLE);
        // A new listener replaces the previous one on each call. Retrying goes through getResult,
        // so the memory cache and preferences are checked again before any network request.
        reset.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                getResult();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * fromWhere is only logged: 1 means the memory cache, 2 preferences, 3 the network. The ad
     * dialog runs first, then skin, channels and pages, and finally the content panel is made
     * visible.
     */
    private void updataUIAfterGetResultFirst(int fromWhere) {
        DebugLog.logLongError(fromWhere
                + "-------updataui---------------------------------------------"
                + data.ads);
        DebugLog.logLongError("-----------------------------updataui---------------------------------------------");
        if (this.data.ads != null && this.data.ads.size() > 0) {
            HomeAdDialog();
        }
        channels = data.getChannels();
        boolean isDisplay = false;
        // Tabs are shown only for the exact string "yes"; null or any other value hides the
        // indicator.
        if ("yes".equals(data.getIsDisplay())) {
            isDisplay = true;
        }
        SkinChannel skinChannel = data.getSkinChannel();

        //如果需要切换皮肤,则从这里开始切换
        if (skinChannel != null && skinChannel.isExchange) {
            try {
                if ("1".equals(skinChannel.typeBg)) {
                    if (!TextUtils.isEmpty(skinChannel.bg)) {
                        DownloadImageTask task = new DownloadImageTask();
                        task.execute(skinChannel.bg);
                    }
                } else if ("2".equals(skinChannel.typeBg)
                        && !TextUtils.isEmpty(skinChannel.bg)) {
                    // Color.parseColor accepts forms such as "#FF0000"; an unparseable value
                    // throws, and the catch below prints it and keeps the current background.
                    mIndicator.setBackgroundColor(Color.parseColor(skinChannel.bg.trim()));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DebugLog.logLongError("-------updataui-----end---");
        // strTypeId is always empty here, so each page receives an empty titleName.
        initData(channels, isDisplay, "", skinChannel);
        ll_normal.setVisibility(View.VISIBLE);
        rl_error.setVisibility(View.GONE);
    }

    /**
     * Public entry used by the retry button and by the HomePageBean EventBus event.
     */
    public void getResult() {
        DebugLog.logLongError("_______________________retResult()___________________---");
        getResultFirst();
    }

    /**
     * Set from getActivity() in onCreateView. Preferences, shortcuts and the loading dialog all
     * use it, so they need onCreateView to have run.
     */
    private Context context = null;

    // 首次进入时，获取数据
    public void getResultFirst() {
        DebugLog.logLongError("_______________________myapplistion====_____________________________________");
        DebugLog.logLongError("---------------------------myapplistion===="
                + MyApplication.cacheHomePageBean);
        // A bean in the memory cache is written to preferences as JSON under "pageBean" and then
        // cleared. The next call therefore takes the preferences branch.
        if (MyApplication.cacheHomePageBean != null) {
            Gson gson = new Gson();
            String cacheKey = "pageBean";
            // Persisting before the UI update means later launches can draw the home page without
            // a request.
            String pageBeanJsonStr = gson.toJson(MyApplication.cacheHomePageBean);
            PrefsUtils.putString(context, cacheKey, pageBeanJsonStr);
            data = MyApplication.cacheHomePageBean;
            updataUIAfterGetResultFirst(1);
            updataDefaultKeywords(data);
            MyApplication.cacheHomePageBean = null;//设置成null值以便刷新缓存数据
            ActiveBean activeBean = ActiveBean.getInstance();
            showCustomAlertDialog(activeBean.isPopupOn, activeBean.popupLink);
            return;
        }
        DebugLog.logLongError("_______***________________myapplistion===="
                + PrefsUtils.getString2(context, "pageBean"));
        // The network branch runs only when preferences hold no "pageBean" string; once a copy is
        // stored, this method keeps serving it.
        if (!TextUtils.isEmpty(PrefsUtils.getString2(context, "pageBean"))) {
            Gson gson = new Gson();
            data = gson.fromJson(
                    PrefsUtils.getString2(context, "pageBean"),
                    HomePageBean.class);
            updataUIAfterGetResultFirst(2);
            updataDefaultKeywords(data);
            MyApplication.cacheHomePageBean = null;//设置成null值以便刷新缓存数据
            ActiveBean activeBean = ActiveBean.getInstance();
            showCustomAlertDialog(activeBean.isPopupOn, activeBean.popupLink);
            return;
        }
        DebugLog.logLongError("________________****myapplistion===="
                + MyApplication.cacheHomePageBean);
        // Captured before the request so the handler can log how long the reply took.
        long startTime = System.currentTimeMillis();
        instance.getClient();
        RequestParams params = new RequestParams();
        // Headers are added to the shared client before the post, so the request carries them.
        HttpManager.addHeaders(getActivity());
        instance.post(ApiClient.channelsUrl, params,
                new AsyncHttpResponseHandler() {

                    // Parses the reply into a HomePageBean and then follows the same steps as the
                    // cached branches. The network reply is not written to preferences here.
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String content) {
                        super.onSuccess(statusCode, headers, content);
                        DebugLog.logLongInfo("\u7f51\u7edc\u8bf7\u6c42\u8fd0\u884c\u65f6\u95f4\u63a5\u53e31", "" + (System.currentTimeMillis() - startTime));
                        DebugLog.logLongErrorAlt("\u9996\u9875=22==" + ApiClient.channelsUrl + ",\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e==" + content);
                        Gson gson = new Gson();
                        try {
                            // A parse failure is turned into null. A body that parses to null,
                            // such as the literal "null", also gives null, and both cases show the
                            // server-error panel and close the loading dialog.
                            data = gson.fromJson(content,
                                    new TypeToken<HomePageBean>() {
                                    }.getType());
                        } catch (JsonParseException e) {
                            data = null;
                        }
                        if (data == null) {
                            error(false);
                            ((BaseActivity) context).dismissLoadingDialog();
                            return;
                        }

                        updataUIAfterGetResultFirst(3);
                        updataDefaultKeywords(data);
                        DebugLog.logLongError("myapplistion====" + data);
                        MyApplication.cacheHomePageBean = null;//设置成null值以便刷新缓存数据
                        ActiveBean activeBean = ActiveBean.getInstance();
                        showCustomAlertDialog(activeBean.isPopupOn, activeBean.popupLink);
                        DebugLog.logLongError("context==----------------"
                                + context);
                        ((BaseActivity) context).dismissLoadingDialog();
                    }

                    // Shows the loading dialog only when context is set; the host must be a
                    // BaseActivity for the cast.
                    @Override
                    public void onStart() {

                        if (AHomeFragment.this.context != null) {
                            ((BaseActivity) AHomeFragment.this.context)
                                    .showLoadingDialog("\u8bf7\u7a0d\u5019...");
                        }

                    }

                    // Any transport failure shows the network-error panel and closes the loading
                    // dialog opened in onStart.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseString, Throwable error) {
                        super.onFailure(statusCode, headers, responseString,
                                error);
                        error(true);
                        ((BaseActivity) context).dismissLoadingDialog();

                    }
                });

    }

    /**
     * The keywords object is always stored in the static field, even when null. The search prompt
     * text changes only when a keyword name exists; otherwise it keeps its previous text.
     */
    private void updataDefaultKeywords(HomePageBean data2) {
        MyApplication.default_keywords = data2.default_keywords;
        if (MyApplication.default_keywords != null && MyApplication.default_keywords.keyWordName != null) {
            ((TextView) llLayout.findViewById(R.id.head)
                    .findViewById(R.id.rl_search).findViewById(R.id.tv_prompt))
                    .setText(MyApplication.default_keywords.keyWordName);
        }
    }

    /**
     * Does nothing when either value is empty. It opens DialogActivity only when the flag is "1"
     * and popupAccount is 1. Example: on the first load popupAccount is 1, so the dialog opens and
     * the count becomes 2; every later load in the same process skips it.
     */
    private void showCustomAlertDialog(String isPopupOn, String popupLink) {

        if (TextUtils.isEmpty(isPopupOn) || TextUtils.isEmpty(popupLink))// 当节点不能用的时候，不跳转
            return;

        if ("1".equals(isPopupOn) && 1 == MyApplication.popupAccount) {// 当节点能用的时候，可以跳转
            Intent loading = new Intent(getActivity(), DialogActivity.class);
            loading.putExtra("url", popupLink);
            loading.putExtra("category", popupLink);
            startActivity(loading);
            MyApplication.popupAccount = 2;// 只让客户弹出一次
        }

        DebugLog.logLongInfo("MyApplication", "MyApplication.popupAccount=="
                + MyApplication.popupAccount);

    }

    /**
     * Each lifecycle override from here on calls super first and then reports the same event to
     * FragmentTrackHelper for automatic analytics.
     */
    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the red point from the static flag, which may have changed while this screen
        // was away, for example cleared after the message box was opened.
        MessageBoxHelper.initRedPoint(messageBox, messageBox_red, MessageBoxHelper.redPointShown);
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Both message icons lead to the same screen. The QR icon checks the camera permission
        // first and either scans right away or shows the explanation panel and asks for the
        // permission.
        switch (v.getId()) {
            case R.id.iv_message:
            case R.id.iv_message_red:
                Intent intent = new Intent(getActivity(), CMessageBoxActivity.class);
                intent.putExtra("from", 0);//打开消息中心后，返回首页
                getActivity().startActivity(intent);
                MessageBoxHelper.redPointShown = false;//如果点击了消息中心，隐藏红点
                // The cleared red point is also persisted, so it stays hidden on later launches.
                PrefsUtils.putBoolean(context, "redPoint", false);
                break;
            case R.id.home_qrcode:
                // Without the permission, the in-layout camera explanation (type 1) is shown while
                // the system dialog asks. The answer comes back under request code 1.
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    //弹出自己的权限弹窗
                    showAuthorityTips(1);
                    // Calls the fragment's requestPermissions, so the answer reaches this
                    // fragment's onRequestPermissionsResult and not only the activity's.
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    jumpCapture();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Called directly when the camera permission is already granted, and from
     * onRequestPermissionsResult once it is granted.
     */
    public void jumpCapture() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        // Request code 100. onActivityResult treats any result with a "result" text as a scan result.
        startActivityForResult(intent, 100);
    }

    /**
     * Types 0 to 3 each set a fixed title and body; any other type shows the panel with whatever
     * text it last held.
     */
    private void showAuthorityTips(int type) {
        authority_tips_view.setVisibility(View.VISIBLE);
        // Only type 1 is used in this class.
        switch (type) {
            case 0:
                tips_title_tv.setText("\u5b58\u50a8\u6743\u9650\u4f7f\u7528\u8bf4\u660e");
                authority_tips_tv.setText("\u201c\u793a\u4f8b\u5e94\u7528\u201d\u60f3\u8981\u4f7f\u7528\u60a8\u7684\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u5e2e\u52a9\u60a8\u4fdd\u5b58\u5546\u54c1\u56fe\u7247\u7b49\u573a\u666f");
                break;
            case 1:
                tips_title_tv.setText("\u76f8\u673a\u6743\u9650\u4f7f\u7528\u8bf4\u660e");
                authority_tips_tv.setText("\u201c\u793a\u4f8b\u5e94\u7528\u201d\u60f3\u8981\u4f7f\u7528\u60a8\u7684\u76f8\u673a\uff0c\u7528\u4e8e\u5e2e\u52a9\u60a8\u540e\u7eed\u8fdb\u884c\u626b\u7801\u3001\u62cd\u7167\u3001\u5f55\u5236\u89c6\u9891\u7b49\u573a\u666f");
                break;
            case 2:
                tips_title_tv.setText("\u76f8\u518c\u6743\u9650\u4f7f\u7528\u8bf4\u660e");
                authority_tips_tv.setText("\u201c\u793a\u4f8b\u5e94\u7528\u201d\u60f3\u8981\u4f7f\u7528\u60a8\u7684\u7167\u7247\u6743\u9650\uff0c\u4e0a\u4f20\u5546\u54c1\u56fe\u7247");
                break;
            case 3:
                tips_title_tv.setText("\u9ea6\u514b\u98ce\u6743\u9650\u4f7f\u7528\u8bf4\u660e");
                authority_tips_tv.setText("\u201c\u793a\u4f8b\u5e94\u7528\u201d\u60f3\u8981\u4f7f\u7528\u60a8\u5f55\u5236\u97f3\u9891\u6743\u9650\uff0c\u7528\u4e8e\u60a8\u4e0e\u5ba2\u670d\u5728\u7ebf\u6c9f\u901a");
                break;
            default:
                break;
        }
    }

    /**
     * The explanation panel is hidden on every answer. An empty result array, as when the request
     * is interrupted, returns with no further action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        closeAuthorityTips();
        if (grantResults.length == 0) {
            return;
        }
        DebugLog.logLongError(requestCode + "------" + grantResults[0]
                + "---***--0");
        // Granted means scan now. When denied and the system will not show a rationale again, as
        // after the user chose not to be asked again, a dialog pointing to the app settings is
        // shown instead. A plain denial does nothing.
        if (requestCode == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            jumpCapture();
        } else if (requestCode == 1
                && !ActivityCompat.shouldShowRequestPermissionRationale(
                mContext, Manifest.permission.CAMERA)) {
            PermissionUtil.showSettingDialog(mContext, "\u62cd\u6444\u7167\u7247");
        }
    }

    //扫码结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked; any result carrying a "result" string is
        // parsed. A text with both app markers is split into a type id and an argument. A "sku-"
        // text yields the item id. Anything else opens type "13" with the raw text.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.getStringExtra("result") != null) {
            String result = data.getStringExtra("result");
            // Example: "x?type_app=5&type_argu_app=42" gives the query
            // "type_app=5&type_argu_app=42". The value after "type_app=" up to "&" is "5", and the
            // value after "type_argu_app=" is "42", so baseStartActivity("5", "42", 1) runs.
            if (result.contains("type_app") && result.contains("type_argu_app")) {
                String[] split = result.split("\\?");
                // Without a "?" there is no query to read, so the raw text falls back to type
                // "13".
                if (split.length < 2) {
                    ((BaseActivity) getActivity()).baseStartActivity("13", result, 1);
                    return;
                }
                String str_cover = split[1];
                // Takes only the text after the first "type_app=" and up to the next "&".
                String strpType2 = str_cover.split("type_app=")[1];
                String str_strTypeId = strpType2.split("\\&")[0];
                Log.i("ws", "strtypeid============:" + str_strTypeId);
                String str_Argue2 = str_cover.split("type_argu_app=")[1];
                String str_ArgueId = str_Argue2.split("\\&")[0];
                DebugLog.logInfo("ws", "str_ArgueId============:" + str_ArgueId);
                ((BaseActivity) getActivity()).baseStartActivity(str_strTypeId, str_ArgueId, 1);
            } else if (result.contains("sku-")) {
                // Example: "item/sku-10-2345?x=1" keeps "item/sku-10-2345". The text after "sku-"
                // is "10-2345", which splits on "-" into ["10", "2345"], so "2345" is opened with
                // type "1007".
                String[] split2 = result.split("\\?");
                String str = split2[0];
                String strpType = str.split("sku-")[1];
                String[] split1 = strpType.split("-");
                // With fewer than two dash-separated parts there is no item id, so the raw text is
                // opened with type "13".
                if (split1.length < 2) {
                    ((BaseActivity) getActivity()).baseStartActivity("13", result, 1);
                    return;
                }
                DebugLog.logInfo("ws", "\u5546\u54c1id\u4e3a\uff1a" + split1[1]);
                ((BaseActivity) getActivity()).baseStartActivity("1007", split1[1], 1);
            } else {
                ((BaseActivity) getActivity()).baseStartActivity("13", result, 1);
            }
        }
    }

    /**
     * A state-saving pager adapter over the prebuilt PagerFragment list. Page titles come from the
     * enclosing fragment's channels list by position, trimmed.
     */
    @SuppressWarnings("all")
    public class PagerAdapter extends FragmentStatePagerAdapter {
        @Override
        public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
            super.destroyItem(arg0, arg1, arg2);
        }

        private List<Channels> titles;
        private List<PagerFragment> mList;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * A null list becomes an empty one, so getCount returns 0 rather than failing.
         */
        public PagerAdapter(FragmentManager fm, List<PagerFragment> list) {
            super(fm);
            if (list != null) {
                mList = list;
            } else {
                mList = new ArrayList<PagerFragment>();
            }
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the outer channels field, so titles follow whichever channel list was last
            // loaded.
            return channels.get(position).getChannelName().toString().trim();
        }

        public void setTitles(List<Channels> titles) {
            this.titles = titles;
        }
    }

    /**
     * greenrobot EventBus calls this on the main thread for each HomePageBean posted. The event's
     * content is ignored: it reloads through getResult, then resets to the first tab. On the
     * cached paths the pages are already rebuilt when the reset runs.
     */
    public void onEventMainThread(HomePageBean event) {
        getResult();
        mIndicator.setCurrentItem(0);
        mIndicator.notifyDataSetChanged();
    }

    /**
     * "1" shows the network-error panel and "0" the server-error panel. Any other string, such as
     * the "executeChangeSkin" posted below, is ignored here.
     */
    public void onEventMainThread(String event) {

        if ("1".equals(event)) {
            error(true);
        } else if ("0".equals(event)) {
            error(false);
        }
    }

    /**
     * 首页顶部栏换肤注册。
     */
    private void registTopBarChangeSkin() {
        // Registers the header background and the three icon images with the host's skin manager.
        // It then possibly posts the skin change, which requires the host activity to implement
        // IDynamicNewView.
        DebugLog.logLongInfo("hhh", "\u6ce8\u518c\u9876\u90e8\u680f\u6362\u80a4\u4e86\uff01");
        dynamicAddView(home_head_layout, "background", R.drawable.common_title_bar);
        dynamicAddView(qrCode, "src", R.drawable.home_qrcode_grays);
        dynamicAddView(messageBox, "src", R.drawable.home_msgbox_grays);
        dynamicAddView(messageBox_red, "src", R.drawable.home_msgboxgray_reds);
        sendExchangeSkinMesssae();
    }

    /**
     * 判断是否需要换肤。
     */
    private void sendExchangeSkinMesssae() {
        // The change is posted as the plain string "executeChangeSkin", and only when the global
        // skin flag is set.
        if (MyApplication.isChangeSkin) {
            DebugLog.logLongInfo("hhh", "\u9876\u90e8\u680f\u6ce8\u518c\u5b8c\u6210   \u53d1\u9001\u6362\u80a4\u901a\u77e5\u4e86\u54e6\t\uff01");
            EventBus.getDefault().post("executeChangeSkin");
        }
    }
}
