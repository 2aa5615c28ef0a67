/*
 * Builds one diamond-pack shop card showing title, diamond count, optional ribbon, pack art and
 * price, laid out in the inherited normal panel. The constructor strips the prefix from the
 * product name to get the item name used for text, art and pack lookups. It wires a
 * DiamondBuyClickListener that later passes prefix plus item name to the BuyCardListener set
 * through setListener. showDiamondHint stacks a sale banner overlay on the card. act removes that
 * overlay once a lottery offer stops applying, and removes the whole card once a bundle product is
 * already owned.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.actions.TreasureActions;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;

public class DiamondBuyCard extends BuildElementTable {
    /**
     * Latest banner table from showDiamondHint; act removes it when its lottery hint stops
     * applying.
     */
    private Table overlay;
    /**
     * Checked by DiamondBuyClickListener; while true, clicks send no purchase request.
     */
    boolean locked = false;
    
    
    /**
     * Set by showDiamondHint; act only removes overlays created with this flag on.
     */
    private boolean lottery = false;

    private Skin skin;
    private MainGame player;
    final String prefix;
    /**
     * Pack size; scaled by the hint multiplier to get the banner amount.
     */
    private int diamonds;
    String itemName;
    String cardKey;
    String cardData;

    BuyCardListener listener;

    private CardBadge badge;

    public DiamondBuyCard(Skin dialogSkin, Skin labelSkin, MainGame player, String productName, String prefix, String cost, int diamondAmount, String cardKey,
            String cardData) {
        super(dialogSkin);
        this.skin = dialogSkin;
        this.player = player;
        this.prefix = prefix;
        this.diamonds = diamondAmount;
        // Checked on the full product name before the prefix is stripped; when true, a limit label
        // is added above the price.
        boolean isOTP = TreasureActions.matchesProductId(productName, TreasureActions.otpBundle);
        // replaceAll reads prefix as a regular expression and removes every match, not only a
        // leading one.
        this.itemName = productName.replaceAll(this.prefix, "");
        this.cardKey = cardKey;
        this.cardData = cardData;
        // Badge is chosen from the full product name, not the stripped item name.
        badge = badgeFor(productName);

        mainButton.addListener(new DiamondBuyClickListener(this));

        Label name = new Label(Localizer.getGenericString(itemName), labelSkin, "buy-card-title");
        name.setColor(labelSkin.getColor("diamond-blue"));
        Image treasureBtn = new Image(dialogSkin.getDrawable(ArtPaths.buyIconPath(itemName)));
        treasureBtn.setScaling(Scaling.fit);
        
        // Diamond Amount
        Image diamondIcon = new Image(dialogSkin.getDrawable("common/icon_diamond_small"));
        Label diamondLabel = new Label(format.format(diamondAmount), labelSkin, "buy-treasure-amount");
        Table diamondTable = new Table();
        diamondTable.add(diamondIcon);
        // A negative top pad of a fifth of the label height pulls the amount up against the icon.
        diamondTable.add(diamondLabel).padTop(-diamondLabel.getPrefHeight() * 0.2f);
        
        Label costLabel = new Label(cost, labelSkin, "buy-card-cost");
        Stack costStack = new Stack();
        Table costTable = new Table();
        costStack.add(new Image(dialogSkin.getDrawable("build/building_cost_bg")));
        if (isOTP) {
            Label limitLabel = new Label(Localizer.getGenericString("OTP_LIMIT_ONE"), labelSkin, "pb-shadow-16", "white");
            costTable.add(limitLabel);
            costTable.row();
        }
        // The extra bottom pad applies only in the OTP case, where the limit label takes a row
        // above the price.
        costTable.add(costLabel).expandY().padBottom(isOTP ? UiUtils.scale(4f) : 0);
        costStack.add(costTable);

        // Display children ignore touches, so they never become touch targets themselves.
        name.setTouchable(Touchable.disabled);
        treasureBtn.setTouchable(Touchable.disabled);
        costStack.setTouchable(Touchable.disabled);
        diamondTable.setTouchable(Touchable.disabled);

        normalPanel.add(name);
        normalPanel.row();
        normalPanel.add(diamondTable);
        if (badge != CardBadge.NONE) {
            normalPanel.row();
            Image banner = new Image(dialogSkin.getDrawable(getBadgePath(badge)));
            // A negative bottom pad equal to the ribbon height cancels its row height, so the
            // ribbon overlaps the pack art instead of pushing it down.
            normalPanel.add(banner).padBottom(-banner.getPrefHeight());
        }
        normalPanel.row();
        normalPanel.add(treasureBtn).expandY();
        normalPanel.row();
        normalPanel.add(costStack).padBottom(20);

    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // A lottery overlay is removed in two cases: the session's lottery pack index no longer
        // matches this item's pack, or it still matches but lotteryEndTime is already before the
        // server clock; non-lottery hints are never removed here.
        if (player.getGameSession().lotteryPackIndex.intValue() != TreasureActions.getDiamondPackIndex(itemName) && lottery) {
            if (overlay != null) {
                overlay.remove();
            }
        } else
            if (player.getGameSession().lotteryPackIndex.intValue() == TreasureActions.getDiamondPackIndex(itemName) && lottery && player.getGameSession().lotteryEndTime < ServerClock
                    .now()) {
            if (overlay != null) {
                overlay.remove();
            }
        }
        // Checked every frame: a bundle that the city state already has a matching product for
        // removes the whole card from its parent.
        if (TreasureActions.isBundleProduct(itemName) && this.player.getCityState().hasMatchingProduct(itemName)) {
            remove();
        }
    }

    /**
     * Maps a badge to its skin drawable name; the constructor only calls this for badges other
     * than NONE.
     */
    private String getBadgePath(CardBadge type) {
        String result = "";
        switch (type) {
        case BEST_VALUE:
            result = "buy/best_value";
            break;
        case MOST_POPULAR:
            result = "buy/most_popular";
            break;
        case NONE:
            break;
        }
        return result;
    }

    /**
     * Products matching diamonds3 get MOST_POPULAR and diamonds5 get BEST_VALUE; anything else
     * gets NONE.
     */
    private CardBadge badgeFor(String productName) {
        CardBadge result = CardBadge.NONE;
        if (TreasureActions.matchesProductId(productName, "diamonds3")) {
            result = CardBadge.MOST_POPULAR;
        } else if (TreasureActions.matchesProductId(productName, "diamonds5")) {
            result = CardBadge.BEST_VALUE;
        }
        return result;
    }

    /**
     * Adds a builder sale banner, bottom-aligned and lifted 30 scaled units, onto the card's
     * stack; it is not stored in overlay, so act never removes it.
     */
    public void addBuilderHint() {
        Table treasureOverlay = new Table();
        SaleBanner treasure = new SaleBanner((skin), SaleType.BUILDER, 0);
        treasureOverlay.add(treasure).expand().bottom().padBottom(UiUtils.scale(30f));
        stack.add(treasureOverlay);
    }

    /**
     * Non-lottery diamond hint; num is the multiplier applied to the pack size.
     */
    public void showHint(float num) {
        showDiamondHint(num, false);
    }

    /**
     * Each call builds a new overlay and replaces the field. The banner amount is diamonds times
     * num truncated to int, so 500 diamonds with num 0.25 gives 125. The lottery flag picks the
     * lottery banner type and makes the overlay removable by act.
     */
    public void showDiamondHint(float num, boolean lottery) {
        this.lottery = lottery;
        overlay = new Table();
        SaleBanner treasure = new SaleBanner((skin), lottery ? SaleType.DIAMOND_LOTTERY : SaleType.DIAMOND, (int) (diamonds * num), num);
        overlay.add(treasure).expand().bottom().padBottom(UiUtils.scale(30f));
        stack.add(overlay);
    }

    public void setListener(BuyCardListener listener) {
        this.listener = listener;
    }
}
