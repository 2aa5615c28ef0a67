package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.data.unit.HeroStats;
import com.prirevik.greedforglory.game.data.unit.UnitStats;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.tutorial.TutorialManager;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.AvailabilityState;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.PanelTab;

import java.text.DecimalFormat;

/**
 * One instance is created for each iteration of unit in the training
 * menu. This is what shows up as a row in the main menu.
 */
public class TrainUnitRow extends Stack {
    private Skin skin;
    private UnitType unitType;
    private Button trainButton, infoButton;
    private ButtonStyle trainStyle;
        
    /**
     * Builds the train button for a given unit type, with its cost or
     * level requirement and, if unlocked, a {@link CapacityBar}.
     * @param skin The app skin
     * @param type The unit type this row represents
     * @param affordable Whether its affordable, which determines price text colour
     * @param available True if the unit is unlocked/available in the player's army
     * @param levelNeeded If not unlocked, the barracks level needed for the unit
     * @param cost If unlocked, this is the display cost for the unit
     * @param barracksLevel The level of the current barracks this is attached to,
     *           shown on the capacity bar
     * @param callback The callback on what to do for training this unit
     */
    public TrainUnitRow (Skin skin, UnitType type, boolean affordable, boolean available, int levelNeeded, final int cost, int barracksLevel, TrainCallback callback) {
        this.skin = skin;
        this.unitType = type;
        
        trainStyle = new ButtonStyle(skin.getDrawable("popup/button_train_unit"),
                skin.getDrawable("popup/button_train_unit_training"), null);
        // The disabled drawable is the unlock art, shown while the unit is not yet available.
        trainStyle.disabled = skin.getDrawable("popup/button_train_unit_unlock");
        this.trainButton = new Button(trainStyle);
        if (!available)  {
            trainButton.setDisabled(true);
        }
        
        Stack mainStack = new Stack ();
        
        // Wrapping the inner stack in a table keeps it at its preferred size inside this row.
        Table height = new Table();
        height.add(mainStack);
        add(height);
        
        mainStack.add(trainButton);
        // The listener gets the per-unit housing space so it can turn a repeat count into housing.
        trainButton.addListener(new TrainButtonListener(this, callback, unitType, UnitStats.getHousingSpace(unitType)));
        
        Image villainImage =
                ArtPaths.unitImageWithState(skin, null, PanelTab.TRAIN, unitType,
                available ?
                        AvailabilityState.NORMAL : AvailabilityState.LOCKED);;
        // Made non-touchable so presses on the portrait reach the train button underneath.
        villainImage.setTouchable(Touchable.disabled);
        
        mainStack.add(villainImage);
        
        Table buttonTable = new Table();
        infoButton = new Button(skin, "build_building_info");
        // The info button shows only when TutorialManager.isAvailable allows it.
        infoButton.setVisible(TutorialManager.isAvailable((MainGame) Gdx.app.getApplicationListener()));
        // Negative pads of a fifth of the button size push it partly past the top right corner.
        buttonTable.add(infoButton).top().right().expand().padRight(-infoButton.getMinWidth() / 5.0f).padTop(-infoButton.getMinHeight() / 5.0f);
        
        mainStack.add(buttonTable);
        
        Table costTable = new Table();
        costTable.setTouchable(Touchable.disabled); // Let the click go through to the button
        
        if (available)  {
            // Cost is shown with locale grouping; affordability only switches the background to
            // the red variant.
            Label costLabel = new Label(new DecimalFormat().format(cost), skin, "train-cost");
            buttonTable.row();
            costTable.add(new Image(skin, "common/icon_iron_large")).bottom().left();
            costTable.add(costLabel).left().expandX().fillX();
            if (affordable) {
                costTable.setBackground(skin.getDrawable("popup/button_train_bg"));
            } else {
                costTable.setBackground(skin.getDrawable("popup/button_train_bg_red"));
            }
            buttonTable.add(costTable).fillX().expandX();
        } else  {
            buttonTable.row();
            Label label = new Label(Localizer.getFormattedString("LEVEL_BARRACKS_REQ", levelNeeded), skin, "building-level-req");
            label.setWrap(true);
            // Centered
            label.setAlignment(Align.center, Align.center);
            label.setTouchable(Touchable.disabled);
            // The width is 60% of the train button so the wrapped requirement text stays inside
            // it.
            buttonTable.add(label).bottom().padBottom(10).width(trainButton.getMinWidth() * 0.6f).expandY();
        }
        
        // The capacity bar appears only for unlocked units.
        if (available)   {                
            CapacityBar bar = new CapacityBar(skin);
            bar.setLevel(barracksLevel, HeroStats.isSpecialHero(type));
            mainStack.add(bar);
        }
    }
    
    /**
     * Reflects the training status of the specific building being interacted with
     * @param set Whether its training or not
     */
    public void setTraining (boolean set)  {
        // This changes the shared trainStyle object in place, so the new art shows on the next
        // draw without setting the style again.
        if (set)  {
            trainStyle.up = skin.getDrawable("popup/button_train_unit_training");
        } else  {
            trainStyle.up = skin.getDrawable("popup/button_train_unit");
        }
    }
    
    /**
     * Returns the type of unit this row is showing training for
     */
    public UnitType getUnitType()  {
        return this.unitType;
    }
    
    /**
     * Adds a listener triggered by the info button on this row
     * @param listener
     */
    public void addInfoListener (EventListener listener)  {
        infoButton.addListener(listener);
    }
    
}
