package com.aibang.open.client;

import com.aibang.open.client.exception.AibangIOException;
import com.aibang.open.client.exception.AibangServerException;

import org.apache.http.HttpHost;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the bus-query server and its client, which can't be had here: it sends nothing and
 * computes every JSON reply from a plain text bus network, read at each query from the file that
 * the system property aibang.data names, else from stubs/aibang-bus.txt. The file's lines:
 * <pre>
 * [北京]                                     a city; the lines and walks below are its own
 * 1路(老山公交场站-四惠枢纽站)=老山公交场站;八宝山;...   a line and its stations in riding order
 * ~天安门,天安门东,200                         a walk between two places in metres, both ways
 * # ...                                      a comment
 * </pre>
 * A city is the same with or without its last 市. A transfer plan rides one line, or two with a
 * change at a shared stop or across a walk; each stop ridden counts STOP_MINUTES and STOP_METRES,
 * each metre walked 1 / WALK_METRES_PER_MINUTE minutes.
 */
public class AibangApi {
	static final int STOP_MINUTES = 3;
	static final int STOP_METRES = 800;
	static final int WALK_METRES_PER_MINUTE = 60;

	private final String appKey;
	private HttpHost proxy;

	public AibangApi(String appKey, String format) {
		this.appKey = appKey;
	}

	public void setProxy(HttpHost proxy) {
		this.proxy = proxy;
	}

	/** The lines whose name holds the query, with their stations in order. */
	public String busLines(String city, String line, String withXys)
			throws AibangIOException, AibangServerException, JSONException {
		JSONArray found = new JSONArray();
		for (Map.Entry<String, List<String>> entry : load(city).lines.entrySet()) {
			if (entry.getKey().contains(line)) {
				found.put(new JSONObject().put("name", entry.getKey())
						.put("stats", join(entry.getValue(), 0, entry.getValue().size())));
			}
		}
		return reply("lines", "line", found);
	}

	/** The stations whose name holds the query, with the lines through each. */
	public String busStats(String city, String station)
			throws AibangIOException, AibangServerException, JSONException {
		Map<String, List<String>> linesOf = new LinkedHashMap<String, List<String>>();
		for (Map.Entry<String, List<String>> entry : load(city).lines.entrySet()) {
			for (String stat : entry.getValue()) {
				if (stat.contains(station)) {
					if (!linesOf.containsKey(stat)) {
						linesOf.put(stat, new ArrayList<String>());
					}
					if (!linesOf.get(stat).contains(entry.getKey())) {
						linesOf.get(stat).add(entry.getKey());
					}
				}
			}
		}
		JSONArray found = new JSONArray();
		for (Map.Entry<String, List<String>> entry : linesOf.entrySet()) {
			found.put(new JSONObject().put("name", entry.getKey())
					.put("line_names", join(entry.getValue(), 0, entry.getValue().size())));
		}
		return reply("stats", "stat", found);
	}

	/**
	 * The plans from start to end, quickest first: the quickest one for each line that makes the trip
	 * and for each pair of other lines. The options are not used.
	 */
	public String bus(String city, String start, String end, String... options)
			throws AibangIOException, AibangServerException, JSONException {
		Network net = load(city);
		Map<String, Integer> from = net.reach(start);
		Map<String, Integer> to = net.reach(end);
		Map<String, Plan> best = new HashMap<String, Plan>();
		for (String first : net.lines.keySet()) {
			List<String> stats1 = net.lines.get(first);
			for (int i = 0; i < stats1.size(); i++) {
				if (!from.containsKey(stats1.get(i))) {
					continue;
				}
				for (int j = i + 1; j < stats1.size(); j++) {
					Plan ride = new Plan(null, first, stats1, i, j, from.get(stats1.get(i)));
					if (to.containsKey(stats1.get(j))) {
						ride.finish(to.get(stats1.get(j)), best);
					}
					for (Map.Entry<String, Integer> change : net.reach(stats1.get(j)).entrySet()) {
						for (String second : net.lines.keySet()) {
							List<String> stats2 = net.lines.get(second);
							int k = stats2.indexOf(change.getKey());
							if (k < 0 || second.equals(first)) {
								continue;
							}
							for (int m = k + 1; m < stats2.size(); m++) {
								if (to.containsKey(stats2.get(m))) {
									new Plan(ride, second, stats2, k, m, change.getValue())
											.finish(to.get(stats2.get(m)), best);
								}
							}
						}
					}
				}
			}
		}
		// a change is no plan where either of its lines alone makes the trip
		for (String key : new ArrayList<String>(best.keySet())) {
			String[] lines = key.split("\\|");
			if (lines.length > 1 && (best.containsKey(lines[0]) || best.containsKey(lines[1]))) {
				best.remove(key);
			}
		}
		List<Plan> plans = new ArrayList<Plan>(best.values());
		Collections.sort(plans, new Comparator<Plan>() {
			public int compare(Plan a, Plan b) {
				return a.minutes() - b.minutes();
			}
		});
		JSONArray buses = new JSONArray();
		for (Plan plan : plans) {
			buses.put(plan.toJson());
		}
		return reply("buses", "bus", buses);
	}

	private String reply(String key, String item, JSONArray found) throws JSONException {
		return new JSONObject().put("result_num", String.valueOf(found.length()))
				.put(key, new JSONObject().put(item, found)).toString();
	}

	private static String join(List<String> names, int from, int to) {
		StringBuilder sb = new StringBuilder();
		for (int i = from; i < to; i++) {
			sb.append(i > from ? ";" : "").append(names.get(i));
		}
		return sb.toString();
	}

	private static String cityName(String city) {
		return city != null && city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
	}

	private Network load(String city) throws AibangIOException, AibangServerException {
		if (appKey == null || appKey.trim().length() == 0) {
			throw new AibangServerException("app key is blank");
		}
		String path = System.getProperty("aibang.data", "stubs/aibang-bus.txt");
		List<String> rows;
		try {
			rows = Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new AibangIOException("cannot read " + path, e);
		}
		Network net = new Network();
		String current = null;
		for (String row : rows) {
			row = row.trim();
			if (row.startsWith("[") && row.endsWith("]")) {
				current = cityName(row.substring(1, row.length() - 1));
			} else if (current == null || !current.equals(cityName(city)) || row.startsWith("#")) {
				continue;
			} else if (row.startsWith("~")) {
				String[] walk = row.substring(1).split(",");
				net.walk(walk[0], walk[1], Integer.parseInt(walk[2].trim()));
				net.walk(walk[1], walk[0], Integer.parseInt(walk[2].trim()));
			} else if (row.contains("=")) {
				List<String> stats = new ArrayList<String>();
				Collections.addAll(stats, row.substring(row.indexOf('=') + 1).split(";"));
				net.lines.put(row.substring(0, row.indexOf('=')), stats);
			}
		}
		return net;
	}

	/** The lines and walks of one city. */
	private static class Network {
		final Map<String, List<String>> lines = new LinkedHashMap<String, List<String>>();
		final Map<String, Map<String, Integer>> walks = new HashMap<String, Map<String, Integer>>();

		void walk(String from, String to, int metres) {
			if (!walks.containsKey(from)) {
				walks.put(from, new HashMap<String, Integer>());
			}
			walks.get(from).put(to, metres);
		}

		/** The stops a place is, or that it walks to, each with the metres walked. */
		Map<String, Integer> reach(String place) {
			Map<String, Integer> stops = new HashMap<String, Integer>();
			if (walks.containsKey(place)) {
				stops.putAll(walks.get(place));
			}
			stops.put(place, 0);
			return stops;
		}
	}

	/** One ride, after the rides before it; the last ride of a plan also ends its walk. */
	private static class Plan {
		final Plan before;
		final String line;
		final List<String> stats;
		final int board;
		final int alight;
		final int footDist;
		int lastFootDist;

		Plan(Plan before, String line, List<String> stats, int board, int alight, int footDist) {
			this.before = before;
			this.line = line;
			this.stats = stats;
			this.board = board;
			this.alight = alight;
			this.footDist = footDist;
		}

		int stops() {
			return alight - board + (before == null ? 0 : before.stops());
		}

		int walkedBefore() {
			return footDist + (before == null ? 0 : before.walkedBefore());
		}

		int walked() {
			return walkedBefore() + lastFootDist;
		}

		int minutes() {
			return stops() * STOP_MINUTES + (walked() + WALK_METRES_PER_MINUTE - 1) / WALK_METRES_PER_MINUTE;
		}

		String key() {
			return (before == null ? "" : before.key() + "|") + line;
		}

		/** Ends the plan with a walk to the end, keeping it when it is the quickest on its lines. */
		void finish(int lastFootDist, Map<String, Plan> best) {
			this.lastFootDist = lastFootDist;
			Plan known = best.get(key());
			if (known == null || known.minutes() > minutes()) {
				best.put(key(), this);
			}
		}

		JSONArray segments() throws JSONException {
			JSONArray segments = before == null ? new JSONArray() : before.segments();
			return segments.put(new JSONObject().put("line_name", line)
					.put("start_stat", stats.get(board)).put("end_stat", stats.get(alight))
					.put("stats", join(stats, board + 1, alight + 1))
					.put("foot_dist", String.valueOf(footDist))
					.put("line_dist", String.valueOf((alight - board) * STOP_METRES)));
		}

		JSONObject toJson() throws JSONException {
			return new JSONObject().put("time", String.valueOf(minutes()))
					.put("dist", String.valueOf(stops() * STOP_METRES + walked()))
					.put("foot_dist", String.valueOf(walked()))
					.put("last_foot_dist", String.valueOf(lastFootDist))
					.put("segments", new JSONObject().put("segment", segments()));
		}
	}
}
