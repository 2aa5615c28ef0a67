/*
 * Holds one marked span as four final values fixed in the constructor. Start and end are stored as
 * given, without checks, so callers keep them ordered and inside the text.
 */
package com.prirevik.greedforglory.ui2;

/**
 * One span kept by MarkedTextField: the marked object, its start and end in the text, and its
 * flags.
 */
class TextMarker {
    private final Object marker;
    private final int start;
    private final int end;
    private final int flags;

    TextMarker(Object marker, int start, int end, int flags) {
        this.marker = marker;
        this.start = start;
        this.end = end;
        this.flags = flags;
    }

    int getStart() {
        return start;
    }

    int getEnd() {
        return end;
    }

    int getFlags() {
        return flags;
    }
}
