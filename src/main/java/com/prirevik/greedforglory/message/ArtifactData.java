/*
 * Holds one artifact's id, type, rarity, level and two bonus lists as a message, and converts it
 * to and from a byte stream in two layouts. The stream constructor reads a version byte. A 43
 * selects readFields, where each field follows a tag byte 16. A 42 followed by three zero bytes
 * selects readTaggedFields, where each field after the first follows an int marker 42. writeFields
 * and writeTaggedFields write the matching layouts. Both readers can stop early and leave the
 * later fields at their defaults, and they read any out-of-range enum ordinal as NONE.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ArtifactData extends GruntMessage {

    /**
     * These defaults stay in place for any field a shortened stream leaves unread, and an empty
     * stream leaves all of them.
     */
    public Long artifactId = 0L;
    public ArtifactType type = ArtifactType.NONE;
    public Rarity quality = Rarity.NONE;
    public Integer level = 0;
    public List<KingdomBonusType> bonusTypes = new ArrayList<KingdomBonusType>(0);
    /**
     * Written and read as plain integers, unlike bonusTypes, which travel as enum ordinals.
     */
    public List<Integer> bonusOrdinals = new ArrayList<Integer>(0);

    public ArtifactData() {
        super("ArtifactData1");
    }

    public ArtifactData(GruntInputStream in) throws IOException {
        super("ArtifactData1", in);
        // An empty stream still yields a usable object at version V1, with every field at its
        // default.
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int version = in.read();
            switch (version) {
                case 42: {
                    // Fields are read only after the exact bytes 42, 0, 0, 0; if any of the three
                    // bytes after 42 is not zero, nothing more is read and no version is set here.
                    if (in.read() == 0) {
                        if (in.read() == 0) {
                            if (in.read() == 0) {
                                setVersion(GruntVersion.V1);
                                // With isLast true, readTaggedFields reads artifactId at once
                                // instead of first checking for a marker.
                                readTaggedFields(in, true);
                            }
                        }
                    }
                    break;
                }
                case 43: {
                    readFields(in);
                    break;
                }
                default:
                    // Any other version byte fails with an unchecked exception rather than an
                    // IOException.
                    throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
        }
    }

    /**
     * Reads the fields in write order. Before each field, readFieldTag checks a tag against 16.
     * READ reads the field, RETURN stops and leaves the later fields at their defaults, and any
     * other result leaves that field unchanged and moves on. A field is also skipped when no bytes
     * remain.
     */
    protected void readFields(GruntInputStream in) throws IOException {
        if (in.available() != 0) {
            switch (readFieldTag(16, in)) {
                case READ:
                    this.artifactId = GruntIO.readLong(in);
                    break;
                case RETURN:
                    return;
            }
        }
        if (in.available() != 0) {
            switch (readFieldTag(16, in)) {
                case READ:
                    int ordinal = GruntIO.readInt(in);
                    // An ordinal outside the cached values becomes NONE instead of throwing; for
                    // example, 9 when only 6 values exist, or any negative number.
                    this.type = ordinal >= 0 && ordinal < ArtifactType.getCachedValues().length
                            ? ArtifactType.getCachedValues()[ordinal] : ArtifactType.NONE;
                    break;
                case RETURN:
                    return;
            }
        }
        if (in.available() != 0) {
            switch (readFieldTag(16, in)) {
                case READ:
                    int ordinal = GruntIO.readInt(in);
                    this.quality = ordinal >= 0 && ordinal < Rarity.getRarities().length
                            ? Rarity.getRarities()[ordinal] : Rarity.NONE;
                    break;
                case RETURN:
                    return;
            }
        }
        if (in.available() != 0) {
            switch (readFieldTag(16, in)) {
                case READ:
                    this.level = GruntIO.readInt(in);
                    break;
                case RETURN:
                    return;
            }
        }
        if (in.available() != 0) {
            switch (readFieldTag(16, in)) {
                case READ:
                    int count = GruntIO.readInt(in);
                    // The loop still runs count times whatever capacity initialCapacity gives, and
                    // a negative count adds nothing.
                    this.bonusTypes = new ArrayList<KingdomBonusType>(initialCapacity(count, in));
                    for (int i = 0; i < count; i++) {
                        int ordinal = GruntIO.readInt(in);
                        KingdomBonusType item = ordinal >= 0 && ordinal < KingdomBonusType.getCachedValues().length
                                ? KingdomBonusType.getCachedValues()[ordinal] : KingdomBonusType.NONE;
                        this.bonusTypes.add(item);
                    }
                    break;
                case RETURN:
                    return;
            }
        }
        if (in.available() != 0) {
            switch (readFieldTag(16, in)) {
                case READ:
                    int count = GruntIO.readInt(in);
                    this.bonusOrdinals = new ArrayList<Integer>(initialCapacity(count, in));
                    for (int i = 0; i < count; i++) {
                        Integer item = GruntIO.readInt(in);
                        this.bonusOrdinals.add(item);
                    }
                    break;
            }
        }
    }

    /**
     * Each field is preceded by an int 42, except the first when isLast is true. Each marker check
     * consumes an int even when it is not 42, and a missing or different marker ends reading.
     * Fields are therefore read as a prefix: a stream holding only id, type and rarity leaves
     * level and both lists at their defaults.
     */
    protected void readTaggedFields(GruntInputStream in, boolean isLast) throws IOException {
        if (isLast || (in.available() != 0 && GruntIO.readInt(in) == 42)) {
            this.artifactId = GruntIO.readLong(in);
            if (in.available() != 0 && GruntIO.readInt(in) == 42) {
                int ordinal = GruntIO.readInt(in);
                this.type = ordinal >= 0 && ordinal < ArtifactType.getCachedValues().length
                        ? ArtifactType.getCachedValues()[ordinal] : ArtifactType.NONE;
                if (in.available() != 0 && GruntIO.readInt(in) == 42) {
                    int ordinal2 = GruntIO.readInt(in);
                    this.quality = ordinal2 >= 0 && ordinal2 < Rarity.getRarities().length
                            ? Rarity.getRarities()[ordinal2] : Rarity.NONE;
                    if (in.available() != 0 && GruntIO.readInt(in) == 42) {
                        this.level = GruntIO.readInt(in);
                        if (in.available() != 0 && GruntIO.readInt(in) == 42) {
                            int count = GruntIO.readInt(in);
                            this.bonusTypes = new ArrayList<KingdomBonusType>(initialCapacity(count, in));
                            for (int i = 0; i < count; i++) {
                                int k = GruntIO.readInt(in);
                                KingdomBonusType item = k >= 0 && k < KingdomBonusType.getCachedValues().length
                                        ? KingdomBonusType.getCachedValues()[k] : KingdomBonusType.NONE;
                                this.bonusTypes.add(item);
                            }
                            if (in.available() != 0 && GruntIO.readInt(in) == 42) {
                                int count2 = GruntIO.readInt(in);
                                this.bonusOrdinals = new ArrayList<Integer>(initialCapacity(count2, in));
                                for (int i = 0; i < count2; i++) {
                                    Integer value = GruntIO.readInt(in);
                                    this.bonusOrdinals.add(value);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Clamps a count taken from the stream to between zero and the bytes still available, so a
     * huge count cannot preallocate huge storage and a negative one cannot make ArrayList throw.
     * For example, count 1000 with 40 bytes left gives 40, and count -3 gives 0.
     */
    private static int initialCapacity(int count, GruntInputStream in) throws IOException {
        return Math.max(0, Math.min(count, in.available()));
    }

    @Override
    public void writeFields(GruntOutputStream out) throws IOException {
        // Each tag byte 16 matches the tag readFields passes to readFieldTag. The order must stay
        // fixed, because the reader tells fields apart only by position.
        out.write(16);
        GruntIO.writeLong(out, this.artifactId);
        out.write(16);
        // Enums travel as ordinals, so reordering the constants of ArtifactType, Rarity or
        // KingdomBonusType changes what existing data decodes to.
        GruntIO.writeInt(out, this.type.ordinal());
        out.write(16);
        GruntIO.writeInt(out, this.quality.ordinal());
        out.write(16);
        GruntIO.writeInt(out, this.level);
        out.write(16);
        // Each list is written as its size followed by that many ints, as both readers expect.
        GruntIO.writeInt(out, this.bonusTypes.size());
        for (final KingdomBonusType item : this.bonusTypes) {
            GruntIO.writeInt(out, item.ordinal());
        }
        out.write(16);
        GruntIO.writeInt(out, this.bonusOrdinals.size());
        for (final Integer item2 : this.bonusOrdinals) {
            GruntIO.writeInt(out, item2);
        }
    }

    @Override
    public void writeTaggedFields(GruntOutputStream out) throws IOException {
        // readTaggedFields reads this first marker itself only when isLast is false.
        GruntIO.writeInt(out, 42);
        GruntIO.writeLong(out, this.artifactId);
        GruntIO.writeInt(out, 42);
        GruntIO.writeInt(out, this.type.ordinal());
        GruntIO.writeInt(out, 42);
        GruntIO.writeInt(out, this.quality.ordinal());
        GruntIO.writeInt(out, 42);
        GruntIO.writeInt(out, this.level);
        GruntIO.writeInt(out, 42);
        GruntIO.writeInt(out, this.bonusTypes.size());
        for (final KingdomBonusType item : this.bonusTypes) {
            GruntIO.writeInt(out, item.ordinal());
        }
        GruntIO.writeInt(out, 42);
        GruntIO.writeInt(out, this.bonusOrdinals.size());
        for (final Integer item2 : this.bonusOrdinals) {
            GruntIO.writeInt(out, item2);
        }
    }

    @Override
    public String toString() {
        return "ArtifactData [" + "id=" + this.artifactId + ", type=" + this.type + ", quality=" + this.quality + ", level=" + this.level + ", bonusTypes=" + this.bonusTypes + ", bonusOrdinals=" + this.bonusOrdinals + "]";
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // tagRead is passed on as isLast: when it is true, artifactId is read directly with no
        // marker check.
        this.readTaggedFields(in, tagRead);
    }
}
