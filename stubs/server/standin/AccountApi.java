// Stand-in backend: customers, login, account info, app images and messages.
package standin;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class AccountApi {

	static void register(StandInServer s) {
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
		s.on("iface/appMsg/qryMyUnReadMsgList", r -> {
			JsonObject c = s.customer(r.str("mobile"));
			if (c == null) {
				return fail("该手机号未注册");
			}
			JsonArray read = c.getAsJsonArray("readMsgs");
			JsonArray list = new JsonArray();
			String newMsg = "0";
			for (JsonElement e : s.db.getAsJsonArray("notices")) {
				JsonObject m = e.getAsJsonObject().deepCopy();
				boolean isRead = read.contains(m.get("msgSendRecordId"));
				m.addProperty("readFlag", isRead ? "1" : "0");
				newMsg = isRead ? newMsg : "1";
				list.add(m);
			}
			JsonObject o = ok();
			o.add("queryList", list);
			o.addProperty("newMsgFlag", newMsg);
			return o;
		});
	}
}
