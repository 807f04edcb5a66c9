/*
 * Click handler that opens GetGiftActivity for a cart gift. It passes the gift, the carGetGifts
 * entry chosen by index, and the main and gift product values, and the fragment waits for the
 * result under request code 250.
 */
package com.zentavio.fragment;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zentavio.activity.GetGiftActivity;
import com.zentavio.parse.ShopCarParser.CarGift;

import java.io.Serializable;
import java.util.ArrayList;

class CarGiftClickListener implements View.OnClickListener {
    final AcarFragment fragment;
    final ArrayList carGetGifts;
    final int index;
    final CarGift gift;
    final String mainProduct;
    final String giftProduct;

    CarGiftClickListener(AcarFragment acarFragment, ArrayList carGetGifts, int index, CarGift carGift, String mainProduct, String giftProduct) {
        fragment = acarFragment;
        this.carGetGifts = carGetGifts;
        this.index = index;
        gift = carGift;
        this.mainProduct = mainProduct;
        this.giftProduct = giftProduct;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), GetGiftActivity.class);
        // Only the element at index is sent. It must be Serializable or the cast throws, and index
        // must lie within carGetGifts.
        intent.putExtra("carGetGifts", (Serializable)carGetGifts.get(index));
        intent.putExtra("gifts", gift);
        intent.putExtra("isHk", "no");
        // This handler sends "true"; GiftClickListener sends "false" to the same screen and adds
        // no list or product extras.
        intent.putExtra("ischange", "true");
        intent.putExtra("mainProduct", mainProduct);
        intent.putExtra("giftProduct", giftProduct);
        fragment.startActivityForResult(intent, 250);
    }
}
