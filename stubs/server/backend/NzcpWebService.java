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

	/** the categories under pid (table "nzcpfl", pid 0 the top level; sfqt: a top category with no sub-categories) */
	public static Object getNzcpfl(Call c) {
		return c.page(Db.where("nzcpfl", "pid", c.i("pid")));
	}

	/** a product with its reviews (evaluation lb 1), newest first, in "pjlist" */
	public static Object getNzcpById(Call c) {
		Map<String, Object> product = Db.find("nzcp", "id", c.i("id"));
		if (product == null) {
			return Call.fail("该产品不存在");
		}
		Map<String, Object> m = Call.ok();
		m.putAll(product);
		List<Map<String, Object>> reviews = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> e : EvaluationWebService.list(1, c.i("id"))) {
			reviews.add(Db.pick(e, "id", "content", "score", "datetime", "username"));
		}
		m.put("pjlist", reviews);
		return m;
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
}
