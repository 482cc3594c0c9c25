/*
 * Part of the back-end stand-in (stubs/server): jxskcWebService, a dealer's stock (table "jxskc":
 * zl the quantity in stock, ckzl the quantity sold, null before the first sale).
 */
package backend;

public class JxskcWebService {

	public static Object getJxskcByPage(Call c) {
		return c.page(Db.where("jxskc", "userid", c.i("userid")));
	}
}
