/*
 * Selectable troop entry for the attack screen. It builds a select button, the unit icon or
 * kingdom flag, an optional mercenaries caption in combat, a hidden selection frame and an "Nx"
 * count. activate disables and greys out the entry when no troops are left. In combat it also does
 * so when remaining is 0, and it updates the count. TroopSelectListener toggles the frame when the
 * button changes. refresh sets remaining to 0.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.AvailabilityState;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.PanelTab;

/**
 * Selectable troop button with the unit icon and its count.
 */
public class TroopSelectRow extends ArtifactCardBase {
    /**
     * Package-visible so TroopSelectListener can read its checked and disabled state.
     */
    Button selectButton;
    Image selectedFrame;
    private Image kingdomFlagIcon;
    private KingdomFlag flag;
    private Label countLabel;
    private Image unitIcon;
    private boolean inCombat;
    private UnitSummaryMessage entry;
    private Skin skin;
    /**
     * In combat the count label shows this value instead of entry.count. It starts at 1, and
     * refresh sets it to 0.
     */
    private int remaining;

    public TroopSelectRow(Skin skin, UnitSummaryMessage entry, boolean inCombat) {
        this.entry = entry;
        this.skin = skin;

        this.inCombat = inCombat;

        this.remaining = 1;

        if (entry != null)
            selectButton = new Button(skin, "train_unit");
        selectedFrame = new Image(skin.getDrawable("battle/button_troop_selected"));
        // Children are added in this order: button, icon or flag, combat caption, selection frame,
        // count.
        add(selectButton);

        // A kingdom flag entry shows a generic flag icon plus the player's own flag, with no count
        // label.
        if (entry.type == UnitType.KINGDOM_FLAG) {
            kingdomFlagIcon = new Image(skin.getDrawable("units/icon_attack_kingdomflag"));
            kingdomFlagIcon.setTouchable(Touchable.disabled);

            add(kingdomFlagIcon);

            // The city state is taken from the running application, which is cast to MainGame.
            flag = new KingdomFlag(skin, ((MainGame) Gdx.app.getApplicationListener()).getCityState().getKingdomFlag(), true);
            flag.setTouchable(Touchable.disabled);
            add(flag);
        } else {
            unitIcon = ArtPaths.unitImage(skin, null, PanelTab.ATTACK, entry.type);
            unitIcon.setTouchable(Touchable.disabled);
            add(unitIcon);

            // In combat a wrapped mercenaries caption with entry.count is pinned to the top. The
            // empty cell below it takes the remaining height.
            if (inCombat) {
                Table overTable = new Table();

                IconTextLabel mercenariesAmount = new IconTextLabel(skin, FontFamily.PB_SHADOW,
                        Localizer.getFormattedString("MERCENARIES_AMOUNT", entry.count));
                mercenariesAmount.setAlignment(Align.center, Align.top);
                mercenariesAmount.setWrap(true);

                overTable.add(mercenariesAmount).expand().fill().top();
                overTable.row();
                overTable.add().expandY();

                add(overTable);
            }
        }

        // The frame stays hidden until the button is checked. TroopSelectListener and activate
        // switch it.
        selectedFrame.setTouchable(Touchable.disabled);
        selectedFrame.setVisible(false);
        add(selectedFrame);

        if (entry.type != UnitType.KINGDOM_FLAG) {
            // In combat this starts at 1 no matter how many troops the entry holds. Outside combat
            // it is the entry's count.
            countLabel = new Label((inCombat ? remaining : entry.count.intValue()) + "x", skin, "unit-amount");
            countLabel.setTouchable(Touchable.disabled);
            Table countTable = new Table();
            countTable.add(countLabel).expand().bottom();
            add(countTable);
        }

        selectButton.addListener(new TroopSelectListener(this));
    }

    @Override
    public void activate() {
        // Disabled when the entry holds no troops, or in combat when remaining is 0. For example,
        // after refresh in combat, remaining is 0, so an entry with count 5 is still disabled.
        if (entry.count.intValue() <= 0 || (inCombat && remaining <= 0)) {
            selectButton.setDisabled(true);
            if (unitIcon != null) {
                // Grey out the icon
                ArtPaths.unitImageWithState(skin, unitIcon, PanelTab.ATTACK, entry.type, AvailabilityState.DISABLED);
            } else {
                // unitIcon is null only for the kingdom flag, so this branch greys the flag and
                // drops its generic icon.
                flag.setDisabledIcon();
                kingdomFlagIcon.remove();
            }
            selectedFrame.setVisible(false);
        } else {
            selectButton.setDisabled(false);
            // Re-enabling brings the frame back if the button was still checked.
            selectedFrame.setVisible(selectButton.isChecked());
        }

        if (countLabel != null) {
            countLabel.setText((inCombat ? remaining : entry.count.intValue()) + "x");
        }
    }

    @Override
    public void refresh() {
        remaining = 0;
    }

    @Override
    public Button getButton() {
        return selectButton;
    }

    @Override
    public boolean isSelectable() {
        // Only entries built for combat report as selectable.
        return inCombat;
    }

    @Override
    public UnitType getType() {
        return entry.type;
    }
}
