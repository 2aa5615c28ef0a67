/*
 * Holds ten profile values for one user (an id, first and last names, timezone, hometown,
 * location, locale, gender, and minimum and maximum age) and reads or writes them in either of two
 * grunt layouts. The stream constructor looks at the first byte and passes control to
 * readFieldsTagged for the layout tagged with 42, or to readFields for the layout with a 16 marker
 * before each field. writeTaggedFields and writeFields produce those layouts, so each reader and
 * its writer must keep the same ten-field order. Fields start at the initializer defaults and keep
 * them wherever a reader stops early.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;

public class FacebookUserInfo extends GruntMessage {
    public String facebookID;
    public String firstName;
    public Integer timezone;
    public String hometown;
    public String location;
    public String locale;
    public String lastName;
    public String gender;
    public Integer minAge;
    public Integer maxAge;

    {
        // These defaults give every field a non-null value, so the write methods can unbox
        // timezone, minAge and maxAge even on an instance that was never read.
        this.facebookID = "";
        this.firstName = "";
        this.timezone = 0;
        this.hometown = "";
        this.location = "";
        this.locale = "";
        this.lastName = "";
        this.gender = "";
        this.minAge = 0;
        this.maxAge = 0;
    }

    /**
     * Creates an instance holding only the initializer defaults, ready to be filled in and
     * written.
     */
    public FacebookUserInfo() {
        super("FacebookUserInfo1");
    }

    /**
     * An empty stream gives a V1 instance with defaults. If the first byte is 42 but the next
     * three bytes are not all zero, the bytes checked are consumed and nothing more is read. Any
     * first byte other than 42 or 43 throws a RuntimeException that carries that byte value.
     */
    public FacebookUserInfo(GruntInputStream input) throws IOException {
        super("FacebookUserInfo1", input);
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
                            // true, because the leading tag was consumed just above.
                            this.readFieldsTagged(input, true);
                        }
                    }
                }
            }
            else if (i == 43) {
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
     * Mirrors writeFields in order. A field is read only while input remains and readFieldAction,
     * given marker 16, answers READ. RETURN abandons the remaining fields, and any other action
     * skips just that one field. For example, if input runs out after firstName, timezone through
     * maxAge stay at 0 or empty.
     */
    protected void readFields(GruntInputStream input) throws IOException {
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
                    this.firstName = GruntIO.readString(input);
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
                    // timezone is stored as a plain int with no range check, so whatever value was
                    // written is kept.
                    this.timezone = GruntIO.readInt(input);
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
                    this.hometown = GruntIO.readString(input);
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
                    this.location = GruntIO.readString(input);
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
                    this.locale = GruntIO.readString(input);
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
                    this.lastName = GruntIO.readString(input);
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
                    this.gender = GruntIO.readString(input);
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
                    this.minAge = GruntIO.readInt(input);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        // There is no RETURN case because maxAge is the last field.
        if (input.available() != 0) {
            switch (readFieldAction(16, input)) {
                case READ:
                    this.maxAge = GruntIO.readInt(input);
                    break;
                default:
                    break;
            }
        }
    }

        /**
         * Tagged reader paired with writeTaggedFields. With headerRead false it first reads and
         * checks the leading 42 itself. After each field, an empty stream or a tag other than 42
         * ends the read and leaves the remaining fields as they were; the failed tag int has
         * already been consumed.
         */
        protected void readFieldsTagged(GruntInputStream input, boolean headerRead) throws IOException {
        if (!headerRead && (input.available() == 0 || GruntIO.readInt(input) != 42)) {
            return;
        }

        this.facebookID = GruntIO.readString(input);
        if (input.available() == 0 || GruntIO.readInt(input) != 42) {
            return;
        }

        this.firstName = GruntIO.readString(input);
        if (input.available() == 0 || GruntIO.readInt(input) != 42) {
            return;
        }

        this.timezone = GruntIO.readInt(input);
        if (input.available() == 0 || GruntIO.readInt(input) != 42) {
            return;
        }

        this.hometown = GruntIO.readString(input);
        if (input.available() == 0 || GruntIO.readInt(input) != 42) {
            return;
        }

        this.location = GruntIO.readString(input);
        if (input.available() == 0 || GruntIO.readInt(input) != 42) {
            return;
        }

        this.locale = GruntIO.readString(input);
        if (input.available() == 0 || GruntIO.readInt(input) != 42) {
            return;
        }

        this.lastName = GruntIO.readString(input);
        if (input.available() == 0 || GruntIO.readInt(input) != 42) {
            return;
        }

        this.gender = GruntIO.readString(input);
        if (input.available() == 0 || GruntIO.readInt(input) != 42) {
            return;
        }

        this.minAge = GruntIO.readInt(input);
        if (input.available() == 0 || GruntIO.readInt(input) != 42) {
            return;
        }

        // maxAge is the last field, so no tag check follows it.
        this.maxAge = GruntIO.readInt(input);

        return;
    }

    /**
     * Writes byte 16 and then each value, in the order readFields reads them. A null timezone,
     * minAge or maxAge throws NullPointerException when intValue() is called.
     */
    @Override
    public void writeFields(GruntOutputStream output) throws IOException {
        output.write(16);
        GruntIO.writeString(output, this.facebookID);
        output.write(16);
        GruntIO.writeString(output, this.firstName);
        output.write(16);
        GruntIO.writeInt(output, this.timezone.intValue());
        output.write(16);
        GruntIO.writeString(output, this.hometown);
        output.write(16);
        GruntIO.writeString(output, this.location);
        output.write(16);
        GruntIO.writeString(output, this.locale);
        output.write(16);
        GruntIO.writeString(output, this.lastName);
        output.write(16);
        GruntIO.writeString(output, this.gender);
        output.write(16);
        GruntIO.writeInt(output, this.minAge.intValue());
        output.write(16);
        GruntIO.writeInt(output, this.maxAge.intValue());
    }

    /**
     * Writes an int 42 before each of the ten fields, matching readFieldsTagged; the first 42 is
     * the header that the stream constructor checks.
     */
    @Override
    public void writeTaggedFields(GruntOutputStream output) throws IOException {
        GruntIO.writeInt(output, 42);
        GruntIO.writeString(output, this.facebookID);
        GruntIO.writeInt(output, 42);
        GruntIO.writeString(output, this.firstName);
        GruntIO.writeInt(output, 42);
        GruntIO.writeInt(output, this.timezone.intValue());
        GruntIO.writeInt(output, 42);
        GruntIO.writeString(output, this.hometown);
        GruntIO.writeInt(output, 42);
        GruntIO.writeString(output, this.location);
        GruntIO.writeInt(output, 42);
        GruntIO.writeString(output, this.locale);
        GruntIO.writeInt(output, 42);
        GruntIO.writeString(output, this.lastName);
        GruntIO.writeInt(output, 42);
        GruntIO.writeString(output, this.gender);
        GruntIO.writeInt(output, 42);
        GruntIO.writeInt(output, this.minAge.intValue());
        GruntIO.writeInt(output, 42);
        GruntIO.writeInt(output, this.maxAge.intValue());
    }

    /**
     * Names every field in declaration order, and a null field prints as null.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("FacebookUserInfo [");
        StringBuilder fields = builder.append("facebookID=" + this.facebookID);
        fields.append(", firstName=" + this.firstName);
        fields.append(", timezone=" + this.timezone);
        fields.append(", hometown=" + this.hometown);
        fields.append(", location=" + this.location);
        fields.append(", locale=" + this.locale);
        fields.append(", lastName=" + this.lastName);
        fields.append(", gender=" + this.gender);
        fields.append(", minAge=" + this.minAge);
        fields.append(", maxAge=" + this.maxAge);
        fields.append("]");
        return builder.toString();
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Passes tagRead straight through, so true skips the leading tag check.
        this.readFieldsTagged(in, tagRead);
    }

    public void writeFieldsTagged(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        // Writes the full tagged layout, including the first tag.
        this.writeTaggedFields(out);
    }
}
