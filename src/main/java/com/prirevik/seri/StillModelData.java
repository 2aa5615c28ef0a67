/*
 * Externalizable record for a static mesh; readExternal has to read the fields in exactly the
 * order writeExternal writes them. For example, a quad with 6 indices and 20 floats (4 vertices of
 * 5) writes the name, then 4+12 bytes of indices, then 4+80 bytes of vertices.
 */
package com.prirevik.seri;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * A still (not animated) mesh: its name, then a count and that many shorts for the indices, then a
 * count and that many floats for the vertices (x, y, z, u, v per vertex).
 */
public class StillModelData implements Externalizable {

    private static final long serialVersionUID = 1L;

    public String  meshName;
    public short[] indices;
    public float[] verts;

    /**
     * Externalization creates the object through this public no-argument constructor and then
     * calls readExternal on it.
     */
    public StillModelData() {
        /* default constructor always needed */
    }

    @Override
    public void readExternal(ObjectInput oi) throws IOException {
        meshName = oi.readUTF();

        // The array is sized by the stored count, so a negative count throws
        // NegativeArraySizeException.
        indices = new short[oi.readInt()];
        for (int i = 0; i < indices.length; i++) {
            indices[i] = oi.readShort();
        }

        verts = new float[oi.readInt()];
        for (int i = 0; i < verts.length; i++) {
            verts[i] = oi.readFloat();
        }
    }

    @Override
    public void writeExternal(ObjectOutput oo) throws IOException {
        // All three fields must be non-null here, and writeUTF rejects a name whose encoded form
        // exceeds 65535 bytes.
        oo.writeUTF(meshName);

        oo.writeInt(indices.length);
        for (short index : indices) {
            oo.writeShort(index);
        }

        oo.writeInt(verts.length);
        for (float vert : verts) {
            oo.writeFloat(vert);
        }
    }
}
