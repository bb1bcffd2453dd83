// Stand-in backend: the orders of all kinds (rent 01, charge 02, colony 03), their list, and paying for one from the wallet.
package standin;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class OrderApi {

	static final String[] TYPE_NAMES = {"", "租赁订单", "充电订单", "集群订单"};

	static void register(StandInServer s) {
		// The customer's orders, newest first, by type and by flag (0 in progress, 1 done, 2 cancelled); ten a page after applyTime.
		s.on("iface/orderApp/qryMyOrderList", r -> {
			ColonyApi.refresh(s);
			JsonArray list = new JsonArray();
			String type = r.str("orderType"), flag = r.str("orderFlag"), before = r.str("applyTime");
			List<JsonObject> orders = orders(s, r.str("mobile"));
			for (int i = orders.size() - 1; i >= 0 && list.size() < 10; i--) {
				JsonObject o = orders.get(i);
				if ((type == null || type.isEmpty() || type.equals(o.get("orderType").getAsString()))
						&& (flag == null || flag.isEmpty() || flag.equals(o.get("orderFlag").getAsString()))
						&& (before == null || before.isEmpty() || o.get("applyTime").getAsString().compareTo(before) < 0)) {
					list.add(o);
				}
			}
			JsonObject reply = ok();
			reply.add("queryList", list);
			return reply;
		});
		s.on("iface/account/qryAcctBalance", r -> {
			JsonObject c = s.customer(r.str("mobile"));
			if (c == null) {
				return fail("该手机号未注册");
			}
			JsonObject o = ok();
			o.addProperty("mobile", r.str("mobile"));
			o.addProperty("freeBal", money(c.get("tBalance").getAsDouble()));
			o.add("points", c.get("points"));
			return o;
		});
		// Pays an unpaid order: points first (100 points to 1 yuan), then the balance ("0201", with the pay password),
		// or starts a payment by Alipay or WeChat ("0101"), which their services complete.
		s.on("iface/account/prepayOrder", r -> {
			JsonObject c = s.customer(r.str("mobile"));
			JsonObject order = s.find("orders", "appNo", r.str("appNo"));
			if (c == null || order == null || !"01".equals(order.get("payStatus").getAsString())) {
				return fail("订单不存在或已支付");
			}
			int points = 0;
			boolean fromBalance = false;
			for (JsonElement e : r.input.getAsJsonArray("queryList")) {
				JsonObject item = e.getAsJsonObject();
				if ("0302".equals(item.get("currencyType").getAsString()) && item.has("points")) {
					points = Integer.parseInt(item.get("points").getAsString());
				}
				fromBalance |= "0201".equals(item.get("currencyType").getAsString());
			}
			JsonObject o = ok();
			double amount = order.get("orderAmt").getAsDouble();
			double pointsMoney = Math.min(points / 100.0, amount);
			if (points < 0 || points > c.get("points").getAsInt()) {
				o.addProperty("verifyFlag", "02");
			} else if (fromBalance && !c.get("payPassword").getAsString().equals(r.str("payPassword"))) {
				o.addProperty("verifyFlag", "04");
			} else if (fromBalance && c.get("tBalance").getAsDouble() < amount - pointsMoney) {
				o.addProperty("verifyFlag", "03");
			} else {
				o.addProperty("verifyFlag", "01");
				if (fromBalance || pointsMoney >= amount) {
					int used = (int) Math.round(pointsMoney * 100);
					c.addProperty("points", c.get("points").getAsInt() - used);
					c.addProperty("tBalance", round(c.get("tBalance").getAsDouble() - (amount - pointsMoney)));
					order.addProperty("pointsDedBal", money(pointsMoney));
					paid(s, order);
					record(s, c, "pay", -(amount - pointsMoney), -used, order.get("appNo").getAsString());
				}
			}
			return o;
		});
	}

	/** The customer's orders, oldest first. */
	static List<JsonObject> orders(StandInServer s, String mobile) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : s.db.getAsJsonArray("orders")) {
			if (e.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	/** The customer's order in progress of the type, or null: a customer has one such order at a time. */
	static JsonObject unfinished(StandInServer s, String mobile, String orderType) {
		for (JsonObject o : orders(s, mobile)) {
			if (o.get("orderType").getAsString().equals(orderType) && "0".equals(o.get("orderFlag").getAsString())) {
				return o;
			}
		}
		return null;
	}

	/** A new unpaid order in progress, kept in the orders table; the caller adds what its kind needs. */
	static JsonObject create(StandInServer s, String mobile, String orderType, double amount, String busiStatus, String busiStatusName) {
		JsonObject o = new JsonObject();
		o.addProperty("appNo", new SimpleDateFormat("yyyyMMdd").format(new Date()) + s.newId());
		o.addProperty("orderType", orderType);
		o.addProperty("orderTypeName", TYPE_NAMES[Integer.parseInt(orderType)]);
		o.addProperty("mobile", mobile);
		o.addProperty("applyTime", now());
		o.addProperty("orderAmt", money(amount));
		o.addProperty("payStatus", "01");
		o.addProperty("payStatusName", "待支付");
		o.addProperty("orderFlag", "0");
		status(o, busiStatus, busiStatusName, "0");
		s.db.getAsJsonArray("orders").add(o);
		return o;
	}

	/** Moves an order to a state; orderFlag 0 in progress, 1 done, 2 cancelled. */
	static void status(JsonObject order, String busiStatus, String busiStatusName, String orderFlag) {
		order.addProperty("busiStatus", busiStatus);
		order.addProperty("busiStatusName", busiStatusName);
		order.addProperty("orderFlag", orderFlag);
	}

	static void paid(StandInServer s, JsonObject order) {
		order.addProperty("payStatus", "02");
		order.addProperty("payStatusName", "已支付");
		if ("01".equals(order.get("orderType").getAsString())) {
			RentOrderApi.paid(s, order);
		}
	}

	/** The order of the kind with all it keeps, as its details reply. */
	static JsonObject detail(StandInServer s, String appNo, String orderType) {
		JsonObject order = s.find("orders", "appNo", appNo);
		if (order == null || !orderType.equals(order.get("orderType").getAsString())) {
			return fail("订单不存在");
		}
		JsonObject o = ok();
		for (Map.Entry<String, JsonElement> e : order.entrySet()) {
			o.add(e.getKey(), e.getValue());
		}
		return o;
	}

	/** Undoes a cancelled order's payment: a paid one gives its money back to the balance and its points to the points; an unpaid one is void. */
	static void cancelPayment(StandInServer s, JsonObject order) {
		if ("02".equals(order.get("payStatus").getAsString())) {
			JsonObject c = s.customer(order.get("mobile").getAsString());
			double points = order.has("pointsDedBal") ? order.get("pointsDedBal").getAsDouble() : 0;
			double money = order.get("orderAmt").getAsDouble() - points;
			c.addProperty("tBalance", round(c.get("tBalance").getAsDouble() + money));
			c.addProperty("points", c.get("points").getAsInt() + (int) Math.round(points * 100));
			record(s, c, "refund", money, (int) Math.round(points * 100), order.get("appNo").getAsString());
		} else {
			order.addProperty("payStatus", "03");
			order.addProperty("payStatusName", "已取消");
		}
	}

	/** Keeps a movement of the customer's money or points: kind is pay, recharge, withdraw or refund. */
	static JsonObject record(StandInServer s, JsonObject customer, String kind, double amount, int points, String appNo) {
		JsonObject rec = new JsonObject();
		rec.addProperty("mobile", customer.get("mobile").getAsString());
		rec.addProperty("kind", kind);
		rec.addProperty("amount", money(amount));
		rec.addProperty("points", points);
		rec.addProperty("appNo", appNo);
		rec.addProperty("time", now());
		rec.addProperty("balance", money(customer.get("tBalance").getAsDouble()));
		s.db.getAsJsonArray("records").add(rec);
		return rec;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}

	static String money(double v) {
		return String.format("%.2f", v);
	}
}
