/*
 * Part of the back-end stand-in (stubs/server): spxxWebService, the general goods catalogue
 * (table "spxx", each row in its category "flid") and its categories (table "spfl").
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SpxxWebService {

	public static Object querySpfl(Call c) {
		return c.page(Db.table("spfl"));
	}

	public static Object querySpBySpfl(Call c) {
		return c.page(Db.where("spxx", "flid", c.i("flid")));
	}

	public static Object querySpById(Call c) {
		Map<String, Object> row = Db.find("spxx", "id", c.i("spid"));
		if (row == null) {
			return Call.fail("商品不存在");
		}
		Map<String, Object> m = Call.ok();
		m.putAll(row);
		return m;
	}

	/** the goods of a ","-joined id list, in its order */
	public static Object querySpByIds(Call c) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (String id : String.valueOf(c.s("ids")).split(",")) {
			Map<String, Object> row = Db.find("spxx", "id", id.trim());
			if (row != null) {
				rows.add(row);
			}
		}
		return c.page(rows);
	}
}
