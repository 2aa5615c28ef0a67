/*
 * For each building type, reads the first model file named by every level's art set and measures
 * its x extent. That width must lie between 60% and 100% of the footprint width. Every .etcx
 * texture the set names is read with ImageIO and must have no alpha channel. width reads both the
 * still and the keyframe model formats.
 */
package com.prirevik.greedforglory.assets;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prirevik.greedforglory.game.data.ArtAssetSet;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.seri.BatchKeyframeAnimation;
import com.prirevik.seri.StillModelData;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * The placeholder art each building's art set names shows the building: its first model stands on
 * the building's footprint, and its textures are opaque (VisualFactory draws a translucent texture
 * blended and without depth writes, under the ground drawn after it).
 */
public class PlaceholderArtTest {

    /** The widest x extent of the model's vertices (x, y, z, u, v each). */
    private static float width(String path) throws Exception {
        // The path is relative to assets/models under the working directory.
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File("assets/models", path)));
        Object model = in.readObject();
        in.close();
        float[] verts;
        if (model instanceof StillModelData) {
            verts = ((StillModelData) model).verts;
        } else {
            BatchKeyframeAnimation anim = (BatchKeyframeAnimation) model;
            // Keyframe vertices are raw bytes. vertSize bytes make vertSize / 4 floats, so 400
            // bytes would give 100 floats, or 20 vertices.
            verts = new float[anim.vertSize / 4];
            // Only the first vertSize bytes of the array are read, decoded little-endian.
            ByteBuffer.wrap(anim.verts, 0, anim.vertSize).order(ByteOrder.LITTLE_ENDIAN).asFloatBuffer().get(verts);
        }
        // Starting min at the largest float and max at its negative lets the first vertex set
        // both. An empty array gives negative infinity, which fails the check below.
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        // Stepping by 5 reads only the x of each vertex.
        for (int i = 0; i < verts.length; i += 5) {
            min = Math.min(min, verts[i]);
            max = Math.max(max, verts[i]);
        }
        return max - min;
    }

    @Test
    public void buildingArtStandsOnTheFootprintOpaque() throws Exception {
        for (BuildingType type : BuildingType.values()) {
            // these views are scaled by VisualFactory, their models drawn smaller or larger
            if (type == BuildingType.DEFAULT || type == BuildingType.EYE_TOWER || type == BuildingType.FIRESTORM_TREBUCHET
                    || type == BuildingType.BAT_TOWER || type == BuildingType.ORC_STRONGHOLD) {
                continue;
            }
            // The first value of the size range times 5. A size of 3 would give 15, so widths from
            // 9 to 15 pass.
            float footprint = 5f * BuildingStats.getSizeRange(type).getFirst();
            ArtAssetSet[] sets = BuildingStats.statsByType.get(type).displays;
            // A type with no displays, or a level with no model file, is skipped rather than
            // failed.
            for (int level = 0; sets != null && level < sets.length; level++) {
                if (sets[level] == null || sets[level].modelFiles == null) {
                    continue;
                }
                // Only the first of the comma-separated model files is measured.
                String model = sets[level].modelFiles.split(",")[0];
                float width = width(model);
                // The message carries the type, the file and the measured width, so a failure
                // names the model at fault.
                assertTrue(type + " " + model + " " + width, width >= 0.6f * footprint && width <= footprint);
                for (String texture : sets[level].textureFiles.split(",")) {
                    if (texture.endsWith(".etcx")) {
                        // ImageIO.read returns null for a format it cannot read, which would throw
                        // here rather than fail the assertion.
                        assertFalse(texture, ImageIO.read(new File("assets/models", texture)).getColorModel().hasAlpha());
                    }
                }
            }
        }
    }
}
