/*
 * Shows the conversation about one question between the person who asked it and the person
 * answering, and lets either of them add text or a picture. Loading, sending and picture uploads
 * all post their results to the one handler, which runs on the main thread, turns each returned
 * Question into chat rows and refreshes the list. The list rows live in msgList, which the adapter
 * wraps, so the handler changes that list in place and then notifies the adapter. The three ids
 * read from the launching Intent decide who may post, which service call is used, and which side
 * of the chat each row is drawn on.
 */
package com.sf.shop.hdjl.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.ToastUtils;

import com.sf.shop.R;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.common.DateUtil;
import com.sf.shop.common.PubUserInfo;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.ImageData;
import com.sf.shop.entity.Question;
import com.sf.shop.hdjl.adapter.ChatMessageListAdapter;
import com.sf.shop.hdjl.entity.ChatMessage;
import com.sf.shop.hdjl.entity.ContainsEmojiEditText;
import com.sf.shop.hdjl.webservice.HdjlService;
import com.sf.shop.utility.ImageUtil;
import com.sf.shop.utility.ThreadPoolUtil;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.utility.UploadFile;
import com.sf.shop.widget.SelectPicPopupWindow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The current user's id is always read from PrefUtils and compared with twrId and hdrId, both when
 * deciding whether to show the input bar and when choosing the send path.
 */
public class ZwActivity extends BaseActivity implements View.OnClickListener {
	private List<ChatMessage> msgList = new ArrayList<ChatMessage>();
	private ChatMessageListAdapter chatMessageListAdapter;
	private ContainsEmojiEditText edittext_inputbox;
	private TextView textview_sendmsg;
	private ListView listview_message;
	private TextView textview_uploadpicture;
	private int twId;// 提问id
	private int twrId;// 提问人id
	private int hdrId;// 回答人id
	
	/** 搜索代号 */
	private int whatCode_search = 1;
	/** 添加代号 */
	private int whatCode_add = 2;

	/** 底部输入栏 */
	public LinearLayout layout_bottom;
	/** 弹出图片操作框 */
	private SelectPicPopupWindow menuWindow;
	/** 本地临时保存图片的目录 */
	private String localTempImgDir = "DCIM/ZHONGDIBAO";
	/** 本地临时保存图片的文件名 */
	private String localTempImgFileName = "";
	/** 从相册选择图片的请求码 */
	private int requestCode_pick = 1;
	/** 从相机拍照的请求码 */
	private int requestCode_camera = 2;

	/**
	 * The Handler is created while the activity is being built, so it binds to the main looper and
	 * may safely touch views and msgList. Every message arrives with what set to whatCode_search
	 * or whatCode_add, and arg1 equal to 1 on success.
	 */
	Handler myHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			// 隐藏等待框
			TipUtil.loadingTipCancel();

			// A successful load replaces every row with the new list. A successful load with an
			// empty or null list returns without clearing, so the rows already shown stay.
			if (msg.what == whatCode_search) {
				// 搜索
				if (msg.arg1 == 1) {
					@SuppressWarnings("unchecked")
					List<Question> entityList = (List<Question>) msg.obj;
					if (entityList != null && entityList.size() > 0) {
						msgList.clear();
						for (Question question : entityList) {
							msgList.addAll(question2ChatMessage(question));
						}
						chatMessageListAdapter.notifyDataSetChanged();
						return;
					}
				} else {
					// On failure, obj carries the error text shown to the user, so it must not be
					// null here.
					Toast.makeText(uAppContext, msg.obj.toString(),
							Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == whatCode_add) {
				// Re-enabled for every add result, success or failure, because both sendMsg and
				// the upload path disable the button until an answer comes back.
				textview_sendmsg.setEnabled(true);
				// 新增
				if (msg.arg1 == 1) {
					Question question = (Question) msg.obj;
					question.setUsername(PrefUtils.getInstance(uAppContext)
							.getUsername());
					// New rows are appended to the end rather than reloaded, so the list keeps its
					// earlier rows.
					msgList.addAll(question2ChatMessage(question));
					chatMessageListAdapter.notifyDataSetChanged();
					edittext_inputbox.setText("");
					listview_message.setSelection(listview_message.getBottom());
					// A service may attach an optional "tip" string in the message's data bundle.
					// It is shown as a second toast after the row is added.
					if(msg.getData()!=null && msg.getData().getString("tip")!=null){
						Toast.makeText(uAppContext, msg.getData().getString("tip"),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(uAppContext, msg.obj.toString(),
							Toast.LENGTH_SHORT).show();
				}
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_zw, R.string.fun_qa,
				R.drawable.page4_ico9);
		// initUI must run first: initData and initListener use the views and ids that it sets.
		initUI();
		initData();
		initListener();
	};

	@Override
	public void onRefresh() {
		// 重新加载数据
		initData();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.textview_sendmsg) {
			sendMsg();
		} else if (v.getId() == R.id.textview_uploadpicture) {

			// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edittext_inputbox.getWindowToken(), 0);

			// 实例化SelectPicPopupWindow
			menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
			// 显示窗口
			ViewGroup view = (ViewGroup) getWindow().getDecorView();
			menuWindow
					.showAtLocation(view.getChildAt(0), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	private void initUI() {
		layout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);
		textview_uploadpicture = (TextView) findViewById(R.id.textview_uploadpicture);
		textview_sendmsg = (TextView) findViewById(R.id.textview_sendmsg);
		edittext_inputbox = (ContainsEmojiEditText) findViewById(R.id.edittext_inputbox);
		listview_message = (ListView) findViewById(R.id.listview_message);

		// A missing extra gives 0 for each id, and that 0 is then used in the ownership checks and
		// the requests.
		twId = getIntent().getIntExtra("twId", 0);
		twrId = getIntent().getIntExtra("twrId", 0);
		hdrId = getIntent().getIntExtra("hdrId", 0);

		// The input bar is hidden for anyone who is neither the asker nor the answerer. For
		// example, a user with id 7 viewing twrId 3 and hdrId 5 can only read.
		if (PrefUtils.getInstance(uAppContext).getId() != twrId
				&& PrefUtils.getInstance(uAppContext).getId() != hdrId) {
			layout_bottom.setVisibility(View.GONE);
		}
		chatMessageListAdapter = new ChatMessageListAdapter(this, msgList);
		listview_message.setAdapter(chatMessageListAdapter);
	}

	/**
	 * 获取交流消息
	 */
	private void initData() {
		// 请求中...
		TipUtil.loadingTip(this);

		// The search uses the question id and the answerer id. The reply comes back as
		// whatCode_search to the handler.
		new HdjlService().getHdjlOneToOne(uAppContext, Message.obtain(
				myHandler, whatCode_search), twId, hdrId);

	}

	private void initListener() {
		layout_bottom.setOnClickListener(this);
		textview_uploadpicture.setOnClickListener(this);
		textview_sendmsg.setOnClickListener(this);

	}

	/**
	 * 把一条提问转换为聊天消息（文字和图片）
	 * 
	 * @param question
	 * @return
	 */
	private List<ChatMessage> question2ChatMessage(Question question) {
		List<ChatMessage> cmList = new ArrayList<ChatMessage>();

		// A question with text gives one text row followed by one row per image. A question with
		// no text gives only image rows, and one with neither gives an empty list.
		if (question.getNr() != null && question.getNr().length() > 0) {
			/**
			 * 对话
			 */
			ChatMessage chatMessage = new ChatMessage();
			chatMessage.setChatMsg(question.getNr());
			chatMessage.setId(question.getId());
			chatMessage.setDatetime(question.getSj());
			chatMessage.setUserId(question.getUserId());
			chatMessage.setUsername(question.getUsername());
			chatMessage.setHeadImageUrl(question.getImageUrl());
			// Type 2 marks rows written by the answerer and type 1 marks everyone else's, which
			// lets the adapter place the two sides apart.
			if (hdrId == question.getUserId()) {
				chatMessage.setType(2);
			} else {
				chatMessage.setType(1);
			}
			cmList.add(chatMessage);

			/**
			 * 图片
			 */
			if (question.getImageUrls() != null
					&& question.getImageUrls().size() > 0) {
				for (int i = 0; i < question.getImageUrls().size(); i++) {
					ChatMessage chatMessage1 = new ChatMessage();
					chatMessage1.setUrl(question.getImageUrls().get(i));
					// Thumbnails are read at the same index as the images, so getThumbUrls must be
					// at least as long as getImageUrls.
					chatMessage1.setThumbUrl(question.getThumbUrls().get(i));
					chatMessage1.setId(question.getId());
					chatMessage1.setDatetime(question.getSj());
					chatMessage1.setUserId(question.getUserId());
					chatMessage1.setUsername(question.getUsername());
					chatMessage1.setHeadImageUrl(question.getImageUrl());
					if (hdrId == question.getUserId()) {
						chatMessage1.setType(2);
					} else {
						chatMessage1.setType(1);
					}
					cmList.add(chatMessage1);
				}
			}
		}
		/**
		 * 图片
		 */
		else if (question.getImageUrls() != null
				&& question.getImageUrls().size() > 0) {
			for (int i = 0; i < question.getImageUrls().size(); i++) {
				ChatMessage chatMessage = new ChatMessage();
				chatMessage.setUrl(question.getImageUrls().get(i));
				chatMessage.setThumbUrl(question.getThumbUrls().get(i));
				chatMessage.setId(question.getId());
				chatMessage.setDatetime(question.getSj());
				chatMessage.setUserId(question.getUserId());
				chatMessage.setUsername(question.getUsername());
				chatMessage.setHeadImageUrl(question.getImageUrl());
				if (hdrId == question.getUserId()) {
					chatMessage.setType(2);
				} else {
					chatMessage.setType(1);
				}
				cmList.add(chatMessage);
			}
		}

		return cmList;
	}

	/**
	 * 发送文字消息
	 */
	private void sendMsg() {
		String nr = edittext_inputbox.getText().toString().trim();
		// After trim, input that is empty or only whitespace stops here with a prompt, before the
		// button is disabled.
		if (nr == null || nr.trim().length() == 0) {
			TipUtil.toastTip(uAppContext, "请输入内容");
			return;
		}

		textview_sendmsg.setEnabled(false);

		int userid = PrefUtils.getInstance(uAppContext).getId();
		// 提问人追问
		if (PrefUtils.getInstance(uAppContext).getId() == twrId) {
			// The asker's follow-up goes to insertZW with an empty image argument. The answerer's
			// reply goes to queryAnswer, which takes the handler and code instead of a ready
			// Message.
			new HdjlService().insertZW(uAppContext, Message.obtain(myHandler,
					whatCode_add), userid, nr, "", twId, hdrId);
		}
		// 回答人回答
		else if (PrefUtils.getInstance(uAppContext).getId() == hdrId) {
			new HdjlService().queryAnswer(uAppContext, myHandler,
					whatCode_add, userid, twId, nr, "");
		}
	}

	/**
	 * 选择图片的操作
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			// 隐藏 弹出图片操作框
			menuWindow.dismiss();

			switch (v.getId()) {
			// 点击"从相册选择"
			case R.id.btn_pick_photo:
				// 从相册获取
				Intent intent = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, requestCode_pick);
				break;
			// 点击"拍照"
			case R.id.btn_take_photo:
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					try {
						// 从相机获取
						SimpleDateFormat timeStampFormat = new SimpleDateFormat(
								"yyyyMMddHHmmssSSS");
						// The name is kept in a field because onActivityResult needs it to find
						// the photo the camera wrote. The pattern gives 17 digits, down to
						// milliseconds, followed by ".jpg".
						localTempImgFileName = timeStampFormat
								.format(new Date()) + ".jpg";
						File dir = new File(Environment
								.getExternalStorageDirectory()
								+ "/"
								+ localTempImgDir);
						if (!dir.exists())
							dir.mkdirs();
						Intent i = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						File f = new File(dir, localTempImgFileName);
						Uri u = Uri.fromFile(f);
						i.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
						// EXTRA_OUTPUT makes the camera app write the full-size picture to this
						// file instead of returning a small preview in the result Intent.
						i.putExtra(MediaStore.EXTRA_OUTPUT, u);
						startActivityForResult(i, requestCode_camera);
					} catch (Exception e) {
						Toast.makeText(uAppContext, "没有找到储存目录",
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(uAppContext, "没有储存卡", Toast.LENGTH_LONG)
							.show();
				}
				break;
			}
		}
	};

	/**
	 * This one ImageData is shared by every upload. The worker thread writes its URL and then
	 * reads that URL back to send.
	 */
	ImageData item = new ImageData();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == requestCode_pick
				|| requestCode == requestCode_camera) {
			Bitmap image = null;
			StringBuffer picPath = new StringBuffer();
			// 从相册选择
			if (requestCode == requestCode_pick && resultCode != 0) {
				image = ImageUtil.parsingByPick(this, data, picPath);
				if (image == null) {
					ToastUtils.show(this, "您选择的不是有效的图片");
				}
			}
			// 拍照
			else if (requestCode == requestCode_camera && resultCode != 0) {
				try {
					// picPath is read afterwards as the file to upload, so both parse calls are
					// expected to fill it with the image's path.
					image = ImageUtil.parsingByCamera(localTempImgDir,
							localTempImgFileName, picPath);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (image != null) {
				// 上传中...
				TipUtil.loadingTip(this, "正在上传...");
				item.setBmp(image);

				// 按钮设置焦点不可用
				textview_sendmsg.setEnabled(false);

				final File f = new File(picPath.toString());
				// The upload runs on a pooled thread because it does network work. Results reach
				// the UI only through myHandler.
				ThreadPoolUtil.getInstance().getCachedThreadPool()
						.execute(new Runnable() {
							public void run() {
								Message msg = Message.obtain(myHandler,
										whatCode_add);
								// arg1 is preset to -1 so that any path which sends this message
								// unchanged lands in the handler's failure branch and re-enables
								// the send button.
								msg.arg1 = -1;
								try {

									HashMap<String, String> map = new HashMap<String, String>();
									map.put("iszip", "1");
									map.put("datetime",
											DateUtil.getNowDatetime());

									String result = UploadFile
											.upload(f,
													PubUserInfo.getInstance()
															.getImageUploadUrl(),
													map);
									// The server answers "1;<url>" on success, and the URL is what
									// follows the two-character prefix. For example, "1;img/a.jpg"
									// gives "img/a.jpg". Any other answer reaches the handler as a
									// failure.
									if (result != null
											&& result.startsWith("1;")) {
										// 保存网址
										item.setUrl(result.substring(2));

										int userid = PrefUtils.getInstance(
												uAppContext).getId();
										// 提问人追问
										if (PrefUtils.getInstance(uAppContext)
												.getId() == twrId) {
											// The same prepared message is passed on, so insertZW
											// reports through it, while queryAnswer builds its own
											// from the handler and code.
											new HdjlService().insertZW(
													uAppContext, msg, userid, "",
													item.getUrl(), twId, hdrId);
										}
										// 回答人回答
										else if (PrefUtils.getInstance(
												uAppContext).getId() == hdrId) {
											new HdjlService()
													.queryAnswer(uAppContext,
															myHandler,
															whatCode_add,
															userid, twId, "",
															item.getUrl());
										}
									} else {
										msg.obj = "上传失败！";
										msg.sendToTarget();
									}
								} catch (Exception e) {
									// Some exceptions have no message, so toString is used to make
									// sure the handler always gets non-null text to show.
									msg.obj = e.getMessage() != null ? e.getMessage() : e.toString();
									msg.sendToTarget();
								}
							}
						});
			}

		}
	}

}
