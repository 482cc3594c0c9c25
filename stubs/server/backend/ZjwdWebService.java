/*
 * Part of the back-end stand-in (stubs/server): zjwdWebService, questions (lx 1), answers (lx 2,
 * twid the question) and follow-ups (lx 3) in table "zjwd"; the asker's or answerer's name, avatar
 * and region come from table "user".
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ZjwdWebService {

	/** latest questions, pinned ones first */
	public static Object getZjwdTwByPage(Call c) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : Db.where("zjwd", "lx", 1)) {
			rows.add(qObject(row));
		}
		Collections.sort(rows, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				if (!a.get("zd").equals(b.get("zd"))) {
					return Boolean.TRUE.equals(a.get("zd")) ? -1 : 1;
				}
				return String.valueOf(b.get("sj")).compareTo(String.valueOf(a.get("sj")));
			}
		});
		return c.page(rows);
	}

	/** a row as the app reads it: with its author's fields and, for a question, its answer count */
	static Map<String, Object> qObject(Map<String, Object> row) {
		Map<String, Object> q = new LinkedHashMap<String, Object>(row);
		Map<String, Object> user = Db.find("user", "id", row.get("userid"));
		q.put("username", user.get("phone"));
		q.put("icon", user.get("icon"));
		q.put("certification", user.get("certification"));
		q.put("userType", user.get("userType"));
		q.put("provinceName", user.get("provinceName"));
		q.put("cityName", user.get("cityName"));
		q.put("districtName", user.get("districtName"));
		int answers = 0;
		for (Map<String, Object> a : Db.where("zjwd", "twid", row.get("id"))) {
			answers += Integer.valueOf(2).equals(a.get("lx")) ? 1 : 0;
		}
		q.put("hdcs", answers);
		return q;
	}
}
