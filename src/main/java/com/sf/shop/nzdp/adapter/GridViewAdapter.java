/*
 * Fills a grid with one text cell per Sp showing its title. A recycled cell's TextView is reused
 * through a holder kept in the view tag.
 */
package com.sf.shop.nzdp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.base.adapter.BaseListAdapter;
import com.sf.shop.entity.Sp;

public class GridViewAdapter extends BaseListAdapter<Sp> {

	public GridViewAdapter(Context context) {
		super(context);
	}

	@Override
	public View getZkView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler = null;
		if(convertView == null)
		{
			hodler = new ViewHodler();
			
			convertView = getInflater().inflate(R.layout.item_gridview, null);
			hodler.text_mc = (TextView) convertView.findViewById(R.id.textview_item);
			convertView.setTag(hodler);
		}else
		{
			hodler = (ViewHodler) convertView.getTag();
		}
		Sp item = getItem(position);
		// When the item is null, the cell is returned without its text being set.
		if(item != null)
		{
			hodler.text_mc.setText(item.getTitle());
		}
		return convertView;
	}

	private class ViewHodler
	{
		TextView text_mc;
	}
}
