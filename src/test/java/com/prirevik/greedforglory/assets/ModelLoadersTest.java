/*
 * Reads the serialized placeholder models from the assets directory with Java object streams. It
 * runs them through KeyframeAnimationLoader and StillModelLoader and checks the ModelDefinition
 * each one builds. The node part has to carry the same ids as the mesh part and material the
 * definition holds.
 */
package com.prirevik.greedforglory.assets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.graphics.GL20;
import com.prirevik.seri.BatchKeyframeAnimation;
import com.prirevik.seri.StillModelData;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import render.batch.model.data.MeshDefinition;
import render.batch.model.data.ModelDefinition;
import render.batch.model.data.NodeDefinition;

/**
 * The still and keyframe loaders turn the shipped placeholder models into one node whose part is
 * bound to the mesh and the "default" material.
 */
public class ModelLoadersTest {

    @BeforeClass
    public static void noNatives() {
        GdxNativesLoader.disableNativesLoading = true;
    }

    /**
     * The path is resolved under the assets folder of the working directory, so the tests must run
     * from the module root. The stream is closed even when readObject throws.
     */
    private static Object read(String path) throws Exception {
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File("assets", path)));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }

    @Test
    public void keyframeModelBindsItsNodePartToItsMeshPartAndMaterial() throws Exception {
        // The cast fails with ClassCastException if the file holds another serialized type.
        BatchKeyframeAnimation anim = (BatchKeyframeAnimation) read("models/units/Placeholder_Unit.kan");
        ModelDefinition model = KeyframeAnimationLoader.toModelDefinition(anim);

        // ModelData's load finds the node part's mesh part and material by these names.
        assertEquals(1, model.nodes.size);
        NodeDefinition node = model.nodes.get(0);
        MeshDefinition mesh = model.meshes.get(0);
        assertEquals(mesh.parts[0].id, node.parts[0].meshPartId);
        assertEquals(model.materials.get(0).id, node.parts[0].materialId);
        // The keyframe mesh is drawn as plain triangles.
        assertEquals(GL20.GL_TRIANGLES, mesh.parts[0].primitiveType);
    }

    @Test
    public void stillModelParsesIntoOneTexturedPart() throws Exception {
        // The still model file must deserialize to StillModelData, or the cast throws.
        StillModelData data = (StillModelData) read("models/buildings/Placeholder_Building.sm");
        ModelDefinition model = StillModelLoader.toModelDefinition(data);

        MeshDefinition mesh = model.meshes.get(0);
        // x, y, z then u, v for each vertex
        assertEquals(3, mesh.attributes[0].numComponents);
        assertEquals(2, mesh.attributes[1].numComponents);
        // Vertices and indices must come through unchanged, element by element, with no tolerance.
        assertArrayEquals(data.verts, mesh.vertices, 0f);
        assertArrayEquals(data.indices, mesh.parts[0].indices);
        assertEquals(mesh.parts[0].id, model.nodes.get(0).parts[0].meshPartId);
        assertNotNull(model.materials.get(0));
        // Even a still model gets one animation entry, whose id is default.
        assertEquals("default", model.animations.get(0).id);
    }
}
