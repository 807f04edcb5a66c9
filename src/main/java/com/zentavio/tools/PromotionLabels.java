/*
 * Turns a promotion type code into a short label on a TextView and hides the view for "0" or any
 * code it does not know. The code is the first string of a varargs array. The three setters run
 * the same chain of exact string comparisons and differ only in label spacing. For code "9" a
 * second string, when present, is appended as an amount, and setActiveLabel adapts a
 * ProductActivesBean to setPromotionText.
 */
package com.zentavio.tools;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zentavio.bean.ProductActivesBean;

/**
 * Shows the label of a promotion type code (first argument) on a TextView.
 */
public class PromotionLabels {
	/**
	 * A null bean hides the view. Otherwise the view is shown first, and then the type, turned
	 * into text with +"" (9 becomes "9"), is passed with an empty amount. Code 9 therefore shows
	 * the bare label, and an unknown code hides the view again.
	 */
	public static void setActiveLabel(TextView view, ProductActivesBean bean) {
		if (bean == null) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			PromotionLabels.setPromotionText(view, bean.type+"", "");
		}
	}

	/**
	 * 需要中间空格时使用
	 *
	 */
	public static void setPromotionTextSpaced(TextView view, String... condition) {
		// With the constant on the left, a null condition[0] does not throw; it falls through to
		// the final else and hides the view. An empty array still throws
		// ArrayIndexOutOfBoundsException here. Matches are exact, so "09" or " 9" count as unknown
		// codes.
		if ("0".equals(condition[0])) {
			view.setVisibility(View.GONE);
		} else if ("18".equals(condition[0])) {
			// This variant pads two-character labels with inner spaces, while four-character ones
			// such as 会员专享 are left as they are.
			view.setText("预    约");
			view.setVisibility(View.VISIBLE);
		} else if ("16".equals(condition[0])) {
			view.setText("会员专享");
			view.setVisibility(View.VISIBLE);
		} else if ("8".equals(condition[0])) {
			view.setText("加价购");
			view.setVisibility(View.VISIBLE);
		} else if ("2".equals(condition[0])) {
			view.setText("限时抢");
			view.setVisibility(View.VISIBLE);
		} else if ("9".equals(condition[0])) {
			// Code 9 with no second string shows the bare label.
			if (condition.length == 1) {
				view.setText("立   减 ");
			} else {
				// The amount is appended only when it is non-empty and not "0": ("9","5") shows
				// "立减 5", while ("9","0") or ("9","") shows the bare label.
				if (!TextUtils.isEmpty(condition[1])
						&& !"0".equals(condition[1])) {
					view.setText("立减 " + condition[1]);
				} else {
					view.setText("立  减 ");
				}
			}
			view.setVisibility(View.VISIBLE);
		} else if ("17".equals(condition[0])) {
			view.setText("搭配购");
			view.setVisibility(View.VISIBLE);
		} else if ("11".equals(condition[0])) {
			view.setText("组合优惠");
			view.setVisibility(View.VISIBLE);
		} else if ("1".equals(condition[0])) {
			view.setText("满    减");
			view.setVisibility(View.VISIBLE);
		} else if ("13".equals(condition[0])) {
			view.setText("满    折");
			view.setVisibility(View.VISIBLE);
		} else if ("10".equals(condition[0])) {
			view.setText("多买多折");
			view.setVisibility(View.VISIBLE);
		} else if ("14".equals(condition[0])) {
			view.setText("买    赠");
			view.setVisibility(View.VISIBLE);
		} else if ("15".equals(condition[0])) {
			view.setText("满    赠");
			view.setVisibility(View.VISIBLE);
		} else if ("21".equals(condition[0])) {
			view.setText("秒    杀");
			view.setVisibility(View.VISIBLE);
		} else if ("22".equals(condition[0])) {
			view.setText("闪    团");
			view.setVisibility(View.VISIBLE);
		} else {
			// Any code not listed above hides the view, the same result as "0".
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Produces exactly the same text as setPromotionText for every code, including the trailing
	 * space on the bare code-9 label.
	 */
	public static void setPromotionTextCompact(TextView view, String... condition) {
		if ("0".equals(condition[0])) {
			view.setVisibility(View.GONE);
		} else if ("18".equals(condition[0])) {
			view.setText("预约");
			view.setVisibility(View.VISIBLE);
		} else if ("16".equals(condition[0])) {
			view.setText("会员专享");
			view.setVisibility(View.VISIBLE);
		} else if ("8".equals(condition[0])) {
			view.setText("加价购");
			view.setVisibility(View.VISIBLE);
		} else if ("2".equals(condition[0])) {
			view.setText("限时抢");
			view.setVisibility(View.VISIBLE);
		} else if ("9".equals(condition[0])) {
			if (condition.length == 1) {
				view.setText("立减 ");
			} else {
				if (!TextUtils.isEmpty(condition[1])
						&& !"0".equals(condition[1])) {
					view.setText("立减 " + condition[1]);
				} else {
					view.setText("立减 ");
				}
			}
			view.setVisibility(View.VISIBLE);
		} else if ("17".equals(condition[0])) {
			view.setText("搭配购");
			view.setVisibility(View.VISIBLE);
		} else if ("11".equals(condition[0])) {
			view.setText("组合优惠");
			view.setVisibility(View.VISIBLE);
		} else if ("1".equals(condition[0])) {
			view.setText("满减");
			view.setVisibility(View.VISIBLE);
		} else if ("13".equals(condition[0])) {
			view.setText("满折");
			view.setVisibility(View.VISIBLE);
		} else if ("10".equals(condition[0])) {
			view.setText("多买多折");
			view.setVisibility(View.VISIBLE);
		} else if ("14".equals(condition[0])) {
			view.setText("买赠");
			view.setVisibility(View.VISIBLE);
		} else if ("15".equals(condition[0])) {
			view.setText("满赠");
			view.setVisibility(View.VISIBLE);
		} else if ("21".equals(condition[0])) {
			view.setText("秒杀");
			view.setVisibility(View.VISIBLE);
		} else if ("22".equals(condition[0])) {
			view.setText("闪团");
			view.setVisibility(View.VISIBLE);
		}else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * setActiveLabel calls this variant. Its labels carry no padding, and a code-9 amount is
	 * joined after a single space.
	 */
	public static void setPromotionText(TextView view, String... condition) {
		if ("0".equals(condition[0])) {
			view.setVisibility(View.GONE);
		} else if ("18".equals(condition[0])) {
			view.setText("预约");
			view.setVisibility(View.VISIBLE);
		} else if ("16".equals(condition[0])) {
			view.setText("会员专享");
			view.setVisibility(View.VISIBLE);
		} else if ("8".equals(condition[0])) {
			view.setText("加价购");
			view.setVisibility(View.VISIBLE);
		} else if ("2".equals(condition[0])) {
			view.setText("限时抢");
			view.setVisibility(View.VISIBLE);
		} else if ("9".equals(condition[0])) {
			if (condition.length == 1) {
				view.setText("立减 ");
			} else {
				if (!TextUtils.isEmpty(condition[1])
						&& !"0".equals(condition[1])) {
					view.setText("立减 " + condition[1]);
				} else {
					view.setText("立减 ");
				}
			}
			view.setVisibility(View.VISIBLE);
		} else if ("17".equals(condition[0])) {
			view.setText("搭配购");
			view.setVisibility(View.VISIBLE);
		} else if ("11".equals(condition[0])) {
			view.setText("组合优惠");
			view.setVisibility(View.VISIBLE);
		} else if ("1".equals(condition[0])) {
			view.setText("满减");
			view.setVisibility(View.VISIBLE);
		} else if ("13".equals(condition[0])) {
			view.setText("满折");
			view.setVisibility(View.VISIBLE);
		} else if ("10".equals(condition[0])) {
			view.setText("多买多折");
			view.setVisibility(View.VISIBLE);
		} else if ("14".equals(condition[0])) {
			view.setText("买赠");
			view.setVisibility(View.VISIBLE);
		} else if ("15".equals(condition[0])) {
			view.setText("满赠");
			view.setVisibility(View.VISIBLE);
		} else if ("21".equals(condition[0])) {
			view.setText("秒杀");
			view.setVisibility(View.VISIBLE);
		} else if ("22".equals(condition[0])) {
			view.setText("闪团");
			view.setVisibility(View.VISIBLE);
		}else{
			view.setVisibility(View.GONE);
		}
	}
}
