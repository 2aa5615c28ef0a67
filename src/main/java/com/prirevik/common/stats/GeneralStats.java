/*
 * Base class for tables whose cells a subclass stores through saveStat. loadStats records the file
 * name and the row and column types before anything else, and load depends on those fields, so
 * load does nothing until loadStats has run once. Both paths end in parse, which always calls
 * onStart first, then saveStat for each kept cell, then onMissingRow for each enum row the file
 * lacks. Reloading neither clears nor resets anything itself; old values are dropped only if the
 * subclass does that in onStart or saveStat.
 */
package com.prirevik.common.stats;

import com.prirevik.common.util.EnumLookup;
import com.prirevik.common.util.ResourcePaths;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A stats table read from a tab-separated file: the first line names the columns (its first cell
 * is ignored), every other line starts with a row key followed by one cell per column. Rows are
 * keyed by an enum constant name (or by the text itself when the row type is String), columns by
 * constant names of the column enum. Every non-empty cell is handed to {@link #saveStat}.
 * <p>
 * {@link #loadStats} reads the file from the class path, in the folder {@link #getStatsPath}
 * names; {@link #load(Map)} reloads the table from a cache of file contents keyed by file name.
 */
public abstract class GeneralStats<R, C extends Enum<C>> {
    /**
     * Named after the runtime subclass, so warnings show which concrete table they came from.
     */
    protected final Log log = LogFactory.getLog(getClass());

    /**
     * These three fields are set together by loadStats and reused by every later load; fileName
     * also serves as the key into the cache.
     */
    private String fileName;
    private Class<R> rowType;
    private Class<C> columnType;

    protected GeneralStats() {
    }

    /** Reads the table from the class path and remembers it for later reloads. */
    protected void loadStats(String fileName, Class<R> rowType, Class<C> columnType) {
        // The fields are stored before the resource is opened, so a later load can still fill the
        // table from the cache even when the class-path file is missing or unreadable.
        this.fileName = fileName;
        this.rowType = rowType;
        this.columnType = columnType;
        // For example, a folder of "a/b/" and a file of "units.tab" give "a/b/units.tab".
        // Class-loader paths take no leading slash, which matches what packagePath returns.
        String path = getStatsPath() + fileName;
        InputStream in = getClass().getClassLoader().getResourceAsStream(path);
        if (in == null) {
            log.warn("Stats file " + path + " not found");
            return;
        }
        try {
            // When reading fails, the error is logged and nothing is parsed, so whatever the
            // subclass already stored stays as it was.
            parse(readAll(in));
        } catch (IOException e) {
            log.error("Failed to read stats file " + path, e);
        } finally {
            // Closed in finally, so the stream is released whether reading succeeds or fails.
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Reloads the table from the cached contents of its file, if the cache holds it. */
    public void load(Map<String, String> tabCache) {
        // Nothing happens when loadStats has never run, when there is no cache, or when the cache
        // has no entry for this file.
        if (fileName == null || tabCache == null) {
            return;
        }
        String contents = tabCache.get(fileName);
        if (contents != null) {
            parse(contents);
        }
    }

    /** The class-path folder the file is read from: by default the package of the table's class. */
    protected String getStatsPath() {
        // An override must end with a slash, because the file name is appended directly.
        return ResourcePaths.packagePath(getClass());
    }

    /** Called before any cell is stored, with the number of rows and columns in the file. */
    protected void onStart(int rowCount, int columnCount) {
    }

    /** Stores one cell. */
    protected abstract void saveStat(R row, C column, String value);

    /** Called for each row constant the file has no line for. */
    protected void onMissingRow(String fileName, R row) {
        log.warn("Missing row " + row + " in " + fileName);
    }

    private void parse(String contents) {
        List<String[]> lines = new ArrayList<String[]>();
        // Splitting on newline and then dropping a trailing carriage return reads both LF and CRLF
        // files.
        for (String line : contents.split("\n")) {
            if (line.endsWith("\r")) {
                line = line.substring(0, line.length() - 1);
            }
            // Blank lines are dropped before counting, so they never count as rows and never shift
            // the header to a later line.
            if (line.trim().isEmpty()) {
                continue;
            }
            // The -1 limit keeps trailing empty cells: "k\t\t" gives three cells, not one, so each
            // cell stays under its column.
            lines.add(line.split("\t", -1));
        }
        if (lines.isEmpty()) {
            return;
        }
        String[] header = lines.get(0);
        List<C> columns = new ArrayList<C>();
        for (int i = 1; i < header.length; i++) {
            C column = EnumLookup.lookup(columnType, header[i]);
            if (column == null) {
                log.warn("Unknown column " + header[i] + " in " + fileName);
            }
            // An unknown column still takes a null slot, which keeps columns.get(i - 1) aligned
            // with cell i; cells under it are skipped later.
            columns.add(column);
        }
        // The row count covers every line after the header, including lines whose key turns out to
        // be unknown. For example, four non-blank lines give 3 rows.
        onStart(lines.size() - 1, columns.size());
        Set<R> seen = new HashSet<R>();
        for (int n = 1; n < lines.size(); n++) {
            String[] cells = lines.get(n);
            // cells[0] always exists, because split returns at least one element.
            R row = rowKey(cells[0].trim());
            if (row == null) {
                log.warn("Unknown row " + cells[0] + " in " + fileName);
                continue;
            }
            // A key that appears on two lines is saved twice; the second line's cells are passed
            // to saveStat after the first line's.
            seen.add(row);
            // Cells beyond the header's columns are ignored, and short rows simply store fewer
            // cells. With 3 columns and a row of 6 cells, only i = 1 to 3 are used.
            for (int i = 1; i < cells.length && i <= columns.size(); i++) {
                C column = columns.get(i - 1);
                String value = cells[i].trim();
                // Empty cells never reach saveStat, so a blank cell and a missing one look the
                // same to the subclass.
                if (column != null && !value.isEmpty()) {
                    saveStat(row, column, value);
                }
            }
        }
        // Only enum row types have a fixed set of keys to check; String-keyed tables never report
        // missing rows.
        if (rowType.isEnum()) {
            for (R row : rowType.getEnumConstants()) {
                if (!seen.contains(row)) {
                    onMissingRow(fileName, row);
                }
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private R rowKey(String key) {
        if (rowType == String.class) {
            return (R) key;
        }
        // The raw cast is needed because R is not bounded by Enum. The lookup trims the key and
        // also matches names that differ only in case.
        return (R) EnumLookup.lookup((Class) rowType, key);
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        // The bytes are decoded once, after all reads, so a multi-byte character split across two
        // 4096-byte reads still decodes correctly.
        return out.toString("UTF-8");
    }
}
