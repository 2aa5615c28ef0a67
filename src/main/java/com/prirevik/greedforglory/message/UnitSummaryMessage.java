/*
 * Holds a unit type, count and level, both as a standalone message and as the nested block inside
 * other unit messages, which call its readLegacyFields and writeTaggedFields directly. The stream
 * constructor reads a first byte to choose between the 0x2A-tagged layout and the 0x2B marker
 * layout, and an empty stream keeps the defaults. The extra methods at the end are aliases that
 * end in readLegacyFields or writeTaggedFields.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;

public class UnitSummaryMessage extends GruntMessage {

  public UnitType type = UnitType.DEFAULT;
  public Integer count = 0;
  public Integer level = 0;

/** Zero argument constructor that sets the base fields of
 * this class; all of its fields keep their defaults. */
public UnitSummaryMessage() {
super("UnitSummary1");
}

/** Reads fields from a {@link GruntInputStream} channel. */
public UnitSummaryMessage(GruntInputStream ch) throws IOException {
super("UnitSummary1", ch);
if (ch.available() == 0) {
setVersion(GruntVersion.V1);
return;
}
int magic = ch.read();
if (magic == 0x2A) { //From legacy
if ((ch.read() != 0x00) ||
(ch.read() != 0x00) ||
(ch.read() != 0x00)) {
return;
}
setVersion(GruntVersion.V1);
readLegacyFields(ch, true);
} else if (magic == 0x2B) {
readFields(ch);
} else {
throw new RuntimeException("Incompatable grunt version '" + magic + "'");
}
}

/**
 * Reads type, count and level, each behind a 0b00010000 marker. A stream that runs out leaves the
 * remaining fields at their defaults.
 */
protected void readFields(GruntInputStream ch) throws IOException {
if (ch.available() != 0) {
switch (readFieldAction(0b00010000, ch)) {
case READ: {
int ordinal = GruntIO.readInt(ch);
// e.g. stored ordinal 12 gives DRAGON, while anything below 0 or above 44 gives DEFAULT.
type = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
break;
}
case RETURN: return;
}
}
if (ch.available() != 0) {
switch (readFieldAction(0b00010000, ch)) {
case READ:  
count = GruntIO.readInt(ch);
break;
case RETURN: return;
}
}
if (ch.available() != 0) {
switch (readFieldAction(0b00010000, ch)) {
case READ:  
level = GruntIO.readInt(ch);
break;
}
}
}

/**
 * When skip is false, as nested callers pass it, the first int must be the 0x2A tag that
 * writeTaggedFields writes first. The type ordinal follows directly, and count and level each need
 * their own tag.
 */
protected void readLegacyFields(GruntInputStream ch, boolean skip) throws IOException {
if (! skip) {
if ((ch.available() == 0) ||
(GruntIO.readInt(ch) != 0x2A)) {
return;
}
}
int ordinal = GruntIO.readInt(ch);
type = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
if (ch.available() == 0 || GruntIO.readInt(ch) != 0x2A) {
return;
}
count = GruntIO.readInt(ch);
if (ch.available() == 0 || GruntIO.readInt(ch) != 0x2A) {
return;
}
level = GruntIO.readInt(ch);
}

/** Writes fields to a {@link GruntOutputStream} channel. */
@Override
public void writeFields(GruntOutputStream ch) throws IOException {
ch.write(0b00010000);
GruntIO.writeInt(ch, type.ordinal());
ch.write(0b00010000);
GruntIO.writeInt(ch, count.intValue());
ch.write(0b00010000);
GruntIO.writeInt(ch, level.intValue());
}

@Override
public void writeTaggedFields(GruntOutputStream ch) throws IOException {
// Every value follows an int 0x2A, including the first, which is why nested readers call
// readLegacyFields with skip false.
final int tag = 0x2A;

GruntIO.writeInt(ch, tag);
GruntIO.writeInt(ch, type.ordinal());

GruntIO.writeInt(ch, tag);
GruntIO.writeInt(ch, count.intValue());

GruntIO.writeInt(ch, tag);
GruntIO.writeInt(ch, level.intValue());
}

@Override public String toString() {
String s0 = "type=" + type;
String s1 = ", count=" + count;
String s2 = ", level=" + level;

return "UnitSummary [" + s0 + s1 + s2 + "]";
}

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        this.readLegacyFields(in, tagRead);
    }

    // Other spellings of the hooks, called by other message classes.

    public void writeLegacyFields(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }

    public void writeLegacy(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }

    /**
     * Passes through readFieldsChecked to readLegacyFields, so tagRead true assumes the leading
     * tag is already consumed.
     */
    protected void readPayload(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        this.readFieldsChecked(in, tagRead);
    }

    public void writePayload(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}
