/*
 * Part of the back-end stand-in (stubs/server): zjflWebService, the experts' fields (table "zjfl").
 */
package backend;

public class ZjflWebService {

	public static Object getAllZjfl(Call c) {
		return c.page(Db.table("zjfl"));
	}
}
