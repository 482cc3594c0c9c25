/*
 * Lists Bndk entries from MoreService in a BaseList2Activity that only loads more from the bottom.
 * Each row shows the entry's xm name and its image, or a placeholder. Tapping a row's inner layout
 * opens the entry's dz string as a URI with ACTION_VIEW and logs operation "1402" with the entry's
 * id and name. Opening the screen logs "1401".
 */
package com.sf.shop.activity.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.activity.base.BaseList2Activity;
import com.sf.shop.entity.Bndk;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.MoreService;
import com.sf.shop.webservice.SystemService;

import java.util.List;

public class BndkActivity extends BaseList2Activity {

	String address ;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setTopTitle(getString(R.string.more_15));
		new SystemService().logOperation(uContext, "1401");
		
		initlistener();
	}
	
	private void initlistener() {
		mListView.setOnItemClickListener(new ItemClick());
	}

	private class ItemClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Opening the entry's link is handled by the listener on each row's inner layout in
			// getView, not by this list-level click.
			Bndk sp = (Bndk) ((Adapter) parent.getAdapter()).getItem(position);
			sp.getId().intValue();
			
		}
		
	}

	@Override
	protected PullToRefreshMode getPullToRefreshMode() {
		return PullToRefreshMode.BOTTOM_ONLY;
	}

	@Override
	public MainFunEnum getCurrMainFun() {
		return null;
	}

	/*********************************************************************************************************
	 * do_loadData
	 *********************************************************************************************************/
	@Override
	protected BaseAdapter createAdapter() {
		return new ItemAdapter();
	}

	@Override
	protected void do_loadData(Message msg) {
		// Unlike the other lists, the request carries no page or page size, only the message to
		// answer.
		new MoreService().getBndklist(uContext, msg);
	}

	@Override
	protected void parsingData(Message msg) {
		// A positive arg1 appends obj's entries to mListData. Otherwise obj must be non-null,
		// because its text is shown as the toast.
		if (msg.arg1 > 0) {
			if (msg.obj != null) {
				mListData.addAll((List)msg.obj);
			}
		} else {
			TipUtil.loadingTipCancel();
			TipUtil.toastTip(uContext, msg.obj.toString());
		}
	}
	
	/*********************************************************************************************************
	 * Adapter
	 *********************************************************************************************************/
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewholder = null;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.view_listitem_bndk, null);
				viewholder = new ViewHolder();
				viewholder.imageview = (ImageView) convertView.findViewById(R.id.imageview_tt);
				viewholder.textview1 = (TextView) convertView.findViewById(R.id.textview_yhmc);
				viewholder.linearlayout01 = (LinearLayout) convertView.findViewById(R.id.linearlayout01);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}

			final Bndk item = (Bndk) mListData.get(position);
			if (item != null) {
				viewholder.textview1.setText(item.getXm());
				
				// A null or empty image URL falls back to the image_none background instead of
				// calling the image loader.
				if (item.getImageUrl() != null && item.getImageUrl().length() > 0) {
					displayImage(item.getImageUrl(), viewholder.imageview);
				} else {
					viewholder.imageview.setBackgroundResource(R.drawable.image_none);
				}
				
				// The listener is set again on every bind so that a recycled row opens the entry
				// now shown in it, not the one it showed before.
				viewholder.linearlayout01.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The system picks the app that handles the dz string, for example a
						// browser for a web address. The operation is logged after the activity is
						// started.
						Uri uri = Uri.parse(item.getDz());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
						new SystemService().logOperation(uContext, "1402",item.getId(),item.getXm());
					}
				});
			}

			return convertView;
		}

		private class ViewHolder {
			ImageView imageview ;
			TextView textview1 ;
			LinearLayout linearlayout01 ;
			
		}
	} 

	
	

}
