/*
 * Fetches company information through AboutContactService and shows its gy text in one text view.
 * The handler treats a positive arg1 as success, with obj as a Gsxx. On failure obj's text is
 * shown as a toast, and the loading tip is cancelled in both cases.
 */
package com.sf.shop.activity.more;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.entity.Gsxx;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.AboutContactService;

public class AboutActivity extends BaseActivity {

	private TextView textview_content;
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.arg1 > 0) {
				Gsxx gsxx = (Gsxx)msg.obj;
				textview_content.setText(gsxx.getGy());
				TipUtil.loadingTipCancel();
			} else {
				TipUtil.loadingTipCancel();
				TipUtil.toastTip(uContext, msg.obj.toString());
			}
		}

	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutshengfeng, getString(R.string.more_01));

		initLayout();
		initData();
		initListener();
	}

	private void initListener() {
		
	}
	private void initLayout() {
		textview_content = (TextView) findViewById(R.id.textview_content);
	}
	/**
	 * The result arrives later on handler, not as a return value, so textview_content must already
	 * be bound by initLayout.
	 */
	private void initData() {
		//获取公司信息
		new AboutContactService().queryAbout(uContext, handler, R.layout.activity_aboutshengfeng);
	}

	/*********************************************************************************************************
	 * 其他的方法
	 *********************************************************************************************************/

	@Override
	public MainFunEnum getCurrMainFun() {
		return null;
	}

}
