/*
 * Shows contact content as HTML in a WebView. onCreate sets the layout, binds the WebView, asks
 * AboutContactService for the contact record and logs operation "1701". The reply arrives on the
 * handler, which loads the Gsxx entity's getQt HTML on success or toasts obj's text on failure,
 * hiding the loading tip in both cases.
 */
package com.sf.shop.activity.more;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.entity.Gsxx;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.AboutContactService;
import com.sf.shop.webservice.SystemService;

public class ContactActivity extends BaseActivity {
    private WebView webview;
    /**
     * The Handler is created while the activity is constructed on the main thread, so
     * handleMessage runs there and may touch the WebView.
     */
    private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            //对结果进行处理
            if (msg.arg1 > 0) {//返回给出结果
                Gsxx entity = (Gsxx)msg.obj;
                ContactActivity.this.webview.loadDataWithBaseURL(null, entity.getQt(), "text/html",  "utf-8", null);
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact, getString(R.string.more_07));

        // initLayout must run before initData, because the reply handler writes into webview.
        initLayout();
        initData();

        new SystemService().logOperation(uContext, "1701");
    }

    private void initLayout(){
        webview = (WebView) findViewById(R.id.webview);
    }

    private void initData() {
        new AboutContactService().queryContact(uContext, handler, R.layout.activity_contact);
    }
}
