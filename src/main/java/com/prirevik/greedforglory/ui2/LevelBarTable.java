package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.greedforglory.terrain.ColorPalette;
import com.prirevik.greedforglory.terrain.UiUtils;

public class LevelBarTable extends Table {
    private Skin iconAtlas;

    public LevelBarTable(Skin iconAtlas) {
        this.iconAtlas = iconAtlas;
    }

    /**
     * Changes the level on the Level Bar
     * 
     * @param level The level to display
     * @param isSpecial Whether the level is shown as text instead of bars
     */
    public void setLevel(int level, boolean isSpecial) {
        // Clearing first lets setLevel be called again without stacking old bars.
        clearChildren();

        if (!isSpecial) {
            Table staticLevelBars = new Table();
            Table diamondLevelBars = new Table();

            // Level n shows n-1 bars. For example, level 4 shows 3 plain bars, and level 0 or 1
            // shows none.
            if (level < 7) {
                // staticLevelBars will just hold the level bars up to the level.

                for (int i = 1; i < level; i++) {
                    staticLevelBars.add(new Image(iconAtlas.getDrawable("popup/level_bar_large"))).top().left()
                            .padLeft(UiUtils.scale(1));
                }
            } else {
                // staticLevelBars holds the static bars, diamondLevelBars holds the diamonds

                for (int i = 1; i < 6; i++) {
                    staticLevelBars.add(new Image(iconAtlas.getDrawable("popup/level_bar_large"))).top().left()
                            .padLeft(UiUtils.scale(1));
                }

                for (int i = 6; i < level; i++) {
                    diamondLevelBars.add(new Image(iconAtlas.getDrawable("popup/level_bar_diamond"))).top().left()
                            .padLeft(UiUtils.scale(1));
                }
            }

            add(staticLevelBars).left();
            row();
            // The negative top padding pulls the diamond row up so it overlaps the plain bars.
            add(diamondLevelBars).expand().left().top().padTop(UiUtils.scale(-10));
        } else {
            Label.LabelStyle style = new Label.LabelStyle(iconAtlas.getFont("pb-shadow-16"),
                    ColorPalette.getColor("white"));
            add(new Label(TextKeys.heroLevel.format(level), style)).expand().top().padTop(UiUtils.scale(-3));
        }
    }
}
