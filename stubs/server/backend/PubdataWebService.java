/*
 * Part of the back-end stand-in (stubs/server): pubdataWebService, the provinces, cities and
 * districts of the seed data; provinces/city/district give codes as numbers, getProvinces/
 * getCity/getDistrict as text.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PubdataWebService {

	public static Object provinces(Call c) {
		return c.page(rows("province", null, false));
	}

	public static Object city(Call c) {
		return c.page(rows("city", c.s("pcode"), false));
	}

	public static Object district(Call c) {
		return c.page(rows("district", c.s("pcode"), false));
	}

	public static Object getProvinces(Call c) {
		return c.page(rows("province", null, true));
	}

	public static Object getCity(Call c) {
		return c.page(rows("city", c.s("pcode"), true));
	}

	public static Object getDistrict(Call c) {
		return c.page(rows("district", c.s("pcode"), true));
	}

	private static List<Map<String, Object>> rows(String table, String pcode, boolean textCode) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : pcode == null ? Db.table(table) : Db.where(table, "pcode", pcode)) {
			Map<String, Object> m = Db.pick(row, pcode == null ? new String[] { "code", "name" } : new String[] { "code", "name", "pcode" });
			if (textCode) {
				m.put("code", String.valueOf(row.get("code")));
			}
			list.add(m);
		}
		return list;
	}
}
