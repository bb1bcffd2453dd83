// Stand-in backend: rental dots, cars, prices, booking a car and the favourites.
package standin;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

class RentalApi {

	static final String[] STORE_TABLES = {"", "dots", "stations", "colonies"};

	static void register(StandInServer s) throws IOException {
		for (JsonElement e : s.db.getAsJsonArray("models")) {
			JsonObject m = e.getAsJsonObject();
			m.addProperty("imgUrl", s.putAttachment(StandInServer.png(m.get("color").getAsString(), 320, 200)));
		}
		// A dot's details with its customers' evaluations (scores out of 10).
		s.on("iface/rental/rentalDetailQry", r -> {
			JsonObject dot = s.find("dots", "colonyNo", r.str("colonyNo"));
			if (dot == null) {
				return fail("租赁点不存在");
			}
			JsonObject o = dotReply(dot);
			JsonArray evas = dot.has("evas") ? dot.getAsJsonArray("evas") : new JsonArray();
			double sum = 0;
			for (JsonElement e : evas) {
				sum += e.getAsJsonObject().get("evaScore").getAsInt();
			}
			o.addProperty("sumEvaScore", evas.size() == 0 ? 0 : OrderApi.round(sum / evas.size()));
			o.addProperty("evaNumber", String.valueOf(evas.size()));
			o.add("queryList3", evas);
			return o;
		});
		// The car models at a dot, with the number free in the time asked for and their prices.
		s.on("iface/rental/autoCarQryByColony", r -> {
			JsonObject dot = s.find("dots", "colonyNo", r.str("colonyNo"));
			if (dot == null) {
				return fail("租赁点不存在");
			}
			JsonObject o = dotReply(dot);
			o.add("city", dot.get("cityCode"));
			o.add("county", dot.get("countyCode"));
			JsonArray list = new JsonArray();
			for (JsonElement c : dot.getAsJsonArray("cars")) {
				JsonObject m = s.find("models", "autoModelNo", c.getAsJsonObject().get("autoModelNo").getAsString());
				JsonObject car = null;
				for (JsonElement e : list) {
					car = e.getAsJsonObject().get("autoModel").equals(m.get("autoModelNo")) ? e.getAsJsonObject() : car;
				}
				if (car == null) {
					car = car(m);
					car.addProperty("autoNum", -booked(s, dot, m, r.str("startTime"), r.str("endTime")));
					list.add(car);
				}
				car.addProperty("autoNum", car.get("autoNum").getAsInt() + 1);
			}
			JsonArray free = new JsonArray();
			for (JsonElement e : list) {
				if (e.getAsJsonObject().get("autoNum").getAsInt() > 0) {
					free.add(e);
				}
			}
			o.add("queryList", free);
			return o;
		});
		// The prepay of a model for a time: the rent (by the hour up to 24 hours, else by the day) and the deposit,
		// both required, and the optional items.
		s.on("iface/rental/prepayAmtQry", r -> {
			JsonObject m = s.find("models", "autoModelNo", r.str("autoModel"));
			double rent = rent(m, r.str("pttrcTime"), r.str("prtrcTime"));
			if (m == null || rent <= 0) {
				return fail("租车时间有误");
			}
			JsonArray items = new JsonArray();
			items.add(item("0102", "租金", rent, "1"));
			items.add(item("0101", "押金", m.get("deposit").getAsDouble(), "1"));
			for (JsonElement e : s.db.getAsJsonArray("rentItems")) {
				JsonObject i = e.getAsJsonObject();
				items.add(item(i.get("chargeItemCode").getAsString(), i.get("itemName").getAsString(), i.get("pricingAmt").getAsDouble(), "0"));
			}
			JsonObject total = new JsonObject();
			total.addProperty("billingType", "01");
			total.addProperty("pricingAmt", rent + m.get("deposit").getAsDouble());
			JsonArray totals = new JsonArray();
			totals.add(total);
			JsonObject o = ok();
			o.add("prcChargeList", totals);
			o.add("prcChargeDetList", items);
			o.addProperty("prepayTBal", OrderApi.money(rent + m.get("deposit").getAsDouble()));
			o.addProperty("earnestBal", OrderApi.money(m.get("deposit").getAsDouble()));
			return o;
		});
		// A rent order, priced here from the model, the times and the optional items chosen; one unfinished at a time.
		s.on("iface/orderApp/submitRentOrder", r -> {
			String mobile = r.str("mobile");
			JsonObject m = s.find("models", "autoModelNo", r.str("autoModel"));
			JsonObject qc = s.find("dots", "colonyNo", r.str("qcRtNo"));
			JsonObject hc = s.find("dots", "colonyNo", r.str("hcRtNo"));
			double rent = rent(m, r.str("pttrcTime"), r.str("prtrcTime"));
			if (s.customer(mobile) == null || qc == null || hc == null || rent <= 0) {
				return fail("订单信息有误");
			}
			JsonObject o = ok();
			if (OrderApi.unfinished(s, mobile, "01") != null) {
				o.addProperty("existsUndoAppFlag", "1");
				return o;
			}
			double deposit = m.get("deposit").getAsDouble(), amount = rent + deposit;
			JsonArray items = new JsonArray();
			items.add(item("0102", "租金", rent, "1"));
			items.add(item("0101", "押金", deposit, "1"));
			JsonArray chosen = r.input.has("prcChargeDetList") ? r.input.getAsJsonArray("prcChargeDetList") : new JsonArray();
			for (JsonElement e : s.db.getAsJsonArray("rentItems")) {
				JsonObject i = e.getAsJsonObject();
				for (JsonElement c : chosen) {
					if (c.getAsJsonObject().get("chargeItemCode").equals(i.get("chargeItemCode")) && !items.toString().contains(i.get("chargeItemCode").getAsString())) {
						items.add(item(i.get("chargeItemCode").getAsString(), i.get("itemName").getAsString(), i.get("pricingAmt").getAsDouble(), "0"));
						amount += i.get("pricingAmt").getAsDouble();
					}
				}
			}
			JsonObject order = OrderApi.create(s, mobile, "01", amount, "01", "待支付");
			for (String key : new String[] {"orderMode", "rentType", "crwMode", "licenseNo", "pttrcTime", "prtrcTime", "invoiceFlag", "invoiceTitle", "postCode", "mailAddr", "recipients", "phoneNo"}) {
				order.add(key, r.input.get(key));
			}
			order.add("autoType", m.get("autoType"));
			order.add("autoTypeName", m.get("autoTypeName"));
			order.add("autoModel", m.get("autoModelNo"));
			order.add("autoModelName", m.get("autoModelName"));
			order.add("autoModelImgUrl", m.get("imgUrl"));
			order.addProperty("autoModelFileName", "model.png");
			order.add("loadNum", m.get("seats"));
			order.add("qcRtNo", qc.get("colonyNo"));
			order.add("qcRtName", qc.get("colonyName"));
			order.add("hcRtNo", hc.get("colonyNo"));
			order.add("hcRtName", hc.get("colonyName"));
			order.add("addr", qc.get("colonyAddr"));
			order.add("rtLat", qc.get("rtLat"));
			order.add("rtLon", qc.get("rtLon"));
			order.add("city", qc.get("cityCode"));
			order.add("county", qc.get("countyCode"));
			order.addProperty("prepayTBal", OrderApi.money(amount));
			order.addProperty("earnestBal", OrderApi.money(deposit));
			order.add("prcChargeDetList", items);
			order.addProperty("rentStatus", "01");
			order.addProperty("rentStatusName", "待支付");
			o.addProperty("existsUndoAppFlag", "0");
			o.add("appNo", order.get("appNo"));
			return o;
		});
		// Favourites: storeType 01 dots, 02 stations, 03 cluster points; maintFlag 1 adds, 0 removes.
		s.on("iface/cust/custStoreMaint", r -> {
			JsonObject c = s.customer(r.str("mobile"));
			if (c == null) {
				return fail("该手机号未注册");
			}
			JsonArray stores = stores(c);
			JsonObject store = new JsonObject();
			store.addProperty("storeType", r.str("storeType"));
			store.addProperty("colonyNo", r.str("storeNo"));
			stores.remove(store);
			if ("1".equals(r.str("maintFlag"))) {
				stores.add(store);
			}
			JsonObject o = ok();
			o.addProperty("maintFlag", r.str("maintFlag"));
			return o;
		});
		s.on("iface/cust/queryStoreList", r -> {
			JsonObject c = s.customer(r.str("mobile"));
			if (c == null) {
				return fail("该手机号未注册");
			}
			String type = r.str("storeType");
			JsonArray list = new JsonArray();
			for (JsonElement e : stores(c)) {
				JsonObject st = e.getAsJsonObject();
				String t = st.get("storeType").getAsString(), no = st.get("colonyNo").getAsString();
				JsonObject p = s.find(STORE_TABLES[Integer.parseInt(t)], "02".equals(t) ? "stationNo" : "colonyNo", no);
				if (p != null && (type == null || type.isEmpty() || type.equals(t))) {
					JsonObject row = st.deepCopy();
					row.add("colonyName", p.has("stationName") ? p.get("stationName") : p.get("colonyName"));
					row.add("colonyAddr", p.has("stationAddr") ? p.get("stationAddr") : p.get("colonyAddr"));
					for (String key : new String[] {"rtTel", "rtLat", "rtLon"}) {
						row.add(key, p.get(key));
					}
					list.add(row);
				}
			}
			JsonObject o = ok();
			o.add("queryList", list);
			return o;
		});
	}

	static JsonArray stores(JsonObject customer) {
		if (!customer.has("stores")) {
			customer.add("stores", new JsonArray());
		}
		return customer.getAsJsonArray("stores");
	}

	static JsonObject car(JsonObject m) {
		JsonObject car = new JsonObject();
		car.add("autoType", m.get("autoType"));
		car.add("autoTypeName", m.get("autoTypeName"));
		car.add("autoModel", m.get("autoModelNo"));
		car.add("autoModelName", m.get("autoModelName"));
		car.add("loadNum", m.get("seats"));
		car.add("loadWeight", m.get("loadWeight"));
		car.addProperty("autoSpecName", "续航" + m.get("mileage").getAsString() + "km");
		JsonArray tariffs = new JsonArray();
		tariffs.add(tariff("01", "按小时", "元/小时", m.get("hourPrice").getAsDouble()));
		tariffs.add(tariff("02", "按天", "元/天", m.get("dayPrice").getAsDouble()));
		car.add("tariffList", tariffs);
		JsonObject img = new JsonObject();
		img.add("carImgUrl", m.get("imgUrl"));
		img.addProperty("fileName", "model.png");
		JsonArray imgs = new JsonArray();
		imgs.add(img);
		car.add("carImgList", imgs);
		return car;
	}

	static JsonObject tariff(String mode, String modeName, String unit, double price) {
		JsonObject t = new JsonObject();
		t.addProperty("chargeItemCode", "0102");
		t.addProperty("billingMode", mode);
		t.addProperty("billingModeName", modeName);
		t.addProperty("unitName", unit);
		t.addProperty("scaledRateValue", OrderApi.money(price));
		return t;
	}

	static JsonObject item(String code, String name, double amount, String needFlag) {
		JsonObject i = new JsonObject();
		i.addProperty("chargeItemCode", code);
		i.addProperty("itemName", name);
		i.addProperty("pricingAmt", OrderApi.money(amount));
		i.addProperty("needFlag", needFlag);
		i.addProperty("chosenFlag", "0");
		return i;
	}

	/** The rent of a model from start to end ("yyyy-MM-dd HH:mm"): started hours up to 24, else started days; 0 if the times are wrong. */
	static double rent(JsonObject model, String start, String end) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			long minutes = (f.parse(end).getTime() - f.parse(start).getTime()) / 60000;
			long hours = (minutes + 59) / 60;
			if (model == null || minutes <= 0) {
				return 0;
			}
			return hours <= 24 ? hours * model.get("hourPrice").getAsDouble() : (hours + 23) / 24 * model.get("dayPrice").getAsDouble();
		} catch (ParseException | NullPointerException e) {
			return 0;
		}
	}

	/** A success reply that starts with the dot's number, name, address and position. */
	static JsonObject dotReply(JsonObject dot) {
		JsonObject o = ok();
		for (String key : new String[] {"colonyNo", "colonyName", "colonyAddr", "rtLat", "rtLon"}) {
			o.add(key, dot.get(key));
		}
		return o;
	}

	/** Unfinished rent orders of the model from the dot whose times meet the window asked for (all of them when none is asked). */
	static int booked(StandInServer s, JsonObject dot, JsonObject model, String start, String end) {
		int n = 0;
		for (JsonElement e : s.db.getAsJsonArray("orders")) {
			JsonObject o = e.getAsJsonObject();
			if ("01".equals(o.get("orderType").getAsString()) && "0".equals(o.get("orderFlag").getAsString())
					&& o.get("qcRtNo").equals(dot.get("colonyNo")) && o.get("autoModel").equals(model.get("autoModelNo"))
					&& (start == null || end == null || (o.get("pttrcTime").getAsString().compareTo(end) < 0 && o.get("prtrcTime").getAsString().compareTo(start) > 0))) {
				n++;
			}
		}
		return n;
	}
}
