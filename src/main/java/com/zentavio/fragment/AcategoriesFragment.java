/*
 * Shows a two-pane category screen: a vertical strip of first-level category tabs on one side and
 * a pull-to-refresh list of that category's second-level entries on the other. onViewCreated binds
 * the views and makes the first request through CategoriesPresenter, and the response comes back
 * through success or fail. dealData keeps the parsed CategoryBean in the bean field and builds the
 * tabs and the list adapter the first time. After that, tab clicks are served from the cached bean
 * without a new request, and only a pull-to-refresh goes back to the network. A refresh rebuilds
 * the tabs only when the category ids change.
 */
package com.zentavio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.CSearchActivity;
import com.zentavio.activity.view.AcategoriesFragmentView;
import com.zentavio.adapter.NewCategoryAdapter;
import com.zentavio.bean.CategoryBean;
import com.zentavio.bean.CategoryFirstLevel;
import com.zentavio.bean.CategoryFirstLevelBean;
import com.zentavio.bean.CategorySecondLevel;
import com.zentavio.bean.DefaultKeywords;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.net.ApiClient;
import com.zentavio.persenter.CategoriesPresenter;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ErrorInfoParser;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.MyApplication;
import com.zentavio.tools.ScreenScaleUtil;
import com.zentavio.tools.ScreenUtils;
import com.zentavio.tools.ViewPathUtils;

import java.util.ArrayList;
import java.util.List;

public class AcategoriesFragment extends Fragment implements AcategoriesFragmentView {
    private BaseActivity baseActivity;
    private CategoriesPresenter acategoriesFragmentPersener;
    private PullToRefreshListView pullToRefreshListView;
    private ScrollView svBrand;
    private ListView listView; // 二级分类列表
    private CategoryBean bean; // 数据源
    private CategoryFirstLevel listViewData; // 当前listview数据源
    private NewCategoryAdapter adapter;

    private View searchBtn;// 搜索按钮

    private int currentIndex = 0; // 当前显示的一级分类下标
    private LinearLayout llNavigation;// 上一级竖状导航
    private View llLayout;// 总view
    private LinearLayout llHeaderView; // adapter header view
    private View activityHead;// 顶部view
    private String noteCode = ""; // 传入的埋点path
    private boolean isConnected = false;
    private boolean isDownRefresh = false;

    private List<Navigation> navigationList;

    /**
     * Shorthand for the full overload with an empty fashion label id, so the target argument a is
     * used unchanged.
     */
    public static void categorySkip(String t, String a, BaseActivity baseActivity,
                                    int navigationLevel, int gridIndex) {
        categorySkip(t, a, "", baseActivity, navigationLevel, gridIndex);
    }

    /**
     * Builds a tracking path, saves topic info for it and opens the target through the activity.
     * For example, t "1001", a "55", level 2, grid 1 and an empty view path give "A_FL_A2_WZ1_55".
     * t and fashionLabelId must be non-null, because equals is called on them.
     */
    public static void categorySkip(String t, String a, String fashionLabelId,
                                    BaseActivity baseActivity, int navigationLevel, int gridIndex) {

        // For types "1100" and "1004", a non-empty fashion label id replaces the target argument,
        // so it also ends up in the path.
        if (t.equals("1100") || t.equals("1004")) {
            if (!fashionLabelId.equals("")) {
                a = fashionLabelId;
            }
        }
        String path = "";
        // The prefix is "A" when no view path has been recorded yet and "B" otherwise.
        if (ViewPathUtils.isViewPathEmpty()) {// viewPath是空
            path = "A_FL_A" + navigationLevel + "_WZ" + gridIndex + "_" + a;
        } else {
            path = "B_FL_A" + navigationLevel + "_WZ" + gridIndex + "_" + a;
        }
        // Only type "1007" stores a built view path and the target argument; every other type
        // clears the topic info to empty strings.
        if (t.equals("1007")) {
            ViewPathUtils.saveTopicInfo(path,
                    ViewPathUtils.buildViewPath(path), a);
        } else {
            ViewPathUtils.saveTopicInfo(path, "", "");
        }
        baseActivity.baseStartActivity(t, a, 2, path);

    }

    /**
     * 改变更多的listView列表
     */
    private void copyListData(CategoryFirstLevel secondLevels) {
        // Gives listViewData its own second-level list instead of the bean's list object. Later
        // changes to the list do not touch the cached bean, although the elements themselves are
        // shared. getSecondLevel must not be null, because addAll on null throws.
        listViewData = new CategoryFirstLevel();
        listViewData.setId(secondLevels.getId());
        listViewData.setName(secondLevels.getName());
        listViewData.setImage(secondLevels.getImage());
        listViewData.setAdvert(secondLevels.getAdvert());
        List<CategorySecondLevel> secondLevel = new ArrayList<>();
        secondLevel.addAll(secondLevels.getSecondLevel());
        listViewData.setSecondLevel(secondLevel);
    }

    /**
     * 查找头部视图的id
     */
    private void findHeadViewById() {
        searchBtn = activityHead.findViewById(R.id.rl_search);

        // 搜索按钮
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(baseActivity, "1001");
                Intent intent = new Intent(baseActivity, CSearchActivity.class);
                intent.putExtra("isDefaultKeywords", true);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    /**
     * Returns null when the category has no top advert or its image is the empty string. Otherwise
     * it returns a banner of 520 by 170 units, scaled from a 720 baseline, whose click goes
     * through categorySkip. The navigation level passed there is index + 1, the same 1-based value
     * the adapter gets as its source type, and the grid index is always 1.
     */
    private ImageView getHeaderView(final CategoryFirstLevel firstLevel, final int index) {
        ImageView iv = null;
        if(firstLevel.getAdvert()!=null&&firstLevel.getAdvert().getTop()!=null&&!"".equals(firstLevel.getAdvert().getTop().getImage())){
            iv = new ImageView(baseActivity);
            int width = ScreenScaleUtil.scaleHeight720(520);
            int height = ScreenScaleUtil.scaleHeight720(170);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
            int marginLeft = ScreenScaleUtil.scaleHeight720(10);
            int marginTop = ScreenScaleUtil.scaleHeight720(16);
            params.leftMargin = marginLeft;
            params.rightMargin = marginLeft;
            params.topMargin = marginTop;
            iv.setLayoutParams(params);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageUtils.loadImageWithPlaceholder(baseActivity, firstLevel.getAdvert().getTop()
                    .getImage(), false, iv ,R.drawable.brand_720_230,R.drawable.brand_720_230);
            final String type = firstLevel.getAdvert().getTop()
                    .getSkipType();
            final String typeArgue = firstLevel.getAdvert().getTop()
                    .getExtendCondition();
            iv.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(baseActivity, "1108");
                    categorySkip(type, typeArgue, baseActivity, index + 1,
                            1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        return iv;
    }

    /**
     * This method and the three lifecycle overrides below each call super first and then forward
     * the event to the Sensors Data fragment tracker.
     */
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
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    /**
     * Makes one Navigation per category, in the bean's order, so a list position equals the
     * category index used by requestNetData.
     */
    private List<Navigation> getNavigationData(CategoryBean bean){
        List<Navigation> list = new ArrayList<>();
        for (int i = 0 ; i<bean.getCategories().size() ; i++){
            CategoryFirstLevelBean firstLevel = bean.getCategories().get(i);
            Navigation navigation = new Navigation();
            navigation.id = firstLevel.getFirstLevel().getId();
            navigation.image = firstLevel.getFirstLevel().getImage();
            navigation.name = firstLevel.getFirstLevel().getName();
            list.add(navigation);
        }
        return list;
    }

    /**
     * Needs the bean field to be set and non-empty already. Otherwise setNavigationView adds no
     * children, and getChildAt(0) returns null.
     */
    private void initNavigation(CategoryBean bean){
        navigationList = getNavigationData(bean);
        setNavigationView(navigationList);
        llNavigation.getChildAt(0).setSelected(true);
    }

    /**
     * 初始化页面
     */
    private void initView(final CategoryBean bean) {
        // An empty category list leaves the screen unbuilt. The adapter and header stay null, and
        // a later updateAdapter would fail on them.
        if (bean != null && bean.getCategories().size() > 0) {
            initNavigation(bean);
            // The base index passed to the adapter is 2 when the first category has a non-empty
            // top advert image and 1 otherwise. This matches the header banner that is added
            // below.
            int a = 1;
            if(bean.getCategories().get(0).getFirstLevel().getAdvert()!=null&&
                    bean.getCategories().get(0).getFirstLevel().getAdvert().getTop()!=null&&
                    bean.getCategories().get(0).getFirstLevel().getAdvert().getTop().getImage()!=null
                    &&!"".equals(bean.getCategories().get(0).getFirstLevel().getAdvert().getTop().getImage())){
                a=2;
            }
            copyListData(bean.getCategories().get(0).getFirstLevel());
            adapter = new NewCategoryAdapter(this,listViewData,1,a);
            // The header container is always added, even when empty, so updateAdapter can later
            // swap a banner in or out without touching the ListView's header list.
            llHeaderView = new LinearLayout(baseActivity);
            ImageView iv = getHeaderView(bean.getCategories().get(0).getFirstLevel(),0);
            if(iv!=null){
                llHeaderView.addView(iv);
            }
            // The header is attached before setAdapter, which older ListView versions require.
            listView.addHeaderView(llHeaderView);
            listView.setAdapter(adapter);
            // 下拉刷新
            pullToRefreshListView
                    .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                        @Override
                        public void onRefresh(
                                PullToRefreshBase<ListView> refreshView) {
                            // The flag suppresses the loading dialog in RequestCallBackMy.onStart.
                            // isRefresh forces a network request even though a cached bean exists.
                            isDownRefresh = true;
                            requestNetData(currentIndex, true);

                        }
                    });

        }
    }

    /**
     * Reports a change when the sizes differ or when any position has two non-null ids that
     * differ. Names and images are ignored, and a null id on either side counts as a match. For
     * example, ids [a, b] against [a, c] return true at position 1.
     */
    private boolean isNavigationDataChanged(List<Navigation> source , List<Navigation> target){
        if(source.size()!=target.size()){
            return true;
        }else{
            int count = source.size();
            for(int i = 0 ; i < count ; i++){
                Navigation sourceNav = source.get(i);
                Navigation targetNav = target.get(i);
                if(sourceNav.id!=null&&targetNav.id!=null){
                    if(!sourceNav.id.equals(targetNav.id)){
                        return true;
                    }
                }
            }
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        llLayout = inflater.inflate(R.layout.brand_viewpage_layout_new_fragment, container, false);
        // Registers this fragment as the presenter's view. Responses return through success and
        // fail.
        acategoriesFragmentPersener = new CategoriesPresenter();
        acategoriesFragmentPersener.setView(this);
        return llLayout;
    }

    public void findBodyViewById() {
        pullToRefreshListView = (PullToRefreshListView) llLayout
                .findViewById(R.id.pullToRefreshListView);
        svBrand = (ScrollView) llLayout.findViewById(R.id.sv_brand);
        // The ListView that takes the header and adapter is the one inside the pull-to-refresh
        // wrapper, not a separate view.
        listView = pullToRefreshListView.getRefreshableView();
        llNavigation  = (LinearLayout) llLayout.findViewById(R.id.ll_navigation);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.baseActivity = (BaseActivity) getActivity();
        // The header is fixed at 48 dp. At a density of 3, that gives 148 pixels.
        activityHead = view.findViewById(R.id.headtitle);
        // 设置headview高度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (ScreenUtils.getDensity(baseActivity) * 48));
        activityHead.setLayoutParams(params);
        // Both lookups must run before requestNetData, because the response handlers use
        // pullToRefreshListView, listView and llNavigation.
        findHeadViewById();
        findBodyViewById();
        if (getArguments() != null) {
            noteCode = getArguments().getString("noteCode");
            if (noteCode != null && !noteCode.equals("")) {
                // A non-empty noteCode argument is recorded as this fragment's view path, keyed by
                // its toString().
                ViewPathUtils.putViewPath(toString(), noteCode);
            }
        }
        DefaultKeywords default_keywords = MyApplication.default_keywords;
        if (default_keywords != null
                && default_keywords.keyWordName != null) {
            ((TextView) llLayout.findViewById(R.id.tv_prompt)).setText(default_keywords.keyWordName);
        }
        // The first load always asks for category index 0.
        requestNetData(0);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    protected void requestNetData(int index) {
        requestNetData(index, false);
    }

    /**
     * With a cached, non-empty bean and no refresh, the tab switches locally through updateAdapter
     * with no network call. Otherwise the index is stored in page and a request is made, and
     * success later reads page to know which tab to show. index must be within the category list
     * when the cached path is taken.
     */
    protected void requestNetData(int index, boolean isRefresh) {
        if (bean != null && bean.getCategories().size() != 0 && !isRefresh) {
            // 直接修改数据源
            updateAdapter(bean.getCategories().get(index).getFirstLevel(),index);
            currentIndex = index;
        } else {
            page = index;
            acategoriesFragmentPersener.requestCategories();
        }
    }
    /**
     * Shared between requestNetData and success. A newer request overwrites the index before an
     * older response is handled.
     */
    int page;

    @Override
    public void success(String s) {
        if (baseActivity != null) {
            baseActivity.dismissLoadingDialog();
        }
        // Clears any topic info left by categorySkip once the category response arrives.
        ViewPathUtils.saveTopicInfo("", "", "");
        try {
            DebugLog.logLongErrorAlt(ApiClient.categoriesUrl+":     "+s);
            ErrorInfo error = ErrorInfoParser.parseErrorInfo(s);
            if (error == null) {
                // Strips a leading byte order mark, U+FEFF, which would stop Gson from parsing the
                // text.
                String json = s != null && s.startsWith("\uFEFF")
                        ? s.substring(1)
                        : s;
                Gson gson = new Gson();
                java.lang.reflect.Type type = new TypeToken<CategoryBean>(){}.getType();
                CategoryBean bean = gson.fromJson(json, type);
                dealData(bean,page);
                return;
            }
            // A response that parses as an error is passed to the activity under the
            // "brandFragment" tag, and no data is applied.
            baseActivity.onDataRequestErrorForFragment(error, "brandFragment");
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while parsing or applying data is reported with error code 5, and the
            // refresh indicator is stopped.
            ErrorInfo error = new ErrorInfo(5);
            baseActivity.onDataRequestErrorForFragment(error, "brandFragment");
            doError();
        }
    }

    /**
     * Stops the refresh indicator first. A null bean then changes nothing else. The bean field is
     * set before initView because setNavigationView checks that field.
     */
    public void dealData(CategoryBean bean , int index){
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();
        }
        if (bean != null) {
            isConnected = true;
            // The first successful response builds the tabs and adapter. Later ones replace the
            // bean, and they refresh the list directly only when updateNavigation did not rebuild
            // the tabs.
            if (this.bean == null) {
                this.bean = bean;
                initView(bean);
            } else {
                this.bean = bean;
                if(!updateNavigation(bean,index)){
                    updateAdapter(this.bean.getCategories().get(index).getFirstLevel(), index);
                }
            }
        }
    }

    /**
     * Retries the first load only while no response has been applied yet; isConnected is set in
     * dealData.
     */
    public void checkIsNeedGetData() {
        if (!isConnected) {
            requestNetData(0);
        }

    }

    public void doError() {
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();
        }
    }

    /**
     * Returns true when the tabs were rebuilt, which tells dealData to skip its own updateAdapter.
     * The click performed on the new tab calls requestNetData against the fresh bean, and that
     * refreshes the list.
     */
    private boolean updateNavigation(CategoryBean bean , int index){
        List<Navigation> oldList = navigationList;
        List<Navigation> newList = getNavigationData(bean);
        if(isNavigationDataChanged(oldList,newList)){
            setNavigationView(getNavigationData(bean));
            navigationList = getNavigationData(bean);
            // When the wanted index still exists, its click is posted so it runs after the new
            // children are added. Otherwise tab 0 is clicked right away.
            if(index<bean.getCategories().size()){
                llNavigation.post(new Runnable() {
                    @Override
                    public void run() {
                        llNavigation.getChildAt(index).performClick();
                    }
                });
            }else{
                llNavigation.getChildAt(0).performClick();
            }
            return true;
        }else{
            return false;
        }
    }

    /**
     * 初始化navigation
     */
    private void setNavigationView(List<Navigation> list) {
        // Builds nothing unless the bean field holds at least one category. That is why initView
        // must be called only after the bean is assigned.
        if(bean!=null&&bean.getCategories().size()>0){
            if (bean.getCategories().size()>0){
                llNavigation.removeAllViews();
            }
            for (int i = 0 ; i<list.size() ; i++){
                Navigation navigation = list.get(i);
                LinearLayout ll = (LinearLayout) LayoutInflater.from(baseActivity).inflate(R.layout.new_category_navigation_item,null);
                TextView tvName = (TextView) ll.findViewById(R.id.tv_name);
                ImageView icon = (ImageView) ll.findViewById(R.id.iv_icon);
                // The tag stores the tab's position, and the click handler reads it back as the
                // category index.
                ll.setTag(i);
                int padding = ScreenScaleUtil.scaleHeight720(24);
                ll.setPadding(padding,0,padding,0);
                // Used as the item height. For a window 720 pixels wide, 720 × 0.33 × 0.44 gives
                // 104 pixels.
                int width = (int) (baseActivity.windowsWidth * 0.33 * 0.44);
                ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,width));
                tvName.setText(navigation.name);
                // An empty image string hides the icon, so the tab shows only its name.
                if("".equals(navigation.image)){
                    icon.setVisibility(View.GONE);
                }else{
                    icon.setVisibility(View.VISIBLE);
                    ImageUtils.loadImage(baseActivity,navigation.image,icon);
                }
                ll.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // Clearing every tab first keeps exactly one tab selected. The click then
                        // scrolls to the tab and shows its category, from the cache when a bean is
                        // loaded.
                        recoverNavigation();
                        v.setSelected(true);
                        currentIndex = (int) v.getTag();
                        postSmooth(v);
                        requestNetData((int) v.getTag());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                llNavigation.addView(ll);
            }
        }
    }

    private void recoverNavigation(){
        int count = llNavigation.getChildCount();
        for (int i = 0 ;i<count ; i++){
            View v = llNavigation.getChildAt(i);
            v.setSelected(false);
        }
    }
    
    /**
     * Posted so the scroll runs after pending layout. It brings the tapped tab's top edge to the
     * top of the scroll view.
     */
    private void postSmooth(final View v){
        svBrand.post(new Runnable() {
            @Override
            public void run() {
                svBrand.smoothScrollTo(0, v.getTop());
            }
        });
    }

    /**
     * Copies the category into listViewData and rebuilds the header. When the top advert image is
     * not the empty string, the header holds a banner and the base index is 2. Otherwise the
     * header is emptied and the base index is 1. The adapter then gets the category, the 1-based
     * source type index + 1 and the base index, and the list jumps back to its first row.
     */
    private void updateAdapter(final CategoryFirstLevel firstLevel , int index){
        copyListData(firstLevel);
        int a;
        if(firstLevel.getAdvert()!=null&&firstLevel.getAdvert().getTop()!=null&&
                !"".equals(firstLevel.getAdvert().getTop().getImage())){
            a=2;
            llHeaderView.removeAllViews();
            llHeaderView.addView(getHeaderView(firstLevel,index));
        }else{
            a=1;
            llHeaderView.removeAllViews();
        }
        adapter.setFirstLevel(firstLevel);
        adapter.setSourceType(index+1);
        adapter.setBaseIndex(a);
        adapter.notifyDataSetChanged();
        listView.setSelection(0);
        currentIndex = index;
    }

    /**
     * Stops the refresh indicator and reports a request failure to the activity with error code 1.
     */
    @Override
    public void fail() {
        if (baseActivity != null) {
            baseActivity.dismissLoadingDialog();
        }
        doError();
        ErrorInfo error = new ErrorInfo(1);
        baseActivity.onDataRequestErrorForFragment(error, "brandFragment");

    }
    /**
     * Holds the id, name and image of one tab. Only the id takes part in change detection.
     */
    class Navigation{
        String id;
        String name;
        String image;
    }

    /**
     * An xUtils request callback that carries the tab index to show. Its success and failure
     * handling mirror success and fail, except that it reports errors under its own fragmentName.
     */
    class RequestCallBackMy extends RequestCallBack<String> {
        String fragmentName = "brandFragment";
        int page;

        public RequestCallBackMy(int page) {
            super();
            this.page = page;
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }

        @Override
        public void onStart() {
            // Shows the loading dialog only for requests that are not pull-to-refresh, then resets
            // the flag so the next request shows it again.
            if (!isDownRefresh) {
                baseActivity.showLoadingDialog("请稍候...");
            }
            isDownRefresh = false;

        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            if (baseActivity != null) {
                baseActivity.dismissLoadingDialog();
            }
            ViewPathUtils.saveTopicInfo("", "", "");
            try {
                DebugLog.logLongErrorAlt(ApiClient.categoriesUrl+":     "+responseInfo.result);
                ErrorInfo error = ErrorInfoParser.parseErrorInfo(responseInfo.result);
                if (error == null) {
                    String json = responseInfo.result.toString();
                    json = json != null && json.startsWith("\uFEFF")
                            ? json.substring(1)
                            : json;
                    Gson gson = new Gson();
                    java.lang.reflect.Type type = new TypeToken<CategoryBean>() {
                    }.getType();
                    CategoryBean bean = gson.fromJson(json, type);
                    dealData(bean,page);
                    return;
                }
                baseActivity.onDataRequestErrorForFragment(error, fragmentName);
            } catch (Exception e) {
                e.printStackTrace();
                ErrorInfo error = new ErrorInfo(5);
                baseActivity.onDataRequestErrorForFragment(error, fragmentName);
                doError();
            }
        }

        @Override
        public void onFailure(HttpException exception, String message) {
            if (baseActivity != null) {
                baseActivity.dismissLoadingDialog();
            }
            doError();
            ErrorInfo error = new ErrorInfo(1);
            baseActivity.onDataRequestErrorForFragment(error, fragmentName);
        }
    }
}
