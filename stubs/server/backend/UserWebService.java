/*
 * Part of the back-end stand-in (stubs/server): userWebService, the app's users (table "user").
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserWebService {
	/** where the app uploads pictures (a multipart POST to any non-webservice path is kept by Files) */
	static final String UPLOAD_URL = "http://server.example:80/mall/upload";

	public static Object login(Call c) {
		Map<String, Object> user = Db.find("user", "phone", c.s("username"));
		if (user == null || !String.valueOf(user.get("password")).equals(c.s("password"))) {
			return Call.fail("用户名或密码错误");
		}
		Map<String, Object> m = userInfo(user);
		m.put("userType", user.get("userType"));
		return m;
	}

	/** the fields SystemService.createUserInfo reads */
	static Map<String, Object> userInfo(Map<String, Object> user) {
		Map<String, Object> m = Call.ok("登录成功");
		m.putAll(Db.pick(user, "id", "fullname", "phone", "address", "nickname", "icon", "canApplyExpert",
				"provinceCode", "cityCode", "districtCode", "provinceName", "cityName", "districtName"));
		m.put("uploadUrl", UPLOAD_URL);
		int unread = 0;
		for (Map<String, Object> msg : Db.where("msgcenter", "userid", user.get("id"))) {
			if (Integer.valueOf(0).equals(msg.get("status"))) {
				unread++;
			}
		}
		m.put("unreadMsgCount", unread);
		return m;
	}

	public static Object updateCid(Call c) {
		Map<String, Object> user = Db.find("user", "id", c.i("userid"));
		if (user == null) {
			return Call.fail("用户不存在");
		}
		user.put("cid", c.s("cid"));
		return Call.ok();
	}

	/** county-level dealers (userType 2), paged */
	public static Object queryDistrictLevelDealersByPage(Call c) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> user : Db.where("user", "userType", 2)) {
			rows.add(Db.pick(user, "id", "fullname", "phone"));
		}
		return c.page(rows);
	}

	/**
	 * 完善资料: name, region (codes as text), address, role (userType), superior dealer (sjjxs),
	 * township, village, sown area; answers the login's user fields
	 */
	public static Object finishUserInfo(Call c) {
		Map<String, Object> user = Db.find("user", "id", c.i("userid"));
		if (user == null) {
			return Call.fail("用户不存在");
		}
		String fullname = c.s("fullname");
		if (fullname == null || fullname.trim().isEmpty()) {
			return Call.fail("请输入姓名");
		}
		Map<String, Object> district = Db.find("district", "code", c.s("districtid"));
		Map<String, Object> city = district == null ? null : Db.find("city", "code", district.get("pcode"));
		if (city == null || !String.valueOf(city.get("code")).equals(c.s("cityid"))
				|| !String.valueOf(city.get("pcode")).equals(c.s("provinceid"))) {
			return Call.fail("请选择省、市、县");
		}
		Map<String, Object> province = Db.find("province", "code", city.get("pcode"));
		int sjjxs = c.i("sjjxs");
		Map<String, Object> superior = Db.find("user", "id", sjjxs);
		if (sjjxs > 0 && (superior == null || !Integer.valueOf(2).equals(superior.get("userType")))) {
			return Call.fail("上级经销商不存在");
		}
		user.put("fullname", fullname);
		user.put("provinceCode", province.get("code"));
		user.put("cityCode", city.get("code"));
		user.put("districtCode", district.get("code"));
		user.put("provinceName", province.get("name"));
		user.put("cityName", city.get("name"));
		user.put("districtName", district.get("name"));
		user.put("address", c.s("address"));
		if (c.i("roleid") > 0) {
			user.put("userType", c.i("roleid"));
		}
		user.put("sjjxs", sjjxs > 0 ? sjjxs : 0);
		user.put("township", c.s("township"));
		user.put("village", c.s("village"));
		user.put("farmamount", c.s("farmamount"));
		Map<String, Object> m = userInfo(user);
		m.put("resultmsg", "资料已保存");
		return m;
	}

	/** quick registration: phone, SMS code, password 6-16, optional invitation code (an existing user's phone) */
	public static Object registerNew(Call c) {
		String phone = c.s("phone");
		if (phone == null || !phone.matches("1\\d{10}")) {
			return Call.fail("手机号格式不正确");
		}
		if (Db.find("user", "phone", phone) != null) {
			return Call.fail("该手机号已注册");
		}
		String password = c.s("password");
		if (password == null || password.length() < 6 || password.length() > 16) {
			return Call.fail("密码长度应为6-16位");
		}
		Map<String, Object> inviter = null;
		String yqm = c.s("yqm");
		if (yqm != null && yqm.length() > 0) {
			inviter = Db.find("user", "phone", yqm);
			if (inviter == null) {
				return Call.fail("邀请码不存在");
			}
		}
		String wrong = ShortMessageWebService.check(phone, c.s("yzm"));
		if (wrong != null) {
			return Call.fail(wrong);
		}
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("phone", phone);
		row.put("password", password);
		row.put("fullname", "");
		row.put("nickname", null);
		row.put("address", "");
		row.put("icon", "");
		row.put("userType", 1);
		row.put("canApplyExpert", true);
		setDistrict(row, c.s("districtid"));
		row.put("gold", 0);
		row.put("balance", 0);
		row.put("inviter", inviter == null ? null : inviter.get("id"));
		row.put("sbm", c.s("sbm"));
		Map<String, Object> m = userInfo(Db.insert("user", row));
		m.put("resultmsg", "注册成功");
		return m;
	}

	/** a forgotten password reset by the SMS code sent to the phone */
	public static Object resetPassword(Call c) {
		Map<String, Object> user = Db.find("user", "phone", c.s("f_phone"));
		if (user == null) {
			return Call.fail("该手机号未注册");
		}
		String password = c.s("newpass");
		if (password == null || password.length() < 6 || password.length() > 16) {
			return Call.fail("密码长度应为6-16位");
		}
		String wrong = ShortMessageWebService.check(c.s("f_phone"), c.s("yzm"));
		if (wrong != null) {
			return Call.fail(wrong);
		}
		user.put("password", password);
		return Call.ok("密码重置成功，请用新密码登录");
	}

	public static Object changePassword(Call c) {
		Map<String, Object> user = Db.find("user", "id", c.i("id"));
		if (user == null) {
			return Call.fail("用户不存在");
		}
		if (!String.valueOf(user.get("password")).equals(c.s("oldpass"))) {
			return Call.fail("原密码错误");
		}
		String password = c.s("newpass");
		if (password == null || password.length() < 6 || password.length() > 16) {
			return Call.fail("新密码长度应为6-16位");
		}
		user.put("password", password);
		return Call.ok("密码修改成功");
	}

	public static Object updateNickName(Call c) {
		Map<String, Object> user = Db.find("user", "id", c.i("userid"));
		if (user == null) {
			return Call.fail("用户不存在");
		}
		if (c.s("nickname") == null || c.s("nickname").trim().isEmpty()) {
			return Call.fail("昵称不能为空");
		}
		user.put("nickname", c.s("nickname"));
		return Call.ok("昵称修改成功");
	}

	/** the region by its three codes; the district must lie in the city, the city in the province */
	public static Object updateDistrict(Call c) {
		Map<String, Object> user = Db.find("user", "id", c.i("userid"));
		if (user == null) {
			return Call.fail("用户不存在");
		}
		Map<String, Object> district = Db.find("district", "code", c.i("districtid"));
		Map<String, Object> city = Db.find("city", "code", c.i("cityid"));
		if (district == null || city == null || !String.valueOf(district.get("pcode")).equals(String.valueOf(city.get("code")))
				|| !String.valueOf(city.get("pcode")).equals(String.valueOf(c.i("provinceid")))) {
			return Call.fail("所选地区不存在");
		}
		setDistrict(user, String.valueOf(district.get("code")));
		Map<String, Object> m = Call.ok("地址修改成功");
		m.putAll(Db.pick(user, "provinceName", "cityName", "districtName"));
		return m;
	}

	/** icon: a preset "#n.#" or the address of an uploaded picture */
	public static Object uploadIcon(Call c) {
		Map<String, Object> user = Db.find("user", "id", c.i("userid"));
		if (user == null) {
			return Call.fail("用户不存在");
		}
		String icon = c.s("icon");
		if (icon == null || !(icon.matches("#[1-8]\\.#") || icon.startsWith("http://"))) {
			return Call.fail("头像地址不正确");
		}
		user.put("icon", icon);
		Map<String, Object> m = Call.ok("头像修改成功");
		m.put("icon", icon);
		return m;
	}

	/** the user's codes and names from a district code; zeros and empty names when it is unknown */
	private static void setDistrict(Map<String, Object> user, String districtCode) {
		Map<String, Object> district = districtCode == null ? null : Db.find("district", "code", districtCode);
		Map<String, Object> city = district == null ? null : Db.find("city", "code", district.get("pcode"));
		Map<String, Object> province = city == null ? null : Db.find("province", "code", city.get("pcode"));
		user.put("provinceCode", province == null ? 0 : province.get("code"));
		user.put("cityCode", city == null ? 0 : city.get("code"));
		user.put("districtCode", district == null ? 0 : district.get("code"));
		user.put("provinceName", province == null ? "" : province.get("name"));
		user.put("cityName", city == null ? "" : city.get("name"));
		user.put("districtName", district == null ? "" : district.get("name"));
	}

	/** the county-level dealers (qyxx rows of qylx "02") of a district, as the dashboard lists them */
	public static Object queryDistrictLevelDealersByDistrict(Call c) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : Db.where("qyxx", "countrycode", c.s("districtid"))) {
			if ("02".equals(row.get("qylx"))) {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("id", row.get("id"));
				m.put("fullname", row.get("mc"));
				m.put("phone", row.get("dh"));
				m.put("dz", row.get("dz"));
				m.put("tplj", row.get("tplj1"));
				rows.add(m);
			}
		}
		return c.page(rows);
	}
}
