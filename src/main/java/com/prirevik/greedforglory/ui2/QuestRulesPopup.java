/*
 * Popup sized to 85% of the screen width and 90% of its height. It shows the rules text of a
 * kingdom quest under a title. The rules label fills the content area and wraps, reading from the
 * top left.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.message.KingdomQuest;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

public class QuestRulesPopup extends PopupWindow {
 
    public QuestRulesPopup(FallbackSkin assets, KingdomQuest quest) {
        super(assets, Gdx.graphics.getWidth() * .85f, Gdx.graphics.getHeight() * .9f, "quest-rules-window");
        
        
        innerTable.add(new Label(Localizer.getGenericString("QUEST_RULES_TITLE"), assets, "popup-title"));

        Label questRulesLabel = new Label(quest.rules, assets, "myriad-20", ColorPalette.getColor("info_dark_brown"));
        
        // A wrapping label breaks lines at its cell width, which the expand().fill() cell below
        // supplies.
        questRulesLabel.setWrap(true);
        // Top-left alignment
        questRulesLabel.setAlignment(Align.top | Align.left);
        
        Label titleLabel = new Label(Localizer.getGenericString("QUEST_RULES_TITLE"), assets, "pb-shadow-24", ColorPalette.getColor("white"));
        
        contentArea.add(titleLabel).padTop(UiUtils.scale(20));
        contentArea.row();
        contentArea.add(questRulesLabel).expand().fill().pad(UiUtils.scale(8));
    }
}
