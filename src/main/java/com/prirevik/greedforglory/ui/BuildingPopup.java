/*
 * Builds a horizontally scrolling shop screen for one building group: a title bar, one row of
 * purchase cards chosen by that group, and a footer of resource bars. The constructors store the
 * arguments. For the TREASURE and VIP_ACCESS groups they also log a view action through
 * ActionQueue. initialize turns buildingId into a BuildingGroup, builds every widget, and wires
 * the cards to handler objects that each receive this screen. render then updates the sale
 * countdown and tracks which cards are in view on every frame. refreshShieldOptions and the card
 * handlers rely on fields that initialize sets, so initialize must run before them.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirevik.greedforglory.terrain.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.ClientErrorException;
import com.prirevik.greedforglory.DownloadManager;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.ActionQueue;
import com.prirevik.greedforglory.game.BonusTimers;
import com.prirevik.greedforglory.game.actions.BuildingActions;
import com.prirevik.greedforglory.game.actions.ResourceProduction;
import com.prirevik.greedforglory.game.actions.TrapManager;
import com.prirevik.greedforglory.game.actions.TreasureActions;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.data.building.BuildingGroup;
import com.prirevik.greedforglory.game.data.building.BuildingStats;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.GameWorld;
import com.prirevik.greedforglory.game.events.ResourceEvent;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.PatchFlag;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.message.TimedEventType;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.store.ShopConfig;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui2.ArtifactShopItem;
import com.prirevik.greedforglory.ui2.BuildingCard;
import com.prirevik.greedforglory.ui2.BuyCardType;
import com.prirevik.greedforglory.ui2.BuyCardWidget;
import com.prirevik.greedforglory.ui2.ChestOfferCard;
import com.prirevik.greedforglory.ui2.DiamondBuyCard;
import com.prirevik.greedforglory.ui2.DiamondsOfferCard;
import com.prirevik.greedforglory.ui2.FillDirection;
import com.prirevik.greedforglory.ui2.OfferListener;
import com.prirevik.greedforglory.ui2.ProgressBarWidget;
import com.prirevik.greedforglory.ui2.ResourceBarWidget2;
import com.prirevik.greedforglory.ui2.ResourceButtonStack;
import com.prirevik.greedforglory.ui2.ResourceFillCard;
import com.prirevik.greedforglory.ui2.ShieldCard;
import com.prirevik.greedforglory.ui2.SubscriptionCard;
import com.prirevik.greedforglory.ui2.TrapCard;
import com.prirevik.greedforglory.ui2.TrapResearchWindow;
import com.prirevik.greedforglory.ui2.UiText;
import com.prirevik.greedforglory.ui2.VipAccessPopup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;
import com.prirevik.greedforglory.ui2.DrawableFactory;

/**
 * The screen's layout depends on buildingId. Fields hold the widgets that initialize creates and
 * that render and refreshShieldOptions later reuse.
 */
public class BuildingPopup extends BaseScreen {
   /**
    * Must equal the name of a BuildingGroup constant, because initialize resolves it with
    * Enum.valueOf. It also prefixes the title localization key and forms the screen name "build-"
    * plus the id.
    */
   private String buildingId;
   private boolean showBackButton;
   /**
    * A second skin kept apart from the inherited skin field; many cards are given both, and the
    * title label is styled from this one.
    */
   Skin uiSkin;
   /**
    * The resource bars are package-private, so other classes in this package, such as the handlers
    * built with this screen, can reach them.
    */
   ProgressBarWidget goldBar;
   ProgressBarWidget ironBar;
   ProgressBarWidget mithrilBar;
   ProgressBarWidget essenceBar;
   /**
    * Created in initialize and read by render for the scroll offset and width, so render must not
    * run before initialize.
    */
   private ScrollPane itemScroll;
   /**
    * Cells are added without row(), so every card sits in one horizontal row; refreshShieldOptions
    * clears and refills it.
    */
   private Table itemsTable;
   ResourceButtonStack diamondButton;
   private Table mainTable;
   /**
    * Set only for the TREASURE and VIP_ACCESS groups and null otherwise; it is passed to the
    * diamond and subscription cards and tags the logged view action.
    */
   private String trackingId;
   /**
    * Used for both the header and footer backgrounds, so every card's height is capped at the
    * screen height minus twice its minimum height. For example, with a 720-pixel screen and an
    * 80-pixel bar, the cap is 720 - 160 = 560.
    */
   private Drawable woodBackground;
   /**
    * initialize gives this banner a visibility, but render recomputes it on every frame.
    */
   private Table saleBanner;
   private String sourceScreen;
   /**
    * Despite the name, render writes the remaining sale time into this label; it starts empty.
    */
   private Label priceLabel;
   Building selectedBuilding = null;
   /**
    * Kept as a field because refreshShieldOptions attaches the same listener to the shield cards
    * it rebuilds.
    */
   private OfferListener itemListener;
   /**
    * Holds the itemsTable children that overlapped the visible scroll window on the last frame;
    * while empty, render treats the frame as the first one.
    */
   private HashSet<Actor> visibleActors = new HashSet<>();
   /**
    * In the shown code this only decides whether building cards are reordered for the current
    * tutorial step.
    */
   private boolean vipOnly;
   /**
    * Taken from getCurrentCity at construction and passed to the artifact items. The methods below
    * instead use local variables of the same name read from getMainScreen().getBase().
    */
   private GameWorld cityState;

   /**
    * The screen name given to the base class is "build-" followed by the id, for example
    * "build-SHIELD". The view action is tagged with sourceScreen, a colon and a fresh random UUID.
    */
   public BuildingPopup(MainGame game, String buildingId, boolean showBackButton, Skin uiSkin, String sourceScreen) {
      super(game, "build-" + buildingId);
      this.cityState = game.getCurrentCity();
      this.buildingId = buildingId;
      this.showBackButton = showBackButton;
      this.uiSkin = uiSkin;
      this.sourceScreen = sourceScreen;
      // The id is compared as a name string here, so an id that is not a group constant is
      // accepted now and fails only in initialize.
      if(BuildingGroup.TREASURE.name().equals(buildingId) || BuildingGroup.VIP_ACCESS.name().equals(buildingId)) {
         this.trackingId = UUID.randomUUID().toString();

         try {
            ActionQueue.beginAction(PlayerAction.VIEW_TREASURE, 0L, null, sourceScreen + ":" + this.trackingId);
            // beginAction and commitAction form a pair. If either throws ClientErrorException, the
            // catch aborts the begun action instead of leaving it open; the popup still opens.
            ActionQueue.commitAction();
         } catch (ClientErrorException e) {
            ActionQueue.abortAction();
         }
      }

   }

   public BuildingPopup(MainGame game, String buildingId, boolean showBackButton, Skin uiSkin, String sourceScreen, boolean vipOnly) {
      // Delegates first, then sets vipOnly. The delegated constructor never reads vipOnly, so
      // setting it afterwards changes nothing there.
      this(game, buildingId, showBackButton, uiSkin, sourceScreen);
      this.vipOnly = vipOnly;
   }

   /**
    * Same setup as the base constructor, and it also records the given building in
    * selectedBuilding.
    */
   public BuildingPopup(MainGame game, String buildingId, boolean showBackButton, Skin uiSkin, String sourceScreen, Building building) {
      this(game, buildingId, showBackButton, uiSkin, sourceScreen);
      this.selectedBuilding = building;
   }

   /**
    * Has the same effect as the overload that takes sourceScreen before vipOnly; only the
    * parameter order differs.
    */
   public BuildingPopup(MainGame game, String buildingId, boolean showBackButton, Skin uiSkin, boolean vipOnly, String sourceScreen) {
      this(game, buildingId, showBackButton, uiSkin, sourceScreen);
      this.vipOnly = vipOnly;
   }

   /**
    * Formats the user id as %1$s and the current diamond count as %2$d into a store address and
    * passes it to the URL bridge's cancelDownload. It does nothing when the bridge is null.
    */
   final void openPurchasePage() {
      DownloadManager dm = this.game.getUrlBridge();
      if(dm != null) {
         dm.cancelDownload(String.format("http://store.example/purchase/default.aspx?id=%1$s&dct=%2$d", new Object[]{Long.valueOf(this.game.getCityState().getUserId()), Integer.valueOf(this.game.getCityState().getDiamonds())}));
      }

   }

   /**
    * Passes a fixed VIP purchase address to the URL bridge's cancelDownload, and does nothing when
    * the bridge is null.
    */
   final void openVipPurchasePage() {
      DownloadManager dm = this.game.getUrlBridge();
      if(dm != null) {
         dm.cancelDownload("http://store.example/purchase/Default.aspx?vip=buy");
      }

   }

   /**
    * Builds the whole screen in one pass: header stack, then the card row in a scroll pane, then
    * the footer. Base setup runs before anything is added to rootGroup.
    */
   @Override
   public void initialize() {
      super.initialize();
      // Enum.valueOf throws IllegalArgumentException when buildingId is not a BuildingGroup
      // constant name, and NullPointerException when it is null.
      BuildingGroup group = Enum.valueOf(BuildingGroup.class, this.buildingId);
      this.mainTable = new Table();
      this.mainTable.setFillParent(true);
      this.rootGroup.addActor(this.mainTable);
      // Each bar starts at the city's current amount, with the storage capacity of the main
      // screen's world as its maximum.
      this.goldBar = new ProgressBarWidget(this.skin, this.uiSkin, "play/bar_gold_fill_", MainGame.getHudScale(), FillDirection.FILL_FROM_RIGHT, "common/icon_coin_large", 5.0F, this.game.getCityState().getGold(), ResourceProduction.getStorageCapacity(ResourceType.GOLD, this.game.getMainScreen().getWorld()), "resource-current", "resource-max");
      this.goldBar.setMaxColor(this.skin.getColor("resource-max-gold"));
      this.ironBar = new ProgressBarWidget(this.skin, this.uiSkin, "play/bar_iron_fill_", MainGame.getHudScale(), FillDirection.FILL_FROM_RIGHT, "common/icon_iron_large", 5.0F, this.game.getCityState().getIron(), ResourceProduction.getStorageCapacity(ResourceType.IRON, this.game.getMainScreen().getWorld()), "resource-current", "resource-max");
      this.ironBar.setMaxColor(this.skin.getColor("resource-max-iron"));
      this.mithrilBar = new ProgressBarWidget(this.skin, this.uiSkin, "play/bar_mithril_fill_", MainGame.getHudScale(), FillDirection.FILL_FROM_RIGHT, "common/icon_mithril_large", 5.0F, this.game.getCityState().getMithril(), ResourceProduction.getStorageCapacity(ResourceType.MITHRIL, this.game.getMainScreen().getWorld()), "resource-current", "resource-max");
      // The mithril bar takes its full color from ColorPalette, while gold and iron take theirs
      // from the skin.
      this.mithrilBar.setMaxColor(ColorPalette.getColor("mithril"));
      // The diamond count is shown as text formatted by numberFormat, in a widget sized to 20% of
      // the screen's long side.
      this.diamondButton = new ResourceButtonStack(null, new ResourceBarWidget2(this.skin, this.uiSkin, "common/icon_diamond_large", false, this.numberFormat.format(this.game.getCityState().getDiamonds()), "", this.getScreenLongSide() * 0.2F));
      this.diamondButton.getResource().setLabelColor(this.skin.getColor("diamond-blue"));
      this.diamondButton.addButtonListener(new BuildTreasureListener(this));
      // Unlike the other bars, this one uses the inherited skin for both skin arguments, and its
      // maximum is a fixed 25000 rather than a storage capacity.
      this.essenceBar = new ProgressBarWidget(this.skin, this.skin, "artifacts/bar_purple_fill_", MainGame.getHudScale(), FillDirection.FILL_FROM_RIGHT, "artifacts/icon_essence", 5.0F, ArtifactHelper.getArtifactBits(this.game.getCityState()), 25000, "resource-current", "resource-max");
      this.essenceBar.setMaxColor(ColorPalette.getColor("essence_pink"));
      this.registerListener(ResourceEvent.class, new ResourceBarUpdater(this));
      this.attachListeners();
      // Each handler is created once and receives this screen. The same instance is shared by
      // every card that uses it, and some are used by only one group's branch.
      ActionResultListener buildingListener = new ActionResultListener(this);
      IapPurchaseHandler purchaseHandler = new IapPurchaseHandler(this);
      IapPurchaseCallback vipCallback = new IapPurchaseCallback(this);
      // Wraps vipCallback; on iOS the subscription cards use this wrapper instead of the callback
      // directly.
      VipPurchasePromptHandler vipListener = new VipPurchasePromptHandler(this, vipCallback);
      SessionRefreshHandler sessionCallback = new SessionRefreshHandler(this);
      PurchasePromptHandler purchasePromptHandler = new PurchasePromptHandler(this);
      TrapPlacementHandler trapHandler = new TrapPlacementHandler(this);
      ArtifactPurchaseHandler artifactHandler = new ArtifactPurchaseHandler(this);
      // Stored in a field rather than a local so the shield cards rebuilt later get the same
      // listener.
      this.itemListener = new ShieldPurchaseHandler(this);
      this.mainTable.top();
      // Stack layers are drawn in the order added: wood background, title, close button, optional
      // back button, trap supply panel, and sale banner on top.
      Stack titleDeck = new Stack();
      this.woodBackground = DrawableFactory.loadDrawable(this.skin, "build_woodbar");
      titleDeck.add(new Image(this.woodBackground, Scaling.stretch));
      Table titleTable = new Table();
      // The title comes from the localization key buildingId plus "_TITLE", for example
      // "SHIELD_TITLE".
      titleTable.add(new Label(Localizer.getGenericString(this.buildingId + "_TITLE"), this.uiSkin, "screen-title")).expandX();
      titleDeck.add(titleTable);
      Table backButtonTable = new Table();
      Button backButton = new Button(this.skin, "popup_close");
      backButton.addListener(new BuildingPopupCloseListener(this));
      backButtonTable.add(backButton).expandX().right().padRight(this.getScreenLongSide() * 0.03F);
      titleDeck.add(backButtonTable);
      // The back button is created even when it is hidden, because its preferred width also
      // offsets the trap supply panel and the sale banner.
      Button returnBottomButton = new Button(this.skin, "popup_back");
      if(this.showBackButton) {
         Table returnButtonTable = new Table();
         returnBottomButton.addListener(new ResetListener(this));
         returnButtonTable.add(returnBottomButton).expandX().left().padLeft(this.getScreenLongSide() * 0.03F);
         titleDeck.add(returnButtonTable);
      }

      // Only the TRAPS group gets a supply panel layered into the header.
      if(group == BuildingGroup.TRAPS) {
         Stack supplyDeck = new Stack();
         Table supplyContainer = new Table();
         supplyDeck.add(new Image(this.skin.getDrawable("build/build_supply_bg")));
         Table supplyStack = new Table();
         supplyDeck.add(supplyStack);
         Table supplyTableContainer = new Table();
         Label supplyTitleLabel = new Label(UiText.buildTrapSupplyHeader, new Label.LabelStyle(this.skin.getFont("pb-shadow-24"), ColorPalette.getColor("white")));
         // The negative top padding lifts the caption by 80% of its own height, so it rides over
         // the panel's top edge.
         supplyTableContainer.add(supplyTitleLabel).expand().top().padTop(-supplyTitleLabel.getPrefHeight() * 0.8F);
         supplyDeck.add(supplyTableContainer);
         supplyStack.add(new Image(this.skin.getDrawable("build/icon_supply"))).padRight(UiUtils.scale(7.0F));
         int maxSupply = TrapManager.getTrapShopCapacity(this.game.getMainScreen().getWorld(), this.game.getCityState());
         // Free supply is the shop capacity minus the trap capacity already in use. For example, a
         // capacity of 20 with 12 in use shows "8/20".
         int availableSupply = maxSupply - TrapManager.getTotalTrapCapacity(this.game.getMainScreen().getWorld());
         Label supplyLabel = new Label(Integer.toString(availableSupply) + "/" + Integer.toString(maxSupply), new Label.LabelStyle(this.skin.getFont("pb-shadow-30"), this.skin.getColor("coin-gold")));
         supplyStack.add(supplyLabel).padTop(-supplyLabel.getPrefHeight() * 0.2F);
         // The left padding always includes the back button's width, whether or not that button is
         // shown.
         supplyContainer.add(supplyDeck).expandX().left().padLeft(this.getScreenLongSide() * 0.06F + returnBottomButton.getPrefWidth());
         titleDeck.add(supplyContainer);
      }

      // The left padding is the back button width plus 5 scaled units when the button is shown,
      // and 10 scaled units otherwise.
      this.saleBanner = new Table().padLeft(this.showBackButton?returnBottomButton.getPrefWidth() + UiUtils.scale(5.0F):UiUtils.scale(10.0F));
      // The sale banner shows while any sale or diamond bonus is running
      Integer cost9310 = this.game.getGameSession().activeSales.get("sale9310");
      // sale9310 counts only when its value is above zero, while sale9564 and sale43014 below also
      // accept zero. All three also need a positive saleEndTime.
      boolean show9310 = cost9310 != null && cost9310.intValue() > 0 && this.game.getGameSession().saleEndTime > 0L;
      Integer cost9564 = this.game.getGameSession().activeSales.get("sale9564");
      boolean show9564 = cost9564 != null && cost9564.intValue() >= 0 && this.game.getGameSession().saleEndTime > 0L;
      boolean show30Percent = BonusTimers.isLingering(TimedEventType.BONUS_DIAMONDS_TEMP, this.game.getCityState());
      // Each flag is OR-ed into the next, so show10Percent9495 ends up true if any one of the
      // sale, temporary-bonus or flash-sale conditions holds.
      show30Percent |= show9310 | show9564;
      long checkTime = ServerClock.toServerTime(System.currentTimeMillis());
      // Both bounds are exclusive: a server time equal to flashSaleStart or flashSaleEnd is
      // outside the flash sale.
      boolean show10Percent = checkTime > this.game.getGameSession().flashSaleStart && checkTime < this.game.getGameSession().flashSaleEnd;
      show10Percent |= show30Percent;
      Integer cost43014 = this.game.getGameSession().activeSales.get("sale43014");
      boolean show10Percent9495 = cost43014 != null && cost43014.intValue() >= 0 && this.game.getGameSession().saleEndTime > 0L;
      show10Percent9495 |= show10Percent;
      // The initial visibility also requires the TREASURE group. render overwrites it from the
      // countdown alone, so this value holds only until the first frame.
      this.saleBanner.setVisible(group == BuildingGroup.TREASURE && show10Percent9495);
      Stack saleDeck = new Stack();
      saleDeck.add(new Image(this.skin.getDrawable("buy/sale_bg")));
      Table saleIconCont = new Table();
      saleIconCont.add(new Image(this.skin.getDrawable("buy/sale_icon_sale"))).expand().left();
      saleDeck.add(saleIconCont);
      this.saleBanner.add(saleDeck).expandX().left();
      Table saleTCont = new Table();
      // The large left padding leaves room for the sale icon that sits at the left of the same
      // stack.
      saleTCont.padRight(UiUtils.scale(20.0F)).padLeft(UiUtils.scale(75.0F));
      this.priceLabel = new Label("", new Label.LabelStyle(this.skin.getFont("pb-shadow-24"), ColorPalette.getColor("cost_red")));
      saleTCont.add(new Label(UiText.saleEndsIn, new Label.LabelStyle(this.skin.getFont("pb-shadow-20"), ColorPalette.getColor("white"))));
      saleTCont.row();
      saleTCont.add(this.priceLabel);
      saleDeck.add(saleTCont);
      titleDeck.add(this.saleBanner);
      this.mainTable.add(titleDeck).expandX().fillX();
      this.mainTable.row();
      this.itemsTable = new Table();
      // TREASURE lists diamond packs and then, whether or not the shop config exists, the diamond
      // offer, the optional chest and the resource fill cards.
      if(group == BuildingGroup.TREASURE) {
         ShopConfig rewards = this.game.getAppConfig();
         // With no shop config, no diamond pack or VIP card is built, but the cards after this
         // block are still added.
         if(rewards != null) {
            for(String productId : this.game.getAppConfig().getProductIds()) {
               // A product is skipped if it is a bundle the player already bought, if it is the
               // starter bundle, or if it is the otpBundle product and the purchase count checked
               // here is nonzero.
               if((!TreasureActions.isBundleProduct(productId) || !this.game.getCityState().hasPurchased(productId)) && !TreasureActions.matchesProductId(productId, TreasureActions.starterBundle) && (this.game.getCityState().getPurchaseCount("oneDollarOTP_6_24_2015") == 0 || !TreasureActions.matchesProductId(productId, TreasureActions.otpBundle))) {
                  int price = rewards.getPrice(productId);
                  // A negative price means the config has no usable price for the product, so no
                  // card is made.
                  if(price >= 0) {
                     String productName = rewards.getProductName(productId);
                     DiamondBuyCard diamondCard = new DiamondBuyCard(this.skin, uiSkin, this.game, productId, rewards.getCurrency(), productName, price, sourceScreen, this.trackingId);
                     diamondCard.setListener(purchaseHandler);
                     // A flash sale on this pack's index takes priority over every other hint; the
                     // remaining branches run only when it does not apply.
                     if(checkTime > this.game.getGameSession().flashSaleStart && checkTime < this.game.getGameSession().flashSaleEnd && this.game.getGameSession().flashSalePackIndex.intValue() == TreasureActions.getDiamondPackIndex(productId)) {
                        diamondCard.showDiamondHint(this.game.getGameSession().flashSaleBonus.floatValue(), true);
                     } else if(!TreasureActions.matchesProductId(productId, TreasureActions.otpBundle)) {
                        if(BonusTimers.isActive(TimedEventType.BONUS_DIAMONDS, this.game.getCityState()) || BonusTimers.isLingering(TimedEventType.BONUS_DIAMONDS_TEMP, this.game.getCityState())) {
                           // Bonus percentages per pack size, comma separated
                           String[] bonusValues = BonusTimers.getValue(TimedEventType.BONUS_DIAMONDS).split(",");
                           // Example: the value "15,abc" gives 0.15, then the default 0.2 because
                           // "abc" does not parse, then 0.3 because there is no third element.
                           float smallBonus = bonusValues.length > 0?ParseUtil.parseFloatOr(bonusValues[0], 10.0F) / 100.0F:0.1F;
                           float mediumBonus = bonusValues.length > 1?ParseUtil.parseFloatOr(bonusValues[1], 20.0F) / 100.0F:0.2F;
                           float largeBonus = bonusValues.length > 2?ParseUtil.parseFloatOr(bonusValues[2], 30.0F) / 100.0F:0.3F;
                           // diamondPack1 is tested before diamondPack2, and any product matching
                           // neither gets the large bonus.
                           if(productId.contains(TreasureActions.diamondPack1)) {
                              diamondCard.showHint(smallBonus);
                           } else if(productId.contains(TreasureActions.diamondPack2)) {
                              diamondCard.showHint(mediumBonus);
                           } else {
                              diamondCard.showHint(largeBonus);
                           }
                        } else if(BonusTimers.isActive(TimedEventType.BONUS_DIAMONDS_50_PERCENT, this.game.getCityState())) {
                           diamondCard.showHint(0.5F);
                        } else if(BonusTimers.isActive(TimedEventType.BONUS_DIAMONDS_10_PERCENT, this.game.getCityState())) {
                           diamondCard.showHint(0.1F);
                        } else if(BonusTimers.isActive(TimedEventType.NEXT_BUILDER_WITH_PURCHASE, this.game.getCityState()) && !this.game.getGameSession().patchFlags.containsKey(PatchFlag.NEXT_BUILDER_EVENT)) {
                           if(!productId.endsWith("1") && !productId.endsWith("2")) {
                              // A minimum of 0 means the hint depends only on the builder shop
                              // count being below the town-center limit.
                              this.applyBuilderLimit(diamondCard, 0);
                           }
                        } else if(this.game.getGameSession().saleEndTime > ServerClock.toServerTime(System.currentTimeMillis())) {
                           if(this.game.getGameSession().activeSales.containsKey("sale9310")) {
                              // Values 1 and 2 give a 50% hint; value 3 gives a builder hint to
                              // every pack except those ending in "1"; any other value adds
                              // nothing.
                              switch(this.game.getGameSession().activeSales.get("sale9310").intValue()) {
                              case 1:
                              case 2:
                                 diamondCard.showHint(0.5F);
                                 break;
                              case 3:
                                 if(!productId.endsWith("1")) {
                                    this.applyBuilderLimit(diamondCard, 0);
                                 }
                                 break;
                              default:
                                 break;
                              }
                           }

                           if(this.game.getGameSession().activeSales.containsKey("sale9564")) {
                              // Values 0 and 1 give a builder hint to packs not ending in "1";
                              // value 2 gives it to packs ending in neither "1" nor "2".
                              switch(this.game.getGameSession().activeSales.get("sale9564").intValue()) {
                              case 0:
                              case 1:
                                 if(!productId.endsWith("1")) {
                                    this.applyBuilderLimit(diamondCard, 0);
                                 }
                                 break;
                              case 2:
                                 if(!productId.endsWith("1") && !productId.endsWith("2")) {
                                    this.applyBuilderLimit(diamondCard, 0);
                                 }
                                 break;
                              default:
                                 break;
                              }
                           }

                           if(this.game.getGameSession().activeSales.containsKey("sale43014")) {
                              // Values 0 and 1 give a builder hint to packs not ending in "1".
                              // Values 2 and 3 give a 30% or 50% hint, raised to 100% for the pack
                              // ending in "1" when firstPackBonus is set.
                              switch(this.game.getGameSession().activeSales.get("sale43014").intValue()) {
                              case 0:
                              case 1:
                                 if(!productId.endsWith("1")) {
                                    this.applyBuilderLimit(diamondCard, 0);
                                 }
                                 break;
                              case 2:
                                 if(this.game.getGameSession().firstPackBonus && productId.endsWith("1")) {
                                    diamondCard.showHint(1.0F);
                                 } else {
                                    diamondCard.showHint(0.3F);
                                 }
                                 break;
                              case 3:
                                 if(this.game.getGameSession().firstPackBonus && productId.endsWith("1")) {
                                    diamondCard.showHint(1.0F);
                                 } else {
                                    diamondCard.showHint(0.5F);
                                 }
                                 break;
                              default:
                                 break;
                              }
                           }
                        }
                     }

                     // A card is added only after its price check passes, with its height capped
                     // as described for woodBackground.
                     this.itemsTable.add(diamondCard).expandY().fillY().maxHeight(Gdx.graphics.getHeight() - this.woodBackground.getMinHeight() * 2.0F);
                  }
               }
            }

            // The VIP options card appears only when the config lists at least one VIP id; its
            // listener opens a separate view.
            if(this.game.getAppConfig().getVipIds().size() > 0) {
               BuyCardWidget vipOptionsCard = new BuyCardWidget(this.skin, this.game, BuyCardType.VIEW_VIP_OPTIONS);
               vipOptionsCard.setListener(new OpenHomeListener(this));
               this.itemsTable.add(vipOptionsCard).expandY().fillY().maxHeight(Gdx.graphics.getHeight() - this.woodBackground.getMinHeight() * 2.0F);
            }
         }

         // Added even when the shop config is null, as are the chest and fill cards below.
         DiamondsOfferCard diamondsOfferCard = new DiamondsOfferCard(this.skin, uiSkin, this.game);
         diamondsOfferCard.setListener(sessionCallback);
         this.itemsTable.add(diamondsOfferCard).expandY().fillY().maxHeight(Gdx.graphics.getHeight() - this.woodBackground.getMinHeight() * 2.0F);
         // buildTreasureChestPanel returns null below town center level 4, so the chest card is
         // optional.
         ChestOfferCard chestCard = this.buildTreasureChestPanel();
         if(chestCard != null) {
            this.itemsTable.add(chestCard).expandY().fillY().maxHeight(Gdx.graphics.getHeight() - this.woodBackground.getMinHeight() * 2.0F);
         }

         // The three amounts follow the order TEN, HALF, FILL. A card is added only for a positive
         // amount, and its cost is computed from that amount. The same pattern repeats for iron
         // and mithril.
         int[] goldFills = new int[]{TreasureActions.getTreasureFillAmount(this.game.getMainScreen().getWorld(), this.game.getCityState(), PlayerAction.TEN_GOLD), TreasureActions.getTreasureFillAmount(this.game.getMainScreen().getWorld(), this.game.getCityState(), PlayerAction.HALF_GOLD), TreasureActions.getTreasureFillAmount(this.game.getMainScreen().getWorld(), this.game.getCityState(), PlayerAction.FILL_GOLD)};
         if(goldFills[0] > 0) {
            ResourceFillCard fillCard = new ResourceFillCard(this.skin, uiSkin, PlayerAction.TEN_GOLD, this.game, goldFills[0], TreasureActions.calculateFillCost(goldFills[0], this.game.getCityState(), ResourceType.GOLD));
            fillCard.setListener(purchasePromptHandler);
            this.itemsTable.add(fillCard).expandY().fillY().maxHeight(Gdx.graphics.getHeight() - this.woodBackground.getMinHeight() * 2.0F);
         }

         if(goldFills[1] > 0) {
            ResourceFillCard fillCard = new ResourceFillCard(this.skin, uiSkin, PlayerAction.HALF_GOLD, this.game, goldFills[1], TreasureActions.calculateFillCost(goldFills[1], this.game.getCityState(), ResourceType.GOLD));
            fillCard.setListener(purchasePromptHandler);
            this.itemsTable.add(fillCard).expandY().fillY().maxHeight(Gdx.graphics.getHeight() - this.woodBackground.getMinHeight() * 2.0F);
         }

         if(goldFills[2] > 0) {
            ResourceFillCard fillCard = new ResourceFillCard(this.skin, uiSkin, PlayerAction.FILL_GOLD, this.game, goldFills[2], TreasureActions.calculateFillCost(goldFills[2], this.game.getCityState(), ResourceType.GOLD));
            fillCard.setListener(purchasePromptHandler);
            this.itemsTable.add(fillCard).expandY().fillY().maxHeight(Gdx.graphics.getHeight() - this.woodBackground.getMinHeight() * 2.0F);
         }

         int[] ironFills = new int[]{TreasureActions.getTreasureFillAmount(this.game.getMainScreen().getWorld(), this.game.getCityState(), PlayerAction.TEN_IRON), TreasureActions.getTreasureFillAmount(this.game.getMainScreen().getWorld(), this.game.getCityState(), PlayerAction.HALF_IRON), TreasureActions.getTreasureFillAmount(this.game.getMainScreen().getWorld(), this.game.getCityState(), PlayerAction.FILL_IRON)};
         if(ironFills[0] > 0) {
            ResourceFillCard fillCard = new ResourceFillCard(this.skin, uiSkin, PlayerAction.TEN_IRON, this.game, ironFills[0], TreasureActions.calculateFillCost(ironFills[0], this.game.getCityState(), ResourceType.IRON));
            fillCard.setListener(purchasePromptHandler);
            this.itemsTable.add(fillCard).expandY().fillY().maxHeight(Gdx.graphics.getHeight() - this.woodBackground.getMinHeight() * 2.0F);
         }

         if(ironFills[1] > 0) {
            ResourceFillCard fillCard = new ResourceFillCard(this.skin, uiSkin, PlayerAction.HALF_IRON, this.game, ironFills[1], TreasureActions.calculateFillCost(ironFills[1], this.game.getCityState(), ResourceType.IRON));
            fillCard.setListener(purchasePromptHandler);
            this.itemsTable.add(fillCard).expandY().fillY().maxHeight(Gdx.graphics.getHeight() - this.woodBackground.getMinHeight() * 2.0F);
         }

         if(ironFills[2] > 0) {
            ResourceFillCard fillCard = new ResourceFillCard(this.skin, uiSkin, PlayerAction.FILL_IRON, this.game, ironFills[2], TreasureActions.calculateFillCost(ironFills[2], this.game.getCityState(), ResourceType.IRON));
            fillCard.setListener(purchasePromptHandler);
            this.itemsTable.add(fillCard).expandY().fillY().maxHeight(Gdx.graphics.getHeight() - this.woodBackground.getMinHeight() * 2.0F);
         }

         int[] mithrilFills = new int[]{TreasureActions.getTreasureFillAmount(this.game.getMainScreen().getWorld(), this.game.getCityState(), PlayerAction.TEN_MITHRIL), TreasureActions.getTreasureFillAmount(this.game.getMainScreen().getWorld(), this.game.getCityState(), PlayerAction.HALF_MITHRIL), TreasureActions.getTreasureFillAmount(this.game.getMainScreen().getWorld(), this.game.getCityState(), PlayerAction.FILL_MITHRIL)};
         if(mithrilFills[0] > 0) {
            ResourceFillCard fillCard = new ResourceFillCard(this.skin, uiSkin, PlayerAction.TEN_MITHRIL, this.game, mithrilFills[0], TreasureActions.calculateFillCost(mithrilFills[0], this.game.getCityState(), ResourceType.MITHRIL));
            fillCard.setListener(purchasePromptHandler);
            this.itemsTable.add(fillCard).expandY().fillY().maxHeight(Gdx.graphics.getHeight() - this.woodBackground.getMinHeight() * 2.0F);
         }

         if(mithrilFills[1] > 0) {
            ResourceFillCard fillCard = new ResourceFillCard(this.skin, uiSkin, PlayerAction.HALF_MITHRIL, this.game, mithrilFills[1], TreasureActions.calculateFillCost(mithrilFills[1], this.game.getCityState(), ResourceType.MITHRIL));
            fillCard.setListener(purchasePromptHandler);
            this.itemsTable.add(fillCard).expandY().fillY().maxHeight(Gdx.graphics.getHeight() - this.woodBackground.getMinHeight() * 2.0F);
         }

         if(mithrilFills[2] > 0) {
            ResourceFillCard fillCard = new ResourceFillCard(this.skin, uiSkin, PlayerAction.FILL_MITHRIL, this.game, mithrilFills[2], TreasureActions.calculateFillCost(mithrilFills[2], this.game.getCityState(), ResourceType.MITHRIL));
            fillCard.setListener(purchasePromptHandler);
            this.itemsTable.add(fillCard).expandY().fillY().maxHeight(Gdx.graphics.getHeight() - this.woodBackground.getMinHeight() * 2.0F);
         }
      } else if(group == BuildingGroup.SHIELD) {
         // Offers three fixed shield durations, all sharing itemListener; refreshShieldOptions
         // rebuilds the same three cards.
         ShieldCard shieldCard1 = new ShieldCard(this.skin, uiSkin, PlayerAction.BUY_ONE_DAY_SHIELD, this.game);
         shieldCard1.setListener(this.itemListener);
         this.itemsTable.add(shieldCard1).expandY().fillY().maxHeight(Gdx.graphics.getHeight() - this.woodBackground.getMinHeight() * 2.0F);
         ShieldCard shieldCard2 = new ShieldCard(this.skin, uiSkin, PlayerAction.BUY_TWO_DAY_SHIELD, this.game);
         shieldCard2.setListener(this.itemListener);
         this.itemsTable.add(shieldCard2).expandY().fillY().maxHeight(Gdx.graphics.getHeight() - this.woodBackground.getMinHeight() * 2.0F);
         ShieldCard shieldCard3 = new ShieldCard(this.skin, uiSkin, PlayerAction.BUY_ONE_WEEK_SHIELD, this.game);
         shieldCard3.setListener(this.itemListener);
         this.itemsTable.add(shieldCard3).expandY().fillY().maxHeight(Gdx.graphics.getHeight() - this.woodBackground.getMinHeight() * 2.0F);
      } else if(group == BuildingGroup.BUILDERS) {
         // The BUILDERS group shows a single builder shop card, not a category list.
         BuildingType builderType = BuildingType.BUILDER_SHOP;
         BuildingCard builderCard = new BuildingCard(this.skin, uiSkin, this.game, builderType, false);
         builderCard.setListener(buildingListener);
         // The sale hint needs an active BUILDER_SALE and an event count below that timer's start
         // value. It then shows only when at least 2 builder shops exist and the count is still
         // below the limit.
         if(BonusTimers.isActive(TimedEventType.BUILDER_SALE, this.game.getCityState()) && this.game.getCityState().getEventCount(TimedEventType.BUILDER_SALE) < BonusTimers.getStart(TimedEventType.BUILDER_SALE)) {
            this.applyBuilderLimit(builderCard, 2);
         }

         this.itemsTable.add(builderCard).expandY().fillY().maxHeight(Gdx.graphics.getHeight() - this.woodBackground.getMinHeight() * 2.0F);
      } else if(group == BuildingGroup.VIP_ACCESS) {
         // When opened from "build-screen", a VipAccessPopup is also shown on the stage, on top of
         // this screen.
         if(this.sourceScreen.equals("build-screen")) {
            (new VipAccessPopup(this.game, this.skin, this.sourceScreen, false, null)).displayOn(this.game.getStage());
         }

         ShopConfig shopConfig = this.game.getAppConfig();
         if(shopConfig != null && shopConfig.getVipIds().size() > 0) {
            for(String vipId : this.game.getAppConfig().getVipIds()) {
               String vipName = shopConfig.getProductName(vipId);
               SubscriptionCard subscriptionCard = new SubscriptionCard(this.skin, uiSkin, this.game, vipId, shopConfig.getCurrency(), vipName, sourceScreen, this.trackingId);
               // On iOS, purchases go through the prompt handler that wraps vipCallback; on other
               // platforms, cards call vipCallback directly.
               if(Gdx.app.getType() == ApplicationType.iOS) {
                  subscriptionCard.setListener(vipListener);
               } else {
                  subscriptionCard.setListener(vipCallback);
               }

               this.itemsTable.add(subscriptionCard).expandY().fillY().maxHeight(Gdx.graphics.getHeight() - this.woodBackground.getMinHeight() * 2.0F);
            }
         }
      } else if(group == BuildingGroup.TRAPS) {
         // Cards follow the order of researchableTraps, and the DEFAULT trap type is left out.
         for(TrapType trapType : TrapResearchWindow.researchableTraps) {
            if(trapType != TrapType.DEFAULT) {
               TrapCard trapCard = new TrapCard(this.skin, this.skin, this.game, trapType, false);
               trapCard.setListener(trapHandler);
               this.itemsTable.add(trapCard).expandY().fillY().maxHeight(Gdx.graphics.getHeight() - this.woodBackground.getMinHeight() * 2.0F);
            }
         }
      } else if(group == BuildingGroup.TREASURE_CHEST) {
         ChestOfferCard chestCard = this.buildTreasureChestPanel();
         if(chestCard != null) {
            this.itemsTable.add(chestCard).expandY().fillY().maxHeight(Gdx.graphics.getHeight() - this.woodBackground.getMinHeight() * 2.0F);
         }
      } else if(group == BuildingGroup.MITHRIL) {
         // The manage-artifacts card comes first, then four artifact purchase items that share one
         // handler.
         BuyCardWidget manageArtifactsCard = new BuyCardWidget(this.skin, this.game, BuyCardType.MANAGE_ARTIFACTS);
         manageArtifactsCard.setListener(new OpenArtifactListener(this));
         this.itemsTable.add(manageArtifactsCard).expandY().fillY().maxHeight(Gdx.graphics.getHeight() - this.woodBackground.getMinHeight() * 2.0F);
         ArtifactShopItem artifactItem = new ArtifactShopItem(this.skin, uiSkin, PlayerAction.MITHRIL_ARTIFACT, this.game, this.cityState);
         artifactItem.setListener(artifactHandler);
         this.itemsTable.add(artifactItem).expandY().fillY().maxHeight(Gdx.graphics.getHeight() - this.woodBackground.getMinHeight() * 2.0F);
         ArtifactShopItem smallBitsItem = new ArtifactShopItem(this.skin, uiSkin, PlayerAction.MITHRIL_SMALL_BITS, this.game, this.cityState);
         smallBitsItem.setListener(artifactHandler);
         this.itemsTable.add(smallBitsItem).expandY().fillY().maxHeight(Gdx.graphics.getHeight() - this.woodBackground.getMinHeight() * 2.0F);
         ArtifactShopItem mediumBitsItem = new ArtifactShopItem(this.skin, uiSkin, PlayerAction.MITHRIL_MEDIUM_BITS, this.game, this.cityState);
         mediumBitsItem.setListener(artifactHandler);
         this.itemsTable.add(mediumBitsItem).expandY().fillY().maxHeight(Gdx.graphics.getHeight() - this.woodBackground.getMinHeight() * 2.0F);
         ArtifactShopItem largeBitsItem = new ArtifactShopItem(this.skin, uiSkin, PlayerAction.MITHRIL_LARGE_BITS, this.game, this.cityState);
         largeBitsItem.setListener(artifactHandler);
         this.itemsTable.add(largeBitsItem).expandY().fillY().maxHeight(Gdx.graphics.getHeight() - this.woodBackground.getMinHeight() * 2.0F);
      } else {
         // Every other group lists its building category. Cards are collected in a list first so a
         // tutorial target can be placed at the front.
         ArrayList<BuildingCard> buildingCards = new ArrayList<>();

         for(BuildingType buildingType : BuildingStats.getBuildingsInCategory(group)) {
            // The build cost is computed with the number of builders the type needs; a negative
            // cost means the building is not offered.
            int buildCost = BuildingStats.getBuildCost(buildingType, BuildingActions.getBuildersRequired(buildingType, this.game.getMainScreen().getWorld(), this.game.getCityState()), this.game.getCityState());
            if(buildCost >= 0) {
               // A pending reward is consumed here: the type is removed from the pending set, so
               // the premium flag shows only the first time the card is built.
               boolean premium = this.game.getPendingRewards().contains(buildingType);
               if(premium) {
                  this.game.getPendingRewards().remove(buildingType);
               }

               BuildingCard buildingCard = new BuildingCard(this.skin, uiSkin, this.game, buildingType, premium);
               buildingCard.setListener(buildingListener);
               if(buildingType == BuildingType.BUILDER_SHOP && BonusTimers.isActive(TimedEventType.BUILDER_SALE, this.game.getCityState()) && this.game.getCityState().getEventCount(TimedEventType.BUILDER_SALE) < BonusTimers.getStart(TimedEventType.BUILDER_SALE)) {
                  this.applyBuilderLimit(buildingCard, 2);
               }

               // The building the current tutorial step asks for goes first, with an arrow
               if(vipOnly) {
                  // A card whose type matches the current step is inserted at index 0 with its
                  // arrow shown; all others are appended in catalogue order.
                  switch(this.game.getGameSession().tutorialStep) {
                  case BUILD_BALLISTA:
                     if(buildingType == BuildingType.BALLISTA) {
                        buildingCard.setArrowVisible(true);
                        buildingCards.add(0, buildingCard);
                     } else {
                        buildingCards.add(buildingCard);
                     }
                     break;
                  case BUILD_HOARD:
                     if(buildingType == BuildingType.GOLD_HOARD) {
                        buildingCard.setArrowVisible(true);
                        buildingCards.add(0, buildingCard);
                     } else {
                        buildingCards.add(buildingCard);
                     }
                     break;
                  case BUILD_BARRACKS:
                     if(buildingType == BuildingType.BARRACKS) {
                        buildingCard.setArrowVisible(true);
                        buildingCards.add(0, buildingCard);
                     } else {
                        buildingCards.add(buildingCard);
                     }
                     break;
                  case BUILD_QUARRY:
                     if(buildingType == BuildingType.IRON_QUARRY) {
                        buildingCard.setArrowVisible(true);
                        buildingCards.add(0, buildingCard);
                     } else {
                        buildingCards.add(buildingCard);
                     }
                     break;
                  case BUILD_STOCKPILE:
                     if(buildingType == BuildingType.IRON_PIT) {
                        buildingCard.setArrowVisible(true);
                        buildingCards.add(0, buildingCard);
                     } else {
                        buildingCards.add(buildingCard);
                     }
                     break;
                  case NEW_BUILDER:
                     if(buildingType == BuildingType.BUILDER_SHOP) {
                        buildingCard.setArrowVisible(true);
                        buildingCards.add(0, buildingCard);
                     } else {
                        buildingCards.add(buildingCard);
                     }
                     break;
                  default:
                     buildingCards.add(buildingCard);
                  }
               } else {
                  buildingCards.add(buildingCard);
               }
            }
         }

         // Cards enter the table in list order, so a tutorial target placed at index 0 appears
         // leftmost.
         for(BuildingCard buildingCard : buildingCards) {
            this.itemsTable.add(buildingCard).expandY().fillY().maxHeight(Gdx.graphics.getHeight() - this.woodBackground.getMinHeight() * 2.0F);
         }
      }

      this.itemScroll = new ScrollPane(this.itemsTable);
      // setScrollingDisabled(false, true) keeps horizontal scrolling and disables vertical
      // scrolling.
      this.itemScroll.setScrollingDisabled(false, true);
      // The scroll pane takes all space left between the header and the footer.
      this.mainTable.add(this.itemScroll).expand().fill();
      this.mainTable.row();
      Stack footerDeck = new Stack();
      footerDeck.add(new Image(this.woodBackground, Scaling.stretch));
      Table footerTable = new Table();
      // MITHRIL shows mithril and essence. Other groups show gold, iron, mithril only when mithril
      // storage is above zero, and the diamond button.
      if(group == BuildingGroup.MITHRIL) {
         footerTable.add(this.mithrilBar).padRight(20.0F);
         footerTable.add(this.essenceBar);
      } else {
         footerTable.add(this.goldBar).padRight(20.0F);
         footerTable.add(this.ironBar).padRight(20.0F);
         if(ResourceProduction.getStorageCapacity(ResourceType.MITHRIL, this.game.getMainScreen().getWorld()) > 0) {
            footerTable.add(this.mithrilBar).padRight(20.0F);
         }

         footerTable.add(this.diamondButton).padRight(20.0F);
      }

      footerDeck.add(footerTable);
      this.mainTable.add(footerDeck).expandX().fillX();
   }

   /**
    * On each frame this refreshes the sale countdown and plays a click when a card leaves the
    * visible scroll window.
    */
   @Override
   public void render(float delta) {
      super.render(delta);
      Gdx.gl.glClearColor(0.0862F, 0.0549F, 0.03921F, 1.0F);
      Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
      // The visible window runs from scrollX to scrollX plus the pane width, in itemsTable
      // coordinates.
      float visibleRegionStart = this.itemScroll.getScrollX();
      float visibleRegionEnd = visibleRegionStart + this.itemScroll.getWidth();
      long checkTime = ServerClock.toServerTime(System.currentTimeMillis());
      // The countdown target is the flash sale end during a flash sale, else the temporary bonus
      // expiry while it lingers, else saleEndTime. Example: a flash window of 900 to 1500 at time
      // 1000 gives a target of 1500 and 500 remaining.
      checkTime = checkTime > this.game.getGameSession().flashSaleStart && checkTime < this.game.getGameSession().flashSaleEnd?this.game.getGameSession().flashSaleEnd:(BonusTimers.isLingering(TimedEventType.BONUS_DIAMONDS_TEMP, this.game.getCityState())?BonusTimers.getExpiry(TimedEventType.BONUS_DIAMONDS_TEMP, this.game.getCityState()):this.game.getGameSession().saleEndTime);
      long secondsLeft = checkTime - ServerClock.toServerTime(System.currentTimeMillis());
      // A target of zero means no sale. A negative remaining time means it has ended. Either hides
      // the banner, even on non-TREASURE screens.
      if(checkTime != 0L && secondsLeft >= 0L) {
         this.saleBanner.setVisible(true);
         this.priceLabel.setText(Localizer.formatDuration(secondsLeft, 2));
      } else {
         this.saleBanner.setVisible(false);
      }

      // On the first frame every card counts as newly visible, and firstRun keeps that from
      // playing a sound.
      boolean firstRun = this.visibleActors.isEmpty();
      boolean changeOccurred = false;

      // Tracks which cards are in view; a click plays when one scrolls out of view
      for(Actor child : this.itemsTable.getChildren()) {
         float minX = child.getX();
         float maxX = child.getWidth() + minX;
         // The overlap test is strict, so a card whose edge only touches the window boundary
         // counts as out of view.
         boolean containsX = minX < visibleRegionEnd && maxX > visibleRegionStart;
         if(containsX != this.visibleActors.contains(child)) {
            if(containsX) {
               this.visibleActors.add(child);
            } else {
               this.visibleActors.remove(child);
               // Only a card leaving the view sets changeOccurred; cards entering it are recorded
               // without a sound.
               changeOccurred = true;
            }
         }
      }

      // Plays at most one click per frame, however many cards left the view, and only when a click
      // sound is loaded.
      if(!firstRun && changeOccurred && Button.clickSound != null) {
         Button.clickSound.play();
      }

   }

   /**
    * These overrides replace the base versions with empty bodies, so resize, show, hide, pause and
    * resume do nothing here.
    */
   @Override
   public void resize(int width, int height) {
   }

   @Override
   public void show() {
   }

   @Override
   public void hide() {
   }

   @Override
   public void pause() {
   }

   @Override
   public void resume() {
   }

   /**
    * Pops this screen and returns true to mark the back press as handled.
    */
   @Override
   public boolean onBackPressed() {
      this.game.popScreen();
      return true;
   }

   /**
    * Clears the card row and adds the three shield cards again with the shared itemListener. It
    * needs initialize to have set itemsTable, woodBackground and itemListener.
    */
   final void refreshShieldOptions() {
      this.itemsTable.clear();
      ShieldCard shieldCard1 = new ShieldCard(this.skin, this.uiSkin, PlayerAction.BUY_ONE_DAY_SHIELD, this.game);
      shieldCard1.setListener(this.itemListener);
      this.itemsTable.add(shieldCard1).expandY().fillY().maxHeight(Gdx.graphics.getHeight() - this.woodBackground.getMinHeight() * 2.0F);
      ShieldCard shieldCard2 = new ShieldCard(this.skin, this.uiSkin, PlayerAction.BUY_TWO_DAY_SHIELD, this.game);
      shieldCard2.setListener(this.itemListener);
      this.itemsTable.add(shieldCard2).expandY().fillY().maxHeight(Gdx.graphics.getHeight() - this.woodBackground.getMinHeight() * 2.0F);
      ShieldCard shieldCard3 = new ShieldCard(this.skin, this.uiSkin, PlayerAction.BUY_ONE_WEEK_SHIELD, this.game);
      shieldCard3.setListener(this.itemListener);
      this.itemsTable.add(shieldCard3).expandY().fillY().maxHeight(Gdx.graphics.getHeight() - this.woodBackground.getMinHeight() * 2.0F);
   }

   /**
    * Counts the builder shops in the base and adds the builder hint when that count is below the
    * allowed maximum for the town center level and at least minBuilders. Example: 3 shops, a
    * maximum of 5 and a minimum of 2 give a hint; 5 shops give none.
    */
   private void applyBuilderLimit(DiamondBuyCard card, int minBuilders) {
      // Reads the base world from the main screen rather than the cityState field set in the
      // constructor.
      GameWorld cityState = this.game.getMainScreen().getBase();
      int builderShops = 0;

      for(Building building : cityState.getBuildings()) {
         // A building counts when its getState() equals BUILDER_SHOP; every other building leaves
         // the count unchanged.
         builderShops = building.getState() == BuildingType.BUILDER_SHOP?builderShops + 1:builderShops;
      }

      if(builderShops < BuildingStats.getLevelValue(BuildingType.BUILDER_SHOP, cityState.getTownCenterLevel(), this.game.getCityState()) && builderShops >= minBuilders) {
         card.addBuilderHint();
      }

   }

   /**
    * Same count and limit as the DiamondBuyCard overload, but it marks the card with
    * showPriceChange instead of a builder hint.
    */
   private void applyBuilderLimit(BuildingCard card, int minBuilders) {
      GameWorld cityState = this.game.getMainScreen().getBase();
      int builderShops = 0;

      for(Building building : cityState.getBuildings()) {
         builderShops = building.getState() == BuildingType.BUILDER_SHOP?builderShops + 1:builderShops;
      }

      if(builderShops < BuildingStats.getLevelValue(BuildingType.BUILDER_SHOP, cityState.getTownCenterLevel(), this.game.getCityState()) && builderShops >= minBuilders) {
         card.showPriceChange();
      }

   }

   /**
    * Returns null while the base's town center is below level 4, for example at level 3, so both
    * callers check for null before adding the card.
    */
   private ChestOfferCard buildTreasureChestPanel() {
      GameWorld cityState = this.game.getMainScreen().getBase();
      if(cityState.getTownCenterLevel() < 4) {
         return null;
      } else {
         ChestOfferCard card = new ChestOfferCard(this.skin, this.uiSkin, PlayerAction.BUY_TREASURE_CHEST, this.game);
         // Each call creates its own ChestPurchaseHandler, so a chest card never shares a handler
         // with other cards.
         card.setListener(new ChestPurchaseHandler(this));
         return card;
      }
   }
}
