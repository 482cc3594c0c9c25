/*
 * Builds Universal Image Loader DisplayImageOptions and shows images through the ImageLoader
 * singleton. Every createImageOptions overload funnels into the four-argument version, which turns
 * on memory and disk caching and RGB_565 decoding, sets placeholder drawables and optionally adds
 * rounded corners. The three-argument displayImage uses createImageOptions2's icon placeholders,
 * while the four-argument one takes options from the caller. setUserImage either sets a bundled
 * avatar drawable selected by a code embedded in the URL, or loads the URL over the network with
 * the default head image as every placeholder.
 */
package com.sf.shop.utility;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sf.shop.R;

public class ImageLoaderUtil {
    /**
     * 创建图片处理选项
     *
     * @param onLoadingImgId
     * @param onEmptyImgId
     * @param onFailImgId
     * @param roundedPx      圆角图
     */
    public static DisplayImageOptions createImageOptions(int onLoadingImgId, int onEmptyImgId, int onFailImgId, int roundedPx) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        // Android resource ids are positive, so passing 0 or any negative number for a placeholder
        // selects the built-in default drawable instead.
        if (onLoadingImgId > 0) {
            builder.showImageOnLoading(onLoadingImgId);
        } else {
            builder.showImageOnLoading(R.drawable.image_loading);
        }

        if (onEmptyImgId > 0) {
            builder.showImageForEmptyUri(onEmptyImgId);
        } else {
            builder.showImageForEmptyUri(R.drawable.image_none);
        }
        if (onFailImgId > 0) {
            builder.showImageOnFail(onFailImgId);
        } else {
            builder.showImageOnFail(R.drawable.image_none);
        }
        // With 0 or less, no displayer is set, so the library's default display is used and no
        // rounding is applied.
        if (roundedPx > 0) {
            builder.displayer(new RoundedBitmapDisplayer(roundedPx));
        }
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory, but
        // it keeps no alpha channel, so transparent areas are not preserved.
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        DisplayImageOptions options = builder.build();
        return options;
    }

    /**
     * 创建图片处理选项
     *
     * @param rounded
     * @return
     */
    public static DisplayImageOptions createImageOptions(int rounded) {
        int onLoadingImgId = R.drawable.image_loading;
        int ontEmptyImgId = R.drawable.image_none;
        int onFailImgId = R.drawable.image_none;
        int roundedPx = rounded;
        return createImageOptions(onLoadingImgId, ontEmptyImgId, onFailImgId, roundedPx);
    }

    /**
     * 创建图片处理选项
     *
     * @return
     */
    public static DisplayImageOptions createImageOptions() {
        int onLoadingImgId = R.drawable.image_loading;
        int ontEmptyImgId = R.drawable.image_none;
        int onFailImgId = R.drawable.image_none;
        int roundedPx = 0;
        return createImageOptions(onLoadingImgId, ontEmptyImgId, onFailImgId, roundedPx);
    }

    /**
     * 创建图片处理选项2
     *
     * @return
     */
    public static DisplayImageOptions createImageOptions2() {
        // These icon placeholders are what the three-argument displayImage uses, so changing them
        // affects every image shown through that overload.
        int onLoadingImgId = R.drawable.icon_img_loading;
        int ontEmptyImgId = R.drawable.icon_img_empty;
        int onFailImgId = R.drawable.icon_img_empty;
        int roundedPx = 0;
        return createImageOptions(onLoadingImgId, ontEmptyImgId, onFailImgId, roundedPx);
    }

    /**
     * 图片加载
     *
     * @param imgUrl
     * @param imageView
     * @param listener
     */
    public static void displayImage(String imgUrl, ImageView imageView, SimpleImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(imgUrl, imageView, createImageOptions2(), listener);
    }

    /**
     * 图片加载
     *
     * @param imgUrl
     * @param imageView
     * @param dio
     * @param listener
     */
    public static void displayImage(String imgUrl, ImageView imageView, DisplayImageOptions dio, SimpleImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(imgUrl, imageView, dio, listener);
    }

    /**
     * 设置用户头像
     *
     * @param imgUrl
     * @param imageView
     * @param listener
     */
    public static void setUserImage(String imgUrl, ImageView imageView, SimpleImageLoadingListener listener) {
        if (imgUrl != null) {
            // 以#结尾的地址表示本地头像
            if (imgUrl.endsWith("#")) {
                // The last two characters are dropped and the code is whatever follows the last
                // remaining '#'. For example, head#3_# becomes head#3, which gives #3 and
                // freecall_df_3, while a code such as #12 matches no branch and falls to the
                // default head image. The text left after dropping two characters must contain a
                // '#', since lastIndexOf would return -1 and substring(-1) throws.
                String sTemp = imgUrl.substring(0, imgUrl.length() - 2);
                int itemp = sTemp.lastIndexOf("#");
                String temp = sTemp.substring(itemp);
                if (temp.equals("#1")) {
                    imageView.setImageResource(R.drawable.freecall_df_1);
                } else if (temp.equals("#2")) {
                    imageView.setImageResource(R.drawable.freecall_df_2);
                } else if (temp.equals("#3")) {
                    imageView.setImageResource(R.drawable.freecall_df_3);
                } else if (temp.equals("#4")) {
                    imageView.setImageResource(R.drawable.freecall_df_4);
                } else if (temp.equals("#5")) {
                    imageView.setImageResource(R.drawable.freecall_df_5);
                } else if (temp.equals("#6")) {
                    imageView.setImageResource(R.drawable.freecall_df_6);
                } else if (temp.equals("#7")) {
                    imageView.setImageResource(R.drawable.freecall_df_7);
                } else if (temp.equals("#8")) {
                    imageView.setImageResource(R.drawable.freecall_df_8);
                } else {
                    imageView.setImageResource(R.drawable.headimage_default);
                }
            } else {
                // Network avatars use the default head image while loading, for an empty address
                // and on failure, with no rounding, and the caller's listener is passed through.
                DisplayImageOptions dio = ImageLoaderUtil.createImageOptions(R.drawable.headimage_default,
                        R.drawable.headimage_default,
                        R.drawable.headimage_default,
                        0);
                ImageLoaderUtil.displayImage(imgUrl, imageView, dio, listener);
            }
        } else {
            imageView.setImageResource(R.drawable.headimage_default);
        }

    }
}
