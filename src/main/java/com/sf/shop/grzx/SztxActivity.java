/*
 * Lets the user pick a profile avatar, either one of eight built-in images or a photo from the
 * gallery or camera. Choosing a preset stores a fixed token in url. A gallery or camera image is
 * uploaded on a pooled thread, and the returned server path is stored in url. The upload result
 * goes to imghandler on the main thread. The save button sends url through GrzxService, and
 * imgUrlhandler closes the screen when the call succeeds. url is the shared state across these
 * steps, and save does nothing until it is set.
 */
package com.sf.shop.grzx;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.ToastUtils;

import com.sf.shop.R;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.common.DateUtil;
import com.sf.shop.common.PubUserInfo;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.ImageData;
import com.sf.shop.utility.ImageLoaderUtil;
import com.sf.shop.utility.ImageUtil;
import com.sf.shop.utility.ThreadPoolUtil;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.utility.UploadFile;
import com.sf.shop.webservice.GrzxService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 设置头像
 * 
 * */
public class SztxActivity extends BaseActivity {
	private int code=0;
	private int Resultum=0;
	private ImageView title,tx1, tx2, tx3, tx4, tx5, tx6, tx7, tx8;
	private ImageView checked1, checked2, checked3, checked4, checked5, checked6,
			checked7, checked8;
	private TextView save, pz, xc;
	/**
	 * startActivityForResult uses pickCode and cameraCode, but onActivityResult compares against
	 * requestCode_pick and requestCode_camera. Each pair must keep the same value, 1 and 2.
	 */
	private int pickCode = 1;
	private int cameraCode = 2;
	/**
	 * The path is relative to the external storage root. localTempImgFileName is set when the
	 * camera is launched and read again when its result arrives, which ties the two steps
	 * together.
	 */
	private String localTempImgDir = "DCIM/ZHONGDIBAO";
	private String localTempImgFileName = "";
	// 通知码
	private int requestCode_pick = 1;
	private int requestCode_camera = 2;
	private int requestCode_modifynickname = 3;
	private int requestCode_modifyaddress = 4;
	/**
	 * Stays null until a preset is tapped or an upload succeeds. It holds either a preset token or
	 * the path returned by the server. The most recent choice wins.
	 */
	private String url = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sztx, R.string.b_grsz,
				R.drawable.page1_ico1);
		initUI();
		initData();
		initListener();
	}

	private void initUI() {
		title = (ImageView) findViewById(R.id.imageview_checktitle);
		tx1 = (ImageView) findViewById(R.id.imageview_tx1);
		tx2 = (ImageView) findViewById(R.id.imageview_tx2);
		tx3 = (ImageView) findViewById(R.id.imageview_tx3);
		tx4 = (ImageView) findViewById(R.id.imageview_tx4);
		tx5 = (ImageView) findViewById(R.id.imageview_tx5);
		tx6 = (ImageView) findViewById(R.id.imageview_tx6);
		tx7 = (ImageView) findViewById(R.id.imageview_tx7);
		tx8 = (ImageView) findViewById(R.id.imageview_tx8);
		checked1 = (ImageView) findViewById(R.id.imageview_check1);
		checked2 = (ImageView) findViewById(R.id.imageview_check2);
		checked3 = (ImageView) findViewById(R.id.imageview_check3);
		checked4 = (ImageView) findViewById(R.id.imageview_check4);
		checked5 = (ImageView) findViewById(R.id.imageview_check5);
		checked6 = (ImageView) findViewById(R.id.imageview_check6);
		checked7 = (ImageView) findViewById(R.id.imageview_check7);
		checked8 = (ImageView) findViewById(R.id.imageview_check8);
		save = (TextView) findViewById(R.id.btn_submit);
		pz = (TextView) findViewById(R.id.textview_pz);
		xc = (TextView) findViewById(R.id.textview_xz);

	}

	/**
	 * Shows the previously saved avatar in the preview, if preferences have a head URL.
	 */
	private void initData() {
		if (PrefUtils.getInstance(uAppContext).getHeadUrl() != null) {
			ImageLoaderUtil.setUserImage(PrefUtils.getInstance(uAppContext)
					.getHeadUrl(), title, uApplication
					.getuAnimateFirstListener());
		}

	}

	private void initListener() {
		save.setOnClickListener(OnClickListener);
		pz.setOnClickListener(OnClickListener);
		xc.setOnClickListener(OnClickListener);
		tx1.setOnClickListener(OnClickListener);
		tx2.setOnClickListener(OnClickListener);
		tx3.setOnClickListener(OnClickListener);
		tx4.setOnClickListener(OnClickListener);
		tx5.setOnClickListener(OnClickListener);
		tx6.setOnClickListener(OnClickListener);
		tx7.setOnClickListener(OnClickListener);
		tx8.setOnClickListener(OnClickListener);
	}

	View.OnClickListener OnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 提交
			if (v.getId() == R.id.btn_submit) {
				int userid = PrefUtils.getInstance(uAppContext).getId();
				if (url != null) {
					new GrzxService().getImageUrl(uAppContext,imgUrlhandler,
							R.layout.activity_sztx, userid, url);
				}
			}
			// Each of the eight preset branches shows its own check mark, hides the other seven,
			// previews the matching drawable and stores its token in url. Doing so replaces any
			// uploaded path.
			if (v.getId() == R.id.imageview_tx1) {
				Resultum = 11;
				checked1.setVisibility(View.VISIBLE);
				checked2.setVisibility(View.GONE);
				checked3.setVisibility(View.GONE);
				checked4.setVisibility(View.GONE);
				checked5.setVisibility(View.GONE);
				checked6.setVisibility(View.GONE);
				checked7.setVisibility(View.GONE);
				checked8.setVisibility(View.GONE);
				title.setImageResource(R.drawable.freecall_df_1);
				url = "#1.#";
			}
			if (v.getId() == R.id.imageview_tx2) {
				Resultum = 12;
				checked1.setVisibility(View.GONE);
				checked2.setVisibility(View.VISIBLE);
				checked3.setVisibility(View.GONE);
				checked4.setVisibility(View.GONE);
				checked5.setVisibility(View.GONE);
				checked6.setVisibility(View.GONE);
				checked7.setVisibility(View.GONE);
				checked8.setVisibility(View.GONE);
				title.setImageResource(R.drawable.freecall_df_2);
				url = "#2.#";
			}
			if (v.getId() == R.id.imageview_tx3) {
				Resultum = 13;
				checked1.setVisibility(View.GONE);
				checked2.setVisibility(View.GONE);
				checked3.setVisibility(View.VISIBLE);
				checked4.setVisibility(View.GONE);
				checked5.setVisibility(View.GONE);
				checked6.setVisibility(View.GONE);
				checked7.setVisibility(View.GONE);
				checked8.setVisibility(View.GONE);
				title.setImageResource(R.drawable.freecall_df_3);
				url = "#3.#";
			}
			if (v.getId() == R.id.imageview_tx4) {
				Resultum = 14;
				checked1.setVisibility(View.GONE);
				checked2.setVisibility(View.GONE);
				checked3.setVisibility(View.GONE);
				checked4.setVisibility(View.VISIBLE);
				checked5.setVisibility(View.GONE);
				checked6.setVisibility(View.GONE);
				checked7.setVisibility(View.GONE);
				checked8.setVisibility(View.GONE);
				title.setImageResource(R.drawable.freecall_df_4);
				url = "#4.#";
			}
			if (v.getId() == R.id.imageview_tx5) {
				Resultum = 15;
				checked1.setVisibility(View.GONE);
				checked2.setVisibility(View.GONE);
				checked3.setVisibility(View.GONE);
				checked4.setVisibility(View.GONE);
				checked5.setVisibility(View.VISIBLE);
				checked6.setVisibility(View.GONE);
				checked7.setVisibility(View.GONE);
				checked8.setVisibility(View.GONE);
				title.setImageResource(R.drawable.freecall_df_5);
				url = "#5.#";
			}
			if (v.getId() == R.id.imageview_tx6) {
				Resultum = 16;
				checked1.setVisibility(View.GONE);
				checked2.setVisibility(View.GONE);
				checked3.setVisibility(View.GONE);
				checked4.setVisibility(View.GONE);
				checked5.setVisibility(View.GONE);
				checked6.setVisibility(View.VISIBLE);
				checked7.setVisibility(View.GONE);
				checked8.setVisibility(View.GONE);
				title.setImageResource(R.drawable.freecall_df_6);
				url = "#6.#";
			}
			if (v.getId() == R.id.imageview_tx7) {
				Resultum = 17;
				checked1.setVisibility(View.GONE);
				checked2.setVisibility(View.GONE);
				checked3.setVisibility(View.GONE);
				checked4.setVisibility(View.GONE);
				checked5.setVisibility(View.GONE);
				checked6.setVisibility(View.GONE);
				checked7.setVisibility(View.VISIBLE);
				checked8.setVisibility(View.GONE);
				title.setImageResource(R.drawable.freecall_df_7);
				url = "#7.#";
			}
			if (v.getId() == R.id.imageview_tx8) {
				Resultum = 18;
				checked1.setVisibility(View.GONE);
				checked2.setVisibility(View.GONE);
				checked3.setVisibility(View.GONE);
				checked4.setVisibility(View.GONE);
				checked5.setVisibility(View.GONE);
				checked6.setVisibility(View.GONE);
				checked7.setVisibility(View.GONE);
				checked8.setVisibility(View.VISIBLE);
				title.setImageResource(R.drawable.freecall_df_8);
				url = "#8.#";
			}
			if (v.getId() == R.id.textview_xz) {
				Intent intent = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, pickCode);
			}
			if (v.getId() == R.id.textview_pz) {
				// Camera capture needs mounted external storage, otherwise a toast explains why
				// nothing happens.
				if (android.os.Environment.getExternalStorageState().equals(
						android.os.Environment.MEDIA_MOUNTED)) {
					try {
						SimpleDateFormat timeStampFormat = new SimpleDateFormat(
								"yyyyMMddHHmmssSSS");
						// The name is 17 timestamp digits plus ".jpg", so every capture gets its
						// own file.
						localTempImgFileName = timeStampFormat
								.format(new Date())
								+ ".jpg";
						File out1 = new File(
								Environment.getExternalStorageDirectory() + "/"
										+ localTempImgDir);
						if (!out1.exists()) {
							out1.mkdirs();
						}
						Intent i = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						File f = new File(out1, localTempImgFileName);
						Uri u = Uri.fromFile(f);
						i.putExtra("orientation", 0);
						// With EXTRA_OUTPUT the camera writes the photo to this file, so
						// onActivityResult rebuilds the image from the directory and file name
						// rather than from the returned intent.
						i.putExtra(MediaStore.EXTRA_OUTPUT, u);
						startActivityForResult(i, cameraCode);
					} catch (Exception e) {
						// A duration of 1 equals Toast.LENGTH_LONG.
						Toast.makeText(SztxActivity.this, "没有找到储存目录", 1)
								.show();
					}
				} else {
					Toast.makeText(SztxActivity.this, "没有储存卡", 1).show();
				}
			}
		}

	};

	@Override
	public void onRefresh() {

	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			final Intent data) {
		// Handles only gallery and camera results. picPath is filled by the parser with the image
		// file's path, and that file is what gets uploaded.
		if (requestCode == requestCode_pick
				|| requestCode == requestCode_camera) {
			Bitmap image = null;
			StringBuffer picPath = new StringBuffer();
			// A resultCode of 0 is RESULT_CANCELED, so a cancelled pick or shot leaves image null
			// and nothing is uploaded.
			if (requestCode == requestCode_pick && resultCode != 0) {// 相册选择
				image = ImageUtil.parsingByPick(this, data, picPath);
				if (image == null) {
					ToastUtils.show(this, "您选择的不是有效的图片");
				}

			} else if (requestCode == requestCode_camera && resultCode != 0) {// 拍照选择
				try {
					image = ImageUtil.parsingByCamera(localTempImgDir,
							localTempImgFileName, picPath);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (image != null) {
				// The loading tip stays up until imghandler cancels it when the upload message
				// arrives.
				TipUtil.loadingTip(this, "正在上传...");
				// The bitmap is kept on the shared item so imghandler can show it after a
				// successful upload.
				item.setBmp(image);
				final File f = new File(picPath.toString());
				// The network upload runs on a pooled thread, and its outcome is posted back to
				// imghandler as a Message.
				ThreadPoolUtil.getInstance().getCachedThreadPool()
						.execute(new Runnable() {

							@Override
							public void run() {
								Message msg = Message.obtain(imghandler);
								// The message starts as a failure, and only a recognised success
								// response changes arg1 to 1.
								msg.arg1 = -1;
								msg.obj = item;
								try {
									HashMap<String, String> map = new HashMap<String, String>();
									map.put("iszip", "1");
									map.put("datetime",
											DateUtil.getNowDatetime());
									String result = UploadFile.upload(f,
											PubUserInfo.getInstance()
													.getImageUploadUrl(), map);
									// A response is treated as success only if it starts with
									// "1;", and the rest is the stored path. For example,
									// "1;img/a.jpg" gives "img/a.jpg". Any other response keeps
									// arg1 at -1.
									if (result != null
											&& result.startsWith("1;")) {
										item.setUrl(result.substring(2));
										url = item.getUrl();
										msg.arg1 = 1;
									}
									msg.sendToTarget();
								} catch (Exception e) {
									// On an exception, obj becomes the error text. The handler
									// reads obj as ImageData only when arg1 is 1, so this path
									// just shows the failure toast.
									msg.obj = e.getMessage();
									msg.sendToTarget();
								}

							}
						});
			}
		}
	}

	ImageData item = new ImageData();
	/**
	 * This Handler is created with the activity, on the main thread, so it can update views
	 * safely.
	 */
	Handler imghandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			TipUtil.loadingTipCancel();

			if (msg.arg1 == 1) {
				TipUtil.loadingTipCancel();
				ImageData item = (ImageData) msg.obj;
				title.setImageBitmap(item.getBmp());
				ToastUtils.show(uAppContext, "上传成功！");
			} else {
				ToastUtils.show(uAppContext, "上传失败！");
			}
		}

	};
	// 回调
	Handler imgUrlhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// 返回主线程
			TipUtil.loadingTipCancel();

			if (msg.arg1 == 1) {
				ToastUtils.show(uAppContext, "保存成功！");
				finish();
			} else {
				ToastUtils.show(uAppContext, "保存失败");
			}
		}

	};

}
