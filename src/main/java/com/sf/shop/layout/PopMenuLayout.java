/*
 * Builds a vertical popup menu in which each entry becomes an inflated row whose text view takes
 * the entry's id, text, click listener and a left icon scaled to the text height. The constructor
 * wraps the rows in a focusable PopupWindow of the given size that closes on outside touches and
 * reports dismissal to the caller's listener. getMenu hands the window out for showing.
 */
package com.sf.shop.layout;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.utility.DimensionUtil;

import java.util.List;

/** *
 * Custom
 * PopupWindow Menu Layout
 */
public class PopMenuLayout {
    private final PopupWindow popupWindow;
    private Activity mParent;

    /***
     * Constructor
     * @param parent    Parent Context
     * @param width     Menu Width
     * @param hight     Menu Height
     * @param list      Menu Items
     * @param listener  Menu Dismiss Listener
     */
    public PopMenuLayout(Activity parent, int width, int hight, List<PopMenuEntity> list, PopupWindow.OnDismissListener listener) {
        this.mParent = parent;

        View view = initMenuView(parent, list);

        popupWindow = new PopupWindow(view);
        popupWindow.setWidth(width);
        popupWindow.setHeight(hight);
        popupWindow.setAnimationStyle(R.style.PopAnimation);
        popupWindow.setOnDismissListener(listener);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A transparent but non-null background lets the window close on outside touches and the
        // back key on older platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.update();
    }

    private View initMenuView(Activity parent, List<PopMenuEntity> list) {
        LinearLayout view = new LinearLayout(parent);
        view.setBackgroundResource(R.color.background_bottom_selected);
        view.setOrientation(LinearLayout.VERTICAL);
        // Left padding of 10dp, converted to pixels for the device density.
        view.setPadding(DimensionUtil.dip2px(parent, 10), 0, 0, 0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);

        for (int i = 0; i < list.size(); i++) {
            PopMenuEntity tmpEntity = list.get(i);
            final View itemView = parent.getLayoutInflater().inflate(R.layout.window_popup_item, null);

            view.addView(itemView);

            TextView itemtext = (TextView) itemView.findViewById(R.id.view_itemtext);
            // The text view takes the entry's id, so a click listener can read the menu id from
            // the clicked view.
            itemtext.setId(tmpEntity.id);
            itemtext.setText(tmpEntity.text);
            // Measuring with unspecified specs gives the text's natural height before layout,
            // which is needed to size the icon.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            itemtext.measure(w, h);

            // The scale sits halfway between 1 and the ratio of text height to icon height: text
            // 60px and icon 40px give (1.5 - 1) / 2 + 1 = 1.25, so a 40px-wide icon becomes 50px.
            float tmpScale = (1.0f * itemtext.getMeasuredHeight() / tmpEntity.image.getMinimumHeight() - 1.0f) / 2.0f + 1.0f;
            float tmpImgWidth = tmpEntity.image.getMinimumWidth() * tmpScale;
            // Both bounds use the scaled width, so the icon is drawn square.
            tmpEntity.image.setBounds(0, 0, (int) (tmpImgWidth), (int) (tmpImgWidth));
            itemtext.setCompoundDrawables(tmpEntity.image, null, null, null);
            itemtext.setOnClickListener(tmpEntity.clickListener);

            // The last row hides its divider so no line trails below the menu.
            if (i == list.size() - 1) {
                View uHrLine = itemView.findViewById(R.id.view_itemline);
                uHrLine.setVisibility(View.GONE);
            }
        }

        return view;
    }

    public PopupWindow getMenu() {
        return popupWindow;
    }

    /***
     *  Menu Item Entity
     */
    public static class PopMenuEntity {
        public int id;
        public String text;
        public Drawable image;
        public View.OnClickListener clickListener;

        /***
         *  Constructor
         * @param id            Menu ID
         * @param text          Menu Text
         * @param drawable      Menu Image
         * @param listener      Menu ClickListener
         */
        public PopMenuEntity(int id, String text, Drawable drawable, View.OnClickListener listener) {
            this.id = id;
            this.text = text;
            this.image = drawable;
            this.clickListener = listener;
        }
    }
}
