/*
 * Fetches the category list under request code 1 and passes the raw JSON string to the view, or
 * calls fail() on any failure.
 */
package com.zentavio.persenter;

import com.zentavio.activity.view.AcategoriesFragmentView;
import com.zentavio.net.ApiClient;

import java.util.HashMap;

public class CategoriesPresenter extends NetPresenter<AcategoriesFragmentView> {

    @Override
    protected void onFailure2(String failure, int requestCode) {
        super.onFailure2(failure, requestCode);
        ((AcategoriesFragmentView) getView()).fail();
    }

    @Override
    protected void onSuccess2(String success, int requestCode) {
        super.onSuccess2(success, requestCode);
        // Only code 1 reaches the view. The cast is needed because NetPresenter extends the raw
        // BasePresenter, so getView() is typed as BaseView.
        if (requestCode == 1) {
            ((AcategoriesFragmentView) getView()).success(success);
        }
    }
    public void requestCategories() {
        HashMap<String, String> params = new HashMap<String, String>();
        sendPostRequest(ApiClient.categoriesUrl, 1, params);
    }


}
