/*
 * Wraps a particle effect with a position that tweens can read and write. setPosition updates the
 * stored vector and the effect together, while changing the vector returned by getPosition
 * directly does not move the effect.
 */
package com.prirevik.greedforglory.accessors;

import com.prirevik.greedforglory.anim.ParticleEffect;
import com.badlogic.gdx.math.Vector3;

public class ParticlePosition {
    private Vector3 position = new Vector3();
    private ParticleEffect effect;

    public ParticlePosition(ParticleEffect effect) {
        this.effect = effect;
    }

    public void copyInto(Vector3 vec) {
        float x = this.position.x;
        float y = this.position.y;
        float z = this.position.z;
        vec.set(x, y, z);
    }

    public void setPosition(float x, float y, float z) {
        this.position.set(x, y, z);
        this.effect.setPosition(x, y, z);
    }

    public Vector3 getPosition() {
        return this.position;
    }
}
