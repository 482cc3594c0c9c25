/*
 * Part of the back-end stand-in (stubs/server): ddWebService, the shop's orders (table
 * "orders": orderId, orderNumber, the consignee and the status "type") and their goods (table
 * "ordergoods", one row per product of an order). A new order waits for the bank (AbcPay) and
 * stays unpaid; an offline order waits for cash on delivery.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonNode;

public class DdWebService {
	static final String UNPAID = "待付款";
	static final String OFFLINE = "货到付款";

	/** a new order from the app's order JSON and goods JSON; answers the bank's payment page */
	public static Object createOrderInfo(Call c) {
		Map<String, Object> user = Db.find("user", "id", c.i("userid"));
		if (user == null) {
			return Call.fail("请先登录");
		}
		JsonNode info;
		JsonNode goods;
		try {
			info = Backend.JSON.readTree(c.s("orderInfoStr"));
			goods = Backend.JSON.readTree(c.s("orderGoodsStr"));
		} catch (Exception e) {
			return Call.fail("订单数据有误");
		}
		if (info == null || goods == null || !goods.isArray() || goods.size() == 0) {
			return Call.fail("请选择要购买的商品");
		}
		if (text(info, "consignee").isEmpty() || text(info, "address").isEmpty() || text(info, "mobile").isEmpty()) {
			return Call.fail("请完善收货信息");
		}
		Map<String, Object> district = Db.find("district", "code", info.path("district").asInt());
		Map<String, Object> city = Db.find("city", "code", info.path("city").asInt());
		if (district == null || city == null || !district.get("pcode").equals(city.get("code"))
				|| !city.get("pcode").equals(info.path("province").asInt())) {
			return Call.fail("请选择收货地区");
		}
		double amount = 0;
		for (JsonNode g : goods) {
			Map<String, Object> product = Db.find("nzcp", "id", g.path("goodsId").asInt());
			int number = g.path("goodsNumber").asInt();
			if (product == null) {
				return Call.fail("商品不存在");
			}
			if (number < 1) {
				return Call.fail("购买数量有误");
			}
			if (number > ((Number) product.get("stockSize")).intValue()) {
				return Call.fail(product.get("mc") + "库存不足");
			}
			amount += g.path("goodsPrice").asDouble() * number;
		}
		if (Math.abs(amount - info.path("orderAmount").asDouble()) > 0.01) {
			return Call.fail("订单金额有误");
		}
		Map<String, Object> order = new LinkedHashMap<String, Object>();
		order.put("userid", user.get("id"));
		order.put("sj", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		order.put("orderAmount", Math.round(amount * 100) / 100.0);
		order.put("type", UNPAID);
		order.put("consignee", text(info, "consignee"));
		order.put("province", info.path("province").asInt());
		order.put("city", info.path("city").asInt());
		order.put("district", info.path("district").asInt());
		order.put("address", text(info, "address"));
		order.put("mobile", text(info, "mobile"));
		order = Db.insert("orders", order);
		String number = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", order.get("id"));
		order.put("orderId", order.get("id"));
		order.put("orderNumber", number);
		for (JsonNode g : goods) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("orderId", order.get("id"));
			row.put("product_id", g.path("goodsId").asInt());
			row.put("product_name", text(g, "goodsName"));
			row.put("product_price", g.path("goodsPrice").asDouble());
			row.put("product_num", g.path("goodsNumber").asInt());
			row.put("product_tp", g.path("goodsImg").isTextual() ? g.get("goodsImg").asText() : null);
			row.put("product_attr", g.path("goodsAttr").isTextual() ? g.get("goodsAttr").asText() : null);
			Db.insert("ordergoods", row);
		}
		Map<String, Object> m = Call.ok("下单成功");
		m.put("abcreturnCode", "0000");
		m.put("abcerrorMessage", "");
		m.put("payUrl", AbcPay.URL + "?orderNumber=" + number);
		m.put("orderSn", number);
		return m;
	}

	/** a user's orders, newest first */
	public static Object getOrderInfo(Call c) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(Db.where("orders", "userid", c.i("userid")));
		Collections.reverse(rows);
		return c.page(rows);
	}

	/** the goods of one of the user's orders */
	public static Object getOrderGoods(Call c) {
		Map<String, Object> order = Db.find("orders", "orderId", c.i("orderId"));
		if (order == null || !order.get("userid").equals(c.i("userid"))) {
			return Call.fail("订单不存在");
		}
		return c.page(Db.where("ordergoods", "orderId", c.i("orderId")));
	}

	/** an order paid in cash on delivery: the goods as one text */
	public static Object payOffline(Call c) {
		Map<String, Object> user = Db.find("user", "id", c.i("userid"));
		if (user == null) {
			return Call.fail("请先登录");
		}
		for (String f : new String[] { "shrxm", "spxx", "shrdh", "shrdz" }) {
			if (c.s(f) == null || c.s(f).trim().isEmpty()) {
				return Call.fail("请完善收货信息");
			}
		}
		Map<String, Object> order = new LinkedHashMap<String, Object>();
		order.put("userid", user.get("id"));
		order.put("sj", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		order.put("orderAmount", 0);
		order.put("type", OFFLINE);
		order.put("consignee", c.s("shrxm"));
		order.put("address", c.s("shrdz"));
		order.put("mobile", c.s("shrdh"));
		order.put("spxx", c.s("spxx"));
		order = Db.insert("orders", order);
		order.put("orderId", order.get("id"));
		order.put("orderNumber", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", order.get("id")));
		return Call.ok("订单已提交，货到付款");
	}

	private static String text(JsonNode node, String field) {
		return node.path(field).isTextual() ? node.get(field).asText().trim() : "";
	}
}
