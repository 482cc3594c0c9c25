/*
 * Part of the back-end stand-in (stubs/server): shortMessageWebService, the SMS gateway. A code is
 * made per phone (table "captcha": phone, code, expires in epoch ms), printed instead of sent,
 * and checked by registration and password reset; tests read it from the table.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class ShortMessageWebService {
	/** seconds the app counts down before it may ask again */
	static final int SECOND = 60;
	/** a code stays valid ten minutes */
	static final long VALID_MS = 10 * 60 * 1000L;
	private static final Random RANDOM = new Random();

	public static Object queryCaptcha(Call c) {
		String phone = c.s("phone");
		if (phone == null || !phone.matches("1\\d{10}")) {
			return Call.fail("手机号格式不正确");
		}
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		Map<String, Object> row = Db.find("captcha", "phone", phone);
		if (row == null) {
			row = new LinkedHashMap<String, Object>();
			row.put("phone", phone);
			row = Db.insert("captcha", row);
		}
		row.put("code", code);
		row.put("expires", System.currentTimeMillis() + VALID_MS);
		System.out.println("sms: 验证码 " + code + " 发往 " + phone);
		Map<String, Object> m = Call.ok("验证码已发送，请注意查收短信");
		m.put("second", SECOND);
		return m;
	}

	/** null when the code sent to the phone matches and is still valid (it is then used up), else the reason */
	static String check(String phone, String code) {
		Map<String, Object> row = Db.find("captcha", "phone", phone);
		if (row == null || code == null || !code.equals(row.get("code"))) {
			return "验证码错误";
		}
		if (((Number) row.get("expires")).longValue() < System.currentTimeMillis()) {
			return "验证码已过期，请重新获取";
		}
		Db.table("captcha").remove(row);
		return null;
	}
}
