/*
 * Adapter that binds Zd records into item_listview_myorder, the same row layout MyOrderAdapter
 * uses. It looks up six views into the holder but writes only two: getDatetime into tv_sj, and
 * getMoney with the yuan sign into tv_jg. Each recycled row keeps its views in a holder stored as
 * its tag.
 */
package com.sf.shop.grzx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.base.adapter.BaseListAdapter;
import com.sf.shop.grzx.entity.Zd;

public class ZdJlAdapter extends BaseListAdapter<Zd>
{

    public ZdJlAdapter(Context context)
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
            // The holder is filled once at inflation; rows the list hands back reuse it from the
            // tag.
            convertView = getInflater()
                    .inflate(R.layout.item_listview_myorder, null);
            viewHodler.tp_path = (ImageView) convertView
                    .findViewById(R.id.imageview_tp);
            viewHodler.name = (TextView) convertView
                    .findViewById(R.id.tv_cpm);
            viewHodler.sj = (TextView) convertView.findViewById(R.id.tv_sj);
            viewHodler.dj = (TextView) convertView.findViewById(R.id.tv_jg);
            viewHodler.sl = (TextView) convertView.findViewById(R.id.tv_num);
            viewHodler.zt = (TextView) convertView.findViewById(R.id.tv_zt);
            convertView.setTag(viewHodler);
        } else
        {
            viewHodler = (ViewHodler) convertView.getTag();
        }

        Zd item = getItem(position);
        // When the item is null, binding is skipped and a recycled row keeps its previous time and
        // amount.
        if (item != null) {
            viewHodler.sj.setText(item.getDatetime());
            // The amount is concatenated as is: 8.5 shows as 8.5元. The unbound views keep whatever
            // the layout was inflated with.
            viewHodler.dj.setText(item.getMoney() + "元");
        }
        return convertView;
    }

    public class ViewHodler
    {
        ImageView tp_path;// 商品图片

        TextView name;// 商品名称

        TextView sj;// 时间

        TextView dj;// 单价

        TextView sl;// 数量

        TextView zt;// 状态
    }
}
