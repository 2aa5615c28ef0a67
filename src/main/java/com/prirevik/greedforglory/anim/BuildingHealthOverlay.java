/*
 * Positions a building's effect models, decals and footprint overlay from the building's position,
 * an effect offset, a scale and a per-state rotation, and shows a screen-space health bar while
 * the building is partly damaged. setTarget must run first, because clearDirty and prepareRender
 * read the Building it stores. clearDirty rebuilds the transforms, and prepareRender creates,
 * refreshes, places or removes the bar in parentGroup each frame. applyPose draws the overlay
 * after the inherited pose, and freeAll detaches the bar when the effect is released.
 */
package com.prirevik.greedforglory.anim;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.terrain.GeometryPools;
import com.prirevik.greedforglory.ui2.SegmentedProgressBar;

import render.batch.BaseModelBatch;
import render.batch.ModelInstance;

public class BuildingHealthOverlay extends GroupedModelEffect {

    /**
     * Same object as target, kept cast to Building; null until setTarget.
     */
    private Building building;
    /**
     * Created lazily while health is partial and removed otherwise, so null means no bar is on
     * screen.
     */
    private SegmentedProgressBar healthBar;

    protected Skin skin;
    private Group parentGroup;


    public BuildingHealthOverlay(Array<ModelInstance> group, ModelInstance template,
                                 Skin skin, Group parentGroup) {
        super(group);
        this.overlayModel = template;
        this.skin = skin;
        this.parentGroup = parentGroup;
    }

    @Override
    public void clearDirty() {
        dirty = false;
        float angle;

        // Extra rotation in degrees, added to the target's own X rotation; for example,
        // GOLEM_SENTINEL gets 45 * 1.5 = 67.5.
        switch (building.getState()) {
            case MITHRIL_MINE:
            case HERO_ALTAR:
            case LIGHTNING_TREBUCHET:
                angle = 180;
                break;
            case GOLEM_SENTINEL:
                angle = 45 * 1.5f;
                break;
            case DRAGON_SENTINEL:
                angle = 90;
                break;
            default:
                angle = 0;
        }
        rotation.setEulerAngles(angle + target.getRotationX(), target.getRotationY(), target.getRotationZ());
        // Holds the first fully computed transform, which later models and decals copy instead of
        // recomputing. It stays null for BALLISTA and WIZARD_ROCKETS, so each of their models is
        // placed on its own.
        Matrix4 firstTransform = null;

        for (ModelInstance model : models) {
            if (firstTransform == null) {
                model.transform.idt();

                model.transform.translate(target.getPosition().x + offset.x,
                        target.getPosition().y + offset.y + 0.0f,
                        target.getPosition().z + offset.z);

                // ballistas and wizard rockets are not rotated and keep their own transforms
                switch (building.getState()) {
                    case BALLISTA:
                    case WIZARD_ROCKETS:
                        break;
                    default:
                        model.transform.rotate(rotation);
                        break;
                }

                model.transform.scale(scale.x, scale.y, scale.z);

                switch (building.getState()) {
                    case BALLISTA:
                    case WIZARD_ROCKETS:
                        break;
                    default:
                        firstTransform = model.transform;
                        break;
                }
            } else {
                model.transform.set(firstTransform);
            }
        }

        // If no model supplied a template (no models, or a BALLISTA or WIZARD_ROCKETS building),
        // the first decal computes a rotated transform and the rest copy it; otherwise every decal
        // copies the model transform.
        for (AnimatedNode action : decals) {
            if (firstTransform == null) {
                action.transform.idt();

                action.transform.translate(target.getPosition().x + offset.x,
                        target.getPosition().y + offset.y + 0.0f,
                        target.getPosition().z + offset.z);

                action.transform.rotate(rotation);
                action.transform.scale(scale.x, scale.y, scale.z);

                firstTransform = action.transform;
            } else {
                action.transform.set(firstTransform);
            }
        }

        // The overlay keeps the target's position but not its rotation, and is not scaled in Y: it
        // spans the footprint, as BuildingOverlay's ground does.
        if (overlayModel != null) {
            overlayModel.transform.idt();

            overlayModel.transform.translate(target.getPosition().x,
                    target.getPosition().y,
                    target.getPosition().z);

            // For example, size 3 scales X and Z by 3 while Y stays at 1.
            overlayModel.transform.scale(target.getSize(), 1.0f, target.getSize());
        }
    }

    @Override
    public void prepareRender(float dt, Camera cam) {
        float health = building.getHealth();

        // The bar appears only for partial damage. With max 1000, health 1000 or 0 removes it,
        // while 400 shows it.
        if (!(health > 0 && health < building.getMaxHealth())) {
            if (healthBar != null) {
                healthBar.remove();
                healthBar = null;
            }

            return;
        }

        boolean isNew = false;

        if (healthBar == null) {
            isNew = true;
            createHealthBar();
        }
        // On creation or a health change, full alpha is restored and the fade restarts.
        // clearActions drops any pending fade, so the bar stays visible 2 s after the latest
        // change and then fades over 0.3 s.
        if (isNew || healthBar.getValue() != target.getHealth()) {
            healthBar.setValue(target.getHealth());
            healthBar.clearActions();
            healthBar.setColor(healthBar.getColor().r, healthBar.getColor().g, healthBar.getColor().b, 1);
            healthBar.addAction(Actions.sequence(Actions.delay(2.0f), Actions.fadeOut(0.3f)));
        }

        // Projection is skipped once the bar is fully faded. Otherwise the bar is centred
        // horizontally on the projected point and raised 10 units on screen.
        if (healthBar.getColor().a != 0) {
            Vector3 projected = GeometryPools.obtainVector3();
            projectAboveUnit(cam, projected);

            healthBar.setPosition(projected.x-healthBar.getWidth()/2,
                    projected.y + 10);

            GeometryPools.freeVector3(projected);
        }
    }

    @Override
    public void applyPose(BaseModelBatch boatParent) {
        super.applyPose(boatParent);
        // The overlay is drawn after the inherited pose has rendered.
        if (overlayModel != null) {
            boatParent.render(overlayModel);
        }
    }

    @Override
    public void setTarget(MapEntity target) {
        // Rejects anything but a Building, so the cast below and the later reads of building hold.
        if (!(target instanceof Building)) {
            throw new UnsupportedOperationException("The game object must be a building");
        }
        super.setTarget(target);
        building = (Building)target;
    }

    private void createHealthBar() {
        Drawable barBG = skin.getDrawable("popup/bar_hp_bg");
        Drawable barGreen = skin.getDrawable("popup/bar_hp_blue");
        Drawable barYellow = skin.getDrawable("popup/bar_hp_blue");
        Drawable barRed = skin.getDrawable("popup/bar_hp_blue");

        healthBar = new SegmentedProgressBar(barBG, barGreen, barYellow, barRed,
                building.getHealth(), building.getMaxHealth());
        // Eight background widths wide and one background height tall.
        healthBar.setSize(barBG.getMinWidth() * 8, barBG.getMinHeight());
        parentGroup.addActor(healthBar);
    }

    @Override
    public void freeAll() {
        super.freeAll();
        if (healthBar != null) {
            // clear drops the bar's actions, including a pending fade, before the bar is detached
            // from parentGroup.
            healthBar.clear();
            healthBar.remove();
            healthBar = null;
        }
    }
}
