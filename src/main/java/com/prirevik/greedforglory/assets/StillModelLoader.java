/*
 * Reads a Java-serialized StillModelData and turns it into ModelData for libGDX's AssetManager.
 * loadSync calls loadStillModel, which deserializes the object and passes it to toModelDefinition.
 * The resulting one-node definition is wrapped in ModelData. The asynchronous step is empty, so
 * reading happens on the rendering thread during loadSync. A class or I/O error is logged and
 * returned as null, and loadSync raises that as a GdxRuntimeException naming the file.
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
import com.prirevik.seri.StillModelData;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.util.ArrayList;

/**
 * Loads ModelData assets. Its parameter type adds no options.
 */
public class StillModelLoader extends AsynchronousAssetLoader<ModelData, StillModelLoaderParameters> {
    private static final String TAG = StillModelLoader.class.getName();

    public StillModelLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    /**
     * Left empty, so all reading waits for loadSync.
     */
    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, StillModelLoaderParameters parameter) {
    }

    @Override
    public ModelData loadSync(AssetManager manager, String fileName, FileHandle file, StillModelLoaderParameters parameter) {
        ModelData model = loadStillModel(file);
        // Turns a logged null result into an exception, so AssetManager reports the failure rather
        // than storing null.
        if (model == null) throw new GdxRuntimeException("Problem loading .sm: " + fileName);
        return model;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, StillModelLoaderParameters parameter) {
        // Null means there are no assets to load first.
        return null;
    }

    public static ModelData loadStillModel(FileHandle handle) {
        StillModelData anim;
        try {
            // The finally block closes the stream after the read and cast, whether they succeed or
            // throw.
            ObjectInput in = new ObjectInputStream(handle.read());
            try {
                anim = (StillModelData)in.readObject();
            } finally {
                in.close();
            }
        } catch (ClassNotFoundException e) {
            // Both failure kinds are logged and give null.
            GameLog.logException(TAG, "Problem loading .sm", e);
            return null;
        } catch (IOException e) {
            GameLog.logException(TAG, "Problem loading .sm", e);
            return null;
        }

        ModelDefinition gdxModelData = toModelDefinition(anim);

        return new ModelData(gdxModelData);
    }

    /**
     * Builds the model definition of the read data: one node with one part, bound to one mesh and
     * the material "default", and one placeholder animation.
     */
    public static ModelDefinition toModelDefinition(StillModelData anim) {
        // Vertex layout is 5 floats per vertex: position xyz, then texture uv.
        ArrayList<VertexAttribute> atts = new ArrayList<VertexAttribute>();
        atts.add(new VertexAttribute(VertexAttributes.Usage.Position, 3, "a_position"));
        atts.add(new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord0"));

        ModelDefinition gdxModelData = new ModelDefinition();

        // Identity transform: the stored vertices are used unchanged.
        NodeDefinition rootNode = new NodeDefinition();
        rootNode.id = "node1";
        rootNode.meshId = "mesh1";
        rootNode.scale = new Vector3(1, 1, 1);
        rootNode.translation = new Vector3();
        rootNode.rotation = new Quaternion();

        // String ids link node part to mesh part ("part1"), node to mesh ("mesh1") and part to
        // material ("default").
        NodePartDefinition nodePart = new NodePartDefinition();
        nodePart.meshPartId = "part1";
        nodePart.materialId = "default";
        rootNode.parts = new NodePartDefinition[] { nodePart };

        MeshPartDefinition part = new MeshPartDefinition();
        part.id = "part1";
        // Indices and vertices are assigned as arrays, with no separate counts.
        part.indices = anim.indices;
        part.primitiveType = GL20.GL_TRIANGLES;

        MeshDefinition mesh = new MeshDefinition();
        mesh.id = "mesh1";
        mesh.attributes = atts.toArray(new VertexAttribute[atts.size()]);
        mesh.vertices = anim.verts;
        mesh.parts = new MeshPartDefinition[] { part };

        gdxModelData.nodes.add(rootNode);
        gdxModelData.meshes.add(mesh);
        // The node part names material "default"; without it the part would be dropped on load.
        gdxModelData.materials.add(new MaterialDefinition("default"));

        // A placeholder animation with an id and no keyframes.
        AnimationDefinition animation = new AnimationDefinition();
        animation.id = "default";
        gdxModelData.animations.add(animation);

        return gdxModelData;
    }
}
