package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.StreamUtils;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;

/**
 * Wire message with a field format, where each field follows a 16 marker byte, and a tagged
 * format, where each follows an int 42 tag; both use the declared field order.
 */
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

    public FacebookUserInfo() {
        super("FacebookUserInfo1");
    }

    public FacebookUserInfo(GruntInputStream input) throws IOException {
        super("FacebookUserInfo1", input);
        // An empty body is taken as a V1 message with all defaults.
        if (input.available() == 0) {
            GruntVersion version = GruntVersion.V1;
            this.setVersion(version);
        }
        else {
            // 42 followed by three zero bytes marks the tagged V1 format, 43 the field format
            int i = input.read();
            // A 42 with a non-zero pad byte reads nothing and throws nothing, leaving the defaults
            // in place.
            if (i == 42) {
                int pad1 = input.read();
                if (pad1 == 0) {
                    int pad2 = input.read();
                    if (pad2 == 0) {
                        int pad3 = input.read();
                        if (pad3 == 0) {
                            GruntVersion version = GruntVersion.V1;
                            this.setVersion(version);
                            // true because the leading tag bytes were already consumed above.
                            this.readFieldsChecked(input, true);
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
     * Reads in declaration order and stops at the end of the stream or on a RETURN action; fields
     * not reached keep their defaults.
     */
    protected void readFields(GruntInputStream input) throws IOException {
        if (input.available() != 0) {
            switch (readFieldAction(16, input)) {
                case READ:
                    this.facebookID = StreamUtils.readString(input);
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
                    this.firstName = StreamUtils.readString(input);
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
                    this.timezone = StreamUtils.readInt(input);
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
                    this.hometown = StreamUtils.readString(input);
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
                    this.location = StreamUtils.readString(input);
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
                    this.locale = StreamUtils.readString(input);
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
                    this.lastName = StreamUtils.readString(input);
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
                    this.gender = StreamUtils.readString(input);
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
                    this.minAge = StreamUtils.readInt(input);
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
                    this.maxAge = StreamUtils.readInt(input);
                    // The final field needs no RETURN case because nothing follows it.
                    break;
                default:
                    break;
            }
        }
    }

        /**
         * Each field after the first is read only when a 42 tag precedes it, so older senders with
         * fewer fields decode cleanly.
         */
        protected void readFieldsChecked(GruntInputStream input, boolean headerRead) throws IOException {
        if (!headerRead && (input.available() == 0 || StreamUtils.readInt(input) != 42)) {
            return;
        }

        this.facebookID = StreamUtils.readString(input);
        if (input.available() == 0 || StreamUtils.readInt(input) != 42) {
            return;
        }

        this.firstName = StreamUtils.readString(input);
        if (input.available() == 0 || StreamUtils.readInt(input) != 42) {
            return;
        }

        this.timezone = StreamUtils.readInt(input);
        if (input.available() == 0 || StreamUtils.readInt(input) != 42) {
            return;
        }

        this.hometown = StreamUtils.readString(input);
        if (input.available() == 0 || StreamUtils.readInt(input) != 42) {
            return;
        }

        this.location = StreamUtils.readString(input);
        if (input.available() == 0 || StreamUtils.readInt(input) != 42) {
            return;
        }

        this.locale = StreamUtils.readString(input);
        if (input.available() == 0 || StreamUtils.readInt(input) != 42) {
            return;
        }

        this.lastName = StreamUtils.readString(input);
        if (input.available() == 0 || StreamUtils.readInt(input) != 42) {
            return;
        }

        this.gender = StreamUtils.readString(input);
        if (input.available() == 0 || StreamUtils.readInt(input) != 42) {
            return;
        }

        this.minAge = StreamUtils.readInt(input);
        if (input.available() == 0 || StreamUtils.readInt(input) != 42) {
            return;
        }

        this.maxAge = StreamUtils.readInt(input);

        return;
    }

    @Override
    public void writeFields(GruntOutputStream output) throws IOException {
        output.write(16);
        StreamUtils.writeString(output, this.facebookID);
        output.write(16);
        StreamUtils.writeString(output, this.firstName);
        output.write(16);
        StreamUtils.writeInt(output, this.timezone.intValue());
        output.write(16);
        StreamUtils.writeString(output, this.hometown);
        output.write(16);
        StreamUtils.writeString(output, this.location);
        output.write(16);
        StreamUtils.writeString(output, this.locale);
        output.write(16);
        StreamUtils.writeString(output, this.lastName);
        output.write(16);
        StreamUtils.writeString(output, this.gender);
        output.write(16);
        StreamUtils.writeInt(output, this.minAge.intValue());
        output.write(16);
        StreamUtils.writeInt(output, this.maxAge.intValue());
    }

    @Override
    public void writeTaggedFields(GruntOutputStream output) throws IOException {
        StreamUtils.writeInt(output, 42);
        StreamUtils.writeString(output, this.facebookID);
        StreamUtils.writeInt(output, 42);
        StreamUtils.writeString(output, this.firstName);
        StreamUtils.writeInt(output, 42);
        StreamUtils.writeInt(output, this.timezone.intValue());
        StreamUtils.writeInt(output, 42);
        StreamUtils.writeString(output, this.hometown);
        StreamUtils.writeInt(output, 42);
        StreamUtils.writeString(output, this.location);
        StreamUtils.writeInt(output, 42);
        StreamUtils.writeString(output, this.locale);
        StreamUtils.writeInt(output, 42);
        StreamUtils.writeString(output, this.lastName);
        StreamUtils.writeInt(output, 42);
        StreamUtils.writeString(output, this.gender);
        StreamUtils.writeInt(output, 42);
        StreamUtils.writeInt(output, this.minAge.intValue());
        StreamUtils.writeInt(output, 42);
        StreamUtils.writeInt(output, this.maxAge.intValue());
    }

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
}
