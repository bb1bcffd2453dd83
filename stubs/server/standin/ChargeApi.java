// Stand-in backend: charging stations, piles, guns, tariffs and the charge order's life cycle.
package standin;

class ChargeApi {

	static void register(StandInServer s) {
	}
}
