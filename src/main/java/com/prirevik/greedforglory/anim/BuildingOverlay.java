/*
 * Draws a building's 3D overlay models and keeps its screen-space widgets (health bar, timer bar,
 * status notification) placed above it. clearDirty rebuilds the model and decal transforms from
 * the target's position, rotation, offset and scale. prepareRender runs each frame: it projects
 * the building's position through the camera to place the widgets and, unless updates are paused,
 * polls BuildingIndicators for the current status icon. updateBuildingState swaps the notification
 * actor only when the icon changes or a refresh is pending, and freeAll removes the widgets and
 * flags a refresh so that the notification is rebuilt later. setTarget must receive a Building
 * before any rendering, because nearly every method reads the building field.
 */
package com.prirevik.greedforglory.anim;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.BuildingIndicators;
import com.prirevik.greedforglory.game.data.building.BuildingStatusIcon;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.terrain.GeometryPools;
import com.prirevik.greedforglory.ui.BaseScreen;
import com.prirevik.greedforglory.ui2.SegmentedProgressBar;
import com.prirevik.greedforglory.ui2.TextKeys;
import com.prirevik.greedforglory.ui2.TimerBar;

import render.batch.BaseModelBatch;
import render.batch.ModelInstance;

public class BuildingOverlay extends GroupedModelEffect {
    private SegmentedProgressBar hpBar;
    private TimerBar progressBar;
    private Actor notificationButton;

    /**
     * Shown or hidden by prepareRender on each frame; updateBuildingState sets it back to true
     * whenever it builds a new notification.
     */
    private boolean notificationVisible = true;
    /**
     * Makes the next updateBuildingState rebuild the notification even when the status icon has
     * not changed; set by freeAll and requestRefresh.
     */
    private boolean pendingRefresh;

    private Building building;

    /**
     * Package-private so that CallbackListener can read it when a notification fires; it is read
     * at event time, so a later setCallback also affects notifications that already exist.
     */
    Runnable callback;

    /**
     * The status icon last applied by updateBuildingState; createNotificationButton switches on
     * it, so it must be assigned before that call.
     */
    private BuildingStatusIcon buildingType;

    /**
     * When true, prepareRender stops polling BuildingIndicators and the icon changes only through
     * setBuildingState.
     */
    private boolean updatesPaused;

    protected Skin skin, popupSkin;

    private Group container;

    /**
     * overlayModel may be null; clearDirty and applyPose then skip it.
     */
    public BuildingOverlay (Array<ModelInstance> models, ModelInstance overlayModel, Skin skin, Skin popupSkin, Group container) {
        super(models);
        this.overlayModel = overlayModel;
        updatesPaused = false;
        this.skin = skin;
        this.popupSkin = popupSkin;
        this.container = container;
    }

    @Override
    public void clearDirty () {
        dirty = false;
        // Some building types get a fixed angle added to the first Euler argument; for example, a
        // HERO_ALTAR whose rotationX is 30 ends up at 210.
        float extraRotation = 0;
        switch (building.getState()) {
            case LIGHTNING_TREBUCHET:
            case MITHRIL_MINE:
            case HERO_ALTAR:
                extraRotation = 180;
                break;
            case DRAGON_SENTINEL:
                extraRotation = 90;
                break;
            case GOLEM_SENTINEL:
                extraRotation = 67.5f;
                break;
            default:
                break;
        }
        rotation.setEulerAngles(extraRotation + target.getRotationX(), target.getRotationY(), target.getRotationZ());
        // The first fully built transform is kept in c and copied into every later model and
        // decal, so they all share one pose.
        Matrix4 c = null;
        for (ModelInstance overlay : models) {
            if (c == null) {
                overlay.transform.idt();
                overlay.transform.translate(target.getPosition().x + offset.x, target.getPosition().y + offset.y + 0.0f, target.getPosition().z + offset.z);
                // Ballista and wizard rockets keep their models unrotated.
                switch (building.getState()) {
                    case WIZARD_ROCKETS:
                    case BALLISTA:
                        break;
                    default:
                        overlay.transform.rotate(rotation);
                        break;
                }
                overlay.transform.scale(scale.x, scale.y, scale.z);
                // For these two types c stays null, so each model computes its own
                // translate-and-scale, and the first decal then builds a rotated transform of its
                // own that the later decals copy.
                switch (building.getState()) {
                    case BALLISTA:
                    case WIZARD_ROCKETS:
                        break;
                    default:
                        c = overlay.transform;
                }
            }
            else {
                overlay.transform.set(c);
            }
        }

        // If no model set c (the list is empty, or the type is ballista or rockets), the first
        // decal computes the full transform itself.
        for (AnimatedNode decal : decals) {
            if (c == null) {
                decal.transform.idt();
                decal.transform.translate(target.getPosition().x + offset.x, target.getPosition().y + offset.y + 0.0f, target.getPosition().z + offset.z);
                decal.transform.rotate(rotation);
                decal.transform.scale(scale.x, scale.y, scale.z);
                c = decal.transform;
            }
            else {
                decal.transform.set(c);
            }
        }

        // The footprint model uses neither offset nor rotation and is scaled by the building size
        // on X and Z only, so it lies flat on the ground under the building.
        if (overlayModel != null) {
            overlayModel.transform.idt();
            overlayModel.transform.translate(target.getPosition().x, target.getPosition().y, target.getPosition().z);
            overlayModel.transform.scale(target.getSize(), 1, target.getSize());
        }
    }

    @Override
    public void prepareRender (float deltaSeconds, Camera c) {
        // The health bar exists only while the building is damaged but alive; at zero or full HP
        // it is removed. It is created lazily on the first frame with 0 < hp < max.
        float hp = building.getHp();
        if ((hp > 0 && hp < building.getMaxHp())) {
            if (hpBar == null) {
                createHpBar();
            }

            hpBar.setValue(target.getHp());

            Vector3 projection = GeometryPools.obtainVector();
            projectAboveUnit(c, projection);
            // The bar is centred on the projected point and raised 10 pixels; with projection.x =
            // 400 and a width of 80, it starts at x = 360.
            hpBar.setPosition(projection.x - hpBar.getWidth() / 2f, projection.y + 10);
            GeometryPools.freeVector(projection);
        }
        else {
            if (hpBar != null) {
                hpBar.remove();
                hpBar = null;
            }
        }

        // The timer bar uses the same anchor as the health bar, because both are projected through
        // projectAboveUnit.
        if (progressBar != null) {
            Vector3 projection = GeometryPools.obtainVector();
            projectAboveUnit(c, projection);
            progressBar.setPosition(projection.x - progressBar.getWidth() / 2f, projection.y + 10);
            GeometryPools.freeVector(projection);
        }

        // The indicator is polled on every frame, but updateBuildingState returns early while the
        // icon is unchanged and no refresh is pending, so the actor is rebuilt only on changes.
        if (!updatesPaused) {
            PlayerState state = ((MainGame) Gdx.app.getApplicationListener()).getCityState();
            BuildingStatusIcon bs = BuildingIndicators.getIndicator(building, state);
            updateBuildingState(bs, BuildingIndicators.getIndicatorText(bs, building, state));
        }

        if (notificationButton != null) {
            notificationButton.setVisible(notificationVisible);
            // Visibility is applied on every frame, so setNotificationVisible takes effect on the
            // next prepareRender.
            if (notificationVisible) {
                Vector3 projection = GeometryPools.obtainVector();
                BoundingBox bounds = GeometryPools.obtainBox();
                projection.set(target.getPosition());
                ParticleEffectGroup really = target.getEffectGroup();
                if (really != null) {
                    really.getBounds(bounds);
                }
                // The height of the effect group's bounds is added to the building's y, so the
                // projected point sits on top of the visible effect.
                Vector3 dim = bounds.getDimensions();
                projection.y += dim.y;
                c.project(projection);
                float y = projection.y;
                float offset = 0;
                // The notification is stacked above the timer bar by its height, plus an extra 10
                // dp for the kingdom builder states; with a 27-pixel bar, it sits 27 +
                // dpToPixels(10) above the projected top.
                if (progressBar != null) {
                    offset += progressBar.getHeight();
                    switch (buildingType) {
                        case KINGDOM_BUILDER_DISABLED:
                        case KINGDOM_BUILDER_NORMAL:
                            offset += BaseScreen.dpToPixels(10.0f);
                            break;
                        default:
                            break;
                    }
                }
                notificationButton.setPosition(projection.x - notificationButton.getWidth() / 2.0f, offset + y);
                // The pooled vector and box go back to GeometryPools after each use, so nothing
                // pooled is held across frames.
                GeometryPools.freeVector(projection);
                GeometryPools.freeBox(bounds);
            }
        }
    }

    /**
     * Re-picks the timer fill, whose drawable depends on whether a builder is currently assigned
     * to this building; it does nothing while no timer bar exists.
     */
    public void refreshProgressIcon () {
        if (progressBar != null) {
            progressBar.setFill(skin.getDrawable(getTrainingProgressPath()));
        }
    }

    private void updateBuildingState (BuildingStatusIcon state, String text) {
        // Repeating the same icon is a no-op unless a refresh was requested, which avoids
        // rebuilding actors on every frame.
        if (buildingType == state && !pendingRefresh) {
            return;
        }

        pendingRefresh = false;

        if (buildingType == BuildingStatusIcon.KINGDOM_BUILDER_NORMAL && state == BuildingStatusIcon.KINGDOM_BUILDER_DISABLED &&
            progressBar != null) {
            // Re-pick the progress fill when the kingdom builder becomes disabled.
            progressBar.setFill(skin.getDrawable(getTrainingProgressPath()));
        }

        // The old actor is taken off the stage and its listeners and actions are cleared before
        // the replacement is built.
        if (notificationButton != null) {
            notificationButton.remove();
            notificationButton.clear();
        }

        buildingType = state;

        // This may return null for a flagged building or for an icon that has no widget; in that
        // case nothing is added and prepareRender skips positioning.
        notificationButton = createNotificationButton(building);
        // Each new state makes the notification visible again, overriding an earlier
        // setNotificationVisible(false).
        notificationVisible = true;
        if (notificationButton != null) {
            container.addActor(notificationButton);
            // Clicks or changes on the new actor are forwarded to the overlay's current callback.
            notificationButton.addListener(new CallbackListener(this));
        }
    }

    private Actor createNotificationButton (Building bldg) {
        Actor notification = null;
        // Flagged buildings never get a notification, whatever the icon.
        if (!bldg.isFlagged()) {
            ImageButton ib = null;
            switch (buildingType) {
                case KINGDOM_BUILDER_NORMAL:
                    notification = ib = new ImageButton(skin, "kingdom_builder");

                    // Skin-styled image buttons are shrunk to 80% of their style's natural size;
                    // every image-button branch below does the same.
                    ib.setWidth(ib.getWidth() * 0.8f);
                    ib.setHeight(ib.getHeight() * 0.8f);
                    break;
                // Gold mines and iron quarries use named skin styles; every other building type
                // gets a mithril style assembled from individual drawables.
                case NORMAL:
                    if (bldg.getState() == BuildingType.GOLD_MINE) {
                        notification = ib = new ImageButton(skin, "gold_notif");

                        ib.setWidth(ib.getWidth() * 0.8f);
                        ib.setHeight(ib.getHeight() * 0.8f);

                    }
                    else if (bldg.getState() == BuildingType.IRON_QUARRY) {
                        notification = ib = new ImageButton(skin, "iron_notif");

                        ib.setWidth(ib.getWidth() * 0.8f);
                        ib.setHeight(ib.getHeight() * 0.8f);

                    }
                    else {
                        ImageButton.ImageButtonStyle ibs = new ImageButton.ImageButtonStyle();
                        ibs.down = skin.getDrawable("play/button_pickup_mithril_down");
                        ibs.up = skin.getDrawable("play/button_pickup_mithril");
                        ibs.disabled = skin.getDrawable("play/button_pickup_mithril_disabled");
                        notification = ib = new ImageButton(ibs);

                        ib.setWidth(ib.getWidth() * 0.8f);
                        ib.setHeight(ib.getHeight() * 0.8f);

                    }
                    break;
                case OVERTIME_READY:
                    if (bldg.getState() == BuildingType.GOLD_MINE) {
                        notification = ib = new ImageButton(skin, "gold_overtime_notif");
                        ib.setWidth(ib.getWidth() * 0.8f);
                        ib.setHeight(ib.getHeight() * 0.8f);
                    }
                    else if (bldg.getState() == BuildingType.IRON_QUARRY) {
                        notification = ib = new ImageButton(skin, "iron_overtime_notif");
                        ib.setWidth(ib.getWidth() * 0.8f);
                        ib.setHeight(ib.getHeight() * 0.8f);
                    }
                    else {
                        ImageButton.ImageButtonStyle ibs = new ImageButton.ImageButtonStyle();
                        ibs.down = skin.getDrawable("play/button_pickup_mithril_overtime_down");
                        ibs.up = skin.getDrawable("play/button_pickup_mithril_overtime");
                        notification = ib = new ImageButton(ibs);
                        ib.setWidth(ib.getWidth() * 0.8f);
                        ib.setHeight(ib.getHeight() * 0.8f);
                    }
                    break;
                // For a full mithril building, all three button states use the disabled drawable,
                // so the button always looks greyed out.
                case FULL:
                    if (bldg.getState() == BuildingType.GOLD_MINE) {
                        notification = ib = new ImageButton(skin, "gold_notif_full");
                        ib.setWidth(ib.getWidth() * 0.8f);
                        ib.setHeight(ib.getHeight() * 0.8f);

                    }
                    else if (bldg.getState() == BuildingType.IRON_QUARRY) {
                        notification = ib = new ImageButton(skin, "iron_notif_full");
                        ib.setWidth(ib.getWidth() * 0.8f);
                        ib.setHeight(ib.getHeight() * 0.8f);

                    }
                    else {
                        ImageButton.ImageButtonStyle ibs = new ImageButton.ImageButtonStyle();
                        ibs.down = skin.getDrawable("play/button_pickup_mithril_disabled");
                        ibs.up = skin.getDrawable("play/button_pickup_mithril_disabled");
                        ibs.disabled = skin.getDrawable("play/button_pickup_mithril_disabled");
                        notification = ib = new ImageButton(ibs);

                        ib.setWidth(ib.getWidth() * 0.8f);
                        ib.setHeight(ib.getHeight() * 0.8f);
                    }
                    break;
                case VIP_DIAMONDS:
                    notification = ib = new ImageButton(skin, "diamond_notif");

                    ib.setWidth(ib.getWidth() * 0.8f);
                    ib.setHeight(ib.getHeight() * 0.8f);
                    break;
                case KEYS:
                    notification = ib = new ImageButton(skin, "keys_notif");

                    ib.setWidth(ib.getWidth() * 0.8f);
                    ib.setHeight(ib.getHeight() * 0.8f);
                    break;
                // Text bubbles use the "button_train" style with no up background and a 7 dp label
                // offset whether pressed or not; the runes bubble is the only one left enabled and
                // touchable, so it is the only text bubble that can fire the callback.
                case RUNES: {
                    ImageTextButton bubble = new ImageTextButton(TextKeys.runesBubble.toString(), skin, "button_train");

                    bubble.setHeight(BaseScreen.dpToPixels(30f));
                    bubble.setWidth(BaseScreen.dpToPixels(62f));
                    bubble.getStyle().up = null;

                    bubble.getStyle().pressedOffsetY = BaseScreen.dpToPixels(7f);

                    bubble.getStyle().unpressedOffsetY = BaseScreen.dpToPixels(7f);

                    notification = bubble;
                    break;
                }
                // Every bubble from here on is disabled and untouchable, so its CallbackListener
                // never runs; it is purely informational.
                case TRAIN: {
                    ImageTextButton bubble = new ImageTextButton(TextKeys.trainBubble.toString(), skin, "button_train");

                    bubble.setHeight(BaseScreen.dpToPixels(30f));
                    bubble.setWidth(BaseScreen.dpToPixels(62f));
                    bubble.getStyle().up = null;

                    bubble.getStyle().pressedOffsetY = BaseScreen.dpToPixels(7f);

                    bubble.getStyle().unpressedOffsetY = BaseScreen.dpToPixels(7f);

                    bubble.setDisabled(true);
                    bubble.setTouchable(Touchable.disabled);

                    notification = bubble;
                    break;
                }
                case JOIN_KINGDOM: {
                    ImageTextButton bubble = new ImageTextButton(TextKeys.joinKingdomBubble.toString(), skin, "button_train");

                    bubble.setHeight(BaseScreen.dpToPixels(30f));
                    bubble.setWidth(BaseScreen.dpToPixels(62f));
                    bubble.getStyle().up = null;

                    bubble.getStyle().pressedOffsetY = BaseScreen.dpToPixels(7f);

                    bubble.getStyle().unpressedOffsetY = BaseScreen.dpToPixels(7f);

                    bubble.setDisabled(true);
                    bubble.setTouchable(Touchable.disabled);

                    notification = bubble;
                    break;
                }
                // The research bubble is wider (90 dp) than the others (50 or 62 dp).
                case RESEARCH: {
                    ImageTextButton bubble = new ImageTextButton(TextKeys.researchBubble.toString(), skin, "button_train");

                    bubble.setHeight(BaseScreen.dpToPixels(30f));
                    bubble.setWidth(BaseScreen.dpToPixels(90f));
                    bubble.getStyle().up = null;

                    bubble.getStyle().pressedOffsetY = BaseScreen.dpToPixels(7f);

                    bubble.getStyle().unpressedOffsetY = BaseScreen.dpToPixels(7f);

                    bubble.setDisabled(true);
                    bubble.setTouchable(Touchable.disabled);

                    notification = bubble;
                    break;
                }

                case ARMY_FULL: {
                    ImageTextButton bubble = new ImageTextButton(TextKeys.fullBubble.toString(), skin, "button_train");

                    bubble.setHeight(BaseScreen.dpToPixels(30f));
                    bubble.setWidth(BaseScreen.dpToPixels(50f));
                    bubble.getStyle().up = null;

                    bubble.getStyle().pressedOffsetY = BaseScreen.dpToPixels(7f);

                    bubble.getStyle().unpressedOffsetY = BaseScreen.dpToPixels(7f);

                    bubble.setDisabled(true);
                    bubble.setTouchable(Touchable.disabled);

                    notification = bubble;
                    break;
                }
                case EXCLAMATION: {
                    ImageTextButton bubble = new ImageTextButton(TextKeys.exclamationBubble.toString(), skin, "button_train");

                    bubble.setHeight(BaseScreen.dpToPixels(30f));
                    bubble.setWidth(BaseScreen.dpToPixels(50f));
                    bubble.getStyle().up = null;

                    bubble.getStyle().pressedOffsetY = BaseScreen.dpToPixels(7f);

                    bubble.getStyle().unpressedOffsetY = BaseScreen.dpToPixels(7f);

                    bubble.setDisabled(true);
                    bubble.setTouchable(Touchable.disabled);

                    notification = bubble;
                    break;
                }
                case REFILL: {
                    ImageTextButton bubble = new ImageTextButton(TextKeys.refillBubble.toString(), skin, "button_train");

                    bubble.setHeight(BaseScreen.dpToPixels(30f));
                    bubble.setWidth(BaseScreen.dpToPixels(50f));
                    bubble.getStyle().up = null;

                    bubble.getStyle().pressedOffsetY = BaseScreen.dpToPixels(7f);

                    bubble.getStyle().unpressedOffsetY = BaseScreen.dpToPixels(7f);

                    bubble.setDisabled(true);
                    bubble.setTouchable(Touchable.disabled);

                    notification = bubble;
                    break;
                }
                case NEW_ARTIFACTS: {
                    ImageTextButton bubble = new ImageTextButton(TextKeys.newArtifacts.toString(), skin, "button_train");

                    bubble.setHeight(BaseScreen.dpToPixels(30f));
                    bubble.setWidth(BaseScreen.dpToPixels(62f));
                    bubble.getStyle().up = null;

                    bubble.getStyle().pressedOffsetY = BaseScreen.dpToPixels(7f);

                    bubble.getStyle().unpressedOffsetY = BaseScreen.dpToPixels(7f);

                    bubble.setDisabled(true);
                    bubble.setTouchable(Touchable.disabled);

                    notification = bubble;
                    break;
                }
                // Icons without a case here, such as KINGDOM_BUILDER_DISABLED, produce no
                // notification.
                default:
                    break;
            }
        }
        return notification;
    }

    /**
     * All three segments use the same blue drawable. The bar is eight background widths wide and
     * starts from the building's current and maximum HP.
     */
    private void createHpBar () {
        Drawable bg = skin.getDrawable("popup/bar_hp_bg");
        Drawable one = skin.getDrawable("popup/bar_hp_blue");
        Drawable two = skin.getDrawable("popup/bar_hp_blue");
        Drawable three = skin.getDrawable("popup/bar_hp_blue");
        hpBar = new SegmentedProgressBar(bg, one, two, three, building.getHp(), building.getMaxHp());
        hpBar.setSize(bg.getMinWidth() * 8, bg.getMinHeight());
        container.addActor(hpBar);
    }

    /**
     * Renders four markers around the building, at +Z, -Z, -X and +X. Each is turned about Y to
     * match its side and pulsed in and out on a 1.25-second cycle. ringPoints needs at least four
     * entries; entries past the fourth are rendered with whatever transforms they already have.
     */
    public void arrangeRing(BaseModelBatch instance, ModelInstance[] ringPoints) {
        // The base radius is 2.5 times the size plus 1.25; for a size of 2, that gives 6.25.
        float distance = ((5.0f * target.getSize()) / 2.0f) + 1.25f;
        float animationTimer = time % 1.25f;
        float factor;
        // Triangle wave: the extra distance falls from 1.25 to 0 over the first 0.625 s and climbs
        // back to 1.25 over the next 0.625 s. With a size of 2, the radius moves between 7.5 and
        // 6.25.
        if (animationTimer < 0.625f) {
            factor = 1.25f - (animationTimer / 0.625f) * 1.25f;
        }
        else {
            factor = (animationTimer - 0.625f) / 0.625f * 1.25f;
        }
        distance += factor;

        ringPoints[0].transform.idt();
        ringPoints[0].transform.translate(target.getPosition());
        ringPoints[0].transform.translate(0, 0, distance);

        ringPoints[1].transform.idt();
        ringPoints[1].transform.translate(target.getPosition());
        ringPoints[1].transform.translate(0, 0, -distance);
        ringPoints[1].transform.rotate(Vector3.Y, 180.0f);

        ringPoints[2].transform.idt();
        ringPoints[2].transform.translate(target.getPosition());
        ringPoints[2].transform.translate(-distance, 0, 0);
        ringPoints[2].transform.rotate(Vector3.Y, -90.0f);

        ringPoints[3].transform.idt();
        ringPoints[3].transform.translate(target.getPosition());
        ringPoints[3].transform.translate(distance, 0, 0);
        ringPoints[3].transform.rotate(Vector3.Y, 90.0f);

        for (int i = 0; i < ringPoints.length; i++) {
            instance.render(ringPoints[i]);
        }
    }

    /**
     * Same as arrangeRing, but the base radius is 5 units larger; for a size of 2, it swings
     * between 12.5 and 11.25.
     */
    public void arrangeWideRing(BaseModelBatch instance, ModelInstance[] ringPoints) {
        float distance = ((5.0f * target.getSize()) / 2.0f) + 1.25f + 5f;
        float animationTimer = time % 1.25f;
        float factor;
        if (animationTimer < 0.625f) {
            factor = 1.25f - (animationTimer / 0.625f) * 1.25f;
        }
        else {
            factor = (animationTimer - 0.625f) / 0.625f * 1.25f;
        }
        distance += factor;

        ringPoints[0].transform.idt();
        ringPoints[0].transform.translate(target.getPosition());
        ringPoints[0].transform.translate(0, 0, distance);

        ringPoints[1].transform.idt();
        ringPoints[1].transform.translate(target.getPosition());
        ringPoints[1].transform.translate(0, 0, -distance);
        ringPoints[1].transform.rotate(Vector3.Y, 180.0f);

        ringPoints[2].transform.idt();
        ringPoints[2].transform.translate(target.getPosition());
        ringPoints[2].transform.translate(-distance, 0, 0);
        ringPoints[2].transform.rotate(Vector3.Y, -90.0f);

        ringPoints[3].transform.idt();
        ringPoints[3].transform.translate(target.getPosition());
        ringPoints[3].transform.translate(distance, 0, 0);
        ringPoints[3].transform.rotate(Vector3.Y, 90.0f);

        for (int i = 0; i < ringPoints.length; i++) {
            instance.render(ringPoints[i]);
        }
    }


    @Override
    public void applyPose (BaseModelBatch pose) {
        // The superclass renders the effect's own models first, and the ground footprint is drawn
        // after them.
        super.applyPose(pose);
        if (overlayModel != null) {
            pose.render(overlayModel);
        }
    }

    @Override
    public void setTarget (MapEntity gameObject) {
        // The check runs before super.setTarget, so a non-Building never becomes the target and
        // building never goes out of step with target.
        if (!(gameObject instanceof Building)) {
            throw new UnsupportedOperationException("The game object must be a building");
        }
        super.setTarget(gameObject);
        building = (Building) gameObject;
    }

    private String getTrainingProgressPath () {
        // The builder-specific fill is chosen whenever the world reports a builder for this
        // building's id.
        return building.getWorld().getBuilder(building.getId()) != null ? "popup/training_progress_builder" : "popup/training_progress";
    }

    private void createProgressBar () {
        // The total duration is converted from milliseconds to seconds; a 60000 ms timer gives a
        // 60-second bar. The size is in raw pixels, unlike the dp-sized bubbles.
        progressBar =
            new TimerBar(skin, popupSkin, "popup/training_progress_bg", getTrainingProgressPath(), 10f, building.getTimerTotal()
                / 1000F);

        progressBar.setSize(112f, 27f);

        container.addActor(progressBar);
    }

    private void removeProgressBar () {
        if (progressBar != null) {
            progressBar.remove();
            progressBar.clear();
            progressBar = null;
        }
    }

    /**
     * Update the training progress; a non-positive value removes the bar.
     */
    public void setProgressMillis (long milis) {
        // Remaining time is converted to seconds, so 4500 becomes 4.5. Zero or a negative value
        // tears the bar down, and the next positive value recreates it with the building's current
        // total.
        if (milis > 0) {
            if (progressBar == null) {
                createProgressBar();
            }

            progressBar.setTime(milis / 1000F);
        }
        else {
            removeProgressBar();
        }
    }

    @Override
    public void freeAll () {
        // The widgets are recreated lazily later: the health bar by prepareRender, the timer bar
        // by setProgressMillis.
        super.freeAll();
        if (progressBar != null) {
            progressBar.remove();
            progressBar.clear();
            progressBar = null;
        }
        if (notificationButton != null) {
            notificationButton.remove();
            notificationButton.clear();
            notificationButton = null;
            // Set only when a notification existed, so the next updateBuildingState rebuilds it
            // even though buildingType still holds the same icon.
            pendingRefresh = true;
        }
        if (hpBar != null) {
            hpBar.clear();
            hpBar.remove();
            hpBar = null;
        }
    }

    public Runnable getCallback () {
        return callback;
    }

    public void setCallback (Runnable callback) {
        this.callback = callback;
    }

    public boolean isNotificationVisible () {
        return notificationVisible;
    }

    /**
     * This lasts only until the next status change, when updateBuildingState makes the
     * notification visible again.
     */
    public void setNotificationVisible (boolean visible) {
        this.notificationVisible = visible;
    }

    public void setUpdatesPaused (boolean updatesPaused) {
        this.updatesPaused = updatesPaused;
    }

    /**
     * Lets callers drive the icon directly, typically while updates are paused; it still skips the
     * rebuild when the icon is unchanged and no refresh is pending.
     */
    public void setBuildingState (BuildingStatusIcon state, String msg) {
        updateBuildingState(state, msg);
    }

    /**
     * Forces the next updateBuildingState call, from prepareRender or setBuildingState, to rebuild
     * the notification.
     */
    public void requestRefresh () {
        pendingRefresh = true;
    }
}
