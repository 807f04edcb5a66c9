/*
 * Supplies one row per entry of the owning activity's bankDataList to the card list view. Each row
 * view is inflated once per position and kept in viewCache. getView then rebinds it on every call
 * with the bank message and default label from that entry's map, so the rows follow the activity's
 * current list without the adapter holding its own copy.
 */
package com.unionpay.upomp.lthj.plugin.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unionpay.upomp.lthj.link.PluginLink;

import java.util.HashMap;
import java.util.Map;

public class BankManagerActivity$MyAdapter extends BaseAdapter
{
  /**
   * Owner whose bankDataList is read for both the count and each row's text.
   */
  final BankManagerActivity activity;
  private LayoutInflater inflater;
  /**
   * Row views keyed by position. Entries are only added, so each position keeps reusing the view
   * first inflated for it.
   */
  private Map viewCache = new HashMap();

  public BankManagerActivity$MyAdapter(BankManagerActivity activity, Context context)
  {
    this.activity = activity;
    this.inflater = LayoutInflater.from(context);
  }

  public int getCount()
  {
    return this.activity.bankDataList.size();
  }

  public Object getItem(int position)
  {
    return null;
  }

  public long getItemId(int position)
  {
    return position;
  }

  /**
   * Any exception while inflating or binding is printed, and the method returns null instead of a
   * view.
   */
  public View getView(int position, View convertView, ViewGroup parent)
  {
    try
    {
      View view = (View)this.viewCache.get(Integer.valueOf(position));
      if (view == null)
      {
        view = this.inflater.inflate(PluginLink.getLayoutupomp_lthj_bankitem(), null);
        this.viewCache.put(Integer.valueOf(position), view);
      }
      // The row is bound to the current list on every call; the last row gets the rounded bottom background.
      if (position == this.activity.bankDataList.size() - 1)
        view.setBackgroundResource(PluginLink.getDrawableupomp_lthj_corner_round_bottom());
      else
        view.setBackgroundResource(PluginLink.getDrawableupomp_lthj_corner_round_while());
      TextView bankMessageView = (TextView)view.findViewById(PluginLink.getIdupomp_lthj_textview_bankmessage());
      TextView defaultView = (TextView)view.findViewById(PluginLink.getIdupomp_lthj_textview01());
      Map bankData = (Map)this.activity.bankDataList.get(position);
      bankMessageView.setText((CharSequence)bankData.get("bankmessage"));
      defaultView.setText((CharSequence)bankData.get("isDefault"));
      return view;
    }
    catch (Exception e)
    {
      System.out.println("---e-MyAdapter-getView-=" + e);
    }
    return null;
  }
}
