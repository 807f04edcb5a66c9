/*
 * Hosts three tab pages under one title bar and switches them from a bottom radio group. Started
 * for account management only (CMD_USER), it puts the account page first and answers the trade
 * button with a notice instead of a tab. The back button is routed to AccountManagerActivity
 * according to pageId, a public field on the shared instance.
 */
package com.unionpay.upomp.lthj.plugin.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.unionpay.upomp.lthj.link.PluginLink;
import com.unionpay.upomp.lthj.util.PluginHelper;

import unnamed.AppState;
import unnamed.PluginUtils;

/**
 * The plug-in's frame: title bar, and the trade, account and bank tabs chosen with the radio
 * buttons at the bottom. The back button acts on the account page shown (pageId 11: back to the
 * login page, leaving the login; 12: back to the identity check of the password reset).
 */
public class IndexActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	/**
	 * Set in onCreate; NetMediator hosts its dialog here while this is not finishing.
	 */
	public static IndexActivity instance;
	public RadioGroup main_radio;
	public TextView maintitle;
	public Button mainbackbutton;
	/**
	 * -1 until a page sets it; any value other than 11 or 12 makes the back button do nothing.
	 */
	public int pageId = -1;

	public static TabHost getTabs(IndexActivity activity) {
		return activity.getTabHost();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(PluginLink.getLayoutupomp_lthj_index());
		maintitle = (TextView) findViewById(PluginLink.getIdupomp_lthj_maintitle());
		mainbackbutton = (Button) findViewById(PluginLink.getIdupomp_lthj_mainbackbutton());
		mainbackbutton.setOnClickListener(this);
		main_radio = (RadioGroup) findViewById(PluginLink.getIdupomp_lthj_main_radio());
		// The first tab added is the one shown at start, so in user mode the account page comes
		// first and radio button 1 is checked to match it.
		boolean userOnly = PluginHelper.CMD_USER.equals(AppState.getInstance().startCommand);
		TabHost tabs = getTabHost();
		tabs.addTab(tabs.newTabSpec(userOnly ? "account_tab" : "trade_tab").setIndicator("")
				.setContent(new Intent(this, userOnly ? AccountManagerActivity.class : TradeManagerActivity.class)));
		tabs.addTab(tabs.newTabSpec(userOnly ? "trade_tab" : "account_tab").setIndicator("")
				.setContent(new Intent(this, userOnly ? TradeManagerActivity.class : AccountManagerActivity.class)));
		tabs.addTab(tabs.newTabSpec("bank_tab").setIndicator("").setContent(new Intent(this, BankManagerActivity.class)));
		main_radio.check(userOnly ? PluginLink.getIdupomp_lthj_radio_button1() : PluginLink.getIdupomp_lthj_radio_button0());
		// The listener is attached after the initial check, so that check neither switches tabs
		// nor shows the no-trade notice.
		main_radio.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == PluginLink.getIdupomp_lthj_radio_button0()) {
			if (PluginHelper.CMD_USER.equals(AppState.getInstance().startCommand)) {
				PluginUtils.showNoTradeInfo(this);
			} else {
				getTabHost().setCurrentTabByTag("trade_tab");
			}
		} else if (checkedId == PluginLink.getIdupomp_lthj_radio_button1()) {
			// Tabs are found by tag, not position, so the swapped order in user mode does not
			// matter here.
			getTabHost().setCurrentTabByTag("account_tab");
		} else if (checkedId == PluginLink.getIdupomp_lthj_radio_button2()) {
			getTabHost().setCurrentTabByTag("bank_tab");
		}
	}

	@Override
	public void onClick(View v) {
		// With no account screen created yet, the back button does nothing.
		if (AccountManagerActivity.instance == null) {
			return;
		}
		if (pageId == 11) {
			AppState.getInstance().loggedIn = false;
			AccountManagerActivity.instance.setLoginActivity(false);
		} else if (pageId == 12) {
			AccountManagerActivity.instance.setLoginChangePasswordActivity();
		}
	}
}
