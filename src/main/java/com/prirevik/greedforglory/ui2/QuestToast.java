/*
 * Placeholder strip with a brown background and a loading-new-quest label. MiniQuestWindow stacks
 * it over a new quest row and removes it after two seconds.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.greedforglory.terrain.ColorPalette;

class QuestToast extends Table {

    public QuestToast(Skin skin) {
        setBackground(skin.getDrawable("kingdom/button_brown"));
        add(new Label(UiText.loadingNewQuest, new LabelStyle(skin.getFont("myriad-20"), ColorPalette.getColor("info_dark_brown"))));
    }

}
