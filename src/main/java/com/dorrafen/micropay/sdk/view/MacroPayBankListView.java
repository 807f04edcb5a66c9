/*
 * Shows the bound cards from the "bindBank" tag in a list inside the card-choosing dialog, and
 * marks the card held in the "current_bindBank" tag. Tapping a row stores that card as current and
 * dismisses the dialog. The home and add buttons and back also dismiss it. The adapter reads the
 * owner's banks field and mYjApp tags directly, so the selection is shared through tags rather
 * than returned.
 */
package com.dorrafen.micropay.sdk.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.view.BaseView;
import com.zentavio.R;

import java.util.List;

public class MacroPayBankListView extends BaseView {
    private View addBank;
    /**
     * May be null when the tag is missing, in which case getCount shows an empty list.
     */
    List<CardBindInfo> banks;
    private ListView bankList;

    public MacroPayBankListView(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected Object getContentViewID() {
        return ResLoader.getLayout(R.layout.micropay_accountcenteractivity_new);
    }

    @Override
    public void onBackPressed() {
        DialogUtils.dismissChooseCardDialog();
        super.onBackPressed();
    }

    @Override
    protected void onCreateDone() {
        super.onCreateDone();
        bankList = ((ListView) findViewById(R.id.toolsbuttons_categories));
        ImageView home = (ImageView) findViewById(R.id.toolsbuttons_home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDialog();
            }
        });
        this.bankList.setDividerHeight(1);
        // Unchecked cast; the tag must hold a List of CardBindInfo or get() in getView fails.
        this.banks = (List<CardBindInfo>) mYjApp.getTag("bindBank");
        this.bankList.setAdapter(new BankListAdapter(this));
        this.addBank = findViewById(R.id.toolsbuttons_shopcar);
        //**添加银行卡
        this.addBank.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetDialog();
            }
        });
    }

    /** Closes the card chooser this list is shown in. */
    void resetDialog() {
        DialogUtils.dismissChooseCardDialog();
    }

    static class BankListAdapter extends BaseAdapter {
        final MacroPayBankListView owner;

        BankListAdapter(MacroPayBankListView v) {
            this.owner = v;
        }

        public int getCount() {
            return this.owner.banks == null ? 0 : this.owner.banks.size();
        }

        public Object getItem(int position) {
            // Returns the position, not the card; rows carry their card in the view tag instead.
            return Integer.valueOf(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int location, View convertView, ViewGroup parent) {
            // ResLoader.getLayout may yield a layout ID to inflate or a ready View, and both cases
            // are handled.
            Object layout = ResLoader.getLayout(R.layout.micropay_activity_aftersale_result);
            View itemView;
            if ((layout instanceof Integer)) {
                itemView = LayoutInflater.from(this.owner.mContext).inflate(((Integer) layout).intValue(), null);
            } else {
            	itemView = (View) layout;
            }
            CardBindInfo cardBindInfo = this.owner.banks.get(location);
            ImageView isSelectPic = (ImageView) itemView.findViewById(R.id.cancelB);
            isSelectPic.setVisibility(View.GONE);
            // Identity comparison: only the same object stored as current is marked, not an equal
            // copy.
            if (cardBindInfo == this.owner.mYjApp.getTag("current_bindBank")) {
            	isSelectPic.setVisibility(View.VISIBLE);
            }
            TextView mTextView = (TextView) itemView.findViewById(R.id.exit);
            // cardType is preferred and bankCardType is the fallback. Any value other than
            // DEBIT_CARD or DEBIT shows the credit card label.
            if (cardBindInfo.cardType != null) {
	            if ("DEBIT_CARD".equals(cardBindInfo.cardType)) {
	              mTextView.setText("储蓄卡");
	            } else {
	              mTextView.setText("信用卡");
	            }
            } else {
            	if ("DEBIT".equals(cardBindInfo.bankCardType)) {
		              mTextView.setText("储蓄卡");
		            } else {
		              mTextView.setText("信用卡");
		            }
            }
            //***银行账户名称
            TextView bankName = (TextView) itemView.findViewById(R.id.toolsbuttons_more);
            //**银行账户尾号
            TextView accountNo = (TextView) itemView.findViewById(R.id.feedbacking);
            //***设置名称
            bankName.setText(cardBindInfo.bankName);
            //***账户尾号
            if(cardBindInfo.bankAccountNo!=null){
              accountNo.setText("(" + cardBindInfo.bankAccountNo.substring(cardBindInfo.bankAccountNo.length() - 4) + ")");
            }else{
              accountNo.setText("(" + cardBindInfo.bankCardNo.substring(cardBindInfo.bankCardNo.length() - 4) + ")");
            }
            itemView.setClickable(true);
            itemView.setFocusable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The card comes from the tag set below, so the listener depends on setTag
                    // being kept.
                    CardBindInfo selected = (CardBindInfo) v.getTag();
                    MacroPayBankListView.BankListAdapter.this.owner.mYjApp.setTag("current_bindBank", selected);
                    MacroPayBankListView.BankListAdapter.this.owner.resetDialog();
                }
            });
            itemView.setTag(cardBindInfo);
            return itemView;
        }
    }
}
