/*
 * Builds a row of five rating icons inside a LinearLayout, shows a score on them, and can make
 * each icon a tap target. The two shorter initNzcpScore overloads fill in defaults and delegate to
 * the full one. The full overload clears the container, adds five ImageViews and draws the score
 * through setScore. setScore resets every icon and then picks full and partial drawables by
 * comparing the score with each whole number. When taps are enabled, tapping icon n redraws the
 * row as score n and reports the row id and n to the listener.
 */
package com.sf.shop.nzdp.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sf.shop.R;
import com.sf.shop.utility.DimensionUtil;

public class NzcpScoreUtil {

    /**
     * Uses the defaults: 12dp square icons, no side margins, display only, with no tap handling
     * and no listener.
     */
    public static void initNzcpScore(Context context, LinearLayout selectRoot, float score) {
        // DimensionUtil turns the 12dp size into pixels for the current screen density.
        int px = DimensionUtil.dip2px(context, 12);
        initNzcpScore(context, selectRoot, score, 0, px, false, null);
    }

    /**
     * Keeps both side margins at 0 and forwards every other argument to the full overload.
     */
    public static void initNzcpScore(Context context, LinearLayout selectRoot, float score,
            int id, int px, boolean isInitOnClick, final OnClickScoreListener listener) {
        initNzcpScore(context, selectRoot, score, id, px, 0, 0, isInitOnClick, listener);
    }

    public static void initNzcpScore(Context context, LinearLayout selectRoot, float score,
            final int id, int px, int px_marginleft, int px_marginright, boolean isInitOnClick,
            final OnClickScoreListener listener) {
        // Declared final so the anonymous click listeners below can capture all five views.
        final ImageView image1;
        final ImageView image2;
        final ImageView image3;
        final ImageView image4;
        final ImageView image5;

        // One params object of px by px with the given side margins is shared by all five icons,
        // so every icon gets the same size and spacing.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(px, px);// 分数评价图标大小和间隔
        params.leftMargin = px_marginleft;
        params.rightMargin = px_marginright;
        // Clearing first means a second call on the same container replaces the row instead of
        // appending five more icons.
        selectRoot.removeAllViews();

        image1 = new ImageView(context);
        selectRoot.addView(image1, params);
        image2 = new ImageView(context);
        selectRoot.addView(image2, params);
        image3 = new ImageView(context);
        selectRoot.addView(image3, params);
        image4 = new ImageView(context);
        selectRoot.addView(image4, params);
        image5 = new ImageView(context);
        selectRoot.addView(image5, params);

        // Draws the passed score before any tap, so a display-only row still shows its value.
        setScore(score, image1, image2, image3, image4, image5);// 作评价的展示

        // Without this flag the icons show the score but ignore taps, and the listener is never
        // called.
        if (isInitOnClick) {
            // Each icon redraws the row with its own position as a whole score and then reports
            // that number with the caller's id. For example, tapping the third icon shows three
            // full icons and calls onClick(id, 3). A null listener only skips the report, not the
            // redraw.
            image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setScore(1.0f, image1, image2, image3, image4, image5);
                    if (listener != null) {
                        listener.onClick(id, 1);
                    }
                }
            });
            image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setScore(2.0f, image1, image2, image3, image4, image5);
                    if (listener != null) {
                        listener.onClick(id, 2);
                    }
                }
            });
            image3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setScore(3.0f, image1, image2, image3, image4, image5);
                    if (listener != null) {
                        listener.onClick(id, 3);
                    }
                }
            });
            image4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setScore(4.0f, image1, image2, image3, image4, image5);
                    if (listener != null) {
                        listener.onClick(id, 4);
                    }
                }
            });
            image5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setScore(5.0f, image1, image2, image3, image4, image5);
                    if (listener != null) {
                        listener.onClick(id, 5);
                    }
                }
            });
        }

    }

    /**
     * Every icon first becomes page5_ico3, then the matching branch changes icons from the left.
     * Icons wholly below the score get page5_ico1, and a fractional score gives the next icon
     * page5_ico2. For 3.5, icons one to three become ico1, icon four becomes ico2 and icon five
     * stays ico3. For exactly 4, icons one to four become ico1.
     */
    public static void setScore(float score, ImageView image1, ImageView image2, ImageView image3,
            ImageView image4, ImageView image5) {
        image1.setImageResource(R.drawable.page5_ico3);
        image2.setImageResource(R.drawable.page5_ico3);
        image3.setImageResource(R.drawable.page5_ico3);
        image4.setImageResource(R.drawable.page5_ico3);
        image5.setImageResource(R.drawable.page5_ico3);

        // A score of 0 or less, above 5, or NaN matches no branch and leaves all five icons at
        // page5_ico3.
        if (score > 0 && score < 1) {
            image1.setImageResource(R.drawable.page5_ico2);
        } else if (score == 1) {
            image1.setImageResource(R.drawable.page5_ico1);
        } else if (score > 1 && score < 2) {
            image1.setImageResource(R.drawable.page5_ico1);
            image2.setImageResource(R.drawable.page5_ico2);
        } else if (score == 2) {
            image1.setImageResource(R.drawable.page5_ico1);
            image2.setImageResource(R.drawable.page5_ico1);
        } else if (score > 2 && score < 3) {
            image1.setImageResource(R.drawable.page5_ico1);
            image2.setImageResource(R.drawable.page5_ico1);
            image3.setImageResource(R.drawable.page5_ico2);
        } else if (score == 3) {
            image1.setImageResource(R.drawable.page5_ico1);
            image2.setImageResource(R.drawable.page5_ico1);
            image3.setImageResource(R.drawable.page5_ico1);
        } else if (score > 3 && score < 4) {
            image1.setImageResource(R.drawable.page5_ico1);
            image2.setImageResource(R.drawable.page5_ico1);
            image3.setImageResource(R.drawable.page5_ico1);
            image4.setImageResource(R.drawable.page5_ico2);
        } else if (score == 4) {
            image1.setImageResource(R.drawable.page5_ico1);
            image2.setImageResource(R.drawable.page5_ico1);
            image3.setImageResource(R.drawable.page5_ico1);
            image4.setImageResource(R.drawable.page5_ico1);
        } else if (score > 4 && score < 5) {
            image1.setImageResource(R.drawable.page5_ico1);
            image2.setImageResource(R.drawable.page5_ico1);
            image3.setImageResource(R.drawable.page5_ico1);
            image4.setImageResource(R.drawable.page5_ico1);
            image5.setImageResource(R.drawable.page5_ico2);
        } else if (score == 5) {
            image1.setImageResource(R.drawable.page5_ico1);
            image2.setImageResource(R.drawable.page5_ico1);
            image3.setImageResource(R.drawable.page5_ico1);
            image4.setImageResource(R.drawable.page5_ico1);
            image5.setImageResource(R.drawable.page5_ico1);
        }

    }

    /**
     * Receives the id that was passed to initNzcpScore, so one listener shared by several rows can
     * tell them apart, together with the tapped score from 1 to 5.
     */
    public interface OnClickScoreListener {
        void onClick(int id, int score);
    }

}
