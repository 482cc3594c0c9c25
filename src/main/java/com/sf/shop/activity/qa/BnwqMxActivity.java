/*
 * Shows one expert's detail as a single list. Position 0 is the Zj header, with avatar, name,
 * intro, counters and action buttons, and every later row is one ZjAnswer question with its
 * optional reply. customBeforeInitData reads id, xm and type before loading, and type 2 switches
 * the header to a blue palette. do_loadData fetches the detail by id, and parsingData rebuilds
 * mListData as the header followed by the answers. Header clicks open BnwqAskActivity or
 * PjxtActivity for a result, place a phone call, or close the screen. A successful ask result is
 * inserted locally without reloading. Pull-to-refresh is off, so the list is loaded once.
 */
package com.sf.shop.activity.qa;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.PjxtActivity;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.activity.base.BaseList2Activity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.Zj;
import com.sf.shop.entity.ZjAnswer;
import com.sf.shop.utility.DimensionUtil;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.ExpertService;
import com.sf.shop.webservice.SystemService;

/** 农化快问 详细
 * */
public class BnwqMxActivity extends BaseList2Activity {
	/**
	 * Green defaults for the header text, ask button and background; customBeforeInitData replaces
	 * all three when type is 2.
	 */
	private String textColor_letter = "#91D6A7";
	private String textColor_button = "#006633";
	/**
	 * Set from the header entity each time the header row is bound, and sent to the rating screen
	 * as "mingzi".
	 */
	private String mingzi;
	private int backgroundDrawableId = R.drawable.shape_gradient_green;
	int type = 0;
	private BaseAdapter itemAdapter;

	@Override
	public MainFunEnum getCurrMainFun() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mListView.setDivider(null);
		new SystemService().logOperation(uContext, "0502");// 日志记录
	}

	@Override
	protected int getContentViewResID() {
		return R.layout.activity_newexpertmx;
	}

	@Override
	protected PullToRefreshMode getPullToRefreshMode() {
		return PullToRefreshMode.NONE;
	}

	@Override
	protected void customBeforeInitData() {
		super.customBeforeInitData();
		// id falls back to -1 when the launching intent has no "id" extra; type is read from
		// uBundle, not from uIntent.
		id = uIntent.getIntExtra("id", -1);
		xm = uIntent.getStringExtra("xm");
		type = uBundle.getInt("type");
		if (type == 2) {
			textColor_letter = "#80CFFC";
			textColor_button = "#0796EF";
			backgroundDrawableId = R.drawable.shape_gradient_blue;
		}
	}

	@Override
	protected BaseAdapter createAdapter() {
		itemAdapter = new ReplyAdapter();
		return itemAdapter;
	}

	@Override
	protected void do_loadData(Message msg) {
		new ExpertService().getZjMx(uContext, msg, id);
	}

	@Override
	protected void parsingData(Message msg) {
		if (msg.arg1 > 0) {
			if (msg.obj != null) {
				Zj entity = (Zj) msg.obj;
				// Phone number kept for the call button; a null value makes that button show a
				// notice instead of dialing.
				dhhm = entity.getDhhm();
				// Clearing before adding keeps the Zj header at index 0, which getView and
				// onActivityResult depend on.
				mListData.clear();
				mListData.add(entity);
				mListData.addAll(entity.getListZjAnswer());
			}
		}else {
			TipUtil.toastTip(uContext, msg.obj.toString());
		}
	}

	private String dhhm;
	private int id;
	private String xm;
	View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The view id doubles as the request code, so onActivityResult can tell which screen
			// returned.
			if (v.getId() == R.id.btn_tw) {
				if (PrefUtils.getInstance(uContext).isLogin()) {
					Intent intent = new Intent();
					intent.putExtra("id", id);// ID
					intent.putExtra("xm", xm);
					intent.putExtra("type", type);

					intent.setClass(uContext, BnwqAskActivity.class);
					startActivityForResult(intent, v.getId());
				} else {
					TipUtil.toastTip(uContext, "请先登录");
				}
			}
			// An if rather than an else-if: the id checks are separate, and a view id can match at
			// most one of them.
			if (v.getId() == R.id.btn_dhzx) {// 打电话
				if (dhhm != null) {
					// ACTION_CALL dials the number right away instead of opening the dialer.
					Intent intent = new Intent("android.intent.action.CALL",
							Uri.parse("tel:" + dhhm));
					startActivity(intent);
				} else {
					TipUtil.toastTip(uContext, "暂时不能提供电话咨询服务");
				}
			} else if (v.getId() == R.id.txt_top_return) {
				finish();
			}
			if (v.getId() == R.id.textview_right) {// 求评价
				Intent intent = new Intent();
				intent.setClass(uContext, PjxtActivity.class);
				intent.putExtra("objid", id);
				intent.putExtra("mingzi", mingzi);
				// The rating type is offset by the screen type, so type 2 sends 5 and type 1 sends
				// 4.
				intent.putExtra("type", 3 + type);
				startActivityForResult(intent, v.getId());
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == R.id.btn_tw) {
			if (resultCode == RESULT_OK) {
				// 从intent中取得数据
				String time = data.getStringExtra("time");
				String content = data.getStringExtra("content");
				ZjAnswer tmp = new ZjAnswer();
				tmp.setTwnr(content);
				tmp.setTwsj(time);
				// The new question goes in at index 1, right under the header. It has no reply, so
				// getView shows its "刚刚" time and hides the answer field.
				mListData.add(1, tmp);
				itemAdapter.notifyDataSetChanged();
			}
		} else if (requestCode == R.id.txt_top_return) {
			if (resultCode == RESULT_OK) {
				itemAdapter.notifyDataSetChanged();
			}
		}
	}

	class ReplyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mListData.size();
		}

		@Override
		public Object getItem(int position) {
			return mListData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;

			// Header and content rows use different layouts and no view types are declared, so the
			// view id tells them apart: the header is given id 1 (position + 1) and content rows
			// get 2 or more.
			if (position == 0) {// 头
				// A reused view is accepted for the header only if it is the header view (id 1);
				// any other view is replaced by a new header.
				if (convertView == null || convertView.getId() != 1) {
					convertView = getLayoutInflater().inflate(
							R.layout.view_listitem_exm, null);
					convertView.setId(position + 1);
					viewHolder = new ViewHolder();
					viewHolder.imageview_head = (ImageView) convertView
							.findViewById(R.id.imageview_head);
					viewHolder.btn_return = (TextView) convertView
							.findViewById(R.id.txt_top_return);
					viewHolder.textview_qpj = (TextView) convertView
							.findViewById(R.id.textview_right);
					viewHolder.textview_xm = (TextView) convertView
							.findViewById(R.id.textview_xm);
					viewHolder.textview_js = (TextView) convertView
							.findViewById(R.id.textview_js);
					viewHolder.textview_btws = (TextView) convertView
							.findViewById(R.id.textview_btws);
					viewHolder.textview_yhds = (TextView) convertView
							.findViewById(R.id.textview_yhds);
					viewHolder.btn_tiwen = (TextView) convertView
							.findViewById(R.id.btn_tw);
					viewHolder.btn_dhzx = (TextView) convertView
							.findViewById(R.id.btn_dhzx);
					convertView.setTag(viewHolder);
					// 设置颜色
					convertView.findViewById(R.id.layout)
							.setBackgroundResource(backgroundDrawableId);
					((TextView) convertView.findViewById(R.id.textview_btw))
							.setTextColor(Color.parseColor(textColor_letter));
					((TextView) convertView.findViewById(R.id.textview_hd))
							.setTextColor(Color.parseColor(textColor_letter));
					viewHolder.textview_js
							.setTextColor(Color.parseColor(textColor_letter));
					viewHolder.btn_tiwen
							.setTextColor(Color.parseColor(textColor_button));
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				Zj entity = (Zj) getItem(position);
				if (entity != null) {
					if (entity.getImageUrl() != null
							&& entity.getImageUrl().length() > 0) {
						// Without an image URL the avatar is not touched and keeps whatever the
						// layout or an earlier binding put there.
						initImageLoader(R.drawable.ic_default_user_icon,
								R.drawable.ic_default_user_icon,
								R.drawable.ic_default_user_icon,
								DimensionUtil.dip2px(uContext, 40));
						displayImage(entity.getImageUrl(),
								viewHolder.imageview_head);
					}
					viewHolder.textview_xm.setText(entity.getZjxm());
					mingzi = entity.getZjxm();
					viewHolder.textview_js.setText(entity.getZjjs());
					viewHolder.textview_btws.setText(entity.getBtws() + "");
					viewHolder.textview_yhds.setText(entity.getYhds() + "");
					viewHolder.btn_return.setOnClickListener(itemClickListener);
					viewHolder.btn_tiwen.setOnClickListener(itemClickListener);
					viewHolder.textview_qpj.setOnClickListener(itemClickListener);
					// The call button is shown and wired only for type 1; for other types it is
					// hidden.
					if (type != 1) {
						viewHolder.btn_dhzx.setVisibility(View.GONE);
					} else {
						viewHolder.btn_dhzx
								.setOnClickListener(itemClickListener);
					}
				}

			} else {// 内容
				// A content row cannot reuse the header view (id 1), so the header's layout is
				// never bound as an answer.
				if (convertView == null || convertView.getId() == 1) {
					convertView = getLayoutInflater().inflate(
							R.layout.view_item_elist, null);
					convertView.setId(position + 1);
					viewHolder = new ViewHolder();
					viewHolder.textview_twcontent = (TextView) convertView
							.findViewById(R.id.textview_twcontent);
					viewHolder.textview_hdtime = (TextView) convertView
							.findViewById(R.id.textview_hdtime);
					viewHolder.textview_hdcontent = (TextView) convertView
							.findViewById(R.id.textview_hdcontent);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}

				ZjAnswer entity = (ZjAnswer) getItem(position);

				if (entity != null) {
					viewHolder.textview_twcontent.setText("问：" + entity.getTwnr());
					// If the reply or its time is missing, the row shows the question time and
					// hides the answer field.
					if (entity.getZjhfsj() == null || entity.getZjhf() == null) {
						viewHolder.textview_hdtime.setText(entity.getTwsj());
						viewHolder.textview_hdcontent.setVisibility(View.GONE);
					} else {
						viewHolder.textview_hdtime.setText(entity.getZjhfsj());
						viewHolder.textview_hdcontent.setText("答：" + entity.getZjhf());
						// a recycled row may have had the answer hidden
						viewHolder.textview_hdcontent.setVisibility(View.VISIBLE);
					}
				}
			}
			return convertView;
		}

		private class ViewHolder {
			ImageView imageview_head;
			TextView btn_dhzx, btn_return;
			TextView btn_tiwen, textview_qpj;
			TextView textview_xm, textview_js;
			TextView textview_yhds, textview_btws;
			TextView textview_twcontent;
			TextView textview_hdtime, textview_hdcontent;
		}
	}
}
