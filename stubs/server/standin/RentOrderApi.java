// Stand-in backend: the rent order's life cycle after booking: pick-up, doors, return and settle, extend.
package standin;

class RentOrderApi {

	static void register(StandInServer s) {
	}
}
