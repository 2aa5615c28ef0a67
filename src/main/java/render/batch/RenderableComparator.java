/*
 * Orders renderables by shader hash code, then by the texture handle of their materials, so equal
 * shaders and textures sit next to each other for merging.
 */
package render.batch;

import java.util.Comparator;

import render.batch.material.TextureAttribute;

class RenderableComparator implements Comparator {

    final MeshBatch meshBatch;

    RenderableComparator(MeshBatch meshBatch) {
        this.meshBatch = meshBatch;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareRenderables((Renderable)o1, (Renderable)o2);
    }

    public int compareRenderables(Renderable a, Renderable b) {
        final int ah = a.shader.hashCode();
        final int bh = b.shader.hashCode();
        if (ah < bh) return -1;
        if (ah == bh) {
            TextureAttribute at = (TextureAttribute)a.material.get(TextureAttribute.TYPE);
            TextureAttribute bt = (TextureAttribute)b.material.get(TextureAttribute.TYPE);
            // Both materials need a texture attribute here. The handle difference gives the order;
            // for example, handles 3 and 7 yield -4.
            return at.descriptor.texture.getTextureObjectHandle() - bt.descriptor.texture.getTextureObjectHandle();
        }
        return 1;
    }
}
