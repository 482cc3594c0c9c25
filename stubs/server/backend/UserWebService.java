/*
 * Part of the back-end stand-in (stubs/server): userWebService, the app's users (table "user").
 */
package backend;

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
}
