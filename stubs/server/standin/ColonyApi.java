// Stand-in backend: cluster points, their slots and charge items, and the colony order's life cycle.
package standin;

class ColonyApi {

	static void register(StandInServer s) {
	}
}
