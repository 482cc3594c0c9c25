/*
 * Part of the back-end stand-in (stubs/server): jxsgxWebService, a county dealer's sub-dealers
 * (table "jxsgx"): userid the dealer, subuserid the sub-dealer's own user (0 when the dealer
 * entered him by hand), region codes as text, status 1 applied, 2 agreed, 3 refused.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

public class JxsgxWebService {

	/** a dealer enters a sub-dealer by hand */
	public static Object insertJxsgx(Call c) {
		Map<String, Object> dealer = Db.find("user", "id", c.i("userid"));
		if (dealer == null) {
			return Call.fail("请先登录");
		}
		String missing = check(c);
		if (missing != null) {
			return Call.fail(missing);
		}
		for (Map<String, Object> row : Db.where("jxsgx", "userid", dealer.get("id"))) {
			if (c.s("subjxsdh").equals(row.get("subjxsdh")) && !Integer.valueOf(3).equals(row.get("status"))) {
				return Call.fail("该经销商已存在");
			}
		}
		Map<String, Object> sub = Db.find("user", "phone", c.s("subjxsdh"));
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("userid", dealer.get("id"));
		row.put("subuserid", sub == null ? 0 : sub.get("id"));
		fill(row, c);
		row.put("status", 2);
		Db.insert("jxsgx", row);
		return Call.ok("新增成功");
	}

	public static Object updateJxsgx(Call c) {
		Map<String, Object> row = Db.find("jxsgx", "id", c.i("id"));
		if (row == null) {
			return Call.fail("该经销商不存在");
		}
		String missing = check(c);
		if (missing != null) {
			return Call.fail(missing);
		}
		fill(row, c);
		return Call.ok("修改成功");
	}

	public static Object deleteJxsgx(Call c) {
		Map<String, Object> row = Db.find("jxsgx", "id", c.i("id"));
		if (row == null) {
			return Call.fail("该经销商不存在");
		}
		Db.table("jxsgx").remove(row);
		return Call.ok("删除成功");
	}

	/** a user applies to a county dealer (userType 2) as his superior */
	public static Object appSuperByUserid(Call c) {
		Map<String, Object> user = Db.find("user", "id", c.i("userid"));
		if (user == null) {
			return Call.fail("请先登录");
		}
		Map<String, Object> superior = Db.find("user", "id", c.i("superid"));
		if (superior == null || superior == user || !Integer.valueOf(2).equals(superior.get("userType"))) {
			return Call.fail("该用户不是县级经销商");
		}
		for (Map<String, Object> row : Db.where("jxsgx", "subuserid", user.get("id"))) {
			if (superior.get("id").equals(row.get("userid")) && !Integer.valueOf(3).equals(row.get("status"))) {
				return Call.fail("已提交过申请");
			}
		}
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("userid", superior.get("id"));
		row.put("subuserid", user.get("id"));
		row.put("subjxsxm", user.get("fullname"));
		row.put("subjxsdh", user.get("phone"));
		row.put("provincecode", String.valueOf(user.get("provinceCode")));
		row.put("citycode", String.valueOf(user.get("cityCode")));
		row.put("countrycode", String.valueOf(user.get("districtCode")));
		row.put("address", user.get("address"));
		row.put("status", 1);
		Db.insert("jxsgx", row);
		return Call.ok("申请已提交，请等待审核");
	}

	/** the dealer agrees (status 2) or refuses (3) an application; agreeing makes him the user's superior */
	public static Object verifySubjxs(Call c) {
		Map<String, Object> row = Db.find("jxsgx", "id", c.i("id"));
		int status = c.i("status");
		if (row == null) {
			return Call.fail("该申请不存在");
		}
		if (status != 2 && status != 3) {
			return Call.fail("参数错误");
		}
		if (!Integer.valueOf(1).equals(row.get("status"))) {
			return Call.fail("该申请已处理");
		}
		row.put("status", status);
		Map<String, Object> sub = Db.find("user", "id", row.get("subuserid"));
		if (status == 2 && sub != null) {
			sub.put("sjjxs", row.get("userid"));
		}
		return Call.ok(status == 2 ? "已同意" : "已拒绝");
	}

	/** the fields a dealer must fill, or null */
	private static String check(Call c) {
		if (c.s("subjxsxm") == null || c.s("subjxsxm").trim().isEmpty()) {
			return "请输入姓名";
		}
		if (c.s("subjxsdh") == null || !c.s("subjxsdh").matches("\\d{11}")) {
			return "请输入11位正确的手机号";
		}
		if (c.s("address") == null || c.s("address").trim().isEmpty()) {
			return "请输入详细地址";
		}
		if (Db.find("district", "code", c.s("countrycode")) == null && Db.find("city", "code", c.s("citycode")) == null
				&& Db.find("province", "code", c.s("provincecode")) == null) {
			return "请选择省,市,县";
		}
		return null;
	}

	private static void fill(Map<String, Object> row, Call c) {
		row.put("subjxsxm", c.s("subjxsxm"));
		row.put("subjxsdh", c.s("subjxsdh"));
		row.put("provincecode", c.s("provincecode"));
		row.put("citycode", c.s("citycode"));
		row.put("countrycode", c.s("countrycode"));
		row.put("address", c.s("address"));
	}
}
