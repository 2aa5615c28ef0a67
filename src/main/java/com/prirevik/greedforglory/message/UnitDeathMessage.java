/*
 * Reports a unit's death as a nested unit summary, a position and an attacking flag, in the same
 * two layouts as the other unit messages. The stream constructor picks the layout from its first
 * byte. readFields or readLegacyFields then fill the fields in write order, keeping defaults
 * wherever the stream ends or a marker or tag is missing.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;

public class UnitDeathMessage extends GruntMessage {

  public UnitSummaryMessage unit = new UnitSummaryMessage();
  public Position position = new Position();
public Boolean isAttacking = false;

/** Zero argument constructor that sets the base fields of
 * this class; all of its fields keep their defaults. */
public UnitDeathMessage() {
super("UnitDeath1");
}

/** Reads fields from a {@link GruntInputStream} channel. */
public UnitDeathMessage(GruntInputStream ch) throws IOException {
super("UnitDeath1", ch);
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
 * The unit block is read inline in UnitSummaryMessage's field order (type, count, level) inside
 * beginObject/endObject rather than through that class, so a change to its fields must be made
 * here too.
 */
protected void readFields(GruntInputStream ch) throws IOException {
if (ch.available() != 0) {
switch (readFieldAction(0b00010000, ch)) {
case READ:  
ch.beginObject();
unit = new UnitSummaryMessage();
if (ch.available() != 0) {
switch (readFieldAction(0b00010000, ch)) {
case READ: {
int ordinal = GruntIO.readInt(ch);
// Ordinals outside 0..44 become DEFAULT.
unit.type = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
break;
}
case RETURN: return;
}
}
if (ch.available() != 0) {
switch (readFieldAction(0b00010000, ch)) {
case READ:  
unit.count = GruntIO.readInt(ch);
break;
case RETURN: return;
}
}
if (ch.available() != 0) {
switch (readFieldAction(0b00010000, ch)) {
case READ:  
unit.level = GruntIO.readInt(ch);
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
case READ:  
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
case READ:  
isAttacking = GruntIO.readBoolean(ch);
break;
}
}
}

/**
 * The unit block goes through UnitSummaryMessage.readLegacyFields with skip false.
 * writeTaggedFields emits one tag here and UnitSummaryMessage.writeTaggedFields begins with
 * another, and this method's own skip covers only the outer tag.
 */
protected void readLegacyFields(GruntInputStream ch, boolean skip) throws IOException {
if (! skip) {
if ((ch.available() == 0) ||
(GruntIO.readInt(ch) != 0x2A)) {
return;
}
}
unit = new UnitSummaryMessage();
unit.readLegacyFields(ch, false);
// A missing tag after a short summary stops here, leaving position and isAttacking at their
// defaults.
if (ch.available() == 0 || GruntIO.readInt(ch) != 0x2A) {
return;
}
position = new Position();
position.readLegacyFields(ch, false);
if (ch.available() == 0 || GruntIO.readInt(ch) != 0x2A) {
return;
}
isAttacking = GruntIO.readBoolean(ch);
}

/** Writes fields to a {@link GruntOutputStream} channel. */
@Override
public void writeFields(GruntOutputStream ch) throws IOException {
//Write unit
ch.write(0b00010000);
// Writes the summary's three fields inline as a nested object so that readFields can match
// beginObject/endObject.
ch.beginObject();
ch.write(0b00010000);
GruntIO.writeInt(ch, unit.type.ordinal());
ch.write(0b00010000);
GruntIO.writeInt(ch, unit.count.intValue());
ch.write(0b00010000);
GruntIO.writeInt(ch, unit.level.intValue());
ch.endObject();
//Done with unit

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
GruntIO.writeBoolean(ch, isAttacking.booleanValue());
}

@Override
public void writeTaggedFields(GruntOutputStream ch) throws IOException {
// The unit block starts with two consecutive 0x2A ints: this one and the one
// UnitSummaryMessage.writeTaggedFields writes first.
final int tag = 0x2A;

GruntIO.writeInt(ch, tag);
unit.writeTaggedFields(ch);

GruntIO.writeInt(ch, tag);
position.writeTaggedFields(ch);

GruntIO.writeInt(ch, tag);
GruntIO.writeBoolean(ch, isAttacking.booleanValue());
}

@Override public String toString() {
String s0 = "unit=" + unit;
String s1 = ", position=" + position;
String s2 = ", isAttacking=" + isAttacking;

return "UnitDeath [" + s0 + s1 + s2 + "]";
}

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // tagRead maps straight onto skip.
        this.readLegacyFields(in, tagRead);
    }
}
