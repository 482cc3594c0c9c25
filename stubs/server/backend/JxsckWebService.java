/*
 * Part of the back-end stand-in (stubs/server): jxsckWebService, a dealer's outbound records
 * (table "jxsck": lb 1 to a customer of khxxk, whose id is Khid; lb 2 to a sub-dealer, no Khid).
 */
package backend;

public class JxsckWebService {

	public static Object queryByPageJxsck(Call c) {
		return c.page(Db.where("jxsck", "userid", c.i("userid")));
	}
}
