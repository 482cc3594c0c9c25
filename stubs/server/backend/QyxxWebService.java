/*
 * Part of the back-end stand-in (stubs/server): qyxxWebService, enterprises (qylx "01") and
 * dealers ("02" county, "03" town) in table "qyxx"; countrycode is a dealer's district code,
 * zdcp the ids of the products ("nzcp") it features. Its reviews are the "evaluation" rows of
 * lb 6.
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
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

	/** an enterprise's or dealer's details, its average score, reviews and featured products */
	public static Object getQyxxById(Call c) {
		Map<String, Object> row = Db.find("qyxx", "id", c.i("id"));
		if (row == null) {
			return Call.fail("企业不存在");
		}
		Map<String, Object> m = Call.ok();
		m.putAll(Db.pick(row, "id", "mc", "jj", "xxjs", "qylx", "tplj1", "tplj2", "tplj3", "tplj4", "tplj5", "tplj6", "dh", "dz", "yx"));
		List<Map<String, Object>> reviews = new ArrayList<Map<String, Object>>();
		double sum = 0;
		for (Map<String, Object> e : Db.where("evaluation", "objid", row.get("id"))) {
			if (Integer.valueOf(6).equals(e.get("lb"))) {
				Map<String, Object> r = Db.pick(e, "id", "content", "datetime", "username");
				r.put("score", ((Number) e.get("score")).doubleValue());
				reviews.add(r);
				sum += ((Number) e.get("score")).doubleValue();
			}
		}
		Collections.reverse(reviews);
		m.put("avgscore", reviews.isEmpty() ? 0.0 : Math.round(sum / reviews.size() * 10) / 10.0);
		m.put("evaluationCount", reviews.size());
		m.put("pjlist", reviews);
		List<Map<String, Object>> products = new ArrayList<Map<String, Object>>();
		for (Object nzcpid : (List<?>) row.get("zdcp")) {
			Map<String, Object> p = Db.find("nzcp", "id", nzcpid);
			if (p != null) {
				Map<String, Object> z = Db.pick(p, "id", "mc", "jj");
				z.put("nzcpid", p.get("id"));
				z.put("tplj1", p.get("tp1"));
				products.add(z);
			}
		}
		m.put("zdcpList", products);
		return m;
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
}
