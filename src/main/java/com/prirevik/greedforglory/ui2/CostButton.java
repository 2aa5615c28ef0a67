/*
 * Each method only forwards to a LabeledImageButton method under another name, and each
 * constructor passes its arguments on unchanged; no state is added, so all behavior is the base
 * class's.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.prirevik.greedforglory.game.ActionRecord;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.message.ResourceType;

/**
 * The action button with a cost under the name the village screens use; it is
 * LabeledImageButton, with the member names those screens call.
 */
public class CostButton extends LabeledImageButton {

    public CostButton(Skin skin, ImageButton button, Label primaryLabel, Label secondaryLabel) {
        super(skin, button, primaryLabel, secondaryLabel);
    }

    public CostButton(Skin skin, ImageButton button, Label primaryLabel) {
        super(skin, button, primaryLabel);
    }

    public void setClickListener(ResultCallback cb) {
        setCallback(cb);
    }

    /**
     * bind and setAction take the same four arguments in the same order.
     */
    public void bind(ActionRecord action, MapEntity target, Battle playerData, Entity owner) {
        setAction(action, target, playerData, owner);
    }

    public void showCost(ActionRecord record, ResourceType type, int count, Entity ent) {
        setResourceCost(record, type, count, ent);
    }

    public void setTimeLeft(long duration) {
        setTimeCost(duration);
    }

    /**
     * The flag passes straight through; true disables the button.
     */
    public void setInactive(boolean disabled) {
        setButtonDisabled(disabled);
    }

    /**
     * Forwards to setArrowVisible: highlighting here means the arrow is shown or hidden.
     */
    public void setHighlighted(boolean visible) {
        setArrowVisible(visible);
    }

    /**
     * Alert maps to the notification marker, while setNoticeVisible below maps to the new badge.
     */
    public void setAlertVisible(boolean visible) {
        setNotificationVisible(visible);
    }

    public void setNoticeVisible(boolean visible) {
        setNewBadgeVisible(visible);
    }
}
