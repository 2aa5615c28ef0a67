/*
 * Fills a PromptDialog with a promotion notice for a league tier. A wrapped info line naming the
 * tier, the tier's icon at 100dp and a wrapped footer line are stacked in the inherited bodyTable,
 * and a "PROMOTED!" label goes into the header table.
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

public class PromotedPopup extends PromptDialog {
    public PromotedPopup(MainGame game, Skin skin, LeagueTier tier) {
        // Besides this title, a separate "PROMOTED!" label is added to headerTable at the end.
        super(game, "Promoted!", skin, "popup_info");

        // The tier name key is "LEAGUE_" plus the constant name, so GOLD becomes LEAGUE_GOLD.
        Label infoLabel = new Label(TextKeys.gloryLeaguePromotionInfo.format(Localizer.getGenericString("LEAGUE_" + tier.name())),
                new LabelStyle(skin.getFont("myriad-24"), ColorPalette.getColor("info_dark_brown")));
        // Wrap combined with fillX and 20dp side pads makes the text break within the column
        // instead of widening it.
        infoLabel.setWrap(true);
        infoLabel.setAlignment(Align.center);

        Label footerLabel = new Label(TextKeys.gloryLeaguePromotionFooter,
                new LabelStyle(skin.getFont("myriad-24"), ColorPalette.getColor("info_dark_brown")));
        footerLabel.setWrap(true);
        footerLabel.setAlignment(Align.center);

        bodyTable.add(infoLabel).expandX().fillX().padLeft(UiUtils.dp(20)).padRight(UiUtils.dp(20));
        bodyTable.row();
        bodyTable.add(new Image(skin.getDrawable(UiUtils.getLeagueTierIcon(tier)))).size(UiUtils.dp(100f));
        bodyTable.row();
        bodyTable.add(footerLabel).expandX().fillX().padLeft(UiUtils.dp(20)).padRight(UiUtils.dp(20));

        headerTable.add(new Label("PROMOTED!", new LabelStyle(skin.getFont("pb-shadow-40"), ColorPalette.getColor("white"))));
    }
}
