/*
 * Runs the search screen: a head with a text box, a search button and a clear icon, and a body
 * that switches between a hot-word tag cloud and a recent-search list. Hot words are fetched once
 * over the network and cached in hotwordList; recent searches live in the SEARCH_HISTORY
 * preferences as one newline-joined string. The preferences, editor and inflater are created in
 * onStart, so history reads and writes depend on onStart having run. Every search path ends in
 * gotoProductList, which cleans the keyword, records it at the top of the history and opens the
 * product list.
 */
package com.zentavio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zentavio.R;
import com.zentavio.net.NetRequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.tools.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 搜索界面
 */
public class CSearchOldActivity extends BaseActivity implements View.OnClickListener, View.OnKeyListener, AdapterView.OnItemClickListener {

    /**
     * The maximum number of history entries: saveHistory keeps the new keyword plus at most nine
     * older distinct entries.
     */
    private static final int HOTWORD_LIST_COUNT = 10;
    /** 布局对象 */
    private View activityHead;

    EditText searchEdit;
    private TextView searchBtn;
    private ImageView searchDel;
    private TextView searchHistoryDel;
    private TextView btnSearchHistory;
    private TextView btnSearchHotWord;

    /** 最近搜索列表 */
    private ListView searchHistoryList;
    /** 最热搜索布局 */
    private LinearLayout searchHotWordLayout;
    /** 标签背景数组 */
    private int[] searchBgImage = new int[] {R.drawable.search_lable_1, R.drawable.search_lable_2, R.drawable.search_lable_3 };
    /** 标签背景宽度数组 */
    private int[] searchBgWidth = new int[3];
    /** 历史记录适配器 */
    private HistoryWordListAdapter historyWordListAdapter;
    /** 历史纪录 */
    private SharedPreferences sp;
    /** 历史记录存储器 */
    private SharedPreferences.Editor editor;
    /** 布局加载器 */
    private LayoutInflater layoutInflater;
    /** 历史纪录列表 */
    private String[] hotwordArrayList;
    /** 历史记录 */
    private String hotwordStr;
    /**
     * Holds the hot words from the first successful keyword request; while it is null, the
     * hot-word tab fetches again instead of re-laying out.
     */
    private ArrayList<String> hotwordList;
    private StringBuilder strBuid;
    /** 1最热搜索，2最近搜索 */
    private int flag = 1;

    /**
     * {@inheritDoc}
     */
    @Override
    public void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle =  true;
        mHasMenuBar = false;
        mShowBody = true;
        mIsTop = false;
    }

    @Override
    public View createHead() {
        activityHead = getLayoutInflater().inflate(R.layout.search_head, null);
        findHeadViewById();
        return activityHead;
    }
    @Override
    protected void checkHead() {
        // The head is added at full width and wrap-content height, and only when mHasTitle is set,
        // which initialize always does.
        if (mHasTitle) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            View head = createHead();
            if (head != null) {
                mHeadLayout.addView(head, param);
            }
        }
    }

    /** 得到头部控件，并做初始化 */
    private void findHeadViewById() {
        TextView title = (TextView) activityHead.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("搜索");
        // Enter in the box reaches onKey, while the search button and clear icon reach onClick.
        searchEdit = (EditText) activityHead.findViewById(R.id.search_edit_text);
        searchBtn = (TextView) activityHead.findViewById(R.id.text_search_click);
        searchDel = (ImageView) activityHead.findViewById(R.id.img_search_del);
        searchEdit.setOnKeyListener(this);
        searchBtn.setOnClickListener(this);
        searchDel.setOnClickListener(this);
    }

    @Override
    public View createLinearBody() {
        // Tag widths are fixed dp sizes turned into pixels by the screen density; at density 2
        // they are 218, 174 and 128 px, one per tag background image.
        searchBgWidth[0] = (int) (mDisplayMetrics.density * 109);
        searchBgWidth[1] = (int) (mDisplayMetrics.density * 87);
        searchBgWidth[2] = (int) (mDisplayMetrics.density * 64);
        LinearLayout mLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.search_body, null);

        searchHotWordLayout = (LinearLayout) mLayout.findViewById(R.id.search_hotword_content);
        searchHistoryList = (ListView) mLayout.findViewById(R.id.search_history_list);
        searchHistoryList.setOnItemClickListener(this);
        searchHistoryDel = (TextView) mLayout.findViewById(R.id.search_history_del);
        btnSearchHotWord = (TextView) mLayout.findViewById(R.id.search_text_hotwrod);
        btnSearchHistory = (TextView) mLayout.findViewById(R.id.search_text_history);

        searchHistoryDel.setOnClickListener(this);
        btnSearchHotWord.setOnClickListener(this);
        btnSearchHistory.setOnClickListener(this);
        return mLayout;
    }

    /** 将热词标签按屏幕宽度分行排列，并加入滑入动画 */
    void setLinearItem(List<String> dataArray, LinearLayout layout) {
        // Tags are packed into horizontal rows that are stacked in the given layout; previous rows
        // are removed first, so calling this again redraws the cloud from scratch.
        layout.removeAllViews();
        LinearLayout linearLayout = new LinearLayout(this);
        TextView textView_s = (TextView) getLayoutInflater().inflate(R.layout.sift_item, null);

        Random random = new Random();
        int width = mDisplayMetrics.widthPixels;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(14, 14, 14, 14);
        TextView textView = null;
        // 28 dp of extra width is added to each tag's background width when deciding whether it
        // still fits on the current row.
        int mPadding = (int) (mDisplayMetrics.density * 28);
        int temp;
        int length = dataArray.size();
        for (int i = 0; i < length; i++) {
            textView = (TextView) getLayoutInflater().inflate(R.layout.sift_item, null);
            // One random index picks both the background image and its matching width, so the fit
            // estimate matches the drawn tag.
            temp = random.nextInt(3);
            textView.setBackgroundResource(searchBgImage[temp]);
            textView.setText(dataArray.get(i));

            textView.setLayoutParams(layoutParams);
            textView.setVisibility(View.VISIBLE);
            int length_temp = searchBgWidth[temp] + mPadding;

            // The row's last measured width plus this tag's estimate is compared with the screen
            // width; at density 2 on a 720 px screen, a row measured at 600 px cannot take a 128 +
            // 56 = 184 px tag and starts a new row.
            int res = linearLayout.getMeasuredWidth() + length_temp;
            TranslateAnimation transAnim;
            if (res < width) {
                linearLayout.addView(textView);
                linearLayout.setVisibility(View.VISIBLE);
                // Re-measures the row after adding the tag, so getMeasuredWidth on the next pass
                // includes it.
                linearLayout.measure(res, 0);
                // A tag that joins the current row slides in from the left edge, while a tag that
                // starts a new row slides in from the right.
                transAnim = new TranslateAnimation(-width, textView.getLeft(), textView.getTop(), textView.getTop());
            } else {
                // The full row is attached to the parent layout, and the tag becomes the first
                // child of a new row.
                layout.addView(linearLayout);
                linearLayout = new LinearLayout(this);
                linearLayout.setVisibility(View.VISIBLE);
                linearLayout.addView(textView);
                transAnim = new TranslateAnimation(width, textView.getLeft(), textView.getTop(), textView.getTop());
            }
            // Each tag animates for a random 700 to 1199 ms, which staggers how they arrive.
            transAnim.setDuration(700 + random.nextInt(500));
            textView.startAnimation(transAnim);
            textView.setOnClickListener(new HotWordOnclickListener(dataArray.get(i)));
            linearLayout.setGravity(Gravity.CENTER);
        }
        // The last row is attached here if the loop never attached it, which includes the case
        // where every tag fit on the first row.
        if (linearLayout.getParent() == null) {
            layout.addView(linearLayout);
        }
        layout.setVisibility(View.VISIBLE);
    }

    /** 热词监听事件 */
    class HotWordOnclickListener implements View.OnClickListener {
        /**
         * Each tag's listener keeps its own word, so a tap searches exactly the text on that tag.
         */
        String hotword;

        public HotWordOnclickListener(String word) {
            hotword = word;
        }

        @Override
        public void onClick(View v) {
            NBSEventTrace.onClickEvent(v);
            gotoProductList(hotword);
        }
    }

    /** 获得数组 */
    private void getList() {
        // History is read as a single newline-separated string.
        hotwordStr = sp.getString("hotwordlist", "");
        DebugLog.log("hotwordlist=" + hotwordStr + " ;");
        // An empty stored string gives an empty array, because splitting "" would give one blank
        // entry and the list would show a bare bullet.
        if ("".equals(hotwordStr)) {
            hotwordArrayList = new String[] {};
        } else {
            hotwordArrayList = hotwordStr.split("\n");
        }
    }

    /**
     * 获得搜索历史记录
     */
    private void getSearchHistoryList() {
        getList();
        // The adapter reads hotwordArrayList directly, so after getList replaces the array,
        // notifyDataSetChanged is enough to show the new entries.
        if (historyWordListAdapter == null) {
            historyWordListAdapter = new HistoryWordListAdapter();
            searchHistoryList.setAdapter(historyWordListAdapter);
        } else {
            historyWordListAdapter.notifyDataSetChanged();
        }
        searchHistoryDel.setVisibility(View.VISIBLE);
        searchHistoryList.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from the product list refreshes the recent list only if that tab is active,
        // since gotoProductList saves history before leaving.
        if (flag == 2) {
            getSearchHistoryList();
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
        /** 最热搜索 */
        case R.id.search_text_hotwrod:
            // The first tap fetches hot words, and later taps redraw from the cached list without
            // another request.
            if (hotwordList == null) {
                requestNetData();
            } else {
                setLinearItem(hotwordList, searchHotWordLayout);
            }
            // flag tracks the active tab (1 hot words, 2 recent) so onRestart knows whether to
            // reload history.
            flag = 1;
            searchHistoryDel.setVisibility(View.GONE);
            searchHistoryList.setVisibility(View.GONE);
            btnSearchHotWord.setBackgroundResource(R.drawable.product_order_left_selected);
            btnSearchHistory.setBackgroundResource(R.drawable.product_order_right_normal);
            btnSearchHotWord.setTextColor(Color.WHITE);
            btnSearchHistory.setTextColor(Color.BLACK);
            break;
        /** 最近搜索 */
        case R.id.search_text_history:
            flag = 2;
            getSearchHistoryList();
            searchHotWordLayout.setVisibility(View.GONE);
            btnSearchHotWord.setBackgroundResource(R.drawable.product_order_left_normal);
            btnSearchHistory.setBackgroundResource(R.drawable.product_order_right_selected);
            btnSearchHotWord.setTextColor(Color.BLACK);
            btnSearchHistory.setTextColor(Color.WHITE);
            break;
        /** 清除记录 */
        case R.id.search_history_del:
            // Clearing the editor removes every key in SEARCH_HISTORY; reloading then yields an
            // empty array, so the list shows no rows.
            editor.clear();
            editor.commit();
            getSearchHistoryList();
            break;
        /** 搜索按钮 */
        case R.id.text_search_click:
            MobclickAgent.onEvent(CSearchOldActivity.this, "1006");
            // A blank or whitespace-only entry shows an alert and starts no search.
            String keyword = searchEdit.getText().toString().trim();
            if ("".equals(keyword.trim())) {
                showSimpleAlertDialog("请输入关键字或商品编号");
            } else {
                gotoProductList(keyword.trim());
            }
            break;

        case R.id.img_search_del:
            searchEdit.setText("");
            break;
        default:
            DebugLog.log("Search no this case");
            break;
        }

    }

    @Override
    protected void requestNetData() {
        // The keyword request has no parameters; its result arrives in inflateContentViews as a
        // list of hot words.
        mRequestTask = new NetRequestTask(this);
        mRequestTask.requestDataFromNet(ApiClient.TYPE_GET, Command.COMMAND_ID_KEYWORD, null);
    }

    @Override
    public void inflateContentViews(Object data) {
        if (data != null) {
            // Any non-null reply marks the screen connected, but only an ArrayList replaces
            // hotwordList and redraws the tag cloud.
            mIsConnected = true;
            if (data instanceof ArrayList) {
                hotwordList = (ArrayList<String>) data;
                setLinearItem(hotwordList, searchHotWordLayout);
                strBuid = new StringBuilder();
                for (String string : hotwordList) {
                    // The hot words are also joined into strBuid, each followed by the "、"
                    // separator.
                    strBuid.append(string).append("、");
                }
            }
            // After 1200 ms the text box takes focus and the soft keyboard is forced open.
            searchHotWordLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchEdit.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED);
                }
            }, 1200);

        }

    }

    /** 历史记录适配器 */
    class HistoryWordListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count follows whichever array getList loaded last.
            return hotwordArrayList.length;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            if (convertView == null) {
                // Rows use the inflater set in onStart and are recycled through convertView; each
                // row's root view is the TextView itself.
                v = layoutInflater.inflate(R.layout.search_item, null);
            } else {
                v = convertView;
            }
            TextView tv = (TextView) v;
            tv.setText("· " + hotwordArrayList[position]);
            return v;
        }

    }

    /** 保存搜索记录，新词置顶，去重，最多保留HOTWORD_LIST_COUNT - 1条旧记录 */
    private void saveHistory(String keyword) {

        // j is the cut-off index into the old entries and grows by one for each duplicate skipped,
        // so a duplicate does not use up one of the nine old slots.
        int i = 0;
        int j = HOTWORD_LIST_COUNT - 1;
        StringBuilder newHistoryStr = new StringBuilder();
        String tmp;
        tmp = sp.getString("hotwordlist", "");
        // With no stored history, the new keyword becomes the whole history.
        if ("".equals(tmp)) {
            if(!"".equals(keyword)){
                newHistoryStr.append(keyword);
            }
        } else {
            String[] s = tmp.split("\n");
            if(!"".equals(keyword)){
                // The new keyword is placed first, so the most recent search heads the list.
                newHistoryStr.insert(0, keyword);
            }
           
            // Example: history "a\nb\nc" and keyword "b" gives "b", then "b\na"; at "b" j becomes
            // 10 and nothing is added; then "c" gives "b\na\nc".
            while (i < s.length && i < j) {
                if (!s[i].equals(keyword)) {
                    if(!"".equals(keyword)){
                        newHistoryStr.append("\n").append(s[i]);
                    }
                } else {
                    j++;
                }
                i++;
            }
        }
        // An empty keyword leaves the builder empty, so the stored history is not overwritten;
        // commit still runs.
        if(newHistoryStr.length() > 0){
            editor.putString("hotwordlist", newHistoryStr.toString());
        }
        
        editor.commit();
    }

    /** 跳转搜索结果列表 */
    private void gotoProductList(String keyword) {
    	// Plus signs and underscores are removed before the keyword is used, so the tracking code,
    	// the saved history and the search all get the stripped text.
    	if(keyword.contains("+")){
    		keyword = keyword.replace("+", "");
    	}
    	if(keyword.contains("_")){
    		keyword = keyword.replace("_", "");
    	}
    	
    	// The "A_SS_" node code is stored in ViewPathUtils before navigating, together with topic
    	// info that has empty extra fields.
    	nodeCode = "A_SS_" + keyword;
    	ViewPathUtils.code = nodeCode;
    	ViewPathUtils.saveTopicInfo(nodeCode, "", "");
    	
    	
        // Saving before starting the list lets onRestart show this keyword at the top when the
        // user comes back.
        saveHistory(keyword);
        Intent intent = new Intent(this, CProductListActivity.class);
        // The product list gets type 0, the keyword as its category name, and the keyword again
        // under "kword" in a bundle.
        intent.putExtra("type", 0);
        intent.putExtra("cateName", keyword);
        Bundle mBundle = new Bundle();

        mBundle.putString("kword", keyword);
        intent.putExtras(mBundle);
        startActivity(intent);

        String searchField = null;
        // The tracked field ends in "|2" when the keyword is one of the cached hot words and "|0"
        // otherwise, so "shoes" from a hot tag is logged as "shoes|2".
        if (hotwordList != null && hotwordList.contains(keyword)) {
            searchField = keyword + "|2";
        } else {
            searchField = keyword + "|0";
        }
        myTracker.trackEvent("执行搜索", "点击事件", searchField,null);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of Enter is handled; a blank box returns false and a search returns
        // true so the key is consumed.
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // 文本框输入回车事件
            String keyword = searchEdit.getText().toString().trim();
            if ("".equals(keyword.trim())) {
                showSimpleAlertDialog("请输入关键字或商品编号");
                return false;
            } else {
                gotoProductList(keyword.trim());
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // When Back is pressed with text still in the box, that text is saved to history
            // untrimmed before the default back handling.
            if (!searchEdit.getText().toString().trim().equals("")) {
                saveHistory(searchEdit.getText().toString());
            }
            break;
        default:
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(this, "1009");
        // A history row searches its own entry, and saveHistory then moves it to the top without
        // creating a duplicate.
        gotoProductList(hotwordArrayList[position]);
    }

    @Override
    protected void onStart() {
        // The preferences, editor and inflater are set before getList and before any later save or
        // adapter call; the box is cleared each time the screen starts.
        sp = getSharedPreferences("SEARCH_HISTORY", Activity.MODE_PRIVATE);
        editor = sp.edit();
        layoutInflater = LayoutInflater.from(this);
        getList();
        searchEdit.setText("");
        super.onStart();
        myTracker.trackPageView("搜索");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
