/*
 * Part of the back-end stand-in (stubs/server): zjwdWebService, questions (lx 1), answers (lx 2,
 * twid the question) and follow-ups (lx 3) in table "zjwd"; the asker's or answerer's name, avatar
 * and region come from table "user". A one-to-one thread is the question, one answerer's answers
 * and the asker's follow-ups to that answerer (hduserid).
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ZjwdWebService {

	/** latest questions, pinned ones first */
	public static Object getZjwdTwByPage(Call c) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : Db.where("zjwd", "lx", 1)) {
			rows.add(qObject(row));
		}
		Collections.sort(rows, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				if (!a.get("zd").equals(b.get("zd"))) {
					return Boolean.TRUE.equals(a.get("zd")) ? -1 : 1;
				}
				return String.valueOf(b.get("sj")).compareTo(String.valueOf(a.get("sj")));
			}
		});
		return c.page(rows);
	}

	/** a row as the app reads it: with its author's fields and, for a question, its answer count */
	static Map<String, Object> qObject(Map<String, Object> row) {
		Map<String, Object> q = new LinkedHashMap<String, Object>(row);
		Map<String, Object> user = Db.find("user", "id", row.get("userid"));
		q.put("username", user.get("phone"));
		q.put("icon", user.get("icon"));
		q.put("certification", user.get("certification"));
		q.put("userType", user.get("userType"));
		q.put("provinceName", user.get("provinceName"));
		q.put("cityName", user.get("cityName"));
		q.put("districtName", user.get("districtName"));
		int answers = 0;
		for (Map<String, Object> a : Db.where("zjwd", "twid", row.get("id"))) {
			answers += Integer.valueOf(2).equals(a.get("lx")) ? 1 : 0;
		}
		q.put("hdcs", answers);
		return q;
	}

	/** questions matching a keyword, newest first */
	public static Object getZjwdTwByPageAndKeyword(Call c) {
		String keyword = c.s("keyword") == null ? "" : c.s("keyword").trim().toLowerCase();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> q : newest(questions())) {
			if (String.valueOf(q.get("nr")).toLowerCase().contains(keyword)) {
				rows.add(q);
			}
		}
		return c.page(rows);
	}

	/** questions nobody has answered yet, newest first */
	public static Object getHdjlNoAnswersByPage(Call c) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> q : newest(questions())) {
			if (((Integer) q.get("hdcs")) == 0) {
				rows.add(q);
			}
		}
		return c.page(rows);
	}

	/** questions by their number of answers, most first, then newest */
	public static Object getHdjlByPageOrderByAnswerCount(Call c) {
		List<Map<String, Object>> rows = newest(questions());
		Collections.sort(rows, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return (Integer) b.get("hdcs") - (Integer) a.get("hdcs");
			}
		});
		return c.page(rows);
	}

	/** the questions a user asked or answered, newest first */
	public static Object getHdjlByUserIdAndPage(Call c) {
		int userid = c.i("userid");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> q : newest(questions())) {
			boolean mine = Integer.valueOf(userid).equals(q.get("userid"));
			for (Map<String, Object> a : Db.where("zjwd", "twid", q.get("id"))) {
				mine |= Integer.valueOf(2).equals(a.get("lx")) && Integer.valueOf(userid).equals(a.get("userid"));
			}
			if (mine) {
				rows.add(q);
			}
		}
		return c.page(rows);
	}

	/** one question at the top level, its answers in "list", oldest first */
	public static Object queryid(Call c) {
		Map<String, Object> question = question(c.i("id"));
		if (question == null) {
			return Call.fail("问题不存在");
		}
		List<Map<String, Object>> answers = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : Db.where("zjwd", "twid", question.get("id"))) {
			if (Integer.valueOf(2).equals(a.get("lx"))) {
				answers.add(qObject(a));
			}
		}
		Map<String, Object> m = Call.ok();
		m.putAll(qObject(question));
		m.put("list", oldest(answers));
		return m;
	}

	/** the thread between the asker of twid and one answerer, oldest first */
	public static Object getHdjlOneToOne(Call c) {
		Map<String, Object> question = question(c.i("twid"));
		if (question == null) {
			return Call.fail("问题不存在");
		}
		Integer hduserid = c.i("hduserid");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		rows.add(qObject(question));
		for (Map<String, Object> r : Db.where("zjwd", "twid", question.get("id"))) {
			if ((Integer.valueOf(2).equals(r.get("lx")) && hduserid.equals(r.get("userid")))
					|| (Integer.valueOf(3).equals(r.get("lx")) && hduserid.equals(r.get("hduserid")))) {
				rows.add(qObject(r));
			}
		}
		return c.page(oldest(rows));
	}

	/** a new question; tplj holds the uploaded pictures joined by ";" */
	public static Object insertTW(Call c) {
		Map<String, Object> user = Db.find("user", "id", c.i("userid"));
		if (user == null) {
			return Call.fail("用户不存在");
		}
		if (blank(c.s("nr"))) {
			return Call.fail("请输入问题内容");
		}
		Db.insert("zjwd", row(1, c.i("userid"), 0, 0, c.s("nr"), c.s("tplj")));
		return Call.ok("提问成功");
	}

	/** an answer (or a further answer in a thread) by someone other than the asker */
	public static Object insertHD(Call c) {
		Map<String, Object> question = question(c.i("twid"));
		if (question == null) {
			return Call.fail("问题不存在");
		}
		if (Db.find("user", "id", c.i("userid")) == null) {
			return Call.fail("用户不存在");
		}
		if (question.get("userid").equals(c.i("userid"))) {
			return Call.fail("不能回答自己的问题");
		}
		if (blank(c.s("nr")) && blank(c.s("tplj"))) {
			return Call.fail("请输入回答内容");
		}
		Map<String, Object> answer = Db.insert("zjwd", row(2, c.i("userid"), c.i("twid"), 0, c.s("nr"), c.s("tplj")));
		Map<String, Object> m = Call.ok("回答成功");
		m.putAll(qObject(answer));
		return m;
	}

	/** the asker's follow-up to one answerer */
	public static Object insertZW(Call c) {
		Map<String, Object> question = question(c.i("twid"));
		if (question == null) {
			return Call.fail("问题不存在");
		}
		if (!question.get("userid").equals(c.i("userid"))) {
			return Call.fail("只有提问人可以追问");
		}
		boolean answered = false;
		for (Map<String, Object> a : Db.where("zjwd", "twid", question.get("id"))) {
			answered |= Integer.valueOf(2).equals(a.get("lx")) && Integer.valueOf(c.i("hduserid")).equals(a.get("userid"));
		}
		if (!answered) {
			return Call.fail("该用户没有回答这个问题");
		}
		if (blank(c.s("nr")) && blank(c.s("tplj"))) {
			return Call.fail("请输入追问内容");
		}
		Map<String, Object> followUp = Db.insert("zjwd", row(3, c.i("userid"), c.i("twid"), c.i("hduserid"), c.s("nr"), c.s("tplj")));
		Map<String, Object> m = Call.ok("追问成功");
		m.putAll(qObject(followUp));
		return m;
	}

	private static Map<String, Object> question(int id) {
		Map<String, Object> q = Db.find("zjwd", "id", id);
		return q != null && Integer.valueOf(1).equals(q.get("lx")) ? q : null;
	}

	private static List<Map<String, Object>> questions() {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : Db.where("zjwd", "lx", 1)) {
			rows.add(qObject(row));
		}
		return rows;
	}

	/** newest first (by time, then by id) */
	private static List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
		Collections.sort(rows, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				int t = String.valueOf(b.get("sj")).compareTo(String.valueOf(a.get("sj")));
				return t != 0 ? t : (Integer) b.get("id") - (Integer) a.get("id");
			}
		});
		return rows;
	}

	private static List<Map<String, Object>> oldest(List<Map<String, Object>> rows) {
		newest(rows);
		Collections.reverse(rows);
		return rows;
	}

	private static Map<String, Object> row(int lx, int userid, int twid, int hduserid, String nr, String tplj) {
		List<String> pictures = blank(tplj) ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(tplj.split(";")));
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("lx", lx);
		row.put("userid", userid);
		row.put("twid", twid);
		row.put("hduserid", hduserid);
		row.put("nr", nr == null ? "" : nr);
		row.put("sj", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		row.put("zd", false);
		row.put("tplj2", pictures);
		// 缩略图即原图
		row.put("tplj2Slt", new ArrayList<String>(pictures));
		return row;
	}

	private static boolean blank(String s) {
		return s == null || s.trim().length() == 0;
	}
}
