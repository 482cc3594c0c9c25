/*
 * Part of the back-end stand-in (stubs/server): wzWebService, articles in table "wz" (lb is the
 * kind, as Consts.WzType: 1 agricultural policy, 2 industry news, 3 easy moments, 4 knowledge
 * base, 5 exposure, 6 rights, 7 exhibitions, 9 viewpoints, 10 company news; fl a knowledge
 * article's category in "zskfl", whose pid 0 rows are the top level). An article's page (nrUrl)
 * is served by page(path) from the row's text.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WzWebService {

	/** viewpoints whose title or summary holds the keyword (sent as "keyword", or as "str") */
	public static Object queryViewByKeyWord(Call c) {
		String word = c.params.containsKey("keyword") ? c.s("keyword") : c.s("str");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : wzOfKind(9)) {
			if (word == null || String.valueOf(row.get("bt")).contains(word) || String.valueOf(row.get("jj")).contains(word)) {
				rows.add(row);
			}
		}
		return c.page(rows);
	}

	/** knowledge categories under pid; without pid the top level */
	public static Object queryZskfl(Call c) {
		int pid = c.params.containsKey("pid") ? c.i("pid") : 0;
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : Db.where("zskfl", "pid", pid)) {
			rows.add(Db.pick(row, "id", "mc", "jj", "tplj", "pid"));
		}
		Map<String, Object> m = Call.ok();
		m.put("list", rows);
		return m;
	}

	public static Object queryagricultural(Call c) {
		return c.page(wzOfKind(1));
	}

	public static Object queryIndustry(Call c) {
		return c.page(wzOfKind(2));
	}

	public static Object queryeasily(Call c) {
		return c.page(wzOfKind(3));
	}

	public static Object queryBgt(Call c) {
		return c.page(wzOfKind(5));
	}

	public static Object queryBnwq(Call c) {
		return c.page(wzOfKind(6));
	}

	public static Object queryZhxx(Call c) {
		return c.page(wzOfKind(7));
	}

	/** viewpoints */
	public static Object queryView(Call c) {
		return c.page(wzOfKind(9));
	}

	public static Object queryOfficalNews(Call c) {
		return c.page(wzOfKind(10));
	}

	/** knowledge articles of a category or of its subcategories; every one for no category */
	public static Object queryZskByZskfl(Call c) {
		int flid = c.i("flid");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : wzOfKind(4)) {
			Map<String, Object> fl = Db.find("zskfl", "id", row.get("fl"));
			if (flid <= 0 || Integer.valueOf(flid).equals(row.get("fl")) || fl != null && Integer.valueOf(flid).equals(fl.get("pid"))) {
				rows.add(row);
			}
		}
		// 首条文章也放在顶层（附其分类名 fl2），供只读一条的调用
		Map<String, Object> m = c.page(rows);
		Map<String, Object> first = rows.isEmpty() ? new LinkedHashMap<String, Object>() : rows.get(0);
		m.putAll(Db.pick(first, "id", "bt", "rq", "jj", "tplj1"));
		Map<String, Object> fl = rows.isEmpty() ? null : Db.find("zskfl", "id", first.get("fl"));
		m.put("fl2", fl == null ? null : fl.get("mc"));
		return m;
	}

	/** an article, its text at nrUrl */
	public static Object queryid(Call c) {
		Map<String, Object> row = Db.find("wz", "id", c.i("id"));
		if (row == null) {
			return Call.fail("文章不存在");
		}
		Map<String, Object> m = Call.ok();
		m.putAll(Db.pick(row, "id", "bt", "rq", "jj", "tplj1", "sfyc"));
		m.put("nrUrl", "http://server.example:80/mall/wz/" + row.get("id") + ".html");
		return m;
	}

	/** a company news item, its text as HTML in body */
	public static Object queryOfficalNewsById(Call c) {
		Map<String, Object> row = Db.find("wz", "id", c.i("id"));
		if (row == null || !Integer.valueOf(10).equals(row.get("lb"))) {
			return Call.fail("新闻不存在");
		}
		Map<String, Object> m = Call.ok();
		m.putAll(Db.pick(row, "id", "bt", "rq"));
		m.put("body", row.get("nr"));
		return m;
	}

	/** the page of /mall/wz/<id>.html */
	static String page(String path) {
		String id = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
		Map<String, Object> row = id.matches("\\d+") ? Db.find("wz", "id", Integer.valueOf(id)) : null;
		if (row == null) {
			return "<html><body><p>文章不存在</p></body></html>";
		}
		return "<html><head><meta charset=\"utf-8\"><title>" + row.get("bt") + "</title></head><body><h3>" + row.get("bt")
				+ "</h3><p>" + row.get("rq") + "</p>" + row.get("nr") + "</body></html>";
	}

	/** the articles of a kind, in the table's order (newest first) */
	private static List<Map<String, Object>> wzOfKind(int lb) {
		return Db.where("wz", "lb", lb);
	}


	public static Object queryBndk(Call c) {
		return c.page(Db.table("bndk"));
	}
}
