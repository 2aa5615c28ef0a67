/*
 * Temporal action that keeps a label over a world point: each update projects the point through
 * the screen camera, centres the label on it and raises it by up to 50 units across the duration.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

class LabelFollowAction extends TemporalAction {
    final Label label;
    Vector3 screenPos;
    final GameplayScreen screen;
    final Vector3 worldPos;

    LabelFollowAction(GameplayScreen screen, float duration, Vector3 worldPos, Label label) {
        super(duration);
        this.screenPos = new Vector3();
        this.screen = screen;
        this.worldPos = worldPos;
        this.label = label;
    }

    @Override
    protected void update(float percent) {
        // The point is copied into screenPos first because project overwrites its argument in
        // place.
        this.screenPos.set(this.worldPos);
        this.screen.camera.project(this.screenPos);
        // e.g. at percent 0.5 the label sits 25 units above the projected y, shifted left by half
        // its width.
        this.label.setPosition(this.screenPos.x - (this.label.getWidth() / 2.0f), this.screenPos.y + (50.0f * percent));
    }
}
