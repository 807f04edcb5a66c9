// Stand-in for Android-Skin-Loader's SkinInflaterFactory: only the default skin, whose resources it sets on the registered views.
package cn.feng.skin.manager.loader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.feng.skin.manager.entity.DynamicAttr;

import java.util.ArrayList;
import java.util.List;

public class SkinInflaterFactory implements LayoutInflater.Factory {
	private final List<View> views = new ArrayList<View>();
	private final List<DynamicAttr> attrs = new ArrayList<DynamicAttr>();

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		// Always null, so the inflater builds every view itself and no view is recorded from
		// layout attributes. The library's factory creates the views marked as skin-enabled and
		// records their attributes.
		return null;
	}

	public void applySkin() {
		for (int i = 0; i < views.size(); i++) {
			apply(views.get(i), attrs.get(i));
		}
	}

	public void clean() {
		views.clear();
		attrs.clear();
	}

	public void dynamicAddSkinEnableView(Context context, View view, String attrName, int attrValueResId) {
		DynamicAttr attr = new DynamicAttr(attrName, attrValueResId);
		views.add(view);
		attrs.add(attr);
		apply(view, attr);
	}

	public void dynamicAddSkinEnableView(Context context, View view, List<DynamicAttr> dynamicAttrs) {
		for (DynamicAttr attr : dynamicAttrs) {
			dynamicAddSkinEnableView(context, view, attr.attrName, attr.refResId);
		}
	}

	private static void apply(View view, DynamicAttr attr) {
		if ("src".equals(attr.attrName) && view instanceof ImageView) {
			((ImageView) view).setImageResource(attr.refResId);
		} else if ("background".equals(attr.attrName)) {
			view.setBackgroundResource(attr.refResId);
		} else if ("textColor".equals(attr.attrName) && view instanceof TextView) {
			((TextView) view).setTextColor(view.getResources().getColorStateList(attr.refResId, null));
		}
	}
}
