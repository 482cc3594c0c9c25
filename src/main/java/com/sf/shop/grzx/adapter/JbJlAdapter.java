/*
 * Adapter that binds Question items to rows of item_listview_jbzhjl. It puts getNr into
 * textview_jbs and getSj into textview_sj, hides textview_dh, and leaves textview_jpmc as
 * inflated. Each recycled row keeps its looked-up views in a holder stored as the view's tag.
 */
package com.sf.shop.grzx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.base.adapter.BaseListAdapter;
import com.sf.shop.entity.Question;

public class JbJlAdapter extends BaseListAdapter<Question>
{

    public JbJlAdapter(Context context)
    {
        super(context);
    }

    @Override
    public View getZkView(int position, View convertView, ViewGroup parent)
    {
        ViewHodler viewHodler = null;
        if (convertView == null)
        {
            viewHodler = new ViewHodler();
            // Views are found once per inflated row and cached in the tag, so recycled rows skip
            // findViewById.
            convertView = getInflater().inflate(R.layout.item_listview_jbzhjl,
                    null);
            viewHodler.jbs = (TextView) convertView
                    .findViewById(R.id.textview_jbs);
            viewHodler.jpmc = (TextView) convertView
                    .findViewById(R.id.textview_jpmc);
            viewHodler.sj = (TextView) convertView
                    .findViewById(R.id.textview_sj);
            viewHodler.dh = (TextView) convertView
                    .findViewById(R.id.textview_dh);
            convertView.setTag(viewHodler);
        } else
        {
            viewHodler = (ViewHodler) convertView.getTag();
        }

        Question info = getItem(position);
        // When the item is null, binding is skipped and a recycled row keeps the text it last
        // showed.
        if (info != null) {
        	viewHodler.jbs.setText(info.getNr());
            viewHodler.sj.setText(info.getSj());
            // textview_dh is set to GONE on every bound row and is never made visible here, so
            // recycled rows all look the same.
            viewHodler.dh.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class ViewHodler
    {

        TextView jbs;

        TextView jpmc;

        TextView sj;

        TextView dh;

    }
}
