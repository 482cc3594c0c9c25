/*
 * Reads every field forwarded by the previous screen and lets the user add images from the gallery
 * or the camera. Each image is uploaded on a background thread, and the whole form is submitted
 * through GrzxService.getSqZj. A new image appears in the grid adapter at once, flagged as
 * uploading. imghandler clears the flag on success or removes the item on failure, and a long
 * press also offers removal. Submission is refused while any image is still uploading. A positive
 * reply on handler clears the apply flag in PubUserInfo and returns to HomeActivity.
 */
package com.sf.shop.grzx;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.ToastUtils;

import com.sf.shop.R;
import com.sf.shop.adapter.ImageTextAdapter;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.common.DateUtil;
import com.sf.shop.common.PubUserInfo;
import com.sf.shop.common.ui.HomeActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.ImageData;
import com.sf.shop.utility.DimensionUtil;
import com.sf.shop.utility.ImageUtil;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.utility.UploadFile;
import com.sf.shop.webservice.GrzxService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * 申请成为专家
 */
public class Sqzj3Activity extends BaseActivity implements View.OnClickListener {

	private String prepage_xm;
	private String prepage_sjh;
	private String prepage_xxdz;
	private String prepage_jj;
	/**
	 * No initialiser; set in initData, where a missing extra becomes -1.
	 */
	private int prepage_provincecode;
	private int prepage_citycode;
	private int prepage_districtcode;

	private String prepage_dwmc;
	private String prepage_zc;
	private String prepage_scly;
	private String prepage_sclymc;
	private String prepage_fwzz;
	/**
	 * Set from zjordzCode only at submit time, just before the service call.
	 */
	private String prepage_lb;

	private TextView btn_tj;
	private ImageView imageview_picture, imageview_camera;
	private GridView gridview_images;
	private ImageTextAdapter uGridViewAdapter;
	String zjordzCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sqcwzj3, R.string.b_sqcwzj,
				R.drawable.page1_ico1);

		initLayout();
		initData();
		initListener();
	}

	private void initLayout() {
		imageview_picture = (ImageView) findViewById(R.id.imageview_picture);
		imageview_camera = (ImageView) findViewById(R.id.imageview_camera);
		btn_tj = (TextView) findViewById(R.id.btn_tj);
		gridview_images = (GridView) findViewById(R.id.gridview_images);
		// 4列，列间距5dp，左右边距20dp
		int horizontalSpacing = DimensionUtil.dip2px(uAppContext, 5);
		int padding = DimensionUtil.dip2px(uAppContext, 20);
		// The adapter is given 4 columns, with the padding and spacing already converted from dp
		// to pixels.
		uGridViewAdapter = new ImageTextAdapter(this, 4, padding, padding,
				horizontalSpacing);
		gridview_images.setAdapter(uGridViewAdapter);
	}

	private void initData() {
		prepage_xm = this.getIntent().getStringExtra("name");
		prepage_sjh = this.getIntent().getStringExtra("phone");
		prepage_xxdz = this.getIntent().getStringExtra("address");
		prepage_jj = this.getIntent().getStringExtra("jj");

		prepage_provincecode = this.getIntent().getIntExtra("pCode", -1);
		prepage_citycode = this.getIntent().getIntExtra("cCode", -1);
		prepage_districtcode = this.getIntent().getIntExtra("dCode", -1);

		// Converted to strings for getSqZj, so a missing code is sent as "-1".
		provincecode = prepage_provincecode + "";
		citycode = prepage_citycode + "";
		districtcode = prepage_districtcode + "";

		prepage_dwmc = this.getIntent().getStringExtra("dwmc");
		prepage_zc = this.getIntent().getStringExtra("zc");
		prepage_scly = this.getIntent().getStringExtra("scly");
		prepage_sclymc = this.getIntent().getStringExtra("sclymc");
		prepage_fwzz = this.getIntent().getStringExtra("fwzz");

		zjordzCode = this.getIntent().getStringExtra("zjordz");
	}

	private void initListener() {
		imageview_picture.setOnClickListener(this);
		imageview_camera.setOnClickListener(this);
		btn_tj.setOnClickListener(this);

		gridview_images.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Captured as final so the confirm button deletes exactly the long-pressed item,
				// even if the grid changes while the dialog is open.
				final ImageData item = (ImageData) parent
						.getItemAtPosition(position);

				Dialog dialog = new AlertDialog.Builder(Sqzj3Activity.this)
						.setTitle("提示").setMessage("确定删除该图片吗?")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								deleteByItem(item);
							}

						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).create();
				dialog.show();
				return false;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap image = null;
		StringBuffer picPath = new StringBuffer();
		// A resultCode of 0 is RESULT_CANCELED, so a cancelled pick or capture adds nothing.
		if (requestCode == pickCode && resultCode != 0) {
			// picPath is an out-parameter that the parser fills with the file path, which is later
			// used for the upload.
			image = ImageUtil.parsingByPick(this, data, picPath);
			if (image == null) {
				ToastUtils.show(this, "您选择的不是有效的图片");
			}
		} else if (requestCode == cameraCode && resultCode != 0) {
			try {
				// Reads back the file whose directory and name onClick set before launching the
				// capture intent.
				image = ImageUtil.parsingByCamera(localTempImgDir,
						localTempImgFileName, picPath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (image != null) {
			// 显示已选中的图片
			final ImageData item = new ImageData();
			item.setBmp(image);
			// Added with the uploading flag set, so btn_tj stays blocked until imghandler clears
			// it.
			item.setUploading(true);
			uGridViewAdapter.add(item);
			// 开启子线程上传该图片
			final File f = new File(picPath.toString());
			// The upload runs off the main thread, and its result is posted to imghandler, so
			// adapter changes happen on the UI thread.
			Executors.newCachedThreadPool().execute(
					new Runnable() {
						@Override
						public void run() {
							try {
								HashMap<String, String> params = new HashMap<String, String>();
								params.put("iszip", "1");
								params.put("datetime", DateUtil.getNowDatetime());
								String uploadUrl = PubUserInfo.getInstance()
										.getImageUploadUrl();
								String newPath = UploadFile.upload(f,
										uploadUrl, params);
								// Success needs a reply starting with "1;". The rest becomes the
								// image URL: "1;a/b.jpg" is stored as "a/b.jpg".
								if (newPath == null
										|| !newPath.startsWith("1;")) {
									imghandler
											.obtainMessage(
													-1,
													item).sendToTarget();
								} else {
									item.setUrl(newPath.substring(2));
									imghandler
											.obtainMessage(
													1,
													item).sendToTarget();
								}
							} catch (Exception e) {
								// Any exception during upload is treated like a rejected reply:
								// the item is removed.
								imghandler.obtainMessage(
										-1, item)
										.sendToTarget();
							}

						}
					});
		}
	}

	private void deleteByItem(ImageData item) {
		uGridViewAdapter.remove(item);
	}

	/**
	 * A relative path that onClick appends to the external storage root.
	 */
	private String localTempImgDir = "DCIM/ZHONGDIBAO";
	private String localTempImgFileName = "";
	/**
	 * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
	 */
	private int pickCode = 1;
	private int cameraCode = 2;
	private String provincecode, citycode, districtcode;

	@Override
	public void onRefresh() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == imageview_picture.getId()) {
			Intent intent = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, pickCode);
		} else if (v.getId() == imageview_camera.getId()) {
			String status = Environment.getExternalStorageState();
			// The camera is launched only when external storage is mounted, because the photo is
			// written there.
			if (status.equals(Environment.MEDIA_MOUNTED)) {
				try {
					SimpleDateFormat timeStampFormat = new SimpleDateFormat(
							"yyyyMMddHHmmssSSS");
					// Timestamped to the millisecond, so each capture gets its own file name in
					// the shared directory.
					localTempImgFileName = timeStampFormat
							.format(new Date())
							+ ".jpg";
					File dir = new File(Environment
							.getExternalStorageDirectory()
							+ "/"
							+ localTempImgDir);
					if (!dir.exists()) {
						dir.mkdirs();
					}
					Intent i = new Intent(
							"android.media.action.IMAGE_CAPTURE");
					// 把文件地址转换成Uri格式
					Uri u = Uri.fromFile(new File(dir, localTempImgFileName));
					i.putExtra("orientation", 0);
					// EXTRA_OUTPUT makes the camera write the full image to this file, which
					// parsingByCamera reads back.
					i.putExtra(MediaStore.EXTRA_OUTPUT, u);
					startActivityForResult(i, cameraCode);
				} catch (Exception e) {
					Toast.makeText(this, "没有找到储存目录", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, "没有储存卡", Toast.LENGTH_LONG).show();
			}
		} else if (v.getId() == R.id.btn_tj) {
			String strUrls = "";
			boolean isUploading = false;
			List<ImageData> tmplist = uGridViewAdapter.getListData();
			if (tmplist != null && tmplist.size() > 0) {
				for (ImageData tmp : tmplist) {
					// URLs are joined with ';': images a and b give ";a;b", and the leading
					// character is dropped below. The loop breaks at the first image still
					// uploading.
					strUrls += ";" + tmp.getUrl();
					if (tmp.isUploading()) {
						isUploading = true;
						break;
					}
				}
				// Runs only when there is at least one image; with none, strUrls is sent as "".
				strUrls = strUrls.substring(1);
			}
			if (isUploading) {
				ToastUtils.show(uAppContext, "图片尚未全部上传完毕，请稍后...");
				return;
			} else {
				// 提交
				int userid = PrefUtils.getInstance(uAppContext).getId();
				prepage_lb = zjordzCode;
				GrzxService gService = new GrzxService();
				// The Message targets handler with what set to the layout id; the reply outcome is
				// read from arg1 in handler.
				gService.getSqZj(uAppContext,
						Message.obtain(handler, R.layout.activity_sqcwzj3),
						userid, prepage_xm, prepage_sjh, provincecode,
						citycode, districtcode, prepage_xxdz, strUrls,
						prepage_jj, prepage_dwmc, prepage_zc, prepage_scly,
						prepage_sclymc, prepage_fwzz, prepage_lb);
			}
		}
	}

	Handler imghandler = new Handler() {
		public void handleMessage(Message msg) {
			// what 1 means the upload succeeded; any other value, -1 here, is a failure.
			if (msg.what == 1) {
				ImageData img = (ImageData) msg.obj;
				img.setUploading(false);
				// Refreshes the grid so the item no longer shows as uploading.
				uGridViewAdapter.notifyDataSetChanged();
				ToastUtils.show(uAppContext, "上传成功！");
			} else {
				ImageData img = (ImageData) msg.obj;
				ToastUtils.show(uAppContext, "上传失败！");
				// A failed image is removed rather than retried, so the user has to add it again.
				deleteByItem(img);
			}
		}
	};

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Cancelled before branching, so neither outcome leaves the loading tip on screen.
			TipUtil.loadingTipCancel();
			if (msg.arg1 > 0) {
				ToastUtils.show(Sqzj3Activity.this.uAppContext, msg.obj
						.toString());
				// Records in the shared user info that the user can no longer apply, before
				// leaving this screen.
				PubUserInfo.getInstance().setCanApplyExpert(false);
				Intent intent = new Intent();
				intent.setClass(Sqzj3Activity.this.uAppContext,
						HomeActivity.class);
				// 标明关闭之前界面
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Combined with CLEAR_TOP, SINGLE_TOP reuses an existing HomeActivity instance and
				// delivers the intent to it, instead of creating a new one.
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				Sqzj3Activity.this.startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			} else {
				TipUtil.toastTip(Sqzj3Activity.this.uAppContext, msg.obj
						.toString());
			}
		}
	};
}
