/*
 * Shows a dialog that hosts a bundled HTML page in a WebView and passes a money amount into it
 * through a JavaScript bridge, with an optional background image behind it. Callers use
 * showDialogByMoney, which stores the context and amount before the page loads, because the bridge
 * methods read them later. When the page finishes loading, egg.load() is run in it. The page can
 * then call demo.readFromService, which sends the amount back via egg.ShowText, or
 * demo.shareService, which starts sharing. The background image is taken from the album folder
 * when a file named after the last segment of the user's background URL is already there;
 * otherwise a download is started.
 */
package com.sf.shop.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sf.shop.R;
import com.sf.shop.common.PubUserInfo;
import com.sf.shop.utility.ImageUtil;
import com.sf.shop.utility.ShareUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SmashingGoldenEggDialog extends Dialog {

	private WebView mWebView;
	private FrameLayout mFrameLayout;
	/**
	 * Created when the dialog is constructed, so it posts to that thread's looper; readFromService
	 * relies on it to get back onto the UI thread.
	 */
	private Handler mHandler = new Handler();
	private Context mContext;
	private String mMoney;
	private ImageView imageview_bg;
	private Bitmap imageviewbitmap;

	public SmashingGoldenEggDialog(Context context, int theme) {
		super(context, theme);
	}

	public SmashingGoldenEggDialog(Context context) {
		super(context);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void showDialogByMoney(String money) {
		// Both fields must be set before loadUrl, since the bridge methods read them once the page
		// runs.
		this.mContext = getContext();
		this.mMoney = money;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_webview, null);
		mWebView = (WebView) layout.findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Exposes the bridge to the page as the global object demo, so page script can call
		// demo.shareService() and demo.readFromService().
		mWebView.addJavascriptInterface(new DemoJavaScriptInterface(), "demo");
		mWebView.setWebChromeClient(new MyWebChromeClient());
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.loadUrl("file:///android_asset/SmashingGoldenEgg/index.html");
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		layout.findViewById(R.id.imageview).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();

					}
				});

		
		imageview_bg = (ImageView) layout.findViewById(R.id.imageview_bg);
		String bgurl = PubUserInfo.getInstance().getBgUrls();

		// This guard is required because fileIsExists and DisPlayImageBitmap call substring on the
		// URL and would fail on null.
		if (bgurl != null && bgurl.length() > 0) {
			if (fileIsExists()) {

				DisPlayImageBitmap();
			} else {

				getBgImageView();
			}
		}

		this.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		show();
	}
	
	
	public void getBgImageView() {
		List<String> list = new ArrayList<String>();
		list.add(PubUserInfo.getInstance().getBgUrls());

		// The handler passed here only reads arg1 in handleMessage, so nothing in this class
		// updates imageview_bg when the download ends; a later showDialogByMoney finds the file
		// through fileIsExists.
		ImageUtil.downloadImageIfNotExists(handler, R.layout.activity_edit,
				list, 100);

	}


	
	public boolean fileIsExists() {
         String fileName = PubUserInfo.getInstance().getBgUrls();  
        
         // Keeps the text after the last slash, so "a/b/bg.png" becomes "bg.png"; with no slash,
         // lastIndexOf gives -1, +1 gives 0, and the whole string is kept.
         fileName = fileName.substring(fileName.lastIndexOf("/")+1);
         File file = new File(ImageUtil.ALBUM_PATH + fileName);
         return file.exists();
	}
	
	
	public void SetBgUrl(String url){
		SharedPreferences mySharedPre = getContext().getSharedPreferences(
				"BgImageUrl", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPre.edit(); 
		
		// Stored under key imageKey in the BgImageUrl preferences file; commit writes
		// synchronously.
		editor.putString("imageKey", url);
		            
		editor.commit();//提交修改  
	}
	
	private String  GetSharedPreferences() {
		SharedPreferences mySharedPre = getContext().getSharedPreferences(
				"BgImageUrl", Context.MODE_PRIVATE);
		
		// Returns null when SetBgUrl has never stored a value.
		String data=mySharedPre.getString("imageKey", null);
		return data;
	}
	

	public void DisPlayImageBitmap() {
		
		String bgurl=PubUserInfo.getInstance().getBgUrls();

		String fileName = bgurl;
	
		//截取字符串
		fileName = fileName.substring(fileName.lastIndexOf("/")+1);
		
         // The file name is derived the same way as in fileIsExists, so this reads the same file
         // that the check found.
         imageview_bg.setImageBitmap(ImageUtil.getSDCardImg(ImageUtil.ALBUM_PATH
				+ fileName));
		
	}

	
	  private Handler handler = new Handler() { 
		  
		  
	        @Override 
	        public void handleMessage(Message msg) { 
	            int arg1 = msg.arg1; 
	        } 
	    };

	private void addImageClickListner() {
		// This call inject JavaScript into the page which just finished loading.
		mWebView.loadUrl("javascript:egg.load()");
	}

	 /**
     * This class can be used to define methods which can be called from the JavaScript.
     */
    class DemoJavaScriptInterface {
        @JavascriptInterface
        public void shareService() {
        	showShare();
        }
        
        private void showShare() {
        	ShareUtil.ShareSDK_ZD(mContext,mMoney);
        }

        /**
         * Passes the money value to the page's egg.ShowText on the UI thread.
         * @throws IOException
         */
        @JavascriptInterface
        public void readFromService() throws IOException {
            // Bridge methods run on a WebView background thread, so the loadUrl call is posted to
            // the thread that owns the WebView.
            mHandler.post(new Runnable() {
                public void run() {
                    // mMoney is inserted as raw script text, so an amount of "12.5" produces the
                    // call egg.ShowText(12.5).
                    mWebView.loadUrl("javascript:egg.ShowText("+mMoney+")");
                }
            }); 
        }
    }    
    
    
    /** 
     * Confirms JavaScript alerts without showing them. 
     */ 
    class MyWebChromeClient extends WebChromeClient { 

        @Override 
        public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) 
        { 
            // Confirming the result lets the page's alert() return at once, and returning true
            // tells the WebView the alert was handled, so no dialog is shown.
            result.confirm(); 
            return true; 
        } 
    }
    private class MyWebViewClient extends WebViewClient{

		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Every finished page load runs egg.load() again, including reloads.
			addImageClickListner();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}
	
	
	
	
	
}
