/*
 * Part of the back-end stand-in (stubs/server): one web-method call, its parameters by name,
 * and the JSON answers the app reads (resultcode above 0 is success).
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Call {
	final Map<String, String> params;

	Call(Map<String, String> params) {
		this.params = params;
	}

	/** a text parameter, null when sent as nil */
	public String s(String name) {
		return params.get(name);
	}

	/** a number parameter, -1 when nil or empty */
	public int i(String name) {
		String v = params.get(name);
		return v == null || v.isEmpty() ? -1 : Integer.parseInt(v.trim());
	}

	public static Map<String, Object> ok() {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("resultcode", 1);
		m.put("resultmsg", "");
		return m;
	}

	public static Map<String, Object> ok(String message) {
		Map<String, Object> m = ok();
		m.put("resultmsg", message);
		return m;
	}

	public static Map<String, Object> fail(String message) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("resultcode", -1);
		m.put("resultmsg", message);
		return m;
	}

	/** ok with "list": rows page pageNo (from 1) of pageSize, or all rows when the call has no paging */
	public Map<String, Object> page(List<? extends Map<String, Object>> rows) {
		List<Object> list = new ArrayList<Object>(rows);
		if (params.containsKey("pageNo") && params.containsKey("pageSize")) {
			int size = i("pageSize");
			int from = Math.min(list.size(), Math.max(0, (i("pageNo") - 1) * size));
			list = list.subList(from, Math.min(list.size(), from + size));
		}
		Map<String, Object> m = ok();
		m.put("list", list);
		return m;
	}
}
