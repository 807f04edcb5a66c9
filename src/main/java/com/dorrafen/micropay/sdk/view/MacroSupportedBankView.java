/*
 * Screen listing the supported banks, with two tabs that switch the list between debit and credit
 * cards. onCreateDone takes a list cached in the app tag supportedBankList; if there is none, it
 * sends a bank-info request whose reply handResponse handles under the name querySupportBank. The
 * cards are split by cardType into debitCardList and creditCardList. supportedList is the one list
 * the adapter shows: refresh fills it with debit cards on first load, and the tab handlers swap
 * its contents. On back, both lists are merged, stored back in the tag, and the next onResume
 * rebuilds the whole view.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.view.BaseView;
import com.zentavio.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class MacroSupportedBankView extends BaseView {
	/**
	 * Set on back so that the next onResume inflates the layout again and reruns onCreateDone.
	 */
	private boolean backExit = false;
	ListView listView;
	private MacroSupportedBankView$BankAdapter adapter;
	private List<CardBinInfo> debitCardList;
	private List<CardBinInfo> creditCardList;
	/**
	 * Backing list of the adapter, which holds this same reference, so tab switches clear and
	 * refill it in place.
	 */
	private List<CardBinInfo> supportedList;

	private TextView deb_txt; // 借记卡显示item
	private TextView cdt_txt; // 信用卡显示item
	private View deb_line; // 借记卡显示
	private View cdt_line; // 信用卡显示
	/**
	 * Exactly one of the two tab flags is true at a time; onClick uses them to ignore taps on the
	 * tab already shown.
	 */
	private boolean debit = true; // 借记卡标识，默认显示
	private boolean credit = false; // 信用卡标识，默认不显示

	public MacroSupportedBankView(BaseActivity context) {
		super(context);
	}

	/** 刷新信用卡listview内容 */
	private void checkCreditCardList() {
		// With no credit cards, the ListView is hidden and the empty label is shown instead.
		if (creditCardList == null || creditCardList.size() == 0) {
			// 则显示暂无卡可以展示
			findViewById(R.id.toolsbuttons_categories).setVisibility(View.GONE);
			findViewById(R.id.pull_to_refresh_release_label).setVisibility(View.VISIBLE);
		} else {
			// Contents are copied into supportedList rather than swapping the reference, because
			// the adapter reads that list.
			supportedList.clear();
			supportedList.addAll(creditCardList);
			adapter.notifyDataSetChanged();
		}
	}

	/** 刷新借记卡listview内容 */
	private void checkDebitCardList() {
		if (debitCardList == null || debitCardList.size() == 0) {
			findViewById(R.id.toolsbuttons_categories).setVisibility(View.GONE);
			findViewById(R.id.pull_to_refresh_release_label).setVisibility(View.VISIBLE);
		} else {
			supportedList.clear();
			supportedList.addAll(debitCardList);
			adapter.notifyDataSetChanged();
		}
	}

	private void refresh() {
		// Debit sorts before credit, then by bank name ignoring case; e.g. credit A, debit B,
		// debit a becomes debit a, debit B, credit A.
		Collections.sort(supportedList, new Comparator<CardBinInfo>() {
			@Override
			public int compare(CardBinInfo lhs, CardBinInfo rhs) {
				if ("DEBIT_CARD".equals(lhs.cardType) && "CREDIT_CARD".equals(rhs.cardType)) {
					return -1;
				} else if ("CREDIT_CARD".equals(lhs.cardType) && "DEBIT_CARD".equals(rhs.cardType)) {
					return 1;
				} else {
					return lhs.bankName.compareToIgnoreCase(rhs.bankName);
				}
			}
		});

		// Any cardType other than DEBIT_CARD is counted as credit.
		int creditCount = 0, debitCount = 0;
		for (CardBinInfo bank : supportedList) {
			if ("DEBIT_CARD".equals(bank.cardType)) {
				debitCount++;
			} else {
				creditCount++;
			}
		}

		// A tab with no cards of its type is hidden.
		if (debitCount == 0) {
			findViewById(R.id.confirm_install).setVisibility(View.GONE);
		}
		if (creditCount == 0) {
			findViewById(R.id.Cancel).setVisibility(View.GONE);
		}
		// On first load the list is refilled with debit cards only, matching the default debit
		// tab, and the adapter is created over supportedList itself.
		if (adapter == null) {
			// 首次加载借记卡列表数据
			supportedList.clear();
			supportedList.addAll(debitCardList);
			adapter = new MacroSupportedBankView$BankAdapter(this, supportedList);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected Object getContentViewID() {
		return ResLoader.getLayout(R.layout.activity_new_productdetails_layout);
	}

	@Override
	protected void onCreateDone() {
		super.onCreateDone();
		findViewById(R.id.EBname).setOnClickListener(this);

		listView = (ListView) this.findViewById(R.id.toolsbuttons_categories);
		listView.setDividerHeight(0);
		// Cleared so that refresh creates a new adapter for the freshly inflated ListView when
		// onResume reruns this method.
		adapter = null;

		debitCardList = new ArrayList<>();
		creditCardList = new ArrayList<>();
		// A list cached by an earlier visit (see onBackPressed) skips the network request.
		supportedList = (List<CardBinInfo>) mYjApp.getTag("supportedBankList");
		if (null == supportedList) {
			// Tag "1" chooses the request argument: the value "2" sends "2" and anything else
			// sends "1"; handResponse checks the same tag.
			if (!mYjApp.getTag("1").equals("2")) {
				send(SdkClient.requestBankInfo(null, "1"));
			} else {
				send(SdkClient.requestBankInfo(null, "2"));
			}
		} else {
			for (int i = 0; i < supportedList.size(); i++) {
				if (supportedList.get(i).cardType.equals("DEBIT_CARD")) {
					debitCardList.add(supportedList.get(i));
				} else {
					creditCardList.add(supportedList.get(i));
				}
			}
			refresh();
		}

		findViewById(R.id.confirm_install).setOnClickListener(this);
		findViewById(R.id.Cancel).setOnClickListener(this);

		deb_txt = (TextView) findViewById(R.id.zhifubaowait);
		cdt_txt = (TextView) findViewById(R.id.check_sign_failed);
		deb_line = findViewById(R.id.Ensure);
		cdt_line = findViewById(R.id.pull_to_refresh_pull_label);

		// Default state: the debit tab is highlighted with its underline visible, and the credit
		// tab is greyed with its underline invisible.
		debit = true;
		credit = false;
		deb_txt.setTextColor(0xFF3A9F16);
		deb_line.setBackgroundColor(0xFF3A9F16);
		deb_line.setVisibility(View.VISIBLE);

		cdt_txt.setTextColor(0x87000000);
		cdt_line.setBackgroundColor(0x87000000);
		cdt_line.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onBackPressed() {
		ResLoader.cleanUpManagedPic();
		backExit = true;
		// Both lists are merged back, credit first, and stored under supportedBankList so the next
		// onCreateDone can split them without a request.
		if (supportedList != null) {
			supportedList.clear();
			supportedList.addAll(creditCardList);
			supportedList.addAll(debitCardList);
			mYjApp.setTag("supportedBankList", supportedList);
		}
		super.onBackPressed();

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.EBname) {
			onBackPressed();
		}
		if (v.getId() == R.id.confirm_install) {
			// A tap on the tab that is already active does nothing.
			if (!debit) {
				checkDebitCardList();
				debit = true;
				credit = false;
				deb_txt.setTextColor(0xFF3A9F16);
				deb_line.setBackgroundColor(0xFF3A9F16);
				deb_line.setVisibility(View.VISIBLE);

				cdt_txt.setTextColor(0x87000000);
				cdt_line.setBackgroundColor(0x00EEEEEE);
				cdt_line.setVisibility(View.INVISIBLE);

			}
		}

		if (v.getId() == R.id.Cancel) {
			if (!credit) {
				debit = false;
				credit = true;
				checkCreditCardList();

				cdt_txt.setTextColor(0xFF1488C5);
				cdt_line.setBackgroundColor(0xFF1488C5);
				cdt_line.setVisibility(View.VISIBLE);

				deb_txt.setTextColor(0x87000000);
				deb_line.setBackgroundColor(0x00EEEEEE);
				deb_line.setVisibility(View.INVISIBLE);

			}
		}
	}

	/** 請求響應 */
	@Override
	public void handResponse(int httpCode, String apiName, JSONObject response, Throwable e) {
		// Only a 200 with no error is parsed; anything else is passed straight to the base
		// handler.
		if (httpCode == 200 && e == null) {
			if ("querySupportBank".equals(apiName)) {
				try {
					// A reply missing banks or resultCode throws here, and the exception is handed
					// to super as the error.
					List<CardBinInfo> bankList = getGson().fromJson(
							response.getJSONArray("banks").toString(),
							new MacroSupportedBankView$2(this).getType());
					if ("SUCCESS".equals(response.getString("resultCode"))
							|| "EXECUTE_SUCCESS".equals(response.getString("resultCode"))) {
						// An empty successful list hides the ListView, shows the empty label and
						// returns without calling super.
						if (bankList == null || bankList.size() <= 0) {
							findViewById(R.id.toolsbuttons_categories).setVisibility(View.GONE);
							findViewById(R.id.pull_to_refresh_release_label).setVisibility(View.VISIBLE);
							return;
						}
						// When tag "1" is not "2", all cards are kept and split by type; with "2",
						// only debit cards are kept, and that filtered list is also cached under
						// supportedBankList.
						if (!mYjApp.getTag("1").equals("2")) {
							supportedList = bankList;
							for (CardBinInfo bank : supportedList) {
								if (bank.cardType.equals("DEBIT_CARD")) {
									debitCardList.add(bank);
								} else {
									creditCardList.add(bank);
								}
							}
							refresh();
						} else {
							List<CardBinInfo> list = new ArrayList<>();
							for (CardBinInfo bank : bankList) {
								Log.i("支持的银行卡列表，银行类型：", bank.cardType);
								if(bank.cardType.equals("DEBIT_CARD")){
									list.add(bank);
									debitCardList.add(bank);
								}
							}
							supportedList = list;
							mYjApp.setTag("supportedBankList", supportedList);
							refresh();
						}
					}
				} catch (Exception e1) {
					e = e1;
				}
			}
		}
		// Also reached after a normal parse, so the base class sees every response except the
		// empty-list case above.
		super.handResponse(httpCode, apiName, response, e);
	}

	public void handPicResponse(String requestUrl, Bitmap bit, Throwable e) {
	}

	@Override
	public void onResume() {
		// Rebuilds only after onBackPressed has set backExit: old children are removed, the
		// content is re-added and onCreateDone reruns, which reloads the lists from the cached
		// tag.
		if (backExit) {
			backExit = false;
			removeAllViews();
			Object contentId = getContentViewID();
			if (contentId != null) {
				if (contentId instanceof Integer) {
					// getContentViewID may return a layout id or a ready View, so both cases are
					// attached.
					LayoutInflater.from(mContext).inflate((int) contentId, this);
				} else if (contentId instanceof View) {
					addView((View) contentId, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT));
				}
			}
			onCreateDone();
		}
	}
}
