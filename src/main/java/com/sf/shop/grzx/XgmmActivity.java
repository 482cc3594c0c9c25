/*
 * Screen for changing the account password. Three fields (old, new, confirm) are checked in order
 * when submit is tapped. A request goes out through GrzxService, with the user id from PrefUtils,
 * only when every check passes. The reply arrives in mHandler, which cancels the loading tip and
 * shows the server text; on success it also stores the new password, clears the fields and closes
 * the screen. MobclickAgent gets matching page start and end calls in onResume and onPause.
 */
package com.sf.shop.grzx;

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
import com.sf.shop.webservice.GrzxService;
import com.umeng.analytics.MobclickAgent;

/** @描述 ：修改密码 */
public class XgmmActivity extends BaseActivity implements View.OnClickListener {
    EditText edit_ymm;// 原密码
    EditText edit_xmm;// 新密码
    EditText edit_qrmm;// 确认密码

    TextView btn_submit;// 修改密码

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_modify, R.string.b_xgmm,
                R.drawable.page1_ico3);
        // initLayout must run before initListener, because btn_submit stays null until
        // findViewById assigns it.
        initLayout();
        initData();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name passed here must match the one passed to onPageEnd in onPause, so both use
        // getClass().getName().
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    private void initLayout() {

        edit_ymm = (EditText) findViewById(R.id.edit_ymm);
        edit_xmm = (EditText) findViewById(R.id.edit_xmm);
        edit_qrmm = (EditText) findViewById(R.id.edit_qrmm);

        btn_submit = (TextView) findViewById(R.id.btn_submit);
    }

    private void initData() {

    }

    private void initListener() {
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // In the shown code this listener is registered only on btn_submit, so the id check just
        // routes that one button.
        if (v.getId() == btn_submit.getId()) {
            do_modify();
        }
    }

    /**
     * The checks stop at the first failure, so only one toast appears. For example, old filled,
     * new empty and confirm empty shows only the new-password prompt. Lengths are not trimmed, so
     * a field holding spaces counts as filled.
     */
    private void do_modify() {
        if (edit_ymm.getText().toString() == null
                || edit_ymm.getText().toString().length() == 0) {
            TipUtil.toastTip(uAppContext, "请填写原密码！");
        } else if (edit_xmm.getText().toString() == null
                || edit_xmm.getText().toString().length() == 0) {
            TipUtil.toastTip(uAppContext, "请填写新密码！");
        } else if (edit_qrmm.getText().toString() == null
                || edit_qrmm.getText().toString().length() == 0) {
            TipUtil.toastTip(uAppContext, "请填写确认密码！");
        } else if (!edit_xmm.getText().toString()
                .equals(edit_qrmm.getText().toString())) {
            TipUtil.toastTip(uAppContext, "新密码和确认密码填写不一致！");
        } else {
            // 提交
            TipUtil.loadingTip(XgmmActivity.this);
            // The handler reads edit_xmm again when the reply comes, so the fields must not be
            // cleared between this call and the reply.
            GrzxService service = new GrzxService();
            service.modifyPassword(uAppContext, mHandler, btn_submit.getId(),
                    PrefUtils.getInstance(uAppContext).getId(), edit_ymm
                            .getText().toString(), edit_xmm.getText()
                            .toString());
        }
    }

    /**
     * The Handler is created with the activity on the main thread, so handleMessage runs there and
     * may touch views. arg1 > 0 picks the success path, and obj carries display text in both
     * branches.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 > 0) {
                TipUtil.loadingTipCancel();
                TipUtil.toastTip(uAppContext, msg.obj.toString());
                // 保存新密码，下次启动时用它自动登录
                PrefUtils.getInstance(uAppContext).setPassword(edit_xmm.getText().toString());
                edit_ymm.setText("");
                edit_xmm.setText("");
                edit_qrmm.setText("");
                // Only the success path closes the screen; on failure the typed values stay so the
                // user can correct them.
                finish();
            } else {
                TipUtil.loadingTipCancel();
                TipUtil.toastTip(uAppContext, msg.obj.toString());
            }
        };
    };

    @Override
    public void onRefresh() {

    }
}
