/*
 * Part of the back-end stand-in (stubs/server): operationWebService, the usage log (table
 * "operation"), each entry named by Constant.operationCode2name.
 */
package backend;

import com.obdatix.webservice.utils.Constant;

import java.util.LinkedHashMap;
import java.util.Map;

public class OperationWebService {

	public static Object insert1(Call c) {
		Map<String, Object> row = entry(c);
		row.put("objid", c.i("objid"));
		row.put("objname", c.s("objname"));
		Db.insert("operation", row);
		return Call.ok();
	}

	public static Object insert2(Call c) {
		Db.insert("operation", entry(c));
		return Call.ok();
	}

	private static Map<String, Object> entry(Call c) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("code", c.s("code"));
		row.put("name", Constant.operationCode2name(c.s("code")));
		row.put("userid", c.i("userid"));
		row.put("username", c.s("username"));
		return row;
	}
}
