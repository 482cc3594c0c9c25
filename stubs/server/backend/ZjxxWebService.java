/*
 * Part of the back-end stand-in (stubs/server): zjxxWebService, the experts (table "zjxx": lx 1
 * an expert of one field zjflid, lx 2 an advisor of 农化快问, answered by twhdWebService).
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZjxxWebService {

	/** the experts of one field, as the list rows the app reads (id, mc, jj, tplj1) */
	public static Object getZjxxByZjfl(Call c) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : Db.where("zjxx", "zjflid", c.i("zjflid"))) {
			if (Integer.valueOf(1).equals(row.get("lx"))) {
				rows.add(Db.pick(row, "id", "mc", "jj", "tplj1"));
			}
		}
		return c.page(rows);
	}
}
