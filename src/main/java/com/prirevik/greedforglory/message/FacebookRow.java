/*
 * Holds a row of user and kingdom data (ids, names, two activity times, a nested flag and a nested
 * display, a glory count) and moves it to and from the grunt stream in two layouts. The stream
 * constructor reads the first byte and passes control to readFieldsTagged for the layout with an
 * int 42 before each field, or to readFields for the layout with a 16 marker before each field.
 * writeTaggedFields and writeFields produce those same two layouts, so each reader and its writer
 * must keep one field order. The instance initializer supplies the values that any field keeps
 * when a reader stops early.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FacebookRow extends GruntMessage {
    public Long userID;
    public String facebookID;
    public String userName;
    public Date lastActive;
    public Long kingdomID;
    public String kingdomName;
    public KingdomFlag flag;
    public UserDisplay display;
    public Long userLastActive;
    public Integer userGlory;

    {
        // Runs before either constructor body, so every field starts non-null: zero ids, empty
        // strings, the epoch date and fresh nested objects. The stream readers overwrite only the
        // fields they actually reach and leave the rest at these values.
        this.userID = 0L;
        this.facebookID = "";
        this.userName = "";
        this.lastActive = new Date(0L);
        this.kingdomID = 0L;
        this.kingdomName = "";
        this.flag = new KingdomFlag();
        this.display = new UserDisplay();
        this.userLastActive = 0L;
        this.userGlory = 0;
    }

    /**
     * Builds a row holding only the initializer defaults, ready to be filled in and written; it
     * passes super the same name string that the stream constructor uses.
     */
    public FacebookRow() {
        super("FacebookRow1");
    }

    /**
     * An empty stream gives a V1 row with all defaults. If the first byte is 42 but any of the
     * next three bytes is not zero, the bytes checked so far are consumed and nothing more is
     * read, so every field keeps its default. Any first byte other than 42 or 43 throws a
     * RuntimeException carrying that value; a first byte of 7, for example, gives the message
     * Incompatable grunt version '7'.
     */
    public FacebookRow(GruntInputStream input) throws IOException {
        super("FacebookRow1", input);
        if (input.available() == 0) {
            GruntVersion version = GruntVersion.V1;
            this.setVersion(version);
        }
        else {
            // 42 followed by three zero bytes marks the tagged V1 format, 43 the field format
            int i = input.read();
            if (i == 42) {
                int pad1 = input.read();
                if (pad1 == 0) {
                    int pad2 = input.read();
                    if (pad2 == 0) {
                        int pad3 = input.read();
                        if (pad3 == 0) {
                            GruntVersion version = GruntVersion.V1;
                            this.setVersion(version);
                            // headerRead is true because the leading tag bytes were consumed just
                            // above, so readFieldsTagged starts directly at userID.
                            this.readFieldsTagged(input, true);
                        }
                    }
                }
            }
            else if (i == 43) {
                // The 43 byte is already consumed, so readFields starts at the marker of the first
                // field.
                this.readFields(input);
            }
            else {
                StringBuilder message = new StringBuilder("Incompatable grunt version '").append(i);
                RuntimeException error = new RuntimeException(message.append("'").toString());
                throw error;
            }
        }
    }

    /**
     * Reads the marker layout that writeFields produces, in the same order. Each field is read
     * only while input remains, and readFieldAction is asked about the 16 marker that writeFields
     * puts before every field. READ decodes and stores the value, RETURN ends the whole method so
     * every later field keeps its current value, and any other action leaves that one field alone
     * and moves on.
     */
    protected void readFields(GruntInputStream input) throws IOException {
        if (input.available() != 0) {
            switch (readFieldAction(16, input)) {
                case READ:
                    this.userID = GruntIO.readLong(input);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (input.available() != 0) {
            switch (readFieldAction(16, input)) {
                case READ:
                    this.facebookID = GruntIO.readString(input);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (input.available() != 0) {
            switch (readFieldAction(16, input)) {
                case READ:
                    this.userName = GruntIO.readString(input);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (input.available() != 0) {
            switch (readFieldAction(16, input)) {
                case READ:
                    // The long is milliseconds since the epoch, the same number writeFields takes
                    // from getTime().
                    this.lastActive = new Date(GruntIO.readLong(input));
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (input.available() != 0) {
            switch (readFieldAction(16, input)) {
                case READ:
                    this.kingdomID = GruntIO.readLong(input);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (input.available() != 0) {
            switch (readFieldAction(16, input)) {
                case READ:
                    this.kingdomName = GruntIO.readString(input);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (input.available() != 0) {
            switch (readFieldAction(16, input)) {
                case READ:
                    // beginObject and endObject bracket the nested flag, matching how writeFields
                    // brackets it. The flag is replaced before its name is read, so a skipped name
                    // leaves the new flag at its own defaults. A RETURN inside this block returns
                    // from the whole method, so endObject and every later outer field are skipped.
                    input.beginObject();
                    this.flag = new KingdomFlag();
                    if (input.available() != 0) {
                        switch (readFieldAction(16, input)) {
                            case READ:
                                this.flag.name = GruntIO.readString(input);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    input.endObject();
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if (input.available() != 0) {
            switch (readFieldAction(16, input)) {
                case READ:
                    input.beginObject();
                    // display is replaced with a fresh UserDisplay, and its three inner fields
                    // (gender, slot map, ranking) are then read in the order writeFields writes
                    // them.
                    this.display = new UserDisplay();
                    if (input.available() != 0) {
                        switch (readFieldAction(16, input)) {
                            case READ:
                                // The int is an ordinal. Any value outside 0 to length-1 of
                                // Gender.cachedValues() falls back to Gender.DEFAULT, so -1 and a
                                // value equal to the array length both give DEFAULT instead of
                                // throwing.
                                int genderIndex = GruntIO.readInt(input);
                                (this.display).gender = genderIndex >= 0 && genderIndex < Gender.cachedValues().length ? Gender.cachedValues()[genderIndex] : Gender.DEFAULT;
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (readFieldAction(16, input)) {
                            case READ:
                                // the map is sent as its size, then all keys, then all values
                                List countHolder = new ArrayList();
                                (this.display).slotMap = new EnumMap(SlotType.class);
                                // This single count controls the key loop, the value loop and the
                                // pairing loop; a count of zero or less leaves slotMap empty.
                                countHolder.add(Integer.valueOf(GruntIO.readInt(input)));
                                List keyLists = new ArrayList();
                                keyLists.add(new ArrayList());
                                int keyCount = ((Integer)countHolder.get(0)).intValue();
                                int keyIndex = 0;
                                // Out-of-range key ordinals become SlotType.NONE. With a count of
                                // 2 and key ordinals 1 and 99, where 99 is past the end of
                                // cachedValues(), the keys become [cachedValues()[1], NONE].
                                while(keyIndex < keyCount) {
                                    SlotType slot = null;
                                    int slotIndex = GruntIO.readInt(input);
                                    if (slotIndex >= 0 && slotIndex < SlotType.cachedValues().length) {
                                        slot = SlotType.cachedValues()[slotIndex];
                                    }
                                    else {
                                        slot = SlotType.NONE;
                                    }

                                    ((List)keyLists.get(0)).add(slot);
                                    ++keyIndex;
                                }

                                List valueLists = new ArrayList();
                                valueLists.add(new ArrayList());
                                int valueCount = ((Integer)countHolder.get(0)).intValue();
                                int valueIndex = 0;
                                // Values are read only after all the keys, because writeFields
                                // sends the whole run of keys before the run of values.
                                while(valueIndex < valueCount) {
                                    String value = GruntIO.readString(input);
                                    ((List)valueLists.get(0)).add(value);
                                    ++valueIndex;
                                }

                                List keys = (List)keyLists.get(0);
                                List values = (List)valueLists.get(0);
                                int entryCount = ((Integer)countHolder.get(0)).intValue();
                                int entryIndex = 0;
                                // Keys and values are paired by position. slotMap is an EnumMap,
                                // so a repeated key overwrites the earlier entry: keys [NONE,
                                // NONE] with values [a, b] end as one entry, NONE to b, and the
                                // map can end up smaller than the count.
                                while(entryIndex < entryCount) {
                                    ((Map) (this.display).slotMap).put(keys.get(entryIndex), values.get(entryIndex));
                                    ++entryIndex;
                                }
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }

                    if (input.available() != 0) {
                        switch (readFieldAction(16, input)) {
                            case READ:
                                // An out-of-range tier ordinal falls back to LeagueTier.COPPER
                                // instead of throwing.
                                int tierIndex = GruntIO.readInt(input);
                                (this.display).ranking = tierIndex >= 0 && tierIndex < LeagueTier.cachedValues().length ? LeagueTier.cachedValues()[tierIndex] : LeagueTier.COPPER;
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }

                    // Reached only when none of the three inner fields hit RETURN; each of them
                    // was read, skipped, or left alone because input had run out.
                    input.endObject();
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }

        if (input.available() != 0) {
            switch (readFieldAction(16, input)) {
                case READ:
                    this.userLastActive = GruntIO.readLong(input);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }

        // There is no RETURN case because nothing follows this field; any action other than READ
        // leaves userGlory at its current value.
        if (input.available() != 0) {
            switch (readFieldAction(16, input)) {
                case READ:
                    this.userGlory = GruntIO.readInt(input);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the layout that writeTaggedFields produces, where each field follows an int tag of 42.
     * With headerRead false, the first tag is read and checked here; flag and display are read
     * that way. Reading stops as soon as the stream is empty or a tag is not 42. That tag int has
     * already been consumed, and every later field keeps its current value.
     */
    protected void readFieldsTagged(GruntInputStream input, boolean headerRead) throws IOException {
        if (!headerRead && (input.available() == 0 || GruntIO.readInt(input) != 42)) {
            return;
        }

        this.userID = GruntIO.readLong(input);
        if (input.available() == 0 || GruntIO.readInt(input) != 42) {
            return;
        }

        this.facebookID = GruntIO.readString(input);
        if (input.available() == 0 || GruntIO.readInt(input) != 42) {
            return;
        }

        this.userName = GruntIO.readString(input);
        if (input.available() == 0 || GruntIO.readInt(input) != 42) {
            return;
        }

        this.lastActive = new Date(GruntIO.readLong(input));
        if (input.available() == 0 || GruntIO.readInt(input) != 42) {
            return;
        }

        this.kingdomID = GruntIO.readLong(input);
        if (input.available() == 0 || GruntIO.readInt(input) != 42) {
            return;
        }

        this.kingdomName = GruntIO.readString(input);
        if (input.available() == 0 || GruntIO.readInt(input) != 42) {
            return;
        }

        // flag and display are replaced before reading, and their own readFieldsTagged is called
        // with false so each one reads its own leading tag. The check after each one then expects
        // the 42 that comes before the next outer field.
        this.flag = new KingdomFlag();
        (this.flag).readFieldsTagged(input, false);
        if (input.available() == 0 || GruntIO.readInt(input) != 42) {
            return;
        }

        this.display = new UserDisplay();
        (this.display).readFieldsTagged(input, false);
        if (input.available() == 0 || GruntIO.readInt(input) != 42) {
            return;
        }
        
        this.userLastActive = GruntIO.readLong(input);
        if (input.available() == 0 || GruntIO.readInt(input) != 42) {
            return;
        }

        // The last field is read with no tag check after it, because writeTaggedFields writes
        // nothing after it.
        this.userGlory = GruntIO.readInt(input);
        return;
    }


    /**
     * Writes the marker layout that readFields expects: byte 16 before every outer field, and flag
     * and display each inside beginObject and endObject with a 16 before each inner field. The
     * boxed fields are unboxed with longValue() and intValue(), and gender and ranking are read
     * with ordinal(), so a null in any of them throws NullPointerException.
     */
    @Override
    public void writeFields(GruntOutputStream output) throws IOException {
        output.write(16);
        GruntIO.writeLong(output, this.userID.longValue());
        output.write(16);
        GruntIO.writeString(output, this.facebookID);
        output.write(16);
        GruntIO.writeString(output, this.userName);
        output.write(16);
        GruntIO.writeLong(output, this.lastActive.getTime());
        output.write(16);
        GruntIO.writeLong(output, this.kingdomID.longValue());
        output.write(16);
        GruntIO.writeString(output, this.kingdomName);
        output.write(16);
        output.beginObject();
        output.write(16);
        GruntIO.writeString(output, this.flag.name);
        output.endObject();
        output.write(16);
        output.beginObject();
        output.write(16);
        GruntIO.writeInt(output, this.display.gender.ordinal());
        output.write(16);
        // The map goes out as its size, then each key's ordinal in keySet() order, then the
        // values. keyOrder records the keys in the order they were written so the value loop
        // follows that same order. readFields pairs the nth key with the nth value, so the two
        // runs must line up.
        GruntIO.writeInt(output, this.display.slotMap.size());
        Map keyOrder = new HashMap();
        keyOrder.put(this.display.slotMap, new ArrayList());
        Iterator iterator = this.display.slotMap.keySet().iterator();
        while(iterator.hasNext()) {
            Object slot = iterator.next();
            GruntIO.writeInt(output, ((SlotType)slot).ordinal());
            ((List)keyOrder.get(this.display.slotMap)).add(slot);
        }
        iterator = ((List)keyOrder.get(this.display.slotMap)).iterator();
        while(iterator.hasNext()) {
            GruntIO.writeString(output, this.display.slotMap.get(iterator.next()));
        }
        output.write(16);
        GruntIO.writeInt(output, this.display.ranking.ordinal());
        output.endObject();
        output.write(16);

        GruntIO.writeLong(output, this.userLastActive.longValue());

        output.write(16);

        GruntIO.writeInt(output, this.userGlory.intValue());

    }

    /**
     * Writes the layout that readFieldsTagged reads, with an int 42 before each field; flag and
     * display are written by their own writeFieldsTagged. The first 42 is the header the stream
     * constructor checks before it calls readFieldsTagged with headerRead true.
     */
    @Override
    public void writeTaggedFields(GruntOutputStream output) throws IOException {
        GruntIO.writeInt(output, 42);
        GruntIO.writeLong(output, this.userID.longValue());
        GruntIO.writeInt(output, 42);
        GruntIO.writeString(output, this.facebookID);
        GruntIO.writeInt(output, 42);
        GruntIO.writeString(output, this.userName);
        GruntIO.writeInt(output, 42);
        GruntIO.writeLong(output, this.lastActive.getTime());
        GruntIO.writeInt(output, 42);
        GruntIO.writeLong(output, this.kingdomID.longValue());
        GruntIO.writeInt(output, 42);
        GruntIO.writeString(output, this.kingdomName);
        GruntIO.writeInt(output, 42);
        (this.flag).writeFieldsTagged(output);
        GruntIO.writeInt(output, 42);
        (this.display).writeFieldsTagged(output);

        GruntIO.writeInt(output, 42);
        GruntIO.writeLong(output, this.userLastActive.longValue());
        GruntIO.writeInt(output, 42);
        GruntIO.writeInt(output, this.userGlory.intValue());

    }

    /**
     * Lists every field by name in declaration order. String concatenation prints a null field as
     * null instead of throwing, and flag and display use their own toString.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("FacebookRow [");
        StringBuilder fields = builder.append("userID=" + this.userID);
        fields.append(", facebookID=" + this.facebookID);
        fields.append(", userName=" + this.userName);
        fields.append(", lastActive=" + this.lastActive);
        fields.append(", kingdomID=" + this.kingdomID);
        fields.append(", kingdomName=" + this.kingdomName);
        fields.append(", flag=" + this.flag);
        fields.append(", display=" + this.display);
        fields.append(", userLastActive=" + this.userLastActive);
        fields.append(", userGlory=" + this.userGlory);
        fields.append("]");
        return builder.toString();
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Passes tagRead through unchanged, so true skips the leading tag check just as it does in
        // readFieldsTagged.
        this.readFieldsTagged(in, tagRead);
    }

    public void writeFieldsTagged(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        // This is the same method name that writeTaggedFields calls on flag and display, so this
        // class offers that entry point too.
        this.writeTaggedFields(out);
    }

    // Other spellings of the hooks, called by other message classes.

    public void writeFieldsWithHeader(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        // Writes only the tagged layout, starting with its first 42 tag; it adds nothing else as a
        // header.
        this.writeTaggedFields(out);
    }
}
