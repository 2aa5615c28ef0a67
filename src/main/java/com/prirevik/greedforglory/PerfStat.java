package com.prirevik.greedforglory;

class PerfStat {
	public long lastTime;
	public long elapsed;
	public int count;

	public PerfStat() {
		// -1 marks lastTime as unset, distinct from elapsed and count.
		lastTime = -1;
		elapsed = 0;
		count = 0;
	}
}
