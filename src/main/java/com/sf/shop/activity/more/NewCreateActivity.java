/*
 * Form for adding either a dealer or a non-dealer customer. The kind comes from the
 * selectedTabIndex extra (1 for dealer fields, 2 for non-dealer fields), or, when it is neither,
 * from a KEY_ACTIVITY_FROM extra naming DealersManagementActivity, which behaves like tab 1.
 * Fields can be typed or filled from a scanned QR code whose text is JSON. The region comes from
 * region extras delivered to onNewIntent after AddressActivity is opened. province_code, city_code
 * and district_code are the state shared by scanning, region picking and saving. Saving validates
 * the visible fields and calls DealerService, and the handler returns the created entry to the
 * caller before finishing.
 */
package com.sf.shop.activity.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.activity.pub.AddressActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.DealerService;
import com.zxing.demo.CaptureActivity;

import java.io.IOException;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * 
 * @Description:新增经销商/非经销商
 * 
 */
public class NewCreateActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_save;
	private TextView tv_address;
	private TextView tv_xadress;
	private TextView tv_area;
	private TextView txt_top_right;
	private EditText ed_address;
	private EditText ed_xadress;
	private EditText ed_name;
	private TextView ed_area;
	private EditText ed_tel;

	private View view3;
	private View view4;
	private View view5;
	private String province_code;
	private String city_code;
	private String district_code;
	/**
	 * Read once when the activity object is constructed, so the id sent on save is that value, not
	 * one read at save time.
	 */
	private int userid = PrefUtils.getInstance(uContext).getId();
	/**
	 * 扫描二维码
	 */
	ImageView imageview_barcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newcreate, getString(R.string.b_newone));
		
		
		txt_top_right = (TextView) findViewById(R.id.txt_top_right);
		txt_top_right.setText(R.string.b_sm);
		txt_top_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(uContext,
						CaptureActivity.class);
				startActivityForResult(intent, txt_top_right.getId());
			}
		});

		initLayout();
		initData();
		initListener();
		
	}

	private void initLayout() {

		tv_save = (TextView) findViewById(R.id.btn_save);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_area = (TextView) findViewById(R.id.textview_area);
		tv_xadress = (TextView) findViewById(R.id.tv_xadress);
		ed_address = (EditText) findViewById(R.id.ed_address);
		ed_area = (TextView) findViewById(R.id.ed_area);
		ed_xadress = (EditText) findViewById(R.id.ed_xadress);
		ed_name = (EditText) findViewById(R.id.ed_name);
		ed_tel = (EditText) findViewById(R.id.ed_tel);

		view3 = findViewById(R.id.view3);
		view4 = findViewById(R.id.view4);
		view5 = findViewById(R.id.view5);

		// Tab 1 shows the area picker and detailed address (with view4 and view5) and hides the
		// single address line and view3. Tab 2 does the opposite, and the dealer-management caller
		// gets the tab 1 layout. Any other case keeps the layout's default visibility.
		int selectedTabIndex = uIntent.getIntExtra("selectedTabIndex", 0);
		if (selectedTabIndex == 1) {
			tv_address.setVisibility(View.GONE);
			tv_area.setVisibility(View.VISIBLE);
			tv_xadress.setVisibility(View.VISIBLE);
			ed_address.setVisibility(View.GONE);
			ed_area.setVisibility(View.VISIBLE);
			ed_xadress.setVisibility(View.VISIBLE);

			view3.setVisibility(View.GONE);
			view4.setVisibility(View.VISIBLE);
			view5.setVisibility(View.VISIBLE);
		} else if (selectedTabIndex == 2) {
			tv_address.setVisibility(View.VISIBLE);
			tv_area.setVisibility(View.GONE);
			tv_xadress.setVisibility(View.GONE);
			ed_address.setVisibility(View.VISIBLE);
			ed_area.setVisibility(View.GONE);
			ed_xadress.setVisibility(View.GONE);

			view3.setVisibility(View.VISIBLE);
			view4.setVisibility(View.GONE);
			view5.setVisibility(View.GONE);
		} else if (uIntent.getStringExtra("KEY_ACTIVITY_FROM").equals(
				"com.sf.shop.activity.usercenter.DealersManagementActivity")) {
			tv_address.setVisibility(View.GONE);
			tv_area.setVisibility(View.VISIBLE);
			tv_xadress.setVisibility(View.VISIBLE);
			ed_address.setVisibility(View.GONE);
			ed_area.setVisibility(View.VISIBLE);
			ed_xadress.setVisibility(View.VISIBLE);

			view3.setVisibility(View.GONE);
			view4.setVisibility(View.VISIBLE);
			view5.setVisibility(View.VISIBLE);
		}

	}

	private void initData() {

	}

	private void initListener() {
		// ed_area is a TextView used as a button: tapping it opens the region picker instead of
		// taking typed text.
		ed_area.setOnClickListener(this);
		tv_save.setOnClickListener(this);
	}

	@Override
	public MainFunEnum getCurrMainFun() {
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {// 处理扫描结果（在界面上显示）
			// The scanner result is matched by the same view-id request code used to start it, and
			// results without data are ignored.
			if (requestCode == txt_top_right.getId()&& data != null) {
				String strResult = data.getStringExtra("BarcodeText");
				try {
					JsonNode actualObj=null;
					// The scanned text must be a JSON object; a missing key makes get return null
					// and the next call throws, which the last catch block ignores.
					actualObj = new ObjectMapper().readTree(strResult);
					String newname=actualObj.get("fullname").getTextValue();
					int userType=actualObj.get("userType").getIntValue();
					String phone=actualObj.get("phone").getTextValue();
					String provinceCode=actualObj.get("provinceCode").getTextValue();
					String provinceName=actualObj.get("provinceName").getTextValue();
					String cityCode=actualObj.get("cityCode").getTextValue();
					String cityName=actualObj.get("cityName").getTextValue();
					String districtCode=actualObj.get("districtCode").getTextValue();
					String districtName=actualObj.get("districtName").getTextValue();
					String eraddress=actualObj.get("address").getTextValue();
					String fulladdress=actualObj.get("fulladdress").getTextValue();
					int selectedTabIndex = uIntent.getIntExtra("selectedTabIndex", 0);
					
					// Order matters: the rejections for a type that does not fit the current tab
					// are tested before the fill branches, and type 0 does nothing. For example,
					// tab 1 with userType 3 passes every rejection and fills the dealer fields and
					// region codes. Tab 2 with userType 1 fills name, phone and the full address
					// line, and userType 2 on tab 0 also fills the dealer fields.
					if (userType==0) {
						
					}else if (selectedTabIndex==1&&userType==1) {
						TipUtil.toastTip(uContext, "此用户为非经销商,不能新增到经销商");
					}else if (selectedTabIndex==2&&userType==2) {
						TipUtil.toastTip(uContext, "此用户为经销商,不能新增到非经销商");
					}else if (selectedTabIndex==2&&userType==3) {
						TipUtil.toastTip(uContext, "此用户为经销商,不能新增到非经销商");
					}else if (userType==2||userType==3) {
						ed_name.setText(newname);
						ed_tel.setText(phone);
						// The area text joins the three names with no separator, unlike
						// onNewIntent, which puts a space between them.
						ed_area.setText(provinceName+cityName+districtName);
						ed_xadress.setText(eraddress);
						// The codes come straight from the scanned JSON, so save can send them
						// without the region picker being opened.
						province_code=provinceCode;
						city_code=cityCode;
						district_code=districtCode;
					}else if (userType==1) {
						ed_name.setText(newname);
						ed_tel.setText(phone);
						ed_address.setText(fulladdress);
					}
						
				}catch (JsonProcessingException e) {
					e.printStackTrace();
				}catch (IOException e) {
					e.printStackTrace();
				}catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Missing code extras default to 0, so after this runs each code holds at least "0" and is
		// never null or empty.
		province_code = String.valueOf(intent.getIntExtra("KEY_PROVINCE_CODE", 0));
		String province_name = intent.getStringExtra("KEY_PROVINCE_NANE");
		city_code = String.valueOf(intent.getIntExtra("KEY_CITY_CODE", 0));
		String city_name = intent.getStringExtra("KEY_CITY_NANE");
		district_code = String.valueOf(intent.getIntExtra("KEY_DISTRICT_CODE", 0));
		String district_name = intent.getStringExtra("KEY_DISTRICT_NANE");
		// A missing name extra shows up as "null" in the joined text, because string concatenation
		// turns null into that word.
		String strAddress = province_name + " " + city_name + " "+ district_name;
		// A local with the field's name looks up the same view again.
		TextView ed_area = (TextView)NewCreateActivity.this.findViewById(R.id.ed_area);
		ed_area.setText(strAddress);
	}

	

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			int selectedTabIndex = uIntent.getIntExtra("selectedTabIndex", 0);
			// An arg1 above zero means success, with msg.obj holding the created entry as a
			// String. It goes back to the caller under NewJxs for the dealer forms or NewFjxs for
			// the non-dealer form. On failure, msg.obj is shown as a toast.
			if (msg.arg1 > 0) {
				String entity = (String) msg.obj;
				if (selectedTabIndex == 1) {
					Intent intent = new Intent();
					intent.putExtra("NewJxs", entity);
					setResult(Activity.RESULT_OK, intent);
					finish();
				} else if (selectedTabIndex == 2) {
					Intent intent = new Intent();
					intent.putExtra("NewFjxs", entity);
					setResult(Activity.RESULT_OK, intent);
					finish();
				} else if (uIntent.getStringExtra("KEY_ACTIVITY_FROM").equals(
						"com.sf.shop.activity.usercenter.DealersManagementActivity")) {
					Intent intent = new Intent();
					intent.putExtra("NewJxs", entity);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
				// finish() does not stop this method, so the loading tip is closed here on success
				// as well.
				TipUtil.loadingTipCancel();
			} else {
				TipUtil.loadingTipCancel();
				TipUtil.toastTip(uContext, msg.obj.toString());
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ed_area:
			Intent intent = new Intent(uContext, AddressActivity.class);
			// No result is read from this launch; the picked region is applied in onNewIntent from
			// region extras.
			intent.putExtra("KEY_ACTIVITY_FROM", getClass().getName());
			startActivity(intent);
			break;

		case R.id.btn_save:
			
			int selectedTabIndex = uIntent.getIntExtra("selectedTabIndex", 0);
			if (selectedTabIndex==1) {
				// Each failed check shows a toast and breaks out of the switch, which skips the
				// later checks and the request, so only the first empty field is reported. For
				// example, if both name and phone are empty, only the name prompt appears.
				if (ed_name.getText().toString()==null||ed_name.getText().toString().length()==0) {
					TipUtil.toastTip(uContext, "请输入姓名");
					break;
				}
				if (ed_tel.getText().toString()==null||ed_tel.getText().toString().length()==0) {
					TipUtil.toastTip(uContext, "请输入电话");
					break;
				} 
				// Only the length is checked: 11 characters pass, while 10 or 12 are rejected.
				if (ed_tel.getText().toString().length()!=11) {
					TipUtil.toastTip(uContext, "请输入11位正确的手机号");
					break;
				}
				if (ed_xadress.getText().toString()==null||ed_xadress.getText().toString().length()==0) {
					TipUtil.toastTip(uContext, "请输入详细地址");
					break;
				}
				if ((province_code==null||province_code.length()==0)&&(city_code==null||city_code.length()==0)&&(district_code==null||district_code.length()==0)) {
					TipUtil.toastTip(uContext, "请选择省,市,县");
					break;
				}
				// Without a login nothing is sent and no message is shown, so the form stays
				// filled.
				if (PrefUtils.getInstance(uContext).isLogin()) {
					String subkhxm = ed_name.getText().toString();
					String subkhdh = ed_tel.getText().toString();
					String address = ed_xadress.getText().toString();
					// Sends the name, phone, three region codes and detailed address, with the
					// reply arriving through handler. The loading tip opened next stays up until
					// handler closes it.
					new DealerService().newCreateJxs(uContext, handler,
							R.layout.activity_ask, userid, subkhxm, subkhdh,province_code,city_code,district_code,address);
					TipUtil.loadingTip(this, getString(R.string.tip19));
				}
			}else if (selectedTabIndex == 2) {
				// The non-dealer form checks only name, phone and the single address line. Its
				// phone has no length rule, and no region codes are sent.
				if (ed_name.getText().toString()==null||ed_name.getText().toString().length()==0) {
					TipUtil.toastTip(uContext, "请输入姓名");
					break;
				}
				if (ed_tel.getText().toString()==null||ed_tel.getText().toString().length()==0) {
					TipUtil.toastTip(uContext, "请输入电话");
					break;
				}
				if (ed_address.getText().toString()==null||ed_address.getText().toString().length()==0) {
					TipUtil.toastTip(uContext, "请输入地址");
					break;
				}
				if (PrefUtils.getInstance(uContext).isLogin()) {
					String khxm = ed_name.getText().toString();
					String khdh = ed_tel.getText().toString();
					String khdz = ed_address.getText().toString();
					new DealerService().newCreateFjxs(uContext, handler,
							R.layout.activity_ask, userid, khxm, khdh, khdz);
					TipUtil.loadingTip(this, getString(R.string.tip19));
				}
			}else if (uIntent.getStringExtra("KEY_ACTIVITY_FROM").equals(
						"com.sf.shop.activity.usercenter.DealersManagementActivity")) {
				// These are the same checks and the same request as tab 1, used when the form was
				// opened from DealersManagementActivity with neither tab index.
				if (ed_name.getText().toString()==null||ed_name.getText().toString().length()==0) {
					TipUtil.toastTip(uContext, "请输入姓名");
					break;
				}
				if (ed_tel.getText().toString()==null||ed_tel.getText().toString().length()==0) {
					TipUtil.toastTip(uContext, "请输入电话");
					break;
				} 
				if (ed_tel.getText().toString().length()!=11) {
					TipUtil.toastTip(uContext, "请输入11位正确的手机号");
					break;
				}
				if (ed_xadress.getText().toString()==null||ed_xadress.getText().toString().length()==0) {
					TipUtil.toastTip(uContext, "请输入详细地址");
					break;
				}
				if ((province_code==null||province_code.length()==0)&&(city_code==null||city_code.length()==0)&&(district_code==null||district_code.length()==0)) {
					TipUtil.toastTip(uContext, "请选择省,市,县");
					break;
				}
				if (PrefUtils.getInstance(uContext).isLogin()) {
					String subkhxm = ed_name.getText().toString();
					String subkhdh = ed_tel.getText().toString();
					String address = ed_xadress.getText().toString();
					new DealerService().newCreateJxs(uContext, handler,
							R.layout.activity_ask, userid, subkhxm, subkhdh,province_code,city_code,district_code,address);
					TipUtil.loadingTip(this, getString(R.string.tip19));
				}
			}
				
			
			
			break;
		}
	}
}
