/*
 * Part of the back-end stand-in (stubs/server): nzcpWebService, the shop's products (table
 * "nzcp"; "flids" holds the categories a product sits in, top level first).
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NzcpWebService {

	/** products of a category at any level, 0 for all */
	public static Object getNzcpByPageAndFl(Call c) {
		return c.page(byCategory(c.i("nzcpflid"), false));
	}

	static List<Map<String, Object>> byCategory(int flid, boolean topLevelOnly) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : Db.table("nzcp")) {
			List<?> flids = (List<?>) row.get("flids");
			if (flid == 0 || (topLevelOnly ? flids.get(0).equals(flid) : flids.contains(flid))) {
				rows.add(row);
			}
		}
		return rows;
	}

	/** products whose name, introduction or kind holds the keyword */
	public static Object queryViewByKeyWord(Call c) {
		String keyword = c.s("keyword") == null ? "" : c.s("keyword").trim().toLowerCase();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : Db.table("nzcp")) {
			String text = row.get("mc") + " " + row.get("jj") + " " + row.get("fl2name");
			if (text.toLowerCase().contains(keyword)) {
				rows.add(row);
			}
		}
		return c.page(rows);
	}
}
