package com.prirevik.greedforglory.ui;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.PerfStats;
import com.prirevik.greedforglory.game.BonusTimers;
import com.prirevik.greedforglory.game.CampaignVisits;
import com.prirevik.greedforglory.game.PathNode;
import com.prirevik.greedforglory.game.TileGrid;
import com.prirevik.greedforglory.game.data.obstacle.ObstacleStats;
import com.prirevik.greedforglory.game.actions.BuildingTimings;
import com.prirevik.greedforglory.game.actions.TreasureActions;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.CityQueueSlot;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.game.entity.Obstacle;
import com.prirevik.greedforglory.game.entity.PlayerState2;
import com.prirevik.greedforglory.game.quest.MiniQuestManager;
import com.prirevik.greedforglory.game.quest.QuestProgressImpl;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.TimedEventType;
import com.prirevik.greedforglory.message.TutorialStep;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.anim.BuildingOverlay;
import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.anim.ObstacleEffect;
import com.prirevik.greedforglory.anim.ParticleEffectGroup;
import com.prirevik.greedforglory.tutorial.TutorialManager;
import com.prirevik.greedforglory.terrain.GeometryPools;
import com.prirevik.greedforglory.terrain.LoadCallback;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.PlayerFlag;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.CountBadgeButton;
import com.prirevik.greedforglory.ui2.LabeledImageStack;
import com.prirevik.greedforglory.ui2.ResourceBarWidget;
import com.prirevik.greedforglory.ui2.ResourceBarsWidget;
import com.prirevik.greedforglory.widgets.RetrainPrompt;
import gfx.decals.DecalSprite;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Main play screen; render() refreshes HUD badges every frame, heals rebuilt buildings, and draws
 * selection overlays, tutorial hints and world labels on top of the base render.
 */
public class GameplayScreen extends BaseGameplayScreen implements LoadCallback {
    
    private Texture gridTexture;
    private Texture gridDisabledTexture;
    private long lastRenderTime = 0;
    protected final Preferences notificationPrefs = Gdx.app.getPreferences("notification_prefs");
    protected final Preferences cbPrefs = Gdx.app.getPreferences("cbPrefs");
    private ImageButton confirmButton;
    private ImageButton cancelButton;
    private Mesh selectionMesh;
    ResourceBarsWidget goldIronMithrilBar;
    private ResourceBarWidget chatBadge;
    Button anchorButton;
    private boolean panelFading;
    private float collectCountdown;
    private int lastCurrency;
    Image hintImage;
    private float blinkTimer = 1.0f;
    private TutorialStep lastPhase;
    Table rootTable;
    Image tutorialArrow;
    
    Table buttonTable;
    private ResourceBarWidget armySizeInfo;
    private int lastArmyCap;
    private int lastArmySize;
    CountBadgeButton bottomPanel;
    LabeledImageStack questBadge;
    private CountBadgeButton buildBaseButton;
    private CountBadgeButton comboBadge;
    
    private boolean refreshPending;
    
    Button starterBundleButton;
    long cooldownMillis;
    int eventBadgeCount;
    private Image attackIcon;
    private LabeledImageStack bottomBadge;
    private LabeledImageStack attackHint;
    private RetrainPrompt retrainPrompt;
    private BitmapFont font;
    boolean actionPending = false;
    private DecalSprite[] frontSprites = new DecalSprite[4];
    private DecalSprite[] addArrows = new DecalSprite[4];
    QuestProgressImpl trackedQuest = null;
    List<Building> selectedUnits = new ArrayList<>();
    
    @Override
    public void render(float delta) {
        // A zero timestamp marks the first frame. Stamping it here makes timeDelta 0 on that frame
        // instead of the whole epoch.
        if (lastRenderTime == 0) {
            lastRenderTime = System.currentTimeMillis();
            PerfStats.reset();
            showRenewPrompt();
        }
        
        PerfStats.start("GameplayScreen.render");
        long currentTime = System.currentTimeMillis();
        // Wall-clock milliseconds since the previous frame. It is used below for cooldownMillis,
        // while delta drives the other timers.
        long timeDelta = currentTime - lastRenderTime;
        
        starterBundleButton.setVisible(TutorialManager.isAvailable(game)
                && game.getCityState().getCounter("starterBundle") == 1
                && !game.getCityState().hasFlag(game.getAppConfig().getKeyPrefix()
                + TreasureActions.starterBundle));
        
        int goldIronMithril = ((MainGame)Gdx.app.getApplicationListener()).getCityState().getCurrency();
        // The label is reformatted only when the value changes.
        if (goldIronMithril != this.lastCurrency) {
           chatBadge.setValue(DECIMAL_FORMAT.format(goldIronMithril));
           this.lastCurrency = goldIronMithril; 
        }
        
        // The arrow is built lazily on the first frame. The table is validated first so the anchor
        // button has its laid-out position before it is read.
        if (tutorialArrow == null) {
            tutorialArrow = new Image(skin.getDrawable("tutorial/tutorial_arrow"));
            tutorialArrow.addAction(Actions.repeat(-1, Actions.sequence(Actions.moveBy(0, 10f, 0.5f), Actions.moveBy(0, -10f, 0.5f))));
            tutorialArrow.setSize(UiUtils.scaleDp(30f), UiUtils.scaleDp(30f));
            rootTable.validate();
            Vector2 arrowAnchor = anchorButton.localToStageCoordinates(new Vector2());
            if (tutorialArrow.getParent() == null) {
                tutorialArrow.setPosition(arrowAnchor.x + (anchorButton.getWidth() - tutorialArrow.getWidth()) / 2, arrowAnchor.y + anchorButton.getHeight());
                rootGroup.addActor(tutorialArrow);
            }
        }
        
        tutorialArrow.setVisible(TutorialManager.isAvailable(game) && !cbPrefs.getBoolean(PlayerFlag.VIEWED_MINI_QUESTS.name(), false));
        
        int armyMax = world.getArmyCap(game.getCityState());
        int armyCount = world.getArmyCount();
        boolean armyChanged = false;
        // Cap and count are cached so the army label and icon are touched only on frames where
        // either changes.
        if (armyMax != this.lastArmyCap) { 
            this.lastArmyCap = armyMax;
            armyChanged = true;
        }
        if (armyCount != this.lastArmySize) { 
            this.lastArmySize = armyCount;
            armyChanged = true;
        }
        
        if (retrainPrompt != null) {
            retrainPrompt.tick(delta);
        }
        
        if (panelFading) {
            collectCountdown -= delta;
            if (collectCountdown <= 0) {
                for (Building building : world.getBuildings()) {
                    if (!(building.getRenderable() instanceof BuildingOverlay)) continue;
                    BuildingOverlay renderable = (BuildingOverlay) building.getRenderable();
                    if (renderable == null) continue;
                    renderable.setVisible(true);
                } 
                panelFading = false;
            }
        }
        
        // The event and build-base counts add up on the bottom panel and combo badge. Build base
        // alone shows "1", and with neither the panel may show a referral-bonus label instead.
        if (eventBadgeCount > 0) {
            int buildBaseCount = buildBaseStatus.isActive() ? 1 : 0;
            boolean showBuildBase = buildBaseCount > 0;
            buildBaseButton.setBadge(showBuildBase, String.valueOf(buildBaseCount));
            bottomPanel.setBadge(true, String.valueOf(eventBadgeCount + buildBaseCount));
            comboBadge.setBadge(true, String.valueOf(buildBaseCount + eventBadgeCount));
        } else if (buildBaseStatus.isActive()) {
            bottomPanel.setBadge(true, "1");
            comboBadge.setBadge(false, null);
            buildBaseButton.setBadge(true, "1");
        } else {
            if (BonusTimers.isActiveAt(TimedEventType.REFERRAL_BOOST, ServerClock.toServerTime(System.currentTimeMillis()), game.getCityState())) {
                bottomPanel.setBadge(true, Localizer.getGenericString("GENERIC_BONUS"));
            } else {
                bottomPanel.setBadge(false, null);
            }
            comboBadge.setBadge(false, null);
            buildBaseButton.setBadge(false, null);
        }
        
        if (armyChanged) {
            if (armySizeInfo != null) {
                armySizeInfo.setValue(armyCount + " / " + armyMax);
            }
            // Icon thresholds: 0 or less is empty, exactly the cap is full, and anything else
            // shows units.
            if (armyCount <= 0) {
                armySizeInfo.getIconImage().setDrawable(skin.getDrawable("play/icon_armysize_empty"));
            } else if (armyCount == armyMax) {
                armySizeInfo.getIconImage().setDrawable(skin.getDrawable("play/icon_armysize_full"));
            } else {
                armySizeInfo.getIconImage().setDrawable(skin.getDrawable("play/icon_armysize_units"));
            }
        }
        
        long now = ServerClock.toServerTime(System.currentTimeMillis());
        // Both sale bounds are exclusive. Outside the sale, the badge shows until promoEndMillis
        // only if the promo flag is present and nonzero.
        if (game.getGameSession().saleStartMillis < now && now < game.getGameSession().saleEndMillis) {
            goldIronMithrilBar.setSaleBadgeVisible(true);
        } else if (now < game.getGameSession().promoEndMillis) {
            boolean promoVisible = false;
            Integer promoFlag = game.getGameSession().saleFlags.get("sale43014");
            if (promoFlag != null && promoFlag != 0) {
                promoVisible = true;
            }
            goldIronMithrilBar.setSaleBadgeVisible(promoVisible);
        } else {
            goldIronMithrilBar.setSaleBadgeVisible(false);
        }
        
        showUnreadMessages(game.getBadgeCount(false));
        TutorialStep tutorialStep = game.getGameSession().tutorialStep;
        if (lastPhase != tutorialStep) {
            updateForPhase(tutorialStep);
            // On entering END, a tooltip shows for the first active quest only.
            if (tutorialStep == TutorialStep.END && lastPhase != TutorialStep.END) {
                for (QuestProgressImpl progress : game.getCityState().getActiveQuests()) {
                    showTooltip(progress);
                    break;
                }
            }
            lastPhase = tutorialStep;
        }
        
        // Buildings below max health regain 200 HP/s for the town centre and 100 HP/s otherwise. A
        // 1000 HP building starting at 0 takes 10 s. The flag stays set while any building is
        // still below max.
        if (refreshPending) {
            boolean pending = false;
            for (PlayerState2 building : world.getBuildings()) {
                int maxHp = building.getMaxHealth();
                float hp = building.getHealth();
                if (hp < maxHp) {
                    if (building.getState() == BuildingType.TOWN_CENTER) {
                        hp += 200 * delta;
                    } else {
                        hp += 100 * delta;
                    }
                    // On reaching max, the full animation is applied once and health is clamped so
                    // it never exceeds the maximum.
                    if (hp >= maxHp) {
                        modelFactory.applyAnimation((Building)building, getGameMode(), skin, assets, uiGroup, this, LoadType.FULL);
                        hp = maxHp;
                        building.setAngle(building.getScale());
                    }
                    building.setHealth(hp);
                    pending = true;
                }
            }
            refreshPending = pending;
        }
        
        int campaignCount = CampaignVisits.getPendingCampaigns(notificationPrefs, game.getCityState()).size();
        if (campaignCount > 0) {
            bottomBadge.getLabel().setText(String.valueOf(campaignCount));
        }
        bottomBadge.setVisible(campaignCount > 0 && TutorialManager.isAvailable(game));
        attackIcon.setVisible(BuildingTimings.isBlocked(game.getCityState(), ServerClock.toServerTime(System.currentTimeMillis())) 
                && TutorialManager.isAvailable(game));
        boolean raidBonus = BonusTimers.isRaidBonusActive(game.getCityState());
        attackHint.setVisible(raidBonus);
        
        // Starts at 1.0 so the quest count is computed on the first frame, then at most once per
        // second. Subtracting 1 keeps the leftover time.
        blinkTimer += delta;
        if (blinkTimer > 1) {
            blinkTimer -= 1;
            int quests = 0;
            for (QuestProgressImpl progress : game.getCityState().getActiveQuests()) {
                if (MiniQuestManager.checkAllRequirements(game.getCityState(), game.getCurrentCity(), progress)) {
                    quests++;
                }
            }
            questBadge.setText(UiUtils.formatCount(quests));
            questBadge.setVisible(quests > 0);
        }
        if (this.trackedQuest != null 
                && game.getCityState().getQuest(this.trackedQuest.getQuestId()) == null) {
            buttonTable.remove();
        }
        
        super.render(delta);
        Gdx.gl.glCullFace(GL20.GL_BACK);
        // The cooldown can go negative by up to one frame; only values above zero are counted
        // down.
        if (cooldownMillis > 0) {
            cooldownMillis -= timeDelta;
        }
        updateAttackButton();
        
        // Selection precedence: a selected building, then a treasure obstacle, then
        // getSelectedBuilding(), then the first of several selected units.
        MapEntity entity = world.getSelectedEntity();
        MapEntity selectedEntity = null;
        if (entity instanceof Building) {
            selectedEntity = (Building) entity;
        } 
        if (entity instanceof Obstacle && ObstacleStats.isTreasure(((Obstacle)entity).getResourceType())) {
            selectedEntity = (Obstacle) entity;
        } 
        if (selectedEntity == null) {
            selectedEntity = getSelectedBuilding();
        }
        if (selectedEntity == null && !this.selectedUnits.isEmpty()) {
            selectedEntity = this.selectedUnits.get(0);
        }
        if (selectedEntity != null) {
            Vector3 offset = GeometryPools.obtainVector().set(selectedEntity.getPosition());
            boolean selectionOK;
            if (this.selectedUnits.isEmpty()) {
                selectionOK = world.getTileGrid().canPlaceBuilding(selectedEntity);
            } else {
                selectionOK = this.allUnitsPlaceable();
            }
            // The grid quad is drawn only while a placement is pending, invalid or in progress.
            // The disabled texture marks an invalid spot.
            if (this.actionPending || !selectionOK || this.getMode() == SelectionState.PLACING_BUILDING || !this.selectedUnits.isEmpty()) {
                
                Gdx.gl20.glEnable(GL20.GL_DEPTH_TEST);
                Gdx.gl20.glDepthMask(true);

                shader.begin();
                Gdx.gl20.glEnable(GL20.GL_BLEND);
                Gdx.gl20.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
                
                if (selectionOK) {
                    this.gridTexture.bind(0);
                }
                else {
                    this.gridDisabledTexture.bind(0);
                }
                shader.setUniformi("u_diffuse", 0);
                transform.set(camera.combined);
                transform.translate(offset);
                shader.setUniformMatrix("u_projView", transform);
                if (selectionMesh != null) {
                    this.selectionMesh.render(shader, GL20.GL_TRIANGLE_STRIP, 0, 4);
                }
                
                shader.end();
                Gdx.gl.glCullFace(GL20.GL_BACK);
            } 
            
            if (this.getSelectedBuilding() != null) {
                // Effects take milliseconds, hence delta * 1000.
                this.getSelectedBuilding().updateEffects((long)(1000 * delta), true);
                this.getSelectedBuilding().updateRenderable(delta);
            }

            unitRenderer.begin(camera);
            if (selectedEntity instanceof Building) {
                if (!isEmptyCastle((Building) selectedEntity)) {
                    BuildingOverlay overlay = (BuildingOverlay)selectedEntity.getRenderable();
                    if (overlay != null) {
                        overlay.arrangeRing(unitRenderer, frontSprites);
                    } 
                }
                if (buildMode && ((Building) selectedEntity).getState() == BuildingType.WALL) {
                    BuildingOverlay overlay = (BuildingOverlay)selectedEntity.getRenderable();
                    if (overlay != null) {
                        overlay.arrangeWideRing(unitRenderer, addArrows);
                    }
                }
            } else if (selectedEntity instanceof Obstacle) {
                ObstacleEffect overlay = (ObstacleEffect) selectedEntity.getRenderable();
                if (overlay != null) {
                    overlay.renderSides(unitRenderer, frontSprites);
                }
            }
            if (selectedEntity == this.getSelectedBuilding()) {
                ParticleEffectGroup effect = selectedEntity.getRenderable();
                if (effect != null) {
                    effect.applyPose(unitRenderer);
                }
            }
            unitRenderer.end();
            // Pooled vectors and boxes must be released once obtained, or the pool keeps growing.
            GeometryPools.release(offset);
        }
        
        // Clearing depth lets later overlays draw over the world when only an obstacle is
        // selected.
        if (this.getSelectedBuilding() == null && entity instanceof Obstacle) {
            Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
        }
        
        // Tutorial hint above the building the current step asks for
        BuildingType highlightType = TutorialManager.getHighlightedBuilding(game.getGameSession().tutorialStep);
        if (highlightType != null) {
            MapEntity current = world.getSelectedEntity();
            if (!(current instanceof Building) || ((Building) current).getState() != highlightType) {
                hintImage.setVisible(true);
                // With builder shops the hint points at the second one
                int remaining = highlightType == BuildingType.BUILDER_SHOP ? 2 : 1;
                Building target = null;
                for (Building building : world.getBuildings()) {
                    if (building.getState() == highlightType && --remaining <= 0) {
                        target = building;
                        break;
                    }
                }
                if (target != null) {
                    BoundingBox targetBounds = GeometryPools.obtainBox();
                    Vector3 targetPos = GeometryPools.obtainVector().set(target.getPosition());
                    target.getBounds(targetBounds);
                    targetPos.y += targetBounds.getDimensions().y;
                    this.camera.project(targetPos);
                    hintImage.setPosition(targetPos.x - hintImage.getWidth() / 2,
                            targetPos.y + hintImage.getHeight() * TutorialManager.getHintOffset(game.getGameSession().tutorialStep));
                    // The hint is shown only when a target exists.
                    uiGroup.addActor(hintImage);
                }
            } else if (hintImage.hasParent()) {
                hintImage.addAction(Actions.removeActor());
            }
        }
        
        if (this.getMode() == SelectionState.PLACING_BUILDING) {
            BoundingBox buildingBounds = GeometryPools.obtainBox();
            Building building = getSelectedBuilding();
            if (building != null) {
                Vector3 offset = GeometryPools.obtainVector().set(building.getPosition());
                building.getBounds(buildingBounds);
                offset.y += buildingBounds.getDimensions().y;
                this.camera.project(offset);
                // The confirm and cancel buttons sit side by side above the projected top of the
                // building being placed.
                this.confirmButton.setPosition(offset.x, offset.y + this.drawSelectionOverlayHeight(25));
                this.cancelButton.setPosition(offset.x - this.cancelButton.getWidth(), offset.y + this.drawSelectionOverlayHeight(25));
                if (TutorialManager.isRepeatable(game.getGameSession().tutorialStep)) {
                    if (!hintImage.hasParent()) {
                        uiGroup.addActor(hintImage);
                    }
                    hintImage.setVisible(true);
                    hintImage.setPosition(confirmButton.getX() + (confirmButton.getWidth() - hintImage.getWidth()) / 2, confirmButton.getY() + confirmButton.getHeight());
                }
                GeometryPools.release(buildingBounds);
                GeometryPools.release(offset);
            }
        }
        Gdx.gl.glCullFace(GL20.GL_FRONT);
        this.drawSelectionOverlay();
        if (this.audioSettings.isEnabled()) {
            this.drawResourceCounts();
        }
        this.drawQuestMarkers();
        Gdx.gl.glCullFace(GL20.GL_FRONT);
        this.lastRenderTime = currentTime;
        PerfStats.stop("GameplayScreen.render");
    }
    
    /**
     * True when every selected building sits on a grid tile that is empty or held by another
     * member of the selection. One off-grid tile or a foreign occupant fails the whole group.
     */
    private boolean allUnitsPlaceable() {
        TileGrid grid = world.getTileGrid();
        for (Building b : this.selectedUnits) {
            Vector3 v = b.getPosition();
            PathNode node = grid.getTile(grid.worldToColumn(v.x), grid.worldToRow(v.z));
            if (node == null) {
                return false;
            }
            if (!this.selectedUnits.contains(node.entityA) && node.entityA != null) {
                return false;
            }
        }
        return true;
    }
    
    private void drawQuestMarkers() {
        BoundingBox bounds = GeometryPools.obtainBox();
        Vector3 pos = GeometryPools.obtainVector();
        for (BattleUnit unit : world.getUnits()) {
            ParticleEffectGroup renderable = unit.getRenderable();
            if (renderable != null) {
                if (renderable.isVisible()) {
                    pos.set(unit.getPosition());
                    unit.getBounds(bounds);
                    // The "?" marker is drawn at a quarter of the unit's height.
                    pos.y += bounds.getDimensions().y / 4;
                    this.camera.project(pos);
                    drawLabelAt(this.font, "?", pos);
                }
            }
        }
        GeometryPools.release(bounds);
        GeometryPools.release(pos);
    }
    
    private void drawResourceCounts() {
        EnumMap<UnitType, CityQueueSlot> queues = world.getQueueSlots();
        Vector3 pos = GeometryPools.obtainVector();
        BoundingBox bounds = GeometryPools.obtainBox();
        UnitType[] types = UnitType.getCachedValues();
        
        for (UnitType type : types) {
            // Every UnitType is expected to have a slot in the map; only slots with a target get a
            // count label.
            CityQueueSlot slot = queues.get(type);
            if (slot.target != null) {
                pos.set(slot.target.getPosition());
                slot.target.getBounds(bounds);
                pos.y += bounds.getDimensions().y;
                this.camera.project(pos);
                drawLabelAt(this.font, Integer.toString(slot.count), pos);
            }
        }
        GeometryPools.release(pos);
        GeometryPools.release(bounds);
    }
    
    protected void drawSelectionOverlay() {
        if (world.getSelectedEntity() instanceof Building) {
            drawBuildingInfo(font);
        } else if (world.getSelectedEntity() instanceof Obstacle) {
            drawObstacleInfo(font);
        }
    }
    
    /**
     * Rebuilds the animation for each building listed in items and sets its health from the stored
     * fraction. Health = maxHealth * (1 - fraction), floored at 0, so 0.25 on a 400 HP building
     * gives 300. Walls, war camps and the castle at index 0 are never touched, and ids missing
     * from items are skipped.
     */
    private void restoreBuildingStates(Map<Long, Float> items, LoadType type) {
        for (PlayerState2 state : world.getBuildings()) {
            if (state.getState() != BuildingType.WALL && state.getState() != BuildingType.WAR_CAMP 
                    && (state.getState() != BuildingType.KINGDOM_CASTLE || state.getIndex() != 0)) {
                Float resPercent = items.get(state.getId());
                if (resPercent == null) {
                    continue;
                }
                ((Building)state).setAnimation(modelFactory.buildAnimation(state, skin,
                        assets, uiGroup, type));
                // NO_LOAD swaps the animation but keeps the current health and angle.
                if (type == LoadType.NO_LOAD) {
                    continue;
                }
                state.setAngle(world.getRandom().nextInt(360));
                state.setHealth(Math.max(0, state.getMaxHealth() * (1 - resPercent)));
            }
        }
    }
    
    /**
     * Starts the per-frame health regrowth in render() for every building below its maximum.
     */
    final void markBuildingsDirty() {
        refreshPending = true;
    }
    
    /**
     * Resets every building of this type to zero health with a fresh animation and a random angle.
     * Setting refreshPending makes render() grow them back each frame.
     */
    private void refreshBuildingsOfType(BuildingType type) {
        for (PlayerState2 state : world.getBuildings()) {
            if (state.getState() == type) {
                ((Building)state).setAnimation(modelFactory.buildAnimation(state, skin, assets, uiGroup, LoadType.FULL));
                state.setAngle(world.getRandom().nextInt(360));
                state.setHealth(0);
            }
        }
        refreshPending = true;
    }
    
    // Ground quad over the given cell range; UVs span the unscaled range
    private void buildRangeMesh(float left, float right, float bottom, float top) {
        this.selectionMesh = new Mesh(true, 4, 4, new VertexAttribute[]{new VertexAttribute(1, 3, "a_position"), new VertexAttribute(16, 2, "a_texCoord0")});
        float cellSize = world.getTileGrid().getCellSize();
        // UV extents must be taken before the bounds are scaled by cellSize below.
        float widthUV = right - left;
        float heightUV = top - bottom;
        left *= cellSize;
        right *= cellSize;
        bottom *= cellSize;
        top *= cellSize;
        // Same strip order and 5-float layout as buildSelectionMesh, at the same 0.1 height above
        // ground.
        float[] borderVertices = new float[]{left, 0.1f, bottom, 0.0f, 0.0f, left, 0.1f, top, 0.0f, heightUV, right, 0.1f, bottom, widthUV, 0.0f, right, 0.1f, top, widthUV, heightUV};
        this.selectionMesh.setVertices(borderVertices);
        this.selectionMesh.setIndices(new short[]{0, 1, 2, 3});
    }
    
    /**
     * Square ground quad centred on the entity's origin with half-width size * 2.5 and UVs from 0
     * to size. For example, size 2 gives corners at ±5 and UVs 0..2.
     */
    private void buildSelectionMesh(float size) {
        // Attribute usage 1 is Position (3 floats) and 16 is TextureCoordinates (2 floats), so
        // each vertex takes 5 floats in the array below.
        this.selectionMesh = new Mesh(true, 4, 4, new VertexAttribute[]{new VertexAttribute(1, 3, "a_position"), new VertexAttribute(16, 2, "a_texCoord0")});
        float borderWidth = size * 5.0f / 2.0f;
        // Vertex order is (-,-), (-,+), (+,-), (+,+), which forms two triangles only as a
        // GL_TRIANGLE_STRIP with indices 0..3, as render() draws it. The y of 0.1 lifts the quad
        // just above the ground.
        float[] vertices = new float[]{-borderWidth, 0.1f, -borderWidth, 0.0f, 0.0f, -borderWidth, 0.1f, borderWidth, 0.0f, size, borderWidth, 0.1f, -borderWidth, size, 0.0f, borderWidth, 0.1f, borderWidth, size, size};
        this.selectionMesh.setVertices(vertices);
        this.selectionMesh.setIndices(new short[]{0, 1, 2, 3});
    }
}
