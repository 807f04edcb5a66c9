/*
 * Builds a plain list of the user's bound cards, each labelled with bank, card type and masked
 * number. A tap writes the choice back into TradeManagerActivity's open screen and then closes the
 * dialog.
 */
package com.unionpay.upomp.lthj.plugin.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.unionpay.upomp.lthj.plugin.model.GetBundleBankCardList;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import unnamed.PluginUtils;

/** Quick pay: picks another of the user's bound cards to pay with. */
public class AddBankCardBinding extends Dialog {
	public AddBankCardBinding(Context context, int style, final Vector cards) {
		super(context, style);
		List<String> labels = new ArrayList<String>();
		// A null vector yields an empty list, and labels are added in vector order, so a list
		// position is also an index into cards.
		for (int i = 0; cards != null && i < cards.size(); i++) {
			labels.add(label((GetBundleBankCardList) cards.get(i)));
		}
		ListView list = new ListView(context);
		list.setBackgroundColor(0xFFFFFFFF);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, labels));
		list.setOnItemClickListener((parent, view, position, id) -> {
			TradeManagerActivity trade = TradeManagerActivity.instance;
			GetBundleBankCardList card = (GetBundleBankCardList) cards.get(position);
			// Rows match vector order, so a tap on row 2 stores bankIndex 2 and shows
			// cards.get(2).
			trade.bankIndex = position;
			// Only the trade screen's views that are not null are updated.
			if (trade.defaultBankTextView != null) {
				trade.defaultBankTextView.setText(label(card));
			}
			if (trade.phonenum_textview != null) {
				trade.phonenum_textview.setText(PluginUtils.maskPhoneNumber(card.mobileNumber));
			}
			dismiss();
		});
		setContentView(list);
	}

	private static String label(GetBundleBankCardList card) {
		return card.panBank + PluginUtils.getCardTypeName(card.panType) + PluginUtils.maskCardNumber(card.pan);
	}
}
