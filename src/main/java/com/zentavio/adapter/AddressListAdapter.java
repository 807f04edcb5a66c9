/*
 * Binds a list of AddressBean entries to recycled rows inflated from addresslistitem, each showing
 * a name, area plus detail, a contact number and a default marker. The host must be a
 * CAddressListActivity. The edit icon starts CAddressManagerActivity for result with code 500
 * through that activity, and tapping a non-default marker calls its defaultAddr with the entry id
 * and position. Row positions reach the click handlers through view tags set on every bind, while
 * the adapter-level onClick reads the position field last written by getItemId.
 */
package com.zentavio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.activity.CAddressListActivity;
import com.zentavio.activity.CAddressManagerActivity;
import com.zentavio.bean.AddressBean;

import java.io.Serializable;
import java.util.List;

/**
 * 地址列表适配器
 */
public class AddressListAdapter extends BaseAdapter implements View.OnClickListener {
    private CAddressListActivity activity;
    private LayoutInflater inflater;
    private List<AddressBean> addresses;
    private boolean showDefaultMark = false;
    private String fromPage;
    private String userId;
    private int position;

    /**
     * The context is cast to CAddressListActivity, so any other context throws ClassCastException;
     * with this constructor userId stays null and is sent as a null "userid" extra on edit.
     */
    public AddressListAdapter(Context context, List<AddressBean> addresses, String fromPage) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = (CAddressListActivity) context;
        this.addresses = addresses;
        this.fromPage = fromPage;
    }
    
    public AddressListAdapter(Context context, List<AddressBean> addresses, String fromPage,String userId) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = (CAddressListActivity) context;
        this.addresses = addresses;
        this.fromPage = fromPage;
        this.userId = userId;
    }

    @Override
    public int getCount() {
        return this.addresses.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the AddressBean, so callers read entries from
        // the list directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Records the last requested position; the adapter-level onClick uses it to choose which
        // entry to edit.
        this.position = position;
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	AddressItemHolder addressHolder = null;
        // Views are inflated and looked up only when no recycled row is passed in; the holder is
        // stored as the row tag so later binds reuse the found views.
        if (convertView == null) {
            addressHolder = new AddressItemHolder();
            convertView = inflater.inflate(R.layout.addresslistitem, parent,false);
            addressHolder.addressRow = (RelativeLayout) convertView.findViewById(R.id.relAddress);
            addressHolder.nameView = (TextView) convertView.findViewById(R.id.textName);
            addressHolder.areaView = (TextView) convertView.findViewById(R.id.text_address_area);
            addressHolder.phoneView = (TextView) convertView.findViewById(R.id.text_address_phone);
            addressHolder.defaultMark = (ImageView) convertView.findViewById(R.id.imgAddr_ok);
            addressHolder.editButton = (ImageView)convertView.findViewById(R.id.img_addr_edit);
            // The listener is attached once per inflated row, so it reads the row index from the
            // button tag, refreshed on each bind, rather than capturing position, which would go
            // stale once the row is recycled.
            addressHolder.editButton.setOnClickListener(new View.OnClickListener() {
            	
            	@Override
            	@SensorsDataInstrumented
            	public void onClick(View v) {
            			Intent intent = new Intent();
            			intent.putExtra("type", 2);
            			intent.putExtra("userid", userId);
            			intent.putExtra("addressbean", (Serializable) addresses.get((Integer) v.getTag()));
            			intent.setClass(activity, CAddressManagerActivity.class);
            			activity.startActivityForResult(intent, 500);
            			SensorsDataAutoTrackHelper.trackViewOnClick(v);
            	}
            });
            convertView.setTag(addressHolder);
        } else {
        	addressHolder = (AddressItemHolder) convertView.getTag();
        }

        // Tags must be reset on every bind, or a recycled row would report the index of the entry
        // it showed before.
        addressHolder.addressRow.setTag(position);
        addressHolder.editButton.setTag(position);
        addressHolder.nameView.setText(this.addresses.get(position).name.trim());
        // Location is trimmed but detail is appended unchanged, e.g. " Area " + "Road 5" gives
        // "AreaRoad 5".
        addressHolder.areaView.setText(this.addresses.get(position).location.trim()
            + this.addresses.get(position).detail);
        // Falls back to the phone field only when mobile is exactly empty; mobile must not be null
        // here, or equals throws.
        if(addresses.get(position).mobile.equals(""))
        {
        	 addressHolder.phoneView.setText(this.addresses.get(position).phone.trim());
        }
        else
        {
        	 addressHolder.phoneView.setText(this.addresses.get(position).mobile.trim());
        }

        // The default entry's marker gets no listener, and clearing it matters because a recycled
        // view may still hold the handler of a non-default entry.
        if (this.addresses.get(position).defaultaddress) {
            addressHolder.defaultMark.setBackgroundResource(R.drawable.address_selected);
            addressHolder.defaultMark.setOnClickListener(null);
        } else {
            addressHolder.defaultMark.setBackgroundResource(R.drawable.address_unselected);
            // A new listener per bind captures this bind's final position, so defaultAddr receives
            // the id and index of the entry shown.
            addressHolder.defaultMark.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View arg0) {
                    activity.defaultAddr(addresses.get(position).id, position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                }
            });
        }
        return convertView;
    }

    class AddressItemHolder {
        RelativeLayout addressRow;
        TextView nameView;
        TextView areaView;
        TextView phoneView;
        ImageView editButton;
        ImageView defaultMark;
        TextView remarkText;
        TextView noteText;
    }

	/**
	 * Handles img_addr_edit using the position field set by getItemId rather than a view tag; any
	 * other view id only gets the tracking call.
	 */
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.img_addr_edit:
			Intent intent = new Intent();
			intent.putExtra("type", 2);
			intent.putExtra("userid", userId);
			intent.putExtra("addressbean", addresses.get(position));
			intent.setClass(activity, CAddressManagerActivity.class);
			activity.startActivityForResult(intent, 500);
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
