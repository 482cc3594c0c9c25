/*
 * Part of the back-end stand-in (stubs/server): zhWebService, the users' gold accounts (table
 * "user", field gold). Daily sign-in: table "signin" (userid, date), once a day.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class ZhWebService {
	/** gold a daily sign-in gives */
	static final int SIGN_IN_GOLD = 5;

	/** resultcode 2 with the new balance jb when signed in now; refused the second time a day */
	public static Object signIn(Call c) {
		Map<String, Object> user = Db.find("user", "id", c.i("userid"));
		if (user == null) {
			return Call.fail("请先登录");
		}
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		for (Map<String, Object> row : Db.where("signin", "userid", user.get("id"))) {
			if (today.equals(row.get("date"))) {
				return Call.fail("今天已经签到过了，明天再来吧");
			}
		}
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("userid", user.get("id"));
		row.put("date", today);
		row.put("jb", SIGN_IN_GOLD);
		Db.insert("signin", row);
		int gold = ((Number) user.get("gold")).intValue() + SIGN_IN_GOLD;
		user.put("gold", gold);
		Map<String, Object> m = Call.ok("签到成功，获得" + SIGN_IN_GOLD + "金币");
		m.put("resultcode", 2);
		m.put("jb", gold);
		return m;
	}
}
