/*
 * Formats the current time, 24-hour, with a formatter built on each call, so no instance is shared
 * between threads.
 */
package com.sf.shop.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

	/**
	 * 当前时间，格式 yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	public static String getNowDatetime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		return format.format(new Date());
	}
}
