/*
 * Holds a name plus four ints, a start and length named for indices and another pair named for
 * verts. It serializes them as a UTF string followed by the four ints in a fixed order that
 * readExternal mirrors.
 */
package com.prirevik.seri;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class Keyframe implements Externalizable {

    private static final long serialVersionUID = 1L;

    public String             name;
    public int                startIndex;
    public int                indicesLength;
    public int                startVert;
    public int                vertsLength;

    public Keyframe() {
        /* default constructor always needed */
    }

    @Override
    public void readExternal(ObjectInput oi) throws IOException {
        // Order must match writeExternal exactly; swapping two ints would silently mix up the
        // ranges, because all four share one type and nothing in the stream labels them.
        name = oi.readUTF();
        startIndex = oi.readInt();
        indicesLength = oi.readInt();
        startVert = oi.readInt();
        vertsLength = oi.readInt();
    }

    @Override
    public void writeExternal(ObjectOutput oo) throws IOException {
        oo.writeUTF(name);
        oo.writeInt(startIndex);
        oo.writeInt(indicesLength);
        oo.writeInt(startVert);
        oo.writeInt(vertsLength);
    }
}
