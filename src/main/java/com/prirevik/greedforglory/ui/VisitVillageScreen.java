/*
 * Shows another player's village in a read-only visit mode. The constructor snapshots the
 * passed-in world's storage capacities, equipped artifacts, unit levels and deployable units. A
 * VisitVillageResponse then loads the visited city into the base screen's world and configures the
 * header and buttons from who owns it. Taps select map entities and open an animated action row
 * whose only registered button is INFO. The spar button either asks for diamonds while a
 * construction timer runs or sends StartSkirmish and moves to a SkirmishScreen built from the
 * constructor's snapshot. A header countdown, seeded in the constructor and reset by
 * useKingdomBuilder, runs down on every world tick.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.greedforglory.GameLog;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.ActionRecord;
import com.prirevik.greedforglory.game.BuildingActions;
import com.prirevik.greedforglory.game.HeroActions;
import com.prirevik.greedforglory.game.ProtoConverters;
import com.prirevik.greedforglory.game.artifacts.Artifact;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.data.unit.HeroStats;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.game.actions.BuildingIndicators;
import com.prirevik.greedforglory.game.actions.KingdomBuilders;
import com.prirevik.greedforglory.game.actions.LeagueRewards;
import com.prirevik.greedforglory.game.actions.MonolithRewards;
import com.prirevik.greedforglory.game.actions.ResourceProduction;
import com.prirevik.greedforglory.game.actions.ConstructionTimer;
import com.prirevik.greedforglory.game.entity.BattleUnit;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.game.entity.Obstacle;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.anim.BuildingOverlay;
import com.prirevik.greedforglory.anim.LoadType;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.KingdomBonusType;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.BattleLogs;
import com.prirevik.greedforglory.message.KingdomBuilder;
import com.prirevik.greedforglory.message.Perk;
import com.prirevik.greedforglory.message.BattleRecord;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.StartSkirmish;
import com.prirevik.greedforglory.message.StartSkirmishResponse;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.message.VisitVillageResponse;
import com.prirevik.greedforglory.terrain.AmbientParticles;
import com.prirevik.greedforglory.terrain.GeometryPools;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.SoundEffect;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import com.prirevik.greedforglory.message.KingdomFlag;
import com.prirevik.greedforglory.ui2.ResultCallback;
import com.prirevik.greedforglory.ui2.LabeledImageButton;
import com.prirevik.greedforglory.ui2.ConfirmPopup;
import com.prirevik.greedforglory.ui2.BattleLogWindow;
import com.prirevik.greedforglory.ui2.BuildingInfoWindow;
import com.prirevik.greedforglory.ui2.CommonPopup;
import com.prirevik.greedforglory.ui2.ResourceBarWidget;
import com.prirevik.greedforglory.ui2.ResourceNameStack;
import com.prirevik.greedforglory.ui2.PopupWindow;
import com.prirevik.greedforglory.ui2.ChatWindow;
import com.prirevik.greedforglory.ui2.ToolsPanel;
import com.prirevik.greedforglory.ui2.KingdomPlayButton;
import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.greedforglory.ui2.FlagIcon;
import com.prirevik.greedforglory.ui2.ChoicePopup;
import com.prirevik.greedforglory.terrain.SoundManager;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.net.client.Connection;
import com.prirevik.net.client.MessageListener;

/**
 * Visit-mode gameplay screen. The header countdown is driven by onWorldTick, labels are drawn over
 * the rendered world in render, and the server's answers arrive through handleMessages.
 */
public class VisitVillageScreen extends BaseGameplayScreen {
   /**
    * The tag is taken from BaseGameplayScreen, so errors logged from this screen appear under the base
    * class name.
    */
   private static final String LOG_TAG = BaseGameplayScreen.class.toString();
   private ImageButton topDownButton;
   private KingdomPlayButton villageHeader;
   private ResourceNameStack ownerPanel;
   ToolsPanel toolsMenu;
   ImageButton toolsCloseButton;
   private Stack attackStack;
   private FlagIcon attackIcon;
   private BitmapFont shadowFont;
   protected CommonPopup activeDialog;
   /**
    * The last report passed to showCityReport; its attack and defense records feed the
    * BattleLogWindow.
    */
   BattleLogs pendingReport;
   /**
    * Stays null until a VisitVillageResponse is loaded, and every method that reads it checks for
    * null first or runs after loading.
    */
   PlayerState visitedVillage;
   private Table actionRows;
   private Map<String, LabeledImageButton> actionButtons;
   private PopupWindow infoPopup;
   private ResourceBarWidget honorLabel;
   private ChatWindow minimapWidget;
   private ImageButton peopleButton;
   private ImageButton optionsButton;
   private ImageButton battleLogButton;
   private Stack sparStack;
   private ResourceBarWidget timerLabel;
   /**
    * Units from the passed-in world that may be deployed; the constructor fills this, and it is
    * handed unchanged to the SkirmishScreen.
    */
   List<BattleUnit> unitsInVillage;
   /**
    * NORMAL when nothing is selected and OBJECT_SELECTED otherwise; tap only picks entities in
    * these two modes.
    */
   private SelectionState selectionMode;
   /**
    * Holds at most one building: showBuildingActions replaces its content and hideBuildingActions
    * empties it.
    */
   private List<MapEntity> selectedBuildings;
   /**
    * Callback given to every action button so its press comes back to this screen's onAction.
    */
   private ResultCallback stateListener;
   /**
    * The world passed to the constructor. It is used for capacities, artifacts, bonuses and
    * kingdom-builder bookkeeping, and is kept separate from cityMap, which shows the visited city.
    */
   GameWorld world;
   /**
    * Storage capacities of the passed-in world, read once in the constructor and forwarded to the
    * SkirmishScreen.
    */
   private int goldAmount;
   private int ironAmount;
   private int mithrilAmount;
   private List<Artifact> artifacts;
   private Map<UnitType, Integer> resourceCosts;
   private UnitSummaryMessage battleInfo;
   /**
    * Taken from LeagueRewards.getCastleId and passed through unchanged to the SkirmishScreen.
    */
   private long travelTime;
   /**
    * Countdown in server-clock units shown by timerLabel. A value of zero or less means the label
    * is hidden and no longer counts down.
    */
   private long remainingTime;
   /** The visited city's map (the base screen's world) and the UI skin, set once the world exists. */
   GameWorld cityMap;
   Skin uiSkin;
   /**
    * Initialised from the base screen's audioSettings as part of field setup, which runs after the
    * super constructor and before the constructor body.
    */
   private final SoundManager soundPlayer = audioSettings;

   public VisitVillageScreen(MainGame mainGame, GameWorld world) {
      super(mainGame, "visitvillage");
      this.unitsInVillage = new LinkedList<>();
      this.selectionMode = SelectionState.NORMAL;
      this.selectedBuildings = new ArrayList<>();
      this.stateListener = new ActionForwarder(this);
      this.world = world;
      // Capacities are snapshotted here, so changes during the visit do not reach the skirmish
      // started from this screen.
      this.goldAmount = ResourceProduction.getStorageCapacity(ResourceType.GOLD, world);
      this.ironAmount = ResourceProduction.getStorageCapacity(ResourceType.IRON, world);
      this.mithrilAmount = ResourceProduction.getStorageCapacity(ResourceType.MITHRIL, world);
      this.artifacts = ArtifactHelper.getEquippedArtifacts(world);
      this.resourceCosts = world.getUnitLevels();
      Iterator<BattleUnit> unitIterator = world.getUnits().iterator();

      while(unitIterator.hasNext()) {
         BattleUnit unit = unitIterator.next();
         // A unit qualifies if its type is deployable and it is not a special hero that is
         // currently upgrading. For example, a deployable special hero still upgrading at this
         // server time is left out.
         if(UnitStats.isDeployable(unit.getType()) && (!HeroStats.isSpecialHero(unit.getType()) || !HeroActions.isUpgrading(unit.getType(), world, ServerClock.currentTime()))) {
            this.unitsInVillage.add(unit);
         }
      }

      // Stats for the local player's army, computed against the passed-in world and forwarded to
      // the attack screen.
      this.battleInfo = DeployPanel.refreshStats(mainGame.getCityState().getArmy(), world);
      this.travelTime = LeagueRewards.getCastleId(world);
      // Time left until the world's pending key time, measured against the current server time. A
      // past value gives a negative count, which hides the timer once the city loads.
      this.remainingTime = world.getPendingKey() - ServerClock.toServerTime(System.currentTimeMillis());
      // Listeners are attached only after every field above is set.
      this.attachListeners();
   }

   @Override
   protected void loadAssets() {
      super.loadAssets();
      // The font file name includes the scaled size. If scaleFontSize(24) returned 36, the path
      // would be ui/Builder_Shadow_36px.fnt. The font must already be loaded by the asset manager.
      this.shadowFont = (BitmapFont)this.assets.get("ui/Builder_Shadow_" + this.game.scaleFontSize(24) + "px.fnt");
   }

   @Override
   protected void buildLayout() {
      super.buildLayout();
      // The root table fills the stage. Its single stack layers the children in the order they are
      // added: bottom bar, header, invite button, tools menu, close button, side panel. Later
      // children draw on top.
      Table rootTable = new Table();
      rootTable.setFillParent(true);
      Stack rootStack = new Stack();
      Table bottomTable = new Table();
      rootTable.add(rootStack).fill().expand();
      rootStack.add(bottomTable);
      this.rootGroup.addActor(rootTable);
      KingdomFlag flagData = new KingdomFlag();
      flagData.name = "19";
      this.honorLabel = new ResourceBarWidget(this.skin, " ", this.skin.getDrawable("play/icon_honor"), false);
      this.honorLabel.setTextColor(this.skin.getColor("tan"));
      this.timerLabel = new ResourceBarWidget(this.skin, "IN USE UNTIL:", this.skin.getDrawable("kingdom/icon_kingdom_builder"), false);
      this.timerLabel.setTextColor(this.skin.getColor("light-orange"));
      HeaderListener headerListener = new HeaderListener(this);
      // The header's listener opens the visited kingdom; it stays hidden until loadVisitedCity
      // finds the owner is in a kingdom.
      this.villageHeader = new KingdomPlayButton(this.game.getCityState(), this.cityMap, this.game, this.skin, headerListener);
      this.ownerPanel = new ResourceNameStack(this.skin);
      Table headerTable = new Table();
      headerTable.add(this.ownerPanel);
      headerTable.add(this.honorLabel).padTop(10.0F).padLeft(UiUtils.scale(30.0F));
      // Right padding is half the timer icon's width plus 10, so the icon, which sticks out past
      // the widget, stays on screen.
      headerTable.add(this.timerLabel).padRight(this.timerLabel.getIconWidth() / 2.0F + 10.0F).expandX().right();
      headerTable.row();
      headerTable.add(this.villageHeader).padTop(UiUtils.scale(5.0F)).padLeft(UiUtils.scale(5.0F)).colspan(3).left().expandX();
      headerTable.top();
      rootStack.add(headerTable);
      this.battleLogButton = new ImageButton(this.skin, "battlelog");
      this.battleLogButton.addListener(new BattleLogListener(this));
      this.peopleButton = new ImageButton(this.skin, "people_button");
      this.peopleButton.addListener(new PeopleButtonListener(this));
      this.optionsButton = new ImageButton(this.skin, "options");
      this.optionsButton.addListener(new OptionsButtonListener(this));
      Stack homeStack = new Stack();
      ImageButton homeButton = new ImageButton(this.skin.getDrawable("battle/button_replay_home"), this.skin.getDrawable("battle/button_replay_home_down"));
      homeStack.add(homeButton);
      Table homeLabelTable = new Table();
      Label homeLabel = new Label(Localizer.getGenericString("RETURN_HOME_SPLIT"), new LabelStyle(this.skin.getFont("pb-shadow-30"), this.skin.getColor("white")));
      homeLabel.setTouchable(Touchable.disabled);
      homeLabel.setAlignment(Align.center, Align.center);
      homeLabelTable.add(homeLabel).padBottom(UiUtils.scale(5.0F)).expand().bottom();
      homeStack.add(homeLabelTable);
      homeButton.addListener(new ReturnHomeListener(this));
      this.sparStack = new Stack();
      ImageButton sparButton = new ImageButton(this.skin.getDrawable("play/button_spar"), this.skin.getDrawable("play/button_spar_down"));
      this.sparStack.add(sparButton);
      Table sparLabelTable = new Table();
      Label sparLabel = new Label(Localizer.getGenericString("SPAR"), new LabelStyle(this.skin.getFont("pb-shadow-30"), this.skin.getColor("white")));
      sparLabel.setTouchable(Touchable.disabled);
      sparLabel.setAlignment(Align.center, Align.center);
      sparLabelTable.add(sparLabel).padBottom(UiUtils.scale(5.0F)).expand().bottom();
      this.sparStack.add(sparLabelTable);
      sparButton.addListener(new SparListener(this));
      this.attackStack = new Stack();
      ImageButton attackButton = new ImageButton(this.skin.getDrawable("play/button_attack"), this.skin.getDrawable("play/button_attack_down"));
      this.attackStack.add(attackButton);
      // The invite button starts hidden; only loadVisitedCity can show it, based on the two
      // players' kingdoms.
      this.attackStack.setVisible(false);
      Table attackIconTable = new Table();
      this.attackIcon = new FlagIcon(this.skin, null, false);
      this.attackIcon.setTouchable(Touchable.disabled);
      // The flag icon is sized to 80% of the button's preferred size so the button's frame stays
      // visible around it.
      attackIconTable.add(this.attackIcon).width(attackButton.getPrefWidth() * 0.8F).height(attackButton.getPrefHeight() * 0.8F);
      this.attackStack.add(attackIconTable);
      Table inviteLabelTable = new Table();
      Label inviteLabel = new Label(Localizer.getGenericString("INVITE"), new LabelStyle(this.skin.getFont("pb-shadow-30"), this.skin.getColor("white")));
      inviteLabel.setTouchable(Touchable.disabled);
      inviteLabel.setAlignment(Align.center, Align.center);
      inviteLabelTable.add(inviteLabel).padBottom(UiUtils.scale(5.0F)).expand().bottom();
      this.attackStack.add(inviteLabelTable);
      attackButton.addListener(new InviteListener(this));
      this.topDownButton = new ImageButton(this.skin, "topdown_button");
      this.topDownButton.addListener(new TopDownToggleListener(this, this.topDownButton));
      this.actionRows = new Table();
      // The bottom bar has three columns. The first row is an empty spacer spanning all three that
      // pushes the other rows to the bottom of the screen.
      bottomTable.add().colspan(3).expandY();
      bottomTable.row();
      bottomTable.add();
      bottomTable.add(this.battleLogButton).colspan(2).expandX().right().pad(0.0F, UiUtils.scale(5.0F), UiUtils.scale(7.0F), UiUtils.scale(5.0F));
      // Hidden until a loaded response shows the visitor shares a kingdom with the owner or is
      // their friend.
      this.battleLogButton.setVisible(false);
      bottomTable.row();
      bottomTable.add(homeStack).bottom().left().padBottom(UiUtils.scale(5.0F)).padLeft(UiUtils.scale(5.0F));
      bottomTable.add(this.actionRows).bottom().expandX();
      bottomTable.add(this.sparStack).bottom().right().padBottom(UiUtils.scale(5.0F)).padRight(UiUtils.scale(5.0F));
      Table attackTable = new Table();
      attackTable.add(this.attackStack).expand().bottom().right().padRight(UiUtils.scale(5.0F)).padBottom(UiUtils.scale(5.0F));
      rootStack.add(attackTable);
      ToolsMenuListener toolsMenuListener = new ToolsMenuListener(this);
      this.toolsMenu = new ToolsPanel(this.skin, toolsMenuListener, this.topDownButton, this.optionsButton, this.peopleButton);
      // The tools menu starts hidden and is toggled through its own listener and the close button.
      this.toolsMenu.setVisible(false);
      rootStack.add(this.toolsMenu);
      this.toolsCloseButton = new ImageButton(this.skin.getDrawable("play/button_tools_close"), this.skin.getDrawable("play/button_tools_close_down"));
      this.toolsCloseButton.addListener(new CloseToolsListener(this));
      Table closeTable = new Table();
      closeTable.add().expandX();
      // The negative right pad pushes the close button slightly past the table's right edge.
      closeTable.add(this.toolsCloseButton).padRight(UiUtils.scale(-10.0F));
      rootStack.add(closeTable);
      // Action buttons are looked up by action name in showBuildingActions, and keys missing from
      // this map are skipped there. Only INFO is registered here.
      this.actionButtons = new HashMap<>();
      Label infoLabel = new Label(Localizer.getActionName(PlayerAction.INFO), this.uiSkin, "action-small");
      infoLabel.setAlignment(Align.center, Align.center);
      LabeledImageButton infoButton = new LabeledImageButton(this.skin, new ImageButton(this.skin, PlayerAction.INFO.name().toLowerCase(Locale.ENGLISH)), infoLabel);
      infoButton.setCallback(this.stateListener);
      // The button starts fully transparent; the fade-in in showBuildingActions makes it visible.
      infoButton.setColor(1.0F, 1.0F, 1.0F, 0.0F);
      this.actionButtons.put(PlayerAction.INFO.name(), infoButton);
      this.minimapWidget = this.game.getPanelManager();
      Table sidePanelTable = new Table();
      sidePanelTable.add(this.minimapWidget).left().fillY().expandX().expandY();
      rootStack.add(sidePanelTable);
      // The side panel widget is shared through the game's panel manager and starts collapsed on
      // this screen.
      this.minimapWidget.hide(false);
   }

   final void onSparPressed() {
      // When the local city's construction timer is still running, a spar goes through a popup
      // that can start it for diamonds. Otherwise it starts at once with a cost of 0.
      if(ConstructionTimer.getRemainingTime(this.game.getCityState()) > 0L) {
         this.showSkirmishPopup();
      } else {
         this.startSkirmish(0);
      }

   }

   protected void startSkirmish(int diamondCost) {
      // Does nothing until the visited city is loaded, because the request needs the owner's user
      // id.
      if(this.visitedVillage != null) {
         StartSkirmish request = new StartSkirmish();
         request.toFightUserId = Long.valueOf(this.visitedVillage.getUserId());
         request.diamondsSpent = diamondCost;
         // One server-time value stamps both the request start time and the local city's last
         // login, so the two match.
         long serverTime = ServerClock.toServerTime(System.currentTimeMillis());
         request.startTime.setTime(serverTime);
         // The handler is registered before send so the response cannot arrive without one.
         request.registerHandler(StartSkirmishResponse.class, new SkirmishResponseHandler(this.game));
         this.game.getCityState().setLastLogin(serverTime);
         this.game.getNetwork().send(request);
         this.game.getMainScreen().refresh();
         // The attack screen gets the constructor snapshot of units, capacities, artifacts and
         // unit levels, plus the visited city and its map.
         SkirmishScreen attackScreen = new SkirmishScreen(this.game, this.goldAmount, this.ironAmount, this.mithrilAmount, this.unitsInVillage, this.battleInfo, this.travelTime, this.uiSkin, this.cityMap, this.visitedVillage, this.artifacts, this.resourceCosts);
         // As the battle log's spar does: the transition loads the attack screen's world before it shows.
         this.game.pushScreen(new CameraTransitionScreen(this.game, this, attackScreen, false), true);
      }

   }

   protected void showSkirmishPopup() {
      // The popup offers yes/no choices with diamond and red button styles. Its listener also
      // receives the popup so it can act on the choice.
      ChoicePopup popup = new SkirmishTimerDialog(this, this.game, Localizer.getGenericString("SKIRMISH_POPUP_TITLE"), this.skin, "popup_info", Localizer.getGenericString("SKIRMISH_POPUP_INFO"), "yes", "no", "diamond_buy_button", "red_button");
      popup.setListener(new SkirmishPopupListener(this, popup));
      // The building action row is slid away so it is not left under the popup.
      this.hideBuildingActions();
      popup.show(this.game.getStage());
   }

   @Override
   public void render(float delta) {
      // Each building's overlay gets its kingdom-builder indicator before the world is drawn, so
      // the indicator is current in this frame. Buildings without an overlay are skipped.
      Iterator<Building> buildingIterator = this.cityMap.getBuildings().iterator();

      while(buildingIterator.hasNext()) {
         Building building = buildingIterator.next();
         BuildingOverlay overlay = (BuildingOverlay)building.getOverlay();
         if(overlay != null) {
            overlay.setBuildingState(BuildingIndicators.getKingdomBuilderIndicator(building, this.cityMap, this.visitedVillage, this.world, this.game.getCityState()), "");
         }
      }

      super.render(delta);
      // 1028 is GL_FRONT
      Gdx.gl.glCullFace(1028);
      // Selection text is drawn after the world so it appears on top.
      this.drawSelectionInfo();
      // Builder names are shown only when the visitor and the owner share a kingdom and that
      // kingdom id is not 0. For example, both in kingdom 0 shows no names.
      if(this.visitedVillage != null && this.visitedVillage.getKingdomId() == this.game.getCityState().getKingdomId() && this.game.getCityState().getKingdomId() != 0L) {
         buildingIterator = this.cityMap.getBuildings().iterator();

         while(buildingIterator.hasNext()) {
            Building building = buildingIterator.next();
            KingdomBuilder builderInfo = this.cityMap.getKingdomBuilder(building.getId());
            if(builderInfo != null) {
               long serverTime = ServerClock.toServerTime(System.currentTimeMillis());
               // A name is drawn only while the building's construction or upgrade end is still in
               // the future.
               if(building.getBuildEndTime() > serverTime || building.getUpgradeEndTime() > serverTime) {
                  this.drawKingdomBuilderLabel(building, builderInfo);
               }
            }
         }
      }

   }

   @Override
   protected void onWorldTick(long elapsed) {
      super.onWorldTick(elapsed);
      // The outer check stops the countdown for good once it reaches zero. For example, 40 left
      // minus an elapsed 50 gives -10, the label hides, and later ticks skip this block.
      if(this.remainingTime > 0L) {
         this.remainingTime -= elapsed;
         if(this.remainingTime > 0L) {
            this.timerLabel.setText(Localizer.formatDuration(this.remainingTime, 2));
         } else {
            this.timerLabel.setVisible(false);
         }
      }

   }

   /**
    * Puts the builder owner's name above a building. The position and bounds come from
    * GeometryPools and are returned to it at the end of the method.
    */
   private void drawKingdomBuilderLabel(Building building, KingdomBuilder builderInfo) {
      Vector3 position = GeometryPools.obtainVector().set(building.getPosition());
      BoundingBox box = GeometryPools.obtainBoundingBox();
      building.computeBounds(box);
      // Raises the anchor 3 world units above the top of the building's bounding box before
      // projecting it.
      position.y += box.getDimensions().y + 3.0F;
      // Projects from world space to screen coordinates in place. The 12-unit lift afterwards is
      // in scaled screen pixels, and Math.max keeps it from going negative.
      this.camera.project(position);
      position.y += Math.max(0.0F, UiUtils.scale(12.0F));
      this.drawLabel(this.skin.getFont("pb-shadow-20"), builderInfo.builderOwnerName, position);
      GeometryPools.freeBoundingBox(box);
      GeometryPools.free(position);
   }

   protected void drawSelectionInfo() {
      // Nothing is drawn when no entity is selected or when the selection is neither a building
      // nor an obstacle.
      if(this.cityMap.getSelected() instanceof Building) {
         this.drawBuildingInfo(this.shadowFont);
      } else if(this.cityMap.getSelected() instanceof Obstacle) {
         this.drawObstacleInfo(this.shadowFont);
      }

   }

   @Override
   public boolean handleMessages(List<GruntMessage> messages, LoadType loadType) {
      // Returns true only if a VisitVillageResponse was among the messages. A skirmish response
      // does not count as handled.
      boolean handled = false;
      Iterator<GruntMessage> messageIterator = messages.iterator();

      while(messageIterator.hasNext()) {
         GruntMessage message = messageIterator.next();
         if(message instanceof VisitVillageResponse) {
            this.loadVisitedCity((VisitVillageResponse)message, loadType);
            handled = true;
         } else {
            if(message instanceof StartSkirmishResponse) {
               this.onSkirmishStarted((StartSkirmishResponse)message);
               // Handling a skirmish response ends the loop, so messages after it are not looked
               // at. For example, [visit, skirmish, other] loads the city, starts the skirmish and
               // never logs the third message.
               break;
            }

            GameLog.logError(LOG_TAG, "Found unexpected message type: " + message);
         }
      }

      return handled;
   }

   private void loadVisitedCity(VisitVillageResponse response, LoadType loadType) {
      // Builds the owner's state from the response with no second argument, the response user id
      // and the defensive perks. This is done before applyWorld so later steps can read it.
      this.visitedVillage = ProtoConverters.convertCity(response.userData, null, response.userID.longValue(), response.activeDefensivePerks);
      // Only the castle area of the received world is made visible in this mode.
      super.applyWorld(response.worldData, this.getGameMode(), VisibilityScope.CASTLE_ONLY, loadType);
      // With NO_LOAD the world is applied but the widgets are left unchanged.
      if(loadType != LoadType.NO_LOAD) {
         // The battle log is visible when both players share a non-zero kingdom or are friends.
         boolean visible = this.visitedVillage.getKingdomId() != 0L && this.visitedVillage.getKingdomId() == this.game.getCityState().getKingdomId() || this.game.isFacebookFriend(this.visitedVillage.getUserId());
         this.battleLogButton.setVisible(visible);
         this.ownerPanel.setPlayerName(this.visitedVillage.getName());
         this.ownerPanel.setEmblem(this.visitedVillage.getKingdomFlag());
         this.ownerPanel.setIcon(this.visitedVillage.getDisplay());
         // The invite button shows the visitor's own flag, not the owner's.
         this.attackIcon.setFlag(this.game.getCityState().getKingdomFlag(), false);
         this.honorLabel.setText(this.numberFormat.format(this.visitedVillage.getGlory()));
         this.timerLabel.setText(Localizer.formatDuration(this.remainingTime, 2));
         if(this.remainingTime <= 0L) {
            this.timerLabel.setVisible(false);
         }

         // The kingdom timer is only kept visible for a shared non-zero kingdom. A friend in
         // another kingdom may spar but never sees the timer.
         visible = this.visitedVillage.getKingdomId() != 0L && this.visitedVillage.getKingdomId() == this.game.getCityState().getKingdomId();
         if(!visible) {
            visible = this.game.isFacebookFriend(this.visitedVillage.getUserId());
            this.timerLabel.setVisible(false);
         }

         this.sparStack.setVisible(visible);
         // The invite button appears only when spar is unavailable and the visitor is in a kingdom
         // other than the owner's. For example, visitor in kingdom 5, owner in 0, not friends:
         // spar is hidden and invite is shown.
         if(!visible && this.game.getCityState().getKingdomId() > 0L && this.game.getCityState().getKingdomId() != this.visitedVillage.getKingdomId()) {
            this.attackStack.setVisible(true);
         }

         if(this.visitedVillage.getKingdomId() > 0L) {
            this.villageHeader.setKingdom(this.visitedVillage);
            this.villageHeader.setVisible(true);
            this.villageHeader.rebuild();
         } else {
            this.villageHeader.setVisible(false);
         }

         // A new ambient particle updater is made on each load, and only a WINTER skin starts its
         // effect.
         this.screenUpdater = new AmbientParticles(this.camera, this.animationManager, this.cityMap);
         switch(this.cityMap.getWarSkin()) {
         case WINTER:
            this.screenUpdater.startEffect();
            break;
         default:
            break;
         }
      }

      // LOAD_ONLY prepares the world without marking the screen loaded.
      if(loadType != LoadType.LOAD_ONLY) {
         this.setLoaded(true);
      }

   }

   @Override
   public boolean onBackPressed() {
      // Back always leaves the visit and returns home, and the press is consumed.
      this.game.goHome();
      return true;
   }

   @Override
   public boolean tap(float x, float y, int count, int button) {
      // Only single taps in the two picking modes are handled. Double taps and any other mode
      // return false so others can handle them.
      if(count == 1) {
         switch(this.selectionMode) {
         case NORMAL:
         case OBJECT_SELECTED:
            Ray pickRay = this.camera.getPickRay(x, y);
            MapEntity entity = this.cityMap.pickTarget(pickRay);
            // Tapping the entity that is already selected deselects it. A pick that finds nothing
            // passes null, which also deselects.
            if(this.cityMap.getSelected() == entity) {
               this.select((MapEntity)null, true, false);
            } else {
               this.select(entity, true, false);
            }

            return true;
         default:
            break;
         }
      }

      return false;
   }

   private void select(MapEntity entity, boolean playSound, boolean keepActions) {
      MapEntity previous = this.cityMap.getSelected();
      // Selecting the current selection again does nothing, which also prevents a repeated sound.
      if(previous == null || previous != entity) {
         // The mode follows the selection: NORMAL for null and OBJECT_SELECTED otherwise.
         this.selectionMode = entity == null?SelectionState.NORMAL:SelectionState.OBJECT_SELECTED;
         this.cityMap.setSelected(entity);
         if(entity != null) {
            if(entity instanceof Building) {
               this.showBuildingActions((Building)entity);
               if(playSound) {
                  // Gold, iron, wall and mithril buildings have their own selection sound; all
                  // other types use the generic one.
                  switch(((Building)entity).getType()) {
                  case GOLD_MINE:
                  case GOLD_HOARD:
                     this.soundPlayer.play(SoundEffect.selectGold);
                     break;
                  case IRON_QUARRY:
                  case IRON_PIT:
                     this.soundPlayer.play(SoundEffect.selectIron);
                     break;
                  case WALL:
                     this.soundPlayer.play(SoundEffect.selectWall);
                     break;
                  case MITHRIL_MINE:
                  case MITHRIL_STORAGE:
                     this.soundPlayer.play(SoundEffect.selectMithril);
                     break;
                  default:
                     this.soundPlayer.play(SoundEffect.selectBuilding);
                  }
               }
            } else if(entity instanceof Obstacle) {
               this.hideBuildingActions();
               if(playSound) {
                  this.soundPlayer.play(SoundEffect.selectObstacle);
               }
            }
         } else if(previous != null && !keepActions) {
            this.hideBuildingActions();
         }
      }

   }

   public void showBuildingActions(Building building) {
      this.selectedBuildings.clear();
      this.selectedBuildings.add(building);
      // Earlier buttons are removed from the table but are still held in actionButtons for reuse.
      this.actionRows.clearChildren();
      List<ActionRecord> actions = BuildingActions.getBuildingActions(building, this.cityMap, this.visitedVillage, false);
      int index = 0;

      for(Iterator<ActionRecord> actionIterator = actions.iterator(); actionIterator.hasNext(); ) {
         ActionRecord action = actionIterator.next();
         String buttonKey = action.getType().name();
         // Boost uses a building-specific key: barracks map to boost_4x, and gold mines and iron
         // quarries to boost_2x. Keys not in actionButtons give null and are skipped.
         if(action.getType() == PlayerAction.BOOST) {
            if(building.getType() == BuildingType.BARRACKS) {
               buttonKey = "boost_4x";
            }

            if(building.getType() == BuildingType.GOLD_MINE || building.getType() == BuildingType.IRON_QUARRY) {
               buttonKey = "boost_2x";
            }
         }

         LabeledImageButton button = this.actionButtons.get(buttonKey);
         if(button != null) {
            button.clearActions();
            boolean boosting = false;
            // While a boost is running the button is disabled and counts down the remaining boost
            // time. Collect actions are enabled only when the building is collectable now, and
            // every other action is enabled.
            if(action.getType() == PlayerAction.BOOST && building.getBoostEndTime() > ServerClock.toServerTime(System.currentTimeMillis())) {
               boosting = true;
               button.setDisabled(true);
               button.setCountdown(building.getBoostEndTime() - ServerClock.toServerTime(System.currentTimeMillis()));
            } else if(action.getType() != PlayerAction.COLLECT_GOLD && action.getType() != PlayerAction.COLLECT_IRON || ResourceProduction.isCollectable(building, this.cityMap, this.game.getCityState(), ServerClock.toServerTime(System.currentTimeMillis()))) {
               button.setDisabled(false);
            } else {
               button.setDisabled(true);
            }

            if(action.getType() == PlayerAction.FINISH_BUILD) {
               button.setGlowing(false);
            } else if(action.getType() == PlayerAction.UPGRADE) {
               button.setGlowing(false);
            } else if(action.getType() == PlayerAction.FINISH_UPGRADE) {
               button.setGlowing(false);
            } else if(action.getType() == PlayerAction.TRAIN) {
               button.setGlowing(false);
            }

            this.actionRows.add(button).expandX().padBottom(10.0F).padLeft(5.0F).padRight(5.0F);
            if(!boosting) {
               // The resource cost is not set while boosting, so the countdown takes its place.
               button.setResourceCost(action, action.getTarget(), action.getCount(), this.game.getCityState());
            }

            button.bind(action, building, this.cityMap, this.game.getCityState());
            // Staggers the entry animation. With 4 actions the delays are 0, 0.05, 0.1 and 0.15,
            // and the floor of 0.1 lifts the first two to 0.1. The index counts only buttons
            // actually added, while the divisor counts all actions.
            float delay = (float)index / (float)actions.size() * 0.2F;
            // The button vanishes at once, waits, drops by its height plus 10, then rises back
            // over 0.2 s while its alpha returns to full.
            button.addAction(Actions.sequence(Actions.fadeOut(0.0F), Actions.delay(Math.max(delay, 0.1F)), Actions.moveBy(0.0F, -button.getMinHeight() - 10.0F), Actions.parallel(Actions.moveBy(0.0F, button.getMinHeight() + 10.0F, 0.2F), Actions.fadeIn(0.0F))));
            ++index;
         }
      }

   }

   private void hideBuildingActions() {
      this.selectedBuildings.clear();
      // Buttons are not removed here. They stay in the table below view until the next
      // showBuildingActions clears them. With no children the loop does not run, so there is no
      // division by zero.
      int count = this.actionRows.getChildren().size;
      int index = 0;

      for(Iterator<Actor> childIterator = this.actionRows.getChildren().iterator(); childIterator.hasNext(); ++index) {
         Actor actor = childIterator.next();
         // The cast holds because only showBuildingActions adds children to actionRows, and only
         // LabeledImageButtons.
         LabeledImageButton button = (LabeledImageButton)actor;
         actor.clearActions();
         button.setGlowing(false);
         // The delay is 0.2 − 0.2/count − index·0.2/count. For example, with 2 buttons, index 0
         // waits 0.1 and index 1 waits 0, so buttons leave right to left, the reverse of their
         // entry.
         actor.addAction(Actions.sequence(Actions.delay(0.2F - 1.0F / (float)count * 0.2F - (float)index / (float)count * 0.2F), Actions.moveBy(0.0F, -button.getMinHeight() - 10.0F, 0.2F)));
      }

   }

   /** The names this screen's listeners call onAction, startSkirmish and onSparPressed by. */
   final void onObjectAction(MapEntity entity, ActionRecord action) {
      this.onAction(entity, action);
   }

   final void startAttack(int diamondCost) {
      this.startSkirmish(diamondCost);
   }

   final void attack() {
      this.onSparPressed();
   }

   @Override
   public void onAction(MapEntity entity, ActionRecord action) {
      // Building is null when the entity is not a building, and the info window receives it as
      // null in that case.
      Building building = entity instanceof Building?(Building)entity:null;
      InfoPopupListener popupListener = new InfoPopupListener(this);
      PlayerAction actionType = action.getType();
      // Only INFO acts in visit mode; every other action type is ignored.
      switch(actionType) {
      case INFO:
         this.hideBuildingActions();
         // The info window is 90% of the stage width and the full stage height. It is kept in
         // infoPopup so hide() can close it.
         this.infoPopup = new BuildingInfoWindow(this.cityMap, this.visitedVillage, building, "", this.skin, "popup_info", this.game.getStage().getHeight(), this.game.getStage().getWidth() * 0.9F, false);
         this.infoPopup.setCloseCallback(popupListener);
         this.infoPopup.show(this.game.getStage(), this.game);
         break;
      default:
         break;
      }
   }

   @Override
   public void hide() {
      super.hide();
      // infoPopup is closed but not cleared, so a later hide closes the same window again. The
      // active dialog is cleared after hiding.
      if(this.infoPopup != null) {
         this.infoPopup.close();
      }

      if(this.activeDialog != null) {
         this.activeDialog.hide();
         this.activeDialog = null;
      }

   }

   public void useKingdomBuilder(Building building) {
      // Speed is 1 plus the kingdom-builder artifact bonus. A bonus of 0.25 gives 1.25.
      float speed = 1.0F + ArtifactHelper.getBonusValue(this.world, KingdomBonusType.KINGDOM_BUILDER_SPEED, null);
      // The super kingdom builder flag is set when the local city's monolith rewards include that
      // perk.
      KingdomBuilders.applyKingdomBuilder(this.cityMap, this.world, this.game.getCityState(), this.visitedVillage.getUserId(), building.getId(), MonolithRewards.getAvailableBonuses(this.game.getCityState()).contains(Perk.SUPER_KINGDOM_BUILDER), speed);
      this.timerLabel.setVisible(true);
      // The countdown restarts from the main screen's world pending key time, so the header timer
      // shows again after the builder is used.
      this.remainingTime = this.game.getMainScreen().getWorld().getPendingKey() - ServerClock.toServerTime(System.currentTimeMillis());
   }

   @Override
   public ActionMode getGameMode() {
      return ActionMode.VISIT;
   }

   /** The name BattleLogListener shows an already received report by. */
   void onBattleReport(BattleLogs report) {
      this.showCityReport(report);
   }

   public void showCityReport(BattleLogs report) {
      // Reports for any other user, or those arriving before the city loads, are ignored.
      if(this.visitedVillage != null && report.userID.longValue() == this.visitedVillage.getUserId()) {
         if(this.activeDialog != null) {
            this.activeDialog.hide();
            this.activeDialog = null;
         }

         Iterator<BattleRecord> entryIterator = report.defenseLog.records.iterator();

         // Marks every defense record as viewed on the report object itself before it is shown.
         while(entryIterator.hasNext()) {
            BattleRecord entry = entryIterator.next();
            entry.viewed = true;
         }

         this.pendingReport = report;
         BattleLogWindow reportPopup = new BattleLogWindow(this.game, this.skin, this.uiSkin, this.game.getStage().getWidth() * 0.9F, this.game.getStage().getHeight(), false, this.visitedVillage, this.pendingReport.attackLog.records, this.pendingReport.defenseLog.records);
         reportPopup.show(this.game.getStage(), this.game);
      }

   }

   public void onSkirmishStarted(StartSkirmishResponse response) {
      // Pushes this screen, clears queued screens, then shows the load screen; this order matches
      // the calls below.
      this.game.pushScreen(this, true);
      this.game.clearPendingScreens();
      this.game.showLoadScreenWith(false, true);
   }

   @Override
   protected PlayerState createBuilder() {
      // Null until the visited city is loaded, so anything reading the builder before then gets
      // null.
      return this.visitedVillage;
   }

   @Override
   protected void createWorld() {
      super.createWorld();
      // Runs after the base world exists: cityMap aliases the base screen's world and uiSkin
      // aliases skin2.
      this.cityMap = super.world;
      this.uiSkin = this.skin2;
   }

   /** This screen's names for the listeners it shares with the rest of the visit UI. */
   static class HeaderListener extends OpenVisitedKingdomListener { HeaderListener(VisitVillageScreen owner) { super(owner); } }
   /**
    * Each of these subclasses only forwards this screen to its parent's constructor.
    */
   static class PeopleButtonListener extends OpenMenuListener { PeopleButtonListener(VisitVillageScreen owner) { super(owner); } }
   static class OptionsButtonListener extends ShowDialogListener { OptionsButtonListener(VisitVillageScreen owner) { super(owner); } }
   static class ReturnHomeListener extends GoHomeListener { ReturnHomeListener(VisitVillageScreen owner) { super(owner); } }
   static class SparListener extends StartTroopsListener { SparListener(VisitVillageScreen owner) { super(owner); } }
   static class InviteListener extends KingdomInviteListener { InviteListener(VisitVillageScreen owner) { super(owner); } }
   static class TopDownToggleListener extends ToggleListener { TopDownToggleListener(VisitVillageScreen owner, ImageButton button) { super(owner, button); } }
   static class ToolsMenuListener extends PanelHideListener { ToolsMenuListener(VisitVillageScreen owner) { super(owner); } }
   static class CloseToolsListener extends PanelShowListener { CloseToolsListener(VisitVillageScreen owner) { super(owner); } }
   static class SkirmishPopupListener extends SkirmishSkipListener { SkirmishPopupListener(VisitVillageScreen owner, ChoicePopup popup) { super(owner, popup); } }
   static class InfoPopupListener extends SelectedObjectListener { InfoPopupListener(VisitVillageScreen owner) { super(owner); } }

   /** Hands the skirmish answer to the render thread, where the pending screen (SkirmishScreen) loads it. */
   static class SkirmishResponseHandler implements MessageListener<StartSkirmishResponse> {
      /**
       * Game reference through which the response is queued.
       */
      final MainGame game;

      SkirmishResponseHandler(MainGame game) {
         this.game = game;
      }

      @Override
      public void onMessage(Connection connection, final StartSkirmishResponse response) {
         // postRunnable defers the call to the libGDX application thread, where queueLoadable
         // receives the response captured in the final parameter.
         Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
               SkirmishResponseHandler.this.game.queueLoadable(response);
            }
         });
      }
   }
}
