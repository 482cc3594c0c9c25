/*
 * Shows a paged, pull-to-refresh list of enterprise records (t_information_qyxx) picked by the
 * "ids" extra of the launching intent, and tapping a row opens QyInfoActivity for that record. The
 * base list class drives loading: do_loadData asks QyService for page mCurrentPage of size
 * mPageSize, parsingData appends the returned rows to mListData, and ItemAdapter draws that shared
 * list. A district filter held in xqCode is set from the user's position, from an AddressActivity
 * reply in onNewIntent, or cleared by the close view, and each change calls loadFirstPageData; the
 * request itself sends only the ids extra. Umeng page statistics start in onResume and end in
 * onPause.
 */
package com.sf.shop.nzdp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.activity.base.BaseList2Activity;
import com.sf.shop.activity.farmer.QyInfoActivity;
import com.sf.shop.activity.pub.AddressActivity;
import com.sf.shop.common.PubUserInfo;
import com.sf.shop.entity.t_information_qyxx;
import com.sf.shop.utility.DimensionUtil;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.QyService;
import com.sf.shop.webservice.SystemService;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class NzdListActivity extends BaseList2Activity
{
	/**
	 * An empty string means no district filter.
	 */
	String xqCode = "";// 县区代码
	String strAll = "全部 >";
	TextView txt_top_right;
	View txt_top_close;
	String objname;
	/**
	 * Sent as the typename extra to QyInfoActivity for every row tapped.
	 */
	String typename="经销商";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initImageLoader();

		setTopTitle(getString(R.string.b_nzd));

		mListView.setBackgroundResource(R.color.background_gray);
		// The divider reuses the gray background at zero height, so rows are separated only by the
		// 10dp gray strip that getView appends.
		mListView.setDivider(mListView.getBackground());
		mListView.setDividerHeight(DimensionUtil.dip2px(uContext, 0));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				Intent intent = new Intent(NzdListActivity.this,QyInfoActivity.class);
				// The adapter item at the tapped position is cast to t_information_qyxx; its id
				// and its name from getMc become extras.
				intent.putExtra("id", ((t_information_qyxx) parent.getAdapter()
						.getItem(position)).getId());
				intent.putExtra("typename", typename);
				intent.putExtra("objname", ((t_information_qyxx) parent.getAdapter()
						.getItem(position)).getMc());
				startActivityRightInLeftOut(intent);
			}
		});

		// 添加操作日志
		SystemService service = new SystemService();
		service.logOperation(uContext, "0701");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName()); // 统计页面
		MobclickAgent.onResume(this);

	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName()); // 保证 onPageEnd() 在 onPause() 之前调用
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		String from = intent.getStringExtra("KEY_ACTIVITY_FROM");
		// Only intents tagged as coming from AddressActivity change the filter; any other new
		// intent is ignored.
		if (AddressActivity.class.getName().equals(from))// 选择县区事件
		{
			xqCode = intent.getStringExtra("KEY_DISTRICT_CODE");
			txt_top_right.setText(intent.getStringExtra("KEY_DISTRICT_NANE"));
			txt_top_close.setVisibility(View.VISIBLE);
			// Reloads starting at the first page after the district changes.
			this.loadFirstPageData();
		}
	}

	@Override
	public BaseActivity.MainFunEnum getCurrMainFun()
	{
		return null;
	}

	@Override
	protected PullToRefreshMode getPullToRefreshMode()
	{
		return PullToRefreshMode.BOTH;
	}

	@Override
	protected void customBeforeInitData()
	{
		// These views are used without null checks below and in onNewIntent, so the layout must
		// contain both ids.
		txt_top_right = (TextView) findViewById(R.id.txt_top_right);
		txt_top_close = findViewById(R.id.txt_top_close); // 关闭

		// 初始化县区
		if (PubUserInfo.getInstance().getPositionDistrictCode() != null
				&& PubUserInfo.getInstance().getPositionDistrictCode().length() > 0)
		{
			xqCode = PubUserInfo.getInstance().getPositionDistrictCode();
			txt_top_right.setText(PubUserInfo.getInstance()
					.getPositionDistrict());
			txt_top_close.setVisibility(View.VISIBLE);
		}
		else
		{
			xqCode = "";
			txt_top_right.setText(strAll);
			txt_top_close.setVisibility(View.GONE);
		}

		View.OnClickListener clickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// One listener serves both views by comparing ids: the right text opens the
				// district picker tagged with this class name, so onNewIntent recognizes the
				// reply; the close view clears the filter and reloads.
				if (v.getId() == txt_top_right.getId())
				{
					Intent intent = new Intent(uContext, AddressActivity.class);
					intent.putExtra("KEY_ACTIVITY_FROM",
							NzdListActivity.class.getName());
					startActivityRightInLeftOut(intent);
				}
				else if (v.getId() == txt_top_close.getId())
				{
					xqCode = "";
					txt_top_right.setText(strAll);
					txt_top_close.setVisibility(View.GONE);
					loadFirstPageData();
				}
			}
		};
		txt_top_right.setOnClickListener(clickListener);
		txt_top_close.setOnClickListener(clickListener);
		// Both views end up hidden whichever branch ran above; only onNewIntent can show the close
		// view again.
		txt_top_right.setVisibility(View.GONE);
		txt_top_close.setVisibility(View.GONE);
		
		
	}

	@Override
	protected BaseAdapter createAdapter()
	{
		return new ItemAdapter();
	}

	@Override
	protected void do_loadData(Message msg)
	{
		TipUtil.loadingTipCancel();
		QyService ch = new QyService();
		// msg carries the reply back, which the base class hands to parsingData.
		ch.getQyxxByIds(uContext, msg, mCurrentPage, mPageSize, getIntent().getStringExtra("ids"));		
	}

	@Override
	protected void parsingData(Message msg)
	{
		// arg1 > 0 marks success, and obj then holds one page of records, appended so later pages
		// add to earlier ones.
		if (msg.arg1 > 0) // 请求成功
		{
			if (msg.obj != null)
				mListData.addAll((List<t_information_qyxx>) msg.obj);

			TipUtil.loadingTipCancel();

		}
		else
		{
			TipUtil.loadingTipCancel();
			// On failure obj holds the text shown in the toast.
			TipUtil.toastTip(uContext, msg.obj.toString());
		}
	}

	class ItemAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return mListData.size();
		}

		@Override
		public Object getItem(int position)
		{
			return mListData.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// The row position doubles as its id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder viewHolder = null;
			// Rows are inflated only when none is recycled; the holder stored as the tag spares
			// findViewById on reuse.
			if (convertView == null)
			{
				convertView = getLayoutInflater().inflate(
						R.layout.view_item_imagetext3, null);

				viewHolder = new ViewHolder();
				viewHolder.imageview = (ImageView) convertView
						.findViewById(R.id.imageview);
				viewHolder.textview = (TextView) convertView
						.findViewById(R.id.textview);
				viewHolder.textview2 = (TextView) convertView
						.findViewById(R.id.textview2);

				// 条目间的灰色间隔
				View v = new View(uContext);
				v.setBackgroundResource(R.color.background_gray);
				android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						DimensionUtil.dip2px(uContext, 10));
				v.setLayoutParams(lp);
				((ViewGroup) convertView).addView(v);

				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}

			t_information_qyxx item = (t_information_qyxx) mListData
					.get(position);

			// A null item leaves a recycled row showing its previous content.
			if (item != null)
			{
				viewHolder.textview.setText(item.getMc());
				viewHolder.textview2.setText(item.getJj());
				// The image path comes from getTplj1 and is loaded through the loader set up by
				// initImageLoader in onCreate.
				displayImage(item.getTplj1(), viewHolder.imageview);
			}

			return convertView;
		}

		private class ViewHolder
		{
			ImageView imageview;
			TextView textview;
			TextView textview2;
		}
	}

}
