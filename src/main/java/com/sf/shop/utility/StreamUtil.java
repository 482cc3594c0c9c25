/*
 * Reads a byte stream to its end as UTF-8 text and then closes it; UploadFile uses it for the
 * server's reply.
 */
package com.sf.shop.utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 输入流工具
 */
public class StreamUtil {

	/**
	 * 按 UTF-8 读出输入流的全部内容，读完后关闭流
	 * @param is
	 * @return
	 * @throws IOException
	 */
	public static String convertStreamToString(InputStream is) throws IOException {
		// Closing the reader also closes is, so the caller must not read from it afterwards.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		StringBuilder sb = new StringBuilder();
		try {
			char[] buffer = new char[1024];
			int len;
			while ((len = reader.read(buffer)) != -1) {
				sb.append(buffer, 0, len);
			}
		} finally {
			reader.close();
		}
		return sb.toString();
	}
}
