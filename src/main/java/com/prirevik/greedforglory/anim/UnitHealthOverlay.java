/*
 * Shows a damaged battle unit's health bar in screen space above it and picks unit-specific
 * animation states. setTarget must run first, because the other methods read the BattleUnit it
 * stores. Each prepareRender call creates the bar in parentGroup once health is below max, resets
 * a two-second timer on every health change, hides the bar when the timer runs out, and removes it
 * at full health. freeAll removes the bar when the effect is released.
 */
package com.prirevik.greedforglory.anim;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.greedforglory.game.effect.EffectType;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.terrain.GeometryPools;
import com.prirevik.greedforglory.ui2.SegmentedProgressBar;

import render.batch.ModelInstance;

public class UnitHealthOverlay extends GroupedModelEffect {

    /**
     * Seconds left before the bar is hidden; prepareRender counts it down by dt and resets it to 2
     * on each health change.
     */
    private float fadeTimer = 2.0f;

    private BattleUnit unit;
    private SegmentedProgressBar healthBar;
    private Skin skin;
    private Group parentGroup;


    public UnitHealthOverlay(Array<ModelInstance> group,
                             Skin skin,
                             Group parentGroup) {
        super(group);
        this.skin = skin;
        this.parentGroup = parentGroup;
    }

    @Override
    protected void projectAboveUnit(Camera cam, Vector3 destination) {
        BoundingBox bounds = GeometryPools.obtainBoundingBox();
        destination.set(target.getPosition());
        target.getBounds(bounds);

        switch (unit.getUnitType()) {
            case WORLD_WORM:
                destination.y += bounds.getDimensions().y / 2;
                break;

            default:
                destination.y += bounds.getDimensions().y;
                break;
        }

        cam.project(destination);
        GeometryPools.freeBoundingBox(bounds);
    }

    @Override
    public void prepareRender(float dt, Camera cam) {
        // Zero or negative health still counts as damaged here, so the bar stays.
        if (unit.getHealth() < unit.getMaxHealth()) {
            boolean isNew = false;

            if (healthBar == null) {
                isNew = true;
                createHealthBar();
            }
            if (isNew || healthBar.getValue() != target.getHealth()) {
                healthBar.setValue(target.getHealth());
                healthBar.setColor(healthBar.getColor().r, healthBar.getColor().g, healthBar.getColor().b, 1);
                fadeTimer = 2.0f;
            }

            // The bar hides instantly, without a fade. With dt 0.5 the timer goes 2, 1.5, 1, 0.5,
            // 0, and at 0 alpha becomes 0; the timer then stays at or below zero until the next
            // health change.
            if (fadeTimer > 0) {
                fadeTimer -= dt;

                if (fadeTimer <= 0) {
                    healthBar.setColor(healthBar.getColor().r, healthBar.getColor().g, healthBar.getColor().b, 0);
                }
            }

            // Projection only runs while the bar is visible; the bar is centred on the projected
            // point and raised 10 units.
            if (healthBar.getColor().a != 0) {
                Vector3 projected = GeometryPools.obtainVector3();
                projectAboveUnit(cam, projected);

                healthBar.setPosition(projected.x-healthBar.getWidth()/2,
                        projected.y + 10);

                GeometryPools.freeVector3(projected);
            }
        } else {
            if (healthBar != null) {
                healthBar.remove();
                healthBar = null;
            }
        }
    }

    @Override
    public void setTarget(MapEntity target) {
        if (!(target instanceof BattleUnit)) {
            throw new UnsupportedOperationException("The game object must be a unit");
        }
        super.setTarget(target);
        unit = (BattleUnit)target;
    }

    private void createHealthBar() {
        Drawable barBG = skin.getDrawable("popup/bar_hp_bg");
        Drawable barGreen = skin.getDrawable("popup/bar_hp_green");
        Drawable barYellow = skin.getDrawable("popup/bar_hp_yellow");
        Drawable barRed = skin.getDrawable("popup/bar_hp_red");

        healthBar = new SegmentedProgressBar(barBG, barGreen, barYellow, barRed,
                unit.getHealth(), unit.getMaxHealth());
        // Five background widths wide, narrower than the building bar's eight.
        healthBar.setSize(barBG.getMinWidth() * 5, barBG.getMinHeight());
        parentGroup.addActor(healthBar);
    }

    @Override
    public void onAttach(AnimState state) {
        // May replace the requested state before passing it on. A RAM without its RAM effect looks
        // up the AnimState named with an "_empty" suffix, passing the requested state as the third
        // argument. A MARTYR with either the flight or the descent effect attaches fly whatever
        // was requested.
        switch (unit.getUnitType()) {
            case RAM:
                if (unit.getEffect(EffectType.RAM) == null) {
                    state = EnumLookup.find(AnimState.class, state.name() + "_empty", state);
                }
                break;
            case MARTYR:
                if (unit.getEffect(EffectType.MARTYR_FLIGHT) != null ||
                        unit.getEffect(EffectType.MARTYR_DESCENT) != null ) {
                    state = AnimState.fly;
                }
                break;
        }
        super.onAttach(state);
    }

    @Override
    public void freeAll() {
        super.freeAll();
        // Actions are cleared before removal so no pending change runs on the detached bar.
        if (healthBar != null) {
            healthBar.clear();
            healthBar.remove();
            healthBar = null;
        }
    }
}
