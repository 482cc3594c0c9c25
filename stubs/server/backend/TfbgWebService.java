/*
 * Part of the back-end stand-in (stubs/server): tfbgWebService, the soil and fertiliser report of
 * a county (table "tfbg", countrycode a district code, nr HTML).
 */
package backend;

import java.util.Map;

public class TfbgWebService {

	public static Object queryTfbgByCountry(Call c) {
		Map<String, Object> report = Db.find("tfbg", "countrycode", c.s("districtCode"));
		if (report == null) {
			return Call.fail("该地区暂无土肥报告");
		}
		Map<String, Object> m = Call.ok();
		m.put("nr", report.get("nr"));
		return m;
	}
}
