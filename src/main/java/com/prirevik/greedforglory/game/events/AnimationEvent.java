/*
 * A pooled event carrying the entity an animation belongs to, a sound name, and an optional volume
 * and pitch. A negative volume or pitch means unset, which hasVolume and hasPitch test. reset puts
 * every field back in that unset state, so a reused event carries nothing over.
 */
package com.prirevik.greedforglory.game.events;

import com.prirevik.greedforglory.game.entity.BuildingView;

/**
 * A sound to play for an animation, optionally at a volume or pitch of its own.
 */
public class AnimationEvent extends PooledEvent {
    public BuildingView entity;
    private String sound;
    /**
     * -1 marks that no volume was given; zero counts as set, so hasVolume reports a volume of
     * zero.
     */
    private float volume = -1f;
    private float pitch = -1f;

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public boolean hasVolume() {
        return volume >= 0f;
    }

    public float getVolume() {
        return volume;
    }

    /**
     * Returns this so the call can be chained, for example right after the event is obtained.
     */
    public AnimationEvent setVolume(float volume) {
        this.volume = volume;
        return this;
    }

    public boolean hasPitch() {
        return pitch >= 0f;
    }

    public float getPitch() {
        return pitch;
    }

    @Override
    public void reset() {
        entity = null;
        sound = null;
        volume = -1f;
        pitch = -1f;
    }
}
