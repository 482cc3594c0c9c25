/*
 * Part of the back-end stand-in (stubs/server): msgCenterWebService, each user's messages in
 * table "msgcenter" (status 0 unread, 1 read; objecttype 1-5 an article, 6 an enterprise, 7 a
 * question; the text is sent as "message").
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MsgCenterWebService {

	public static Object queryAll(Call c) {
		return c.page(messages(c.i("userId"), false));
	}

	public static Object queryUnread(Call c) {
		return c.page(messages(c.i("userId"), true));
	}

	public static Object setMsgRead(Call c) {
		Map<String, Object> msg = Db.find("msgcenter", "id", c.i("msgId"));
		if (msg == null) {
			return Call.fail("消息不存在");
		}
		msg.put("status", 1);
		return Call.ok();
	}

	public static Object delete(Call c) {
		return Db.table("msgcenter").remove(Db.find("msgcenter", "id", c.i("msgId"))) ? Call.ok("删除成功") : Call.fail("消息不存在");
	}

	public static Object delete1(Call c) {
		for (Iterator<Map<String, Object>> it = Db.table("msgcenter").iterator(); it.hasNext();) {
			if (String.valueOf(c.i("userId")).equals(String.valueOf(it.next().get("userid")))) {
				it.remove();
			}
		}
		return Call.ok("消息已清空");
	}

	private static List<Map<String, Object>> messages(int userId, boolean unreadOnly) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : Db.where("msgcenter", "userid", userId)) {
			if (!unreadOnly || Integer.valueOf(0).equals(row.get("status"))) {
				Map<String, Object> m = new LinkedHashMap<String, Object>(row);
				rows.add(m);
			}
		}
		Collections.reverse(rows);
		return rows;
	}
}
