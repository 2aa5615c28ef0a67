/*
 * Builds a training button for a LevelGroup from a button, the building's artwork at its level and
 * an overlay with a level label above a count label, all in one stack. refresh ties the checked
 * and disabled state, the count text and visibility to the building count, and takes the button
 * out of its parent Table's layout when that count is zero.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.LevelGroup;

public class TrainUnitButton extends TrainButtonBase {
    
    private LevelGroup unit;
    
    public TrainUnitButton(FallbackSkin skin, LevelGroup unit) {
        
        this.unit = unit;
        // The same training drawable is used for pressed and checked, so the selected button looks
        // as if it is training.
        this.button = new Button(skin.getDrawable("popup/button_train_unit"), skin.getDrawable("popup/button_train_unit_training"), skin.getDrawable("popup/button_train_unit_training"));
        this.button.getStyle().disabled = skin.getDrawable("popup/button_train_unit_disabled");
        
        Table table = new Table();
        // Touches pass through the artwork and overlay tables to the button under them.
        table.setTouchable(Touchable.disabled);
        // Scaling.fit keeps the building art's aspect ratio inside the button-sized cell.
        table.add(new Image(ArtPaths.buildingDrawable(skin, unit.getType(), unit.getLevel()), Scaling.fit))
             .width(this.button.getPrefWidth())
             .height(this.button.getPrefHeight());
        
        // The count text is the building count plus an x, e.g. 2 becomes "2x".
        this.countLabel = new Label(unit.getBuildingCount() + "x", new Label.LabelStyle(skin.getFont("pb-shadow-20"), skin.getColor("white")));
        Label levelLabel = new Label("Level " + unit.getLevel(), new Label.LabelStyle(skin.getFont("pb-shadow-20"), skin.getColor("white")));
        
        Table overlayTable = new Table();
        overlayTable.setTouchable(Touchable.disabled);
        overlayTable.add(levelLabel).expand().top();
        overlayTable.row();
        overlayTable.add(this.countLabel).expand().bottom();
        
        // An empty group starts disabled; refresh sets the disabled state again from the current
        // count.
        if (unit.getBuildingCount() == 0)
            this.button.setDisabled(true); 
        
        add(this.button);
        add(table);
        add(overlayTable);
    }
    
    public LevelGroup getUnit() {
        return this.unit;
    }

    @Override
    public void refresh() {
        // Clearing the check first means no building group with a count of zero is left selected.
        if (this.button.isChecked() && this.unit.getBuildingCount() == 0) {
            this.button.setChecked(false);
        }
        
        this.button.setDisabled(this.unit.getBuildingCount() == 0);
        this.countLabel.setText(this.unit.getBuildingCount() + "x");
        
        // Only a Table parent has cells to toggle; otherwise just the button and label are
        // refreshed.
        if (hasParent() && getParent() instanceof Table) {
            Table parent = (Table) getParent();
            
            if (this.unit.getBuildingCount() == 0) {
                // With no buildings the cell is ignored by layout and the button hidden, leaving
                // no empty slot; a count above zero reverses both.
                parent.getCell(this).ignore(true);
                this.setVisible(false);
            } else {
                parent.getCell(this).ignore(false);
                this.setVisible(true);
                // The hierarchy is invalidated so the parent Table reflows around the cell that
                // has come back.
                invalidateHierarchy();
            }
        }
    }
}
