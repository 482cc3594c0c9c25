/*
 * Part of the back-end stand-in (stubs/server): qyxxWebService, enterprises (qylx "01") and
 * dealers ("02" county, "03" town) in table "qyxx"; countrycode is a dealer's district code.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QyxxWebService {

	/** dealers of a district, or all dealers for "" */
	public static Object getJxsByPageAndCountry(Call c) {
		String country = c.s("countrycode");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : Db.table("qyxx")) {
			if (!"01".equals(row.get("qylx")) && (country == null || country.isEmpty() || country.equals(row.get("countrycode")))) {
				rows.add(row);
			}
		}
		return c.page(rows);
	}

	/** the enterprises (qylx "01") of one kind: qylb 1 种子, 2 农药, 3 化肥, 4 农机 */
	public static Object getQyxxByPage(Call c) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : Db.where("qyxx", "qylx", "01")) {
			if (Integer.valueOf(c.i("qylb")).equals(row.get("qylb"))) {
				rows.add(row);
			}
		}
		return c.page(rows);
	}

	/** at most count dealers of a district */
	public static Object getZbjxsByCountry(Call c) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : Db.where("qyxx", "countrycode", c.s("countrycode"))) {
			if (!"01".equals(row.get("qylx")) && rows.size() < c.i("count")) {
				rows.add(row);
			}
		}
		return c.page(rows);
	}

	/** the rows of a comma-separated id list, in its order */
	public static Object getQyxxByIds(Call c) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (String id : String.valueOf(c.s("ids")).split(",")) {
			Map<String, Object> row = Db.find("qyxx", "id", id.trim());
			if (row != null) {
				rows.add(row);
			}
		}
		return c.page(rows);
	}
}
