/*
 * Posts a user message. The save view sends the text from edittext_myanswer through
 * MoreService.insertYhly with the logged-in user's id. The handler returns the server's string
 * under "Message" with result -1 and finishes, or on failure toasts the error text. Empty text and
 * a logged-out user each get a toast instead of a request.
 */
package com.sf.shop.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.MoreService;

public class MessageActivity extends BaseActivity implements  View.OnClickListener {

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            //对结果进行处理
            if (msg.arg1 > 0) {//返回给出结果
                String entity = (String) msg.obj;
                Intent intent = new Intent();
                intent.putExtra("Message", entity);
                // -1 is Activity.RESULT_OK.
                MessageActivity.this.setResult(-1,intent);
                MessageActivity.this.finish();
                TipUtil.loadingTipCancel(); //加载框隐藏

            } else {
                TipUtil.loadingTipCancel(); //加载框隐藏
                TipUtil.toastTip(uContext, msg.obj.toString());
            }
        }
    };
    private TextView save;
    private EditText edit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_answer, getString(R.string.fun_message));
        //初始化界面参数
        initLayout();
        //初始化业务数据
        initData();
        initListener();

    }

    /**
     * The save view is bound here, after setContentView in onCreate, because initLayout is empty.
     */
    private void initListener() {
        save = (TextView)findViewById(R.id.textview_save);
        save.setOnClickListener(this);
    }

    private void initData() {
    }

    private void initLayout() {
    }

    @Override
    public void onClick(View v) {
        // The field is looked up again on each click.
        edit = (EditText) findViewById(R.id.edittext_myanswer);
        String ly = edit.getText().toString();
        int twid = uIntent.getIntExtra("twid", 0);
        if (ly != null && ly.length() != 0) {
            if (PrefUtils.getInstance(uContext).isLogin()) {
                // The user id must be positive; a logged-in user whose id is 0 or less sends
                // nothing and sees no message.
                if (PrefUtils.getInstance(uContext).getId() > 0 && ly != null && ly.length() != 0) {
                    new MoreService().insertYhly(uContext, handler, R.layout.activity_answer, PrefUtils.getInstance(uContext).getId(), ly);
                }
            } else {
                TipUtil.toastTip(uContext, "请先登录");
            }
        } else {
            TipUtil.toastTip(uContext, "请输入内容");
        }
    }


    @Override
    public MainFunEnum getCurrMainFun() {
        return null;
    }
}
