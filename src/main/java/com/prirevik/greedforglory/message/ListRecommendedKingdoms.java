/*
 * Holds a list of friend id strings and converts it to and from two wire formats. The stream
 * constructor reads a leading byte and sends 43 to readFields, or 42 followed by three zero bytes
 * to readTagged. writeFields and writeTaggedFields write the matching layouts: a count followed by
 * the strings in list order, led by tag 16 or by the int marker 42.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.GruntStreams;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ListRecommendedKingdoms extends GruntMessage {

    /**
     * Starts empty and is replaced on each read by a new list sized from the count on the wire.
     */
    public List<String> friendIDs = new ArrayList(0);

    public ListRecommendedKingdoms() {
        super("ListRecommendedKingdoms1");
    }

    /**
     * Reads one tag 16 block holding the count and then that many strings. If the stream is
     * already empty or the tag is not READ, friendIDs keeps its current list.
     */
    protected void readFields(GruntInputStream in) throws IOException {
        if (in.available() != 0) {
            switch(readFieldTag(16, in)) {
                case READ:
                    {
                        int count = readCount(in);
                        friendIDs = new ArrayList<String>(count);
                        for (int i = 0; i < count; ++i) {
                            String friendId = GruntStreams.readString(in);
                            friendIDs.add(friendId);
                        }
                        break;
                    }
            }
        }
    }

    /**
     * A count below 0 or above the remaining bytes throws IOException before allocation. Zero is
     * accepted and yields an empty list.
     */
    private static int readCount(GruntInputStream in) throws IOException {
        int count = GruntStreams.readInt(in);
        if (count < 0 || count > in.available()) {
            throw new IOException("Invalid element count: " + count);
        }
        return count;
    }

    /**
     * With force false, the int 42 marker must come first; if the int differs, it is consumed and
     * nothing else is read. The constructor passes true after its own header check.
     */
    protected void readTagged(GruntInputStream in, boolean force) throws IOException {
        if (force || in.available() != 0 && GruntStreams.readInt(in) == 42) {
            int count = readCount(in);
            friendIDs = new ArrayList<String>(count);
            for (int i = 0; i < count; ++i) {
                String friendId = GruntStreams.readString(in);
                friendIDs.add(friendId);
            }
        }
    }

    @Override
    public void writeFields(GruntOutputStream out) throws IOException {
        // A single tag 16 leads the whole list, matching the one block readFields reads.
        out.write(16);
        GruntStreams.writeInt(out, friendIDs.size());
        for (String friendId : friendIDs) {
            GruntStreams.writeString(out, friendId);
        }
    }

    @Override
    public void writeTaggedFields(GruntOutputStream out) throws IOException {
        // The 42 marker comes first so that readTagged with force false accepts the stream.
        GruntStreams.writeInt(out, 42);
        GruntStreams.writeInt(out, friendIDs.size());
        for (String friendId : friendIDs) {
            GruntStreams.writeString(out, friendId);
        }
    }

    @Override
    public String toString() {
        String fields = new StringBuilder().append("friendIDs").append("=").append(friendIDs).toString();
        return new StringBuilder().append("ListRecommendedKingdoms").append(" [").append(fields).append("]").toString();
    }

    public ListRecommendedKingdoms(GruntInputStream in) throws IOException {
        super("ListRecommendedKingdoms1", in);
        // An empty stream leaves friendIDs empty and sets V1.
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
        // Passes tagRead on as the force flag, so false makes readTagged require the 42 marker
        // first.
        this.readTagged(in, tagRead);
    }
}
