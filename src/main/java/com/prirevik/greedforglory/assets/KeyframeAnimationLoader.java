/*
 * Reads a Java-serialized BatchKeyframeAnimation and turns it into an AnimationSet for libGDX's
 * AssetManager. All the work happens in loadSync. loadAnimation deserializes the object,
 * toModelDefinition wraps its vertex and index data in a one-node model definition, and the set is
 * built from that definition plus the object's animations and keyframes. The asynchronous step is
 * empty, so the file is read inside loadSync, which AssetManager runs on the rendering thread. A
 * read failure is logged and returned as null, and loadSync turns that null into a
 * GdxRuntimeException naming the file.
 */
package com.prirevik.greedforglory.assets;

import render.batch.ModelData;
import render.batch.model.data.ModelDefinition;
import render.batch.model.data.AnimationDefinition;
import render.batch.model.data.MaterialDefinition;
import render.batch.model.data.MeshDefinition;
import render.batch.model.data.MeshPartDefinition;
import render.batch.model.data.NodePartDefinition;
import render.batch.model.data.NodeDefinition;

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
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.prirevik.greedforglory.GameLog;
import com.prirevik.greedforglory.anim.AnimationSet;
import com.prirevik.seri.BatchKeyframeAnimation;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.util.ArrayList;

/**
 * Loads AnimationSet assets. Its parameter type adds no options, so every file is read the same
 * way.
 */
public class KeyframeAnimationLoader extends AsynchronousAssetLoader<AnimationSet, KeyframeAnimationLoaderParameters> {
    private static final String TAG = KeyframeAnimationLoader.class.getName();

    public KeyframeAnimationLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    /**
     * Nothing is done off the rendering thread. Decoding waits for loadSync.
     */
    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, KeyframeAnimationLoaderParameters parameter) {
    }

    @Override
    public AnimationSet loadSync(AssetManager manager, String fileName, FileHandle file, KeyframeAnimationLoaderParameters parameter) {
        // loadAnimation returns null only after logging a class or I/O error. Throwing here makes
        // AssetManager report the failure for this file instead of storing a null asset.
        AnimationSet set = loadAnimation(file);
        if (set == null) throw new GdxRuntimeException("Problem loading .kan: " + fileName);
        return set;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, KeyframeAnimationLoaderParameters parameter) {
        // Null tells AssetManager that no other asset has to be loaded before this one.
        return null;
    }

    /**
     * Passes the file's parent folder to the two-argument form.
     */
    public static AnimationSet loadAnimation(FileHandle handle) {
        return loadAnimation(handle, handle.parent());
    }

    public static AnimationSet loadAnimation(FileHandle handle, FileHandle parent) {
        BatchKeyframeAnimation anim;
        try {
            // One serialized object is read from the stream. The finally block closes the stream
            // whether the read and cast succeed or throw.
            ObjectInput in = new ObjectInputStream(handle.read());
            try {
                anim = (BatchKeyframeAnimation)in.readObject();
            } finally {
                in.close();
            }
        } catch (ClassNotFoundException e) {
            // A missing class for the stored object and an I/O failure are treated alike: logged,
            // then null.
            GameLog.logException(TAG, "Problem loading .kan", e);
            return null;
        } catch (IOException e) {
            GameLog.logException(TAG, "Problem loading .kan", e);
            return null;
        }

        ModelDefinition gdxModelData = toModelDefinition(anim);

        // The definition carries only geometry. Animations and keyframes go into the set straight
        // from the read object.
        return new AnimationSet(gdxModelData, anim.animations, anim.keyframes);
    }

    /**
     * Builds the model definition of the read data: one node with one part, bound to one mesh and
     * the material "default", and one placeholder animation.
     */
    public static ModelDefinition toModelDefinition(BatchKeyframeAnimation anim) {
        // Each vertex is read as 5 floats: 3 for position, then 2 for texture coordinates.
        ArrayList<VertexAttribute> atts = new ArrayList<VertexAttribute>();
        atts.add(new VertexAttribute(VertexAttributes.Usage.Position, 3, "a_position"));
        atts.add(new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord0"));

        ModelDefinition gdxModelData = new ModelDefinition();

        // Zero translation, unit scale and an identity quaternion leave the vertices exactly as
        // stored.
        NodeDefinition rootNode = new NodeDefinition();
        rootNode.id = "node1";
        rootNode.meshId = "mesh1";
        rootNode.scale = new Vector3(1, 1, 1);
        rootNode.translation = new Vector3();
        rootNode.rotation = new Quaternion();

        // The ids "part1", "mesh1" and "default" link node part, mesh part, mesh and material by
        // string. Renaming one needs the matching rename in the other place.
        NodePartDefinition nodePart = new NodePartDefinition();
        nodePart.meshPartId = "part1";
        nodePart.materialId = "default";
        rootNode.parts = new NodePartDefinition[] { nodePart };

        MeshPartDefinition part = new MeshPartDefinition();
        part.id = "part1";
        // Indices and vertices are handed over as a source plus a count, not as plain arrays.
        part.indexSource = anim.indices;
        part.indexCount = anim.indexSize;
        part.primitiveType = GL20.GL_TRIANGLES;

        MeshDefinition mesh = new MeshDefinition();
        mesh.id = "mesh1";
        mesh.attributes = atts.toArray(new VertexAttribute[atts.size()]);
        mesh.verticesSource = anim.verts;
        mesh.verticesCount = anim.vertSize;
        mesh.parts = new MeshPartDefinition[] { part };

        gdxModelData.nodes.add(rootNode);
        gdxModelData.meshes.add(mesh);
        // The node part names material "default"; without it the part would be dropped on load.
        gdxModelData.materials.add(new MaterialDefinition("default"));

        // The animation gets only an id here. No keyframes are added to it.
        AnimationDefinition animation = new AnimationDefinition();
        animation.id = "default";
        gdxModelData.animations.add(animation);

        return gdxModelData;
    }
}
