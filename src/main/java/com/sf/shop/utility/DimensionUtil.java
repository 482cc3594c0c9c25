package com.sf.shop.utility;

import android.content.Context;

/**
 * 尺寸转换工具
 */
public class DimensionUtil {

	/**
	 * dip 转换为 px（四舍五入）
	 * @param context
	 * @param dpValue dip 值
	 * @return 像素值
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest for non-negative values: 3dp at density
		// 1.5 gives 4.5 + 0.5 = 5px.
		return (int) (dpValue * scale + 0.5f);
	}
}
