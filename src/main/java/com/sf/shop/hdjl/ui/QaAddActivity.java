/*
 * Screen for writing a new question or a reply to one, with optional pictures attached. Pictures
 * come from the gallery or the camera and appear in a four-column grid. Each picture uploads on a
 * background thread, and the result is posted to imghandler on the main thread, which either marks
 * the picture done or drops it. Submit needs a login, no picture still uploading and non-blank
 * text. It then joins the uploaded URLs with ";" and calls HdjlService, whose reply goes to
 * handler, which closes the screen with RESULT_OK on success.
 */
package com.sf.shop.hdjl.ui;

import android.app.Activity;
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.ToastUtils;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.adapter.ImageTextAdapter;
import com.sf.shop.common.DateUtil;
import com.sf.shop.common.PubUserInfo;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.ImageData;
import com.sf.shop.hdjl.webservice.HdjlService;
import com.sf.shop.utility.DimensionUtil;
import com.sf.shop.utility.ImageUtil;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.utility.UploadFile;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

public class QaAddActivity extends BaseActivity implements View.OnClickListener {

	public enum Type {
		AskQuestion, AnswerQuestion
	}

	ImageView imageview_picture;
	ImageView imageview_photo;
	GridView gridview_images;
	ImageTextAdapter uGridViewAdapter;

	private EditText edittext_content;
	private TextView submit;
	private int id;

	private Type type;

	@Override
	public BaseActivity.MainFunEnum getCurrMainFun() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qa_add, R.string.ask);

		initLayout();
		initData();
		initListener();

	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}

	private void initLayout() {
		submit = (TextView) findViewById(R.id.txt_top_right);
		submit.setText(R.string.b_fb);

		edittext_content = (EditText) findViewById(R.id.edittext_content);
		imageview_picture = (ImageView) findViewById(R.id.imageview_picture);
		imageview_photo = (ImageView) findViewById(R.id.imageview_camera);
		gridview_images = (GridView) findViewById(R.id.gridview_images);

		int horizontalSpacing = DimensionUtil.dip2px(uContext, 5);
		int padding = DimensionUtil.dip2px(uContext, 20);
		int numColumns = 4;
		uGridViewAdapter = new ImageTextAdapter(this, numColumns, padding,
				padding, horizontalSpacing);
		gridview_images.setAdapter(uGridViewAdapter);
	}

	private void initData() {
		// A missing or unknown extra leaves type as null, which falls into the ask branch below.
		type = (Type) getIntent().getSerializableExtra("type");
		if (Type.AnswerQuestion == type) {
			// The question id is read only when replying and defaults to 0; the ask path never
			// uses it.
			id = getIntent().getIntExtra("id", 0);
			setTopTitle(getString(R.string.e_reply));
			edittext_content.setHint(R.string.e_hint);
		} else {
			edittext_content.setHint(R.string.b_tsnr);
		}
	}

	private void initListener() {
		submit.setOnClickListener(this);
		imageview_picture.setOnClickListener(this);
		imageview_photo.setOnClickListener(this);
		gridview_images.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				final ImageData item = (ImageData) parent
						.getItemAtPosition(position);
				final Dialog dialog = new AlertDialog.Builder(
						QaAddActivity.this)
						.setTitle("提示")
						.setMessage("确定删除该图片吗?")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										deleteByItem(item);
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								}).create();
				dialog.show();
				// Returning false reports the long press as not consumed, so removal happens only
				// through the dialog's confirm button.
				return false;
			}
		});
	}

	/**
	 * Camera photos go to this folder under the external storage root. localTempImgFileName is set
	 * when the camera is launched and read back in onActivityResult to find the shot.
	 */
	private String localTempImgDir = "DCIM/ZHONGDIBAO";
	private String localTempImgFileName = "";
	/**
	 * These request codes let onActivityResult tell a gallery pick from a camera capture.
	 */
	private int pickCode = 1;
	private int cameraCode = 2;

	/**
	 * This handler belongs to the main thread, so the upload threads use it to touch the adapter.
	 * A message with what 1 means success; any other value removes the picture from the grid.
	 */
	Handler imghandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				((ImageData) msg.obj).setUploading(false);
				uGridViewAdapter.notifyDataSetChanged();
				ToastUtils.show(uContext, "上传成功！");
			} else {
				ImageData item = (ImageData) msg.obj;
				ToastUtils.show(uContext, "上传失败！");
				deleteByItem(item);
			}
		}
	};

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap image = null;
		// The parse helpers fill this with the source file's path, and that file is then uploaded;
		// a cancelled result leaves image null, so nothing is added.
		StringBuffer picPath = new StringBuffer();
		if (requestCode == pickCode && resultCode != RESULT_CANCELED) {
			image = ImageUtil.parsingByPick(this, data, picPath);
			if (image == null)
				ToastUtils.show(this, "您选择的不是有效的图片");
		} else if (requestCode == cameraCode && resultCode != RESULT_CANCELED) {
			try {
				image = ImageUtil.parsingByCamera(localTempImgDir,
						localTempImgFileName, picPath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (image != null) {
			final ImageData item = new ImageData();
			item.setBmp(image);
			// The item shows as uploading until imghandler clears the flag, and submit is refused
			// while any item still has it set.
			item.setUploading(true);
			uGridViewAdapter.add(item);

			final File f = new File(picPath.toString());
			// Each upload runs off the main thread because UploadFile does network I/O; the item
			// is shared with the handler, which finishes it.
			Executors.newCachedThreadPool().execute(new Runnable() {

				@Override
				public void run() {
					try {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("iszip", "1");
						map.put("datetime", DateUtil.getNowDatetime());
						String result = UploadFile.upload(f, PubUserInfo
								.getInstance().getImageUploadUrl(), map);
						// a successful upload answers "1;" followed by the image url
						if (result != null && result.startsWith("1;")) {
							// For the result "1;abc.jpg", substring(2) stores "abc.jpg" as the URL
							// sent on submit.
							item.setUrl(result.substring(2));
							imghandler.obtainMessage(1, item).sendToTarget();
						} else {
							// A null or unexpected reply and a thrown exception are handled the
							// same way: the picture is reported as failed and removed.
							imghandler.obtainMessage(-1, item).sendToTarget();
						}
					} catch (Exception e) {
						imghandler.obtainMessage(-1, item).sendToTarget();
					}
				}
			});
		}
	}

	/**
	 * Shared by the delete dialog and by failed uploads.
	 */
	private void deleteByItem(final ImageData item) {
		uGridViewAdapter.remove(item);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == imageview_picture.getId()) {
			Intent intent = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, pickCode);

		} else if (v.getId() == imageview_photo.getId()) {

			// The camera writes its photo to external storage, so the capture is refused when no
			// card is mounted.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				try {
					// A millisecond timestamp gives each capture its own file name, so earlier
					// shots are not overwritten.
					SimpleDateFormat timeStampFormat = new SimpleDateFormat(
							"yyyyMMddHHmmssSSS");
					localTempImgFileName = new StringBuilder()
							.append(timeStampFormat.format(new Date()))
							.append(".jpg").toString();

					File dir = new File(Environment
							.getExternalStorageDirectory()
							+ "/"
							+ localTempImgDir);
					if (!dir.exists()) {
						dir.mkdirs();
					}
					Intent i = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					Uri u = Uri.fromFile(new File(dir, localTempImgFileName));
					i.putExtra("orientation", 0);
					// EXTRA_OUTPUT makes the camera app save the photo to this file, which
					// parsingByCamera later finds through the same folder and name.
					i.putExtra(MediaStore.EXTRA_OUTPUT, u);
					startActivityForResult(i, cameraCode);

				} catch (Exception e) {

					Toast.makeText(this, "没有找到储存目录", Toast.LENGTH_LONG).show();
				}

			} else {

				Toast.makeText(this, "没有储存卡", Toast.LENGTH_LONG).show();
			}
		} else if (v.getId() == submit.getId()) {
			if (PrefUtils.getInstance(uContext).isLogin()) {
				boolean isUploading = false;
				String strUrls = "";
				// The URLs are joined with a leading ";" that is then cut off: items "a" and "b"
				// give ";a;b", then "a;b". With no pictures, strUrls stays "". The loop stops at
				// the first picture still uploading, and submit is then refused anyway.
				List<ImageData> tmplist = uGridViewAdapter.getListData();
				if (tmplist != null && tmplist.size() > 0) {
					for (ImageData tmp : tmplist) {
						strUrls += ";" + tmp.getUrl();
						if (tmp.isUploading()) {
							isUploading = true;
							break;
						}
					}
					strUrls = strUrls.substring(1);
				}

				if (isUploading) {
					ToastUtils.show(uContext, "图片尚未全部上传完毕，请稍后...");
				} else {
					final String nr = edittext_content.getText().toString();

					// trim() makes text of only spaces count as empty.
					if (nr == null || nr.trim().length() == 0) {
						TipUtil.toastTip(uContext, "请输入内容");
					} else {
						TipUtil.loadingTip(this, "正在保存...");
						int userid = PrefUtils.getInstance(uContext).getId();
						if (Type.AnswerQuestion == type) {
							// A reply sends the question id; a new question sends an empty string
							// in that position.
							new HdjlService().queryAnswer(uContext, handler,
									R.layout.activity_answer, userid, id, nr,
									strUrls);
						} else {
							new HdjlService().queryAsk(uContext, handler,
									R.layout.activity_ask, userid, "", nr,
									strUrls);
						}
					}
				}
			} else {
				TipUtil.toastTip(uContext, "请先登录");
			}
		}
	}

	/**
	 * Receives the service result. A positive arg1 sets RESULT_OK so the calling screen can react,
	 * and finishes the screen; otherwise msg.obj holds the message shown to the user.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			if (msg.arg1 > 0) {
				setResult(Activity.RESULT_OK);
				finish();
				TipUtil.loadingTipCancel();
			} else {
				TipUtil.loadingTipCancel();
				TipUtil.toastTip(uContext, msg.obj.toString());
			}
		};
	};
}
