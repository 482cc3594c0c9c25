/*
 * Part of the back-end stand-in (stubs/server): wzWebService, here the loan outlets of 帮你贷款
 * (table "bndk"; dz is the outlet's page).
 */
package backend;

public class WzWebService {

	public static Object queryBndk(Call c) {
		return c.page(Db.table("bndk"));
	}
}
