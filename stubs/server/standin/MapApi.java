// Stand-in backend: cities, and the rental dots, charging stations and cluster points of a city for the map and lists.
package standin;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MapApi {

	static void register(StandInServer s) {
		s.on("iface/rental/citySearch", r -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : s.db.getAsJsonArray("cities")) {
				JsonObject c = e.getAsJsonObject();
				String name = r.str("cityName");
				if (name == null || name.isEmpty() || c.get("orgShortname").getAsString().contains(name) || name.contains(c.get("orgShortname").getAsString())) {
					JsonObject city = new JsonObject();
					city.add("orgCode", c.get("orgCode"));
					city.add("orgShortname", c.get("orgShortname"));
					list.add(city);
				}
			}
			JsonObject o = list.size() == 0 ? fail("未开通该城市") : ok();
			o.add("querycitylist", list);
			return o;
		});
		// Dots (01), stations (02) or cluster points (03) of a city, by county, as DotInfo rows.
		s.on("iface/rental/nearbySearch", r -> {
			JsonObject o = ok();
			o.add("queryCountyList", byCounty(s, r, (county, p) -> {
				JsonObject dot = new JsonObject();
				for (String key : new String[] {"rtLat", "rtLon", "colonyAddr", "rtTel", "colonyType", "score"}) {
					dot.add(key, p.get(key));
				}
				dot.addProperty("stationType", r.str("stationType"));
				dot.add("colonyNo", p.has("stationNo") ? p.get("stationNo") : p.get("colonyNo"));
				dot.add("colonyName", p.has("stationName") ? p.get("stationName") : p.get("colonyName"));
				if (p.has("stationAddr")) {
					dot.add("colonyAddr", p.get("stationAddr"));
				}
				county.getAsJsonArray("queryList").add(dot);
			}, "queryList"));
			return o;
		});
		// Rental dots of a city with the car types standing there.
		s.on("iface/rental/mapSearchAutoType", r -> {
			JsonObject o = ok();
			o.add("queryCountyList", byCounty(s, r, (county, p) -> {
				JsonObject point = new JsonObject();
				for (String key : new String[] {"colonyNo", "colonyName", "colonyAddr", "rtLat", "rtLon", "rtTel"}) {
					point.add(key, p.get(key));
				}
				JsonArray types = new JsonArray();
				for (JsonElement car : p.getAsJsonArray("cars")) {
					JsonObject model = s.find("models", "autoModelNo", car.getAsJsonObject().get("autoModelNo").getAsString());
					JsonObject type = new JsonObject();
					type.add("autoType", model.get("autoType"));
					type.add("autoTypeName", model.get("autoTypeName"));
					if (!types.contains(type)) {
						types.add(type);
					}
				}
				point.add("queryList", types);
				county.getAsJsonArray("queryPointList").add(point);
			}, "queryPointList"));
			return o;
		});
	}

	interface Row {
		void add(JsonObject county, JsonObject place);
	}

	/** The places of the request's type in its city (all cities when none is given), matching colonyName, grouped by county. */
	static JsonArray byCounty(StandInServer s, StandInServer.Req r, Row row, String listName) {
		String type = String.valueOf(r.str("stationType"));
		String table = "02".equals(type) ? "stations" : "03".equals(type) ? "colonies" : "dots";
		String city = r.str("city");
		String name = r.str("colonyName");
		JsonArray counties = new JsonArray();
		for (JsonElement c : s.db.getAsJsonArray("cities")) {
			for (JsonElement k : c.getAsJsonObject().getAsJsonArray("counties")) {
				JsonObject county = new JsonObject();
				county.add("county", k.getAsJsonObject().get("countyCode"));
				county.add("countyName", k.getAsJsonObject().get("countyName"));
				county.add(listName, new JsonArray());
				for (JsonElement e : s.db.getAsJsonArray(table)) {
					JsonObject p = e.getAsJsonObject();
					String placeName = (p.has("stationName") ? p.get("stationName") : p.get("colonyName")).getAsString();
					if (p.get("countyCode").equals(county.get("county"))
							&& (city == null || city.isEmpty() || city.equals(p.get("cityCode").getAsString()))
							&& (name == null || placeName.contains(name))) {
						row.add(county, p);
					}
				}
				if (city == null || city.isEmpty() || city.equals(c.getAsJsonObject().get("orgCode").getAsString())) {
					counties.add(county);
				}
			}
		}
		return counties;
	}
}
