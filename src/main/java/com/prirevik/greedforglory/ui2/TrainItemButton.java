/*
 * Builds a training button for a TrapGroup by stacking the button, the item artwork and an overlay
 * with a level label on top and a count label below. refresh keeps the checked state, disabled
 * state, count text and visibility in line with the group's count, and drops the button from its
 * parent Table's layout once the count reaches zero.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.AvailabilityState;
import com.prirevik.greedforglory.terrain.TrapGroup;

public class TrainItemButton extends TrainButtonBase {
    
    private TrapGroup unit;
    
    public TrainItemButton(FallbackSkin skin, TrapGroup unit) {
        
        this.unit = unit;
        // The pressed and checked states share the training drawable, so a selected button shows
        // as in training.
        this.button = new Button(skin.getDrawable("popup/button_train_unit"), skin.getDrawable("popup/button_train_unit_training"), skin.getDrawable("popup/button_train_unit_training"));
        this.button.getStyle().disabled = skin.getDrawable("popup/button_train_unit_disabled");
        
        Table table = new Table();
        // The artwork and overlay tables ignore touches so clicks reach the button beneath them in
        // the stack.
        table.setTouchable(Touchable.disabled);
        
        table.add(new Image(ArtPaths.itemDrawable(skin, unit.getKind(), AvailabilityState.NORMAL)))
             .width(this.button.getPrefWidth())
             .height(this.button.getPrefHeight());
        
        this.countLabel = new Label(unit.count() + "x", new Label.LabelStyle(skin.getFont("pb-shadow-20"), skin.getColor("white")));
        Label levelLabel = new Label("Level " + unit.getLevel(), new Label.LabelStyle(skin.getFont("pb-shadow-20"), skin.getColor("white")));
        
        Table overlayTable = new Table();
        overlayTable.setTouchable(Touchable.disabled);
        overlayTable.add(levelLabel).expand().top();
        overlayTable.row();
        overlayTable.add(this.countLabel).expand().bottom();
        
        // Starts disabled for an empty group; refresh recomputes this from the current count each
        // time.
        if (unit.count() == 0)
            this.button.setDisabled(true); 
        
        add(this.button);
        add(table);
        add(overlayTable);
    }
    
    public TrapGroup getUnit() {
        return this.unit;
    }

    @Override
    public void refresh() {
        
        // An empty group cannot stay selected, so the check is cleared before the button is
        // disabled.
        if (this.button.isChecked() && this.unit.count() == 0) {
            this.button.setChecked(false);
        }
        
        this.button.setDisabled(this.unit.count() == 0);
        this.countLabel.setText(this.unit.count() + "x");
        
        // Cell handling applies only inside a Table; under any other parent only the button state
        // and label change.
        if (hasParent() && getParent() instanceof Table) {
            Table parent = (Table) getParent();
            
            if (this.unit.count() == 0) {
                // ignore(true) removes the cell from layout so a hidden button leaves no gap; e.g.
                // count 0 hides it, while a later count of 3 shows it again with text "3x".
                parent.getCell(this).ignore(true);
                this.setVisible(false);
            } else {
                parent.getCell(this).ignore(false);
                this.setVisible(true);
                // Invalidating up the hierarchy makes the parent Table lay out again and make room
                // for the restored cell.
                invalidateHierarchy();
            }
        }
    }
}
