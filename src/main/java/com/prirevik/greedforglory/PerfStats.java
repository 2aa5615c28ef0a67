/*
 * Simple static timers keyed by label. start stores a nanoTime stamp, stop adds the elapsed whole
 * milliseconds and counts one run, and report logs the average, total and count for each label in
 * sorted order.
 */
package com.prirevik.greedforglory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PerfStats {
	private static boolean enabled = false;
	private static Map<String, PerfStat> stats = new HashMap<String, PerfStat>();
	
	public static void startAll(String... labels) {
		for (String s : labels) {
			start(s);
		}
	}
	
	public static void start(String label) {
		PerfStat stat = stats.get(label);
		if (stat == null) {
			stat = new PerfStat();
			stats.put(label, stat);
		}
		// Calling start again before stop overwrites the start stamp, so the earlier interval is
		// lost.
		stat.startTime = System.nanoTime();
	}
	
	public static void stop(String label) {
		PerfStat stat = stats.get(label);
		if (stat == null) {
			GameLog.log("PERF", "can't find stat: " + label);
		} else {
			// Integer division truncates, so a 1.9 ms interval adds 1 and sub-millisecond runs add
			// 0.
			stat.totalMillis += (System.nanoTime() - stat.startTime) / 1000000L;
			++stat.count;
		}
	}

	public static void init() {
		reset();
	}

	public static void begin(String label) {
		start(label);
	}

	public static void end(String label) {
		stop(label);
	}

	public static void reset() {
		stats.clear();
	}

	public static void report() {
		// Nothing is logged unless enabled is set.
		if (!enabled) {
			return;
		}
		
		List<String> keys = new ArrayList<String>();
		keys.addAll(stats.keySet());
		Collections.sort(keys);
		
		for (String label : keys) {
			PerfStat stat = stats.get(label);
			if (stat.count != 0) {
				// For example, a total of 10 ms over 4 runs logs avg 2.5. Labels that were started
				// but never stopped have a count of 0 and are skipped.
				GameLog.log("PERF", label + "- avg:" + ((double)stat.totalMillis / stat.count) + ", total:" + stat.totalMillis + ", count:" + stat.count);
			}
		}
	}
}
