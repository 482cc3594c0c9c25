/*
 * Part of the back-end stand-in (stubs/server): gsxxWebService, the company's contact details
 * and "about" text (table "gsxx", one row).
 */
package backend;

import java.util.Map;

public class GsxxWebService {

	public static Object contact(Call c) {
		Map<String, Object> m = Call.ok();
		m.putAll(Db.pick(Db.table("gsxx").get(0), "gsmc_cn", "gsmc_en", "gswz", "jszx", "kfxx", "qt", "zcdz", "wxewmlj"));
		return m;
	}

	public static Object about(Call c) {
		Map<String, Object> m = Call.ok();
		m.put("gy", Db.table("gsxx").get(0).get("gy"));
		return m;
	}
}
