/*
 * Reports one use of a hero (a unit summary plus attacking, ability and remaining-HP values) and
 * converts it to and from Grunt streams. The field layout tags each value with a 16 byte and wraps
 * the summary in a struct, while the tagged layout puts an int 42 before each value. The stream
 * constructor picks the layout from the first byte, and each reader overwrites constructor
 * defaults in the same order its writer emits fields.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;

public class HeroUsed extends GruntMessage {
    public UnitSummaryMessage hero;
    public Boolean isAttacking;
    public Boolean usedAbility;
    /**
     * Defaults to 0.0f; both layouts carry it as a plain float.
     */
    public Float percentHP;

    public HeroUsed() {
        super("HeroUsed1");
        this.hero = new UnitSummaryMessage();
        this.isAttacking = Boolean.valueOf(false);
        this.usedAbility = Boolean.valueOf(false);
        this.percentHP = Float.valueOf(0.0f);
    }

    public HeroUsed(GruntInputStream in) throws IOException {
        // Defaults below are set first, so fields the stream lacks keep them.
        super("HeroUsed1", in);
        this.hero = new UnitSummaryMessage();
        this.isAttacking = Boolean.valueOf(false);
        this.usedAbility = Boolean.valueOf(false);
        this.percentHP = Float.valueOf(0.0f);
        // An empty body yields a V1 message with all defaults.
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
            return;
        }
        // 42 followed by three zero bytes marks the tagged V1 layout, 43 the field layout
        int read = in.read();
        if (read == 42) {
            // A 42 without three zero bytes after it returns with defaults and no version set;
            // reading stops at the first nonzero byte.
            if (!(in.read() == 0 && in.read() == 0 && in.read() == 0)) {
                return;
            }
        } else if (read != 43) {
            // Any first byte other than 42 or 43 throws, for example "Incompatable grunt version
            // '7'".
            throw new RuntimeException("Incompatable grunt version '" + read + "'");
        } else {
            readFields(in);
            return;
        }
        setVersion(GruntVersion.V1);
        readTagged(in, true);
    }

    /**
     * Follows writeFields order: READ reads a value, RETURN stops the method, and any other
     * readTag result skips that field, leaving its default.
     */
    protected void readFields(GruntInputStream in) throws IOException {
        if (in.available() != 0) {
            switch (readTag(16, in)) {
                case READ:
                    in.beginStruct();
                    // A new summary replaces the default before its struct is read; a RETURN
                    // inside the struct ends the method before endStruct.
                    this.hero = new UnitSummaryMessage();
                    if (in.available() != 0) {
                        switch (readTag(16, in)) {
                            case READ:
                                int typeOrdinal = GruntIO.readInt(in);
                                // Ordinals outside UnitType's cached values become
                                // UnitType.DEFAULT instead of throwing.
                                this.hero.type = (typeOrdinal < 0 || typeOrdinal >= UnitType.getCachedValues().length) ? UnitType.DEFAULT : UnitType.getCachedValues()[typeOrdinal];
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
                                this.hero.count = Integer.valueOf(GruntIO.readInt(in));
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
                                this.hero.level = Integer.valueOf(GruntIO.readInt(in));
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
                    this.isAttacking = Boolean.valueOf(GruntIO.readBoolean(in));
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
                    this.usedAbility = Boolean.valueOf(GruntIO.readBoolean(in));
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            // Final field: both branches return, so no RETURN case is needed.
            switch (readTag(16, in)) {
                case READ:
                    this.percentHP = Float.valueOf(GruntIO.readFloat(in));
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Each field needs remaining data and a next int of 42; the first mismatch stops the chain,
     * and later fields keep defaults. tagConsumed true skips the first check because the
     * constructor already read the header.
     */
    protected void readTagged(GruntInputStream in, boolean tagConsumed) throws IOException {
        if (tagConsumed || (in.available() != 0 && GruntIO.readInt(in) == 42)) {
            this.hero = new UnitSummaryMessage();
            // The summary's own layout is read by readLegacyFields, matching writeTaggedFields,
            // which delegates to the summary's writeLegacyFields after the 42.
            this.hero.readLegacyFields(in, false);
            if (in.available() != 0 && GruntIO.readInt(in) == 42) {
                this.isAttacking = Boolean.valueOf(GruntIO.readBoolean(in));
                if (in.available() != 0 && GruntIO.readInt(in) == 42) {
                    this.usedAbility = Boolean.valueOf(GruntIO.readBoolean(in));
                    if (in.available() != 0 && GruntIO.readInt(in) == 42) {
                        this.percentHP = Float.valueOf(GruntIO.readFloat(in));
                    }
                }
            }
        }
    }

    /**
     * Writes 16 before each value in readFields order, bracketing the type, count and level with
     * beginStruct and endStruct. Every boxed field is unboxed, so any null field throws
     * NullPointerException.
     */
    @Override
    public void writeFields(GruntOutputStream out) throws IOException {
        out.write(16);
        out.beginStruct();
        out.write(16);
        GruntIO.write(out, this.hero.type.ordinal());
        out.write(16);
        GruntIO.write(out, this.hero.count.intValue());
        out.write(16);
        GruntIO.write(out, this.hero.level.intValue());
        out.endStruct();
        out.write(16);
        GruntIO.write(out, this.isAttacking.booleanValue());
        out.write(16);
        GruntIO.write(out, this.usedAbility.booleanValue());
        out.write(16);
        GruntIO.write(out, this.percentHP.floatValue());
    }

    /**
     * Emits an int 42 before each field, the marker readTagged checks before it reads that field.
     */
    @Override
    public void writeTaggedFields(GruntOutputStream out) throws IOException {
        GruntIO.write(out, 42);
        this.hero.writeLegacyFields(out);
        GruntIO.write(out, 42);
        GruntIO.write(out, this.isAttacking.booleanValue());
        GruntIO.write(out, 42);
        GruntIO.write(out, this.usedAbility.booleanValue());
        GruntIO.write(out, 42);
        GruntIO.write(out, this.percentHP.floatValue());
    }

    @Override
    public String toString() {
        return "HeroUsed [" + ("hero=" + this.hero) + (", isAttacking=" + this.isAttacking) + (", usedAbility=" + this.usedAbility) + (", percentHP=" + this.percentHP) + "]";
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Passes tagRead on as tagConsumed unchanged.
        this.readTagged(in, tagRead);
    }

    public void writeLegacyFields(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}
