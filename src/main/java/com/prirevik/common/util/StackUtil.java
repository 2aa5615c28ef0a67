package com.prirevik.common.util;

public class StackUtil {
	/**
	 * Gets the stack element count-levels above the caller of this method; a count of 0 gives
	 * the caller's own frame. Returns null when the stack is not that deep.
	 */
	public static StackTraceElement getStackElement(int count) {
		// Stays negative until this method's own frame has been passed, so the frames of
		// Thread.getStackTrace and the frames above it are skipped.
		int cutoff = -1;
		for (StackTraceElement elem : Thread.currentThread().getStackTrace()) {
			if (cutoff >= 0) {
				// The frame right after this method's frame is the caller, which is returned when
				// count is 0.
				if (cutoff >= count) {
					return elem;
				}
				++cutoff;
			}
			if (elem.getMethodName().equals("getStackElement")) {
				cutoff = 0;
			}
		}
		return null;
	}
}
