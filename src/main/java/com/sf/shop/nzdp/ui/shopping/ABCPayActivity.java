/*
 * Shows a bank payment page in a WebView and reports the outcome through an ABCPAY_RESP_ACTION
 * broadcast carrying an errCode extra. The page URL comes from the abcpayUrl extra. After each
 * page finishes loading, injected script passes the page HTML to showSource through the abc
 * bridge. showSource scans the HTML for markers. A merchant-return button locks the back key and,
 * through mHandler, shows the title button and bottom bar. A result-code field decides success,
 * failure or error, then the activity broadcasts and finishes. If the activity is destroyed before
 * any result is reported, onDestroy broadcasts a cancel instead.
 */
package com.sf.shop.nzdp.ui.shopping;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.sf.shop.R;
import com.sf.shop.nzdp.ui.NzcpDetailActivity;
import com.sf.shop.nzdp.ui.NzdpDetailActivity;

public class ABCPayActivity extends Activity {
	/**
	 * 付款结果广播
	 */
	public static final String ABCPAY_RESP_ACTION = "com.ync365.abcpay.resp";
	/**
	 * These values are sent as the errCode extra of the ABCPAY_RESP_ACTION broadcast.
	 */
	public static final int ABCPAY_SUCCESS = 0;
	public static final int ABCPAY_FAIL = 1;
	public static final int ABCPAY_CANCEL = -1;
	public static final int ABCPAY_ERROR = 2;

	/**
	 * This stays true until showSource reports a result. While it is true, onDestroy broadcasts
	 * ABCPAY_CANCEL, so leaving the page any other way counts as a cancel.
	 */
	boolean canclePay = true;
	private WebView webView;
	private ProgressBar mProgressBar;
	private RelativeLayout titleLayout, bottom_layout;

	private String abcpayUrl;

	private Button title_left;
	private TextView mTitle;
	/**
	 * Read from the type extra. The value 97 changes which earlier screens title_left closes.
	 */
	private int typeNum = -1;
	
	private View.OnClickListener clickListen = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.last:
				// Index 0 is the first page in this WebView's history, so the back button leaves
				// the activity instead of navigating.
				if (webView.copyBackForwardList().getCurrentIndex() == 0) {
					finish();
				} else {
					webView.goBack();
				}
				break;
			case R.id.next:
				webView.goForward();
				break;
			case R.id.title_left:
				// Closes the earlier shopping screens through their static activity references,
				// then closes this one. The cart screen is skipped when type is 97.
				if (typeNum != 97) {
					// 立即购买 没有购物车
					ShoppingCarMainActivity.activity.finish();
				}
				NzdpDetailActivity.activity.finish();
				EnsureOrderActivity.ucontext.finish();
				NzcpDetailActivity.context.finish();
				ABCPayActivity.this.finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden on entry and resizes the layout when it does appear, so page
		// inputs are not covered.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.pay_jd_webview);
		mTitle = (TextView) findViewById(R.id.tv_title);
		title_left = (Button) findViewById(R.id.title_left);
		title_left.setOnClickListener(clickListen);

		abcpayUrl = getIntent().getStringExtra("abcpayUrl");
		typeNum = getIntent().getIntExtra("type", -1);
		/* 应用程序必须关注ABCPAY_RESP_ACTION这个广播，以便接收支付结果 */
		mProgressBar = (ProgressBar) findViewById(R.id.widget_progress_webview_pb);
		titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
		bottom_layout = (RelativeLayout) findViewById(R.id.bottom_layout);
		titleLayout.setBackgroundColor(Color.parseColor("#00AA91"));

		// Without a URL the activity finishes at once. Because canclePay is still true, onDestroy
		// still sends a cancel broadcast.
		if (null == abcpayUrl) {
			ToastUtils.show(this, "参数错误");
			this.finish();
		} else {
			findViewById(R.id.last).setOnClickListener(clickListen);
			findViewById(R.id.next).setOnClickListener(clickListen);
			webView = (WebView) findViewById(R.id.webView);
			WebSettings webSettings = webView.getSettings();
			// Password and form saving are off and the cache is bypassed, so each load fetches the
			// payment page again.
			webSettings.setSavePassword(false);
			webSettings.setSaveFormData(false);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSupportZoom(true);
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setDefaultTextEncodingName("utf-8");
			// Exposes showSource to page scripts as window.abc. The script injected in
			// onPageFinished depends on this name.
			webView.addJavascriptInterface(new ABCPayJsInterface(), "abc");
			webView.setWebViewClient(new MyWebViewClient());
			webView.setWebChromeClient(new WebChromeClient() {

				@Override
				public boolean onJsAlert(WebView view, String url,
						String message, JsResult result) {
					return super.onJsAlert(view, url, message, result);
				}

				@Override
				public void onReceivedTitle(WebView view, String title) {
					super.onReceivedTitle(view, title);
					mTitle.setText(title);
				}

				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					// The bar hides at 100 and reappears with the new value once a later load
					// reports progress below 100.
					if (newProgress == 100) {
						mProgressBar.setVisibility(View.GONE);
					} else {
						if (mProgressBar.getVisibility() == View.GONE) {
							mProgressBar.setVisibility(View.VISIBLE);
						}
						mProgressBar.setProgress(newProgress);
					}
					super.onProgressChanged(view, newProgress);
				}

			});
			webView.loadUrl(abcpayUrl);
			
		}
	}

	/**
	 * Refreshes both arrow buttons after each finished load. Forward follows canGoForward. Back is
	 * disabled only when the WebView cannot go back while its history index is not 0; in every
	 * other case it is enabled.
	 */
	private void isEnable() {

		if (!webView.canGoBack()
				&& webView.copyBackForwardList().getCurrentIndex() != 0) {
			((ImageButton) findViewById(R.id.last)).setEnabled(false);
			((ImageButton) findViewById(R.id.last))
					.setImageResource(R.drawable.pay_webview_last_disable);
		} else {
			((ImageButton) findViewById(R.id.last)).setEnabled(true);
			((ImageButton) findViewById(R.id.last))
					.setImageResource(R.drawable.pay_last_normal);
		}

		if (webView.canGoForward()) {
			((ImageButton) findViewById(R.id.next)).setEnabled(true);
			((ImageButton) findViewById(R.id.next))
					.setImageResource(R.drawable.pay_next_normal);
		} else {
			((ImageButton) findViewById(R.id.next)).setEnabled(false);
			((ImageButton) findViewById(R.id.next))
					.setImageResource(R.drawable.pay_next_disable);
		}
	}

	class MyWebViewClient extends WebViewClient {
		/**
		 * Loads every followed link inside this WebView and returns true, so the link is not
		 * handed to another app.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// This runs after each finished load, including loads reached through back and
			// forward. That way showSource sees the HTML of every page in the flow.
			isEnable();
			// 将页面源码交给showSource判断支付结果
			view.loadUrl("javascript:window.abc.showSource('<head>'+" + 
					"document.getElementsByTagName('html')[0].innerHTML+'</head>');");
		}

		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
		}
	}

	/**
	 * 回退键设置不可用
	 * */
	boolean cannotback = false;

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Once the merchant-return button has been seen, the back key is swallowed. Otherwise back
		// walks the WebView history, and only falls through to default handling when there is
		// nothing to go back to.
		if (keyCode == KeyEvent.KEYCODE_BACK && cannotback) {
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {

			if (webView.copyBackForwardList().getCurrentIndex() == 0) {
				finish();
			} else {
				webView.goBack();
			}

			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//表示客户端主动取消
		if (canclePay) {
			// Sent after super.onDestroy. Receivers get ABCPAY_CANCEL whenever no result was
			// reported first.
			Intent intent = new Intent(ABCPAY_RESP_ACTION);
			intent.putExtra("errCode", ABCPAY_CANCEL);
			sendBroadcast(intent);
		}
	}
	
	/**
	 * Created on the activity's thread. showSource runs on the WebView bridge thread, so it posts
	 * message 18 here instead of changing views itself.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 18:
				title_left.setVisibility(View.VISIBLE);
				bottom_layout.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
		}
	};

	private final class ABCPayJsInterface {

		/*
		 * 调用该函数JS自己捕获支付结果通知
		 */
		@JavascriptInterface
		public void showSource(String html) {
			// 出现返回商户网站按钮时禁止回退
			if (html.contains("value=\"返回商户网站\"")) {
				// The back lock is set before the message is posted, so the key is blocked even
				// before the views update.
				cannotback = true;
				mHandler.obtainMessage(18).sendToTarget();
			}
			// 支付成功和失败通知
			else if (html.contains("name=\"ync_abcpay_resultcode\"")) {
				// Cleared before finish so that onDestroy does not add a cancel broadcast after
				// the real result.
				canclePay = false;
				int errCode = ABCPAY_ERROR;
				// The search covers the whole HTML, and value="0" is tested first. Example: a page
				// with the result field and value="1" but no value="0" gives ABCPAY_FAIL. A page
				// with neither value keeps ABCPAY_ERROR.
				if (html.contains("value=\"0\"")) {
					errCode = ABCPAY_SUCCESS;
				} else if (html.contains("value=\"1\"")) {
					errCode = ABCPAY_FAIL;
				}
				/*
				 * JS通知支付结果。支付成功html信息包含value=“0”，支付失败包含value=“1”，其他视为错误
				 */
				Intent intent = new Intent(ABCPAY_RESP_ACTION);
				intent.putExtra("errCode", errCode);
				sendBroadcast(intent);
				finish();
			}
		}

	}
}
