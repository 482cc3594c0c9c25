/*
 * Sends one file plus optional text fields as a multipart/form-data POST and returns the trimmed
 * response body. The body is written by hand: each field becomes a part opened by --boundary, the
 * file is streamed as a part named file, and --boundary-- closes the body. Only after the output
 * is flushed and closed is the response code read; a status other than 200 throws, and the body is
 * read through StreamUtil.
 */
package com.sf.shop.utility;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * 文件上传（multipart/form-data）
 */
public class UploadFile {

	private static final String LINE_END = "\r\n";
	private static final String PREFIX = "--";
	private static final String CHARSET = "UTF-8";

	/**
	 * 上传文件：params 作为表单字段，文件作为文件部分（带文件名）
	 * @param file 要上传的文件
	 * @param url 上传地址
	 * @param params 表单字段
	 * @return 服务器返回的文本，成功时为 "1;<url>"
	 * @throws Exception
	 */
	public static String upload(File file, String url, Map<String, String> params) throws Exception {
		// A random UUID serves as the boundary, which makes a clash with field values or file
		// bytes unlikely.
		String boundary = UUID.randomUUID().toString();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(20000);
		conn.setReadTimeout(60000);
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Connection", "Keep-Alive");
		conn.setRequestProperty("Charset", CHARSET);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

		// Getting the output stream connects, so every setRequestProperty call has to come before
		// this line.
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		try {
			// 表单字段
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					StringBuilder sb = new StringBuilder();
					sb.append(PREFIX).append(boundary).append(LINE_END);
					// Each part is header lines, a blank line, then the content and CRLF; e.g. key
					// id with value 7 gives --B, the Content-Disposition line with name="id", the
					// Content-Type line, a blank line, then 7.
					sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append(LINE_END);
					sb.append("Content-Type: text/plain; charset=").append(CHARSET).append(LINE_END);
					sb.append(LINE_END);
					sb.append(entry.getValue()).append(LINE_END);
					out.write(sb.toString().getBytes(CHARSET));
				}
			}

			// 文件部分
			StringBuilder sb = new StringBuilder();
			sb.append(PREFIX).append(boundary).append(LINE_END);
			// The field name is fixed as file and the filename is the local file's name without
			// its directory.
			sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"").append(file.getName()).append("\"").append(LINE_END);
			sb.append("Content-Type: application/octet-stream").append(LINE_END);
			sb.append(LINE_END);
			out.write(sb.toString().getBytes(CHARSET));

			InputStream is = new FileInputStream(file);
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = is.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				is.close();
			}
			// This CRLF ends the file content; the boundary followed by -- marks the end of the
			// whole body.
			out.write(LINE_END.getBytes(CHARSET));
			out.write((PREFIX + boundary + PREFIX + LINE_END).getBytes(CHARSET));
			out.flush();
		} finally {
			out.close();
		}

		// 读取返回内容
		try {
			// getResponseCode waits for the server's answer, which comes only after the body above
			// is complete.
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new Exception("upload failed: HTTP " + code);
			}
			// Leading and trailing whitespace is trimmed before the text is returned.
			return StreamUtil.convertStreamToString(conn.getInputStream()).trim();
		} finally {
			// The connection is dropped on both the success and the error path.
			conn.disconnect();
		}
	}
}
