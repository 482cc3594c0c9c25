/*
 * Part of the back-end stand-in (stubs/server): userWebService, the app's users (table "user").
 */
package backend;

import java.util.ArrayList;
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
}
