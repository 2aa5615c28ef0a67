/*
 * Shows a tournament reward inbox message. It has a header with a localized award title and the
 * time. When expanded it adds a reward block with rank text, a league medal and the granted
 * resources. The constructor runs initStyles to build the tables and register the click listener,
 * then runs relayout to attach them. relayout may be called again to toggle compact mode, since it
 * clears the children and rebuilds only the wrapper. All shown values come from the inbox
 * message's rank, nextRankText, leagueTier and resources map.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.message.InboxMessage;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.text.DecimalFormat;

public class TournamentRewardPopup extends ChatMessageWidget {

    /**
     * Shared by every instance and uses the default locale's grouping, so 12500 formats as 12,500
     * in an English locale.
     */
    private static final DecimalFormat numberFormat = new DecimalFormat();
    private Table headerTable;
    private Table rewardTable;
    
    public TournamentRewardPopup(FallbackSkin assets, InboxMessage message, float rowHeight) {
        super(assets, message, rowHeight);
        initStyles();
        relayout();
    }
    
    /**
     * Adjusts layout based on compact state. When compact only the header row
     * is shown, otherwise all elements are shown.
     */
    @Override
    public void relayout() {
        // Children are cleared first so that repeated calls don't stack wrappers. The header and
        // reward tables are reused, not rebuilt.
        clearChildren();
        super.relayout();
        if (compact) {
            headerTable.getCell(closeImage).ignore();
            closeImage.setVisible(false);
            Table wrapper = new Table();
            wrapper.add(headerTable).expandX().fillX();
            add(wrapper);
        } else {
            Table wrapper = new Table();
            wrapper.add(headerTable).expandX().fillX();
            wrapper.row();
            wrapper.add(rewardTable).expandX().fillX();
            add(wrapper);
        }
        // Forces a layout pass right away, so the new content and preferred size are laid out
        // before relayout returns.
        invalidate();
        validate();
    }
    
    @Override
    public Vector2 getAnchorPoint() {
        // Always the widget's own bottom-left origin, unlike DonatePopup, which anchors at its
        // icon.
        return new Vector2(0, 0);
    }
    
    /**
     * Builds the child elements of the widget
     */
    void initStyles(){
        // This also registers the click listener, so it runs once per instance. relayout depends
        // on the tables it creates.
        headerTable = new Table();
        closeImage = new Image(closeIcon, Scaling.none);
        setTouchable(Touchable.enabled);
        addListener(new TournamentRewardClickListener(this));
        iconImage = new Image(assets.getDrawable("popup/battlelog_icon_menu"), Scaling.none);
        timeLabel = new Label(" ", timeStyle);
        Label subtitleLabel = new Label(message.subtitle, titleStyle);
        subtitleLabel.setAlignment(Align.center);
        
        headerTable = new Table();
        headerTable.add(closeImage).padRight(UiUtils.scale(5)).expandY().center();
        headerTable.add(new Label(Localizer.getGenericString("INBOX_TOURNAMENT_AWARD_TITLE"), infoStyle)).expand().left().fillY().top();
        headerTable.add(timeLabel).expandY().fillY().padRight(UiUtils.scale(5)).top();
        
        
        
        Table rewardContentTable = new Table();
        
        rewardTable = new Table().padLeft(UiUtils.scale(10)).padBottom(UiUtils.scale(10));


        // A rank of 0 gets the generic reward text. Any other rank is formatted as the number
        // followed by Localizer.getOrdinalSuffix of that number. Each wrapping label is
        // rowHeight*0.80 wide, so a rowHeight of 500 gives 400.
        if(message.rank == 0) {
            Label rewardInfoLabel = new Label(Localizer.getGenericString("INBOX_TOURNAMENT_REWARD_INFO"), infoStyle);
            rewardInfoLabel.setWrap(true);
            rewardInfoLabel.setAlignment(Align.left);

            rewardTable.add(rewardInfoLabel).expandX().left().width(rowHeight*0.80f);
        }
        else {
        Label rewardInfoLabel = new Label(Localizer.getFormattedString(
                            "INBOX_TOURNAMENT_REWARD_INFO_RANK",
                    message.rank + Localizer.getOrdinalSuffix(message.rank)), infoStyle);
        rewardInfoLabel.setWrap(true);
        rewardInfoLabel.setAlignment(Align.left);

        rewardTable.add(rewardInfoLabel).expandX().left().width(rowHeight*0.80f);
        }
        rewardTable.row();
        // rewardContentTable is placed here while still empty. Its medal and resource cells are
        // added further down, after it is already inside rewardTable.
        rewardTable.add(rewardContentTable).expandX().left();

        // The follow-up line with nextRankText is added only for a rank above zero. A negative
        // rank gets the ranked text above but no follow-up line.
        if(message.rank > 0) {
            rewardTable.row();
            Label rewardMoreInfoLabel = new Label(Localizer.getFormattedString(
                    "INBOX_TOURNAMENT_REWARD_INFO_RANK_MORE", message.nextRankText), infoStyle);
            rewardMoreInfoLabel.setWrap(true);
            rewardMoreInfoLabel.setAlignment(Align.left);

            rewardTable.add(rewardMoreInfoLabel).expandX().left().width(rowHeight*0.80f);
        }

        Table resourceTable = new Table();
        // Each listed league tier maps to its own medal drawable, and any other tier falls back to
        // the gold medal. A null leagueTier would make the switch throw a NullPointerException.
        switch (message.leagueTier) {
            case DIAMOND:
                rewardContentTable.add(new Image(assets.getDrawable("leagues/leagues_medal_diamond")));
                break;
            case TOP_DIAMOND:
                rewardContentTable.add(new Image(assets.getDrawable("leagues/leagues_medal_bigdiamond")));
                break;
            case GOLD:
                rewardContentTable.add(new Image(assets.getDrawable("leagues/leagues_medal_gold")));
                break;
            case SILVER:
                rewardContentTable.add(new Image(assets.getDrawable("leagues/leagues_medal_silver")));
                break;
            case PLATINUM:
                rewardContentTable.add(new Image(assets.getDrawable("leagues/leagues_medal_platinum")));
                break;
            case COPPER:
                rewardContentTable.add(new Image(assets.getDrawable("leagues/leagues_medal_copper")));
                break;
            case BRONZE:
                rewardContentTable.add(new Image(assets.getDrawable("leagues/leagues_medal_bronze")));
                break;
     
            default:
                rewardContentTable.add(new Image(assets.getDrawable("leagues/leagues_medal_gold")));
                break;
        }
        rewardContentTable.add(resourceTable).expandX().left();
        
        // Diamonds appear only when present and above zero, while mithril, gold and iron appear
        // whenever their key exists. Rows come out in a fixed order: diamonds, mithril, gold,
        // iron. Each row is an icon plus a number nudged up by a negative top pad.
        if (message.resources.containsKey(ResourceType.DIAMONDS) && (message.resources.get(ResourceType.DIAMONDS)>0)) {
            resourceTable.add(new Image(assets.getDrawable("common/icon_diamond_small")));
            resourceTable.add(new Label(numberFormat.format(message.resources.get(ResourceType.DIAMONDS)), whiteStyle)).padTop(UiUtils.scale(-5)).expandX().left();
            resourceTable.row();
        }
        if (message.resources.containsKey(ResourceType.MITHRIL)) {
            resourceTable.add(new Image(assets.getDrawable("common/icon_mithril_small")));
            resourceTable.add(new Label(numberFormat.format(message.resources.get(ResourceType.MITHRIL)), whiteStyle)).padTop(UiUtils.scale(-5)).expandX().left();
            resourceTable.row();
        }
        if (message.resources.containsKey(ResourceType.GOLD)) {
            resourceTable.add(new Image(assets.getDrawable("common/icon_coin_small")));
            resourceTable.add(new Label(numberFormat.format(message.resources.get(ResourceType.GOLD)), whiteStyle)).padTop(UiUtils.scale(-5)).expandX().left();
            resourceTable.row();
        }
        if (message.resources.containsKey(ResourceType.IRON)) {
            resourceTable.add(new Image(assets.getDrawable("common/icon_iron_small")));
            // No row() follows iron because it is the last possible entry.
            resourceTable.add(new Label(numberFormat.format(message.resources.get(ResourceType.IRON)), whiteStyle)).padTop(UiUtils.scale(-5)).expandX().left();
        }
    }
}
