/*
 * Shows a bundled purchase of a main product and an add-on product, each with its own size grid,
 * and puts both in the shopping cart with one request. process reads prices, the main product's
 * sizes, the product list and selectTag from the launching Intent, then fills the main grid and
 * images. requestNetData asks the server for sizes of productId, and the GetProSizeBean branch of
 * inflateContentViews fills the second grid. The two adapters store the chosen sizes in sizeValue
 * and sizeValue1. The add-to-cart button builds a sku string from both sizes and sends it, and the
 * AddCarBean reply updates the cart count and opens a result dialog.
 */
package com.zentavio.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zentavio.R;
import com.zentavio.bean.AddCarBean;
import com.zentavio.bean.GetProSizeBean;
import com.zentavio.bean.NameValueBean;
import com.zentavio.bean.OtherProductBean;
import com.zentavio.bean.ProductDetailBean;
import com.zentavio.bean.ShopCarNumEntity;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.NetRequestTask;
import com.zentavio.net.ApiClient;
import com.zentavio.tools.Command;
import com.zentavio.tools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 搭配购买商品详情
 */
public class CProductDetailWithActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Main product sizes, taken from the "sizeList" Intent extra and shown in mainWithGridView.
     */
    private ArrayList<NameValueBean> sizeList;
    /**
     * Add-on product sizes from the GetProSizeBean reply, shown in secWithGridView.
     */
    private ArrayList<NameValueBean> size;
    /**
     * Entry 0 supplies the main product's image and color, and entry selectTag supplies the
     * add-on's.
     */
    private ArrayList<OtherProductBean> otheraddProducts;
    private ProductDetailBean pdbBean;
    private GetProSizeBean gsb;
    private GridView mainWithGridView;//主商品
    private GridView secWithGridView;//次商品
    ImageView productMainImg;
    ImageView productSecImg;
    private TextView mainColor;
    private TextView mainColor1;
    private TextView addCar;
    private TextView noBuy;

    TextView marketPriceTag;
    TextView marketPrice;
    TextView salesPriceTag;
    TextView salesPrice;

    TextView secMarketPriceTag;
    TextView secMarketPrice;
    TextView secSalesPriceTag;
    TextView secSalesPrice;

    /**
     * price1 is shown as the market price, price2 as the sales price, and price3 as the extra
     * amount in the add-on hint.
     */
    private String price1;
    private String price2;
    private String price3;
    private String colorValue;
    private String productId;
    /**
     * Index of the add-on product in otheraddProducts; it is 1 when the Intent has no "selectTag"
     * extra.
     */
    private int selectTag;
    /**
     * Selected size names, sizeValue for the main product and sizeValue1 for the add-on; null
     * means no choice yet, and inputShopcar refuses to submit until both are set.
     */
    String sizeValue;
    String sizeValue1;

    private String friShowImage;

    private String fromPageId;


    @Override
    protected void initialize() {

        // 标题栏隐藏与否
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasMenuBar = false;
        mShowBody = true;
        mIsTop = false;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // Click listeners are attached to the inflated views before the layout becomes the content
        // view.
        LinearLayout layout = (LinearLayout) this.getLayoutInflater().inflate(
                R.layout.activity_prodetail_with, null);

        productMainImg = (ImageView) layout.findViewById(R.id.productMainImg);
        marketPriceTag = (TextView) layout.findViewById(R.id.marketPriceTag);
        marketPrice = (TextView) layout.findViewById(R.id.marketPrice);
        salesPriceTag = (TextView) layout.findViewById(R.id.salesPriceTag);
        salesPrice = (TextView) layout.findViewById(R.id.salesPrice);

        productSecImg = (ImageView) layout.findViewById(R.id.productSecImg);
        secMarketPriceTag = (TextView)layout.findViewById(R.id.secMarketPriceTag);
        secMarketPrice = (TextView)layout.findViewById(R.id.secMarketPrice);
        secSalesPriceTag = (TextView)layout.findViewById(R.id.secSalesPriceTag);
        secSalesPrice = (TextView)layout.findViewById(R.id.secSalesPrice);

        mainWithGridView = (GridView) layout.findViewById(R.id.mainWithGridView);
        secWithGridView = (GridView) layout.findViewById(R.id.secWithGridView);
        noBuy = (TextView)layout.findViewById(R.id.noBuy);
        addCar = (TextView)layout.findViewById(R.id.addCar);
        mainColor = (TextView)layout.findViewById(R.id.mainColor);
        mainColor1 = (TextView)layout.findViewById(R.id.mainColor1);

        noBuy.setOnClickListener(this);
        addCar.setOnClickListener(this);
        setContentView(layout);

        Intent intent = getIntent();
        productId = intent.getStringExtra("productId");
        price1 = intent.getStringExtra("price1");
        price2 = intent.getStringExtra("price2");
        price3 = intent.getStringExtra("price3");
        selectTag = intent.getIntExtra("selectTag",1);


        //价格
        marketPrice.setText(price1);
        salesPrice.setText(price2);
        //加价购提示
        secMarketPriceTag.setText(Html.fromHtml("加" + "<font color=#df0000>￥" + price3 + "</font>" + "即送"));

    //得到sizeList and otheraddProducts
        if(intent.getSerializableExtra("sizeList")!= null) {
            sizeList = (ArrayList<NameValueBean>) intent.getSerializableExtra("sizeList");
        }
        if(intent.getSerializableExtra("otheraddProducts")!= null) {
            otheraddProducts = (ArrayList<OtherProductBean>) intent.getSerializableExtra("otheraddProducts");
        }

      if(sizeList != null){
          // 尺码显示
          mainWithGridView.setAdapter(new SizeMainAdapter(sizeList));

      }

      if(otheraddProducts != null) {
          // The main image needs more than one entry, and the add-on here needs more than two. For
          // example, with 2 entries and selectTag 1 only the main image loads here, and
          // inflateContentViews loads the add-on later because 2 > 1.
          if (otheraddProducts.size() > 1) {
              inflateImage(otheraddProducts.get(0).getImgurl(), productMainImg, R.drawable.image_loading_brand, R.drawable.image_error_product);
              mainColor.setText("颜色: "+otheraddProducts.get(0).getColor_pic());
          }

          if(otheraddProducts.size() > 2){
              inflateImage(otheraddProducts.get(selectTag).getImgurl(),productSecImg,R.drawable.image_loading_brand,R.drawable.image_error_product);
              mainColor1.setText("颜色: " + otheraddProducts.get(selectTag).getColor_pic());
          }

      }




    }


    @Override
    public void requestNetData() {
        // Sends a GET with productid, and the reply comes back to inflateContentViews as a
        // GetProSizeBean.
        mRequestTask = new NetRequestTask(this);
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("productid", productId);
        mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_GETPRODUCTSIZE, maps);
    }


    /**
     * A new SizeAdapter is made on each call; the selection survives because it lives in
     * sizeValue1, not in the adapter.
     */
    private void addSizeContent(ArrayList<NameValueBean> list,
                                GridView gridView) {
        SizeAdapter sizeAdapter = new SizeAdapter(list);
        gridView.setAdapter(sizeAdapter);
    }

    @Override
    public void inflateContentViews(Object obj) {
        // Add-to-cart reply: the trimmed total_count goes into the shared cart-count holder and
        // changeCarNum refreshes the display, then state "success" picks the success title and any
        // other state picks the failure title.
        if (obj instanceof AddCarBean) {
            AddCarBean shopEntity = (AddCarBean) obj;
            String total_count = shopEntity.total_count.trim();
            ShopCarNumEntity.getInstance().setNum(total_count);
            changeCarNum();
            if ("success".equals(shopEntity.state)) {
                showAddShopcar(" 添加成功 ");
            } else {
                showAddShopcar(" 添加失败 ");
            }
        }

        if (obj instanceof GetProSizeBean){
            gsb = (GetProSizeBean) obj;
            size = new ArrayList<NameValueBean>();
            size = gsb.size;
            addSizeContent(size,secWithGridView);

        }
        // Runs after every reply of either type and reloads both images whenever index selectTag
        // exists in the list.
        if (otheraddProducts != null && otheraddProducts.size() > selectTag) {
            inflateImage(otheraddProducts.get(0).getImgurl(),productMainImg,R.drawable.image_loading_brand,R.drawable.image_error_product);
            inflateImage(otheraddProducts.get(selectTag).getImgurl(),productSecImg,R.drawable.image_loading_brand,R.drawable.image_error_product);
        }




    }

    /**
     * Checks the main product's size before the add-on's, so the user is asked about the main
     * product first.
     */
    private void inputShopcar(Intent intent, Map<String, String> maps) {
        if (sizeValue == null) {
            showSimpleAlertDialog("请选择主商品相应的尺码");
            return;
        }

        if (sizeValue1 == null) {
            showSimpleAlertDialog("请选择搭配商品相应的尺码");
            return;
        }

        // sku 格式: 尺码:数量:0, 两件商品以 | 分隔
        StringBuffer sb = new StringBuffer();
        sb.append(sizeValue).append(":").append("1")
                .append(":").append("0").append("|");

        sb.append(sizeValue1).append(":").append("1")
                .append(":").append("0");

        DebugLog.log("sku = " + sb.toString());
        sendRequest(sb.toString());

    }
    /**
     * Sends the user's login id and the sku string as a GET; the reply arrives in
     * inflateContentViews as an AddCarBean.
     */
    private void sendRequest(String skuStr){
        Map<String, String> maps = null;
        if(null == maps){
            maps = new HashMap<String, String>();
        }
        maps.put("loginId", UserEntityBean.getInstance().getUserid());
        maps.put("sku", skuStr);

        mRequestTask = new NetRequestTask(this);
        mRequestTask.request(ApiClient.TYPE_GET, Command.COMMAND_ID_ADDSHOPCAR, maps);
    }

    /**
     * The dialog title carries the result text. "继续购物" records a tracking event and closes this
     * screen, while "去购物车" opens the cart page.
     */
    private void showAddShopcar(String context) {
        new AlertDialog.Builder(CProductDetailWithActivity.this)
                .setTitle(context)
                .setPositiveButton("继续购物",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                myTracker.trackEvent(
                                        "继续购物",
                                        "点击事件", "", null);
                                finish();
                            }
                        })
                .setNegativeButton("去购物车", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        // 已存在的界面移到前台
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity("103000", 0,
                                intent);
                    }
                }).create().show();

    }

    @Override
    public void onClick(View v) {
        // Reports the click to the NBS event tracer before handling it.
        NBSEventTrace.onClickEvent(v);
        int id = v.getId();
        Intent intent = new Intent();
        HashMap<String, String> maps = new HashMap<String, String>();
        switch (id) {
            // addCar only submits once both sizes are chosen, and noBuy closes the screen without
            // adding anything.
            case R.id.addCar:
                inputShopcar(intent, maps);
                break;
            case R.id.noBuy:
                CProductDetailWithActivity.this.finish();
                break;


        }

    }

    /**
     * Grid adapter for the add-on product's sizes. Each cell shows the entry's value but is
     * matched and stored by its name, and the selection is kept in the outer field sizeValue1.
     */
    class SizeAdapter extends BaseAdapter {

        ArrayList<NameValueBean> sizeList;
        private LayoutInflater layoutInflater;

        SizeAdapter(ArrayList<NameValueBean> sizeList) {
            this.sizeList = sizeList;
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return sizeList == null ? 0 : sizeList.size();
        }

        @Override
        public Object getItem(int position) {
            return sizeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Holds only the cell most recently bound in getView.
         */
        private TextView text;



        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Inflates a cell only when there is no recycled view to reuse.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.pop_size_item,
                        parent, false);
            }

            text = ((TextView) convertView
                    .findViewById(R.id.text_search_item));
            text.setText(sizeList.get(position).value);

            // Highlights the cell whose name equals the current add-on selection.
            if (sizeList.get(position).name.equals(sizeValue1)) {
                text.setBackgroundResource(R.drawable.size_bg_selected);
            } else {
                text.setBackgroundResource(R.drawable.size_bg_nomal);
            }
            // With exactly one size it is selected automatically. The first bind sets sizeValue1
            // and redraws, and on the redraw the names match, so it does not loop.
            if (sizeList.size() == 1 && !sizeList.get(position).name.equals(sizeValue1)) {
                sizeValue1 = sizeList.get(position).name;
                notifyDataSetChanged();
            }
            // The listener is set again on every bind so that a recycled cell selects its current
            // position, not an old one.
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    sizeValue1 = sizeList.get(position).name;
                    notifyDataSetChanged();

                }
            });

            return convertView;
        }

    }

    /**
     * Same logic as SizeAdapter, but for the main product: it reads and writes sizeValue.
     */
    class SizeMainAdapter extends BaseAdapter {

        ArrayList<NameValueBean> sizeList;
        private LayoutInflater layoutInflater;

        SizeMainAdapter(ArrayList<NameValueBean> sizeList) {
            this.sizeList = sizeList;
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return sizeList == null ? 0 : sizeList.size();
        }

        @Override
        public Object getItem(int position) {
            return sizeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private TextView text;



        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.pop_size_item,
                        parent, false);
            }

            text = ((TextView) convertView
                    .findViewById(R.id.text_search_item));
            text.setText(sizeList.get(position).value);

            // Highlights the cell whose name equals the current main selection.
            if (sizeList.get(position).name.equals(sizeValue)) {
                text.setBackgroundResource(R.drawable.size_bg_selected);
            } else {
                text.setBackgroundResource(R.drawable.size_bg_nomal);
            }
            // Selects a lone size automatically so the user is not forced to tap it; the redraw
            // then finds the names equal and stops.
            if (sizeList.size() == 1 && !sizeList.get(position).name.equals(sizeValue)) {
                sizeValue = sizeList.get(position).name;
                notifyDataSetChanged();
            }
            // Tapping a cell stores its name in sizeValue and redraws so the highlight moves to
            // it.
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    sizeValue = sizeList.get(position).name;
                    notifyDataSetChanged();

                }
            });

            return convertView;
        }


    }




}
