/*
 * Runs a search screen whose header holds a text box and whose body shows stored past searches, a
 * row of hot words from the server and, while the user types, a server-fed suggestion list. Every
 * way of starting a search (button, Enter key, history row, hot word, suggestion) ends in
 * gotoProductList or baseStartActivity, which opens the product list. Network results all come
 * back through inflateContentViews, which tells hot words (an ArrayList) from suggestions (an
 * AssociateWordBean) by type. onStart opens the shared preferences held in static fields, so
 * history reads and saveHistory depend on it having run; saveHistory returns early while they are
 * null.
 */
package com.zentavio.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zentavio.R;
import com.zentavio.bean.AssociateWordBean;
import com.zentavio.bean.AssociateWordBean.AssociateBeans;
import com.zentavio.bean.DefaultKeywords;
import com.zentavio.net.ActivityResponseHandler;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.MyApplication;
import com.zentavio.tools.CouponCodes;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ScreenUtils;
import com.zentavio.tools.ViewPathUtils;
import com.zentavio.view.MyListView;
import com.zentavio.view.MyScrollViewHaveListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CSearchActivity extends BaseActivity implements OnClickListener, OnItemClickListener, OnKeyListener {

	/**
	 * Cap on how many entries saveHistory keeps in the stored newline-separated history string.
	 */
	private static final int			HOTWORD_LIST_COUNT				= 10;

	private EditText					searchEdit;
	private TextView					searchBtn;
	private LinearLayout				searchHotWordLayout;
	private MyListView					searchHistoryList;
	private TextView					searchHistoryDel;
	private ImageView					searchDel;
	private HistoryWordListAdapter		historyWordListAdapter;

	private LayoutInflater				layoutInflater;

	private View						activityHead;
	private String[]					historyArray;

	private String						mStringData;
	/**
	 * Static so the static saveHistory can reach the file opened in onStart; until onStart runs
	 * these are null.
	 */
	private static SharedPreferences	sp;
	private static Editor				editor;
	private ArrayList<String>			hotwordList;
	/**
	 * Taken from the "isDefaultKeywords" extra, default true; when true and an app-wide default
	 * keyword exists, its name becomes the search box hint.
	 */
	private boolean						isDefaultKeywords;
	private ListView                                                    lv_searchcode;
	private AssociateWordBean					associateWordBean;
	private List<AssociateWordBean.AssociateBeans>				associaBeans;
	private  String                                                               keyWords;
	private  View 																rv_search_pop;
	private View 																     search_rv;
	/**
	 * True when a suggestion request may be sent; requestAssociate clears it before sending and
	 * inflateContentViews sets it again when a suggestion result arrives, so typing in between
	 * sends no request.
	 */
	private boolean   isReqAssociaSearch=true;
	/**
	 * Ensures the "res_serch" extra fills the box only on the first content inflation, not again
	 * on each later network result.
	 */
	private boolean      ISSetEdText=false;

	/**
	 * Runs from createHead, so searchEdit and searchDel exist before createLinearBody and onStart
	 * touch them.
	 */
	private void findHeadViewById() {
		TextView tv = (TextView) activityHead.findViewById(R.id.title);
		tv.setVisibility(View.GONE);
		tv.setText("搜索");
		searchEdit = (EditText) activityHead.findViewById(R.id.search_edit_text);
		searchEdit.addTextChangedListener(new EditChangedListener());
		searchDel = (ImageView) activityHead.findViewById(R.id.img_search_del);
		searchDel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				searchEdit.setText("");
			}
		});
		// The clear button stays hidden until onTextChanged sees non-empty text.
		searchDel.setVisibility(View.GONE);
		searchBtn = (TextView) activityHead.findViewById(R.id.text_search_click);
		searchBtn.setOnClickListener(this);
		searchEdit.setOnKeyListener(this);
		TextView headbackleft = (TextView) activityHead.findViewById(R.id.textBack2);
		headbackleft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
				onBackPressed();
			}
		});
	}

	@Override
	protected void checkHead() {
		if (mHasTitle == true) {
			LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			View headLayout = this.createHead();
			if (headLayout != null) {
				mHeadLayout.addView(headLayout, params);
			}
		}
	}

	public View createHead() {

		activityHead = getLayoutInflater().inflate(R.layout.search_head, null);
		findHeadViewById();
		return activityHead;
	}

	@Override
	public View createLinearBody() {
		RelativeLayout view = (RelativeLayout) getLayoutInflater().inflate(R.layout.search_body_new, null);


		searchHistoryList = (MyListView) view.findViewById(R.id.search_history_list);
		searchHotWordLayout = (LinearLayout) view.findViewById(R.id.search_hotword_content);
		searchHistoryList.setOnItemClickListener(this);

		searchHistoryList.setOnTouchMoveListener(new MyListView.OnTouchMoveListener() {
			@Override
			public void onTouchMove() {
				// Dragging the history list hides the keyboard when the window's soft input mode
				// is the visible state.
				if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
				}
			}
		});
		searchHistoryDel = (TextView) view.findViewById(R.id.search_history_del);
		rv_search_pop= view.findViewById(R.id.rv_search_pop);
		search_rv=view.findViewById(R.id.search_rv);
		lv_searchcode=(ListView) view.findViewById(R.id.lv_searchcode);
		lv_searchcode.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Type "1" rows open the product list for a brand, passing suggest as the category
				// name and brand_en_name as "search_brand"; type "3" rows run a plain keyword
				// search with suggest; any other type does nothing.
				if (associaBeans!=null) {
					if ("1".equals(associaBeans.get(position).type)) {
						Intent inten=new Intent();
						setResult(203, inten);
						startActivity( new Intent(CSearchActivity.this,CProductListActivity.class).putExtra("cateNames",associaBeans.get(position).suggest)
								.putExtra("search_brand", associaBeans.get(position).brand_en_name));
						finish();
						InputMethodManager inputManager=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputManager.showSoftInput(searchEdit,InputMethodManager.SHOW_FORCED);
						inputManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
					}else if ("3".equals(associaBeans.get(position).type)) {
						if (associaBeans.get(position).suggest!=null) {
							gotoProductList(associaBeans.get(position).suggest);
							DebugLog.debugWithTag("ws",associaBeans.get(position).suggest);
						}
					}
				}
			}
		});
		searchHistoryDel.setOnClickListener(this);

		MyScrollViewHaveListener scrollView = (MyScrollViewHaveListener) view.findViewById(R.id.sv_all);
		scrollView.setListener(new MyScrollViewHaveListener.OnScrollChangedListener() {

			@Override
			public void onScrollChanged(ScrollView view, int x, int y, int oldx, int oldy) {
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);

			}
		});
		// Read here because searchEdit already exists from the header, which is built before the
		// body.
		isDefaultKeywords = getIntent().getBooleanExtra("isDefaultKeywords", true);
		if (isDefaultKeywords && MyApplication.default_keywords != null) {

			if (MyApplication.default_keywords.keyWordName != null) {
				searchEdit.setHint(MyApplication.default_keywords.keyWordName);
			}
		}
		return view;
	}

	@Override
	public void inflateContentViews(Object obj) {
		super.inflateContentViews(obj);
		// On the first call the box gets the trimmed extra and the cursor moves to its end;
		// setting the text fires the TextWatcher, so this can itself start a suggestion request.
		if (getIntent().getStringExtra("res_serch")!=null&&!ISSetEdText) {
			DebugLog.debugWithTag("ws", "dd");
			searchEdit.setText("");
		searchEdit.setText(getIntent().getStringExtra("res_serch").trim());
		searchEdit.setSelection(getIntent().getStringExtra("res_serch").trim().length());
		    ISSetEdText=true;
		}
		if (obj != null) {
			mIsConnected = true;

			// The result type decides the branch: a list rebuilds the hot word row, a suggestion
			// bean fills or hides the suggestion list.
			if (obj instanceof ArrayList<?>) {
				hotwordList = (ArrayList<String>) obj;
				setLinearItem(hotwordList, searchHotWordLayout);
			}else if (obj instanceof AssociateWordBean) {
				isReqAssociaSearch=true;
				AssociateWordBean bean=(AssociateWordBean) obj;
				// A missing or empty wordList only hides the list; associaBeans keeps the previous
				// suggestions.
				if(bean.wordList!=null&&bean.wordList.size()>0){
					lv_searchcode.setVisibility(View.VISIBLE);
					associaBeans=bean.wordList;
					lv_searchcode.setAdapter(new AssocictionAdter());
					}else{
						lv_searchcode.setVisibility(View.GONE);
					}

			}
		}
		// Every content inflation schedules the keyboard to open after 500 ms.
		showSoftInput();

	}

	/**
	 * An empty stored value becomes an empty array on purpose, since splitting "" on "\n" would
	 * give one blank row. The adapter is created once; later calls only refresh it after
	 * historyArray is replaced.
	 */
	private void getSearchHistoryList() {
		String pre = sp.getString("hotwordlist", "");
		DebugLog.log("hotwordlist=" + pre + " ;");
		if ("".equals(pre)) {
			historyArray = new String[0];
		} else {
			historyArray = pre.split("\n");
		}
		if (historyWordListAdapter == null) {
			historyWordListAdapter = new HistoryWordListAdapter();
			searchHistoryList.setAdapter(historyWordListAdapter);
		} else {
			historyWordListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onStart() {
		// Opened on each start; clearing the box afterwards fires onTextChanged with empty text,
		// which shows the history and hot word area again.
		sp = getSharedPreferences("SEARCH_HISTORY", MODE_PRIVATE);
		editor = sp.edit();
		layoutInflater = LayoutInflater.from(this);
		getSearchHistoryList();
		searchEdit.setText("");
		super.onStart();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.search_history_del:
			// clear() wipes the whole SEARCH_HISTORY file, not only the history key.
			editor.clear();
			editor.commit();
			getSearchHistoryList();
			break;
		case R.id.text_search_click:
			// 搜索按钮
			MobclickAgent.onEvent(this, "1006");
			String keyWord = searchEdit.getText().toString().trim();
			// With an empty box, a default keyword that has a name sends the user to that
			// keyword's target; without one, a prompt asks for a keyword or product number.
			if ("".equals(keyWord.trim())) {
				DefaultKeywords default_keywords = MyApplication.default_keywords;
				if (default_keywords != null && default_keywords.keyWordName != null) {
					baseStartActivity(default_keywords.type, default_keywords.type_argu, 1);
				} else {
					showSimpleAlertDialog("请输入关键字或商品编号");
				}
			} else {
				DefaultKeywords default_keywords = MyApplication.default_keywords;
				if (default_keywords != null) {
					// Typing exactly the default keyword's name goes to its target instead of a
					// plain keyword search.
					if (default_keywords.keyWordName != null && default_keywords.keyWordName.equals(keyWord.trim())) {
						baseStartActivity(default_keywords.type, default_keywords.type_argu, 1);
					} else {
						gotoProductList(keyWord.trim());
					}
				} else {
					gotoProductList(keyWord.trim());
				}

			}
			break;
		default:
			DebugLog.log("Search no this case");
			break;
		}

	}

	@Override
	public void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasMenuBar = false;
		mShowBody = true;
		mIsTop = false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MobclickAgent.onEvent(this, "1009");
		// The adapter shows historyArray in order, so the row position indexes the same word.
		gotoProductList(historyArray[position]);

	}

	/**
	 * Rebuilds the row as a "热词" label followed by one clickable view per hot word. Sizes are dp
	 * times screen density: at density 2 the label gets 24 px left and 32 px right margin, each
	 * word is 50 px tall with a 30 px gap. The loop counts hotwordList while reading titleList;
	 * the only caller passes the same list for both.
	 */
	void setLinearItem(List<String> titleList, LinearLayout showLinearLayout) {

		showLinearLayout.removeAllViews();
		TextView item = (TextView) this.getLayoutInflater().inflate(R.layout.search_reci, null);
		item.setText("热词");


		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins((int)(12 * ScreenUtils.getDensity(this)), 0, (int) (16 * ScreenUtils.getDensity(this)), 0);
		item.setLayoutParams(layoutParams);
		showLinearLayout.addView(item);
		for (int i = 0; i < hotwordList.size(); i++) {
			item = (TextView) this.getLayoutInflater().inflate(R.layout.search_reci_item, null);

			layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, (int)(25 * ScreenUtils.getDensity(this)));

			layoutParams.setMargins(0, 0, (int)(15 * ScreenUtils.getDensity(this)), 0);
			item.setLayoutParams(layoutParams);
			item.setText(titleList.get(i));
			item.setOnClickListener(new HotWordOnclickListener(titleList.get(i)));

			showLinearLayout.addView(item);
		}

	}

	@Override
	protected void requestNetData() {
		super.requestNetData();
		mRequestTask = new ActivityResponseHandler(this);
		mRequestTask.setShowLoading(false);
		mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_KEYWORD, null);
	}

	class HotWordOnclickListener implements OnClickListener {
		String	hotword;

		public HotWordOnclickListener(String hotword) {
			super();
			this.hotword = hotword;
		}

		@Override
		public void onClick(View v) {
			gotoProductList(hotword);
		}
	}

	@Override
	public boolean onKey(View arg0, int keyCode, KeyEvent arg2) {

		// Acts only on key-down so one press searches once; an empty box shows the prompt and
		// returns false, letting the key event go on.
		if (keyCode == KeyEvent.KEYCODE_ENTER && arg2.getAction() == KeyEvent.ACTION_DOWN) {
			String keyWord = searchEdit.getText().toString().trim();
			if ("".equals(keyWord.trim())) {
				showSimpleAlertDialog("请输入关键字或商品编号");
			} else {
				gotoProductList(keyWord.trim());
				return true;
			}

		}

		return false;
	}

	/**
	 * Removes every "+" and "_", so "a+b_c" becomes "abc" and the note code becomes "A_SS_abc",
	 * which is saved with ViewPathUtils.saveTopicInfo and passed along.
	 */
	private void gotoProductList(String keyWord) {
		
		if(keyWord.contains("+")){
			keyWord=keyWord.replace("+", "");
		}
		if( keyWord.contains("_")){
			keyWord=keyWord.replace("_", "");
		}
		String noteCode="A_SS_"+keyWord;
		
		ViewPathUtils.saveTopicInfo(noteCode, "", "");
		Intent intent = new Intent(this, CProductListActivity.class);
		// Result 203 is set before finish so the calling screen receives it.
		setResult(203, new Intent());
		intent.putExtra("type", 0);
		// The same cleaned keyword is sent both as "cateNames" and, through the bundle, as
		// "kword".
		intent.putExtra("cateNames", keyWord); // 把keyWord这个参数传到CProductListActivity
		intent.putExtra("sech_tag", 1);
		Bundle bundle = new Bundle();
		bundle.putString("kword", keyWord); // 搜索词
		intent.putExtras(bundle);
		intent.putExtra("noteCode", noteCode);
		startActivity(intent);
		this.finish();
		InputMethodManager inputManager=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		inputManager.showSoftInput(searchEdit,InputMethodManager.SHOW_FORCED);  
		inputManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
	}

	class HistoryWordListAdapter extends BaseAdapter {

		/**
		 * Reads historyArray directly, so getSearchHistoryList must swap the array before calling
		 * notifyDataSetChanged.
		 */
		public int getCount() {
			return historyArray.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.search_item, null);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.text_search_item);
			textView.setText(historyArray[position]);
			return convertView;
		}

	}

	/**
	 * Builds a new history with word first, then older entries in their order, dropping copies of
	 * word, up to HOTWORD_LIST_COUNT entries. Stored "a\nb\nc" with word "b" becomes "b\na\nc".
	 * Each dropped copy raises totalLength so it does not use up a slot; with ten stored words and
	 * a new one, the first nine are kept for ten in total.
	 */
	public static void saveHistory(String word) {
		if (sp == null) {
			return;
		}
		StringBuilder builder = new StringBuilder();
		String pre = sp.getString("hotwordlist", "");
		if ("".equals(pre)) {
			if (word != "") {
				builder.append(word);
			}
		} else {
			String[] alreadyArray = pre.split("\n");
			// one slot is taken by the new word
			int totalLength = HOTWORD_LIST_COUNT - 1;
			if (word != "") {
				builder.insert(0, word);
			}
			for (int i = 0; i < alreadyArray.length && i < totalLength; i++) {
				if (!alreadyArray[i].equals(word)) {
					if (word != "") {
						builder.append("\n").append(alreadyArray[i]);
					}
				} else {
					totalLength++;
				}
			}

		}
		if (builder.toString() != "") {
			editor.putString("hotwordlist", builder.toString());
		}
		editor.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (searchEdit.getText().toString().trim().equals("")) {
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The TimerTask runs on the timer's own thread, so it only posts message 1; the handler,
	 * created on the main thread with the activity, does the view work.
	 */
	private void showSoftInput() {
		Timer timer = new Timer();
		TimerTask task = new TimerTask() {

			@Override
			public void run() {

				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		timer.schedule(task, 500);

	}

	Handler	handler	= new Handler() {
						@Override
						public void handleMessage(Message msg) {
							switch (msg.what) {
							case 1:

								InputMethodManager inputManager = (InputMethodManager) searchEdit.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
								// Focus is requested first so the keyboard opens for the search
								// box.
								searchEdit.requestFocus();
								inputManager.showSoftInput(searchEdit, 0);
								DebugLog.logWithTag("hhh", "弹出键盘了哦！");
								break;

							default:
								break;
							}
						}
					};
	@Override
	protected void onPause() {
		super.onPause();
	}
	/**
	 * 搜索框输入监听
	 *
	 */
	class EditChangedListener implements TextWatcher {
		private CharSequence	temp;
		private int				editStart;
		private int				editEnd;
		private final int		charMaxNum	= 100;

		@Override
		public void afterTextChanged(Editable s) {
			Log.i("TAG", "输入文字后的状态" + s.length());

			editStart = searchEdit.getSelectionStart();
			editEnd = searchEdit.getSelectionEnd();
			Log.i("TAG", "editStart=" + editStart + "editEnd=" + editEnd);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (searchEdit.getText().toString() != null && !"".equals(searchEdit.getText().toString())) {
				rv_search_pop.setVisibility(View.VISIBLE);
				searchDel.setVisibility(View.VISIBLE);
				search_rv.setVisibility(View.GONE);
				keyWords=CouponCodes.filterKeyword(searchEdit.getText().toString().trim());
				DebugLog.debugWithTag("ws", "拿到的值"+keyWords+searchEdit.getText().toString().length());
			if (keyWords!=null&&!"".equals(keyWords)) {
				requestAssociate();
			}
			}else {
				rv_search_pop.setVisibility(View.GONE);
				searchDel.setVisibility(View.GONE);
				search_rv.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Sends command 300001 with the filtered text under "keyWord"; the answer returns as an
	 * AssociateWordBean in inflateContentViews.
	 */
	private void requestAssociate() {
		if (isReqAssociaSearch) {
			if (keyWords!=null&& !"".equals(keyWords)) {
				isReqAssociaSearch=false;
				mRequestTask = new ActivityResponseHandler(this);
				Map<String, String> map = new HashMap<String, String>();
				map.put("keyWord", keyWords);
				mRequestTask.setShowLoading(false);
				mRequestTask.request(ApiClient.TYPE_GET, 300001, map);
			}
		}
	}
	/**
	 * 联想词适配器
	 */
	class AssocictionAdter extends BaseAdapter{

		@Override
		public int getCount() {
			return associaBeans.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}
		class ViewHorld{
			TextView tv_asstext,tv_assnum;
		}
		@Override
		public View getView(int postion, View convertView,ViewGroup group) {
			ViewHorld horld;
			if (convertView==null) {
				horld=new ViewHorld();
				convertView=LayoutInflater.from(CSearchActivity.this).inflate(R.layout.associateword_list_item, null);
				horld.tv_asstext=(TextView) convertView.findViewById(R.id.tv_associateWordtext);
				horld.tv_assnum=(TextView) convertView.findViewById(R.id.tv_associateWordnum);
				convertView.setTag(horld);
			}else {
				horld=(ViewHorld) convertView.getTag();
			}
			if (associaBeans!=null&&associaBeans.size()>0) {
				AssociateBeans associateBean=associaBeans.get(postion);
				// Brand rows read "在品牌" + brand + "中搜索" with the brand in red; the span starts at
				// 3, the length of the prefix, so brand "ABC" is coloured from 3 to 6. suggest is
				// trimmed in both places so the span matches the text.
				if ("1".equals(associateBean.type)) {
					horld.tv_asstext.setText("在品牌"+associateBean.suggest.trim()+"中搜索");
					SpannableStringBuilder builder=new SpannableStringBuilder(horld.tv_asstext.getText().toString());
					ForegroundColorSpan redspan=new ForegroundColorSpan(Color.RED);
					builder.setSpan(redspan, 3, 3+associateBean.suggest.trim().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					horld.tv_asstext.setText(builder);
				}else {
				horld.tv_asstext.setText(associateBean.suggest);
				}
				// Shows the result count followed by "个结果".
				horld.tv_assnum.setText(associateBean.count+"个结果");
			}

			return convertView;
		}

	}
}
