/*
 * Part of the back-end stand-in (stubs/server): twhdWebService, the advisors' list (table "zjxx",
 * lx 2), an expert's or advisor's card, and the questions put to them (table "twhd": hd and hdsj
 * null until answered).
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TwhdWebService {

	public static Object getLsxxByPage(Call c) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : Db.where("zjxx", "lx", 2)) {
			rows.add(Db.pick(row, "id", "mc", "jj", "tplj1"));
		}
		return c.page(rows);
	}

	/** the card: the expert's fields, how often asked, and the questions put to them, newest first */
	public static Object getZjxxById(Call c) {
		Map<String, Object> zj = Db.find("zjxx", "id", c.i("id"));
		if (zj == null) {
			return Call.fail("专家不存在");
		}
		List<Map<String, Object>> questions = new ArrayList<Map<String, Object>>(Db.where("twhd", "zjxxid", zj.get("id")));
		Collections.reverse(questions);
		Map<String, Object> m = Call.ok();
		m.putAll(Db.pick(zj, "id", "mc", "jj", "tplj1", "mfdh", "xxjs", "yhds"));
		m.put("btws", questions.size());
		m.put("twhdList", questions);
		return m;
	}

	public static Object addTwhd(Call c) {
		return ask(c);
	}

	public static Object addBnwq(Call c) {
		return ask(c);
	}

	private static Object ask(Call c) {
		Map<String, Object> user = Db.find("user", "id", c.i("twuserid"));
		if (user == null) {
			return Call.fail("请先登录");
		}
		String tw = c.s("tw");
		if (tw == null || tw.trim().isEmpty()) {
			return Call.fail("请输入提问内容");
		}
		Map<String, Object> zj = Db.find("zjxx", "id", c.i("zjxxid"));
		if (zj == null) {
			return Call.fail("专家不存在");
		}
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("zjxxid", zj.get("id"));
		row.put("zjmc", zj.get("mc"));
		row.put("twuserid", user.get("id"));
		row.put("twusername", user.get("phone"));
		row.put("tw", tw.trim());
		row.put("twsj", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		row.put("hd", null);
		row.put("hdsj", null);
		Db.insert("twhd", row);
		return Call.ok("提问成功，请等待专家回答");
	}
}
