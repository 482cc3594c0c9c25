/*
 * Part of the back-end stand-in (stubs/server): apphomepageWebService, the old dashboard: its
 * pictures (table "homepagetp": fl2 1 a slide, else a product picture bucketed by targetlb 04-08),
 * industry news (table "hyzx") and the enterprises (qyxx rows of qylx "01").
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ApphomepageWebService {

	public static Object queryFarmerHomepage(Call c) {
		Map<String, Object> m = Call.ok();
		m.put("list_tp", Db.table("homepagetp"));
		m.put("list_hyzx", Db.table("hyzx"));
		List<Map<String, Object>> qy = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : Db.where("qyxx", "qylx", "01")) {
			qy.add(Db.pick(row, "id", "mc", "tplj1"));
		}
		m.put("qyxxMapList", qy);
		return m;
	}
}
