/*
 * Part of the back-end stand-in (stubs/server): khxxkWebService, a dealer's customers who are not
 * dealers (table "khxxk": userid and username the dealer, khxm name, khdh phone, khdz address).
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

public class KhxxkWebService {

	public static Object queryKhxxkByUserid(Call c) {
		return c.page(Db.where("khxxk", "userid", c.i("userid")));
	}

	public static Object insertKhxxk(Call c) {
		Map<String, Object> dealer = Db.find("user", "id", c.i("userid"));
		if (dealer == null) {
			return Call.fail("请先登录");
		}
		String missing = check(c);
		if (missing != null) {
			return Call.fail(missing);
		}
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("userid", dealer.get("id"));
		row.put("username", dealer.get("phone"));
		fill(row, c);
		Db.insert("khxxk", row);
		return Call.ok("新增成功");
	}

	public static Object updateKhxxk(Call c) {
		Map<String, Object> row = Db.find("khxxk", "id", c.i("id"));
		if (row == null) {
			return Call.fail("该客户不存在");
		}
		String missing = check(c);
		if (missing != null) {
			return Call.fail(missing);
		}
		fill(row, c);
		return Call.ok("修改成功");
	}

	public static Object deleteKhxxk(Call c) {
		Map<String, Object> row = Db.find("khxxk", "id", c.i("id"));
		if (row == null) {
			return Call.fail("该客户不存在");
		}
		Db.table("khxxk").remove(row);
		return Call.ok("删除成功");
	}

	private static String check(Call c) {
		if (c.s("khxm") == null || c.s("khxm").trim().isEmpty()) {
			return "请输入姓名";
		}
		if (c.s("khdh") == null || c.s("khdh").trim().isEmpty()) {
			return "请输入电话";
		}
		if (c.s("khdz") == null || c.s("khdz").trim().isEmpty()) {
			return "请输入地址";
		}
		return null;
	}

	private static void fill(Map<String, Object> row, Call c) {
		row.put("khxm", c.s("khxm"));
		row.put("khdh", c.s("khdh"));
		row.put("khdz", c.s("khdz"));
	}
}
