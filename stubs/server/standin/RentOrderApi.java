// Stand-in backend: the rent order's life cycle after booking: pick-up, doors, return and settle, extend.
package standin;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class RentOrderApi {

	/** rentStatus names: 01 waiting for payment or pick-up, 03 in use, 04 waiting for the car, 05 waiting to settle, 06 settled, 07 cancelled. */
	static final String[] NAMES = {"", "待提车", "待提车", "租赁中", "租赁待收车", "待结算", "已结算", "已取消"};

	static void register(StandInServer s) {
		s.on("iface/orderApp/qryRentOrderDet", r -> {
			JsonObject order = s.find("orders", "appNo", r.str("appNo"));
			if (order == null || !"01".equals(order.get("orderType").getAsString())) {
				return fail("订单不存在");
			}
			JsonObject o = order.deepCopy();
			o.addProperty("crwModeName", "自驾");
			o.addProperty("invoiceFlagName", "1".equals(str(order, "invoiceFlag")) ? "是" : "否");
			o.remove("checkList");
			for (Map.Entry<String, JsonElement> e : ok().entrySet()) {
				o.add(e.getKey(), e.getValue());
			}
			return o;
		});
		// The customer's rent orders by flag (0 in progress, 1 done, 2 cancelled).
		s.on("iface/orderApp/qryRentOrderList", r -> {
			JsonArray list = new JsonArray();
			for (JsonObject order : OrderApi.orders(s, r.str("mobile"))) {
				if ("01".equals(order.get("orderType").getAsString()) && (r.str("orderFlag") == null || r.str("orderFlag").equals(str(order, "orderFlag")))) {
					JsonObject row = new JsonObject();
					for (String key : new String[] {"appNo", "autoTypeName", "licenseNo", "qcRtName"}) {
						row.add("qcRtName".equals(key) ? "rtName" : key, order.get(key));
					}
					row.addProperty("crwModeName", "自驾");
					list.add(row);
				}
			}
			JsonObject o = ok();
			o.add("queryList", list);
			return o;
		});
		// An order not yet picked up can be cancelled: a paid one gives its payment back (money to the balance, points to the points).
		s.on("iface/orderApp/cancelRentOrder", r -> {
			JsonObject order = own(s, r.str("mobile"), r.str("appNo"));
			if (order == null || !"01".equals(str(order, "rentStatus"))) {
				return fail("订单当前状态不能取消");
			}
			OrderApi.cancelPayment(s, order);
			rent(order, "07");
			return ok();
		});
		// The pick-up code sent to the customer's phone, for a paid order waiting for its car; a right code puts the car in use.
		s.on("channel/smsApp/verifyTackCarSms", r -> {
			JsonObject order = own(s, r.str("mobile"), r.str("appNo"));
			String msg = order == null || !"02".equals(str(order, "payStatus")) || !"01".equals(str(order, "rentStatus")) ? "订单当前状态不能取车"
					: !AccountApi.useCode(s, r.str("mobile"), r.str("remark")) ? "验证码错误" : null;
			JsonObject o = ok();
			o.addProperty("returnMsg", msg == null ? "验证成功" : msg);
			o.addProperty("ifoCheckState", msg == null ? "1" : "0");
			if (msg == null) {
				order.addProperty("takeTime", OrderApi.now());
				rent(order, r.str("rentStatus"));
			}
			return o;
		});
		// The doors of the order's car: ctrlFlag 1 opens, 0 locks; only while the car is in use.
		s.on("iface/rentCheck/openOrCloseDoor", r -> {
			JsonObject order = s.find("orders", "appNo", r.str("appNo")), car = car(s, r.str("licenseNo"));
			if (order == null || car == null || !"03".equals(str(order, "rentStatus")) || !str(order, "licenseNo").equals(r.str("licenseNo"))) {
				return fail("车辆不在用车中");
			}
			car.addProperty("door", r.str("ctrlFlag"));
			return StandInServer.reply("10000", "1".equals(r.str("ctrlFlag")) ? "开锁成功" : "上锁成功");
		});
		s.on("channel/carnet/qryRentAutoSOC", r -> {
			JsonObject car = car(s, r.str("licenseNo"));
			if (car == null) {
				return fail("车辆不存在");
			}
			JsonObject o = ok();
			o.add("soc", car.get("soc"));
			o.addProperty("carDistance", String.valueOf(s.find("models", "autoModelNo", str(car, "autoModelNo")).get("mileage").getAsInt() * car.get("soc").getAsInt() / 100));
			return o;
		});
		// The check of the car at pick-up (rentFlag 01; transferFlag 01 asks for another car) with its photos.
		s.on("iface/rentCheck/checkCarEquip", r -> {
			JsonObject order = s.find("orders", "appNo", r.str("appNo"));
			if (order == null || !"03".equals(str(order, "rentStatus"))) {
				return fail("车辆不在用车中");
			}
			check(s, order, r);
			return ok();
		});
		// The check at return of a car in use or waiting to settle, and the settlement: the rent from the booked pick-up to the booked return, or to now when later,
		// and the items chosen; the rest of the prepaid amount goes back to the balance, or what is over it is taken from it.
		s.on("iface/account/checkCarAndSettle", r -> {
			JsonObject order = own(s, r.str("mobile"), r.str("appNo"));
			if (order == null || !str(order, "rentStatus").matches("0[35]") || !"02".equals(str(order, "payStatus"))) {
				return fail("订单当前状态不能还车");
			}
			check(s, order, r);
			JsonObject c = s.customer(r.str("mobile"));
			String end = OrderApi.now().substring(0, 16).compareTo(str(order, "prtrcTime")) > 0 ? OrderApi.now().substring(0, 16) : str(order, "prtrcTime");
			double amount = total(s, order, end) - order.get("earnestBal").getAsDouble();
			double back = OrderApi.round(order.get("prepayTBal").getAsDouble() - amount);
			c.addProperty("tBalance", OrderApi.round(c.get("tBalance").getAsDouble() + back));
			if (back != 0) {
				OrderApi.record(s, c, back > 0 ? "refund" : "pay", back, 0, str(order, "appNo"));
			}
			order.addProperty("backTime", OrderApi.now());
			order.addProperty("settleBal", OrderApi.money(amount));
			order.addProperty("orderAmt", OrderApi.money(amount));
			rent(order, r.str("rentStatus"));
			JsonObject o = ok();
			o.add("appNo", order.get("appNo"));
			o.add("orderType", order.get("orderType"));
			o.add("settleBal", order.get("settleBal"));
			return o;
		});
		s.on("iface/orderApp/updateRentStatus", r -> {
			JsonObject order = s.find("orders", "appNo", r.str("appNo"));
			if (order == null || r.str("rentStatus") == null || !r.str("rentStatus").matches("0[1-7]")) {
				return fail("订单不存在");
			}
			rent(order, r.str("rentStatus"));
			return ok();
		});
		// The prepay for a later return time: the rent from the pick-up to it, the deposit and the items the order has.
		s.on("iface/rental/qryReletPrepayAmt", r -> {
			JsonObject order = s.find("orders", "appNo", r.str("appNo"));
			if (order == null || RentalApi.rent(s.find("models", "autoModelNo", str(order, "autoModel")), str(order, "pttrcTime"), r.str("prtrcTime")) <= 0) {
				return fail("续租时间有误");
			}
			JsonObject o = ok();
			double total = total(s, order, r.str("prtrcTime"));
			JsonArray items = order.getAsJsonArray("prcChargeDetList").deepCopy();
			items.get(0).getAsJsonObject().addProperty("pricingAmt", OrderApi.money(total - others(order)));
			JsonObject all = new JsonObject();
			all.addProperty("billingType", "01");
			all.addProperty("pricingAmt", total);
			JsonArray totals = new JsonArray();
			totals.add(all);
			o.add("prcChargeList", totals);
			o.add("prcChargeDetList", items);
			o.addProperty("prepayTBal", OrderApi.money(total));
			o.add("earnestBal", order.get("earnestBal"));
			return o;
		});
		// Extending a car in use to a later return: the order waits for the difference to be paid (reletStatus 01), then moves its return time.
		s.on("iface/rental/submitRentRelet", r -> {
			JsonObject order = s.find("orders", "appNo", r.str("appNo"));
			String time = r.str("reletPrtrcTime") == null ? "" : r.str("reletPrtrcTime").substring(0, Math.min(16, r.str("reletPrtrcTime").length()));
			if (order == null || !"03".equals(str(order, "rentStatus")) || !"02".equals(str(order, "payStatus"))
					|| time.compareTo(str(order, "prtrcTime")) <= 0 || RentalApi.rent(s.find("models", "autoModelNo", str(order, "autoModel")), str(order, "pttrcTime"), time) <= 0) {
				return fail("续租时间须晚于原还车时间");
			}
			double total = total(s, order, time);
			order.addProperty("reletPrtrcTime", time);
			order.addProperty("reletTBal", OrderApi.money(total));
			order.addProperty("reletStatus", "01");
			order.addProperty("orderAmt", OrderApi.money(total - order.get("prepayTBal").getAsDouble()));
			order.addProperty("payStatus", "01");
			order.addProperty("payStatusName", "待支付");
			return ok();
		});
	}

	/** A paid rent order waits for its car, one of its model at its dot that no other unfinished order holds for its time;
	 * a paid extension moves its return time. */
	static void paid(StandInServer s, JsonObject order) {
		if ("01".equals(str(order, "reletStatus"))) {
			order.add("prtrcTime", order.remove("reletPrtrcTime"));
			order.add("prepayTBal", order.get("reletTBal"));
			order.add("orderAmt", order.remove("reletTBal"));
			order.addProperty("reletStatus", "02");
			return;
		}
		JsonObject dot = s.find("dots", "colonyNo", str(order, "qcRtNo"));
		for (JsonElement e : dot == null ? new JsonArray() : dot.getAsJsonArray("cars")) {
			String no = str(e.getAsJsonObject(), "autoNo");
			boolean used = false;
			for (JsonElement e2 : s.db.getAsJsonArray("orders")) {
				JsonObject o = e2.getAsJsonObject();
				used |= no.equals(str(o, "licenseNo")) && "0".equals(str(o, "orderFlag"))
						&& str(o, "pttrcTime").compareTo(str(order, "prtrcTime")) < 0 && str(o, "prtrcTime").compareTo(str(order, "pttrcTime")) > 0;
			}
			if (!used && str(e.getAsJsonObject(), "autoModelNo").equals(str(order, "autoModel"))) {
				order.addProperty("licenseNo", no);
				break;
			}
		}
		rent(order, "01");
	}

	/** Moves a rent order to a rentStatus, kept also as its busiStatus for the order list. */
	static void rent(JsonObject order, String status) {
		String name = NAMES[Integer.parseInt(status)];
		order.addProperty("rentStatus", status);
		order.addProperty("rentStatusName", name);
		OrderApi.status(order, status, name, "06".equals(status) ? "1" : "07".equals(status) ? "2" : "0");
	}

	/** Keeps a check of the car with its photos (fileData01..09) as attachments. */
	static void check(StandInServer s, JsonObject order, StandInServer.Req r) {
		JsonObject check = r.input.deepCopy();
		JsonObject photos = new JsonObject();
		for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
			photos.addProperty(f.getKey(), s.putAttachment(f.getValue()));
		}
		check.add("photos", photos);
		if (!order.has("checkList")) {
			order.add("checkList", new JsonArray());
		}
		order.getAsJsonArray("checkList").add(check);
	}

	/** The order's prepay with a return time: its rent to then, and its other items (the deposit and those chosen). */
	static double total(StandInServer s, JsonObject order, String end) {
		return OrderApi.round(RentalApi.rent(s.find("models", "autoModelNo", str(order, "autoModel")), str(order, "pttrcTime"), end) + others(order));
	}

	/** The sum of the order's items other than the rent: the deposit and those chosen. */
	static double others(JsonObject order) {
		double sum = 0;
		for (JsonElement e : order.getAsJsonArray("prcChargeDetList")) {
			sum += "0102".equals(str(e.getAsJsonObject(), "chargeItemCode")) ? 0 : e.getAsJsonObject().get("pricingAmt").getAsDouble();
		}
		return sum;
	}

	static JsonObject own(StandInServer s, String mobile, String appNo) {
		JsonObject order = s.find("orders", "appNo", appNo);
		return order != null && order.get("mobile").getAsString().equals(mobile) && "01".equals(str(order, "orderType")) ? order : null;
	}

	static JsonObject car(StandInServer s, String licenseNo) {
		for (JsonElement d : s.db.getAsJsonArray("dots")) {
			for (JsonElement c : d.getAsJsonObject().getAsJsonArray("cars")) {
				if (str(c.getAsJsonObject(), "autoNo").equals(licenseNo)) {
					return c.getAsJsonObject();
				}
			}
		}
		return null;
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}
}
