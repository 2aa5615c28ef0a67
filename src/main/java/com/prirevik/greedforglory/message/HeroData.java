/*
 * Holds one hero's state (an id, a nested unit record, a sleep end time, a defender setting and an
 * ally level) and converts it to and from Grunt streams in two layouts. The stream constructor
 * reads the first byte and sends the rest of the body to readFields or readTagged. writeFields and
 * writeTaggedFields emit the byte sequences that those readers expect. Every reader starts from
 * the constructor defaults and overwrites only the fields it finds. The field order in each reader
 * must match its writer exactly, because neither layout stores field names.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;
import java.util.Date;

public class HeroData extends GruntMessage {
    public Long heroId;
    public UnitDataMessage unitSubData;
    /**
     * Carried on the wire as epoch milliseconds through getTime; the default new Date(0) is the
     * epoch itself.
     */
    public Date sleepEndTime;
    /**
     * Sent as its ordinal in both layouts, so reordering the HeroDefender constants changes what
     * stored or in-flight values mean.
     */
    public HeroDefender heroDefender;
    public Integer allyLevel;

    /**
     * Builds an outgoing message; every field starts non-null because both writers unbox them.
     */
    public HeroData() {
        super("HeroData1");
        this.heroId = Long.valueOf(0);
        this.unitSubData = new UnitDataMessage();
        this.sleepEndTime = new Date(0);
        this.heroDefender = HeroDefender.NONE;
        this.allyLevel = Integer.valueOf(1);
    }

    public HeroData(GruntInputStream in) throws IOException {
        super("HeroData1", in);
        // Defaults are assigned before anything is read, so any field the stream omits keeps them.
        this.heroId = Long.valueOf(0);
        this.unitSubData = new UnitDataMessage();
        this.sleepEndTime = new Date(0);
        this.heroDefender = HeroDefender.NONE;
        this.allyLevel = Integer.valueOf(1);
        // An empty body is taken as a V1 message with every field at its default.
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
            return;
        }
        // 42 followed by three zero bytes marks the tagged V1 layout, 43 the field layout
        int read = in.read();
        // If 42 is not followed by three zero bytes, the constructor returns with defaults and no
        // version set; the && chain stops at the first nonzero byte, so the header bytes after it
        // stay unread.
        if (read == 42) {
            if (!(in.read() == 0 && in.read() == 0 && in.read() == 0)) {
                return;
            }
        } else if (read != 43) {
            // Any other first byte aborts construction; for example, a first byte of 44 gives
            // "Incompatable grunt version '44'".
            throw new RuntimeException("Incompatable grunt version '" + read + "'");
        } else {
            // The 43 path reads the field layout and returns without calling setVersion.
            readFields(in);
            return;
        }
        setVersion(GruntVersion.V1);
        // true tells readTagged that the leading marker is already consumed, so it reads heroId
        // straight away.
        readTagged(in, true);
    }

    /**
     * Reads fields in writeFields order, each one guarded by in.available() so that an early end
     * leaves the rest at defaults. readTag(16, in) decides each field: READ reads the value,
     * RETURN ends the whole method, and any other result leaves that field untouched and moves on.
     */
    protected void readFields(GruntInputStream in) throws IOException {
        if (in.available() != 0) {
            switch (readTag(16, in)) {
                case READ:
                    this.heroId = Long.valueOf(GruntIO.readLong(in));
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readTag(16, in)) {
                case READ:
                    // A RETURN anywhere inside this struct ends readFields entirely, skipping
                    // endStruct and every later top-level field.
                    in.beginStruct();
                    // A fresh object replaces the old one before its fields are read, so nested
                    // fields missing from the stream take a new UnitDataMessage's starting values,
                    // not the previous ones.
                    this.unitSubData = new UnitDataMessage();
                    if (in.available() != 0) {
                        switch (readTag(16, in)) {
                            case READ:
                                this.unitSubData.unitId = Long.valueOf(GruntIO.readLong(in));
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readTag(16, in)) {
                            case READ:
                                // Position is a struct nested inside the unit struct, so the
                                // stream holds two beginStruct markers before x is read.
                                in.beginStruct();
                                this.unitSubData.position = new Position();
                                if (in.available() != 0) {
                                    switch (readTag(16, in)) {
                                        case READ:
                                            this.unitSubData.position.x = Float.valueOf(GruntIO.readFloat(in));
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (readTag(16, in)) {
                                        case READ:
                                            this.unitSubData.position.y = Float.valueOf(GruntIO.readFloat(in));
                                            break;
                                        case RETURN:
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                in.endStruct();
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readTag(16, in)) {
                            case READ:
                                int typeOrdinal = GruntIO.readInt(in);
                                // Out-of-range ordinals fall back to UnitType.DEFAULT instead of
                                // throwing; a negative value is caught by the first test.
                                this.unitSubData.type = (typeOrdinal < 0 || typeOrdinal >= UnitType.getCachedValues().length) ? UnitType.DEFAULT : UnitType.getCachedValues()[typeOrdinal];
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readTag(16, in)) {
                            case READ:
                                this.unitSubData.level = Integer.valueOf(GruntIO.readInt(in));
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readTag(16, in)) {
                            case READ:
                                this.unitSubData.buildingId = Long.valueOf(GruntIO.readLong(in));
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (readTag(16, in)) {
                            case READ:
                                this.unitSubData.isSuperDonatedTroop = Boolean.valueOf(GruntIO.readBoolean(in));
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    in.endStruct();
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readTag(16, in)) {
                case READ:
                    this.sleepEndTime = new Date(GruntIO.readLong(in));
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (readTag(16, in)) {
                case READ:
                    int defenderOrdinal = GruntIO.readInt(in);
                    // With the four HeroDefender constants, ordinal 2 maps to WAR, while 4 or -1
                    // map to NONE.
                    this.heroDefender = (defenderOrdinal < 0 || defenderOrdinal >= HeroDefender.getValues().length) ? HeroDefender.NONE : HeroDefender.getValues()[defenderOrdinal];
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            // Last field: every outcome ends the method, so RETURN needs no case of its own.
            switch (readTag(16, in)) {
                case READ:
                    this.allyLevel = Integer.valueOf(GruntIO.readInt(in));
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Reads the tagged layout as a chain: each field is read only if data remains and the next int
     * is 42. The first failed check ends the chain, leaving that field and all later ones at
     * defaults, and the int it read stays consumed.
     */
    protected void readTagged(GruntInputStream in, boolean tagConsumed) throws IOException {
        if (tagConsumed || (in.available() != 0 && GruntIO.readInt(in) == 42)) {
            this.heroId = Long.valueOf(GruntIO.readLong(in));
            if (in.available() != 0 && GruntIO.readInt(in) == 42) {
                this.unitSubData = new UnitDataMessage();
                // The 42 before the unit record was consumed by the enclosing check, so false goes
                // to the nested read. This mirrors writeTaggedFields, which writes 42 and then
                // hands the unit's layout to writeLegacyFields.
                this.unitSubData.readLegacyFields(in, false);
                if (in.available() != 0 && GruntIO.readInt(in) == 42) {
                    this.sleepEndTime = new Date(GruntIO.readLong(in));
                    if (in.available() != 0 && GruntIO.readInt(in) == 42) {
                        int defenderOrdinal = GruntIO.readInt(in);
                        this.heroDefender = (defenderOrdinal < 0 || defenderOrdinal >= HeroDefender.getValues().length) ? HeroDefender.NONE : HeroDefender.getValues()[defenderOrdinal];
                        if (in.available() != 0 && GruntIO.readInt(in) == 42) {
                            this.allyLevel = Integer.valueOf(GruntIO.readInt(in));
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes a 16 byte before each field in readFields order, opening a struct around the unit
     * record and another around its position. Every boxed field is unboxed, so a null heroId,
     * unitSubData.position or any similar field throws NullPointerException.
     */
    @Override
    public void writeFields(GruntOutputStream out) throws IOException {
        out.write(16);
        GruntIO.write(out, this.heroId.longValue());
        out.write(16);
        out.beginStruct();
        out.write(16);
        GruntIO.write(out, this.unitSubData.unitId.longValue());
        out.write(16);
        out.beginStruct();
        out.write(16);
        GruntIO.write(out, this.unitSubData.position.x.floatValue());
        out.write(16);
        GruntIO.write(out, this.unitSubData.position.y.floatValue());
        out.endStruct();
        out.write(16);
        GruntIO.write(out, this.unitSubData.type.ordinal());
        out.write(16);
        GruntIO.write(out, this.unitSubData.level.intValue());
        out.write(16);
        GruntIO.write(out, this.unitSubData.buildingId.longValue());
        out.write(16);
        GruntIO.write(out, this.unitSubData.isSuperDonatedTroop.booleanValue());
        out.endStruct();
        out.write(16);
        GruntIO.write(out, this.sleepEndTime.getTime());
        out.write(16);
        GruntIO.write(out, this.heroDefender.ordinal());
        out.write(16);
        GruntIO.write(out, this.allyLevel.intValue());
    }

    /**
     * Writes an int 42 before each field, the marker that readTagged tests before every read.
     */
    @Override
    public void writeTaggedFields(GruntOutputStream out) throws IOException {
        GruntIO.write(out, 42);
        GruntIO.write(out, this.heroId.longValue());
        GruntIO.write(out, 42);
        this.unitSubData.writeLegacyFields(out);
        GruntIO.write(out, 42);
        GruntIO.write(out, this.sleepEndTime.getTime());
        GruntIO.write(out, 42);
        GruntIO.write(out, this.heroDefender.ordinal());
        GruntIO.write(out, 42);
        GruntIO.write(out, this.allyLevel.intValue());
    }

    @Override
    public String toString() {
        // heroId is labelled iD= in this output.
        return "HeroData [" + ("iD=" + this.heroId) + (", unitSubData=" + this.unitSubData) + (", sleepEndTime=" + this.sleepEndTime) + (", heroDefender=" + this.heroDefender) + (", allyLevel=" + this.allyLevel) + "]";
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Passes tagRead straight through as tagConsumed, so true skips the check for the first
        // marker.
        this.readTagged(in, tagRead);
    }

    public void writeLegacyFields(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}
