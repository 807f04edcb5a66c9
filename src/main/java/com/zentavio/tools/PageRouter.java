/*
 * Offers two routes to a screen. startActivityById looks up a page id in the App.json config to
 * get a class name. openByType turns a server type code into a page id plus extras, then passes
 * them with flag 0 to BaseActivity's three-argument startActivity. The second-category page (1006)
 * is the only one started by class rather than through the config.
 */
package com.zentavio.tools;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.BasePageBean;

/**
 * 页面跳转: page ids through assets/App.json (ActivityModel), server type codes to page ids.
 */
public class PageRouter {

	/**
	 * Starts the screen App.json names for the page id. The page's first module id goes in as the
	 * int extra "key" (MainActivity's tab, the coupon/gift card tab) unless the caller set one.
	 * A non-zero flag is added to the intent's flags. An unknown id opens nothing.
	 */
	public static void startActivityById(String moduleId, int flag, Intent intent, Activity activity) {
		BasePageBean page = ActivityModel.getPageConfig(activity, moduleId);
		// A returned page whose id differs from the one asked for, or that has no class name,
		// counts as unknown.
		if (!page.id.equals(moduleId) || TextUtils.isEmpty(page.modelName)) {
			DebugLog.logLongError("PageRouter: no page " + moduleId);
			return;
		}
		Intent target = intent == null ? new Intent() : intent;
		// With the activity as package context, the class is looked up by its full name inside
		// this app.
		target.setClassName(activity, page.modelName);
		if (page.modulesId != null && page.modulesId.length > 0 && !target.hasExtra("key")) {
			// Only the first entry of the first module is used; for example, {{"2", ...}} sets key
			// 2. An entry that is not a number throws NumberFormatException.
			target.putExtra("key", Integer.parseInt(page.modulesId[0][0]));
		}
		if (flag != 0) {
			target.addFlags(flag);
		}
		activity.startActivity(target);
	}

	/**
	 * Opens the page for a server type code with its argument: 1001 home, 1004/1100 category
	 * product list, 1006 first category's second categories, 1005 activity page, 1007 product detail, 1027 seckill, 9 and 13 web page.
	 * 1000, empty and unknown codes open nothing.
	 */
	public static void openByType(BaseActivity activity, String type, String typeArgu, int flag,
			ViewPathUtils.ViewPathEntry params) {
		if (TextUtils.isEmpty(type)) {
			return;
		}
		// A null argument is sent as "", so each case's extra is always present.
		String arg = typeArgu == null ? "" : typeArgu;
		Intent intent = new Intent();
		String pageId;
		switch (type) {
		case "1001":
			pageId = "100000";
			break;
		case "1006":
			// A null page id marks a screen started directly by class, as the last step of this
			// method checks.
			pageId = null;
			intent.setClass(activity, com.zentavio.activity.BNewSecondCategoriesActivity.class).putExtra("firstCategoryId", arg);
			break;
		case "1004":
		case "1100":
			pageId = "105000";
			intent.putExtra("first_category_no", arg);
			break;
		case "1005":
			pageId = "100100";
			intent.putExtra("activeId", arg);
			break;
		case "1007":
			pageId = "106000";
			intent.putExtra("product_id", arg);
			break;
		case "1027":
			pageId = "109000";
			intent.putExtra("activeId", arg);
			break;
		case "9":
		case "13":
			pageId = "104021";
			intent.putExtra("url", arg);
			break;
		default:
			DebugLog.logLongError("PageRouter: type " + type + " opens nothing");
			return;
		}
		// Empty values are left out, so the target page finds no extra rather than an empty one.
		if (params != null) {
			if (!TextUtils.isEmpty(params.viewPath)) {
				intent.putExtra("noteCode", params.viewPath);
			}
			if (!TextUtils.isEmpty(params.commodityCode)) {
				intent.putExtra("modelType", params.commodityCode);
			}
		}
		if (pageId == null) activity.startActivity(intent);
		else activity.startActivity(pageId, 0, intent);
	}
}
