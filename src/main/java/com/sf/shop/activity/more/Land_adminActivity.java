/*
 * Looks up land information for a chosen district and shows it as HTML in a WebView. Tapping the
 * address text opens AddressActivity, and onNewIntent accepts a reply only when KEY_ACTIVITY_FROM
 * names AddressActivity, storing the three codes and showing the names. The enter button needs all
 * three codes before it shows a loading tip and calls DealerService.getLandInfo with the district
 * code. The handler renders Tfbg.getNr on success or toasts the error text; onCreate also logs
 * operation "1501".
 */
package com.sf.shop.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.activity.pub.AddressActivity;
import com.sf.shop.entity.Tfbg;
import com.sf.shop.layout.AddressSpinnerLayout;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.DealerService;
import com.sf.shop.webservice.SystemService;

public class Land_adminActivity extends BaseActivity implements View.OnClickListener {
	private TextView btn_enter;
	private TextView text_address;
	private WebView textview_content;
	private AddressSpinnerLayout addressLayout;
	private String province_code;
	private String city_code;
	private String district_code;
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			//对结果进行处理
			if (msg.arg1 > 0) {//返回给出结果
				Tfbg entity = (Tfbg)msg.obj;
				Land_adminActivity.this.textview_content.loadDataWithBaseURL(null, entity.getNr(), "text/html",  "utf-8", null);
				TipUtil.loadingTipCancel(); //加载框隐藏
			} else {
				TipUtil.loadingTipCancel(); //加载框隐藏
				TipUtil.toastTip(uContext, msg.obj.toString());
			}
		}
	};

	@Override
	public MainFunEnum getCurrMainFun() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_soilreport, getString(R.string.more_04));
		new SystemService().logOperation(uContext, "1501");
		initLayout();
		initData();
		initListener();
	}
	private void initLayout() {
		text_address = (TextView)findViewById(R.id.text_address);
		textview_content = (WebView)findViewById(R.id.textview_content);
		// The enter button is the view with id btn_register.
		btn_enter = (TextView)findViewById(R.id.btn_register);
	}
	private void initData() {

	}

	private void initListener() {
		btn_enter.setOnClickListener(this);
		text_address.setOnClickListener(this);
	}
	private void initAdress() {
		addressLayout = new AddressSpinnerLayout(Land_adminActivity.this, (ViewGroup) findViewById(R.id.linear_2),
				1);
	}
	@Override
	public void onClick(View v) {
	if (v.getId() == btn_enter.getId()) {
			// All three codes must be non-empty, unlike CustomersEditActivity's any-one check;
			// before a region is picked they are null and the toast shows, while after a reply
			// missing extras arrive as "0" and pass.
			if ((province_code != null && province_code.length() != 0) && (city_code != null && city_code.length() != 0) && (district_code != null && district_code.length() != 0)) {
				TipUtil.loadingTip(Land_adminActivity.this);
				// Only the district code is sent; the province and city codes serve just this
				// check.
				new DealerService().getLandInfo(uContext, handler, R.layout.activity_land_admin, district_code);
			} else {
				TipUtil.toastTip(uContext, "请选择地区!");
			}
		} else if (v.getId() == text_address.getId()) {
			Intent intent = new Intent(uContext, AddressActivity.class);
			intent.putExtra("KEY_ACTIVITY_FROM", this.getClass().getName());
			startActivity(intent);
		}

	}

	protected void onNewIntent(Intent intent) {
	super.onNewIntent(intent);
	String from = intent.getStringExtra("KEY_ACTIVITY_FROM");
	// New intents from any other sender are ignored and the stored codes stay unchanged.
	if (AddressActivity.class.getName().equals(from)) {
            province_code = String.valueOf(intent.getIntExtra("KEY_PROVINCE_CODE", 0));
            city_code = String.valueOf(intent.getIntExtra("KEY_CITY_CODE", 0));
            district_code = String.valueOf(intent.getIntExtra("KEY_DISTRICT_CODE", 0));
			String province_name = intent.getStringExtra("KEY_PROVINCE_NANE");
			String city_name = intent.getStringExtra("KEY_CITY_NANE");
			String district_name = intent.getStringExtra("KEY_DISTRICT_NANE");
			// Shows the names joined by single spaces, e.g. "A B C".
			String strAddress=province_name+" "+city_name+" "+district_name;
			text_address.setText(strAddress);
		}
	}
}
