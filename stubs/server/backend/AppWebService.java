/*
 * Part of the back-end stand-in (stubs/server): appWebService, the app's newest release (table
 * "version") against the version code the app sends.
 */
package backend;

import java.util.Map;

public class AppWebService {

	public static Object checkversion(Call c) {
		Map<String, Object> newest = null;
		for (Map<String, Object> v : Db.table("version")) {
			if (newest == null || ((Number) v.get("versioncode")).intValue() > ((Number) newest.get("versioncode")).intValue()) {
				newest = v;
			}
		}
		Map<String, Object> m = Call.ok();
		m.putAll(Db.pick(newest, "lastversion", "updatelog", "apkUrl", "apkName", "apkSize", "canrun"));
		m.put("islast", c.i("versioncode") >= ((Number) newest.get("versioncode")).intValue());
		return m;
	}
}
