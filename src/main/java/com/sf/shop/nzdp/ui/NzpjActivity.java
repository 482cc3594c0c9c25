/*
 * Screen for rating one product and writing a review, with the number of star rows set by the type
 * extra. onCreate reads nzcpId, type and the Sp entity shared through PubUserInfo. initLayout
 * binds the views, initUI fills the product details and hides unused rows, initStars makes the
 * visible rows clickable, and initListener wires the submit button. Star taps store scores through
 * listener. submit checks the scores and the text, disables the button and calls one GrzxService
 * method per type, and the reply comes back through handler. The order in onCreate matters because
 * initUI and initStars use the arrays that initLayout fills.
 */
package com.sf.shop.nzdp.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sf.shop.R;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.common.PubUserInfo;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.Sp;
import com.sf.shop.nzdp.util.NzcpScoreUtil;
import com.sf.shop.utility.DimensionUtil;
import com.sf.shop.utility.ImageLoaderUtil;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.GrzxService;
import com.umeng.analytics.MobclickAgent;

/**
 * 去评价：对一个农资产品打分并填写评价内容。评分项随产品类型变化：类型1五项，类型2药性和安全性，
 * 类型3肥效，类型4口碑。
 */
public class NzpjActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The four arrays are parallel: index i holds the views of rating row i + 1, so row id 3 uses
	 * index 2 in every array.
	 */
	private LinearLayout[] xingxing = new LinearLayout[5];
	private TextView[] textview_score = new TextView[5];
	private TextView[] textview = new TextView[5];
	private TextView[] textviewf = new TextView[5];
	private LinearLayout linearlayout_pjnr;
	private LinearLayout linearlayout_pjnr2;
	private EditText nr;
	private TextView btn_tj;
	private TextView btn_fx;
	private TextView zwzl;
	private TextView pzmc;
	private TextView sdbh;
	private TextView pzly;
	private TextView xydwname;
	private ImageView imageview_zwtp;
	private TextView textview_zwmc;
	private TextView textview_mc;
	private TextView textview_bh;
	private TextView textview_ly;
	private TextView textview_xydw;
	private Sp entity;
	private int nzcpId;
	private int type;
	// 每行评分，0表示还没有打分
	private int[] scores = new int[5];

	/**
	 * 提交结果：arg1 > 0 提示服务端信息并关闭页面，否则提示错误信息，可以再次提交。
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The loading tip is cancelled on both paths; msg.obj must be non-null because
			// toString is called on it.
			TipUtil.loadingTipCancel();
			TipUtil.toastTip(uAppContext, msg.obj.toString());
			if (msg.arg1 > 0) {
				finish();
			} else {
				// submit disabled the button before sending, so only a failure turns it back on;
				// on success the page closes instead.
				btn_tj.setEnabled(true);
			}
		}
	};

	/**
	 * 点中第几颗星就是几分，id 为评分行号 1-5。
	 */
	private NzcpScoreUtil.OnClickScoreListener listener = new NzcpScoreUtil.OnClickScoreListener() {
		@Override
		public void onClick(int id, int score) {
			// id comes from initStars as i + 1, so subtracting 1 gives the array index; a tap on
			// star 4 of row 2 sets scores[1] to 4 and shows "4".
			scores[id - 1] = score;
			textview_score[id - 1].setText(score + "");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_nzpj,
				R.string.common_tab_nzdp, R.drawable.page4_ico1002);
		// Missing extras give nzcpId 0 and type -1. Type -1 makes getScoreCount return 0, so every
		// rating row is hidden and submit goes straight to the content check and getNzpj.
		nzcpId = getIntent().getIntExtra("nzcpId", 0);
		type = getIntent().getIntExtra("type", -1);
		// 产品由详情页放在 PubUserInfo 中传过来
		entity = (Sp) PubUserInfo.getInstance().getData();

		initLayout();
		initUI();
		initStars();
		initListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPageStart here and onPageEnd in onPause use the same class name so the analytics
		// library can pair them.
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onRefresh() {

	}

	private void initLayout() {
		// Each row's star container, score text, label and textviewf view are looked up by
		// numbered ids and stored at the same index.
		xingxing[0] = (LinearLayout) findViewById(R.id.xingxing1);
		xingxing[1] = (LinearLayout) findViewById(R.id.xingxing2);
		xingxing[2] = (LinearLayout) findViewById(R.id.xingxing3);
		xingxing[3] = (LinearLayout) findViewById(R.id.xingxing4);
		xingxing[4] = (LinearLayout) findViewById(R.id.xingxing5);
		textview_score[0] = (TextView) findViewById(R.id.textview_score1);
		textview_score[1] = (TextView) findViewById(R.id.textview_score2);
		textview_score[2] = (TextView) findViewById(R.id.textview_score3);
		textview_score[3] = (TextView) findViewById(R.id.textview_score4);
		textview_score[4] = (TextView) findViewById(R.id.textview_score5);
		textview[0] = (TextView) findViewById(R.id.textview1);
		textview[1] = (TextView) findViewById(R.id.textview2);
		textview[2] = (TextView) findViewById(R.id.textview3);
		textview[3] = (TextView) findViewById(R.id.textview4);
		textview[4] = (TextView) findViewById(R.id.textview5);
		textviewf[0] = (TextView) findViewById(R.id.tx_f1);
		textviewf[1] = (TextView) findViewById(R.id.tx_f2);
		textviewf[2] = (TextView) findViewById(R.id.tx_f3);
		textviewf[3] = (TextView) findViewById(R.id.tx_f4);
		textviewf[4] = (TextView) findViewById(R.id.tx_f5);

		linearlayout_pjnr = (LinearLayout) findViewById(R.id.linearlayout_pjnr);
		linearlayout_pjnr2 = (LinearLayout) findViewById(R.id.linearlayout_pjnr2);
		nr = (EditText) findViewById(R.id.ed_nr);
		btn_tj = (TextView) findViewById(R.id.btn_tj);
		btn_fx = (TextView) findViewById(R.id.btn_fx);

		zwzl = (TextView) findViewById(R.id.textview_zwzl1);
		pzmc = (TextView) findViewById(R.id.textview_pzmc1);
		sdbh = (TextView) findViewById(R.id.textview_sdbh1);
		pzly = (TextView) findViewById(R.id.textview_pzly1);
		xydwname = (TextView) findViewById(R.id.textview_xydw1);

		imageview_zwtp = (ImageView) findViewById(R.id.imageview_tp1);
		textview_zwmc = (TextView) findViewById(R.id.textview_zwzl);
		textview_mc = (TextView) findViewById(R.id.textview_pzmc);
		textview_bh = (TextView) findViewById(R.id.textview_sdbh);
		textview_ly = (TextView) findViewById(R.id.textview_pzly);
		textview_xydw = (TextView) findViewById(R.id.textview_xydw);
	}

	private void initUI() {
		// 编辑状态：显示输入框和提交按钮，隐藏已有评价和分享
		linearlayout_pjnr.setVisibility(View.VISIBLE);
		linearlayout_pjnr2.setVisibility(View.GONE);
		btn_tj.setVisibility(View.VISIBLE);
		btn_fx.setVisibility(View.GONE);

		// When entity is null only a toast is shown and the page stays open; submit checks again
		// and refuses to send.
		if (entity != null) {
			DisplayImageOptions options = ImageLoaderUtil.createImageOptions(
					R.drawable.icon_img_loading, R.drawable.icon_img_empty,
					R.drawable.icon_img_empty, 0);
			// 显示
			ImageLoaderUtil.displayImage(entity.getTp1(), imageview_zwtp,
					options, uApplication.getuAnimateFirstListener());

			textview_zwmc.setText(entity.getFl2name());
			textview_mc.setText(entity.getMc());
			// Types 1, 2 and 3 put different Sp fields into the same detail rows. Type 3 fills
			// only the first of them, and type 4 fills none, so those rows keep the layout's text.
			if (type == 1) {
				textview_bh.setText(entity.getSdbh());
				textview_ly.setText(entity.getPzly());
				textview_xydw.setText(entity.getCjxx());
			} else if (type == 2) {
				textview_bh.setText(entity.getZycf());
				textview_ly.setText(entity.getHxs());
				textview_xydw.setText(entity.getDx());
			} else if (type == 3) {
				textview_bh.setText(entity.getZycf());
			}
		} else {
			TipUtil.toastTip(uAppContext, "无法获取产品详情");
		}

		// 类型1使用布局默认的文字和五行评分，其他类型改名并隐藏不用的行
		if (type == 2) {
			pzmc.setText("商品名称:");
			// The full-width spaces pad the shorter labels so their colons line up with the
			// four-character ones.
			zwzl.setText("　　分类:");
			sdbh.setText("主要成分:");
			pzly.setText("　化学式:");
			xydwname.setText("　　毒性:");
			textview[0].setText("药　性");
			textview[1].setText("安全性");
		} else if (type == 3) {
			pzmc.setText("商品名称:");
			zwzl.setText("　　分类:");
			sdbh.setText("主要成分:");
			// INVISIBLE rather than GONE keeps the hidden views' space, so the remaining rows do
			// not shift.
			pzly.setVisibility(View.INVISIBLE);
			xydwname.setVisibility(View.INVISIBLE);
			textview[0].setText("肥效");
		} else if (type == 4) {
			pzmc.setText("商品名称:");
			zwzl.setText("分　　类:");
			sdbh.setVisibility(View.INVISIBLE);
			pzly.setVisibility(View.INVISIBLE);
			xydwname.setVisibility(View.INVISIBLE);
			textview[0].setText("口　碑");
		}
		// Rows from getScoreCount up to index 4 are hidden; for type 2 the count is 2, so indexes
		// 2, 3 and 4 (rows 3 to 5) disappear.
		for (int i = getScoreCount(); i < 5; i++) {
			textview[i].setVisibility(View.INVISIBLE);
			textview_score[i].setVisibility(View.INVISIBLE);
			xingxing[i].setVisibility(View.INVISIBLE);
			textviewf[i].setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 可点击的星星，每行的 id 为行号
	 */
	private void initStars() {
		// Stars are 24dp with 2dp margins, converted to pixels for the screen density; each row
		// starts at 0 stars and reports taps with its row id i + 1.
		int px = DimensionUtil.dip2px(uAppContext, 24);
		int margin = DimensionUtil.dip2px(uAppContext, 2);
		for (int i = 0; i < getScoreCount(); i++) {
			NzcpScoreUtil.initNzcpScore(uAppContext, xingxing[i], 0, i + 1, px,
					margin, margin, true, listener);
		}
	}

	/**
	 * 各类型的评分项数：类型1五项，类型2两项，类型3、4一项
	 */
	private int getScoreCount() {
		if (type == 1) {
			return 5;
		} else if (type == 2) {
			return 2;
		} else if (type == 3 || type == 4) {
			return 1;
		}
		// Any other type, including the default -1, has no rating rows.
		return 0;
	}

	private void initListener() {
		btn_tj.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_tj:
			submit();
			break;
		default:
			break;
		}
	}

	// 提交评价
	private void submit() {
		// Only the rows on screen are checked, so for type 3 a nonzero scores[0] is enough.
		for (int i = 0; i < getScoreCount(); i++) {
			if (scores[i] == 0) {
				TipUtil.toastTip(uAppContext, "请为每一项评分");
				return;
			}
		}
		// The text is trimmed first, so text made only of spaces counts as empty.
		String content = nr.getText().toString().trim();
		if (content.length() == 0) {
			TipUtil.toastTip(uAppContext, "请输入评价内容");
			return;
		}

		int userid = PrefUtils.getInstance(uAppContext).getId();
		String username = PrefUtils.getInstance(uAppContext).getUsername();
		String districtid = PubUserInfo.getInstance().getPositionDistrictCode();
		// This check comes before the button is disabled, so a missing product leaves the button
		// usable.
		if (entity == null) {
			TipUtil.toastTip(uAppContext, "无法获取产品详情");
			return;
		}
		String cpname = entity.getMc();

		// Disabling the button before the request stops repeated taps from sending several
		// reviews.
		btn_tj.setEnabled(false);
		TipUtil.loadingTip(this, "正在提交...");
		GrzxService service = new GrzxService();
		// Types 2, 3 and 4 send their scores in row order along with the same content, product and
		// user values; type 2 sends two scores and types 3 and 4 send one each.
		if (type == 2) {
			service.getNzpj_Ny(uAppContext, handler, R.layout.activity_nzpj,
					scores[0], scores[1], content, nzcpId, cpname, userid, username, districtid);
		} else if (type == 3) {
			service.getNzpj_Hf(uAppContext, handler, R.layout.activity_nzpj,
					scores[0], content, nzcpId, cpname, userid, username, districtid);
		} else if (type == 4) {
			service.getNzpj_Nj(uAppContext, handler, R.layout.activity_nzpj,
					scores[0], content, nzcpId, cpname, userid, username, districtid);
		} else {
			// insert1 只收评价内容，类型1的五项评分没有对应的参数
			service.getNzpj(uAppContext, handler, R.layout.activity_nzpj,
					content, nzcpId, cpname, userid, username);
		}
	}

}
