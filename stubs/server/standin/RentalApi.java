// Stand-in backend: rental dots, cars, prices, booking a car and the route.
package standin;

class RentalApi {

	static void register(StandInServer s) {
	}
}
