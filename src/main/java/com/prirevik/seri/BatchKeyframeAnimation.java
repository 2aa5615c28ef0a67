/*
 * Bundles a mesh's raw index and vertex bytes with its animations and keyframes. It writes and
 * reads them in a fixed order: name, index count and bytes, vertex count and bytes, then counted
 * lists of Animation and Keyframe records, each serialized by its own class. Reading points
 * indices and verts at shared static scratch buffers rather than per-instance arrays. So a read
 * instance's bytes stay as they are only until the next instance is read, and indexSize and
 * vertSize, not the array lengths, tell how many bytes are data.
 */
package com.prirevik.seri;

import com.prirevik.greedforglory.GameLog;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

public class BatchKeyframeAnimation implements Externalizable {
    private static final long      serialVersionUID = 1L;
    private static final String    TAG              = BatchKeyframeAnimation.class.toString();
    /**
     * Shared scratch buffer, 256 KiB at first, reused for the vertex bytes of every instance read;
     * it is replaced with a larger array when a mesh needs more.
     */
    public static byte[]           tempVertBytes    = new byte[1024 * 256];
    /**
     * Same scheme for index bytes, starting at 128 KiB.
     */
    public static byte[]           tempIndexBytes   = new byte[1024 * 128];

    public String                  meshName;
    /**
     * Only the first indexSize bytes are data; after reading, this array is the shared scratch
     * buffer and may be longer.
     */
    public byte[]                  indices;
    public int                     vertSize;
    public int                     indexSize;
    public byte[]                  verts;
    public ArrayList<Animation>    animations       = new ArrayList<Animation>();
    public ArrayList<Keyframe>     keyframes        = new ArrayList<Keyframe>();

    public BatchKeyframeAnimation() {
        /* default constructor always needed */
    }

    @Override
    public void readExternal(ObjectInput oi) throws IOException {
        // read in meshName
        meshName = oi.readUTF();

        // read in indices
        indexSize = oi.readInt();
        // Grows the buffer to exactly indexSize and logs it, so oversized meshes get noticed;
        // smaller meshes reuse the current array.
        if (BatchKeyframeAnimation.tempIndexBytes.length < indexSize) {
            BatchKeyframeAnimation.tempIndexBytes = new byte[indexSize];
            GameLog.logError(TAG, "tempIndexBytes was too small, had to increase to " + indexSize + " bytes");
        }
        indices = BatchKeyframeAnimation.tempIndexBytes;
        int bytesRead = 0;
        // A read may return fewer bytes than asked, so this loops until indexSize bytes arrive,
        // e.g. asking for 1000 and getting 600, then 400. A -1 means the stream ended early and
        // becomes an IOException naming the mesh.
        while (bytesRead < indexSize) {
            int tempBytesRead = oi.read(indices, bytesRead, indexSize - bytesRead);
            if (tempBytesRead == -1) {
                throw new IOException("End of file reached on mesh: " + meshName + ", indexSize:" + indexSize);
            } else {
                bytesRead += tempBytesRead;
            }
        }

        // read in verts
        vertSize = oi.readInt();
        if (BatchKeyframeAnimation.tempVertBytes.length < vertSize) {
            BatchKeyframeAnimation.tempVertBytes = new byte[vertSize];
            GameLog.logError(TAG, "tempVertBytes was too small, had to increase to " + vertSize + " bytes");
        }
        verts = BatchKeyframeAnimation.tempVertBytes;
        // Reset because it still holds the index byte total.
        bytesRead = 0;
        while (bytesRead < vertSize) {
            int tempBytesRead = oi.read(verts, bytesRead, vertSize - bytesRead);
            if (tempBytesRead == -1) {
                throw new IOException("End of file reached on mesh: " + meshName + ", vertSize:" + vertSize);
            } else {
                bytesRead += tempBytesRead;
            }
        }

        // read in animations
        int animationsLength = oi.readInt();
        // Each Animation reads itself from the same stream, so its format sits inline here with no
        // length prefix of its own.
        for (int i = 0; i < animationsLength; i++) {
            Animation animation = new Animation();
            animation.readExternal(oi);
            animations.add(animation);
        }

        // read in keyframes
        int keyframesLength = oi.readInt();
        for (int i = 0; i < keyframesLength; i++) {
            Keyframe keyframe = new Keyframe();
            keyframe.readExternal(oi);
            keyframes.add(keyframe);
        }

    }

    @Override
    public void writeExternal(ObjectOutput oo) throws IOException {
        // write out meshName
        oo.writeUTF(meshName);

        // write out indices
        oo.writeInt(indexSize);
        // Writes only the first indexSize bytes, which matters because the array may be a larger
        // shared buffer.
        oo.write(indices, 0, indexSize);

        // write out verts
        oo.writeInt(vertSize);
        oo.write(verts, 0, vertSize);

        // write out animation
        oo.writeInt(animations.size());
        for (Animation animation : animations) {
            animation.writeExternal(oo);
        }

        // write out keyframes
        oo.writeInt(keyframes.size());
        for (Keyframe keyframe : keyframes) {
            keyframe.writeExternal(oo);
        }
    }
}
