/*
 * Part of the back-end stand-in (stubs/server): szzxxWebService, the seed centres where farmers
 * collect seeds (table "szzxx", districtid a district code).
 */
package backend;

public class SzzxxWebService {

	public static Object querySzzxxByCountry(Call c) {
		return c.page(Db.where("szzxx", "districtid", c.s("districtCode")));
	}
}
