/*
 * A form that collects four inputs (the toasts name them as bank, account, name and phone) and
 * submits them for the logged-in user. A tap on submit checks the inputs in order and stops at the
 * first empty one with a toast. Once all four are filled and the user is logged in, it sends them
 * with the user id to MoreService.getTxsq. The handler passes the server text back to the
 * launching screen and closes on success, or shows that text on failure. The record button opens
 * TxjlActivity.
 */
package com.sf.shop.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.MoreService;

public class TxActivity extends BaseActivity implements View.OnClickListener {

    private EditText ed_khyh;
    private EditText ed_yhzh;
    private EditText ed_name;
    private EditText ed_phone;

    private TextView tv_khyh;
    private TextView tv_yhzh;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_submit;


    /**
     * Opens the record list rather than submitting anything.
     */
    private TextView tv_txjl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
        setTopTitle(getString(R.string.b_sqtx));
        initLayout();
        initListener();
    }

    /**
     * This override does nothing, so a refresh request leaves the form untouched.
     */
    @Override
    public void onRefresh() {

    }

    private void initLayout() {
        tv_khyh = (TextView) findViewById(R.id.textview_khyh);
        tv_yhzh = (TextView) findViewById(R.id.textview_yhzh);
        tv_name = (TextView) findViewById(R.id.textview_name);
        tv_phone = (TextView) findViewById(R.id.textview_phone);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_txjl = (TextView) findViewById(R.id.tv_txjl);


        ed_khyh = (EditText) findViewById(R.id.ed_khyh);
        ed_yhzh = (EditText) findViewById(R.id.ed_yhzh);
        ed_name = (EditText) findViewById(R.id.ed_name);
        // ed_phone is bound to the view with id ed_num.
        ed_phone = (EditText) findViewById(R.id.ed_num);

    }

    private void initListener() {
        tv_submit.setOnClickListener(this);
        tv_txjl.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Clicks are matched against R.id constants directly, not against the fields' own ids.
        if (v.getId() == R.id.tv_submit) {

            // Only the first empty field is reported; for example, a filled bank with an empty
            // account and name shows just the account toast.
            if ((ed_khyh.getText().toString() == null) || (ed_khyh.getText().length() == 0)) {
                TipUtil.toastTip(uAppContext, "请输入开户银行");
            } else {
                if ((ed_yhzh.getText().toString() == null) || (ed_yhzh.getText().length() == 0)) {
                    TipUtil.toastTip(uAppContext, "请输入银行账户");
                } else {
                    if ((ed_name.getText().toString() == null) || (ed_name.getText().length() == 0)) {
                        TipUtil.toastTip(uAppContext, "请输入姓名");
                    } else {
                        // Only emptiness is tested here, even though the toast text asks for 11
                        // digits.
                        if ((ed_phone.getText().toString() == null) || (ed_phone.getText().length() == 0)) {
                            TipUtil.toastTip(uAppContext, "请输入11位手机号");
                        } else if (PrefUtils.getInstance(uAppContext).isLogin()) {
                            String khyh = ed_khyh.getText().toString();
                            String yhzh = ed_yhzh.getText().toString();
                            String name = ed_name.getText().toString();
                            String phone = ed_phone.getText().toString();
                            int userid = PrefUtils.getInstance(uAppContext).getId();
                            // The layout id is passed as the request code; the handler does not
                            // check msg.what.
                            new MoreService().getTxsq(uAppContext, handler, R.layout.activity_tixian, khyh, yhzh, userid, name, phone);

                        }
                    }
                }
            }

        } else if (v.getId() == R.id.tv_txjl) {
            Intent intent = new Intent(uAppContext, TxjlActivity.class);
            startActivity(intent);
        }

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 加载成功
            if (msg.arg1 > 0) {
                // 设置额外需要返回时传递的数据
               Intent i = new Intent();
               // The server text goes back under the "msg" key together with RESULT_OK, so the
               // caller can show it after this screen closes.
               i.putExtra("msg",msg.obj.toString());
               setResult(RESULT_OK,i);
               finish();

            }
            // 加载失败
            else {
                // Failure leaves the form filled, so the user can correct an input and tap submit
                // again.
                TipUtil.loadingTipCancel();
                TipUtil.toastTip(uAppContext, msg.obj.toString());
            }
        }
    };
}
