/*
 * Lets the user top up a phone number from their wallet balance. The spinner lists amounts from
 * the money string array. Tapping the top-up text checks that the phone field has 11 characters,
 * that an amount is selected, and that the PrefUtils wallet balance is at least that amount, and
 * only then calls onClickCz. onClickCz sends the request through MoreService with a Message bound
 * to mHandler. The reply either returns the server text to the caller with RESULT_OK and closes
 * the screen, or shows that text as a toast. The records text opens CzjlActivity.
 */
package com.sf.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.MoreService;

public class CzhfActivity extends BaseActivity  implements View.OnClickListener {	
	private Spinner mSpinner;	
	private ArrayAdapter<String> mAdapter;
	private EditText  ed_sjh;
	private TextView tv_ljcz,tv_czjl;
	/**
	 * Holds the last amount parsed in onClick; onClickCz uses its own parameter of the same name
	 * instead.
	 */
	int  money=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_hftz, getString(R.string.b_hfcz)); //布局要先设定，setContentView之后才能findviewByid
		initLayout();
		initData();
		initListener();
	}
	@Override
	public MainFunEnum getCurrMainFun() {
		return null;
	}

	private void initLayout() {
		mSpinner = (Spinner) findViewById(R.id.spinner1);
		ed_sjh =(EditText) findViewById(R.id.ed_sjh);
		tv_ljcz=(TextView)findViewById(R.id.tv_ljcz);
		tv_czjl=(TextView)findViewById(R.id.tv_czjl);
		// Each label must be a number followed by 元, because onClick strips that suffix and parses
		// what is left.
		String[] array = getResources().getStringArray(R.array.money);
		mAdapter = new ArrayAdapter<String>(uContext, android.R.layout.simple_spinner_item, array);
		mAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
		mSpinner.setAdapter(mAdapter);
	}
	private void initData() {
	}

	private void  initListener() {
		tv_ljcz.setOnClickListener(this);
		tv_czjl.setOnClickListener(this);
		mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Guards against a null row view before the selected item's text is restyled to
				// black at 16sp.
				if (view == null) {
					return;
				}
				TextView tv = (TextView) view; 
				 tv.setTextColor(getResources().getColor(R.color.black));  
				 tv.setTextSize(16.0f); 			
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_ljcz) { // 立即充值
			// Only the length is checked here: exactly 11 characters, with no test that they are
			// digits.
			if (ed_sjh.getText().toString() != null && ed_sjh.getText().length() == 11) {// 判断手机号
				if (mSpinner.getSelectedItem() == null) {
					TipUtil.toastTip(uContext, "请选择充值金额");
				} else {
					// "50元" becomes "50" and then 50; a label with any other non-digit text would
					// make parseInt throw NumberFormatException.
					money = Integer.parseInt(mSpinner.getSelectedItem().toString().replace("元", ""));
					// A balance equal to the amount passes this check.
					if (PrefUtils.getInstance(uContext).getMoney() >= money) {// 判断钱包金额与充值金额大小
						// Maps the label back to one of six fixed amounts; a label outside these
						// six passes the checks above but sends no request.
						if (mSpinner.getSelectedItem().toString().equals("10元")) {
							onClickCz(10);
						} else if (mSpinner.getSelectedItem().toString().equals("20元")) {
							onClickCz(20);
						} else if (mSpinner.getSelectedItem().toString().equals("30元")) {
							onClickCz(30);
						} else if (mSpinner.getSelectedItem().toString().equals("50元")) {
							onClickCz(50);
						} else if (mSpinner.getSelectedItem().toString().equals("100元")) {
							onClickCz(100);
						} else if (mSpinner.getSelectedItem().toString().equals("200元")) {
							onClickCz(200);
						}
					} else {
						TipUtil.toastTip(uContext, "您的钱包金额不足");
					}
				}
			} else {
				TipUtil.toastTip(uContext, "请检查您的手机号码是否输入正确");
			}
		} else if (v.getId() == R.id.tv_czjl) { // 充值记录
			Intent intent = new Intent(uContext, CzjlActivity.class);
			startActivity(intent);
		}
	}
	
	private void onClickCz(int money) {
		if (ed_sjh.getText().toString() != null && ed_sjh.getText().length() == 11) {// 判断手机号
			String phonenumber = ed_sjh.getText().toString();
			// Because the message is bound to mHandler, sending it delivers the reply to
			// handleMessage on the thread that created mHandler.
			Message msg = Message.obtain(mHandler);
			MoreService wstool = new MoreService();
			wstool.getCzhf(uContext, msg, phonenumber, money);	
			// This toast is shown right after getCzhf returns, whatever result is later delivered
			// to mHandler.
			TipUtil.toastTip(uContext, "已提交");
		} 
	}
	
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// A positive arg1 means success; both branches call toString on obj, so every reply
			// must carry a non-null obj.
			if(msg.arg1 > 0) {
				Intent intent = new Intent();
				intent.putExtra("msg", msg.obj.toString());			
				CzhfActivity.this.setResult(Activity.RESULT_OK, intent);
				CzhfActivity.this.finish();
			}
			else {
				TipUtil.loadingTipCancel();
				TipUtil.toastTip(uContext, msg.obj.toString());
			}
		}
	};

}
