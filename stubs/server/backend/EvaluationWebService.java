/*
 * Part of the back-end stand-in (stubs/server): evaluationWebService, ratings in table
 * "evaluation": lb 1 a product's review, 4 an expert's rating, 5 an advisor's. insert1..4 with
 * the product screens' scores (score6..score9) are product reviews too; a review earns the
 * writer gold ("jb", the new balance).
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EvaluationWebService {
	/** gold a review earns */
	static final int REVIEW_GOLD = 5;

	public static Object insert1(Call c) {
		return insert(c, 1);
	}

	public static Object insert2(Call c) {
		return insert(c, 2);
	}

	public static Object insert3(Call c) {
		return insert(c, 3);
	}

	public static Object insert4(Call c) {
		return insert(c, 4);
	}

	public static Object insert5(Call c) {
		return insert(c, 5);
	}

	public static Object getByPage1(Call c) {
		return c.page(list(1, c.i("objid")));
	}

	public static Object getByPage2(Call c) {
		return c.page(list(2, c.i("objid")));
	}

	public static Object getByPage3(Call c) {
		return c.page(list(3, c.i("objid")));
	}

	public static Object getByPage4(Call c) {
		return c.page(list(4, c.i("objid")));
	}

	public static Object getByPage5(Call c) {
		return c.page(list(5, c.i("objid")));
	}

	public static Object queryEvaluationById(Call c) {
		Map<String, Object> row = Db.find("evaluation", "id", c.i("id"));
		if (row == null) {
			return Call.fail("评价不存在");
		}
		Map<String, Object> m = Call.ok();
		m.putAll(row);
		return m;
	}

	private static Object insert(Call c, int n) {
		Map<String, Object> user = Db.find("user", "id", c.i("userid"));
		if (user == null) {
			return Call.fail("请先登录");
		}
		String content = c.s("content");
		if (content == null || content.trim().isEmpty()) {
			return Call.fail("评价内容不能为空");
		}
		// 带 score 的是评分页（产品 1、专家 4、顾问 5）；产品详情的评价只带各项得分
		boolean rating = c.params.containsKey("score");
		int lb = rating ? n : 1;
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("lb", lb);
		row.put("objid", c.i("objid"));
		row.put("objname", c.s("objname"));
		row.put("userid", user.get("id"));
		row.put("username", user.get("phone"));
		row.put("provinceName", user.get("provinceName"));
		row.put("cityName", user.get("cityName"));
		row.put("districtName", user.get("districtName"));
		row.put("content", content);
		row.put("datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		float total = 0;
		int scores = 0;
		for (String s : new String[] { "score", "scoreone", "scoretwo", "scorethree", "scorefour", "scorefive", "score6", "score7", "score8", "score9" }) {
			int v = c.params.containsKey(s) ? c.i(s) : 0;
			row.put(s, v);
			if (v > 0 && !s.equals("score")) {
				total += v;
				scores++;
			}
		}
		if (!rating) {
			row.put("score", scores == 0 ? 0 : Math.round(total / scores));
		}
		Db.insert("evaluation", row);
		if (lb == 1) {
			Map<String, Object> product = Db.find("nzcp", "id", c.i("objid"));
			if (product != null) {
				List<Map<String, Object>> all = list(1, c.i("objid"));
				product.put("evaluationCount", all.size());
				product.put("pjjls", all.size());
				// 只带文字的评价没有分数，不计入平均分
				product.put("score", average(all, "score"));
			}
		}
		user.put("gold", ((Number) user.get("gold")).intValue() + REVIEW_GOLD);
		Map<String, Object> m = Call.ok("评价成功");
		m.put("jb", user.get("gold"));
		return m;
	}

	/** the average of a score over the ratings that give it (above 0), to one decimal; 0 when none do */
	static double average(List<Map<String, Object>> ratings, String score) {
		float sum = 0;
		int n = 0;
		for (Map<String, Object> e : ratings) {
			int v = ((Number) e.get(score)).intValue();
			if (v > 0) {
				sum += v;
				n++;
			}
		}
		return n == 0 ? 0.0 : Math.round(sum / n * 10) / 10.0;
	}

	/** ratings of one object, newest first */
	static List<Map<String, Object>> list(int lb, int objid) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : Db.where("evaluation", "objid", objid)) {
			if (Integer.valueOf(lb).equals(row.get("lb"))) {
				rows.add(row);
			}
		}
		Collections.reverse(rows);
		return rows;
	}
}
