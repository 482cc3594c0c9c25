/*
 * Shows one product's details and lets the user pick a count and, when the product has attributes,
 * one attribute, then either add it to the shared cart list or buy it at once. Product fields come
 * from the launching intent, and the attribute list comes from NzdpDetailActivity.attrList.
 * Picking an attribute in the grid sets price, which both buttons add to dj. The count lives in
 * number and is pushed into textview_gmsl through handler, and the buttons read it back from that
 * view. Each add puts a HashMap into a static list on Shopping, then setSaveData copies
 * Shopping.arrayList_cart into SharedPreferences, and flag lets one add through until onResume
 * finds the cart empty.
 */
package com.sf.shop.nzdp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sf.shop.R;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.entity.Attr;
import com.sf.shop.entity.Shopping;
import com.sf.shop.nzdp.ui.shopping.EnsureOrderActivity;
import com.sf.shop.nzdp.ui.shopping.ShoppingCarMainActivity;
import com.sf.shop.utility.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NzcpDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private Attr2Adapter mAdapter;
	private TextView textview_shrname, textview_shrdz, textview_shrdh;
	private RelativeLayout RelativeLayout01, relative01;
	private TextView textview_tip;
	private TextView tv_cpm;
	private TextView tv_jg;
	/**
	 * 立即购买
	 */
	private TextView tv_buy;
	/**
	 * 添加到购物车
	 */
	private TextView tv_shopingcar;
	private String spxq, tp, bm;
	private float dj;
	private ImageView imageview_jia, imageview_qian, imageview_tp;
	/**
	 * Request code that onActivityResult matches against to accept the WszlActivity result.
	 */
	private int RUQUESTCODE = 1000;
	/**
	 * 商品数量
	 */
	private TextView textview_gmsl;
	/**
	 * Last entry built by an add; a fresh map is made each time, so entries already in the
	 * Shopping lists are not altered.
	 */
	private HashMap<String, Object> allHashMap;
	/**
	 * Count chosen with the plus and minus images; seeded from the layout's text in initData, and
	 * the minus image only lowers it while it is above 1.
	 */
	private int number = 0;
	private int shopNum = 0;
	private TextView tv_sx;
	/**
	 * Static reference to the most recently created instance, assigned in initView.
	 */
	public static Activity context;
	/**
	 * 库存
	 */
	private int kc;
	/**
	 * True while another add is allowed; set false after a cart add or a buy, and set back to true
	 * in onResume only when the cart list is empty.
	 */
	private boolean flag = true;
	private GridView mGridView;
	/**
	 * Copied from num on every onResume.
	 */
	private int flagNum = 0;
	/**
	 * Value of the flag extra returned to onActivityResult, or -1 when that extra is absent.
	 */
	private int num;
	/**
	 * Starts empty and is replaced in initData by NzdpDetailActivity's list when that list has
	 * items; the adapter holds this same reference.
	 */
	private List<Attr> attrList = new ArrayList<Attr>();
	/**
	 * Extra amount of the checked attribute; 0 until a radio button is checked, then added to dj
	 * for the shown price, the stored goodsPrice and the order total.
	 */
	public float price = 0;
 

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.activity_nzcpxq,R.string.b_shopping,R.drawable.ic_shop_pressed);
		TextView txt_top_right=(TextView) this.findViewById(R.id.txt_top_right);
		txt_top_right.setOnClickListener(this); 
		// Order matters: initData uses views found in initView, and initListener builds the
		// adapter from the attrList chosen in initData.
		initView();
		initData();
		initListener();
	}

	private void initView() {
		mGridView=(GridView) findViewById(R.id.group_gridview);
		context = this;
		imageview_jia = (ImageView) findViewById(R.id.imageView02);
		imageview_qian = (ImageView) findViewById(R.id.imageView01);
		relative01 = (RelativeLayout) findViewById(R.id.relative01);
		RelativeLayout01 = (RelativeLayout) findViewById(R.id.RelativeLayout01);
		imageview_tp = (ImageView) findViewById(R.id.imageview_tp);
		tv_cpm = (TextView) findViewById(R.id.tv_cpm);
		tv_jg = (TextView) findViewById(R.id.tv_jg);
		tv_shopingcar = (TextView)findViewById(R.id.tv_shopingcar);
		tv_buy = (TextView) findViewById(R.id.tv_buy);
		tv_cpm = (TextView) findViewById(R.id.tv_cpm);
		tv_sx = (TextView) findViewById(R.id.tv_sx);
		textview_shrname = (TextView) findViewById(R.id.textview_shrname);
		textview_shrdz = (TextView) findViewById(R.id.textview_shrdz);
		textview_shrdh = (TextView) findViewById(R.id.textview_shrdh);
		textview_tip = (TextView) findViewById(R.id.textview_tip);
		textview_gmsl = (TextView) findViewById(R.id.textview_gmsl);
		RelativeLayout01.setVisibility(View.GONE);
	}

	private void initData() { 
		if(NzdpDetailActivity.attrList!=null&&NzdpDetailActivity.attrList.size()>0){
			attrList=NzdpDetailActivity.attrList;
		} 
		spxq = getIntent().getStringExtra("name");
		dj = getIntent().getFloatExtra("price", 0);
		tp = getIntent().getStringExtra("tp_path");
		bm = getIntent().getStringExtra("bm");
		// With no kc extra this is -1, so the num <= kc test fails for any count of 1 or more.
		kc = getIntent().getIntExtra("kc", -1);
		tv_cpm.setText(spxq);
		tv_jg.setText(dj + "元");
		 
		DisplayImageOptions options = ImageLoaderUtil.createImageOptions(
				R.drawable.icon_img_loading, R.drawable.icon_img_empty,
				R.drawable.icon_img_empty, 0);
		ImageLoaderUtil.displayImage(tp, imageview_tp, options,
				uApplication.getuAnimateFirstListener());

		// The count starts from whatever integer the layout puts in textview_gmsl; non-numeric
		// text would throw NumberFormatException here.
		shopNum = Integer.valueOf(textview_gmsl.getText().toString());
		number = shopNum;
	}

	private void initListener() {
		mAdapter=new Attr2Adapter(uAppContext, attrList);
		mGridView.setAdapter(mAdapter);	    
		imageview_jia.setOnClickListener(this);
		imageview_qian.setOnClickListener(this);
		RelativeLayout01.setOnClickListener(this);
		tv_shopingcar.setOnClickListener(this);
		tv_buy.setOnClickListener(this);
	}

	@Override
	public void onRefresh() { 
 
	}

	/**
	 * Dispatches by view id. The cart and buy branches apply the same checks: with attributes,
	 * tv_sx must hold a chosen value; the count must not exceed kc; and flag must still be true.
	 * When the count exceeds kc, nothing is added and no message is shown.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.RelativeLayout01) {
			Intent intent = new Intent();
			intent.setClass(uAppContext, WszlActivity.class);
			startActivityForResult(intent, RUQUESTCODE);
		} else if (v.getId() == R.id.tv_shopingcar) {
			// Read back from the view, which handler keeps equal to number after each plus or
			// minus press.
			int num = Integer.valueOf(textview_gmsl.getText().toString());

			if (NzdpDetailActivity.attrList==null||NzdpDetailActivity.attrList.size() == 0) {//没有商品属性
				if (num <= kc) {
					if (flag) {// 第一次添加
						allHashMap = new HashMap<String, Object>();
						allHashMap.put("goodsId", getIntent().getIntExtra(
								"product_id", -1));
						allHashMap.put("goodsName", spxq);
						allHashMap.put("goodsNumber", textview_gmsl.getText()
								.toString());
						allHashMap.put("goodsImg", tp);
						allHashMap.put("goodsSn", bm);
						// Stored as a Float; for example, dj 10 with a 2.5 attribute gives 12.5.
						allHashMap.put("goodsPrice", dj+price);
						allHashMap.put("goodsAttr","属性:"+tv_sx.getText().toString());
						// The entry joins the static cart list before setSaveData runs, since
						// setSaveData writes out exactly what that list holds.
						Shopping.arrayList_cart.add(allHashMap);
						setSaveData();
						ToastUtils.show(uAppContext, "已加入购物车");
						// flag is shared with the buy branch, so after a cart add a buy press
						// reports a repeat until onResume resets flag.
						flag = false;
					} else {
						ToastUtils.show(uAppContext, "请不要重复添加哦！！！");
					}

				}
			}else{ 
				// Reached when the product has attributes; tv_sx is filled only by the grid's
				// radio listener, so empty text means no attribute was picked.
				if(!tv_sx.getText().toString().equals("")&&tv_sx.getText()!=null&&tv_sx.getText().toString().length()!=0){
					if (num <= kc) {
						if (flag) {// 第一次添加
							allHashMap = new HashMap<String, Object>();
							allHashMap.put("goodsId", getIntent().getIntExtra(
									"product_id", -1));
							allHashMap.put("goodsName", spxq);
							allHashMap.put("goodsNumber", textview_gmsl.getText()
									.toString());
							allHashMap.put("goodsImg", tp);
							allHashMap.put("goodsSn", bm);
							allHashMap.put("goodsPrice", dj+price);
							allHashMap.put("goodsAttr","属性:"+tv_sx.getText().toString());
							Shopping.arrayList_cart.add(allHashMap);
							setSaveData();
							ToastUtils.show(uAppContext, "已加入购物车");
							flag = false;
						} else {
							ToastUtils.show(uAppContext, "请不要重复添加哦！！！");
						}

					}
				}else{ 
					ToastUtils.show(uAppContext, "请选择产品类型！");
				}
			}
			
			
			
		} else if (v.getId() == R.id.tv_buy) {

			int Allnum = Integer.valueOf(textview_gmsl.getText().toString());
			if(NzdpDetailActivity.attrList==null||NzdpDetailActivity.attrList.size() == 0){
				if (Allnum <= kc) {
					if (flag) {// 第一次添加
						allHashMap = new HashMap<String, Object>();
						allHashMap.put("goodsId", getIntent().getIntExtra(
								"product_id", -1));
						allHashMap.put("goodsName", spxq);
						allHashMap.put("goodsNumber", textview_gmsl.getText()
								.toString());
						allHashMap.put("goodsImg", tp);
						allHashMap.put("goodsPrice", dj+price);
						allHashMap.put("goodsSn", bm);
						allHashMap.put("goodsAttr","属性:"+tv_sx.getText().toString());
						// Goes into arrayList_ljgm rather than the cart list; the setSaveData call
						// below writes only arrayList_cart.
						Shopping.arrayList_ljgm.add(allHashMap);
						setSaveData();
						Intent intent = new Intent();
						intent.setClass(uAppContext,
								EnsureOrderActivity.class);
						intent.putExtra("type", 97);
						// Total is unit price times count: dj 10, price 2.5 and count 3 give 37.5.
						intent.putExtra(
								"allprice",
								(dj+price)
										* Float.valueOf(textview_gmsl
												.getText().toString()));
						startActivity(intent);
						flag = false;
					} else {
						ToastUtils.show(uAppContext, "请不要重复购买");
					}

				}
			}else{
				if(!tv_sx.getText().toString().equals("")&&tv_sx.getText()!=null&&tv_sx.getText().toString().length()!=0){
					if (Allnum <= kc) {
						if (flag) {// 第一次添加
							allHashMap = new HashMap<String, Object>();
							allHashMap.put("goodsId", getIntent().getIntExtra(
									"product_id", -1));
							allHashMap.put("goodsName", spxq);
							allHashMap.put("goodsNumber", textview_gmsl.getText()
									.toString());
							allHashMap.put("goodsImg", tp);
							allHashMap.put("goodsPrice", dj+price);
							allHashMap.put("goodsSn", bm);
							allHashMap.put("goodsAttr","属性:"+tv_sx.getText().toString());
							Shopping.arrayList_ljgm.add(allHashMap);
							setSaveData();
							Intent intent = new Intent();
							intent.setClass(uAppContext,
									EnsureOrderActivity.class);
							intent.putExtra("type", 97);
							intent.putExtra(
									"allprice",
									(dj+price)
											* Float.valueOf(textview_gmsl
													.getText().toString()));
							startActivity(intent);
							flag = false;
						} else {
							ToastUtils.show(uAppContext, "请不要重复购买");
						}

					}
				}else{
					ToastUtils.show(uAppContext, "请选择产品类型！");
				}
			}
			
			
			
		} else if (v.getId() == R.id.imageView02) {

			// No upper bound here; the kc limit is checked only when adding or buying.
			number = number + 1;
			// Message 2 makes handleMessage copy number into textview_gmsl.
			handler.sendEmptyMessage(2);
		} else if (v.getId() == R.id.imageView01) {

			// Keeps the count at 1 or more; at 1 the press does nothing.
			if (number > 1) {
				number = number - 1;
				handler.sendEmptyMessage(2);
			}
		} else if(v.getId()==R.id.txt_top_right){
			Intent intent=new Intent();
			intent.setClass(uAppContext,ShoppingCarMainActivity.class);
			startActivity(intent);
		} 
	}

	@Override
	protected void onResume() { 
		super.onResume();
		// Only an empty cart list re-enables adding; if the cart still holds items, flag keeps its
		// value.
		if (Shopping.arrayList_cart.size() == 0) {
			flag = true;
		}
		flagNum = num;
		
	}

	/**
	 * Empties Shopping.arrayList_cart_choiced and resets Shopping.Allprice_cart to 0, then empties
	 * Shopping.arrayList_cart; the clear() calls leave both lists empty.
	 */
	public void ClearData() {
		if (Shopping.arrayList_cart_choiced.size() != 0
				|| Shopping.arrayList_cart_choiced != null) {
			for (int i = 0; i < Shopping.arrayList_cart_choiced.size(); i++) {
				Shopping.arrayList_cart_choiced.remove(i);
			}
			Shopping.arrayList_cart_choiced.clear();
			Shopping.Allprice_cart = 0;
		}

		if (Shopping.arrayList_cart.size() != 0
				|| Shopping.arrayList_cart != null) {
			for (int j = 0; j < Shopping.arrayList_cart.size(); j++) {
				Shopping.arrayList_cart.remove(j);
			}
			Shopping.arrayList_cart.clear();
		}
	}

	/**
	 * Created on the main thread together with the activity, so messages are handled on that
	 * thread and textview_gmsl is updated from the UI thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) { 
			super.handleMessage(msg);

			if (msg.what == 2) {

				textview_gmsl.setText(String.valueOf(number));
			}
		}

	};

	public void setData() {

	}

	/**
	 * Writes the whole cart list to the SAVE_CART preferences: the entry count goes under
	 * ArrayCart_size, and each entry's fields go under keys numbered from 1, so the second entry's
	 * name lands in ArrayCart_product_name2. Each key is removed and rewritten within one edit,
	 * and commit saves synchronously.
	 */
	private void setSaveData() {
		SharedPreferences sp = this.getSharedPreferences("SAVE_CART",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("ArrayCart_size", Shopping.arrayList_cart.size());
		for (int z = 0; z < Shopping.arrayList_cart.size(); z++) {
			editor.remove("ArrayCart_product_id" + (z + 1));
			editor.remove("ArrayCart_product_name" + (z + 1));
			editor.remove("ArrayCart_product_num" + (z + 1));
			// The image key is removed for every entry and rewritten only when that entry's own
			// goodsImg is non-empty.
			editor.remove("ArrayCart_product_tp" + (z + 1));
			editor.remove("ArrayCart_product_dj" + (z + 1));
			editor.remove("ArrayCart_product_sn" + (z + 1));
			editor.remove("ArrayCart_product_attr" + (z + 1));
			editor.putString("ArrayCart_product_id" + (z + 1),
					Shopping.arrayList_cart.get(z).get("goodsId").toString());
			editor.putString("ArrayCart_product_name" + (z + 1),
					Shopping.arrayList_cart.get(z).get("goodsName").toString());
			editor.putString("ArrayCart_product_num" + (z + 1),
					Shopping.arrayList_cart.get(z).get("goodsNumber")
							.toString());
			Object img = Shopping.arrayList_cart.get(z).get("goodsImg");
			if (img != null && !img.toString().equals("")) {
				editor.putString("ArrayCart_product_tp" + (z + 1), img.toString());
			}
			editor.putString("ArrayCart_product_dj" + (z + 1),
					Shopping.arrayList_cart.get(z).get("goodsPrice").toString());
			editor.putString("ArrayCart_product_sn" + (z + 1),
					Shopping.arrayList_cart.get(z).get("goodsSn").toString());
			editor.putString("ArrayCart_product_attr" + (z + 1), "属性:"+Shopping.arrayList_cart.get(z).get("goodsAttr").toString());
		}
		editor.commit();
	}

	/**
	 * Performs the same writes as setSaveData, also reading from Shopping.arrayList_cart.
	 */
	private void setSaveLjgmData() {
		SharedPreferences sp = this.getSharedPreferences("SAVE_CART",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("ArrayCart_size", Shopping.arrayList_cart.size());
		for (int z = 0; z < Shopping.arrayList_cart.size(); z++) {
			editor.remove("ArrayCart_product_id" + (z + 1));
			editor.remove("ArrayCart_product_name" + (z + 1));
			editor.remove("ArrayCart_product_num" + (z + 1));
			editor.remove("ArrayCart_product_tp" + (z + 1));
			editor.remove("ArrayCart_product_dj" + (z + 1));
			editor.remove("ArrayCart_product_sn" + (z + 1));
			editor.remove("ArrayCart_product_attr" + (z + 1));
			editor.putString("ArrayCart_product_id" + (z + 1),
					Shopping.arrayList_cart.get(z).get("goodsId").toString());
			editor.putString("ArrayCart_product_name" + (z + 1),
					Shopping.arrayList_cart.get(z).get("goodsName").toString());
			editor.putString("ArrayCart_product_num" + (z + 1),
					Shopping.arrayList_cart.get(z).get("goodsNumber")
							.toString());
			Object img = Shopping.arrayList_cart.get(z).get("goodsImg");
			if (img != null && !img.toString().equals("")) {
				editor.putString("ArrayCart_product_tp" + (z + 1), img.toString());
			}
			editor.putString("ArrayCart_product_dj" + (z + 1),
					Shopping.arrayList_cart.get(z).get("goodsPrice").toString());
			editor.putString("ArrayCart_product_sn" + (z + 1),
					Shopping.arrayList_cart.get(z).get("goodsSn").toString());
			editor.putString("ArrayCart_product_attr" + (z + 1), "属性:"
					+ Shopping.arrayList_cart.get(z).get("goodsAttr").toString());
		}
		editor.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result with data for RUQUESTCODE fills in the receiver views;
		// cancelled or other results leave them unchanged.
		if (requestCode == RUQUESTCODE && resultCode == Activity.RESULT_OK
				&& data != null) {

			relative01.setVisibility(View.VISIBLE);
			textview_tip.setVisibility(View.GONE);
			textview_shrname.setText(data.getStringExtra("name"));
			textview_shrdh.setText(data.getStringExtra("phone"));
			// The two address parts are joined with no separator.
			textview_shrdz.setText(data.getStringExtra("address")
					+ data.getStringExtra("xxaddress"));
			num = data.getIntExtra("flag", -1);
		}
	}

	/**
	 * Grid adapter that draws one radio button per Attr and keeps a single selection through
	 * states, a map keyed by position as a string.
	 */
	class Attr2Adapter extends BaseAdapter {
		private Context context;
		private List<Attr> beans;
		HashMap<String, Boolean> states = new HashMap<String, Boolean>();
		public Attr2Adapter(Context context, List<Attr> beans) { 
			this.beans = beans;
			this.context = context;
		}

		@Override
		public Object getItem(int position) { 
			return beans.get(position);
		}

		@Override
		public long getItemId(int position) { 
			return position;
		}

		public class ViewHolder {
			public TextView mTitle;
			public RadioButton mRadioButton;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final Attr bean = beans.get(position);
			LayoutInflater inflater = LayoutInflater.from(context);
			ViewHolder mViewHolder;
			// Reuses the holder when a recycled view is passed; only the title is cached, and the
			// radio button is looked up again on every call.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_gridview_attr, null);
				mViewHolder = new ViewHolder();
				mViewHolder.mTitle = (TextView) convertView
						.findViewById(R.id.textview_item);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			final RadioButton radiobutton = (RadioButton) convertView.findViewById(R.id.radioButton);
			mViewHolder.mRadioButton=radiobutton; 
			mViewHolder.mRadioButton.setText(bean.getAttr_value());
			// A new listener replaces the previous one on each draw, so it refers to this
			// position's bean.
			mViewHolder.mRadioButton .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged( CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								// Sets every recorded position to false and then marks this one;
								// notifyDataSetChanged redraws the grid so the other buttons take
								// their unchecked state from states.
								for (String key : states.keySet()) {
									states.put(key, false);
								}
								states.put(String.valueOf(position),
										radiobutton.isChecked());
								Attr2Adapter.this.notifyDataSetChanged();
								// The new attribute price replaces any earlier one rather than
								// adding to it, so tv_jg shows dj plus the latest pick only.
								price = Float.valueOf(bean.getAttr_price());
								tv_jg.setText((dj+price)+"元");
								tv_sx.setText(bean.getAttr_value());
							}

						}
					});

			boolean res = false;
			// Positions not yet in states are recorded as false, so the reset loop in the listener
			// sees each position drawn so far.
			if (states.get(String.valueOf(position)) == null
					|| states.get(String.valueOf(position)) == false) {
				res = false;
				states.put(String.valueOf(position), false);

			} else
				res = true;

			mViewHolder.mRadioButton.setChecked(res);
			return convertView;
		}

		@Override
		public int getCount() { 
			return beans.size();
		}
	}
}
