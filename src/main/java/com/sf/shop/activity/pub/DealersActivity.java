/*
 * Shows a paged list of dealers and returns the one the user taps to the activity named under
 * KEY_ACTIVITY_FROM. BaseListActivity supplies listView, lstItemsData, the page counters and the
 * handler. do_loadData asks SystemService for one page. parsingData appends the returned users to
 * lstItemsData, which ItemAdapter draws row by row.
 */
package com.sf.shop.activity.pub;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.activity.base.BaseListActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.PUB_USER;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.SystemService;

import java.util.List;

public class DealersActivity extends BaseListActivity {
	
	public static final String KEY_DEALER_ID = "KEY_DEALER_ID";
	public static final String KEY_DEALER_NAME = "KEY_DEALER_NAME";

	@Override
	protected int getContentViewResID() {
		return R.layout.activity_listview_custom;
	}

	@Override
	public MainFunEnum getCurrMainFun() {
		return null;
	}

	@Override
	protected void initAdapter() {
		// ItemAdapter reads lstItemsData directly, so rows appear once parsingData has filled it
		// and the adapter is refreshed.
		adapter = new ItemAdapter();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list position is used directly as an index into lstItemsData, the same list
				// the adapter draws from.
				PUB_USER entity = (PUB_USER) lstItemsData.get(position);
				uIntent.setClassName(DealersActivity.this, uBundle.getString("KEY_ACTIVITY_FROM"));
				uIntent.putExtra(KEY_DEALER_ID, entity.getUserId());
				uIntent.putExtra(KEY_DEALER_NAME, entity.getFullname());
				uIntent.putExtra("KEY_ACTIVITY_FROM", DealersActivity.class.getName());
				// Because of these flags, the target activity, if already in the task, is brought
				// back with this activity cleared above it. It receives the dealer id and name
				// through onNewIntent.
				uIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   
				uIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(uIntent);
				overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
			}

		});
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void parsingData(Message msg) {
		// On success the page is appended, so pages add up as more are loaded. On failure the
		// error text in obj is shown and the data stays unchanged.
		if (msg.arg1 > 0) {
			List<PUB_USER> entityList = (List<PUB_USER>) msg.obj;
			lstItemsData.addAll(entityList);
		} else {
			TipUtil.toastTip(uContext, msg.obj.toString());
		}

	}

	@Override
	protected void do_loadData(Handler handler) {
		SystemService service = new SystemService();
		// currentPage and pageSize come from BaseListActivity, so each call fetches only one page.
		service.queryDistrictLevelDealersByPage(uContext, handler, 1, this.currentPage, this.pageSize);

	}

	class ItemAdapter extends BaseAdapter {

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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder = null;
			// A new row inflates the layout and caches its three text views in a ViewHolder tag. A
			// recycled row reuses them and skips findViewById.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.view_listitem_dealer, null);
				viewHolder = new ViewHolder();
				viewHolder.textview_name = (TextView) convertView.findViewById(R.id.textview_name);
				viewHolder.textview_phone = (TextView) convertView.findViewById(R.id.textview_phone);
				viewHolder.textview_fulladdress = (TextView) convertView.findViewById(R.id.textview_fulladdress);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			PUB_USER item = (PUB_USER) lstItemsData.get(position);
			if (item != null) {

				viewHolder.textview_name.setText(item.getFullname());
				viewHolder.textview_phone.setText(item.getPhone());
				// Every row shows the same full address, read from PrefUtils, not a field of the
				// dealer.
				viewHolder.textview_fulladdress.setText(PrefUtils.getInstance(uContext).getFulladdress());

			}
			return convertView;
		}

		private class ViewHolder {
			TextView textview_name;
			TextView textview_phone;
			TextView textview_fulladdress;
		}

	}

}
