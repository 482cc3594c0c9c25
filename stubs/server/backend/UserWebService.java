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

	public static Object changePassword(Call c) {
		Map<String, Object> user = Db.find("user", "id", c.i("id"));
		if (user == null) {
			return Call.fail("请先登录");
		}
		if (!String.valueOf(user.get("password")).equals(c.s("oldpass"))) {
			return Call.fail("原密码错误");
		}
		if (c.s("newpass") == null || c.s("newpass").isEmpty()) {
			return Call.fail("新密码不能为空");
		}
		user.put("password", c.s("newpass"));
		return Call.ok("密码修改成功");
	}
}
