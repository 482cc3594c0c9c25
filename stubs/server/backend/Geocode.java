/*
 * Part of the back-end stand-in (stubs/server): the reverse-geocode service utility/GoogleMapUtil
 * asks (GET /maps/api/geocode/json?latlng=lat,lng), answered from the seeded districts' centres:
 * the nearest district, its city and its province.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Geocode {

	static Map<String, Object> answer(String query) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		String latlng = null;
		for (String kv : query == null ? new String[0] : query.split("&")) {
			if (kv.startsWith("latlng=")) {
				latlng = kv.substring(7);
			}
		}
		Map<String, Object> best = null;
		if (latlng != null) {
			double lat = Double.parseDouble(latlng.split(",")[0]), lng = Double.parseDouble(latlng.split(",")[1]);
			double min = Double.MAX_VALUE;
			for (Map<String, Object> d : Db.table("district")) {
				double dy = ((Number) d.get("lat")).doubleValue() - lat, dx = ((Number) d.get("lng")).doubleValue() - lng;
				if (dx * dx + dy * dy < min) {
					min = dx * dx + dy * dy;
					best = d;
				}
			}
		}
		if (best == null) {
			m.put("status", "INVALID_REQUEST");
			m.put("results", new ArrayList<Object>());
			return m;
		}
		Map<String, Object> city = Db.find("city", "code", best.get("pcode"));
		Map<String, Object> province = Db.find("province", "code", city.get("pcode"));
		List<Object> results = new ArrayList<Object>();
		results.add(result("sublocality_level_1", best, city, province));
		results.add(result("locality", city, province));
		results.add(result("administrative_area_level_1", province));
		m.put("status", "OK");
		m.put("results", results);
		return m;
	}

	@SafeVarargs
	private static Map<String, Object> result(String type, Map<String, Object>... places) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("types", Arrays.asList(type, "political"));
		List<Object> components = new ArrayList<Object>();
		StringBuilder address = new StringBuilder("中国");
		for (int i = places.length - 1; i >= 0; i--) {
			address.append(places[i].get("name"));
		}
		for (Map<String, Object> p : places) {
			// Each address component here holds only long_name and short_name, and each result
			// only types, address_components and formatted_address; Google's geocoding answers
			// also give every component its own types list and every result a geometry and
			// place_id.
			Map<String, Object> comp = new LinkedHashMap<String, Object>();
			comp.put("long_name", p.get("name"));
			comp.put("short_name", p.get("name"));
			components.add(comp);
		}
		r.put("address_components", components);
		r.put("formatted_address", address.toString());
		return r;
	}
}
