/*
 * Pairs a building id with a queued unit summary (type, count, level) in the two unit-message
 * layouts. The stream constructor chooses the layout from its first byte. readFields and
 * writeFields handle the marker-per-field form with the summary as a nested object.
 * readLegacyFields and writeTaggedFields handle the 0x2A-tagged form.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;

public class UnitQueueEntryMessage extends GruntMessage {

  /**
   * Defaults are 0 and an all-default summary; both are unboxed or dereferenced when written, so
   * neither may be null.
   */
  public Long buildingId = (long) 0;
public UnitSummaryMessage unitSummary = new UnitSummaryMessage();
  
/** Zero argument constructor that sets the base fields of
 * this class; all of its fields keep their defaults. */
public UnitQueueEntryMessage() {
super("UnitQueueEntry1");
}

/** Reads fields from a {@link GruntInputStream} channel. */
public UnitQueueEntryMessage(GruntInputStream ch) throws IOException {
super("UnitQueueEntry1", ch);
if (ch.available() == 0) {
setVersion(GruntVersion.V1);
return;
}
int magic = ch.read();
if (magic == 0x2A) {  //Take care of old version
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
 * Reads buildingId first and then the summary, whose three inner fields follow
 * UnitSummaryMessage's order.
 */
protected void readFields(GruntInputStream ch) throws IOException {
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
ch.beginObject();
unitSummary = new UnitSummaryMessage();
if (ch.available() != 0) {
switch (readFieldAction(0b00010000, ch)) {
case READ: {
int ordinal = GruntIO.readInt(ch);
// Ordinals outside 0..44 become DEFAULT.
unitSummary.type = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
break;
}
case RETURN: return;
}
}
if (ch.available() != 0) {
switch (readFieldAction(0b00010000, ch)) {
case READ:  
unitSummary.count = GruntIO.readInt(ch);
break;
case RETURN: return;
}
}
if (ch.available() != 0) {
switch (readFieldAction(0b00010000, ch)) {
case READ:  
unitSummary.level = GruntIO.readInt(ch);
break;
case RETURN: return;
}
}
ch.endObject();
break;
}
}
}

/**
 * With skip true the building id is read directly. The summary then needs a 0x2A tag here plus the
 * one UnitSummaryMessage.readLegacyFields reads first, matching the two tags writeTaggedFields
 * emits.
 */
protected void readLegacyFields(GruntInputStream ch, boolean skip) throws IOException {
if (! skip) {
if ((ch.available() == 0) ||
(GruntIO.readInt(ch) != 0x2A)) {
return;
}
} 
buildingId = GruntIO.readLong(ch);
if (ch.available() == 0 || GruntIO.readInt(ch) != 0x2A) {
return;
}
unitSummary = new UnitSummaryMessage();
unitSummary.readLegacyFields(ch, false);
}

/** Writes fields to a {@link GruntOutputStream} channel. */
@Override
public void writeFields(GruntOutputStream ch) throws IOException {
// Writes in the order readFields expects: building id, then the summary nested in
// beginObject/endObject.
ch.write(0b00010000);
GruntIO.writeLong(ch, buildingId.longValue());

//Write unit summary
ch.write(0b00010000);
ch.beginObject();
ch.write(0b00010000);
GruntIO.writeInt(ch, unitSummary.type.ordinal());
ch.write(0b00010000);
GruntIO.writeInt(ch, unitSummary.count.intValue());
ch.write(0b00010000);
GruntIO.writeInt(ch, unitSummary.level.intValue());
ch.endObject();
//Done with unit summary

}

@Override
public void writeTaggedFields(GruntOutputStream ch) throws IOException {
// Mirrors readLegacyFields: tag, building id, tag, then the summary's own tagged fields.
final int tag = 0x2A;

GruntIO.writeInt(ch, tag);
GruntIO.writeLong(ch, buildingId.longValue());

GruntIO.writeInt(ch, tag);
unitSummary.writeTaggedFields(ch);

}

@Override public String toString() {
String s0 = "buildingID=" + buildingId;
String s1 = ", unitSummary=" + unitSummary;

return "UnitQueueEntry [" + s0 + s1 + "]";
}

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // tagRead maps straight onto skip.
        this.readLegacyFields(in, tagRead);
    }
}
