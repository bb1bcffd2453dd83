// Stand-in backend: the customer's wallet (balance, frozen amount, points), recharges, withdrawals, records, the monthly bill, the customer's cars and favourites list.
package standin;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

class WalletApi {

	/** Energy bought per yuan (kWh), an electric car's use per km (kWh), a petrol car's per km (ml), CO2 per litre of petrol and per kWh (kg). */
	static final double KWH_PER_YUAN = 1 / 1.5, KWH_PER_KM = 0.15, PETROL_ML_PER_KM = 80, CO2_PER_L = 2.3, CO2_PER_KWH = 0.6;

	static void register(StandInServer s) {
		s.on("iface/account/queryAccountWallet", r -> {
			JsonObject c = s.customer(r.str("mobile"));
			if (c == null) {
				return fail("该手机号未注册");
			}
			JsonObject o = ok();
			for (String key : new String[] {"mobile", "tBalance", "frozenBal", "points", "couponNum", "rentCertStatus"}) {
				o.add(key, c.get(key));
			}
			return o;
		});
		// A recharge (no appNo) or an order's payment (appNo) by Alipay "01" or WeChat "03": kept pending until the service reports it paid.
		s.on("channel/alipay/recharge", r -> startPayment(s, r, "01"));
		s.on("channel/weixinpay/recharge", r -> startPayment(s, r, "03"));
		s.on("iface/account/withdrawCash", r -> {
			JsonObject c = s.customer(r.str("mobile"));
			double amount = amount(r.str("inExpAmount"));
			if (c == null) {
				return fail("该手机号未注册");
			}
			if (amount <= 0 || r.str("toCardNo") == null || r.str("toCardNo").isEmpty()) {
				return fail("提现金额或卡号有误");
			}
			if (amount > c.get("tBalance").getAsDouble()) {
				return fail("余额不足");
			}
			c.addProperty("tBalance", OrderApi.round(c.get("tBalance").getAsDouble() - amount));
			JsonObject rec = OrderApi.record(s, c, "withdraw", -amount, 0, "");
			rec.addProperty("orderNo", "TX" + s.newId());
			rec.addProperty("channel", r.str("transactionChannel"));
			rec.addProperty("channelName", "银行卡");
			rec.addProperty("toCardNo", r.str("toCardNo"));
			status(rec, "02", "已受理");
			JsonObject o = ok();
			o.addProperty("returnMsg", "提现申请已提交");
			o.add("orderNo", rec.get("orderNo"));
			o.add("transactionCreateTime", rec.get("time"));
			o.add("transactionChannelName", rec.get("channelName"));
			o.add("payStatusName", rec.get("payStatusName"));
			return o;
		});
		// Recharges (inExpType 0101) or withdrawals (05), newest first, ten after the cursor; totalFee sums the paid ones.
		s.on("iface/account/rechargeWithdrawalsRecord", r -> {
			String kind = "0101".equals(r.str("inExpType")) ? "recharge" : "05".equals(r.str("inExpType")) ? "withdraw" : null;
			double total = 0;
			JsonArray list = new JsonArray();
			for (JsonObject rec : page(s, r, e -> e.get("kind").getAsString().equals(kind))) {
				JsonObject o = new JsonObject();
				o.add("orderNo", rec.get("orderNo"));
				o.add("transactionChannel", rec.get("channel"));
				o.add("transactionChannelName", rec.get("channelName"));
				o.addProperty("inExpAmount", OrderApi.money(Math.abs(rec.get("amount").getAsDouble())));
				o.addProperty("inExpType", r.str("inExpType"));
				o.add("payStatus", rec.get("payStatus"));
				o.add("payStatusName", rec.get("payStatusName"));
				o.add("transactionCreateTime", rec.get("time"));
				list.add(o);
			}
			for (JsonObject rec : records(s, r.str("mobile"))) {
				if (rec.get("kind").getAsString().equals(kind) && "02".equals(str(rec, "payStatus"))) {
					total += Math.abs(rec.get("amount").getAsDouble());
				}
			}
			JsonObject o = ok();
			o.addProperty("totalFee", OrderApi.money(total));
			o.add("queryList", list);
			return o;
		});
		// Money that moved (pending payments left out): income types start with 01.
		s.on("iface/account/transactionRecords", r -> {
			JsonArray list = new JsonArray();
			for (JsonObject rec : page(s, r, e -> e.get("amount").getAsDouble() != 0 && !"01".equals(str(e, "payStatus")))) {
				String kind = rec.get("kind").getAsString();
				JsonObject o = new JsonObject();
				o.addProperty("operateName", kind.equals("recharge") ? "充值" : kind.equals("withdraw") ? "提现" : kind.equals("refund") ? "退款" : "支付");
				o.add("transactionCreateTime", rec.get("time"));
				o.addProperty("inExpAmount", OrderApi.money(Math.abs(rec.get("amount").getAsDouble())));
				o.addProperty("inExpType", kind.equals("recharge") ? "0101" : kind.equals("refund") ? "0102" : kind.equals("withdraw") ? "05" : "02");
				list.add(o);
			}
			JsonObject o = ok();
			o.add("queryList", list);
			return o;
		});
		// Points gained ("01") and used ("02"), and the points held.
		s.on("iface/account/accountPointList", r -> {
			JsonObject c = s.customer(r.str("mobile"));
			if (c == null) {
				return fail("该手机号未注册");
			}
			JsonArray list = new JsonArray();
			for (JsonObject rec : page(s, r, e -> e.get("points").getAsInt() != 0)) {
				int points = rec.get("points").getAsInt();
				JsonObject o = new JsonObject();
				o.addProperty("pointsScoreName", points < 0 ? "订单抵扣" : "消费奖励");
				o.add("transactionCreateTime", rec.get("time"));
				o.addProperty("inExpAmount", String.valueOf(Math.abs(points)));
				o.addProperty("inExpType", points < 0 ? "02" : "01");
				list.add(o);
			}
			JsonObject o = ok();
			o.addProperty("points", c.get("points").getAsString());
			o.add("queryList", list);
			return o;
		});
		// The month's bill (billDate yyyyMM) from the customer's settled orders; no tOrderAmount when there are none.
		s.on("iface/stat/qryCustBilling", r -> {
			String month = r.str("billDate");
			if (s.customer(r.str("mobile")) == null || month == null || !month.matches("\\d{6}")) {
				return fail("查询条件有误");
			}
			String prefix = month.substring(0, 4) + "-" + month.substring(4);
			String[] names = {"", "rent", "charge", "colony"};
			double[] bal = new double[4];
			int[] count = new int[4];
			for (JsonObject order : OrderApi.orders(s, r.str("mobile"))) {
				if ("1".equals(order.get("orderFlag").getAsString()) && order.get("applyTime").getAsString().startsWith(prefix)) {
					int type = Integer.parseInt(order.get("orderType").getAsString());
					bal[type] += order.get("orderAmt").getAsDouble();
					count[type]++;
				}
			}
			JsonObject o = ok();
			o.addProperty("mobile", r.str("mobile"));
			o.addProperty("billDate", month);
			if (count[1] + count[2] + count[3] == 0) {
				return o;
			}
			double carbon = 0, petrol = 0;
			for (int t = 1; t <= 3; t++) {
				double kwh = bal[t] * KWH_PER_YUAN, ml = kwh / KWH_PER_KM * PETROL_ML_PER_KM;
				double co2 = OrderApi.round(ml / 1000 * CO2_PER_L - kwh * CO2_PER_KWH);
				carbon += co2;
				petrol += ml;
				o.addProperty(names[t] + "SettleBal", OrderApi.money(bal[t]));
				o.addProperty(names[t] + "OrderAmount", String.valueOf(count[t]));
				o.addProperty(names[t] + "CarbonTotal", OrderApi.money(co2));
			}
			// The score: one point per kg of CO2 saved, at most 100; grades 1 (80 and over) to 4 (under 20).
			int score = (int) Math.min(100, Math.round(carbon));
			o.addProperty("tOrderAmount", String.valueOf(count[1] + count[2] + count[3]));
			o.addProperty("tSettleBal", OrderApi.money(bal[1] + bal[2] + bal[3]));
			o.addProperty("carbonTotal", OrderApi.money(carbon));
			o.addProperty("gasolineAmount", String.valueOf(Math.round(petrol)));
			o.addProperty("protectionScore", String.valueOf(score));
			o.addProperty("protectionScoreCode", score >= 80 ? "1" : score >= 50 ? "2" : score >= 20 ? "3" : "4");
			return o;
		});
		// The customer's cars: maintFlag 1 adds, 2 changes, 0 deletes; plates are seven characters and not listed twice.
		s.on("iface/cust/custCarMaint", r -> {
			JsonObject c = s.customer(r.str("mobile"));
			String flag = r.str("maintFlag"), plate = r.str("licenseNo"), id = r.str("custCarId");
			if (c == null) {
				return fail("该手机号未注册");
			}
			JsonArray cars = c.getAsJsonArray("cars");
			JsonObject car = null;
			for (JsonElement e : cars) {
				if (e.getAsJsonObject().get("custCarId").getAsString().equals(id)) {
					car = e.getAsJsonObject();
				} else if (!"0".equals(flag) && e.getAsJsonObject().get("licenseNo").getAsString().equals(plate)) {
					return fail("已存在的车牌号");
				}
			}
			if (!"0".equals(flag) && (plate == null || plate.length() != 7)) {
				return fail("车牌位数不正确");
			}
			if ("1".equals(flag)) {
				car = new JsonObject();
				car.addProperty("custCarId", s.newId());
				cars.add(car);
			} else if (car == null) {
				return fail("车辆不存在");
			} else if ("0".equals(flag)) {
				cars.remove(car);
				return reply("删除成功");
			}
			car.addProperty("licenseNo", plate);
			return reply("1".equals(flag) ? "添加成功" : "修改成功");
		});
	}

	static JsonObject reply(String msg) {
		return StandInServer.reply("10000", msg);
	}

	static JsonObject startPayment(StandInServer s, StandInServer.Req r, String channel) throws Exception {
		JsonObject c = s.customer(r.str("mobile"));
		double amount = amount(r.str("inExpAmount"));
		String appNo = r.str("appNo") == null ? "" : r.str("appNo");
		if (c == null) {
			return fail("该手机号未注册");
		}
		if (amount <= 0) {
			return fail("请输入正确的充值金额");
		}
		JsonObject rec = OrderApi.record(s, c, appNo.isEmpty() ? "recharge" : "pay", appNo.isEmpty() ? amount : -amount, 0, appNo);
		String orderNo = "CZ" + s.newId(), fee = OrderApi.money(amount);
		rec.addProperty("orderNo", orderNo);
		rec.addProperty("channel", channel);
		rec.addProperty("channelName", "01".equals(channel) ? "支付宝" : "微信");
		status(rec, "01", "待支付");
		JsonObject o = ok();
		if ("01".equals(channel)) {
			String order = "out_trade_no=\"" + orderNo + "\"&subject=\"" + (appNo.isEmpty() ? "充值" : appNo) + "\"&total_fee=\"" + fee + "\"";
			o.addProperty("orderParams", order + "&sign=\"" + md5(order) + "\"");
		} else {
			JsonObject p = new JsonObject();
			p.addProperty("partnerid", "standin");
			p.addProperty("prepayid", orderNo);
			p.addProperty("noncestr", s.newId());
			p.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			p.addProperty("package", "Sign=WXPay");
			p.addProperty("sign", md5(p.toString() + fee));
			o.addProperty("orderParams", p.toString());
		}
		return o;
	}

	static void status(JsonObject rec, String payStatus, String name) {
		rec.addProperty("payStatus", payStatus);
		rec.addProperty("payStatusName", name);
	}

	static String str(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsString() : "";
	}

	static double amount(String text) {
		try {
			return OrderApi.round(Double.parseDouble(text));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static String md5(String text) throws Exception {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
	}

	static List<JsonObject> records(StandInServer s, String mobile) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : s.db.getAsJsonArray("records")) {
			if (e.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
				list.add(0, e.getAsJsonObject());
			}
		}
		list.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
		return list;
	}

	/** The customer's records that match, newest first: ten older than the cursor transactionCreateTime (none: from the newest). */
	static List<JsonObject> page(StandInServer s, StandInServer.Req r, java.util.function.Predicate<JsonObject> match) {
		String before = r.str("transactionCreateTime");
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject rec : records(s, r.str("mobile"))) {
			if (list.size() < 10 && match.test(rec) && (before == null || before.isEmpty() || rec.get("time").getAsString().compareTo(before) < 0)) {
				list.add(rec);
			}
		}
		return list;
	}
}
