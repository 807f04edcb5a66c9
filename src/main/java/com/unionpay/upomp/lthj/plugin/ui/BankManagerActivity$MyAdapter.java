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

/**
 * Row adapter over the activity's bankDataList, read live, so the row count follows that list.
 */
public class BankManagerActivity$MyAdapter extends BaseAdapter
{
  final BankManagerActivity activity;
  private LayoutInflater inflater;
  /**
   * Row views are inflated once per position and reused afterwards; convertView is ignored.
   */
  private Map viewCache = new HashMap();

  public BankManagerActivity$MyAdapter(BankManagerActivity paramBankManagerActivity, Context paramContext)
  {
    this.activity = paramBankManagerActivity;
    this.inflater = LayoutInflater.from(paramContext);
  }

  public int getCount()
  {
    return this.activity.bankDataList.size();
  }

  public Object getItem(int paramInt)
  {
    // Returns no item, so callers use positions only.
    return null;
  }

  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    try
    {
      View localView = (View)this.viewCache.get(Integer.valueOf(paramInt));
      if (localView == null)
      {
        localView = this.inflater.inflate(PluginLink.getLayoutupomp_lthj_bankitem(), null);
        // The row that is last when it is first inflated gets the rounded bottom background.
        if (paramInt == this.activity.bankDataList.size() - 1)
          localView.setBackgroundResource(PluginLink.getDrawableupomp_lthj_corner_round_bottom());
        else
          localView.setBackgroundResource(PluginLink.getDrawableupomp_lthj_corner_round_while());
        TextView localTextView1 = (TextView)localView.findViewById(PluginLink.getIdupomp_lthj_textview_bankmessage());
        TextView localTextView2 = (TextView)localView.findViewById(PluginLink.getIdupomp_lthj_textview01());
        Map localMap = (Map)this.activity.bankDataList.get(paramInt);
        localTextView1.setText((CharSequence)localMap.get("bankmessage"));
        localTextView2.setText((CharSequence)localMap.get("isDefault"));
        this.viewCache.put(Integer.valueOf(paramInt), localView);
      }
      return localView;
    }
    catch (Exception localException)
    {
      // Any failure is only printed, and null is returned for that row.
      System.out.println("---e-MyAdapter-getView-=" + localException);
    }
    return null;
  }
}
