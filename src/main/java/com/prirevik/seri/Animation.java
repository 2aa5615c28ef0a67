/*
 * Holds a named animation as a list of int keyframes and a separate list of float lengths. It
 * serializes them by hand: the name, then each list as an int count followed by its values.
 * readExternal must read in exactly the order writeExternal writes.
 */
package com.prirevik.seri;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

public class Animation implements Externalizable {

    private static final long serialVersionUID = 1L;

    public String             name;
    public ArrayList<Integer> keyframes        = new ArrayList<Integer>();
    public ArrayList<Float>   keyframeLengths  = new ArrayList<Float>();

    /**
     * Externalizable requires a public no-arg constructor, because deserialization creates the
     * instance first and then calls readExternal.
     */
    public Animation() {
        /* default constructor always needed */
    }

    /**
     * Appends to the existing lists instead of replacing them, so it expects a freshly constructed
     * instance; reading into a used one would keep the old entries.
     */
    @Override
    public void readExternal(ObjectInput oi) throws IOException {
        // read in name
        name = oi.readUTF();

        // read in keyframes
        int keyframesLength = oi.readInt();
        for (int i = 0; i < keyframesLength; i++) {
            int keyframe = oi.readInt();
            keyframes.add(keyframe);
        }

        // read in key frame lengths
        int keyframeLengthsLength = oi.readInt();
        for (int i = 0; i < keyframeLengthsLength; i++) {
            float keyframeLength = oi.readFloat();
            keyframeLengths.add(keyframeLength);
        }
    }

    @Override
    public void writeExternal(ObjectOutput oo) throws IOException {
        // write out name
        oo.writeUTF(name);

        // write out keyframe
        oo.writeInt(keyframes.size());
        for (int keyframe : keyframes) {
            oo.writeInt(keyframe);
        }

        // write out keyframe lengths
        oo.writeInt(keyframeLengths.size());
        for (float keyframeLength : keyframeLengths) {
            oo.writeFloat(keyframeLength);
        }

    }
}
