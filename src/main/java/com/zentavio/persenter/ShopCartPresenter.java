/*
 * Manages the shopping cart. It loads the cart (code 1), changes one item's selection (2), selects
 * or deselects all items (3), deletes an item (4) and adds an item to favorites (5); each request
 * carries the current user's loginId. Codes 1–3 go through sendPostRequest, so their failures
 * reach onFailure2; codes 4 and 5 use sendRequestWithParams, which drops failures. Each success
 * decodes the body with Gson and then updates the view or shows an alert. After a successful
 * change it calls requestShoppingCart instead, and the reload comes back as code 1.
 */
package com.zentavio.persenter;

import com.google.gson.Gson;
import com.zentavio.activity.BaseActivity;
import com.zentavio.activity.view.AshopcarFragmentView;
import com.zentavio.bean.AddFavoriteBean;
import com.zentavio.bean.ErrorInfo;
import com.zentavio.bean.SelectAllCartBaen;
import com.zentavio.bean.ShoppingCart;
import com.zentavio.bean.ShoppingCartSelectStatusBean;
import com.zentavio.bean.UpdateShopCarBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ErrorInfoParser;

import java.util.HashMap;
import java.util.Map;

public  class ShopCartPresenter extends NetPresenter<AshopcarFragmentView>{

    /**
     * state is sent unchanged as "status", and the reply is handled as code 3.
     */
    public void requestSelectAll(String state) {
        // 购物车全选从选择
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginId", UserEntityBean.getInstance().getUserid());
        params.put("status", state);
        sendPostRequest(ApiClient.selectAllCartUrl,3, params);

    }

    public void requestUpdateSelectStatus(String rowId,String productNo,String status,String shoppingCartType) {
        // 选择商品状态
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginId", UserEntityBean.getInstance().getUserid());
        params.put("rowId", rowId);
        params.put("status", status);
        params.put("productNo", productNo);
        params.put("shoppingCartType", shoppingCartType);
        sendPostRequest(ApiClient.shoppingCartSelectStatusUrl,2,params);



    }

    /**
     * operator is passed through as given. The reply is handled as code 4, and a failed connection
     * produces no callback.
     */
    public void requestDeleteCartItem(String rowId,String operator){
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginId", UserEntityBean.getInstance().getUserid());
        params.put("rowId", rowId);
        params.put("operator", operator);
        sendRequestWithParams(ApiClient.editCartProductUrl, params, 4);

    }

    @Override
    protected void onFailure2(String failure, int requestCode) {
        // Reached only for codes 1–3. It closes the dialog, then reports ErrorInfo(1) to the
        // hosting BaseActivity under "carFragment".
        super.onFailure2(failure, requestCode);
        //连接服务器失败。
        ((BaseActivity)getActivity()).dismissLoadingDialog();
        ErrorInfo errorInfo = new ErrorInfo(1);
        ((BaseActivity)getActivity()).onDataRequestErrorForFragment(errorInfo,
                "carFragment");
    }

    @Override
    protected void onSuccess2(String success, int requestCode) {
        super.onSuccess2(success, requestCode);
        //关闭加载框
        ((BaseActivity)getActivity()).dismissLoadingDialog();
        // Each case catches any Exception and reports ErrorInfo(5) under "carFragment". That
        // includes a null bean (Gson returns null for an empty body, so toString throws) and a
        // null field.
        switch (requestCode){
            case 1:
                try {
                    ShoppingCart shoppingCart=new Gson().fromJson(success, ShoppingCart.class);
                    logDebug(shoppingCart.toString());
                    // A cart whose response field is "error" goes to the activity's error handler
                    // instead of the view; a null response field throws and lands in the catch.
                    if(shoppingCart.response.equals("error")){
                        ((BaseActivity)getActivity()).onDataRequestErrorForFragment(ErrorInfoParser.parseErrorInfo("数据获取失败"),"carFragment");
                    }else{
                        ((AshopcarFragmentView) getView()).loadAshopcarData(shoppingCart);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ErrorInfo errorInfo = new ErrorInfo(5);
                    ((BaseActivity)getActivity()).onDataRequestErrorForFragment(errorInfo, "carFragment");
                }
                break;
            case 2://解析出错时直接跳到catch语句中
                try{
                    ShoppingCartSelectStatusBean shoppingCartSelectStatusBean=new Gson().fromJson(success,ShoppingCartSelectStatusBean.class);
                    logDebug(shoppingCartSelectStatusBean.toString());
                    // Only flag "1" triggers a reload; any other non-null flag tells the view that
                    // the status change failed.
                    if(shoppingCartSelectStatusBean.flag.equals("1")){
                        requestShoppingCart();
                    }else{
                        ((AshopcarFragmentView) getView()).sendSlectedStatusRequestFila();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ErrorInfo errorInfo = new ErrorInfo(5);
                    ((BaseActivity)getActivity()).onDataRequestErrorForFragment(errorInfo, "carFragment");
                }
                break;
            case 3:
                try {
                    SelectAllCartBaen selectAllcartBean = new Gson().fromJson(
                            success, SelectAllCartBaen.class);
                    logDebug(selectAllcartBean.toString());
                    DebugLog.logInfo("ws", "SelectAllCartBaen---------ok");
                    // Putting the constant first in equals tolerates a null flag. Flags other than
                    // "1" and "3" do nothing beyond closing the dialog.
                    if ("1".equals(selectAllcartBean.flag)) {
                        requestShoppingCart();
                    }else if ("3".equals(selectAllcartBean.flag)) {
                        DebugLog.logInfo("ws", "全选失败了");
                        ((BaseActivity) getActivity())
                                .showSimpleAlertDialog("全选失败了");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorInfo errorInfo = new ErrorInfo(5);
                    ((BaseActivity)getActivity()).onDataRequestErrorForFragment(errorInfo, "carFragment");
                }
                break;
            case 4:
                try {
                    UpdateShopCarBean updateShopCarBean = new Gson().fromJson(success,
                            UpdateShopCarBean.class);
                    logDebug(updateShopCarBean.toString());
                    // Only the state "success" reloads the cart; any other state shows a
                    // delete-failed alert.
                    if (updateShopCarBean.state.equals("success")) {
                        // 修改成功，刷新购物车
                        requestShoppingCart();
                    } else {
                        // 删除失败了
                        ((BaseActivity) getActivity()).showSimpleAlertDialog("删除失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorInfo errorInfo = new ErrorInfo(5);
                    ((BaseActivity)getActivity()).onDataRequestErrorForFragment(errorInfo, "carFragment");
                }
                break;
            case 5:
                try {
                    AddFavoriteBean addFavoriteBean = new Gson().fromJson(success,
                            AddFavoriteBean.class);
                    // The bean is only logged. The view is notified whenever the body decodes to a
                    // non-null bean, whatever its content.
                    logDebug(addFavoriteBean.toString());
                    ((AshopcarFragmentView) getView()).sendColleTion();
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorInfo errorInfo = new ErrorInfo(5);
                    ((BaseActivity)getActivity()).onDataRequestErrorForFragment(errorInfo, "carFragment");
                }

                break;

            default:
                break;
        }
    }

    public void requestAddFavorite(String productId){
        Map<String,String>params=new HashMap<>();
        params.put("loginId", UserEntityBean.getInstance().getUserid());
        params.put("productid",productId);
        // Sent with sendRequestWithParams, so only a successful response reaches case 5.
        sendRequestWithParams(ApiClient.favoriteAddUrl,params,5);

    }
    /**
     * Cases 2, 3 and 4 also call this after a successful change, so each such change is followed
     * by a fresh code-1 load.
     */
    public void requestShoppingCart(){
        Map<String,String>params=new HashMap<>();
        params.put("loginId", UserEntityBean.getInstance().getUserid());
        sendPostRequest(ApiClient.newCarUrl,1,params);

    }

}
