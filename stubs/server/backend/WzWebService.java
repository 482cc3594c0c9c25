/*
 * Part of the back-end stand-in (stubs/server): wzWebService, articles (table "wz").
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WzWebService {

	/** articles whose title or summary holds the keyword (sent as "keyword", or as "str") */
	public static Object queryViewByKeyWord(Call c) {
		String word = c.params.containsKey("keyword") ? c.s("keyword") : c.s("str");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : Db.table("wz")) {
			if (word == null || String.valueOf(row.get("bt")).contains(word) || String.valueOf(row.get("jj")).contains(word)) {
				rows.add(row);
			}
		}
		return c.page(rows);
	}
}
