/*
 * Part of the back-end stand-in (stubs/server): zhWebService, users' accounts; here the
 * withdrawal requests (table "txsq", newest first).
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ZhWebService {

	public static Object queryTxsqByPage(Call c) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(Db.where("txsq", "userid", c.i("userid")));
		Collections.reverse(rows);
		return c.page(rows);
	}
}
