/*
 * Build step, run before aapt: pins every resource that the res folders define to its value in
 * the first commit's R.java, so that aapt's resources.ap_ and the app's compiled R agree.
 * Writes <out>/values/public.xml and <out>/values/ids.xml (aapt 1 counts an id as defined only
 * from values).
 *
 * java tools/PinResourceIds.java <R.java> <out dir> <res dir>...
 */
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Maps each type/name field of an R.java to its integer, taking the type from the last class line
 * read and skipping styleable. It then walks each res folder's subfolders and gathers the
 * resources they define into a sorted map from an R-style key to the name as written. Only keys
 * that R.java also holds are written, with R.java's value, to <out>/values/public.xml, and id keys
 * also go into ids.xml.
 */
public class PinResourceIds {
	public static void main(String[] args) throws IOException {
		Map<String, Integer> r = new LinkedHashMap<>();
		String type = null;
		for (String line : Files.readAllLines(new File(args[0]).toPath(), StandardCharsets.UTF_8)) {
			Matcher c = Pattern.compile("class (\\w+)").matcher(line);
			Matcher v = Pattern.compile("int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+);").matcher(line);
			if (c.find()) {
				type = c.group(1);
			} else if (v.find() && !type.equals("styleable")) {
				// Integer.decode accepts both hex and decimal, so "int app_name = 0x7f0b0001;"
				// under class string gives string/app_name mapped to 0x7f0b0001.
				r.put(type + "/" + v.group(1), Integer.decode(v.group(2)));
			}
		}
		TreeMap<String, String> defined = new TreeMap<>();
		Pattern value = Pattern.compile("<(string-array|integer-array|string|color|dimen|style|attr|bool|integer|array|plurals|drawable|item|enum|flag)\\b([^>]*)>");
		Pattern name = Pattern.compile("\\bname=\"([^\"]+)\"");
		Pattern itemType = Pattern.compile("\\btype=\"([^\"]+)\"");
		Pattern newId = Pattern.compile("@\\+id/(\\w+)");
		for (int i = 2; i < args.length; i++) {
			File[] dirs = new File(args[i]).listFiles();
			for (File dir : dirs == null ? new File[0] : dirs) {
				// Qualifiers are dropped, so files in drawable-hdpi and drawable-xhdpi share one
				// drawable key.
				String dirType = dir.getName().split("-")[0];
				for (File f : dir.listFiles()) {
					// Non-XML files such as PNGs are scanned as empty text and add only their file
					// name.
					String text = f.getName().endsWith(".xml") ? Files.readString(f.toPath()) : "";
					Matcher m = newId.matcher(text);
					while (m.find()) {
						defined.put("id/" + m.group(1), m.group(1));
					}
					if (!dirType.equals("values")) {
						// Strips the extension and any nine-patch .9, so btn.9.png gives btn.
						String file = f.getName().replaceFirst("(\\.9)?\\.\\w+$", "");
						defined.put(dirType + "/" + file, file);
						continue;
					}
					m = value.matcher(text);
					while (m.find()) {
						Matcher n = name.matcher(m.group(2));
						if (!n.find()) {
							continue;
						}
						// aapt 1 makes an id of each enum or flag value
						String t = m.group(1).endsWith("array") ? "array" : m.group(1).matches("enum|flag") ? "id" : m.group(1);
						// An item takes its type from its type attribute, and one without it, as
						// inside a style, is skipped.
						if (t.equals("item")) {
							Matcher it = itemType.matcher(m.group(2));
							if (!it.find()) {
								continue;
							}
							t = it.group(1);
						}
						// Dots become underscores as in R.java fields: style Theme.App is keyed
						// style/Theme_App but written out as Theme.App.
						defined.put(t + "/" + n.group(1).replace('.', '_'), n.group(1));
					}
				}
			}
		}
		StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
		StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
		for (Map.Entry<String, String> e : defined.entrySet()) {
			Integer id = r.get(e.getKey());
			// Defined resources missing from R.java are left out of both files.
			if (id == null) {
				continue;
			}
			String t = e.getKey().split("/")[0];
			pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\" />%n", t, e.getValue(), id));
			if (t.equals("id")) {
				ids.append(String.format("  <item type=\"id\" name=\"%s\" />%n", e.getValue()));
			}
		}
		File values = new File(args[1], "values");
		values.mkdirs();
		Files.writeString(new File(values, "public.xml").toPath(), pub.append("</resources>\n"));
		Files.writeString(new File(values, "ids.xml").toPath(), ids.append("</resources>\n"));
	}
}
