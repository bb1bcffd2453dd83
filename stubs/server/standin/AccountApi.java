// Stand-in backend: customers (register, login, passwords, head photo, certification), SMS codes, account info, app images, messages and info pages.
package standin;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;
import static standin.StandInServer.reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

class AccountApi {

	static void register(StandInServer s) {
		for (JsonElement e : s.db.getAsJsonArray("customers")) {
			headImage(s, e.getAsJsonObject());
		}
		for (JsonElement e : s.db.getAsJsonArray("infos")) {
			JsonObject info = e.getAsJsonObject();
			s.files.put("static/info/" + info.get("infoType").getAsString() + ".html", ("<html><head><meta charset=\"UTF-8\"><title>" + info.get("title").getAsString()
					+ "</title></head><body><h3>" + info.get("title").getAsString() + "</h3><p>" + info.get("content").getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
		}
		byte[] app = new byte[300 * 1024];
		for (int i = 0; i < app.length; i++) {
			app[i] = (byte) i;
		}
		s.files.put("static/download/app.apk", app);
		// A code for registering (verifyType 00) goes to a new phone, any other to a customer's phone.
		s.on("channel/smsApp/getPhoneCodeToFront", r -> {
			boolean known = s.customer(r.str("mobile")) != null;
			if (known == "00".equals(r.str("verifyType"))) {
				return fail(known ? "该手机号已注册" : "该手机号未注册");
			}
			s.sendSms(r.str("mobile"));
			return reply("10000", "验证码已发送");
		});
		s.on("channel/smsApp/verifySmsRemark", r -> {
			boolean right = r.str("remark") != null && r.str("remark").equals(s.smsCodes.get(r.str("mobile")));
			JsonObject o = reply("10000", right ? "验证成功" : "验证码错误");
			o.addProperty("ifoCheckState", right ? "1" : "0");
			return o;
		});
		s.on("iface/cust/register", r -> {
			String mobile = r.str("mobile");
			if (s.customer(mobile) != null) {
				return fail("该手机号已注册");
			}
			if (!useCode(s, mobile, r.str("verifyCode"))) {
				return fail("验证码错误");
			}
			JsonObject c = new JsonObject();
			c.addProperty("mobile", mobile);
			c.addProperty("password", r.str("password"));
			c.addProperty("payPassword", r.str("password"));
			c.addProperty("custId", s.newId());
			c.addProperty("custName", "");
			c.addProperty("certNo", "");
			c.addProperty("rentCertStatus", "01");
			c.addProperty("tBalance", 0.0);
			c.addProperty("frozenBal", 0.0);
			c.addProperty("points", 0);
			c.addProperty("couponNum", "0");
			c.add("cars", new JsonArray());
			headImage(s, c);
			s.db.getAsJsonArray("customers").add(c);
			return reply("10000", "注册成功");
		});
		// passwordType 01 is the login password, 02 the wallet's pay password.
		s.on("iface/cust/forgetAcctPass", r -> {
			JsonObject c = s.customer(r.str("mobile"));
			if (c == null) {
				return fail("该手机号未注册");
			}
			if (!useCode(s, r.str("mobile"), r.str("verifyCode"))) {
				return fail("验证码错误");
			}
			c.addProperty("02".equals(r.str("passwordType")) ? "payPassword" : "password", r.str("password"));
			return reply("10000", "密码重置成功");
		});
		s.on("iface/cust/changeAcctPassToFront", r -> {
			JsonObject c = s.customer(r.str("mobile"));
			String field = "02".equals(r.str("passwordType")) ? "payPassword" : "password";
			if (c == null || !c.get(field).getAsString().equals(r.str("oldPassword"))) {
				return fail("原密码错误");
			}
			c.addProperty(field, r.str("newPassword"));
			return reply("10000", "密码修改成功");
		});
		// The picture replaces the one at the attachment the customer's head image names.
		s.on("iface/cust/addAcctHeadImage", r -> {
			JsonObject c = s.customer(r.str("mobile"));
			byte[] data = r.files.get("filedata");
			if (c == null || data == null) {
				return fail("上传失败");
			}
			s.attachments.put(c.get("headImgUrl").getAsString(), data);
			return ok();
		});
		// The name comes as decimal char codes apart by spaces; the stand-in passes the review at once (03).
		s.on("iface/cust/addAcctCertToFront", r -> {
			JsonObject c = s.customer(r.str("mobile"));
			if (c == null) {
				return fail("该手机号未注册");
			}
			StringBuilder name = new StringBuilder();
			for (String code : r.str("custName").trim().split(" +")) {
				name.append(code.isEmpty() ? "" : String.valueOf((char) Integer.parseInt(code)));
			}
			JsonArray certs = new JsonArray();
			for (JsonElement e : r.input.getAsJsonArray("certList")) {
				JsonObject in = e.getAsJsonObject(), cert = new JsonObject();
				String type = in.get("certTypeCode").getAsString();
				byte[] data = r.files.get("fileData" + type);
				if (data == null) {
					return fail("缺少证件照片");
				}
				cert.addProperty("certTypeCode", type);
				cert.addProperty("certImgUrl", s.putAttachment(data));
				cert.addProperty("fileName", "cert" + type + ".png");
				certs.add(cert);
				c.add("certNo", in.get("certNo"));
			}
			c.addProperty("custName", name.toString());
			c.add("certs", certs);
			c.addProperty("rentCertStatus", "03");
			return ok();
		});
		// The token service: a refresh token it gave out gets a new pair, any other is refused (HTTP 401).
		s.db.add("tokens", new JsonArray());
		s.on("olb-wp/api/access-token/refresh", r -> {
			JsonObject t = s.find("tokens", "refreshToken", r.str("refreshToken"));
			if (t == null) {
				JsonObject o = fail("refreshToken无效");
				o.addProperty("httpStatus", 401);
				return o;
			}
			t.addProperty("tokenStr", s.newId());
			t.addProperty("refreshToken", s.newId());
			JsonObject o = ok();
			o.add("tokenStr", t.get("tokenStr"));
			o.add("refreshToken", t.get("refreshToken"));
			return o;
		});
		s.on("iface/appMsg/qryNewOpenInfo", r -> {
			JsonObject info = s.find("infos", "infoType", r.str("infoType"));
			if (info == null) {
				return fail("没有该信息");
			}
			JsonObject o = ok();
			o.add("infoType", info.get("infoType"));
			o.addProperty("contentUrl", s.url() + "static/info/" + r.str("infoType") + ".html");
			return o;
		});
		s.on("iface/cust/custLogin", r -> {
			JsonObject c = s.customer(r.str("mobile"));
			if (c == null) {
				return fail("该手机号未注册");
			}
			if (!c.get("password").getAsString().equals(r.str("password"))) {
				return fail("密码错误");
			}
			JsonObject o = ok();
			o.addProperty("mobile", r.str("mobile"));
			o.add("rentCertStatus", c.get("rentCertStatus"));
			return o;
		});
		s.on("iface/cust/queryAcctInfoToFront", r -> {
			JsonObject c = s.customer(r.str("mobile"));
			if (c == null) {
				return fail("该手机号未注册");
			}
			JsonObject o = ok();
			for (String key : new String[] {"mobile", "custId", "custName", "certNo", "rentCertStatus", "headImgUrl", "tBalance", "points"}) {
				o.add(key, c.get(key));
			}
			o.addProperty("fileName", "head.png");
			o.add("queryList", c.has("certs") ? c.get("certs") : new JsonArray());
			o.add("queryList2", c.get("cars"));
			return o;
		});
		s.on("iface/img/queryAppImg", r -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : s.db.getAsJsonArray("images")) {
				if (e.getAsJsonObject().get("imgType").getAsString().equals(r.str("imgType"))) {
					list.add(e);
				}
			}
			JsonObject o = ok();
			o.add("queryList", list);
			return o;
		});
		// The customer's messages, newest first, ten a page before planSendTime; readFlag 01 unread, 02 read.
		s.on("iface/appMsg/qryMyUnReadMsgList", r -> {
			JsonObject c = s.customer(r.str("mobile"));
			if (c == null) {
				return fail("该手机号未注册");
			}
			JsonArray msgs = msgs(s, c), list = new JsonArray();
			String before = r.str("planSendTime"), newMsg = "0";
			for (int i = msgs.size() - 1; i >= 0; i--) {
				JsonObject m = msgs.get(i).getAsJsonObject();
				newMsg = "01".equals(m.get("readFlag").getAsString()) ? "1" : newMsg;
				if (list.size() < 10 && (before == null || before.isEmpty() || m.get("planSendTime").getAsString().compareTo(before) < 0)) {
					list.add(m);
				}
			}
			JsonObject o = ok();
			o.add("queryList", list);
			o.addProperty("newMsgFlag", newMsg);
			return o;
		});
		s.on("iface/appMsg/updateMsgReaded", r -> {
			for (JsonElement e : s.db.getAsJsonArray("customers")) {
				for (JsonElement m : msgs(s, e.getAsJsonObject())) {
					if (m.getAsJsonObject().get("msgSendRecordId").getAsString().equals(r.str("msgSendRecordId"))) {
						m.getAsJsonObject().addProperty("readFlag", "02");
						return ok();
					}
				}
			}
			return fail("消息不存在");
		});
	}

	/** The customer's send record of each notice, made at the first look. */
	static JsonArray msgs(StandInServer s, JsonObject c) {
		if (!c.has("msgs")) {
			JsonArray msgs = new JsonArray();
			for (JsonElement e : s.db.getAsJsonArray("notices")) {
				JsonObject m = e.getAsJsonObject().deepCopy();
				m.addProperty("msgSendRecordId", s.newId());
				m.addProperty("readFlag", "01");
				msgs.add(m);
			}
			c.add("msgs", msgs);
		}
		return c.getAsJsonArray("msgs");
	}

	/** Checks a code sent to the phone; a right one is used up. */
	static boolean useCode(StandInServer s, String mobile, String code) {
		boolean right = code != null && code.equals(s.smsCodes.get(mobile));
		if (right) {
			s.smsCodes.remove(mobile);
		}
		return right;
	}

	/** Gives the customer the attachment id its head photo is kept at. */
	static void headImage(StandInServer s, JsonObject c) {
		if (!c.has("headImgUrl") || c.get("headImgUrl").getAsString().isEmpty()) {
			c.addProperty("headImgUrl", s.newId());
		}
	}
}
