/*
 * Displays the payment agreement page from the app's assets folder in a WebView, loaded in
 * onCreateDone once the layout exists. The back control (EBname) is the only click listener; a
 * click stops any page load still in progress and then runs onBackPressed.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.view.BaseView;
import com.zentavio.R;

@SuppressLint("ViewConstructor")
public class MacrorUserProtocolView extends BaseView {
    public MacrorUserProtocolView(BaseActivity Context) {
        super(Context);
    }

    @Override
    protected Object getContentViewID() {
        return ResLoader.getLayout(R.layout.activity_photopreview);
    }

    @Override
    public void onClick(View v) {
        ((WebView)findViewById(R.id.pull_to_refresh_refreshing_label)).stopLoading();
        onBackPressed();
    }

    @Override
    protected void onCreateDone() {
        super.onCreateDone();

        String url = "file:///android_asset/yijipay-payment-agreement.html";
        WebView myWebException = (WebView) findViewById(R.id.pull_to_refresh_refreshing_label);
        myWebException.loadUrl(url);
        findViewById(R.id.EBname).setOnClickListener(this);
    }
}
