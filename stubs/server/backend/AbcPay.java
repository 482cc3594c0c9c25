/*
 * Part of the back-end stand-in (stubs/server): the bank's payment page behind an order's
 * payUrl (GET, plain HTML). A billing service is not rebuilt: the page shows the order and
 * always answers it unpaid, in the hidden field the app reads (ync_abcpay_resultcode, "1" =
 * not paid; "0" would be paid and is never sent).
 */
package backend;

import java.net.URLDecoder;
import java.util.Map;

public class AbcPay {
	static final String PATH = "/abcpay/pay";
	static final String URL = "http://pay.bank.example:80" + PATH;

	static String page(String query) throws Exception {
		String number = "";
		for (String p : String.valueOf(query).split("&")) {
			if (p.startsWith("orderNumber=")) {
				number = URLDecoder.decode(p.substring(12), "UTF-8");
			}
		}
		Map<String, Object> order = Db.find("orders", "orderNumber", number);
		String body = order == null ? "<p>订单不存在</p>"
				: "<p>订单号：" + number + "</p><p>金额：" + order.get("orderAmount") + "元</p><p>支付结果：未支付</p>";
		return "<html><head><meta charset=\"utf-8\"><title>网上支付</title></head><body>" + body
				+ "<form><input type=\"hidden\" name=\"ync_abcpay_resultcode\" value=\"1\"></form></body></html>";
	}
}
