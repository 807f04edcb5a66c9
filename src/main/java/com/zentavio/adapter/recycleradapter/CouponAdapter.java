/*
 * Renders coupons as rows that show face value, minimum spend, platform label, scope text,
 * validity dates and days left. Each bind reads its fields from the coupon at the row's position,
 * and rows have no click handling. A null list gives no rows.
 */
package com.zentavio.adapter.recycleradapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.bean.Coupon;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {
    private List<Coupon> coupons;

    public CouponAdapter(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        // The face value gets a yuan-sign prefix, so a par value of "20" shows as "¥20".
        holder.moneyView.setText("¥" + coupons.get(position).getParValue());
        // The minimum-spend line is shown only when the value is non-empty and not "0", and cleared otherwise.
        if (!TextUtils.isEmpty(coupons.get(position).getLowestPay()) && !coupons.get(position).getLowestPay().equals("0")) {
            // For example, a lowest pay of "100" shows as "满100可用".
            holder.countMoneyView.setText("满" + coupons.get(position).getLowestPay() + "可用");
        } else {
            // The text is cleared because a recycled holder still shows the text of the coupon it
            // held before.
            holder.countMoneyView.setText("");
        }
        // "ALL" maps to the all-platform label, "mobile" maps to the wireless-only label, and any
        // other value maps to "APP". The literals are the receivers of equals, so a null platform
        // takes the "APP" branch instead of throwing.
        holder.typeView.setText("ALL".equals(coupons.get(position).getPlatform()) ? "全平台通用" : "mobile".equals(coupons.get(position).getPlatform()) ? "无线专属" : "APP");
        holder.nameView.setText(coupons.get(position).getCouponName());
        holder.nameView.setText(coupons.get(position).getUseScopeStatement());
        // The start and end dates are shown as given, joined by " - ".
        holder.dateView.setText(coupons.get(position).getUseStartdate() + " - " + coupons.get(position).getUseEnddate());
        // The remaining-day count sits between the two labels, so 3 shows as "仅剩3天".
        holder.timeView.setText("仅剩" + coupons.get(position).getValidDays() + "天");
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recycler_redpacket, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return coupons == null ? 0 : coupons.size();
    }

    /**
     * All six text views are looked up once per inflated row, so binding only sets text.
     */
    public class CouponViewHolder extends RecyclerView.ViewHolder {
        //红包面额,满减额
        private TextView moneyView, countMoneyView;
        //红包类型,名称,日期,剩余天数
        private TextView typeView, nameView, dateView, timeView;

        public CouponViewHolder(View itemView) {
            super(itemView);
            moneyView = (TextView) itemView.findViewById(R.id.redpacket_money_tv);
            countMoneyView = (TextView) itemView.findViewById(R.id.redpacket_count_money_tv);
            typeView = (TextView) itemView.findViewById(R.id.redpacket_type_tv);
            nameView = (TextView) itemView.findViewById(R.id.redpacket_name_tv);
            dateView = (TextView) itemView.findViewById(R.id.redpacket_date_tv);
            timeView = (TextView) itemView.findViewById(R.id.redpacket_time_tv);
        }
    }
}
