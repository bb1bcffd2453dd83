// Stand-in backend: charging stations, piles, guns, tariffs and the charge order's life cycle.
package standin;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;
import static standin.StandInServer.reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChargeApi {

	/** chargeStatus names: 01 waiting, 02 charging, 03 ended, 04 cancelled. */
	static final String[] NAMES = {"", "待充电", "充电中", "已结束", "已取消"};
	/** The refusal of a gun that isn't free, in the station screen's words. */
	static final String BUSY = "该充电枪目前无法提供服务";

	static void register(StandInServer s) throws IOException {
		for (JsonElement e : s.db.getAsJsonArray("stations")) {
			JsonObject st = e.getAsJsonObject();
			st.addProperty("stationImgUrl", s.putAttachment(StandInServer.png(st.get("color").getAsString(), 640, 320)));
		}
		s.db.add("pushes", new JsonArray());
		// The push server (the app's setting "jpush.server"): the messages queued for an alias, each taken off the queue as it is answered.
		s.on("jpush/messages", r -> {
			JsonObject o = ok();
			JsonArray mine = new JsonArray();
			for (java.util.Iterator<JsonElement> i = s.db.getAsJsonArray("pushes").iterator(); i.hasNext();) {
				JsonObject push = i.next().getAsJsonObject();
				if (push.get("alias").getAsString().equals(r.str("alias"))) {
					mine.add(push);
					i.remove();
				}
			}
			o.add("messages", mine);
			return o;
		});
		// A station with its guns (free 02, in use 01), the counts of fast and slow guns, and its tariffs for each mode it has.
		s.on("iface/pile/qryPileStationDet", r -> {
			JsonObject st = s.find("stations", "stationNo", r.str("stationNo"));
			if (st == null) {
				return fail("充电站不存在");
			}
			JsonObject o = place(st);
			for (String k : new String[] {"stationNo", "stationName", "stationAddr", "rtTel", "rtLat", "rtLon", "stationImgUrl"}) {
				o.add(k, st.get(k));
			}
			int[] n = new int[4];
			JsonArray guns = new JsonArray(), tariffs = new JsonArray();
			for (JsonElement p : st.getAsJsonArray("piles")) {
				for (JsonElement g : p.getAsJsonObject().getAsJsonArray("guns")) {
					JsonObject gun = gun(p.getAsJsonObject(), g.getAsJsonObject());
					int i = "01".equals(gun.get("elecMode").getAsString()) ? 0 : 2;
					n[i]++;
					n[i + 1] += "02".equals(gun.get("gunStatus").getAsString()) ? 1 : 0;
					guns.add(gun);
				}
			}
			for (int m = 0; m < 4; m += 2) {
				for (JsonElement t : n[m] == 0 ? new JsonArray() : st.getAsJsonArray("tariffs")) {
					JsonObject tariff = new JsonObject();
					tariff.add("startTime", t.getAsJsonObject().get("startTime"));
					tariff.add("endTime", t.getAsJsonObject().get("endTime"));
					tariff.addProperty("chargePrice", OrderApi.money(t.getAsJsonObject().get("elecPrice").getAsDouble()));
					tariff.addProperty("servicePrice", OrderApi.money(t.getAsJsonObject().get("servicePrice").getAsDouble()));
					tariff.addProperty("unitName", "元/度");
					tariff.addProperty("elecMode", m == 0 ? "01" : "02");
					tariffs.add(tariff);
				}
			}
			o.addProperty("fastElecpiles", String.valueOf(n[0]));
			o.addProperty("freeFastElecpiles", String.valueOf(n[1]));
			o.addProperty("slowElecpiles", String.valueOf(n[2]));
			o.addProperty("freeSlowElecpiles", String.valueOf(n[3]));
			o.add("queryList", guns);
			o.add("tariffList", tariffs);
			return o;
		});
		// The pile of a gun number; an unknown one answers 10004.
		s.on("iface/pile/qryPileInfoByGunNo", r -> {
			JsonObject[] at = findGun(s, r.str("gunNo"));
			if (at == null) {
				return reply("10004", "找不到该充电枪信息");
			}
			JsonObject o = place(at[0]);
			o.add("stationNo", at[0].get("stationNo"));
			for (java.util.Map.Entry<String, JsonElement> e : gun(at[1], at[2]).entrySet()) {
				o.add(e.getKey(), e.getValue());
			}
			return o;
		});
		// By amount (tariffType 03): the energy the amount buys at the station's tariff of the hour, and its fee items.
		s.on("iface/pile/qryChargingPrepayAmt", r -> {
			JsonObject st = null;
			for (JsonElement e : s.db.getAsJsonArray("stations")) {
				JsonObject p = e.getAsJsonObject();
				if (st == null && p.get("cityCode").getAsString().equals(r.str("city")) && p.get("countyCode").getAsString().equals(r.str("county"))) {
					st = p;
				}
			}
			return st == null ? fail("该地区暂无充电站") : estimate(st, Double.parseDouble(r.str("planChargingPara")), r.str("city"), r.str("county"));
		});
		// A new unpaid charge order at a gun, priced by the server's own estimate; refused (existsUndoAppFlag 1) while one is unfinished.
		s.on("iface/pile/submitChargeOrder", r -> {
			String mobile = r.str("mobile");
			JsonObject[] at = findGun(s, r.str("gunNo"));
			if (s.customer(mobile) == null || at == null) {
				return fail(at == null ? "找不到该充电枪信息" : "请先登录");
			}
			JsonObject o = ok();
			if (OrderApi.unfinished(s, mobile, "02") != null) {
				o.addProperty("existsUndoAppFlag", "1");
				return o;
			}
			if (!"02".equals(at[2].get("gunStatus").getAsString())) {
				return fail(BUSY);
			}
			JsonObject est = estimate(at[0], Double.parseDouble(r.str("planChargingAmt")), null, null);
			JsonObject order = OrderApi.create(s, mobile, "02", est.get("prepayTBal").getAsDouble(), "01", NAMES[1]);
			for (java.util.Map.Entry<String, JsonElement> e : gun(at[1], at[2]).entrySet()) {
				order.add(e.getKey(), e.getValue());
			}
			for (String k : new String[] {"stationNo", "stationAddr", "rtLat", "rtLon"}) {
				order.add(k, at[0].get(k));
			}
			order.add("addr", at[0].get("stationAddr"));
			order.addProperty("licenseNo", r.str("licenseNo"));
			order.addProperty("tariffType", "03");
			order.add("planChargingAmt", est.get("prepayTBal"));
			order.add("prepayTBal", est.get("prepayTBal"));
			order.add("planChargingPq", est.get("planChargingPq"));
			order.add("prcChargeDetList", est.get("prcChargeDetList"));
			order.add("unitPrice", est.get("unitPrice"));
			order.add("elecPrice", est.get("elecPrice"));
			charge(order, "01", "0");
			o.addProperty("existsUndoAppFlag", "0");
			o.add("appNo", order.get("appNo"));
			return o;
		});
		// 02 starts a paid, waiting order at its gun; 03 stops a charging one and settles it.
		s.on("iface/pile/updateChargeStatus", r -> {
			JsonObject order = own(s, r.str("mobile"), r.str("appNo"));
			String to = String.valueOf(r.str("chargeStatus"));
			if (order == null || !"02".equals(order.get("payStatus").getAsString())
					|| !order.get("chargeStatus").getAsString().equals("02".equals(to) ? "01" : "03".equals(to) ? "02" : "")) {
				return fail("订单当前状态不能" + ("02".equals(to) ? "开始" : "结束") + "充电");
			}
			if ("02".equals(to)) {
				JsonObject gun = findGun(s, order.get("gunNo").getAsString())[2];
				if (!"02".equals(gun.get("gunStatus").getAsString())) {
					return fail(BUSY);
				}
				order.addProperty("bgnMillis", System.currentTimeMillis());
				order.addProperty("bgnTime", new SimpleDateFormat("yyyyMMddHHmm").format(new Date()));
				gun.addProperty("gunStatus", "01");
				charge(order, "02", "0");
			} else {
				settle(s, order, charged(order));
			}
			JsonObject o = ok();
			o.add("appNo", order.get("appNo"));
			o.addProperty("chargeStatus", to);
			return o;
		});
		// The customer's latest paid charge order: 10001 while waiting, the progress from the time charged and the pile's power
		// while charging (settled as ended once the planned energy is in), 10004 when there is none.
		s.on("iface/pile/getChargeProgress", r -> {
			JsonObject order = null;
			for (JsonObject e : OrderApi.orders(s, r.str("mobile"))) {
				if ("02".equals(e.get("orderType").getAsString()) && "02".equals(e.get("payStatus").getAsString())
						&& !"04".equals(e.get("chargeStatus").getAsString())) {
					order = e;
				}
			}
			if (order == null) {
				return reply("10004", "暂无充电订单");
			}
			String status = order.get("chargeStatus").getAsString();
			JsonObject o = "01".equals(status) ? reply("10001", NAMES[1]) : ok();
			for (String k : new String[] {"appNo", "mobile", "pileNo", "pileName", "gunNo", "chargeVolt", "maxCurrent", "powerRating", "bgnTime"}) {
				o.add(k, order.get(k));
			}
			o.addProperty("gunTypeName", "01".equals(order.get("elecMode").getAsString()) ? "快充" : "慢充");
			if ("02".equals(status)) {
				double plan = order.get("planChargingPq").getAsDouble(), power = order.get("powerRating").getAsDouble();
				double done = charged(order), minutes = (System.currentTimeMillis() - order.get("bgnMillis").getAsLong()) / 60000.0;
				if (done >= plan) {
					settle(s, order, plan);
					status = "03";
				} else {
					o.addProperty("chargeProgress", String.valueOf((int) (done * 100 / plan)));
					o.addProperty("alreadyTimes", String.valueOf((int) minutes));
					o.addProperty("remainTimes", String.valueOf((int) Math.ceil((plan - done) * 60 / power)));
					o.addProperty("planEndTime", new SimpleDateFormat("yyyyMMddHHmm").format(new Date(order.get("bgnMillis").getAsLong() + (long) (plan / power * 3600000))));
				}
			}
			o.addProperty("chargeStatus", status);
			return o;
		});
		s.on("iface/pile/qryChargeOrderDet", r -> {
			return OrderApi.detail(s, r.str("appNo"), "02");
		});
		// Cancels an unpaid order, or a paid one still waiting (its payment goes back: money to the balance, points to the points).
		s.on("iface/pile/cancelChargeOrder", r -> {
			JsonObject order = own(s, r.str("mobile"), r.str("appNo"));
			if (order == null || !"01".equals(order.get("chargeStatus").getAsString())) {
				return fail("订单当前状态不能取消");
			}
			OrderApi.cancelPayment(s, order);
			charge(order, "04", "2");
			return ok();
		});
	}

	/** The order's charge status, kept also as its busiStatus for the order list. */
	static void charge(JsonObject order, String status, String orderFlag) {
		order.addProperty("chargeStatus", status);
		order.addProperty("chargeStatusName", NAMES[Integer.parseInt(status)]);
		OrderApi.status(order, status, NAMES[Integer.parseInt(status)], orderFlag);
	}

	/** The energy charged so far: the pile's power over the time since the start, at most the planned energy. */
	static double charged(JsonObject order) {
		double hours = (System.currentTimeMillis() - order.get("bgnMillis").getAsLong()) / 3600000.0;
		return Math.min(order.get("planChargingPq").getAsDouble(), OrderApi.round(order.get("powerRating").getAsDouble() * hours));
	}

	/** Ends a charge: the energy at the order's unit price is what it costs, the rest of the prepaid amount goes back
	 * to the balance, the gun is free again, and the "charging ended" push goes to the customer. */
	static void settle(StandInServer s, JsonObject order, double energy) {
		JsonObject c = s.customer(order.get("mobile").getAsString());
		double prepaid = order.get("orderAmt").getAsDouble();
		double amount = Math.min(prepaid, OrderApi.round(energy * order.get("unitPrice").getAsDouble()));
		c.addProperty("tBalance", OrderApi.round(c.get("tBalance").getAsDouble() + prepaid - amount));
		if (amount < prepaid) {
			OrderApi.record(s, c, "refund", prepaid - amount, 0, order.get("appNo").getAsString());
		}
		order.addProperty("chargingPq", OrderApi.money(energy));
		order.addProperty("orderAmt", OrderApi.money(amount));
		order.addProperty("settleBal", OrderApi.money(amount));
		order.add("prcChargeDetList", fees(amount, energy, order.get("elecPrice").getAsDouble()));
		charge(order, "03", "1");
		findGun(s, order.get("gunNo").getAsString())[2].addProperty("gunStatus", "02");
		JsonObject cont = new JsonObject(), push = new JsonObject(), notice = new JsonObject();
		cont.add("appNo", order.get("appNo"));
		cont.add("settleBal", order.get("settleBal"));
		notice.addProperty("noticeType", "01");
		notice.addProperty("noticeFlag", "0");
		notice.addProperty("noticeCont", cont.toString());
		push.add("alias", order.get("mobile"));
		push.addProperty("message", notice.toString());
		s.db.getAsJsonArray("pushes").add(push);
	}

	/** The charge of an amount at the station's tariff of this hour: energy, the electricity and service fees, the unit price. */
	static JsonObject estimate(JsonObject st, double amount, String city, String county) {
		String hour = new SimpleDateFormat("HH:mm").format(new Date());
		JsonObject t = null;
		for (JsonElement e : st.getAsJsonArray("tariffs")) {
			if (e.getAsJsonObject().get("startTime").getAsString().compareTo(hour) <= 0) {
				t = e.getAsJsonObject();
			}
		}
		double price = t.get("elecPrice").getAsDouble(), unit = price + t.get("servicePrice").getAsDouble();
		double pq = OrderApi.round(amount / unit);
		JsonObject o = ok();
		o.addProperty("planChargingPq", OrderApi.money(pq));
		o.addProperty("prepayTBal", OrderApi.money(amount));
		o.addProperty("unitPrice", unit);
		o.addProperty("elecPrice", price);
		JsonArray list = new JsonArray();
		JsonObject charging = new JsonObject();
		charging.addProperty("city", city);
		charging.addProperty("county", county);
		charging.addProperty("billingType", "03");
		charging.addProperty("tSettlePq", pq);
		charging.addProperty("pricingAmt", amount);
		list.add(charging);
		o.add("prcChargeDetList", fees(amount, pq, price));
		o.add("prcChargeList", list);
		return o;
	}

	/** An amount's fee rows: the electricity fee of the energy at the price, and the service fee as the rest. */
	static JsonArray fees(double amount, double energy, double price) {
		double elec = OrderApi.round(energy * price);
		JsonArray fees = new JsonArray();
		String[][] rows = {{"电费", OrderApi.money(elec)}, {"服务费", OrderApi.money(amount - elec)}};
		for (String[] row : rows) {
			JsonObject fee = new JsonObject();
			fee.addProperty("itemName", row[0]);
			fee.addProperty("pricingAmt", row[1]);
			fee.addProperty("needFlag", "1");
			fee.addProperty("chosenFlag", "1");
			fees.add(fee);
		}
		return fees;
	}

	/** The station's city and county codes, as the screens pass them on to the estimate. */
	static JsonObject place(JsonObject st) {
		JsonObject o = ok();
		o.add("city", st.get("cityCode"));
		o.add("county", st.get("countyCode"));
		return o;
	}

	/** A gun as PileInfo: its pile's number, name, mode (01 fast), volt, current and power, and its own number, name and state. */
	static JsonObject gun(JsonObject pile, JsonObject gun) {
		JsonObject o = new JsonObject();
		o.add("pileNo", pile.get("pileNo"));
		o.addProperty("pileName", pile.get("pileNo").getAsString() + ("01".equals(pile.get("pileType").getAsString()) ? " 直流快充桩" : " 交流慢充桩"));
		o.add("pileType", pile.get("pileType"));
		o.add("elecMode", pile.get("pileType"));
		o.add("chargeVolt", pile.get("chargeVolt"));
		o.add("maxCurrent", pile.get("maxCurrent"));
		o.addProperty("powerRating", pile.get("power").getAsString());
		o.add("gunNo", gun.get("gunNo"));
		o.add("gunName", gun.get("gunNo"));
		o.add("gunStatus", gun.get("gunStatus"));
		return o;
	}

	/** The station, pile and gun of a gun number, or null. */
	public static JsonObject[] findGun(StandInServer s, String gunNo) {
		for (JsonElement st : s.db.getAsJsonArray("stations")) {
			for (JsonElement p : st.getAsJsonObject().getAsJsonArray("piles")) {
				for (JsonElement g : p.getAsJsonObject().getAsJsonArray("guns")) {
					if (g.getAsJsonObject().get("gunNo").getAsString().equals(gunNo)) {
						return new JsonObject[] {st.getAsJsonObject(), p.getAsJsonObject(), g.getAsJsonObject()};
					}
				}
			}
		}
		return null;
	}

	/** The customer's charge order of the number, or null. */
	static JsonObject own(StandInServer s, String mobile, String appNo) {
		List<JsonObject> orders = OrderApi.orders(s, mobile);
		for (JsonObject o : orders) {
			if (o.get("appNo").getAsString().equals(appNo) && "02".equals(o.get("orderType").getAsString())) {
				return o;
			}
		}
		return null;
	}
}
