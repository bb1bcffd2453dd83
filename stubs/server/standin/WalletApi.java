// Stand-in backend: the customer's wallet (balance, frozen amount, points).
package standin;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;

import com.google.gson.JsonObject;

class WalletApi {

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
	}
}
