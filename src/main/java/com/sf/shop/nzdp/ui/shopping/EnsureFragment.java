/*
 * Shows the order confirmation screen, with the item list and total, and submits the order. For
 * type 97 the items come from Shopping.arrayList_ljgm and the total from the allprice extra.
 * Otherwise the items come from Shopping.arrayList_cart_choiced and the total from the AllPrice
 * preferences. Submitting builds an address JSON from PrefUtils and an item JSON array, then
 * passes both to GrzxService.sunmbitDD with a Message bound to mHandler. The handler clears the
 * in-memory cart and opens ABCPayActivity with the returned pay URL, or shows the returned codes.
 */
package com.sf.shop.nzdp.ui.shopping;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.sf.shop.R;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.Shopping;
import com.sf.shop.grzx.entity.MyOrder;
import com.sf.shop.nzdp.adapter.EnsureAdapter;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.GrzxService;
import com.sf.shop.widget.MyListView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnsureFragment extends Fragment implements View.OnClickListener {
	private MyListView listView_cart;
	private EnsureAdapter mAdapter;
	private TextView tv_cart_Allprice, tv_cart_buy_Ordel;
	private List<Object> list;
	/**
	 * The item array JSON sent with the order. It is rebuilt on each submit from the list that
	 * matches typeNum.
	 */
	private String json;
	/**
	 * The total as text. It is inserted unquoted into the order JSON as both goodsAmount and
	 * orderAmount.
	 */
	private String allPrice;
	private HashMap<String, Object> allHashMap;
	/**
	 * Set to false once a submission is sent and never set back here, so later taps do nothing in
	 * this fragment instance.
	 */
	private boolean is_buy = true;
    private int typeNum;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_ensureorder, null);
		initView(view);
		// initData writes into the views found by initView, so this order matters.
		initData();
		initListener();
		return view;
	}

	private void initListener() {
		tv_cart_buy_Ordel.setOnClickListener(this);
	}

	private void initView(View view) {
		listView_cart = (MyListView) view.findViewById(R.id.listView_cart);
		tv_cart_Allprice = (TextView) view.findViewById(R.id.tv_cart_Allprice);
		tv_cart_buy_Ordel = (TextView) view
				.findViewById(R.id.tv_cart_buy_or_del);
		tv_cart_buy_Ordel.setText("提交订单");
		allHashMap = new HashMap<String, Object>();
	}

	private void initData() {
		typeNum = getActivity().getIntent().getIntExtra("type", -1);
		if (typeNum == 97) {
			// Example: an allprice extra of 25.5 shows 合计：25.5元 and sets allPrice to "25.5". A
			// missing extra gives -1.0.
			float allprice = getActivity().getIntent().getFloatExtra("allprice", -1.0f);
			allPrice = allprice +"";
			tv_cart_Allprice.setText("合计：" + allprice + "元");
			// The adapter is set only when the list has items, so an empty list leaves the list
			// view without an adapter.
			if (Shopping.arrayList_ljgm != null && Shopping.arrayList_ljgm.size() != 0) {
				mAdapter = new EnsureAdapter(getActivity(), Shopping.arrayList_ljgm);
				listView_cart.setAdapter(mAdapter);
			}
		} else {
			SharedPreferences preferences = getActivity()
					.getSharedPreferences("AllPrice",
							getActivity().MODE_PRIVATE);
			// The cart path reads the total saved under allprice, defaulting to an empty string.
			String name = preferences.getString("allprice", "");
			allPrice = name ;
			tv_cart_Allprice.setText("合计：" + name + "元");
			if (Shopping.arrayList_cart_choiced != null
					&& Shopping.arrayList_cart_choiced.size() != 0) {
				mAdapter = new EnsureAdapter(getActivity(),
						Shopping.arrayList_cart_choiced);
				listView_cart.setAdapter(mAdapter);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cart_buy_or_del:
			if (is_buy) {
				// The name and street address are the values WszlActivity saves. A region code of
				// -1 is the fallback used when no code came back, and the tap is then ignored
				// without a message.
				if (PrefUtils.getInstance(getActivity()).getShrName().equals("") || PrefUtils.getInstance(getActivity()).getShrAddress().equals("")) {
					ToastUtils.show(getActivity(), "请完善收货信息");
				 } else if (PrefUtils.getInstance(getActivity()).getProId() == -1 ||  PrefUtils.getInstance(getActivity()).getCityId() == -1
					|| PrefUtils.getInstance(getActivity()).getDisId() == -1) {
					// 地区未选择完整时不提交
				} else {
					// 整理数据
					int sId = PrefUtils.getInstance(getActivity()).getProId();
					int cId = PrefUtils.getInstance(getActivity()).getCityId();
					int xId = PrefUtils.getInstance(getActivity()).getDisId();
					int id = PrefUtils.getInstance(getActivity()).getId();
					String username = PrefUtils.getInstance(getActivity())
							.getUsername();
					String shrname = PrefUtils.getInstance(getActivity())
							.getShrName();
					String address = PrefUtils.getInstance(getActivity())
							.getShrAddress();
					// JSONObject.quote escapes and quotes the text fields, while the ids and the
					// total are inserted bare. Example: id 5, username "138", consignee "Li",
					// codes 1, 2, 3, address "No.1" and allPrice "25.5" give
					// {"userId":5,"userName":"138","consignee":"Li","province":1,"city":2,"district":3,"address":"No.1","tel":"138","mobile":"138","goodsAmount":25.5,"orderAmount":25.5}.
					String strjson = "{\"userId\":" + id + "," + "\"userName\":"
							+ JSONObject.quote(username) + "," + "\"consignee\":" + JSONObject.quote(shrname)
							+ "," + "\"province\":" + sId + "," + "\"city\":"
							+ cId + "," + "\"district\":" + xId + ","
							+ "\"address\":" + JSONObject.quote(address) + ","
							+ "\"tel\":" + JSONObject.quote(username) + ","
							+ "\"mobile\":" + JSONObject.quote(username) + ","
							+ "\"goodsAmount\":" + allPrice + ","
							+ "\"orderAmount\":" + allPrice + "}";
					// The item JSON comes from the same list that initData displayed for this
					// type.
					if (typeNum == 97) {
						JSONArray jsonArray = new JSONArray(Shopping.arrayList_ljgm);
						json = jsonArray.toString();
					} else {
						JSONArray jsonArray = new JSONArray(Shopping.arrayList_cart_choiced);
						json = jsonArray.toString();
					}
					//传减值的集合和String类型的json
					Message msg = Message.obtain(mHandler);
					new GrzxService().sunmbitDD(getActivity(), msg,PrefUtils.getInstance(getActivity()).getId(), strjson, json);
					// The loading tip stays up until mHandler cancels it on either reply path.
					TipUtil.loadingTip(getActivity());
					is_buy = false;
				}
			}
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// An arg1 above 0 means obj should hold a MyOrder. Otherwise obj carries text that is
			// shown as a toast.
			if (msg.arg1 > 0) {
				TipUtil.loadingTipCancel();
				MyOrder mo = (MyOrder)msg.obj;
				if (mo !=null) {
					// Cart data is cleared as soon as an order object comes back, before the
					// payment page opens, whether or not a pay URL was returned.
					ClearData();
					if (mo.getAbcPayUrl() != null) {
						Intent intent  = new Intent();
						intent.setClass(getActivity(), ABCPayActivity.class);
						intent.putExtra("abcpayUrl", mo.getAbcPayUrl());
						// The type is passed on so ABCPayActivity can decide whether to close the
						// cart screen.
						intent.putExtra("type", typeNum);
						getActivity().startActivity(intent);
					} else {
						ToastUtils.show(getActivity(),mo.getAbcReturnCode());
						ToastUtils.show(getActivity(),mo.getAbcReturnErrorMessage());
					}
				} else {
					TipUtil.toastTip(getActivity(), msg.obj.toString());
				}
			} else {
				TipUtil.loadingTipCancel();
				TipUtil.toastTip(getActivity(), msg.obj.toString());
			}
		}
	};

	// 清空内存中的购物车数据
	public void ClearData() {
		// Each list ends empty because of the clear() call that follows the loop. The cart total
		// is reset only in this first block.
		if (Shopping.arrayList_cart_choiced.size() != 0	|| Shopping.arrayList_cart_choiced != null) {
			for (int i = 0; i < Shopping.arrayList_cart_choiced.size(); i++) {
				Shopping.arrayList_cart_choiced.remove(i);
			}
			Shopping.arrayList_cart_choiced.clear();
			Shopping.Allprice_cart = 0.0f;
		}

		if (Shopping.arrayList_cart.size() != 0 || Shopping.arrayList_cart != null) {
			for (int i = 0; i < Shopping.arrayList_cart.size(); i++) {
				Shopping.arrayList_cart.remove(i);
			}
			Shopping.arrayList_cart.clear();
		}
	}
}
