/*
 * Lists the article categories and sends the tapped one back to whichever activity opened this
 * list. The opener's class name arrives in the KEY_ACTIVITY_FROM extra. A tap starts that class
 * again with CLEAR_TOP and SINGLE_TOP, so an existing instance lower in the stack receives the id
 * and name through onNewIntent and this list is finished. WzActivity recognises the reply by the
 * class name this list puts in that same extra.
 */
package com.sf.shop.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.activity.base.BaseList2Activity;
import com.sf.shop.entity.WzType;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.MoreService;

import java.util.List;

/**
 * <p>资讯分类页</p>
 * 
 */
public class WzTypeListActivity extends BaseList2Activity{
	
	@Override
	public BaseActivity.MainFunEnum getCurrMainFun() {
		return null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initImageLoader();
				
		setTopTitle(getString(R.string.b_fl));
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				Intent intent=new Intent();
				// The target is whatever class name the opener put in KEY_ACTIVITY_FROM.
				intent.setClassName(uContext, uBundle.getString("KEY_ACTIVITY_FROM"));
				
				// This list's own class name; WzActivity.onNewIntent checks it before accepting
				// the id and mc.
				intent.putExtra("KEY_ACTIVITY_FROM", uIntent.getComponent().getClassName());
				intent.putExtra("id", ((WzType)parent.getAdapter().getItem(position)).getId());
				intent.putExtra("mc", ((WzType)parent.getAdapter().getItem(position)).getMc());
				// CLEAR_TOP finishes every activity above the target, this one included.
				// SINGLE_TOP then hands the intent to the existing target through onNewIntent
				// instead of creating a new instance.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
		});
	}
	

	@Override
	protected PullToRefreshMode getPullToRefreshMode() {
		// Only pull-down refresh is allowed, since the category request sends no page number or
		// page size.
		return PullToRefreshMode.TOP_ONLY;
	}

	@Override
	protected void customBeforeInitData() {
		
	}
	
	@Override
	protected BaseAdapter createAdapter() {
		return new ItemAdapter();
	}

	@Override
	protected void do_loadData(Message msg) {
		TipUtil.loadingTipCancel();
		// parsingData reads the reply in msg: arg1 above zero means obj holds a category list,
		// otherwise obj holds an error text.
		new MoreService().getWzType(uContext, msg);
	}

	@Override
	protected void parsingData(Message msg) {
		if (msg.arg1 > 0) {
			@SuppressWarnings("unchecked")
			List<WzType> entityList = (List<WzType>) msg.obj;
			if (entityList != null && entityList.size() > 0) {
				// Appends the whole list; a null or empty list adds nothing.
				mListData.addAll(entityList);
			}
	
		}else{
			TipUtil.toastTip(uContext, msg.obj.toString());
		}
	}
	

	
	class ItemAdapter extends BaseAdapter {
				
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

		/**
		 * Reuses the info-item layout, but textview3 is never written and imageview_yc is never
		 * looked up, so both stay as the layout defines them.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.view_listitem_info, null);
				viewHolder = new ViewHolder();
				
				viewHolder.imageview = (ImageView) convertView.findViewById(R.id.imageviewpic);
				viewHolder.textview1 = (TextView) convertView.findViewById(R.id.textview1);
				viewHolder.textview2 = (TextView) convertView.findViewById(R.id.textview2);
				viewHolder.textview3 = (TextView) convertView.findViewById(R.id.textview3);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			WzType item = (WzType) getItem(position);
			if (item != null) {
				viewHolder.textview1.setText(item.getMc());
				viewHolder.textview2.setText(item.getJj());
				if (item.getTplj() != null && item.getTplj().length() > 0) {
					viewHolder.imageview.setVisibility(View.VISIBLE);
					WzTypeListActivity.this.displayImage(item.getTplj(), viewHolder.imageview);
				}else{
					// Hidden here; the branch above shows it again when a recycled row
					// later gets an item that supplies a picture.
					viewHolder.imageview.setVisibility(View.GONE);
				}
			}
			return convertView;
		}
		
		private class ViewHolder{
			ImageView imageview;
			TextView textview1, textview2,textview3;
		}
	}

	
}
