// Stand-in for Android-Skin-Loader's DynamicAttr: a view attribute ("src", "background", "textColor") and its resource.
package cn.feng.skin.manager.entity;

public class DynamicAttr {
	public String attrName;
	public int refResId;

	public DynamicAttr(String attrName, int refResId) {
		this.attrName = attrName;
		this.refResId = refResId;
	}
}
