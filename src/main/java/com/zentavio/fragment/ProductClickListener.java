/*
 * Click handler that opens CNewProductDetail for its productId, but only when the fragment reports
 * it is not in edit state; otherwise the click does nothing.
 */
package com.zentavio.fragment;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zentavio.activity.CNewProductDetail;

class ProductClickListener implements View.OnClickListener {
    final AcarFragment fragment;
    final String productId;

    ProductClickListener(AcarFragment acarFragment, String productId) {
        fragment = acarFragment;
        this.productId = productId;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        if (!fragment.getEditState()) {
            Intent intent = new Intent(fragment.mContext, CNewProductDetail.class);
            intent.putExtra("product_id", productId);
            fragment.mContext.startActivity(intent);
        }
    }
}
