/*
 * Screen for editing the user's nickname. It fills one text field from PubUserInfo, falling back
 * to the stored username in PrefUtils when the nickname is null. When button2 is tapped, a
 * non-blank entry is sent through GrzxService. The handler then shows the server text. On success
 * it copies the entered text into PubUserInfo, returns RESULT_OK and closes the screen.
 */
package com.sf.shop.grzx;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.trinea.android.common.util.ToastUtils;

import com.sf.shop.R;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.common.PubUserInfo;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.GrzxService;
import com.umeng.analytics.MobclickAgent;

public class XgncdzActivity extends BaseActivity implements View.OnClickListener
{

    private EditText editText1;

    private Button button2;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info, R.string.b_edit,
                R.drawable.page1_ico1);
        initLayout();
        initData();
        initListener();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    private void initLayout()
    {
        editText1 = (EditText) findViewById(R.id.editText1);

        button2 = (Button) findViewById(R.id.button2);
    }

    private void initListener()
    {
        button2.setOnClickListener(this);
    }

    private void initData()
    {
    	String nc =PubUserInfo.getInstance().getUserInfo().getNickname();
    	// Only null triggers the fallback; an empty-string nickname is shown as is, leaving the
    	// field empty.
    	if(nc==null){
    		nc =PrefUtils.getInstance(uAppContext).getUsername();
    	}
        editText1.setText(nc);
    }

    @Override
    public void onRefresh()
    {
        // Reloads the field from the same sources, discarding any unsaved edit.
        initData();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.button2:
            	// Trimming applies to the blank check only: "  " is rejected, but " ab " is sent
            	// with its spaces, since the untrimmed text is read below.
            	if (editText1.getText().toString() == null|| editText1.getText().toString().trim().length() == 0) {
					TipUtil.toastTip(uAppContext, "请输入昵称");
				} else {
					TipUtil.loadingTip(this, "正在保存...");
					String nc = editText1.getText().toString();
					// The reply reaches handler whatever the layout id is, because handleMessage
					// never reads msg.what.
					new GrzxService().getXgnc(uAppContext, handler,R.layout.activity_edit_user_info, nc);
				}
            	
                break;
        }
    }

    private Handler handler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		// The tip is cancelled before branching, so both outcomes dismiss it.
    		TipUtil.loadingTipCancel();
   			if (msg.arg1 > 0) {
   				ToastUtils.show(uAppContext, msg.obj.toString());
   				// The field is read again at reply time, so it must still hold the submitted text.
   				// Later reads of the cached profile then see the new nickname without a reload.
   				PubUserInfo.getInstance().getUserInfo().setNickname(editText1.getText().toString());
   				// A caller that started this screen for a result learns the nickname changed. The
   				// failure branch sets no result and keeps the screen open.
   				setResult(RESULT_OK);
   				finish();
   			} else {
   				ToastUtils.show(uAppContext, msg.obj.toString());
   			}
    	}
    };
}
