/*
 * Part of the back-end stand-in (stubs/server): nzcpWebService, the shop's products (table
 * "nzcp"; "flids" holds the categories a product sits in, top level first), their categories
 * (table "nzcpfl": pid 0 the top level, the crops) and the shop tab's ad slides (table "nzcpgg").
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NzcpWebService {
	/** review records a product's detail carries */
	static final int DETAIL_REVIEWS = 3;

	/** products of a category at any level, 0 for all */
	public static Object getNzcpByPageAndFl(Call c) {
		return c.page(byCategory(c.i("nzcpflid"), false));
	}

	/** products of a top-level category */
	public static Object getNzcpByPageAndFirstFl(Call c) {
		return c.page(byCategory(c.i("nzcpflid"), true));
	}

	/** all products, a page of them */
	public static Object querySpByPage(Call c) {
		return c.page(Db.table("nzcp"));
	}

	/** the categories under pid, 0 for the top level */
	public static Object getNzcpfl(Call c) {
		return c.page(Db.where("nzcpfl", "pid", c.i("pid")));
	}

	/** the shop tab's ad slides */
	public static Object getNzcpGg(Call c) {
		Map<String, Object> m = Call.ok();
		m.put("list_tp", Db.table("nzcpgg"));
		return m;
	}

	/** one product with its type's scores (averages of its reviews) and its latest reviews */
	public static Object getNzcpById(Call c) {
		Map<String, Object> row = Db.find("nzcp", "id", c.i("id"));
		if (row == null) {
			return Call.fail("产品不存在");
		}
		Map<String, Object> m = Call.ok();
		m.putAll(row);
		m.remove("flids");
		for (String f : new String[] { "cjxx", "bjdp" }) {
			if (!m.containsKey(f)) {
				m.put(f, "");
			}
		}
		List<Map<String, Object>> reviews = EvaluationWebService.list(1, c.i("id"));
		for (String s : new String[] { "scoreone", "scoretwo", "scorethree", "scorefour", "scorefive", "score6", "score7", "score8", "score9" }) {
			m.put(s, EvaluationWebService.average(reviews, s));
		}
		List<Map<String, Object>> latest = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> e : reviews.subList(0, Math.min(DETAIL_REVIEWS, reviews.size()))) {
			latest.add(Db.pick(e, "id", "content", "datetime", "username", "provinceName", "cityName", "districtName", "score"));
		}
		m.put("listpjxt", latest);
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
