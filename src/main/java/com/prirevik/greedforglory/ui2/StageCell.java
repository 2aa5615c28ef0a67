/*
 * Table cell for one stage on a map: a localized name label, an optional star image and a button
 * whose style reflects the stage kind and the enabled state. The button styles and the label style
 * are static, built from the first skin seen and shared by every cell. A change on the button goes
 * through StageClickListener to the StageSelectListener, which gets this cell and its stage.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.message.BuildingInstance;
import com.prirevik.greedforglory.message.KingdomAction;
import com.prirevik.greedforglory.terrain.Localizer;

public class StageCell extends Table {
    private static Button.ButtonStyle availableStyle;
    private static Button.ButtonStyle kingdomAvailableStyle;
    private static Button.ButtonStyle kingdomCompleteStyle;
    private static Button.ButtonStyle kingdomLockedStyle;
    private static Button.ButtonStyle lockedStyle;
    private static Label.LabelStyle labelStyle;
    private Button button;
    /**
     * Cells start enabled, so a new cell shows an available or complete style until
     * setEnabled(false) is called.
     */
    private boolean enabled = true;
    private Label label;
    StageSelectListener listener;
    /**
     * Package-visible so StageClickListener can pass it on.
     */
    BuildingInstance stage;

    public StageCell(FallbackSkin skin, BuildingInstance stage, StageSelectListener listener) {
        if (labelStyle == null) {
            labelStyle = new Label.LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("campaign-yellow"));
        }
        this.label = new Label(Localizer.getCampaignString(stage.nameId), labelStyle);
        this.label.setColor(skin.getColor("campaign-yellow"));
        this.stage = stage;
        this.listener = listener;
        // The label and the star image ignore touches, so presses reach only the button.
        this.label.setTouchable(Touchable.disabled);
        add(this.label);
        row();
        // Stars are shown only for ordinary stages, kingdomAction NONE, with at least one star;
        // the count is clamped to 0..3, so 5 stars selects map_stars3.
        if (stage.kingdomAction == KingdomAction.NONE && stage.stars.intValue() > 0) {
            int stars = MathUtils.clamp(stage.stars.intValue(), 0, 3);
            Image starIcon = new Image(skin, "battle_menu/map_stars" + stars);
            starIcon.setTouchable(Touchable.disabled);
            add(starIcon).expandX();
            row();
        }
        if (kingdomAvailableStyle == null) {
            // Each ButtonStyle takes up, down and checked drawables; here up and down use the same
            // image.
            kingdomAvailableStyle = new Button.ButtonStyle(skin.getDrawable("battle_menu/x_kingdom"), skin.getDrawable("battle_menu/x_kingdom"), skin.getDrawable("battle_menu/x_kingdom_selected"));
        }
        if (kingdomLockedStyle == null) {
            kingdomLockedStyle = new Button.ButtonStyle(skin.getDrawable("battle_menu/x_kingdom_locked"), skin.getDrawable("battle_menu/x_kingdom_locked"), skin.getDrawable("battle_menu/x_kingdom_locked_down"));
        }
        if (kingdomCompleteStyle == null) {
            kingdomCompleteStyle = new Button.ButtonStyle(skin.getDrawable("battle_menu/x_kingdom_complete"), skin.getDrawable("battle_menu/x_kingdom_complete"), skin.getDrawable("battle_menu/x_kingdom_selected"));
        }
        if (availableStyle == null) {
            availableStyle = new Button.ButtonStyle(skin.getDrawable("battle_menu/x_available"), skin.getDrawable("battle_menu/x_available"), skin.getDrawable("battle_menu/x_selected"));
        }
        if (lockedStyle == null) {
            lockedStyle = new Button.ButtonStyle(skin.getDrawable("battle_menu/x_locked"), skin.getDrawable("battle_menu/x_locked"), skin.getDrawable("battle_menu/x_locked_down"));
        }
        // All styles must exist and stage must be set before this call, because buildButtonStyle
        // reads both.
        this.button = new Button(buildButtonStyle());
        add(this.button);
        this.button.addListener(new StageClickListener(this));
    }

    private Button.ButtonStyle buildButtonStyle() {
        // A kingdom stage with any stars uses the complete style whether or not the cell is
        // enabled; in every other case the enabled flag picks the available or locked style.
        if (this.stage.kingdomAction != KingdomAction.NONE) {
            if (getStageData().stars.intValue() > 0) {
                return kingdomCompleteStyle;
            }
            return isEnabled() ? kingdomAvailableStyle : kingdomLockedStyle;
        }
        return isEnabled() ? availableStyle : lockedStyle;
    }

    public Button getButton() {
        return this.button;
    }

    public Label getLabel() {
        return this.label;
    }

    public BuildingInstance getStageData() {
        return this.stage;
    }

    /**
     * Only the reference changes; the label, stars and button style keep what the constructor
     * built.
     */
    public void setStage(BuildingInstance stage) {
        this.stage = stage;
    }

    public void setEnabled(boolean enabled) {
        boolean oldEnabled = this.enabled;
        this.enabled = enabled;
        // The style is rebuilt only on an actual change, so a repeated call with the same value
        // does nothing.
        if (oldEnabled != enabled) {
            this.button.setStyle(buildButtonStyle());
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
