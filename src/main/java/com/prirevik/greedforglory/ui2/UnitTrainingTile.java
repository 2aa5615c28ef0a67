/*
 * Table tile that shows one unit's training entry. It layers the unit icon, a centered "Nx" count
 * at the bottom and a LevelBarTable on a training background. Special heroes show their level as
 * text.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.greedforglory.game.data.unit.HeroStats;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.PanelTab;

public class UnitTrainingTile extends Table {
    private UnitType unitType;
    private int count;
    private Image icon;
    private Label countLabel;

    public UnitTrainingTile(Skin iconAtlas, UnitType unitType, int level, int count) {
        this.unitType = unitType;
        // Stored only at construction. The label text is built from the constructor argument.
        this.count = count;

        setBackground(iconAtlas.getDrawable("popup/training_bg"));

        Stack stack = new Stack();
        add(stack).expand().fill();
        icon = ArtPaths.unitImage(iconAtlas, null, PanelTab.QUEUE, unitType);
        stack.add(icon);

        Table bottom = new Table();
        // Shows the count as, for example, "3x".
        countLabel = new Label(count + "x", iconAtlas, "unit-amount");
        bottom.add(countLabel).center().bottom().expandX().expandY();

        stack.add(bottom);

        LevelBarTable levelDisplay = new LevelBarTable(iconAtlas);
        // Special heroes show the level as a text label instead of level bars.
        levelDisplay.setLevel(level, HeroStats.isSpecialHero(unitType));

        // Added last, so it draws over the icon and the count.
        stack.add(levelDisplay);
    }
}
