/*
 * Click handler that opens GetGiftActivity for one gift with ischange set to "false" and no cart
 * list or product extras. The fragment waits for the result under request code 250.
 */
package com.zentavio.fragment;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zentavio.activity.GetGiftActivity;
import com.zentavio.parse.ShopCarParser.CarGift;

class GiftClickListener implements View.OnClickListener {
    final AcarFragment fragment;
    final CarGift gift;

    GiftClickListener(AcarFragment acarFragment, CarGift carGift) {
        fragment = acarFragment;
        gift = carGift;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), GetGiftActivity.class);
        intent.putExtra("gifts", gift);
        intent.putExtra("isHk", "no");
        intent.putExtra("ischange", "false");
        fragment.startActivityForResult(intent, 250);
    }
}
