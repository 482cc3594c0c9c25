/*
 * Part of the back-end stand-in (stubs/server): zjxxWebService, the experts (table "zjxx": lx 1
 * an expert of one field zjflid, lx 2 an advisor of 农化快问, answered by twhdWebService). An
 * application to become one is kept in table "zjsq" (status 0 waiting for review) and uses up the
 * user's canApplyExpert.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ZjxxWebService {

	/** the experts of one field, as the list rows the app reads (id, mc, jj, tplj1) */
	public static Object getZjxxByZjfl(Call c) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : Db.where("zjxx", "zjflid", c.i("zjflid"))) {
			if (Integer.valueOf(1).equals(row.get("lx"))) {
				rows.add(Db.pick(row, "id", "mc", "jj", "tplj1"));
			}
		}
		return c.page(rows);
	}


	public static Object applyExpert(Call c) {
		Map<String, Object> user = Db.find("user", "id", c.i("userid"));
		if (user == null) {
			return Call.fail("请先登录");
		}
		if (!Boolean.TRUE.equals(user.get("canApplyExpert"))) {
			return Call.fail("您已提交过申请，请等待审核");
		}
		String[] required = { "zsxm", "lxdh", "xxdz", "grjj", "gzdw", "zc", "scly", "fwzz" };
		String[] names = { "姓名", "联系电话", "详细地址", "个人简介", "单位名称", "职称", "擅长领域", "服务宗旨" };
		for (int i = 0; i < required.length; i++) {
			if (c.s(required[i]) == null || c.s(required[i]).trim().isEmpty()) {
				return Call.fail("请填写" + names[i]);
			}
		}
		if (Db.find("district", "code", c.s("districtcode")) == null) {
			return Call.fail("请设置所在地区");
		}
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("userid", user.get("id"));
		for (String f : new String[] { "zsxm", "lxdh", "provincecode", "citycode", "districtcode", "xxdz", "xgzz", "grjj", "gzdw", "zc", "scly", "sclymc", "fwzz", "lb" }) {
			row.put(f, c.s(f));
		}
		row.put("status", 0);
		Db.insert("zjsq", row);
		user.put("canApplyExpert", false);
		return Call.ok("申请已提交，请等待审核");
	}
}
