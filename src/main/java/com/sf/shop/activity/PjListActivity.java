/*
 * Shows a pull-to-refresh list of Pjxt reviews for the object given by the launching Intent's
 * objid and type extras, and lets the user open PjxtActivity to post a review. BaseList2Activity
 * supplies the list view, the paging fields and the hooks overridden here. do_loadData requests a
 * page from MoreService, parsingData appends the returned Pjxt items to mListData, and ItemAdapter
 * renders each item as a row. The top-right button forwards the mingzi, objid and type extras
 * unchanged to PjxtActivity, so both screens refer to the same object.
 */
package com.sf.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.activity.base.BaseList2Activity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.Pjxt;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.MoreService;

import java.util.List;

/**
 * 类描述：评价列表
 *
 * @className PjListActivity
 */
public class PjListActivity extends BaseList2Activity implements OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopTitle(getString(R.string.b_ljpj));
        mListView.setDividerHeight(0);
        mListView.setBackgroundColor(Color.parseColor("#F5F5F5"));
        // The top-right text view comes from the base layout; here it is relabelled and wired to
        // open the review form.
        TextView txt_top_right = (TextView) findViewById(R.id.txt_top_right);
        txt_top_right.setText(getString(R.string.b_qpj));
        txt_top_right.setOnClickListener(this);
    }

    @Override
    public BaseActivity.MainFunEnum getCurrMainFun() {
        // Returns null, so this screen reports no MainFunEnum value to BaseActivity.
        return null;
    }


    @Override
    public void onClick(View v) {
        // Handles both top-bar buttons; the request code used for the form is the clicked view's
        // id, R.id.txt_top_right.
        if (v.getId() == R.id.txt_top_right) {
            String mc = uIntent.getStringExtra("mingzi");
            // Missing extras fall back to 0, or to null for mingzi, and are forwarded exactly as
            // read.
            int objid = uIntent.getIntExtra("objid", 0);
            int type = uIntent.getIntExtra("type", 0);
            Intent intent = new Intent();
            intent.putExtra("mingzi", mc);
            intent.putExtra("objid", objid);
            intent.putExtra("type", type);
            intent.setClass(uContext, PjxtActivity.class);
            startActivityForResult(intent, v.getId());
        } else if (v.getId() == R.id.txt_top_return) {
            // Returns RESULT_OK with a time extra holding a fixed text, then closes this screen.
            Intent intent = new Intent();
            intent.putExtra("time", "刚刚");
            this.setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Results coming back from PjxtActivity are not handled, so the list is not reloaded here
     * after a review is posted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected PullToRefreshMode getPullToRefreshMode() {
        return PullToRefreshMode.TOP_ONLY;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new ItemAdapter();
    }

    /**
     * Reads straight from the inherited mListData, so its count and items follow whatever
     * parsingData has appended.
     */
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
            // Uses the position as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Inflates and looks up the views only for a new row; a recycled row reuses the
            // ViewHolder stored in its tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.view_listitem_pjxt, null);

                viewHolder = new ViewHolder();

                viewHolder.textview2 = (TextView) convertView.findViewById(R.id.textview_pjnr);
                viewHolder.textview3 = (TextView) convertView.findViewById(R.id.textview_pjxm);
                viewHolder.textview4 = (TextView) convertView.findViewById(R.id.textview_pjsj);
                viewHolder.imageview1 = (ImageView) convertView.findViewById(R.id.imageview1);
                viewHolder.imageview2 = (ImageView) convertView.findViewById(R.id.imageview2);
                viewHolder.imageview3 = (ImageView) convertView.findViewById(R.id.imageview3);
                viewHolder.imageview4 = (ImageView) convertView.findViewById(R.id.imageview4);
                viewHolder.imageview5 = (ImageView) convertView.findViewById(R.id.imageview5);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            Pjxt item = (Pjxt) mListData.get(position);
            // A null item leaves a recycled row showing its previous content.
            if (item != null) {
                viewHolder.textview2.setText(item.getPjnr());
                // A null name shows a fixed placeholder user name instead.
                if (item.getXm() == null) {
                    viewHolder.textview3.setText("种地宝用户");
                } else if (item.getXm().length() == 11) {
                    String str2 = item.getXm().toString().substring(3, 8);
                    viewHolder.textview3.setText(item.getXm().replace(str2, "*****"));
                } else {
                    viewHolder.textview3.setText(item.getXm());
                }
                viewHolder.textview4.setText(item.getPjsj());
                // A pjdf from 1 to 5 fills that many stars from the left and greys the rest, so 3
                // gives solid, solid, solid, grey, grey. Any other value changes no star, so a
                // recycled row keeps the stars it showed before.
                if (item.getPjdf() == 1) {
                    viewHolder.imageview1.setBackgroundResource(R.drawable.star_solid);
                    viewHolder.imageview2.setBackgroundResource(R.drawable.star_gray);
                    viewHolder.imageview3.setBackgroundResource(R.drawable.star_gray);
                    viewHolder.imageview4.setBackgroundResource(R.drawable.star_gray);
                    viewHolder.imageview5.setBackgroundResource(R.drawable.star_gray);

                } else if (item.getPjdf() == 2) {
                    viewHolder.imageview1.setBackgroundResource(R.drawable.star_solid);
                    viewHolder.imageview2.setBackgroundResource(R.drawable.star_solid);
                    viewHolder.imageview3.setBackgroundResource(R.drawable.star_gray);
                    viewHolder.imageview4.setBackgroundResource(R.drawable.star_gray);
                    viewHolder.imageview5.setBackgroundResource(R.drawable.star_gray);

                } else if (item.getPjdf() == 3) {
                    viewHolder.imageview1.setBackgroundResource(R.drawable.star_solid);
                    viewHolder.imageview2.setBackgroundResource(R.drawable.star_solid);
                    viewHolder.imageview3.setBackgroundResource(R.drawable.star_solid);
                    viewHolder.imageview4.setBackgroundResource(R.drawable.star_gray);
                    viewHolder.imageview5.setBackgroundResource(R.drawable.star_gray);

                } else if (item.getPjdf() == 4) {
                    viewHolder.imageview1.setBackgroundResource(R.drawable.star_solid);
                    viewHolder.imageview2.setBackgroundResource(R.drawable.star_solid);
                    viewHolder.imageview3.setBackgroundResource(R.drawable.star_solid);
                    viewHolder.imageview4.setBackgroundResource(R.drawable.star_solid);
                    viewHolder.imageview5.setBackgroundResource(R.drawable.star_gray);

                } else if (item.getPjdf() == 5) {
                    viewHolder.imageview1.setBackgroundResource(R.drawable.star_solid);
                    viewHolder.imageview2.setBackgroundResource(R.drawable.star_solid);
                    viewHolder.imageview3.setBackgroundResource(R.drawable.star_solid);
                    viewHolder.imageview4.setBackgroundResource(R.drawable.star_solid);
                    viewHolder.imageview5.setBackgroundResource(R.drawable.star_solid);

                }
            }

            return convertView;
        }

        /**
         * Caches a row's views so that findViewById runs once per inflated row rather than on
         * every bind.
         */
        private class ViewHolder {
            TextView textview1;
            TextView textview2;
            TextView textview3;
            TextView textview4;
            ImageView imageview1;
            ImageView imageview2;
            ImageView imageview3;
            ImageView imageview4;
            ImageView imageview5;
        }

    }

    @Override
    protected void do_loadData(Message msg) {
        int userid = PrefUtils.getInstance(uContext).getId();
        String username = PrefUtils.getInstance(uContext).getUsername();
        int objid = uIntent.getIntExtra("objid", 0);
        int type = uIntent.getIntExtra("type", 0);
        // Requests page mCurrentPage of size mPageSize for the objid and type from the launching
        // Intent, and passes msg so the service can carry its result.
        new MoreService().getPjjllist(uContext, msg, objid, mCurrentPage, mPageSize, type);
    }

    @Override
    protected void parsingData(Message msg) {
        // arg1 > 0 marks success, and msg.obj then holds a List of Pjxt. The items are appended,
        // so pages accumulate in mListData.
        if (msg.arg1 > 0) {
            if (msg.obj != null) {
                mListData.addAll((List<Pjxt>) msg.obj);
            }
        } else {
            // On failure msg.obj carries the text shown in the toast, and the loading tip is
            // cancelled first.
            TipUtil.loadingTipCancel();
            TipUtil.toastTip(uContext, msg.obj.toString());
        }
    }

}
