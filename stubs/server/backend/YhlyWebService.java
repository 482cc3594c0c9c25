/*
 * Part of the back-end stand-in (stubs/server): yhlyWebService, users' messages to the platform
 * and the platform's replies (table "yhly"; hfr null until replied).
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Saves a logged-in user's non-blank message to yhly with null reply fields; pages a user's rows
 * in reverse order, or rows by id.
 */
public class YhlyWebService {

	public static Object insertYhly(Call c) {
		Map<String, Object> user = Db.find("user", "id", c.i("userid"));
		if (user == null) {
			return Call.fail("请先登录");
		}
		if (c.s("ly") == null || c.s("ly").trim().isEmpty()) {
			return Call.fail("留言内容不能为空");
		}
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("userid", user.get("id"));
		row.put("username", user.get("phone"));
		row.put("ly", c.s("ly"));
		row.put("lxdh", c.params.containsKey("lxdh") ? c.s("lxdh") : user.get("phone"));
		row.put("lysj", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		row.put("hf", null);
		row.put("hfr", null);
		row.put("hfsj", null);
		Db.insert("yhly", row);
		return Call.ok("留言成功，感谢您的反馈");
	}

	public static Object queryYhlyByPage(Call c) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(Db.where("yhly", "userid", c.i("userid")));
		Collections.reverse(rows);
		return c.page(rows);
	}

	public static Object queryYhlyById(Call c) {
		return c.page(Db.where("yhly", "id", c.i("id")));
	}
}
