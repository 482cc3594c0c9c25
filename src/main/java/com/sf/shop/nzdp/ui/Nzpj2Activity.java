/*
 * Shows one product's evaluation screen. Product details come from the shared PubUserInfo data,
 * cast to Sp. When a pjId extra is present, an existing evaluation (Pjxt) is requested through
 * NzdpService and delivered to the handler, which fills the score and content views and redraws
 * the star rows. The integer type extra, read once in onCreate, drives every branch: how many of
 * the five score rows are filled and shown (five for 1, two for 2, one for 3 and 4), which Sp
 * getters feed the detail and share fields, and which ShareUtil method the share button calls.
 */
package com.sf.shop.nzdp.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sf.shop.R;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.common.PubUserInfo;
import com.sf.shop.entity.Pjxt;
import com.sf.shop.entity.Sp;
import com.sf.shop.nzdp.util.NzcpScoreUtil;
import com.sf.shop.nzdp.util.NzcpSelectUtil;
import com.sf.shop.service.NzdpService;
import com.sf.shop.utility.ImageLoaderUtil;
import com.sf.shop.utility.ShareUtil;
import com.sf.shop.utility.TipUtil;
import com.umeng.analytics.MobclickAgent;

public class Nzpj2Activity extends BaseActivity implements View.OnClickListener {
	private LinearLayout xingxing1;
	private LinearLayout xingxing2;
	private LinearLayout xingxing3;
	private LinearLayout xingxing4;
	private LinearLayout xingxing5;
	private LinearLayout linearlayout_pjnr;
	private LinearLayout linearlayout_pjnr2;
	private EditText nr;
	private TextView btn_tj;
	private NzcpScoreUtil.OnClickScoreListener listener1;
	private NzcpScoreUtil.OnClickScoreListener listener2;
	private NzcpScoreUtil.OnClickScoreListener listener3;
	private NzcpScoreUtil.OnClickScoreListener listener4;
	private NzcpScoreUtil.OnClickScoreListener listener5;
	private TextView textview_score1;
	private TextView textview_score2;
	private TextView textview_score3;
	private TextView textview_score4;
	private TextView textview_score5;
	private TextView textview1;
	private TextView textview2;
	private TextView textview3;
	private TextView textview4;
	private TextView textview5;
	private TextView textviewf1;
	private TextView textviewf2;
	private TextView textviewf3;
	private TextView textviewf4;
	private TextView textviewf5;
	private TextView zwzl;
	private TextView pzmc;
	private TextView sdbh;
	private TextView pzly;
	private TextView xydwname;
	private TextView btn_fx;
	private ImageView imageview_zwtp;
	private TextView textview_zwmc;
	private TextView textview_mc;;
	private TextView textview_bh;;
	private TextView textview_ly;
	private TextView textview_xydw;
	private TextView textview_fs;
	private TextView textview_pjnr;
	/**
	 * Last evaluation received by the handler; null until a message with a positive arg1 arrives.
	 */
	private Pjxt item;
	private Sp entity;
	int cpid;
	/**
	 * -1 when the intent has no pjId extra, in which case no evaluation is requested and the
	 * read-only views are not switched on.
	 */
	int pjid;
	private String optionName;
	/**
	 * Evaluation category from the intent, -1 if absent; values 1 to 4 each select a layout, a
	 * score mapping and a share method, and any other value leaves captions and stars untouched.
	 */
	private int type;
	/**
	 * Overall score of the loaded evaluation; it stays 0 until the handler runs, and is passed to
	 * the share methods for types 2 to 4.
	 */
	float df;
	/**
	 * Per-criterion scores drawn as stars. The Pjxt getter that fills each one depends on type:
	 * scoreone to scorefive for 1, score6 and score7 for 2, score8 for 3 and score9 for 4, so
	 * unused slots stay 0.
	 */
	float score1;
	float score2;
	float score3;
	float score4;
	float score5;
	/**
	 * Text handed to ShareUtil, filled from Sp in initUI; their meaning shifts with type, e.g. for
	 * type 2 bh holds getZycf, ly getHxs and xydw getDx. Nulls become empty strings except in zl,
	 * mc, and bh and ly for type 1.
	 */
	String zl;
	String mc;
	String bh;
	String ly;
	String xydw;
	/**
	 * Receives the evaluation lookup: arg1 greater than 0 means msg.obj is a Pjxt, otherwise
	 * msg.obj's text is toasted as an error after the loading tip is dismissed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 > 0) {
				item = (Pjxt) msg.obj;

				// Concatenating an empty string turns the numeric score into display text.
				textview_fs.setText(item.getPjdf() + "");
				if (item.getPjnr() == null) {
					textview_pjnr.setText("");
				} else {
					textview_pjnr.setText(item.getPjnr());
				}
				df = item.getPjdf();
				// Only the rows that initUI leaves visible for this type are filled; e.g. type 3
				// copies getScore8 into score1 and the single visible score view.
				if (type == 1) {
					score1 = item.getScoreone();
					score2 = item.getScoretwo();
					score3 = item.getScorethree();
					score4 = item.getScorefour();
					score5 = item.getScorefive();

					textview_score1.setText(item.getScoreone() + "");
					textview_score2.setText(item.getScoretwo() + "");
					textview_score3.setText(item.getScorethree() + "");
					textview_score4.setText(item.getScorefour() + "");
					textview_score5.setText(item.getScorefive() + "");
				} else if (type == 2) {
					score1 = item.getScore6();
					score2 = item.getScore7();
					textview_score1.setText(item.getScore6() + "");
					textview_score2.setText(item.getScore7() + "");

				} else if (type == 3) {
					score1 = item.getScore8();
					textview_score1.setText(item.getScore8() + "");
				} else if (type == 4) {
					score1 = item.getScore9();
					textview_score1.setText(item.getScore9() + "");
				}

				// Redraws the stars now that the score fields hold the received values, replacing
				// what the earlier call in initData drew.
				initStars();
			} else {
				TipUtil.loadingTipCancel();
				TipUtil.toastTip(uAppContext, msg.obj.toString());
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_nzpj,
				R.string.common_tab_nzdp, R.drawable.page4_ico1002);
		// Missing extras fall back to 0 for cpid and -1 for type.
		cpid = getIntent().getIntExtra("cpid", 0);
		optionName = getIntent().getStringExtra("optionName");
		type = getIntent().getIntExtra("type", -1);
		initSelectUI();

		// initLayout binds the views that initData, the handler and initUI write to, and initData
		// sets entity before initUI reads it, so these calls must keep this order.
		initLayout();
		initData();
		initUI();
		initListener();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking is keyed by the class name; these start calls pair with the end calls in
		// onPause.
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}

	private void initListener() {
		// The activity handles this click itself, dispatching on the view id in onClick.
		btn_fx.setOnClickListener(this);
	}

	private void initData() {
		pjid = getIntent().getIntExtra("pjId", -1);
		// Product details come from a shared singleton rather than the intent; the cast assumes
		// the stored data is an Sp, and a null result is handled in initUI.
		entity = (Sp) PubUserInfo.getInstance().getData();
		// an existing evaluation is shown read-only and loaded from the server
		if (pjid != -1) {
			// Hide the input area and submit button and show the read-only area before the
			// request, so the screen is already in display mode.
			linearlayout_pjnr.setVisibility(View.GONE);
			linearlayout_pjnr2.setVisibility(View.VISIBLE);
			btn_tj.setVisibility(View.GONE);

			textview_pjnr.setVisibility(View.VISIBLE);
			// The result arrives through handler, whose arg1 and obj rules are described at its
			// declaration.
			new NzdpService().getCxpj(uAppContext, handler,
					R.layout.activity_nzpj, pjid);
			// Draws stars from the score fields as they stand at this point; the handler calls
			// initStars again with the received scores.
			initStars();
		}

	}

	private void initSelectUI() {
		// Builds the selection panel inside layout_select, with view_shadow passed as the third
		// argument.
		View backView = findViewById(R.id.view_shadow);
		NzcpSelectUtil select = new NzcpSelectUtil(this,
				(ViewGroup) findViewById(R.id.layout_select), backView);
		select.createSelect();
	}

	/**
	 * Draws star rows through NzcpScoreUtil for exactly the rows each type uses, matching the
	 * visibility set in initUI; type -1 or any value outside 1 to 4 draws nothing.
	 */
	private void initStars() {

		if (type == 1) {
			NzcpScoreUtil.initNzcpScore(uAppContext, xingxing1, score1);
			NzcpScoreUtil.initNzcpScore(uAppContext, xingxing2, score2);
			NzcpScoreUtil.initNzcpScore(uAppContext, xingxing3, score3);
			NzcpScoreUtil.initNzcpScore(uAppContext, xingxing4, score4);
			NzcpScoreUtil.initNzcpScore(uAppContext, xingxing5, score5);
		} else if (type == 2) {
			NzcpScoreUtil.initNzcpScore(uAppContext, xingxing1, score1);
			NzcpScoreUtil.initNzcpScore(uAppContext, xingxing2, score2);
		} else if (type == 3) {
			NzcpScoreUtil.initNzcpScore(uAppContext, xingxing1, score1);
		} else if (type == 4) {
			NzcpScoreUtil.initNzcpScore(uAppContext, xingxing1, score1);
		}

	}

	private void initLayout() {
		// Ids ending in 1 (textview_zwzl1 and the like) are the caption views relabeled per type
		// in initUI, while the same ids without the suffix receive the product values.
		xingxing1 = (LinearLayout) findViewById(R.id.xingxing1);
		xingxing2 = (LinearLayout) findViewById(R.id.xingxing2);
		xingxing3 = (LinearLayout) findViewById(R.id.xingxing3);
		xingxing4 = (LinearLayout) findViewById(R.id.xingxing4);
		xingxing5 = (LinearLayout) findViewById(R.id.xingxing5);
		linearlayout_pjnr = (LinearLayout) findViewById(R.id.linearlayout_pjnr);
		linearlayout_pjnr2 = (LinearLayout) findViewById(R.id.linearlayout_pjnr2);
		nr = (EditText) findViewById(R.id.ed_nr);
		btn_tj = (TextView) findViewById(R.id.btn_tj);
		textview_score1 = (TextView) findViewById(R.id.textview_score1);
		textview_score2 = (TextView) findViewById(R.id.textview_score2);
		textview_score3 = (TextView) findViewById(R.id.textview_score3);
		textview_score4 = (TextView) findViewById(R.id.textview_score4);
		textview_score5 = (TextView) findViewById(R.id.textview_score5);
		textview1 = (TextView) findViewById(R.id.textview1);
		textview2 = (TextView) findViewById(R.id.textview2);
		textview3 = (TextView) findViewById(R.id.textview3);
		textview4 = (TextView) findViewById(R.id.textview4);
		textview5 = (TextView) findViewById(R.id.textview5);

		// These tx_f views are hidden together with the unused score rows for types 2 to 4.
		textviewf1 = (TextView) findViewById(R.id.tx_f1);
		textviewf2 = (TextView) findViewById(R.id.tx_f2);
		textviewf3 = (TextView) findViewById(R.id.tx_f3);
		textviewf4 = (TextView) findViewById(R.id.tx_f4);
		textviewf5 = (TextView) findViewById(R.id.tx_f5);

		zwzl = (TextView) findViewById(R.id.textview_zwzl1);
		pzmc = (TextView) findViewById(R.id.textview_pzmc1);
		sdbh = (TextView) findViewById(R.id.textview_sdbh1);
		pzly = (TextView) findViewById(R.id.textview_pzly1);
		xydwname = (TextView) findViewById(R.id.textview_xydw1);
		btn_fx = (TextView) findViewById(R.id.btn_fx);

		imageview_zwtp = (ImageView) findViewById(R.id.imageview_tp1);
		textview_zwmc = (TextView) findViewById(R.id.textview_zwzl);
		textview_mc = (TextView) findViewById(R.id.textview_pzmc);
		textview_bh = (TextView) findViewById(R.id.textview_sdbh);
		textview_ly = (TextView) findViewById(R.id.textview_pzly);
		textview_xydw = (TextView) findViewById(R.id.textview_xydw);
		textview_fs = (TextView) findViewById(R.id.textview_fs);
		textview_pjnr = (TextView) findViewById(R.id.textview_pjnr);
	}

	private void initUI() {
		if (entity != null) {
			DisplayImageOptions options = ImageLoaderUtil.createImageOptions(
					R.drawable.icon_img_loading, R.drawable.icon_img_empty,
					R.drawable.icon_img_empty, 0);
			// 显示
			ImageLoaderUtil.displayImage(entity.getTp1(), imageview_zwtp,
					options, uApplication.getuAnimateFirstListener());

			// Each type maps different Sp fields into the same value views; type 1 shows getSdbh
			// and getPzly, while type 2 reuses those two views for getZycf and getHxs.
			if (type == 1) {
				textview_zwmc.setText(entity.getFl2name());
				zl = entity.getFl2name();
				textview_mc.setText(entity.getMc());
				textview_bh.setText(entity.getSdbh());
				bh = entity.getSdbh();
				textview_ly.setText(entity.getPzly());
				ly = entity.getPzly();
				textview_xydw.setText(entity.getCjxx());
				// Share fields get an empty string instead of null here, while the view receives
				// the raw value.
				if (entity.getCjxx() == null) {
					xydw = "";
				} else {
					xydw = entity.getCjxx();
				}
			} else if (type == 2) {
				textview_zwmc.setText(entity.getFl2name());
				zl = entity.getFl2name();
				textview_mc.setText(entity.getMc());
				textview_bh.setText(entity.getZycf());
				if (entity.getZycf() == null) {
					bh = "";
				} else {
					bh = entity.getZycf();
				}
				textview_ly.setText(entity.getHxs());
				if (entity.getHxs() == null) {
					ly = "";
				} else {
					ly = entity.getHxs();
				}
				textview_xydw.setText(entity.getDx());
				if (entity.getDx() == null) {
					xydw = "";
				} else {
					xydw = entity.getDx();
				}
			} else if (type == 3) {
				textview_zwmc.setText(entity.getFl2name());
				zl = entity.getFl2name();
				textview_mc.setText(entity.getMc());
				textview_bh.setText(entity.getZycf());
				if (entity.getZycf() == null) {
					bh = "";
				} else {
					bh = entity.getZycf();
				}
			} else if (type == 4) {
				textview_zwmc.setText(entity.getFl2name());
				zl = entity.getFl2name();
				textview_mc.setText(entity.getMc());
			}

			// mc is set for any type, including values outside 1 to 4, as long as entity exists.
			mc = entity.getMc();
		} else {
			// Without product data the captions below are still adjusted, and the share fields
			// stay null.
			TipUtil.toastTip(uAppContext, "无法获取产品详情");
		}

		// Type 1 keeps the layout's default captions and all five rows; types 2 to 4 rename
		// captions and make unused rows INVISIBLE, which keeps their space in the layout, unlike
		// GONE.
		if (type != -1) {
			if (type == 2) {
				pzmc.setText("商品名称:");
				zwzl.setText("　　分类:");
				sdbh.setText("主要成分:");
				pzly.setText("　化学式:");
				xydwname.setText("　　毒性:");
				textview1.setText("药　性");
				textview2.setText("安全性");
				textview3.setVisibility(View.INVISIBLE);
				textview4.setVisibility(View.INVISIBLE);
				textview5.setVisibility(View.INVISIBLE);
				textview_score3.setVisibility(View.INVISIBLE);
				textview_score4.setVisibility(View.INVISIBLE);
				textview_score5.setVisibility(View.INVISIBLE);
				xingxing3.setVisibility(View.INVISIBLE);
				xingxing4.setVisibility(View.INVISIBLE);
				xingxing5.setVisibility(View.INVISIBLE);
				textviewf3.setVisibility(View.INVISIBLE);
				textviewf4.setVisibility(View.INVISIBLE);
				textviewf5.setVisibility(View.INVISIBLE);
			} else if (type == 3) {
				pzmc.setText("商品名称:");
				zwzl.setText("　　分类:");
				sdbh.setText("主要成分:");
				pzly.setVisibility(View.INVISIBLE);
				xydwname.setVisibility(View.INVISIBLE);
				textview1.setText("肥效");
				textview2.setVisibility(View.INVISIBLE);
				textview3.setVisibility(View.INVISIBLE);
				textview4.setVisibility(View.INVISIBLE);
				textview5.setVisibility(View.INVISIBLE);
				textview_score2.setVisibility(View.INVISIBLE);
				textview_score3.setVisibility(View.INVISIBLE);
				textview_score4.setVisibility(View.INVISIBLE);
				textview_score5.setVisibility(View.INVISIBLE);
				xingxing2.setVisibility(View.INVISIBLE);
				xingxing3.setVisibility(View.INVISIBLE);
				xingxing4.setVisibility(View.INVISIBLE);
				xingxing5.setVisibility(View.INVISIBLE);
				textviewf2.setVisibility(View.INVISIBLE);
				textviewf3.setVisibility(View.INVISIBLE);
				textviewf4.setVisibility(View.INVISIBLE);
				textviewf5.setVisibility(View.INVISIBLE);
			}else if (type == 4) {
				pzmc.setText("商品名称:");
				zwzl.setText("分　　类:");
				sdbh.setVisibility(View.INVISIBLE);
				pzly.setVisibility(View.INVISIBLE);
				xydwname.setVisibility(View.INVISIBLE);
				textview1.setText("口　碑");
				textview2.setVisibility(View.INVISIBLE);
				textview3.setVisibility(View.INVISIBLE);
				textview4.setVisibility(View.INVISIBLE);
				textview5.setVisibility(View.INVISIBLE);
				textview_score2.setVisibility(View.INVISIBLE);
				textview_score3.setVisibility(View.INVISIBLE);
				textview_score4.setVisibility(View.INVISIBLE);
				textview_score5.setVisibility(View.INVISIBLE);
				xingxing2.setVisibility(View.INVISIBLE);
				xingxing3.setVisibility(View.INVISIBLE);
				xingxing4.setVisibility(View.INVISIBLE);
				xingxing5.setVisibility(View.INVISIBLE);
				textviewf2.setVisibility(View.INVISIBLE);
				textviewf3.setVisibility(View.INVISIBLE);
				textviewf4.setVisibility(View.INVISIBLE);
				textviewf5.setVisibility(View.INVISIBLE);
			}

		}

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_fx:

			// Each type passes only the fields it filled. df is still 0 if no evaluation was
			// loaded, e.g. when pjId was absent, and type 1 sends no score at all.
			if (type == 1) {
				ShareUtil.ShareSDK_Nz(uAppContext, zl, mc, bh, ly, xydw);
			} else if (type == 2) {
				ShareUtil.ShareSDK_Nz_Ny(uAppContext, zl, mc, bh, ly, xydw, df);
			} else if (type == 3) {
				ShareUtil.ShareSDK_Nz_Hf(uAppContext, zl, mc, bh, df);
			} else if (type == 4) {
				ShareUtil.ShareSDK_Nz_Nj(uAppContext, zl, mc, df);
			}

			break;
		default:
			break;
		}
	}

}
