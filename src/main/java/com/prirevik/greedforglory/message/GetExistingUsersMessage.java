/*
 * Carries a login identity and a list of email addresses, and converts them to and from a grunt
 * byte stream in two layouts. The stream constructor looks at the first byte. 43 selects the
 * tagged layout read by readBody. 42 followed by three zero bytes selects the older layout read by
 * readLegacyBody, and in that case the version is set to V1. writeFields emits the tagged layout
 * and writeTaggedFields the older one, each in the field order its matching reader expects. The
 * four hooks at the end only forward to these readers and writers.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.MessageVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GetExistingUsersMessage extends GruntMessage {
    /**
     * Both readers replace this with a new instance before filling it, so inner fields missing
     * from the stream keep PrivateLoginInfo's own defaults.
     */
    public PrivateLoginInfo privateLoginInfo = new PrivateLoginInfo();
    /**
     * Starts as an empty list so toString and both writers work before any read; a reader replaces
     * it only when the list field is present.
     */
    public List<String> emails = new ArrayList<String>(0);

    public GetExistingUsersMessage() {
        super("GetExistingUsers1");
    }

    public GetExistingUsersMessage(GruntInputStream conn) throws IOException {
        super("GetExistingUsers1", conn);
        // An empty stream is a message with no fields: it is marked V1 and every field keeps its
        // default.
        if (conn.available() == 0) {
            setVersion(MessageVersion.V1);
        } else {
            int firstByte = conn.read();
            // 42 leads to the older reader only when three zero bytes follow; otherwise no version
            // is set and nothing more is read.
            if (firstByte == 42) {
                // Old format where 3 zeros were sent before the data
                if (conn.read() == 0 && conn.read() == 0 && conn.read() == 0) {
                    setVersion(MessageVersion.V1);
                    // Passing true tells readLegacyBody that the leading marker was already
                    // consumed here, so it must not read another int tag.
                    this.readLegacyBody(conn, true);
                }
            } else if (firstByte != 43) {
                // Any first byte other than 42 or 43 stops construction with an unchecked
                // exception rather than an IOException.
                throw new RuntimeException("Incompatable grunt version '" + firstByte + "'");
            } else {
                // Start of the message contents
                this.readBody(conn);
            }
        }

    }

    protected void readBody(GruntInputStream conn) throws IOException {
        if (conn.available() != 0) {
            // Each field is preceded by a tag checked against 16. READ means the value follows,
            // RETURN ends reading at once, and any other result leaves the field at its default
            // and moves on to the next field.
            switch (this.readFieldTag(16, conn)) {
                case READ:
                    // The login block is bracketed by beginNested and endNested, matching the pair
                    // writeFields puts around the same five fields.
                    conn.beginNested();

                    this.privateLoginInfo = new PrivateLoginInfo();
                    // The inner fields are read in the fixed order playerId, socialUserId,
                    // alternateAccountId, deviceId, platform, so a stream that stops early leaves
                    // the later ones at their defaults.
                    if (conn.available() != 0) {
                        switch (this.readFieldTag(16, conn)) {
                            case READ:
                                this.privateLoginInfo.playerId = GruntIO.readString(conn);
                                break;
                            case RETURN:
                                // Returning here also skips endNested and the emails field.
                                return;
                        }
                    }

                    if (conn.available() != 0) {
                        switch (this.readFieldTag(16, conn)) {
                            case READ:
                                this.privateLoginInfo.socialUserId = GruntIO.readLong(conn);
                                break;
                            case RETURN:
                                return;
                        }
                    }

                    if (conn.available() != 0) {
                        switch (this.readFieldTag(16, conn)) {
                            case READ:
                                this.privateLoginInfo.alternateAccountId = GruntIO.readString(conn);
                                break;
                            case RETURN:
                                return;
                        }
                    }

                    if (conn.available() != 0) {
                        switch (this.readFieldTag(16, conn)) {
                            case READ:
                                this.privateLoginInfo.deviceId = GruntIO.readString(conn);
                                break;
                            case RETURN:
                                return;
                        }
                    }

                    if (conn.available() != 0) {
                        switch (this.readFieldTag(16, conn)) {
                            case READ:
                                this.privateLoginInfo.platform = GruntIO.readString(conn);
                                break;
                            case RETURN:
                                return;
                        }
                    }

                    conn.endNested();
                    break;
                case RETURN:
                    return;
            }
        }

        if (conn.available() != 0) {
            switch (this.readFieldTag(16, conn)) {
                case READ:
                    // readListLength rejects a negative count before any list is allocated; a
                    // count of 0 yields an empty list.
                    int listLength = readListLength(conn);
                    this.emails = new ArrayList<>();

                    // Strings are added in stream order, so a list written as count 2 followed by
                    // "a" and "b" reads back as [a, b].
                    for(int listIdx = 0; listIdx < listLength; ++listIdx) {
                        String listTmp = GruntIO.readString(conn);
                        this.emails.add(listTmp);
                    }
                    break;
            }
        }

    }

    protected void readLegacyBody(GruntInputStream conn, boolean verifyType) throws IOException {
        // With verifyType true, the int tag check is skipped. With false, an int is read and must
        // equal 42; that int is consumed even when it does not match, and then neither field is
        // read.
        if (verifyType || conn.available() != 0 && GruntIO.readInt(conn) == 42) {
            this.privateLoginInfo = new PrivateLoginInfo();
            this.privateLoginInfo.readLegacyBody(conn, false);
            // The email list has its own 42 tag in this layout; if the tag is absent or different,
            // emails keeps its earlier value.
            if (conn.available() != 0 && GruntIO.readInt(conn) == 42) {
                int listLength = readListLength(conn);
                this.emails = new ArrayList<>();

                for(int listIdx = 0; listIdx < listLength; ++listIdx) {
                    String listTmp = GruntIO.readString(conn);
                    this.emails.add(listTmp);
                }
            }
        }

    }

    /**
     * Both readers use this, so the tagged and older layouts reject a negative count the same way.
     */
    private static int readListLength(GruntInputStream conn) throws IOException {
        int listLength = GruntIO.readInt(conn);
        if (listLength < 0) {
            throw new IOException("Invalid list length '" + listLength + "'");
        }
        return listLength;
    }

    @Override
    public void writeFields(GruntOutputStream conn) throws IOException {
        // Byte 16 is the tag that readBody's readFieldTag checks for. One precedes the login
        // block, each of its five fields, and the email list.
        conn.write(16);
        conn.beginNested();

        conn.write(16);
        GruntIO.writeString(conn, this.privateLoginInfo.playerId);

        conn.write(16);
        // longValue needs a non-null socialUserId, or a NullPointerException stops the write
        // partway through.
        GruntIO.writeLong(conn, this.privateLoginInfo.socialUserId.longValue());

        conn.write(16);
        GruntIO.writeString(conn, this.privateLoginInfo.alternateAccountId);

        conn.write(16);
        GruntIO.writeString(conn, this.privateLoginInfo.deviceId);

        conn.write(16);
        GruntIO.writeString(conn, this.privateLoginInfo.platform);

        conn.endNested();

        conn.write(16);
        // The count goes out before the strings so the reader knows how many to read. For example,
        // two addresses give tag 16, int 2, then two strings.
        GruntIO.writeInt(conn, this.emails.size());

        Iterator iter = this.emails.iterator();

        while(iter.hasNext()) {
            String listTmp = (String)iter.next();
            GruntIO.writeString(conn, listTmp);
        }

    }

    @Override
    public void writeTaggedFields(GruntOutputStream conn) throws IOException {
        // Each group in this layout is preceded by the int 42 that readLegacyBody checks when
        // verifyType is false.
        GruntIO.writeInt(conn, 42);
        this.privateLoginInfo.writeLegacyBody(conn);
        GruntIO.writeInt(conn, 42);
        GruntIO.writeInt(conn, this.emails.size());

        Iterator iter = this.emails.iterator();

        while(iter.hasNext()) {
            String listTmp = (String)iter.next();
            GruntIO.writeString(conn, listTmp);
        }

    }

    /**
     * Builds, for example, "GetExistingUsers [privateLoginInfo=..., emails=[a, b]]" using each
     * field's own toString.
     */
    public String toString() {
        String prefix = "GetExistingUsers [";
        String data_strings = "";
        data_strings = data_strings + "privateLoginInfo=" + this.privateLoginInfo;
        data_strings = data_strings + ", emails=" + this.emails;
        return prefix + data_strings + "]";
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Forwards the flag unchanged, so true means the caller has already consumed the 42
        // marker.
        this.readLegacyBody(in, tagRead);
    }

    protected void readFields(com.prirevik.grunt.core.io.GruntInputStream in) throws java.io.IOException {
        this.readBody(in);
    }

    public void writeBody(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeFields(out);
    }

    public void writeLegacyBody(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}
