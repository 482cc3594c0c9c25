/*
 * Part of the back-end stand-in (stubs/server): mallWebService, the gold shop's gifts (table "lp",
 * price in gold) and their exchange, which spends the user's gold and keeps a record in table
 * "lpdh" (read by zhWebService.queryLpdhByPage).
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class MallWebService {

	public static Object getByPage(Call c) {
		return c.page(Db.table("lp"));
	}

	public static Object exchangeGift(Call c) {
		Map<String, Object> user = Db.find("user", "id", c.i("userId"));
		if (user == null) {
			return Call.fail("请先登录");
		}
		Map<String, Object> gift = Db.find("lp", "id", c.i("giftId"));
		if (gift == null) {
			return Call.fail("礼品不存在");
		}
		if (blank(c.s("name")) || blank(c.s("phone")) || blank(c.s("address"))) {
			return Call.fail("请填写完整的收件人信息");
		}
		int gold = ((Number) user.get("gold")).intValue();
		int price = ((Number) gift.get("price")).intValue();
		if (gold < price) {
			return Call.fail("您的金币不足，不能兑换此礼品");
		}
		user.put("gold", gold - price);
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("userid", user.get("id"));
		row.put("giftid", gift.get("id"));
		row.put("giftname", gift.get("mc"));
		row.put("dhje", price);
		row.put("xm", c.s("name"));
		row.put("dh", c.s("phone"));
		row.put("dz", c.s("address"));
		row.put("sqsj", now);
		row.put("zt", "待发货");
		row.put("datetime", now);
		row.put("nr", "兑换" + gift.get("mc") + "，使用" + price + "金币");
		Db.insert("lpdh", row);
		Map<String, Object> m = Call.ok("兑换成功，礼品将尽快寄出");
		m.put("ye", user.get("gold"));
		return m;
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}
}
