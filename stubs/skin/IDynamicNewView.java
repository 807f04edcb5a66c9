// Stand-in for Android-Skin-Loader's IDynamicNewView (here under the name the code uses).
package skin;

import android.view.View;

import cn.feng.skin.manager.entity.DynamicAttr;

import java.util.List;

public interface IDynamicNewView {
	void dynamicAddView(View view, List<DynamicAttr> pDAttrs);
}
