package com.prirevik.greedforglory.assets;

import c.a.b.a.a_2;
import c.a.b.a.b_2;
import c.a.b.a.c_2;
import c.a.b.a.d_2;
import c.a.b.a.e;
import c.a.b.a.f;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.GameLog;
import com.prirevik.seri.StillModelData;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.util.ArrayList;

/**
 * All reading happens in loadSync on the render thread; loadAsync is left empty.
 */
public class StillModelLoader extends AsynchronousAssetLoader<c.a.d_2, StillModelLoaderParameters> {
    private static final String TAG = StillModelLoader.class.getName();

    public StillModelLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, StillModelLoaderParameters parameter) {
    }

    @Override
    public c.a.d_2 loadSync(AssetManager manager, String fileName, FileHandle file, StillModelLoaderParameters parameter) {
        return loadStillModel(file);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, StillModelLoaderParameters parameter) {
        return null;
    }

    public static c.a.d_2 loadStillModel(FileHandle handle) {
        StillModelData anim;
        try {
            // Java deserialization ties the file to the StillModelData class layout that wrote it.
            ObjectInput in = new ObjectInputStream(handle.read());
            try {
                anim = (StillModelData)in.readObject();
            } finally {
                in.close();
            }
        } catch (ClassNotFoundException e) {
            GameLog.logException(TAG, "Problem loading .sm", e);
            // Failures are logged and turned into a null result, so callers must check for null.
            return null;
        } catch (IOException e) {
            GameLog.logException(TAG, "Problem loading .sm", e);
            return null;
        }

        ArrayList<VertexAttribute> atts = new ArrayList<VertexAttribute>();
        // The vertex data is expected as 5 floats each: x, y, z, then u, v, in that order.
        atts.add(new VertexAttribute(VertexAttributes.Usage.Position, 3, "a_position"));
        atts.add(new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord0"));

        a_2 gdxModelData = new a_2();

        // The names "mesh1", "part1" and "default" link node, mesh and part; they must stay equal
        // on both sides.
        f rootNode = new f();
        rootNode.a = "node1";
        rootNode.f = "mesh1";
        rootNode.e = new Vector3(1, 1, 1);
        rootNode.c = new Vector3();
        rootNode.d = new Quaternion();

        e nodePart = new e();
        nodePart.b = "part1";
        nodePart.a = "default";
        rootNode.g = new e[] { nodePart };

        d_2 part = new d_2();
        part.a = "part1";
        // Unlike the keyframe loader, this sets no index or vertex count, only the arrays
        // themselves.
        part.b = anim.indices;
        part.c = GL20.GL_TRIANGLES;

        c_2 mesh = new c_2();
        mesh.a = "mesh1";
        mesh.b = atts.toArray(new VertexAttribute[atts.size()]);
        mesh.c = anim.verts;
        mesh.d = new d_2[] { part };

        gdxModelData.c.add(rootNode);
        gdxModelData.a.add(mesh);

        b_2 animation = new b_2();
        animation.a = "default";
        gdxModelData.b.add(animation);

        return new c.a.d_2(gdxModelData);
    }

}
