/*
 * Part of the back-end stand-in (stubs/server): uploads (multipart POST, answered "1;<url>"),
 * kept in memory and served back by GET.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class Files {
	private static final Map<String, byte[]> files = new HashMap<String, byte[]>();

	static synchronized String upload(HttpExchange ex) throws IOException {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		byte[] body = Backend.read(ex.getRequestBody());
		if (type == null || !type.contains("boundary=")) {
			return "0;not multipart";
		}
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
		String text = new String(body, "ISO-8859-1");
		for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0 || !part.substring(0, head).contains("filename=\"")) {
				continue;
			}
			String headers = part.substring(0, head);
			String name = headers.substring(headers.indexOf("filename=\"") + 10);
			name = name.substring(0, name.indexOf('"'));
			name = name.substring(name.lastIndexOf('/') + 1);
			String data = part.substring(head + 4, part.length() - 2);
			String path = "/uploadfile/" + (files.size() + 1) + "_" + name;
			files.put(path, data.getBytes("ISO-8859-1"));
			String host = ex.getRequestHeaders().getFirst("Host");
			return "1;http://" + (host == null ? "server.example:80" : host) + path;
		}
		return "0;no file";
	}

	static synchronized byte[] get(String path) {
		return files.get(path);
	}
}
