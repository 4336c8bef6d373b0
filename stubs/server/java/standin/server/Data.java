package standin.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data file of the game server stand-in: [section] headers, then lines; blank lines and lines starting with # are
 * skipped.
 */
public class Data {
	private final Map<String, List<String>> sections = new HashMap<>();

	public Data(String file) throws IOException {
		List<String> cur = new ArrayList<>();
		for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.startsWith("[") && line.endsWith("]"))
				sections.put(line.substring(1, line.length() - 1), cur = new ArrayList<>());
			else if (!line.isEmpty() && !line.startsWith("#"))
				cur.add(line);
		}
	}

	/** The lines of a section (empty when missing). */
	public List<String> section(String name) {
		return sections.getOrDefault(name, Collections.emptyList());
	}

	/** The value of a key=value line of a section, null when missing. */
	public String get(String section, String key) {
		for (String line : section(section))
			if (line.startsWith(key + "="))
				return line.substring(key.length() + 1);
		return null;
	}
}
