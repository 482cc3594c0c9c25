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

	/** the enterprises and dealers of a ","-joined id list, in its order */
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
