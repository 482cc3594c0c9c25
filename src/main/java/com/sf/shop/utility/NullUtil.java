/*
 * Turns possibly missing values into a String or an int with a caller-chosen default, and
 * nullToString and nullTo0 fix those defaults to the empty string and 0.
 */
package com.sf.shop.utility;

public class NullUtil {

    /**
     * 如果值为null,则设置为默认值
     *
     * @param object       对象
     * @param defaultValue 默认值
     * @return
     */
    public static String nullToDefaultValue(Object object, String defaultValue) {
        String result = defaultValue;
        // The text null counts as missing, so nullToString("null") returns "" rather than "null".
        if (object == null || object.equals("") || object.equals("null")) {
        } else {
            result = object.toString();
        }
        return result;
    }

    public static Integer nullToDefaultValue(Object object, int defaultValue) {
        int result = defaultValue;
        if (object != null) {
            try {
                // For example, "12" gives 12, while null gives the default. Text that does not
                // parse, such as "abc" or " 12" with a leading space, also gives the default after
                // a stack trace is printed.
                result = Integer.parseInt(object.toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

	/**
     * null to ""
     *
     * @param object 对象
     * @return
     */
    public static String nullToString(Object object) {
        return NullUtil.nullToDefaultValue(object, "");
    }
    public static Integer nullTo0(Object object) {
        return NullUtil.nullToDefaultValue(object, 0);
    }
}
