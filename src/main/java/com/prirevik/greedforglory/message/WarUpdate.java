/*
 * Carries a war status update of seven values: a new war ID, horse count and last horse time,
 * current and starting lives, shield end time and a war-chest flag. The stream constructor reads
 * one layout byte: '+' routes to the 16-marker header reader, and '*' followed by three zero bytes
 * routes to the 42-tagged reader. The two writers emit those layouts. Readers and writers must
 * keep the same field order and the same int or long width per field, or every later value is
 * misread.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.protocol.GruntVersion;
import com.prirevik.grunt.protocol.io.GruntSerializer;

public class WarUpdate extends com.prirevik.grunt.protocol.GruntMessage {
    public Long newWarID = 0L;
    /**
     * warHorses, warLives and warStartingLives are Integers, read with readInt and written with
     * intValue(). The ID and the two times are Longs, read with readLong; swapping a width would
     * change how many bytes later reads consume.
     */
    public Integer warHorses = 0;
    public Long lastWarHorseTime = 0L;
    public Integer warLives = 0;
    public Integer warStartingLives = 0;
    public Long warShieldEndTime = 0L;
    public Boolean earnedWarChest = false;

    public WarUpdate() { super("WarUpdate1"); }
    public WarUpdate(com.prirevik.grunt.core.io.GruntInputStream dataInput) throws java.io.IOException {
        super("WarUpdate1", dataInput);
        if (dataInput.available() != 0) {
            int firstByte = dataInput.read();
            switch(firstByte) {
                case 43: // '+'
                    readFields(dataInput);
                    return;
                case 42: // '*'
                    // If any of the three bytes after '*' is nonzero, no field is read and all
                    // seven keep their zero or false defaults.
                    if (dataInput.read() == 0 && dataInput.read() == 0 && dataInput.read() == 0) {
                        setVersion(GruntVersion.V1);
                        readFields(dataInput, true);
                    }
                    return;
                default:
                    // Any first byte other than '+' or '*' ends construction with a
                    // RuntimeException that quotes the byte's numeric value.
                    throw new RuntimeException((new StringBuilder()).append("Incompatable grunt version '").append(firstByte).append("'").toString());
            }
        } else {
            setVersion(GruntVersion.V1);
            return;
        }
    }

    /**
     * Each field first needs available bytes and a header matching 16. READ reads the value, and
     * RETURN ends the read; for example, RETURN at warStartingLives leaves it, warShieldEndTime
     * and earnedWarChest at 0, 0 and false. Any other header result moves to the next field
     * without reading.
     */
    protected void readFields(com.prirevik.grunt.core.io.GruntInputStream dataInput) throws java.io.IOException {
        if (dataInput.available() != 0) {
            switch (readFieldHeader(16, dataInput)) {
                case READ:
                    newWarID = GruntSerializer.readLong(dataInput);
                    break;
                case RETURN:
                    return;
            }
        }
        if (dataInput.available() != 0) {
            switch (readFieldHeader(16, dataInput)) {
                case READ:
                    warHorses = GruntSerializer.readInt(dataInput);
                    break;
                case RETURN:
                    return;
            }
        }
        if (dataInput.available() != 0) {
            switch (readFieldHeader(16, dataInput)) {
                case READ:
                    lastWarHorseTime = GruntSerializer.readLong(dataInput);
                    break;
                case RETURN:
                    return;
            }
        }
        if (dataInput.available() != 0) {
            switch (readFieldHeader(16, dataInput)) {
                case READ:
                    warLives = GruntSerializer.readInt(dataInput);
                    break;
                case RETURN:
                    return;
            }
        }
        if (dataInput.available() != 0) {
            switch (readFieldHeader(16, dataInput)) {
                case READ:
                    warStartingLives = GruntSerializer.readInt(dataInput);
                    break;
                case RETURN:
                    return;
            }
        }
        if (dataInput.available() != 0) {
            switch (readFieldHeader(16, dataInput)) {
                case READ:
                    warShieldEndTime = GruntSerializer.readLong(dataInput);
                    break;
                case RETURN:
                    return;
            }
        }
        // The last field needs no RETURN case, because the method ends right after it either way.
        if (dataInput.available() != 0) {
            switch (readFieldHeader(16, dataInput)) {
                case READ:
                    earnedWarChest = GruntSerializer.readBoolean(dataInput);
                    break;
            }
        }
    }

    /**
     * In the tagged layout, each field after newWarID needs bytes remaining and a preceding 42
     * int. The nesting stops at the first failure, so input ending after warLives leaves the last
     * three fields at their defaults.
     */
    protected void readFields(com.prirevik.grunt.core.io.GruntInputStream dataInput, boolean parseUnknownFields) throws java.io.IOException {
        // A true flag skips both the availability check and the tag read for newWarID, because the
        // constructor has already consumed the marker bytes.
        if (parseUnknownFields || dataInput.available() != 0 && GruntSerializer.readInt(dataInput) == 42) {
            newWarID = GruntSerializer.readLong(dataInput);
            if (dataInput.available() != 0 && GruntSerializer.readInt(dataInput) == 42) {
                warHorses = GruntSerializer.readInt(dataInput);
                if (dataInput.available() != 0 && GruntSerializer.readInt(dataInput) == 42) {
                    lastWarHorseTime = GruntSerializer.readLong(dataInput);
                    if (dataInput.available() != 0 && GruntSerializer.readInt(dataInput) == 42) {
                        warLives = GruntSerializer.readInt(dataInput);
                        if (dataInput.available() != 0 && GruntSerializer.readInt(dataInput) == 42) {
                            warStartingLives = GruntSerializer.readInt(dataInput);
                            if (dataInput.available() != 0 && GruntSerializer.readInt(dataInput) == 42) {
                                warShieldEndTime = GruntSerializer.readLong(dataInput);
                                if (dataInput.available() != 0 && GruntSerializer.readInt(dataInput) == 42) {
                                    earnedWarChest = GruntSerializer.readBoolean(dataInput);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void writeFields(com.prirevik.grunt.core.io.GruntOutputStream dataOutput) throws java.io.IOException {
        // A 16 byte precedes each of the seven values. The int and long overloads are chosen
        // through intValue() or longValue() so each width matches its reader, and a null field
        // would throw when unboxed.
        dataOutput.write(16);
        GruntSerializer.write(dataOutput, newWarID.longValue());
        dataOutput.write(16);
        GruntSerializer.write(dataOutput, warHorses.intValue());
        dataOutput.write(16);
        GruntSerializer.write(dataOutput, lastWarHorseTime.longValue());
        dataOutput.write(16);
        GruntSerializer.write(dataOutput, warLives.intValue());
        dataOutput.write(16);
        GruntSerializer.write(dataOutput, warStartingLives.intValue());
        dataOutput.write(16);
        GruntSerializer.write(dataOutput, warShieldEndTime.longValue());
        dataOutput.write(16);
        GruntSerializer.write(dataOutput, earnedWarChest.booleanValue());
    }

    @Override
    public void writeTaggedFields(com.prirevik.grunt.core.io.GruntOutputStream dataOutput) throws java.io.IOException {
        // The int 42 goes before every value, for seven tag-value pairs in all.
        GruntSerializer.write(dataOutput, 42);
        GruntSerializer.write(dataOutput, newWarID.longValue());
        GruntSerializer.write(dataOutput, 42);
        GruntSerializer.write(dataOutput, warHorses.intValue());
        GruntSerializer.write(dataOutput, 42);
        GruntSerializer.write(dataOutput, lastWarHorseTime.longValue());
        GruntSerializer.write(dataOutput, 42);
        GruntSerializer.write(dataOutput, warLives.intValue());
        GruntSerializer.write(dataOutput, 42);
        GruntSerializer.write(dataOutput, warStartingLives.intValue());
        GruntSerializer.write(dataOutput, 42);
        GruntSerializer.write(dataOutput, warShieldEndTime.longValue());
        GruntSerializer.write(dataOutput, 42);
        GruntSerializer.write(dataOutput, earnedWarChest.booleanValue());
    }

    @Override
    public String toString() {
        // Fields are printed in wire order, using the boxed values' own text, e.g.
        // "earnedWarChest=false".
        return (new StringBuilder("WarUpdate [")).append("newWarID=").append(newWarID).append(", warHorses=").append(warHorses).append(", lastWarHorseTime=").append(lastWarHorseTime).append(", warLives=").append(warLives).append(", warStartingLives=").append(warStartingLives).append(", warShieldEndTime=").append(warShieldEndTime).append(", earnedWarChest=").append(earnedWarChest).append("]").toString();
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Passing false makes the tagged reader require a 42 tag before newWarID.
        this.readFields(in, tagRead);
    }

    public void writeSeparatedFields(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        // Output matches writeTaggedFields exactly, with no layout byte before it.
        this.writeTaggedFields(out);
    }
}
