/*
 * Holds one eagerly created cached thread pool for the whole process, reached through getInstance;
 * ImageUtil submits its downloads to it.
 */
package com.sf.shop.utility;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池工具：全应用共用一个缓存线程池
 */
public class ThreadPoolUtil {
	private static final ThreadPoolUtil instance = new ThreadPoolUtil();
	/**
	 * A cached pool reuses idle threads and creates new ones without limit while all are busy.
	 */
	private final ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

	private ThreadPoolUtil() {
	}

	public static ThreadPoolUtil getInstance() {
		return instance;
	}

	public ExecutorService getCachedThreadPool() {
		return cachedThreadPool;
	}
}
