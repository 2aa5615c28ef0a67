/*
 * Builds a card for one league tier: a tier-coloured background with a medal, a title, top-prize
 * reward lines and a View button stacked on top. Rewards come from the TierRateTables lookups for
 * the tier, and a line is shown only for a positive amount. A click anywhere on the card goes
 * through LeagueCardClickListener to the listener set with setListener, carrying the tier.
 * setDimmed and setMyDivisionVisible later change the same card, hiding the button when it is
 * dimmed or when the My Division label takes its place.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.game.actions.TierRateTables;
import com.prirevik.greedforglory.message.LeagueTier;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.text.DecimalFormat;

public class LeagueCard extends Stack {

    /**
     * Minimum height of the bigdiamond medal drawable, read once by the first card built; -1 marks
     * it as not yet read.
     */
    private static float minMedalHeight = -1;
    /**
     * One formatter shared by all cards for reward amounts, using the default locale's pattern,
     * e.g. 12500 may print as 12,500.
     */
    private static final DecimalFormat numberFormat = new DecimalFormat();

    private Label divisionLabel;
    private Image dividerImage;
    private Image buttonBackground = new Image();
    private Image medalImage = new Image();
    private TextButton actionButton;
    /**
     * The tier this card stands for; LeagueCardClickListener passes it to the listener.
     */
    final LeagueTier league;
    /**
     * Read by LeagueCardClickListener on each click; while it is null, clicks do nothing.
     */
    OnLeagueSelectedListener listener;

    public LeagueCard(Skin skin, LeagueTier tier) {
        this.league = tier;

        if (minMedalHeight < 0) {
            minMedalHeight = skin.getDrawable("leagues/leagues_medal_bigdiamond").getMinHeight();
        }

        // The title fills the LEAGUE_NAME format with the tier's own name, looked up as LEAGUE_
        // plus the enum name, e.g. LEAGUE_GOLD.
        Label title = new Label(Localizer.getFormattedString("LEAGUE_NAME", Localizer.getGenericString("LEAGUE_" + tier.name())), new LabelStyle(skin.getFont("pb-shadow-20"), skin.getColor("white")));
        title.setAlignment(Align.center, Align.center);

        int diamondReward = TierRateTables.getPromoRate(tier, 1);
        int mithrilReward = TierRateTables.getTopTierRate(tier, 1);
        int goldReward = TierRateTables.getBaseRate(tier, 1);

        // Each tier picks a matching background and medal; MITHRIL and TOP_MITHRIL use the diamond
        // backgrounds with quest trophies. A tier not listed leaves both images without a
        // drawable.
        switch (tier) {
            case COPPER:
                buttonBackground.setDrawable(skin.getDrawable("leagues/leagues_button_copper"));
                medalImage.setDrawable(skin.getDrawable("leagues/leagues_medal_copper"));
                break;
            case BRONZE:
                buttonBackground.setDrawable(skin.getDrawable("leagues/leagues_button_bronze"));
                medalImage.setDrawable(skin.getDrawable("leagues/leagues_medal_bronze"));
                break;
            case SILVER:
                buttonBackground.setDrawable(skin.getDrawable("leagues/leagues_button_silver"));
                medalImage.setDrawable(skin.getDrawable("leagues/leagues_medal_silver"));
                break;
            case GOLD:
                buttonBackground.setDrawable(skin.getDrawable("leagues/leagues_button_gold"));
                medalImage.setDrawable(skin.getDrawable("leagues/leagues_medal_gold"));
                break;
            case PLATINUM:
                buttonBackground.setDrawable(skin.getDrawable("leagues/leagues_button_platinum"));
                medalImage.setDrawable(skin.getDrawable("leagues/leagues_medal_platinum"));
                break;
            case MITHRIL:
                buttonBackground.setDrawable(skin.getDrawable("leagues/leagues_button_diamond"));
                medalImage.setDrawable(skin.getDrawable("quests/trophy_mythril"));
                break;
            case TOP_MITHRIL:
                buttonBackground.setDrawable(skin.getDrawable("leagues/leagues_button_bigdiamond"));
                medalImage.setDrawable(skin.getDrawable("quests/trophy_bigmythril"));
                break;
        }

        // Added first, so the background is drawn under the content table in the stack.
        add(buttonBackground);

        medalImage.setScaling(Scaling.fit);

        LabelStyle smallRewardStyle = new LabelStyle(skin.getFont("pb-shadow-16"), skin.getColor("white"));

        // The medal's top padding below is the bigdiamond height minus this medal's preferred
        // height, e.g. 120 minus 90 gives 30.
        Table center = new Table().padBottom(UiUtils.scale(7));
        add(center);
        // pad smaller medals so every card lines up with the tallest medal
        center.add(medalImage).padTop(minMedalHeight - medalImage.getPrefHeight());
        center.row();
        center.add(title);
        center.row();
        center.add(new Image(skin.getDrawable("leagues/leagues_button_divider"))).fillX().expandX();
        center.row();
        center.add(new Label(Localizer.getGenericString("LEAGUE_TOP_PRIZE"), new LabelStyle(skin.getFont("myriad-16"), skin.getColor("info-dark-brown"))));
        center.row();
        // goldReward feeds both the coin line and the iron line, so a positive base rate adds two
        // lines showing the same amount.
        if (goldReward > 0) {
            Table goldTable = new Table();
            goldTable.add(new Image(skin.getDrawable("common/icon_coin_small")));
            // A negative top padding of 8 scaled units pulls the amount up against its icon.
            goldTable.add(new Label(numberFormat.format(goldReward), smallRewardStyle)).padTop(UiUtils.scale(-8));
            center.add(goldTable);
            center.row();
            goldTable = new Table();
            goldTable.add(new Image(skin.getDrawable("common/icon_iron_small")));
            goldTable.add(new Label(numberFormat.format(goldReward), smallRewardStyle)).padTop(UiUtils.scale(-8));
            center.add(goldTable);
        }
        center.row();
        if (mithrilReward > 0) {
            Table goldTable = new Table();
            goldTable.add(new Image(skin.getDrawable("common/icon_mithril_small")));
            goldTable.add(new Label(numberFormat.format(mithrilReward), smallRewardStyle)).padTop(UiUtils.scale(-8));
            center.add(goldTable);
        }
        center.row();
        if (diamondReward > 0) {
            Table goldTable = new Table();
            goldTable.add(new Image(skin.getDrawable("common/icon_diamond_small")));
            goldTable.add(new Label(numberFormat.format(diamondReward), smallRewardStyle)).padTop(UiUtils.scale(-8));
            center.add(goldTable);
        }
        // Hidden until setMyDivisionVisible(true) is called; the label wraps within 80% of the
        // card's width.
        divisionLabel = new Label(Localizer.getGenericString("LEAGUE_MY_DIVISION"), new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white")));
        divisionLabel.setWrap(true);
        divisionLabel.setAlignment(Align.center, Align.center);
        divisionLabel.setVisible(false);
        Table infoTable = new Table();
        // getPrefWidth here is the stack's preferred width, taken from the widest child added so
        // far, mainly the background and the content table.
        infoTable.add(divisionLabel).width(getPrefWidth() * 0.8f);
        center.row();
        // The empty expanding cell pushes the divider and the button to the bottom of the card.
        center.add().expandY();
        center.row();
        dividerImage = new Image(skin.getDrawable("leagues/leagues_button_divider"));
        center.add(dividerImage).fillX().expandX().padBottom(UiUtils.scale(3));
        TextButtonStyle buttonStyle = new TextButtonStyle(skin.getDrawable("kingdom/kingdom_banner_button"),
                skin.getDrawable("kingdom/kingdom_banner_button_down"), null, skin.getFont("pb-shadow-24"));
        buttonStyle.fontColor = skin.getColor("white");
        // The button and the division label share one stack, so the label shows where the button
        // was once the button is hidden.
        actionButton = new TextButton(TextKeys.view.toString(), buttonStyle);
        Stack buttonStack = new Stack();
        buttonStack.add(actionButton);
        buttonStack.add(infoTable);
        center.row();
        center.add(buttonStack);

        // The listener sits on the whole card rather than on actionButton, so a click anywhere on
        // the card selects the tier.
        addListener(new LeagueCardClickListener(this));
    }

    /**
     * Dimming fades only the background, to alpha 0.2, and makes the card and its children ignore
     * touches, so a dimmed card cannot be selected; passing false restores alpha 1 and shows the
     * button and divider again.
     */
    public void setDimmed(boolean dim) {
        buttonBackground.getColor().a = dim ? 0.2f : 1.0f;
        actionButton.setVisible(!dim);
        dividerImage.setVisible(!dim);
        setTouchable(dim ? Touchable.disabled : Touchable.enabled);
    }

    /**
     * Showing the label also hides the button, but hiding the label leaves the button hidden;
     * setDimmed(false) is what shows the button again.
     */
    public void setMyDivisionVisible(boolean visible) {
        divisionLabel.setVisible(visible);
        if (visible) {
            actionButton.setVisible(false);
        }
    }

    public void setListener(OnLeagueSelectedListener listener) {
        this.listener = listener;
    }
}
