/*
 * Lets a logged-in user type a question and submit it through ExpertService.queryZjwdAsk, together
 * with the user's id and name and the id, xm and type passed in by the launching screen. Tapping
 * the top-right text button starts the submit. The Message handed to the service targets this
 * activity's handler. On success the handler shows the returned text, returns the trimmed question
 * as the "content" extra (with "time" set to 刚刚) under RESULT_OK and closes the screen. On failure
 * it cancels the loading tip and shows the error text.
 */
package com.sf.shop.activity.qa;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.ToastUtils;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.ExpertService;

/**农化快问-一键随答
 * */
public class BnwqAskActivity extends BaseActivity implements View.OnClickListener {
	private TextView txt_top_right;

	int id = 0;
	String xm = "";

	/**
	 * Last text submitted; the handler reads it again so the caller can show the new question
	 * without reloading.
	 */
	String nr = "";
	int type = 0;

	@Override
	public MainFunEnum getCurrMainFun() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zjwdask, R.string.ask);
		initLayout();
		initData();
		initListener();
	}

	private void initLayout() {
		txt_top_right = (TextView) findViewById(R.id.txt_top_right);
	}

	private void initListener() {
		txt_top_right.setOnClickListener(this);
	}

	private void initData() {
		txt_top_right.setText(R.string.save);
		// Keys match the extras BnwqMxActivity puts on its ask intent.
		id = uBundle.getInt("id");
		xm = uBundle.getString("xm");
		type = uBundle.getInt("type");
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			// A positive arg1 counts as success; in both branches msg.obj is read as the message
			// text to show.
			if (msg.arg1 > 0) {
				String entity = (String) msg.obj;
				ToastUtils.show(uContext, entity, Toast.LENGTH_LONG);
				Intent intent = new Intent();
				intent.putExtra("time", "刚刚");
				intent.putExtra("content", nr);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				TipUtil.loadingTipCancel();
				TipUtil.toastTip(uContext, msg.obj.toString());
			}

		}
	};

	@Override
	public void onClick(View v) {

		// checkLogin decides whether to go on; when it returns false nothing is sent and the typed
		// text is kept.
		boolean check = PrefUtils.getInstance(this).checkLogin(this);
		if (check) {

			EditText ed_askcontent = (EditText) findViewById(R.id.ed_askcontent);
			nr = ed_askcontent.getText().toString().trim();
			// Input that is empty or only whitespace is refused with a prompt before any request
			// is made.
			if (nr == null || nr.length() == 0) {
				TipUtil.toastTip(uContext, "请输入内容");
				return;
			}

			// The layout id only fills the Message's what field; handleMessage looks at arg1 and
			// obj, not what.
			Message msg = Message.obtain(handler, R.layout.activity_zjwdask);

			do_save(msg);
		}
	}

	protected void do_save(Message msg) {
		new ExpertService().queryZjwdAsk(uContext, msg,
				PrefUtils.getInstance(uContext).getId(), PrefUtils
						.getInstance(uContext).getUsername(), id, xm, nr, type);
	}

}
