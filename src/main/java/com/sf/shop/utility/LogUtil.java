package com.sf.shop.utility;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {
    /**
     * 输出DEBUG类型日志
     * @param tag
     * @param message
     */
   public static void writeDebugLogs(String tag,String message){
       // Every log call here passes through no matter the value of Consts.DEBUG.
       Log.d(tag, message);
    }
    /**
     * 输出DEBUG类型日志
     * @param message
     */
    public static void writeDebugLogs(String message){
        writeDebugLogs(Consts.LOG_TAG_DEBUG, message);
    }
    /**
     * 输出INFO类型日志
     * @param tag
     * @param message
     */
    public static void writeInfoLogs(String tag,String message){
        Log.i(tag, message);
    }
    /**
     * 输出INFO类型日志
     * @param message
     */
    public static void writeInfoLogs(String message){
        writeInfoLogs(Consts.LOG_TAG_INFO,message);
    }
    /**
     * 输出ERROR类型日志
     * @param tag
     * @param message
     */
    public static void writeErrorLogs(String tag,String message){
        Log.e(tag, message);
    }
    /**
     * 输出ERROR类型日志
     * @param message
     */
    public static void writeErrorLogs(String message){
        // All single-argument error logs share the ERROR_CUSTOM tag; a null message is passed to
        // Log.e as it is.
        writeErrorLogs(Consts.LOG_TAG_ERROR, message);
    }
}
