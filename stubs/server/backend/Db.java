/*
 * Part of the back-end stand-in (stubs/server): the tables of ../seed.json, held in memory.
 * Writes change them, so later reads show what the app wrote.
 */
package backend;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

public class Db {
	private static Map<String, List<Map<String, Object>>> tables;

	static synchronized void load() throws IOException {
		if (tables == null) {
			tables = Backend.JSON.readValue(new File("stubs/server/seed.json"),
					new TypeReference<LinkedHashMap<String, ArrayList<LinkedHashMap<String, Object>>>>() {
					});
		}
	}

	/** back to the seed data, as a freshly started back end has it */
	public static synchronized void reset() throws IOException {
		tables = null;
		load();
	}

	/** the rows of a table, empty when it has none */
	public static synchronized List<Map<String, Object>> table(String name) {
		List<Map<String, Object>> t = tables.get(name);
		if (t == null) {
			t = new ArrayList<Map<String, Object>>();
			tables.put(name, t);
		}
		return t;
	}

	/** the rows whose field equals value (compared as text) */
	public static synchronized List<Map<String, Object>> where(String name, String field, Object value) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : table(name)) {
			if (String.valueOf(row.get(field)).equals(String.valueOf(value))) {
				rows.add(row);
			}
		}
		return rows;
	}

	/** the first row whose field equals value, or null */
	public static synchronized Map<String, Object> find(String name, String field, Object value) {
		List<Map<String, Object>> rows = where(name, field, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** adds a row with the next id, and returns it */
	public static synchronized Map<String, Object> insert(String name, Map<String, Object> row) {
		int id = 0;
		for (Map<String, Object> r : table(name)) {
			Object v = r.get("id");
			if (v instanceof Number) {
				id = Math.max(id, ((Number) v).intValue());
			}
		}
		Map<String, Object> copy = new LinkedHashMap<String, Object>();
		copy.put("id", id + 1);
		copy.putAll(row);
		table(name).add(copy);
		return copy;
	}

	/** a copy of the row with only the given fields */
	public static Map<String, Object> pick(Map<String, Object> row, String... fields) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (String f : fields) {
			m.put(f, row.get(f));
		}
		return m;
	}
}
