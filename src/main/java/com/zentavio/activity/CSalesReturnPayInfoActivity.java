/*
 * Collects the payee account for a return refund and passes it on to CAfterSaleLogisticsActivity.
 * The payeeFlag extra picks the form: 1 shows the ali_pay fields, and any other value (2 when
 * absent) shows the union_pay bank-card fields. Bank, province and city are chosen in
 * single-choice dialogs that open when their EditTexts are touched, and each EditText's tag holds
 * the chosen list index. Banks come from the banks extra, while provinces and cities come from a
 * local SQLite area table. The database must be open before the province and city pickers are
 * built, and the province tag must be set before the city picker reads it.
 */
package com.zentavio.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.bean.AfterSaleReturnGoodsBean;
import com.zentavio.tools.ActivityStack;
import com.zentavio.tools.AreaDatabaseHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class CSalesReturnPayInfoActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout             activityHead;
    View                       activityBody;

    LinearLayout               ali_pay_layout, union_pay_layout;

    EditText                   union_pay_name, union_pay_card, union_pay_card2, union_pay_bank, union_pay_province, union_pay_city,
                               union_pay_subbank, ali_pay_name, ali_pay_account, ali_pay_account2;
    TextView                   tip;
    // 去填写取件信息的按钮
    Button                     next_button;
    AlertDialog                dialogBank, dialogProvince, dialogCity;

    /**
     * Selects the form, read from payeeFlag: 1 means the ali_pay form, anything else the union_pay
     * form.
     */
    int                        curPay;
    /**
     * Bank choices taken from the banks extra. initBankDialog reads this list while
     * createLinearBody runs, so it must be non-null by then, and toNextActivity indexes it with
     * the bank tag.
     */
    ArrayList<AfterSaleReturnGoodsBean.Bank> banks;
    private String activeId;                 // 活动ID

    /**
     * Payee details sent to the next activity as the account_bean extra; it is Serializable so it
     * can travel in an Intent. For the ali_pay form only accountHolder, bankAccount and
     * doubleBankAccount are filled, and the other fields stay null.
     */
    public static class NextBean implements Serializable {

        public String accountHolder;
        public String bankAccount;
        public String bankCode;
        public String bankAddress;
        public String doubleBankAccount;
        public String province;
        public String provinceCode;
        public String city;
        public String cityCode;
        public String subBankInfo;

    }

    // 加载本地数据库
    private AreaDatabaseHelper    cityDBHelper;
    /**
     * Read-only handle opened in createLinearBody. getProvinceList and getCityList query it, and
     * onDestroy closes it.
     */
    private SQLiteDatabase db;
    // 省份信息实体类
    private ArrayList<Province> privinceList;
    // 城市信息实体类
    private ArrayList<City> cityList;   
    
    // 城市实体类
    class City {

        public String cityID;
        public String isShow;
        public String cityName;
        public String father;
    }

    
    /**
     * Returns the rows whose parentid equals the given province id, with path 3 marking city rows.
     * Any query error is printed and swallowed, so the caller gets the rows read so far or an
     * empty list. The cursor is closed in finally on both paths.
     */
    private ArrayList<City> getCityList(String fatherID) {
        ArrayList<City> cityList = new ArrayList<City>();
        String[] cols = { "id", "name", "parentid" };
        String selection = "parentid = ? AND path = 3";
        Cursor cursor = null;
        try {
            // fatherID is bound to the ? placeholder rather than pasted into the SQL text.
            cursor = db.query(AreaDatabaseHelper.tableName, cols, selection, new String[] { fatherID }, null, null, null);
            while (cursor.moveToNext()) {
                City city = new City();
                city.cityID = cursor.getString(0);
                city.cityName = cursor.getString(1);
                city.father = cursor.getString(2);
                cityList.add(city);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return cityList;
    }
    
    // 省份实体类
    class Province {
        public String provinceId;
        public String provincName;
    }
    
    /**
     * Returns every path 2 row as a province, in query order. The index into this list is what the
     * province tag stores. An error is printed and yields an empty or partial list.
     */
    private ArrayList<Province> getProvinceList() {
        ArrayList<Province> provinceList = new ArrayList<Province>();
        String[] cols = { "id", "name" };
        String selection = "path = 2";
        Cursor cursor = null;
        try {
            cursor = db.query(AreaDatabaseHelper.tableName, cols, selection, null, null, null, null);
            while (cursor.moveToNext()) {
                Province province = new Province();
                province.provinceId = cursor.getString(0);
                province.provincName = cursor.getString(1);
                provinceList.add(province);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return provinceList;
    }
	
	
    @Override
    public View createHead() {
        activityHead = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_head, null);

        TextView textBack = (TextView) activityHead.findViewById(R.id.textBack);

        TextView textTitle = (TextView) activityHead.findViewById(R.id.title);

        TextView textNext = (TextView) activityHead.findViewById(R.id.textNext);

        textBack.setVisibility(View.VISIBLE);
        textTitle.setVisibility(View.VISIBLE);
        // textNext is hidden and onClick has no case for its id, so the confirm action is on
        // next_button instead.
        textNext.setVisibility(View.GONE);
        textTitle.setText("申请换货");
        textNext.setText("确认");
        textNext.setOnClickListener(this);
        textBack.setOnClickListener(this);
        return activityHead;
    }

    @Override
    public View createLinearBody() {
        activityBody = getLayoutInflater().inflate(R.layout.sales_return_pay_info_activity, null);
        // Defaults to 2 when the extra is missing, which shows the union_pay form.
        curPay = getIntent().getIntExtra("payeeFlag", 2);
        String tips = getIntent().getStringExtra("account_tips");
        // Unchecked cast: the caller must have stored an ArrayList of
        // AfterSaleReturnGoodsBean.Bank under banks.
        banks = (ArrayList<AfterSaleReturnGoodsBean.Bank>) getIntent().getSerializableExtra("banks");

        ali_pay_layout = (LinearLayout) activityBody.findViewById(R.id.ali_pay_layout);
        union_pay_layout = (LinearLayout) activityBody.findViewById(R.id.union_pay_layout);

        union_pay_name = (EditText) activityBody.findViewById(R.id.union_pay_name);
        union_pay_card = (EditText) activityBody.findViewById(R.id.union_pay_card);
        union_pay_card2 = (EditText) activityBody.findViewById(R.id.union_pay_card2);
        union_pay_bank = (EditText) activityBody.findViewById(R.id.union_pay_bank);
        union_pay_province = (EditText) activityBody.findViewById(R.id.union_pay_province);
        union_pay_city = (EditText) activityBody.findViewById(R.id.union_pay_city);
        union_pay_subbank = (EditText) activityBody.findViewById(R.id.union_pay_subbank);

        ali_pay_name = (EditText) activityBody.findViewById(R.id.ali_pay_name);
        ali_pay_account = (EditText) activityBody.findViewById(R.id.ali_pay_account);
        ali_pay_account2 = (EditText) activityBody.findViewById(R.id.ali_pay_account2);

        tip = (TextView) activityBody.findViewById(R.id.tip);

        next_button = (Button) activityBody.findViewById(R.id.next_button);
        // 加载本地数据库
        cityDBHelper = new AreaDatabaseHelper(this);
        // Must run before init_Union_pay_province below, which queries db through
        // initProvinceDialog.
        db = cityDBHelper.getReadableDatabase();
        
        next_button.setOnClickListener(this);
        // -1 means no bank chosen yet. The tag must be set before initBankDialog unboxes it as the
        // initially checked item, and for setSingleChoiceItems -1 leaves nothing checked.
        // toNextActivity rejects -1.
        union_pay_bank.setTag(new Integer(-1));
        dialogBank = initBankDialog();
        setEditTextOnTouchListener(union_pay_bank, dialogBank);
        
        // Preselects the first province, then the first city of that province. This order is
        // required because initCityDialog reads the province tag. Both calls use index 0, so the
        // area table needs at least one province that has at least one city, or get(0) throws.
        init_Union_pay_province(0);
        init_Union_pay_city(0);
        
        if (curPay == 1) {
            ali_pay_layout.setVisibility(View.VISIBLE);
            union_pay_layout.setVisibility(View.GONE);

        } else {
            ali_pay_layout.setVisibility(View.GONE);
            union_pay_layout.setVisibility(View.VISIBLE);

        }
        tip.setText(tips);
        return activityBody;
    }

    @Override
    public void inflateContentViews(Object pResObj) {
        super.inflateContentViews(pResObj);
    }

    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasMenuBar = false;
        mShowBody = true;
        mIsTop = false;
        mCurrentPage = 5;
        // Registered in the shared ActivityStack here and removed again in onDestroy.
        ActivityStack.getInstance().getActivities().add(this);
                
        // Kept so toNextActivity can forward it with the next intent.
        activeId = this.getIntent().getStringExtra("activeId");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the helper and the database handle opened in createLinearBody.
        if (cityDBHelper != null) {
            cityDBHelper.close();
        }
        if (db != null) {
            db.close();
        }
        ActivityStack.getInstance().getActivities().remove(this);
    }

    
    /**
     * Writes the index into the tag first, because initProvinceDialog reads it as the checked
     * item. The dialog is then rebuilt, which also re-queries the province list, and the field
     * shows the name at that index.
     */
    private void init_Union_pay_province(int position) {
        union_pay_province.setTag(new Integer(position));
        dialogProvince = initProvinceDialog();
        setEditTextOnTouchListener(union_pay_province, dialogProvince);
        union_pay_province.setText(privinceList.get((Integer) union_pay_province.getTag()).provincName);
    }

    /**
     * Same pattern for the city. The index goes in the tag, initCityDialog reloads the current
     * province's cities with that index checked, and the field shows that city's name.
     */
    private void init_Union_pay_city(int position) {
        union_pay_city.setTag(new Integer(position));
        dialogCity = initCityDialog();
        setEditTextOnTouchListener(union_pay_city, dialogCity);
        union_pay_city.setText(cityList.get((Integer) union_pay_city.getTag()).cityName);
    }
    
    
    /**
     * Each call replaces privinceList with a fresh query, so the province tag indexes the list the
     * dialog showed. The dialog title is removed and its window is set fullscreen.
     */
    protected AlertDialog initProvinceDialog() {
        privinceList = getProvinceList();
        final ArrayList<String> provinceName = new ArrayList<String>();
        for (Province province : privinceList) {
            provinceName.add(province.provincName);
        }
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("省")
                .setSingleChoiceItems(provinceName.toArray(new String[privinceList.size()]), (Integer) union_pay_province.getTag(),
                        new DialogInterface.OnClickListener() {

                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // The city is reset to 0 because the old city index belongs to the
                                // previous province's list and may be out of range in the new one.
                                // For example, picking index 4 loads the cities whose parentid is
                                // privinceList.get(4).provinceId and selects the first of them.
                                init_Union_pay_province(which);
                                init_Union_pay_city(0);
                                dialogInterface.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
                            }

                        }).create();

        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        return dialog;

    }

    
    /**
     * Loads the cities of the province at the province tag into cityList, so that tag must already
     * be set. For example, tag 2 queries with parentid equal to privinceList.get(2).provinceId.
     */
    protected AlertDialog initCityDialog() {
        cityList = getCityList(privinceList.get((Integer) union_pay_province.getTag()).provinceId);
        
        final ArrayList<String> cityName = new ArrayList<String>();
        for (City city : cityList) {
            cityName.add(city.cityName);
        }
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("市")
                .setSingleChoiceItems(cityName.toArray(new String[cityList.size()]), (Integer) union_pay_city.getTag(),
                        new DialogInterface.OnClickListener() {

                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialogInterface, int which) {
                            	// Rebuilds the city dialog as well, so the next opening shows the
                            	// new choice checked.
                            	init_Union_pay_city(which);
                                dialogInterface.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
                            }

                        }).create();

        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        return dialog;

    }    
    /**
     * Builds the bank picker in the same order as banks, so the index stored in the union_pay_bank
     * tag also indexes banks in toNextActivity. The dialog is built once in createLinearBody and
     * reused.
     */
    protected AlertDialog initBankDialog() {
        final ArrayList<String> bank = new ArrayList<String>();
        for (int m = 0; m < banks.size(); m++) {
            bank.add(banks.get(m).bankName);
        }
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("开户行")
                .setSingleChoiceItems(bank.toArray(new String[bank.size()]), (Integer) union_pay_bank.getTag(),
                        new DialogInterface.OnClickListener() {

                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // Shows the bank's name and stores its index, which replaces the
                                // initial -1.
                                union_pay_bank.setText(bank.get(which));
                                union_pay_bank.setTag(new Integer(which));
                                dialogInterface.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
                            }

                        }).create();

        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        return dialog;

    }

    /**
     * Shows the given dialog whenever the field is touched; a null dialog is ignored. Returning
     * false lets the EditText still handle the touch itself.
     */
    private void setEditTextOnTouchListener(EditText editText, final AlertDialog alertDialog) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (alertDialog != null)
                    alertDialog.show();
                return false;
            }
        });
    }

    /**
     * Checks the visible form field by field and stops at the first problem with an alert. The
     * next screen starts only when every check passes.
     */
    private void toNextActivity() {
        NextBean nextBean = new NextBean();
        // A value of 1 validates the ali_pay fields, and every other value validates the union_pay
        // fields.
        if (curPay != 1) {
            nextBean.accountHolder = union_pay_name.getText().toString();// 姓名
            if (TextUtils.isEmpty(nextBean.accountHolder)) {
                showSimpleAlertDialog("请填写您的姓名");
                return;
            }
            nextBean.bankAccount = union_pay_card.getText().toString();// 卡号
            if (TextUtils.isEmpty(nextBean.bankAccount)) {
                showSimpleAlertDialog("请填写您的卡号");
                return;
            }
            nextBean.doubleBankAccount = union_pay_card2.getText().toString();// 再次输入卡号
            // Exact string comparison, so a trailing space in only one of the two entries makes
            // them differ.
            if (!nextBean.bankAccount.equals(nextBean.doubleBankAccount)) {
                showSimpleAlertDialog("两次输入卡号不一致，请重新输入");
                return;
            }

            // The indices stored in the tags select the entries in banks, privinceList and
            // cityList that were listed when the user picked them.
            int bankPos = (Integer) union_pay_bank.getTag();
            if (bankPos == -1) {
                showSimpleAlertDialog("请选择开户行");
                return;
            }
            nextBean.bankAddress = banks.get(bankPos).bankName;// 开户行（银行）
            nextBean.bankCode = banks.get(bankPos).bankCode;// 开户行代码
            
            int provincePos = (Integer) union_pay_province.getTag();
            int cityPos = (Integer) union_pay_city.getTag();
            if (provincePos == -1 || cityPos == -1) {
                showSimpleAlertDialog("请选择省、市");
                return;
            }
            // Codes and names come from the lists, not from the EditText text.
            nextBean.provinceCode = privinceList.get(provincePos).provinceId;// 省code
            nextBean.province = privinceList.get(provincePos).provincName;// 省
            nextBean.city = cityList.get(cityPos).cityName;// 市
            nextBean.cityCode = cityList.get(cityPos).cityID;// 市code
            // The sub-branch name is required even though it is checked last.
            nextBean.subBankInfo = union_pay_subbank.getText().toString();// 支行
            if (TextUtils.isEmpty(nextBean.subBankInfo)) {
                showSimpleAlertDialog("请填写支行名称");
                return;
            }

        } else {
            nextBean.accountHolder = ali_pay_name.getText().toString();// 姓名
            if (TextUtils.isEmpty(nextBean.accountHolder)) {
                showSimpleAlertDialog("请填写您的姓名");
                return;
            }
            nextBean.bankAccount = ali_pay_account.getText().toString();// 账号
            if (TextUtils.isEmpty(nextBean.bankAccount)) {
                showSimpleAlertDialog("请填写您的账号");
                return;
            }
            nextBean.doubleBankAccount = ali_pay_account2.getText().toString();// 再次输入账号
            if (!nextBean.bankAccount.equals(nextBean.doubleBankAccount)) {
                showSimpleAlertDialog("两次输入账号不一致，请重新输入");
                return;
            }
        }
       
        //去填写取件信息
        Intent intent = this.getIntent();
        intent.putExtra("activeId", this.activeId);
        intent.setClass(this, CAfterSaleLogisticsActivity.class);
        intent.putExtra("account_bean", nextBean);
        startActivity(intent);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the back text and next_button have actions; every click is still tracked below.
        switch (v.getId()) {
            case R.id.textBack:
                onBackPressed();
                break;
            case R.id.next_button:
                toNextActivity();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
