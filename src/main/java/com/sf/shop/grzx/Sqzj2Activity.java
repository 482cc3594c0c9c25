/*
 * Reads name, phone, address, jj, region codes and zjordz from the launching intent, then asks
 * ExpertService.queryTopZjfl for categories. The handler builds one checkbox per returned Spfl,
 * three per row, inside linear_checkbox. On btn_next, getCheckboxInfo turns the checked boxes into
 * matching comma-joined id and name strings. dwmc, zc, the selection and fwzz are then validated
 * in that order. Everything is forwarded, together with the incoming extras, to Sqzj3Activity.
 * checkboxlist is the state shared between the handler that fills it and getCheckboxInfo that
 * reads it.
 */
package com.sf.shop.grzx;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.sf.shop.R;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.entity.Spfl;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.ExpertService;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请成为专家
 */
public class Sqzj2Activity extends BaseActivity implements View.OnClickListener {

	private String prepage_xm;
	private String prepage_sjh;
	private String prepage_xxdz;
	private String prepage_jj;
	/**
	 * -1 matches the getIntExtra default in initData, so a missing code stays -1 and is forwarded
	 * unchanged.
	 */
	private int prepage_provincecode = -1;
	private int prepage_citycode = -1;
	private int prepage_districtcode = -1;
	private TextView btn_next;
	private EditText dwmc, zc, fwzz;
	private LinearLayout linear_checkbox;
	/**
	 * Holds every checkbox the handler creates, in display order; getCheckboxInfo walks it in that
	 * order.
	 */
	private List<CheckBox> checkboxlist = new ArrayList<CheckBox>();
	List<Spfl> spflList = new ArrayList<Spfl>();
	/**
	 * Not read here; it is passed straight on as the "zjordz" extra.
	 */
	String zjordzCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sqcwzj2, R.string.b_sqcwzj,
				R.drawable.page1_ico1);

		initLayout();
		// Runs after initLayout because the asynchronous reply adds rows to linear_checkbox.
		initData();
		initListener();
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == btn_next.getId()) {
			// Must run before the checks below: it rebuilds checkboxIds and checkboxNames from the
			// current box states. Without it they would be null, or stale from an earlier tap.
			this.getCheckboxInfo();
			if (dwmc.getText().toString() == null
					|| dwmc.getText().toString().length() == 0) {
				ToastUtils.show(uAppContext, "请输入单位名称");
				return;
			}
			if (zc.getText().toString() == null
					|| zc.getText().toString().length() == 0) {
				ToastUtils.show(uAppContext, "请输入职称");
				return;
			}
			// Both strings are empty when no box is checked; they stay null only if
			// getCheckboxInfo never ran.
			if (checkboxIds == null || checkboxIds.trim().length() == 0
					|| checkboxNames == null || checkboxNames.trim().length() == 0) {
				ToastUtils.show(uAppContext, "请选择擅长领域");
				return;
			}
			if (fwzz.getText().toString() == null
					|| fwzz.getText().toString().length() == 0) {
				ToastUtils.show(uAppContext, "请输入服务宗旨");
				return;
			}

			Intent intent = new Intent();
			intent.putExtra("name", prepage_xm);
			intent.putExtra("phone", prepage_sjh);
			intent.putExtra("address", prepage_xxdz);
			intent.putExtra("jj", prepage_jj);
			// The region codes go out as ints under the same keys, so Sqzj3Activity reads them
			// back with getIntExtra.
			intent.putExtra("pCode", prepage_provincecode);
			intent.putExtra("cCode", prepage_citycode);
			intent.putExtra("dCode", prepage_districtcode);
			intent.putExtra("dwmc", dwmc.getText().toString());
			intent.putExtra("zc", zc.getText().toString());
			intent.putExtra("fwzz", fwzz.getText().toString());
			// Ids and names are separate comma-joined strings in the same order, for example "3,7"
			// with the two matching names.
			intent.putExtra("scly", checkboxIds);
			intent.putExtra("sclymc", checkboxNames);
			intent.putExtra("zjordz", zjordzCode);
			intent.setClass(uAppContext, Sqzj3Activity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
		}
	}

	private void initLayout() {
		dwmc = (EditText) findViewById(R.id.ed_dwmc);
		zc = (EditText) findViewById(R.id.ed_zc);
		fwzz = (EditText) findViewById(R.id.ed_fwzz);
		btn_next = (TextView) findViewById(R.id.btn_next);
		linear_checkbox = (LinearLayout) findViewById(R.id.linear_checkbox);
	}

	private void initData() {
		prepage_xm = this.getIntent().getStringExtra("name");
		prepage_sjh = this.getIntent().getStringExtra("phone");
		prepage_xxdz = this.getIntent().getStringExtra("address");
		prepage_jj = this.getIntent().getStringExtra("jj");

		prepage_provincecode = this.getIntent().getIntExtra("pCode", -1);
		prepage_citycode = this.getIntent().getIntExtra("cCode", -1);
		prepage_districtcode = this.getIntent().getIntExtra("dCode", -1);

		zjordzCode = this.getIntent().getStringExtra("zjordz");

		// Shown before the query and cancelled at the top of handleMessage, whichever way the
		// query ends.
		TipUtil.loadingTip(this);
		ExpertService eService = new ExpertService();
		eService.queryTopZjfl(uAppContext, handler,
				R.layout.activity_sqcwzj2);
	}

	private void initListener() {
		btn_next.setOnClickListener(this);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Cancelled before branching, so neither outcome leaves the loading tip on screen.
			TipUtil.loadingTipCancel();
			if (msg.arg1 > 0) {
				@SuppressWarnings("unchecked")
				List<Spfl> spflList = (List<Spfl>) msg.obj;
				if (spflList != null && spflList.size() > 0) {
					int linenum = 3;
					// Ceiling division gives the number of rows. 7 categories give (7+3-1)/3 = 3
					// rows; 6 give 8/3 = 2.
					int linecount = (spflList.size() + linenum - 1) / linenum;
					for (int i = 0; i < linecount; i++) {
						LinearLayout layout = new LinearLayout(uAppContext);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						layout.setLayoutParams(params);
						layout.setPadding(0, 5, 0, 10);
						layout.setOrientation(LinearLayout.HORIZONTAL);
						linear_checkbox.addView(layout);

						for (int j = 0; j < linenum; j++) {
							// Row-major position. With 7 categories, row 2 holds index 6, and
							// slots 7 and 8 fall to the filler branch.
							int index = i * linenum + j;
							if (index < spflList.size()) {
								Spfl spfl = spflList.get(index);
								CheckBox c = new CheckBox(uAppContext);
								c.setChecked(false);
								c.setTextColor(getResources().getColor(
										R.color.black));
								LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								params2.weight = 1;
								c.setLayoutParams(params2);

								// The view id is set to the category's f_id, and getCheckboxInfo
								// reads it back with getId to build checkboxIds.
								c.setId(spfl.getF_id());
								c.setText(spfl.getF_mc());
								c.setButtonDrawable(R.drawable.selector_checkbox);
								c.setTag(spfl);
								layout.addView(c);
								checkboxlist.add(c);
							} else {
								// An invisible zero-width filler with weight 1 takes the place of
								// a missing category. It keeps the boxes in a short last row at
								// the same widths as in full rows.
								View c = new View(uAppContext);
								c.setVisibility(View.INVISIBLE);
								LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
										0, 1);
								params2.weight = 1;
								c.setLayoutParams(params2);
								layout.addView(c);
							}
						}
					}
				}
			} else {
				// On failure no checkboxes are built and no retry is made, so the selection check
				// will reject btn_next.
				TipUtil.toastTip(Sqzj2Activity.this.uAppContext, msg.obj
						.toString());
			}
		}
	};

	/**
	 * Written only by getCheckboxInfo; null until the first btn_next tap.
	 */
	String checkboxIds, checkboxNames;

	private void getCheckboxInfo() {
		// Reset on every call, so boxes unchecked since the last tap drop out.
		checkboxIds = "";
		checkboxNames = "";
		for (int i = 0; i < checkboxlist.size(); i++) {
			CheckBox cb = checkboxlist.get(i);
			if (cb.isChecked()) {
				// Each checked box adds a leading comma: boxes with ids 3 and 7 give ",3,7", which
				// becomes "3,7" after the strip below.
				checkboxIds = checkboxIds + "," + cb.getId();
				checkboxNames = checkboxNames + "," + cb.getText().toString();
			}
		}
		// If nothing is checked the strings stay "", which the selection check in onClick rejects.
		if (checkboxIds.startsWith(",")) {
			checkboxIds = checkboxIds.substring(1);
		}
		if (checkboxNames.startsWith(",")) {
			checkboxNames = checkboxNames.substring(1);
		}
	}
}
