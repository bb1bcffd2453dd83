// Stand-in backend: cluster points, their slots and charge items, and the colony order's life cycle.
package standin;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class ColonyApi {

	/** colonyStatus names: 01 booked, 02 under way, 03 ended, 04 cancelled, 05 expired unpaid. */
	static final String[] NAMES = {"", "已预约", "进行中", "已结束", "已取消", "已过期"};

	static void register(StandInServer s) throws IOException {
		for (JsonElement e : s.db.getAsJsonArray("colonies")) {
			JsonObject c = e.getAsJsonObject();
			c.addProperty("colonyImgUrl", s.putAttachment(StandInServer.png(c.get("color").getAsString(), 640, 320)));
			for (JsonElement t : c.getAsJsonArray("slots")) {
				JsonObject slot = t.getAsJsonObject();
				slot.addProperty("colonyBgnTime", at(slot.get("day").getAsInt(), slot.get("from").getAsInt()));
				slot.addProperty("colonyEndTime", at(slot.get("day").getAsInt(), slot.get("to").getAsInt()));
			}
		}
		// A cluster point with its photo, its tariffs and the slots that have not ended, with how many joined each.
		s.on("iface/colonyApp/qryColonyDetail", r -> {
			JsonObject c = s.find("colonies", "colonyNo", r.str("colonyNo"));
			if (c == null) {
				return fail("集群点不存在");
			}
			JsonObject o = ChargeApi.place(c);
			for (String k : new String[] {"colonyNo", "colonyName", "colonyAddr", "rtTel", "rtLat", "rtLon", "colonyImgUrl"}) {
				o.add(k, c.get(k));
			}
			JsonArray slots = new JsonArray(), tariffs = new JsonArray();
			for (JsonObject slot : slots(c, null, null)) {
				JsonObject row = new JsonObject();
				row.add("startTime", slot.get("colonyBgnTime"));
				row.add("endTime", slot.get("colonyEndTime"));
				row.add("joinNumber", slot.get("joinNumber"));
				slots.add(row);
			}
			for (JsonElement e : c.getAsJsonArray("tariffs")) {
				JsonObject t = e.getAsJsonObject(), tariff = new JsonObject();
				tariff.add("startTime", t.get("startTime"));
				tariff.add("endTime", t.get("endTime"));
				tariff.addProperty("chargePrice", OrderApi.money(t.get("elecPrice").getAsDouble()));
				tariff.addProperty("servicePrice", OrderApi.money(t.get("servicePrice").getAsDouble()));
				tariff.addProperty("unitName", "元/度");
				tariff.addProperty("elecMode", "01");
				tariffs.add(tariff);
			}
			o.add("queryList", slots);
			o.add("tariffList", tariffs);
			return o;
		});
		// The slots of the point that overlap the window asked for: 1 with their list, 0 when none does.
		s.on("iface/colonyApp/qryExistColonyList", r -> {
			JsonObject c = s.find("colonies", "colonyNo", r.str("colonyNo"));
			if (c == null) {
				return fail("集群点不存在");
			}
			JsonArray list = new JsonArray();
			for (JsonObject slot : slots(c, r.str("startTime"), r.str("endTime"))) {
				JsonObject row = new JsonObject();
				for (String k : new String[] {"colonyBgnTime", "colonyEndTime", "joinNumber"}) {
					row.add(k, slot.get(k));
				}
				list.add(row);
			}
			JsonObject o = ok();
			o.addProperty("colonyTimeExists", list.size() == 0 ? "0" : "1");
			o.add("detaillist", list);
			return o;
		});
		// By amount: the energy at the tariff of the hour and the fee items of the county's cluster point, or of DIY (colonyType 02).
		s.on("iface/colonyApp/qryColonyChargePrepayAmt", r -> {
			JsonObject place = place(s, r.str("colonyType"), r.str("city"), r.str("county"));
			return place == null ? fail("该地区暂无集群服务") : estimate(place, Double.parseDouble(r.str("planChargingPara")), null);
		});
		// A new slot (joinFlag 01, none may overlap it) or a place in an existing one (02, while not full) at a cluster point.
		s.on("iface/colonyApp/submitFixedColonyOrder", r -> {
			JsonObject c = s.find("colonies", "colonyNo", r.str("colonyNo"));
			String bgn = r.str("colonyBgnTime"), end = r.str("colonyEndTime");
			String refused = c == null ? "集群点不存在" : refused(s, r, bgn, end);
			if (refused != null) {
				return fail(refused);
			}
			refresh(s);
			if (OrderApi.unfinished(s, r.str("mobile"), "03") != null) {
				return undone();
			}
			List<JsonObject> over = slots(c, bgn, end);
			JsonObject slot = over.isEmpty() ? null : over.get(0);
			if ("01".equals(r.str("joinFlag"))) {
				if (slot != null) {
					return fail("该时段已有集群，请加入已有集群");
				}
				slot = new JsonObject();
				slot.addProperty("colonyBgnTime", bgn);
				slot.addProperty("colonyEndTime", end);
				slot.addProperty("joinNumber", 0);
				c.getAsJsonArray("slots").add(slot);
			} else if (slot == null || !bgn.equals(slot.get("colonyBgnTime").getAsString()) || !end.equals(slot.get("colonyEndTime").getAsString())) {
				return fail("该集群时段不存在");
			} else if (slot.get("joinNumber").getAsInt() >= c.get("maxNum").getAsInt()) {
				return fail("该集群人数已满");
			}
			slot.addProperty("joinNumber", slot.get("joinNumber").getAsInt() + 1);
			JsonObject order = order(s, r, c, c.get("colonyAddr"));
			order.add("colonyNo", c.get("colonyNo"));
			order.add("colonyName", c.get("colonyName"));
			order.add("rtLat", c.get("rtLat"));
			order.add("rtLon", c.get("rtLon"));
			order.addProperty("colonyType", "01");
			return placed(order);
		});
		// A cluster of one's own at a place picked on the map, in a served county.
		s.on("iface/colonyApp/submitDIYColonyOrder", r -> {
			JsonObject place = place(s, "02", r.str("city"), r.str("county"));
			String refused = place == null || r.str("rtLat") == null ? "该地区暂无集群服务" : refused(s, r, r.str("colonyBgnTime"), r.str("colonyEndTime"));
			if (refused != null) {
				return fail(refused);
			}
			refresh(s);
			if (OrderApi.unfinished(s, r.str("mobile"), "03") != null) {
				return undone();
			}
			JsonObject order = order(s, r, place, r.input.get("colonyAddr"));
			order.addProperty("colonyNo", "DIY" + s.newId());
			for (String k : new String[] {"colonyName", "rtLat", "rtLon", "colonyType", "city", "county"}) {
				order.add(k, r.input.get(k));
			}
			return placed(order);
		});
		s.on("iface/colonyApp/qryConolyOrderDet", r -> {
			refresh(s);
			return OrderApi.detail(s, r.str("appNo"), "03");
		});
		// Cancels an unpaid order, or a paid one still booked (its payment goes back); its place in the slot is freed.
		s.on("iface/colonyApp/cancelColonyOrder", r -> {
			refresh(s);
			JsonObject order = s.find("orders", "appNo", r.str("appNo"));
			boolean paid = order != null && "02".equals(order.get("payStatus").getAsString());
			if (order == null || !order.get("mobile").getAsString().equals(r.str("mobile")) || !"03".equals(order.get("orderType").getAsString())
					|| !"0".equals(order.get("orderFlag").getAsString()) || paid && !"01".equals(order.get("colonyStatus").getAsString())) {
				return fail("订单当前状态不能取消");
			}
			OrderApi.cancelPayment(s, order);
			JsonObject c = s.find("colonies", "colonyNo", order.get("colonyNo").getAsString());
			for (JsonObject slot : c == null ? new ArrayList<JsonObject>() : slots(c, null, null)) {
				if (slot.get("colonyBgnTime").equals(order.get("colonyBgnTime")) && slot.get("colonyEndTime").equals(order.get("colonyEndTime"))) {
					slot.addProperty("joinNumber", slot.get("joinNumber").getAsInt() - 1);
					if (slot.get("joinNumber").getAsInt() == 0) {
						c.getAsJsonArray("slots").remove(slot);
					}
				}
			}
			colony(order, "04", "2");
			return ok();
		});
	}

	/** Moves the colony orders on by the clock: a paid one is under way inside its window and ended after it; an unpaid one expires with its window. */
	static void refresh(StandInServer s) {
		String now = new SimpleDateFormat("yyyyMMddHHmm").format(new Date());
		for (JsonElement e : s.db.getAsJsonArray("orders")) {
			JsonObject o = e.getAsJsonObject();
			if ("03".equals(o.get("orderType").getAsString()) && "0".equals(o.get("orderFlag").getAsString())) {
				boolean paid = "02".equals(o.get("payStatus").getAsString());
				if (now.compareTo(o.get("colonyEndTime").getAsString()) >= 0) {
					if (!paid) {
						o.addProperty("payStatus", "03");
						o.addProperty("payStatusName", NAMES[5]);
					}
					colony(o, paid ? "03" : "05", paid ? "1" : "2");
				} else if (paid && now.compareTo(o.get("colonyBgnTime").getAsString()) >= 0) {
					colony(o, "02", "0");
				}
			}
		}
	}

	/** The order's colony status, kept also as its busiStatus for the order list. */
	static void colony(JsonObject order, String status, String orderFlag) {
		order.addProperty("colonyStatus", status);
		order.addProperty("colonyStatusName", NAMES[Integer.parseInt(status)]);
		OrderApi.status(order, status, NAMES[Integer.parseInt(status)], orderFlag);
	}

	/** Why an order of the window may not be placed: no customer, or a window that does not end after it starts or is over six hours. */
	static String refused(StandInServer s, StandInServer.Req r, String bgn, String end) throws Exception {
		if (s.customer(r.str("mobile")) == null) {
			return "请先登录";
		}
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmm");
		long from = f.parse(bgn).getTime(), to = f.parse(end).getTime();
		return to <= from ? "结束时间必须大于开始时间" : to - from > 6 * 3600000L ? "时间间隔不能大于6小时" : null;
	}

	/** The slots of a point that have not ended, those overlapping bgn~end when given. */
	static List<JsonObject> slots(JsonObject c, String bgn, String end) {
		String now = new SimpleDateFormat("yyyyMMddHHmm").format(new Date());
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : c.getAsJsonArray("slots")) {
			JsonObject slot = e.getAsJsonObject();
			String from = slot.get("colonyBgnTime").getAsString(), to = slot.get("colonyEndTime").getAsString();
			if (to.compareTo(now) > 0 && (bgn == null || from.compareTo(end) < 0 && to.compareTo(bgn) > 0)) {
				list.add(slot);
			}
		}
		return list;
	}

	/** The place that prices an order: DIY (type 02) in any served county, else the cluster point of the county; by code or by name. */
	static JsonObject place(StandInServer s, String type, String city, String county) {
		for (JsonElement e : s.db.getAsJsonArray("cities")) {
			JsonObject c = e.getAsJsonObject();
			for (JsonElement k : c.getAsJsonArray("counties")) {
				JsonObject n = k.getAsJsonObject();
				String code = n.get("countyCode").getAsString();
				if ((c.get("orgCode").getAsString().equals(city) || c.get("orgShortname").getAsString().equals(city))
						&& (code.equals(county) || n.get("countyName").getAsString().equals(county))) {
					return "02".equals(type) ? s.db.getAsJsonObject("diyColony") : s.find("colonies", "countyCode", code);
				}
			}
		}
		return null;
	}

	/** The charge of an amount at the place's tariff of this hour with its fee items. Asked for an estimate (sent null), all items:
	 * the must ones chosen and counted, the others to choose; for an order, the items it includes (must ones and those the app
	 * sends back chosen) and what they all come to. */
	static JsonObject estimate(JsonObject place, double amount, JsonArray sent) {
		JsonObject o = ChargeApi.estimate(place, amount, null, null);
		double total = amount;
		for (JsonElement e : place.getAsJsonArray("items")) {
			JsonObject item = e.getAsJsonObject(), row = new JsonObject();
			boolean must = "1".equals(item.get("must").getAsString()), chosen = must;
			for (JsonElement x : sent == null ? new JsonArray() : sent) {
				chosen |= item.get("chargeItemCode").equals(x.getAsJsonObject().get("chargeItemCode")) && x.getAsJsonObject().has("chosenFlag")
						&& "1".equals(x.getAsJsonObject().get("chosenFlag").getAsString());
			}
			if (sent == null || chosen) {
				row.add("chargeItemCode", item.get("chargeItemCode"));
				row.add("itemName", item.get("itemName"));
				row.addProperty("pricingAmt", number(item.get("price").getAsDouble()));
				row.addProperty("needFlag", sent != null || must ? "1" : "0");
				row.addProperty("chosenFlag", chosen ? "1" : "0");
				o.getAsJsonArray("prcChargeDetList").add(row);
				total += chosen ? item.get("price").getAsDouble() : 0;
			}
		}
		o.addProperty("prepayTBal", number(total));
		o.getAsJsonArray("prcChargeList").get(0).getAsJsonObject().addProperty("pricingAmt", total);
		return o;
	}

	/** A new unpaid, booked colony order priced by the server from the request's amount and items. */
	static JsonObject order(StandInServer s, StandInServer.Req r, JsonObject place, JsonElement addr) {
		JsonObject est = estimate(place, Double.parseDouble(r.str("planChargingAmt")), r.input.getAsJsonArray("prcChargeDetList"));
		JsonObject order = OrderApi.create(s, r.str("mobile"), "03", est.get("prepayTBal").getAsDouble(), "01", NAMES[1]);
		for (String k : new String[] {"colonyBgnTime", "colonyEndTime", "orderTime", "licenseNo", "tariffType", "imerengecyFlag", "planChargingAmt"}) {
			order.add(k, r.input.get(k));
		}
		for (String k : new String[] {"planChargingPq", "prepayTBal", "prcChargeDetList", "prcChargeList"}) {
			order.add(k, est.get(k));
		}
		order.add("colonyAddr", addr);
		order.add("addr", addr);
		colony(order, "01", "0");
		return order;
	}

	static JsonObject placed(JsonObject order) {
		JsonObject o = ok();
		o.addProperty("existsUndoAppFlag", "0");
		o.add("appNo", order.get("appNo"));
		return o;
	}

	static JsonObject undone() {
		JsonObject o = ok();
		o.addProperty("existsUndoAppFlag", "1");
		return o;
	}

	/** An amount as the app reads it, with no trailing zeros (e.g. "130", "130.5"). */
	static String number(double v) {
		return BigDecimal.valueOf(OrderApi.round(v)).stripTrailingZeros().toPlainString();
	}

	/** yyyyMMddHH00 of an hour some days from today. */
	static String at(int days, int hour) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, 0);
		return new SimpleDateFormat("yyyyMMddHHmm").format(c.getTime());
	}
}
