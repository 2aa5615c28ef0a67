/*
 * Carries one combat building's numeric state (an id, current and total gold, iron and mithril,
 * percent damaged and ammo left) and moves it to and from a Grunt stream in two layouts. The
 * stream constructor picks the layout from the first byte. Byte 42 leads to readLegacyFields,
 * which expects an int 42 before each value and pairs with writeTaggedFields. Byte 43 leads to
 * readFields, which expects a tag byte 16 before each value and pairs with writeFields. Every
 * reader and writer walks the nine fields in the same fixed order, and that order is the wire
 * format.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;

public class CombatBuildingExtra extends GruntMessage {
    public Long buildingId;
    public Float availableGold;
    public Float availableIron;
    public Float totalAvailableGold;
    public Float totalAvailableIron;
    public Float percentDamaged;
    public Integer ammoLeft;
    public Float availableMithril;
    public Float totalAvailableMithril;

    /**
     * Every field starts at zero, so a freshly built message can be written at once without a null
     * being unboxed in writeFields or writeTaggedFields.
     */
    public CombatBuildingExtra() {
        super("CombatBuildingExtra1");
        buildingId = 0L;
        availableGold = 0.0F;
        availableIron = 0.0F;
        totalAvailableGold = 0.0F;
        totalAvailableIron = 0.0F;
        percentDamaged = 0.0F;
        ammoLeft = 0;
        availableMithril = 0.0F;
        totalAvailableMithril = 0.0F;
    }

    public CombatBuildingExtra(GruntInputStream in) throws IOException {
        super("CombatBuildingExtra1", in);
        // Defaults are assigned after super and before any read, so a field the stream never
        // reaches keeps zero. For example, a legacy stream ending right after availableIron leaves
        // both totals, percentDamaged, ammoLeft and both mithril fields at zero.
        buildingId = 0L;
        availableGold = 0.0F;
        availableIron = 0.0F;
        totalAvailableGold = 0.0F;
        totalAvailableIron = 0.0F;
        percentDamaged = 0.0F;
        ammoLeft = 0;
        availableMithril = 0.0F;
        totalAvailableMithril = 0.0F;
        // An empty body is accepted as version V1 with every field at its default.
        if(in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            // 42 followed by three zero bytes marks the legacy layout, 43 the tagged one
            int i = in.read();
            switch(i) {
            case 42: // '*'
                // If any of the three padding bytes is nonzero, the constructor returns quietly:
                // no version is set and every field stays at its default.
                if(in.read() != 0 || in.read() != 0 || in.read() != 0) {
                    return;
                }
                setVersion(GruntVersion.V1);
                // Passing true tells readLegacyFields that the leading marker was already consumed
                // here, so it starts directly with buildingId.
                readLegacyFields(in, true);
                return;

            case 43: // '+'
                // This path does not call setVersion, so whatever the superclass constructor set
                // stands.
                readFields(in);
                return;
            }
            // Any other first byte, for example 44, ends construction with a RuntimeException
            // whose message carries that byte value.
            throw new RuntimeException((new StringBuilder()).append("Incompatable grunt version '").append(i).append("'").toString());
        }
    }

    protected void readFields(GruntInputStream in) throws IOException {
        if(in.available() != 0) {
            // Each block reads a tag only while bytes remain. READ fills the field. RETURN
            // abandons the remaining blocks, so later fields keep their defaults. Any other result
            // leaves this field at its default and moves on to the next block.
            switch(readFieldTag(16, in)) {
            case READ:
                buildingId = GruntIO.readLong(in);
                break;

            case RETURN:
                return;

            default:
                break;
            }
        }
        if(in.available() != 0) {
            switch(readFieldTag(16, in)) {
            case READ:
                // If the tag for availableGold yields RETURN, buildingId keeps the value just read
                // while availableGold and every later field stay zero.
                availableGold = GruntIO.readFloat(in);
                break;

            case RETURN:
                return;

            default:
                break;
            }
        }
        if(in.available() != 0) {
            switch(readFieldTag(16, in)) {
            case READ:
                availableIron = GruntIO.readFloat(in);
                break;

            case RETURN:
                return;

            default:
                break;
            }
        }
        if(in.available() != 0) {
            switch(readFieldTag(16, in)) {
            case READ:
                totalAvailableGold = GruntIO.readFloat(in);
                break;

            case RETURN:
                return;

            default:
                break;
            }
        }
        if(in.available() != 0) {
            switch(readFieldTag(16, in)) {
            case READ:
                totalAvailableIron = GruntIO.readFloat(in);
                break;

            case RETURN:
                return;

            default:
                break;
            }
        }
        if(in.available() != 0) {
            switch(readFieldTag(16, in)) {
            case READ:
                percentDamaged = GruntIO.readFloat(in);
                break;

            case RETURN:
                return;

            default:
                break;
            }
        }
        if(in.available() != 0) {
            switch(readFieldTag(16, in)) {
            case READ:
                // ammoLeft is read with readInt, matching the writeInt in both writers; changing
                // the width on one side alone would misalign every later field.
                ammoLeft = GruntIO.readInt(in);
                break;

            case RETURN:
                return;

            default:
                break;
            }
        }
        if(in.available() != 0) {
            switch(readFieldTag(16, in)) {
            case READ:
                availableMithril = GruntIO.readFloat(in);
                break;

            case RETURN:
                return;

            default:
                break;
            }
        }
        if(in.available() != 0) {
            // The last block needs no RETURN case because nothing follows it.
            switch(readFieldTag(16, in)) {
            case READ:
                totalAvailableMithril = GruntIO.readFloat(in);
                break;

            default:
                break;
            }
        }
    }

    protected void readLegacyFields(GruntInputStream in, boolean flag) throws IOException {
        // With flag false, the method must first find an int 42 itself; with flag true, as in the
        // constructor's call, that check is skipped.
        if(!flag && (in.available() == 0 || GruntIO.readInt(in) != 42)) {
            return;
        }
        buildingId = GruntIO.readLong(in);
        // Each later value is guarded the same way, and reading stops at the first missing or
        // non-42 marker. Fields are therefore filled as a prefix in declaration order, and the
        // rest keep their defaults.
        if(in.available() == 0 || GruntIO.readInt(in) != 42) {
            return;
        }
        availableGold = GruntIO.readFloat(in);
        if(in.available() == 0 || GruntIO.readInt(in) != 42) {
            return;
        }
        availableIron = GruntIO.readFloat(in);
        if(in.available() == 0 || GruntIO.readInt(in) != 42) {
            return;
        }
        totalAvailableGold = GruntIO.readFloat(in);
        if(in.available() == 0 || GruntIO.readInt(in) != 42) {
            return;
        }
        totalAvailableIron = GruntIO.readFloat(in);
        if(in.available() == 0 || GruntIO.readInt(in) != 42) {
            return;
        }
        percentDamaged = GruntIO.readFloat(in);
        if(in.available() == 0 || GruntIO.readInt(in) != 42) {
            return;
        }
        ammoLeft = GruntIO.readInt(in);
        if(in.available() == 0 || GruntIO.readInt(in) != 42) {
            return;
        }
        availableMithril = GruntIO.readFloat(in);
        if(in.available() == 0 || GruntIO.readInt(in) != 42) {
            return;
        } else {
            totalAvailableMithril = GruntIO.readFloat(in);
            return;
        }
    }

    @Override
    public void writeFields(GruntOutputStream out) throws IOException {
        // Each value is preceded by the byte 16 that readFields hands to readFieldTag, and the
        // order must match readFields exactly. Values are unboxed here, so a null field throws
        // NullPointerException.
        out.write(16);
        GruntIO.writeLong(out, buildingId.longValue());
        out.write(16);
        GruntIO.writeFloat(out, availableGold.floatValue());
        out.write(16);
        GruntIO.writeFloat(out, availableIron.floatValue());
        out.write(16);
        GruntIO.writeFloat(out, totalAvailableGold.floatValue());
        out.write(16);
        GruntIO.writeFloat(out, totalAvailableIron.floatValue());
        out.write(16);
        GruntIO.writeFloat(out, percentDamaged.floatValue());
        out.write(16);
        GruntIO.writeInt(out, ammoLeft.intValue());
        out.write(16);
        GruntIO.writeFloat(out, availableMithril.floatValue());
        out.write(16);
        GruntIO.writeFloat(out, totalAvailableMithril.floatValue());
    }

    @Override
    public void writeTaggedFields(GruntOutputStream out) throws IOException {
        // An int 42 goes before every value, including the first, which is the marker
        // readLegacyFields checks when called with flag false.
        GruntIO.writeInt(out, 42);
        GruntIO.writeLong(out, buildingId.longValue());
        GruntIO.writeInt(out, 42);
        GruntIO.writeFloat(out, availableGold.floatValue());
        GruntIO.writeInt(out, 42);
        GruntIO.writeFloat(out, availableIron.floatValue());
        GruntIO.writeInt(out, 42);
        GruntIO.writeFloat(out, totalAvailableGold.floatValue());
        GruntIO.writeInt(out, 42);
        GruntIO.writeFloat(out, totalAvailableIron.floatValue());
        GruntIO.writeInt(out, 42);
        GruntIO.writeFloat(out, percentDamaged.floatValue());
        GruntIO.writeInt(out, 42);
        GruntIO.writeInt(out, ammoLeft.intValue());
        GruntIO.writeInt(out, 42);
        GruntIO.writeFloat(out, availableMithril.floatValue());
        GruntIO.writeInt(out, 42);
        GruntIO.writeFloat(out, totalAvailableMithril.floatValue());
    }

    @Override
    public String toString() {
        // With defaults the result is "CombatBuildingExtra [buildingID=0, availableGold=0.0, …,
        // totalAvailableMithril=0.0]". The label reads buildingID even though the field is
        // buildingId.
        String s = (new StringBuilder()).append("buildingID=").append(buildingId).toString();
        String s1 = (new StringBuilder()).append(s).append(", availableGold=").append(availableGold).toString();
        String s2 = (new StringBuilder()).append(s1).append(", availableIron=").append(availableIron).toString();
        String s3 = (new StringBuilder()).append(s2).append(", totalAvailableGold=").append(totalAvailableGold).toString();
        String s4 = (new StringBuilder()).append(s3).append(", totalAvailableIron=").append(totalAvailableIron).toString();
        String s5 = (new StringBuilder()).append(s4).append(", percentDamaged=").append(percentDamaged).toString();
        String s6 = (new StringBuilder()).append(s5).append(", ammoLeft=").append(ammoLeft).toString();
        String s7 = (new StringBuilder()).append(s6).append(", availableMithril=").append(availableMithril).toString();
        String s8 = (new StringBuilder()).append(s7).append(", totalAvailableMithril=").append(totalAvailableMithril).toString();
        return (new StringBuilder()).append("CombatBuildingExtra [").append(s8).append("]").toString();
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // tagRead is passed through unchanged, so callers choose whether readLegacyFields checks
        // the leading 42 itself.
        this.readLegacyFields(in, tagRead);
    }

    public void writeLegacyFields(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        // For this class the two writer names emit identical bytes.
        this.writeTaggedFields(out);
    }
}
