/*
 * Shows the logged-in user's messages and any replies as a paged list built on BaseListActivity,
 * which calls initAdapter, do_loadData and parsingData. do_loadData asks MoreService for the
 * current page using the stored user id, and parsingData appends each returned Yhly to
 * lstItemsData, which MsgItemAdapter renders. The top-right button opens MessageActivity to write
 * a new message. Whenever any result comes back, the first page is loaded again through mHandler.
 */
package com.sf.shop.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.activity.base.BaseListActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.Yhly;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.MoreService;

import java.util.List;

public class MyMessageActivity extends BaseListActivity {

	private TextView txt_top_right;

	@Override
	public BaseActivity.MainFunEnum getCurrMainFun() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 标题栏
		((TextView) findViewById(R.id.txt_top_title))
				.setText(R.string.more_09);
		txt_top_right = (TextView) findViewById(R.id.txt_top_right);
		txt_top_right.setText(R.string.publish);
		txt_top_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(uContext, MessageActivity.class);
				// The button's own view id doubles as the request code, so onActivityResult can
				// tell this launch apart from others.
				startActivityForResult(intent, txt_top_right.getId());
			}
		});
		
		initLayout();
		initData();
		initListener();
	}
	
	@Override
	protected int getContentViewResID() {
		return R.layout.activity_listview_custom;
	}
	
	private void initLayout() {

	}

	private void initData() {
		
	}

	private void initListener() {
		
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Runs for every returning activity and every result code, including a cancelled compose
		// screen, so the list is refreshed before the result is even checked.
		loadFirstPageData(mHandler);
		// -1 is the value of Activity.RESULT_OK.
		if (requestCode == txt_top_right.getId()&& resultCode == -1) {
			data.getExtras().getString("Message");
		} 
	}

	@Override
	protected void initAdapter() {
		adapter = new MsgItemAdapter();
	}

	@Override
	protected void do_loadData(Handler handler) {
		// Without a login no request is sent, so this call never leads to parsingData and the list
		// stays as it is.
		if (PrefUtils.getInstance(uContext).isLogin()) {
			int userid = PrefUtils.getInstance(uContext).getId();
			new MoreService().getYhlyList(uContext, handler, 1, userid, currentPage, pageSize);
		}
	}

	@Override
	protected void parsingData(Message msg) {
		if (PrefUtils.getInstance(uContext).isLogin()) {
			// An arg1 above zero marks success, with msg.obj holding the parsed list. Otherwise
			// msg.obj carries a text that is shown as a toast after the loading tip is closed.
			if (msg.arg1 > 0) {
				@SuppressWarnings("unchecked")
				List<Yhly> entityList = (List<Yhly>) msg.obj;
				// Items are appended, not replaced, so each loaded page extends the list the
				// adapter shows.
				for (int i = 0; i < entityList.size(); i++) {
					Yhly entity = entityList.get(i);
					lstItemsData.add(entity);
				}
			} else {
				TipUtil.loadingTipCancel();
				TipUtil.toastTip(uContext, msg.obj.toString());
			}
		}else{
			TipUtil.toastTip(uContext, "请先登录");
		}
	}

	// 自定义数据适配器类
	class MsgItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return lstItemsData.size();
		}

		@Override
		public Object getItem(int position) {
			return lstItemsData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable ids, so the position itself is used.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A recycled row keeps its holder in the view tag, so the five view lookups run only
			// once per inflated row.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.activity_item_msg,
						null);
				viewHolder = new ViewHolder();
				viewHolder.textview1 = (TextView) convertView
						.findViewById(R.id.textview1);
				viewHolder.textview2 = (TextView) convertView
						.findViewById(R.id.textview2);
				viewHolder.textview3 = (TextView) convertView
						.findViewById(R.id.textview3);
				viewHolder.textview4 = (TextView) convertView
						.findViewById(R.id.textview4);
				viewHolder.textview5 = (TextView) convertView
						.findViewById(R.id.textview5);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			Yhly item = (Yhly) lstItemsData.get(position);
			if (item != null) {
				viewHolder.textview1.setText(item.getLy());
				viewHolder.textview2.setText(item.getLysj());
				// A non-null replier name decides whether the reply block is shown. For a replier
				// "A", the third line reads "A回复说：".
				if (item.getHfr()!=null) {
					viewHolder.textview3.setText(item.getHfr()+"回复说：");
					viewHolder.textview3.setVisibility(View.VISIBLE);
					viewHolder.textview4.setVisibility(View.VISIBLE);
					viewHolder.textview5.setVisibility(View.VISIBLE);
				}else{
					// Hidden rows are shown again above when a recycled view gets an item with a
					// reply.
					viewHolder.textview3.setVisibility(View.GONE);
					viewHolder.textview4.setVisibility(View.GONE);
					viewHolder.textview5.setVisibility(View.GONE);
				}
				// These are set for every item, even when the reply rows are hidden, so hidden
				// rows do not keep text from the item previously drawn in a recycled view.
				viewHolder.textview4.setText(item.getHf());
				viewHolder.textview5.setText(item.getHfsj());
			}
			return convertView;
		}

		private class ViewHolder {
			TextView textview1;
			TextView textview2;
			TextView textview3;
			TextView textview4;
			TextView textview5;
		}
	}
}
