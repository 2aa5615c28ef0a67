/*
 * Fills a PromptDialog with a near-promotion notice for a league tier. A wrapped footer line, the
 * tier's icon at 100dp and a wrapped info line naming the tier are stacked top to bottom in the
 * inherited bodyTable, and the header table gets a fixed "Glory Leagues" title.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.LeagueTier;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class GloryLeaguesPopup extends PromptDialog {
    public GloryLeaguesPopup(MainGame game, Skin skin, LeagueTier tier) {
        // The dialog title is left empty; the visible heading is the label added to headerTable at
        // the end.
        super(game, "", skin, "popup_info");

        Label promotionFooterLabel = new Label(TextKeys.gloryLeaguePromotionNearFooter,
                new LabelStyle(skin.getFont("myriad-24"), ColorPalette.getColor("info_dark_brown")));
        promotionFooterLabel.setWrap(true);
        promotionFooterLabel.setAlignment(Align.center);

        // The tier's display name comes from the key "LEAGUE_" plus the enum constant name (GOLD
        // gives "LEAGUE_GOLD") and is inserted into the info text.
        Label promotionInfo = new Label(TextKeys.gloryLeaguePromotionNearInfo.format(Localizer.getGenericString("LEAGUE_" + tier.name())),
                new LabelStyle(skin.getFont("myriad-24"), ColorPalette.getColor("info_dark_brown")));
        promotionInfo.setWrap(true);
        promotionInfo.setAlignment(Align.center);

        bodyTable.add(promotionFooterLabel).expandX().fillX().padLeft(UiUtils.dp(20)).padRight(UiUtils.dp(20));
        bodyTable.row();
        bodyTable.add(new Image(skin.getDrawable(UiUtils.getLeagueTierIcon(tier)))).size(UiUtils.dp(100f));
        bodyTable.row();
        bodyTable.add(promotionInfo).expandX().fillX().padLeft(UiUtils.dp(20)).padRight(UiUtils.dp(20));

        headerTable.add(new Label("Glory Leagues", new LabelStyle(skin.getFont("pb-shadow-40"), ColorPalette.getColor("white"))));
    }
}
