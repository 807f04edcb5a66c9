/*
 * Wraps a PopupWindow that drops down under an anchor and shows the entries of a Module in a grid,
 * with one entry highlighted by the selected index. Tapping an entry reports that entry's flag and
 * type argument through FloorItemClickListener and redraws the grid. The down icon and the dismiss
 * callback both go through dismissPopup(), and setSelectedIndex() moves the highlight after the
 * popup has been built.
 */
package com.zentavio.view.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.adapter.ModuleGridAdapter;
import com.zentavio.bean.Module_Detail;

public class FloorPopupWindow implements PopupWindow.OnDismissListener {
    private PopupWindow popupWindow;
    private Context context;
    private ImageView downIcon;
    private GridView gridView;
    private FloorItemClickListener itemClickListener;
    private com.zentavio.bean.Module module;
    /**
     * Created in the constructor, so it exists before showPopup() or setSelectedIndex() can be
     * called.
     */
    private final ModuleGridAdapter adapter;
    private int selectedIndex;
    /**
     * Only the down icon uses this listener. Its click closes the popup, and every click is then
     * passed to analytics.
     */
    private View.OnClickListener downClickListener=new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.iv_down:
                    dismissPopup();
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public interface FloorItemClickListener{
        void onItemClick(int type, String name);
    }

    public void setItemClickListener(FloorItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public FloorPopupWindow(Context context, com.zentavio.bean.Module module, int selectedIndex) {
        this.context=context;
        this.module=module;
        this.selectedIndex=selectedIndex;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_floor, null);
        gridView = (GridView)contentView.findViewById(R.id.grid_view);
        downIcon = (ImageView)contentView.findViewById(R.id.iv_down);
        downIcon.setOnClickListener(downClickListener);
        adapter = new ModuleGridAdapter(context, module,selectedIndex);
        gridView.setAdapter(adapter);
        // Spans the full width and wraps its height. The final true makes the popup focusable.
        popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // Any dismissal, including a tap outside, ends in dismissPopup().
        popupWindow.setOnDismissListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is used directly as an index into module.moduleDetail, so the
                // adapter must show that list in the same order.
                Module_Detail module_detail = FloorPopupWindow.this.module.moduleDetail.get(position);
                // The listener is called without a null check, so setItemClickListener() must run
                // before the user can tap an entry.
                itemClickListener.onItemClick(module_detail.flag, module_detail.getType_argu());
                // This tap does not change the selected index. The redraw only picks up changes
                // made elsewhere, such as through setSelectedIndex().
                adapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    public void onDismiss() {
        dismissPopup();
    }

    public void showPopup(View anchor){
        // Drops below the anchor, shifted 1 px right. Focus and outside-touch are set again and
        // applied with update().
        popupWindow.showAsDropDown(anchor, 1, 0);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    public void dismissPopup() {
        popupWindow.dismiss();
    }

    /**
     * Stores the index and redraws the grid so the new highlight shows right away.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        if (adapter != null){
            adapter.setSelectedPosition(selectedIndex);
            adapter.notifyDataSetChanged();
        }
    }
}
