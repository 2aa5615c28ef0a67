/*
 * Table for the artifact list screen that, on each layout, stretches a half-transparent avatar
 * slot image from its bottom to just above its tenth child, hiding the image while the table holds
 * ten or fewer children.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.greedforglory.terrain.UiUtils;

class AvatarSlotTable extends Table {
    private Image   avatarSlot;
    final ArtifactListScreen owner;

    AvatarSlotTable(ArtifactListScreen m) {
        super();
        this.owner = m;
        this.avatarSlot = new Image(owner.skin.getDrawable("avatar/avatar_slot_earn"));
    }

    @Override
    public void layout() {
        // The slot is attached lazily on the first layout with alpha set once to 0.5; the parent
        // check keeps it from being added twice.
        if (this.avatarSlot.getParent() == null) {
            this.avatarSlot.getColor().a = 0.5f;
            this.addActor(this.avatarSlot);
        }
        super.layout();
        // Needs at least eleven children counting the slot; e.g. with twelve, the image spans full
        // width from y 0 to the top of child index 9 plus four scaled units.
        if (this.getChildren().size - 1 > 9) {
            Actor actor = this.getChildren().get(9);
            this.avatarSlot.setBounds(0f, 0f, this.getWidth(), actor.getY() + actor.getHeight() + UiUtils.scale(4f));
            this.avatarSlot.setVisible(true);
        }
        else {
            this.avatarSlot.setBounds(0f, 0f, 0f, 0f);
            this.avatarSlot.setVisible(false);
        }
    }
}
