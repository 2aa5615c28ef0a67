/*
 * Request message with no fields. Its readers and writers do nothing, so only the stream
 * constructor touches the input, and it reads at most the format header.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;

public class ListTopKingdoms extends GruntMessage {

    public ListTopKingdoms() {
        super("ListTopKingdoms1");
    }

    /**
     * Empty because there are no fields; the tagged reader and both writers are empty for the same
     * reason.
     */
    protected void readFields(GruntInputStream in) {
    }

    protected void readTagged(GruntInputStream in, boolean force) {
    }

    @Override
    public void writeFields(GruntOutputStream out) {
    }

    @Override
    public void writeTaggedFields(GruntOutputStream out) {
    }

    @Override
    public String toString() {
        return new StringBuilder().append("ListTopKingdoms").append(" [").append("]").toString();
    }

    /**
     * Still consumes the format byte, and for 42 the three bytes after it. Any first byte other
     * than 42 or 43 throws a RuntimeException even though no fields follow.
     */
    public ListTopKingdoms(GruntInputStream in) throws IOException {
        super("ListTopKingdoms1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            // 42 starts the tagged format, 43 the field-by-field format
            int __grunt_version = in.read();
            switch(__grunt_version) {
                case 42:
                    if (in.read() != 0 || in.read() != 0 || in.read() != 0) {
                        break;
                    }
                    setVersion(GruntVersion.V1);
                    readTagged(in, true);
                    break;
                case 43:
                    readFields(in);
                    break;
                default:
                    throw new RuntimeException(new StringBuilder( ).append("Incompatable grunt version '").append(__grunt_version).append("'").toString( ));
            }
        }
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Delegates to the empty readTagged, so no bytes are read whichever flag is passed.
        this.readTagged(in, tagRead);
    }
}
