/*
 * Carries one unit's id, map position, type, level, building id and super-donated flag in two wire
 * layouts. The stream constructor reads a leading byte. 0x2A followed by three zero bytes selects
 * the tagged layout read by readLegacyFields, and 0x2B selects the marker-per-field layout read by
 * readFields. An empty stream keeps every default and marks the message V1. writeFields and
 * writeTaggedFields emit the same fields in the order the readers consume them, so field order
 * must stay identical across all four methods.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;

public class UnitDataMessage extends GruntMessage {

  /**
   * Fields start at zero, false, DEFAULT or a new Position; the writers unbox them, so a null
   * field makes writing throw NullPointerException.
   */
  public Long unitId = (long) 0;
public Position position = new Position();
  public UnitType type = UnitType.DEFAULT;
public Integer level = 0;
public Long buildingId = (long) 0;
public Boolean isSuperDonatedTroop = false;

/** Zero argument constructor that sets the base fields of
 * this class; all of its fields keep their defaults. */
public UnitDataMessage() {
super("UnitData1");
}

/** Reads fields from a {@link GruntInputStream} channel. */
public UnitDataMessage(GruntInputStream ch) throws IOException {
super("UnitData1", ch);
if (ch.available() == 0) {
setVersion(GruntVersion.V1);
return;
}
int magic = ch.read();
if (magic == 0x2A) {  //Take care of old version
// The short-circuit || stops at the first non-zero byte, and the constructor then returns with all
// defaults and no version set.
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
// Any other leading byte, e.g. 0x2C, aborts construction with an unchecked exception rather than
// an IOException.
throw new RuntimeException("Incompatable grunt version '" + magic + "'");
}
}

/**
 * Each field sits behind a marker checked by readFieldAction. READ consumes the value, and RETURN
 * stops reading, leaving later fields at their defaults. Any other result leaves that field
 * unchanged and moves on, and an exhausted stream makes each remaining check fall through the same
 * way.
 */
protected void readFields(GruntInputStream ch) throws IOException {
if (ch.available() != 0) {
switch (readFieldAction(0b00010000, ch)) {
case READ:  
unitId = GruntIO.readLong(ch);
break;
case RETURN: return;
}
}
if (ch.available() != 0) {
switch (readFieldAction(0b00010000, ch)) {
case READ:  
// Position is nested: x and y are read between beginObject and endObject with their own markers,
// mirroring writeFields.
ch.beginObject();
position = new Position();
if (ch.available() != 0) {
switch (readFieldAction(0b00010000, ch)) {
case READ:  
position.x = GruntIO.readFloat(ch);
break;
case RETURN: return;
}
}
if (ch.available() != 0) {
switch (readFieldAction(0b00010000, ch)) {
case READ:  
position.y = GruntIO.readFloat(ch);
break;
case RETURN: return;
}
}
ch.endObject();
break;
case RETURN: return;
}
}
if (ch.available() != 0) {
switch (readFieldAction(0b00010000, ch)) {
case READ: {
int ordinal = GruntIO.readInt(ch);
// Out-of-range ordinals fall back to DEFAULT instead of throwing; e.g. 4 gives KNIGHT, while -1 or
// 45 gives DEFAULT.
type = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
break;
}
case RETURN: return;
}
}
if (ch.available() != 0) {
switch (readFieldAction(0b00010000, ch)) {
case READ:  
level = GruntIO.readInt(ch);
break;
case RETURN: return;
}
}
if (ch.available() != 0) {
switch (readFieldAction(0b00010000, ch)) {
case READ:  
buildingId = GruntIO.readLong(ch);
break;
case RETURN: return;
}
}
if (ch.available() != 0) {
switch (readFieldAction(0b00010000, ch)) {
case READ:  
isSuperDonatedTroop = GruntIO.readBoolean(ch);
break;
}
}
}

/**
 * skip is true when the caller has already consumed the leading tag, as the constructor does with
 * its four bytes. Every later field needs an int 0x2A tag before it, and an empty stream or a
 * wrong tag ends the read with the remaining fields at their defaults.
 */
protected void readLegacyFields(GruntInputStream ch, boolean skip) throws IOException {
if (! skip) {
if ((ch.available() == 0) ||
(GruntIO.readInt(ch) != 0x2A)) {
return;
}
}
unitId = GruntIO.readLong(ch);
if (ch.available() == 0 || GruntIO.readInt(ch) != 0x2A) {
return;
}
position = new Position();
position.readLegacyFields(ch, false);
if (ch.available() == 0 || GruntIO.readInt(ch) != 0x2A) {
return;
}
int ordinal = GruntIO.readInt(ch);
type = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
if (ch.available() == 0 || GruntIO.readInt(ch) != 0x2A) {
return;
}
level = GruntIO.readInt(ch);
if (ch.available() == 0 || GruntIO.readInt(ch) != 0x2A) {
return;
}
buildingId = GruntIO.readLong(ch);
if (ch.available() == 0 || GruntIO.readInt(ch) != 0x2A) {
return;
}
isSuperDonatedTroop = GruntIO.readBoolean(ch);
}

/** Writes fields to a {@link GruntOutputStream} channel. */
@Override
public void writeFields(GruntOutputStream ch) throws IOException {
// Each value is preceded by the same 0b00010000 marker that readFields passes to readFieldAction.
ch.write(0b00010000);
GruntIO.writeLong(ch, unitId.longValue());

//Write position
ch.write(0b00010000);
ch.beginObject();
ch.write(0b00010000);
GruntIO.writeFloat(ch, position.x.floatValue());
ch.write(0b00010000);
GruntIO.writeFloat(ch, position.y.floatValue());
ch.endObject();
//Done with position

ch.write(0b00010000);
GruntIO.writeInt(ch, type.ordinal());
ch.write(0b00010000);
GruntIO.writeInt(ch, level.intValue());
ch.write(0b00010000);
GruntIO.writeLong(ch, buildingId.longValue());
ch.write(0b00010000);
GruntIO.writeBoolean(ch, isSuperDonatedTroop.booleanValue());
}

@Override
public void writeTaggedFields(GruntOutputStream ch) throws IOException {
// An int 0x2A precedes every field, including the first, which readLegacyFields skips when skip is
// true.
final int tag = 0x2A;

GruntIO.writeInt(ch, tag);
GruntIO.writeLong(ch, unitId.longValue());

GruntIO.writeInt(ch, tag);
position.writeTaggedFields(ch);

GruntIO.writeInt(ch, tag);
GruntIO.writeInt(ch, type.ordinal());

GruntIO.writeInt(ch, tag);
GruntIO.writeInt(ch, level.intValue());

GruntIO.writeInt(ch, tag);
GruntIO.writeLong(ch, buildingId.longValue());

GruntIO.writeInt(ch, tag);
GruntIO.writeBoolean(ch, isSuperDonatedTroop.booleanValue());
}

@Override public String toString() {
String s0 = "iD=" + unitId;
String s1 = ", position=" + position;
String s2 = ", type=" + type;
String s3 = ", level=" + level;
String s4 = ", buildingID=" + buildingId;
String s5 = ", isSuperDonatedTroop=" + isSuperDonatedTroop;

return "UnitData [" + s0 + s1 + s2 + s3 + s4 + s5 + "]";
}

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // tagRead maps straight onto skip.
        this.readLegacyFields(in, tagRead);
    }

    // Other spellings of the hooks, called by other message classes.

    public void writeLegacyFields(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}
