package com.prirevik.greedforglory;

class PerfStat {
	public long startTime;
	public long totalMillis;
	public int count;

	public PerfStat() {
		// -1 marks startTime as unset, distinct from totalMillis and count.
		startTime = -1;
		totalMillis = 0;
		count = 0;
	}
}
