/*
 * Edits one of two kinds of contact record, chosen by the "selectedTabIndex" intent extra (1 or
 * 2). initLayout shows the rows for that kind and prefills the fields from intent extras, and
 * initData takes the region codes from extras. onNewIntent replaces those codes when a region is
 * picked in AddressActivity. Saving checks the fields in order, then calls
 * DealerService.upDateJxsDealers for tab 1 or upDateUnDealers for tab 2 with the "id" extra. The
 * handler returns the server's string with result code 2 under "EditJxs" or "EditFjxs" and
 * finishes. Any other tab index leaves the layout as inflated, and save then does nothing.
 */
package com.sf.shop.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.activity.pub.AddressActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.DealerService;

public class CustomersEditActivity  extends BaseActivity implements View.OnClickListener {
    private TextView textview_save;
    //姓名
    private EditText ed_name;
    //电话
    private EditText ed_tel;
    //地址
    private EditText ed_address;
    //省市县
    private TextView ed_area;
    //详细地址
    private EditText ed_add;
    /**
     * Region codes sent with tab-1 saves; they start from the "provinceCode", "cityCode" and
     * "districtCode" extras and are later replaced by decimal strings of the int codes in
     * onNewIntent.
     */
    private String province_code;
    private String city_code;
    private String district_code;
    /**
     * Row containers switched by tab in initLayout: tab 1 shows 04 and hides 05 and 02, and tab 2
     * shows 05 and hides 04 and 03.
     */
    private RelativeLayout RelativeLayout02;
    private RelativeLayout RelativeLayout04;
    private RelativeLayout RelativeLayout03;
    private RelativeLayout RelativeLayout05;
    private TextView tv_area;
    private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            //对结果进行处理
            if (msg.arg1 > 0) {//返回给出结果
                // The tab is read again from uIntent so that the result key matches the form that
                // was shown and saved.
                int selectedTabIndex =uIntent.getIntExtra("selectedTabIndex",0);
                String  entity =(String)msg.obj;
                if(selectedTabIndex==1){
                    Intent intent=new Intent();
                    intent.putExtra("EditJxs", entity);
                    // Result code 2 rather than RESULT_OK (-1), so the caller has to test for 2 to
                    // pick up the extra.
                    CustomersEditActivity.this.setResult(2,intent);
                    CustomersEditActivity.this.finish();
                }else if(selectedTabIndex==2){
                    Intent intent=new Intent();
                    intent.putExtra("EditFjxs", entity);
                    CustomersEditActivity.this.setResult(2,intent);
                    CustomersEditActivity.this.finish();
                }
                // For a tab index other than 1 or 2 the activity stays open and only the loading
                // tip is hidden.
                TipUtil.loadingTipCancel(); //加载框隐藏
            } else {
                TipUtil.loadingTipCancel(); //加载框隐藏
                // On failure obj's text is shown, so obj must be non-null in that case.
                TipUtil.toastTip(uContext, msg.obj.toString());
            }
        }
    };

    @Override
    public MainFunEnum getCurrMainFun() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit, getString(R.string.b_edit));
        initLayout();
        initData();
        initListener();
    }

    private void initLayout(){
        //不同tab标记参数
        int selectedTabIndex =uIntent.getIntExtra("selectedTabIndex",0);
        textview_save = (TextView) findViewById(R.id.textview_save);
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_tel = (EditText) findViewById(R.id.ed_tel);
        ed_address = (EditText) findViewById(R.id.ed_address);
        ed_add = (EditText) findViewById(R.id.ed_add);
        ed_area = (TextView) findViewById(R.id.ed_area);
        RelativeLayout02=(RelativeLayout)findViewById(R.id.RelativeLayout02);
        RelativeLayout03=(RelativeLayout)findViewById(R.id.RelativeLayout03);
        RelativeLayout04=(RelativeLayout)findViewById(R.id.RelativeLayout04);
        RelativeLayout05=(RelativeLayout)findViewById(R.id.RelativeLayout05);
        if(selectedTabIndex==1){
             RelativeLayout04.setVisibility(View.VISIBLE);
            RelativeLayout05.setVisibility(View.GONE);
            RelativeLayout02.setVisibility(View.GONE);
        }else if(selectedTabIndex==2){
            RelativeLayout05.setVisibility(View.VISIBLE);
            RelativeLayout04.setVisibility(View.GONE);
            RelativeLayout03.setVisibility(View.GONE);
        }
        if(selectedTabIndex==1){
            ed_name.setText(uIntent.getStringExtra("name"));
            ed_tel.setText(uIntent.getStringExtra("phone"));
            // Joins the three name extras with no separator; an absent extra appears as the text
            // null, and the trailing "" changes nothing.
            ed_area.setText(uIntent.getStringExtra("provinceName")+uIntent.getStringExtra("cityName")+uIntent.getStringExtra("districtName")+"");
            ed_address.setText(uIntent.getStringExtra("address"));
        }else if(selectedTabIndex==2){
            ed_name.setText(uIntent.getStringExtra("name"));
            ed_tel.setText(uIntent.getStringExtra("phone"));
            ed_add.setText(uIntent.getStringExtra("address"));
        }
    }
    private void initData() {
        // Codes absent from the intent stay null, which the tab-1 region check treats as not
        // chosen.
        province_code = uIntent.getStringExtra("provinceCode");
        city_code = uIntent.getStringExtra("cityCode");
        district_code = uIntent.getStringExtra("districtCode");
    }


    private void initListener() {
        ed_area.setOnClickListener(this);
        textview_save.setOnClickListener(this);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The sender is not checked, so every intent delivered here overwrites all three codes; a
        // missing code extra becomes "0", which has length 1 and so passes the region check.
        province_code = String.valueOf(intent.getIntExtra("KEY_PROVINCE_CODE", 0));
        String province_name = intent.getStringExtra("KEY_PROVINCE_NANE");
        city_code = String.valueOf(intent.getIntExtra("KEY_CITY_CODE", 0));
        String city_name = intent.getStringExtra("KEY_CITY_NANE");
        district_code = String.valueOf(intent.getIntExtra("KEY_DISTRICT_CODE", 0));
        String district_name = intent.getStringExtra("KEY_DISTRICT_NANE");
        // Names are joined with single spaces, e.g. "A B C", unlike the unseparated prefill.
        String strAddress = province_name + " " + city_name + " " + district_name;
        // This local lookup shadows the ed_area field but returns the same view.
        TextView ed_area = (TextView) findViewById(R.id.ed_area);
        ed_area.setText(strAddress);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textview_save:
                //不同tab标记参数
                int selectedTabIndex =uIntent.getIntExtra("selectedTabIndex",0);
                if(selectedTabIndex==1){
                    // Tab 1 checks name, phone, region and address in that order; the first empty
                    // one shows its toast and nothing is sent.
                    if (ed_name.getText().toString() != null && ed_name.getText().toString().length() != 0) {
                        if (ed_tel.getText().toString() != null && ed_tel.getText().toString().length() != 0) {
                            // Passes when any single code is non-empty, not all three; for
                            // example, a province code "11" with null city and district codes
                            // still goes through to the save.
                            if ((province_code != null && province_code.length() != 0) || (city_code != null && city_code.length() != 0) || (district_code != null && district_code.length() != 0)) {
                                if (ed_address.getText().toString() != null && ed_address.getText().toString().length() != 0) {
                                    // When not logged in, nothing is sent and no message is shown.
                                    if (PrefUtils.getInstance(uContext).isLogin()) {
                                        String subjxsxm=ed_name.getText().toString();
                                        String subjxsdh=ed_tel.getText().toString();
                                        String address=ed_address.getText().toString();
                                        // A missing "id" extra sends 0 as the record id.
                                        int id=uIntent.getIntExtra("id",0);
                                        new DealerService().upDateJxsDealers(uContext, handler, R.layout.activity_ask,id,subjxsxm,subjxsdh,province_code,city_code,district_code,address);
                                        // The loading tip is shown after the request is issued,
                                        // and the handler hides it on both outcomes.
                                        TipUtil.loadingTip(this, getString(R.string.tip19));
                                    }
                                } else {
                                    TipUtil.toastTip(uContext, "请输入详细地址");
                                }
                            } else {
                                TipUtil.toastTip(uContext, "请您选择省，市，县");
                            }
                        } else {
                            TipUtil.toastTip(uContext, "请输入电话");
                        }
                    } else {
                        TipUtil.toastTip(uContext, "请输入姓名");
                    }
                }else if(selectedTabIndex==2){
                    // Tab 2 checks name, phone and the detail address in ed_add; it makes no
                    // region check, and no region codes are sent.
                    if (ed_name.getText().toString() != null && ed_name.getText().toString().length() != 0) {
                        if (ed_tel.getText().toString() != null && ed_tel.getText().toString().length() != 0) {
                            if (ed_add.getText().toString() != null && ed_add.getText().toString().length() != 0) {
                                if (PrefUtils.getInstance(uContext).isLogin()) {
                                    int id=uIntent.getIntExtra("id",0);
                                  String khxm=  ed_name.getText().toString();
                                    String khdh=  ed_tel.getText().toString();
                                    String khdz=  ed_add.getText().toString();
                                    new DealerService().upDateUnDealers(uContext, handler, R.layout.activity_ask,id,khxm,khdh,khdz);
                                    TipUtil.loadingTip(this, getString(R.string.tip19));
                                }
                            }
                        } else {
                            TipUtil.toastTip(uContext, "请输入电话");
                        }
                    } else {
                        TipUtil.toastTip(uContext, "请输入姓名");
                    }
                }

                break;
            case R.id.ed_area:
                Intent intent2 = new Intent(uContext, AddressActivity.class);
                // Sends this class name under KEY_ACTIVITY_FROM; onNewIntent reads the KEY_*_CODE
                // and KEY_*_NANE extras from a returning intent.
                intent2.putExtra("KEY_ACTIVITY_FROM", this.getClass().getName());
                startActivity(intent2);
                break;
        }

    }

}
