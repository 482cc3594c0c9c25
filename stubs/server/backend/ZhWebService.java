/*
 * Part of the back-end stand-in (stubs/server): zhWebService, the user's account: the golden egg
 * smashed once a day (robPoints; the prize, in yuan, goes to the user's "balance", each smash a
 * row of table "zd") and its records, the records of gifts exchanged (table "lpdh") and the
 * withdrawal requests (table "txsq"); the daily sign-in's gold (table "signin", once a day).
 * txsq, a withdrawal (username, khh, yhzh, userid, xm, dh), takes the whole balance into a request
 * (table "txsq"); czsq, a phone top-up (dh, je), pays je from the wallet of the user with that
 * phone (table "czhf"). queryTxsqByPage and queryCzsqByPage list them.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ZhWebService {
	/** the prizes an egg may hold, in yuan */
	static final double[] PRIZES = { 0.5, 1, 1.5, 2, 3, 5 };
	private static final Random RANDOM = new Random();

	/** resultcode 2 with the prize (moneyToday) and the new balance (money); 1 when already smashed today */
	public static Object robPoints(Call c) {
		Map<String, Object> user = Db.find("user", "id", c.i("userid"));
		if (user == null) {
			return Call.fail("请先登录");
		}
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		for (Map<String, Object> row : Db.where("zd", "userid", user.get("id"))) {
			if (String.valueOf(row.get("datetime")).startsWith(now.substring(0, 10))) {
				return Call.ok("今天已经砸过金蛋了，明天再来吧");
			}
		}
		double prize = PRIZES[RANDOM.nextInt(PRIZES.length)];
		double balance = ((Number) user.get("balance")).doubleValue() + prize;
		user.put("balance", balance);
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("userid", user.get("id"));
		row.put("datetime", now);
		row.put("value", prize);
		Db.insert("zd", row);
		Map<String, Object> m = Call.ok("恭喜您砸中金蛋");
		m.put("resultcode", 2);
		m.put("money", balance);
		m.put("moneyToday", prize);
		return m;
	}

	public static Object queryRobPoints(Call c) {
		return c.page(newestFirst("zd", c.i("userid")));
	}

	public static Object queryLpdhByPage(Call c) {
		return c.page(newestFirst("lpdh", c.i("userid")));
	}

	public static Object queryTxsqByPage(Call c) {
		return c.page(newestFirst("txsq", c.i("userid")));
	}

	/** the top-ups, the amount as text with its unit */
	public static Object queryCzsqByPage(Call c) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : newestFirst("czhf", c.i("userid"))) {
			Map<String, Object> m = new LinkedHashMap<String, Object>(row);
			m.put("je", row.get("je") + "元");
			rows.add(m);
		}
		return c.page(rows);
	}

	private static List<Map<String, Object>> newestFirst(String table, int userid) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(Db.where(table, "userid", userid));
		Collections.reverse(rows);
		return rows;
	}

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

	/** the amounts a phone can be topped up with */
	static final List<Integer> TOPUP_AMOUNTS = Arrays.asList(10, 20, 30, 50, 100, 200);

	public static Object txsq(Call c) {
		Map<String, Object> user = Db.find("user", "id", c.i("userid"));
		if (user == null) {
			return Call.fail("请先登录");
		}
		for (String f : new String[] { "khh", "yhzh", "xm", "dh" }) {
			if (c.s(f) == null || c.s(f).trim().isEmpty()) {
				return Call.fail("请填写完整的提现信息");
			}
		}
		if (!c.s("dh").matches("1\\d{10}")) {
			return Call.fail("请输入11位手机号");
		}
		double balance = ((Number) user.get("balance")).doubleValue();
		if (balance <= 0) {
			return Call.fail("余额不足，无法提现");
		}
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("userid", user.get("id"));
		row.put("username", user.get("phone"));
		for (String f : new String[] { "khh", "yhzh", "xm", "dh" }) {
			row.put(f, c.s(f));
		}
		row.put("je", balance);
		row.put("sqsj", now());
		row.put("zt", "待审核");
		Db.insert("txsq", row);
		user.put("balance", 0);
		Map<String, Object> m = Call.ok("提现申请已提交，请等待审核");
		m.put("ye", 0);
		return m;
	}

	public static Object czsq(Call c) {
		String dh = c.s("dh");
		if (dh == null || !dh.matches("1\\d{10}")) {
			return Call.fail("请检查您的手机号码是否输入正确");
		}
		if (!TOPUP_AMOUNTS.contains(c.i("je"))) {
			return Call.fail("充值金额有误");
		}
		Map<String, Object> user = Db.find("user", "phone", dh);
		if (user == null) {
			return Call.fail("该手机号未注册");
		}
		double balance = ((Number) user.get("balance")).doubleValue();
		if (balance < c.i("je")) {
			return Call.fail("您的钱包金额不足");
		}
		user.put("balance", balance - c.i("je"));
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("userid", user.get("id"));
		row.put("dh", dh);
		row.put("je", c.i("je"));
		row.put("czsj", now());
		row.put("zt", "已充值");
		Db.insert("czhf", row);
		return Call.ok("充值成功");
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
