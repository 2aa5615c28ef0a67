/*
 * Shows one battle-log entry as an icon with a text label stacked on top. The icon depends only on
 * whether the battle was won. The text picks one of eight keys from attack/defence, won/lost and
 * own/other battle.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class BattleLogBanner extends Stack {
    private Skin skin;
    private Label label;
    private Image icon;

    public BattleLogBanner(Skin skin, boolean isAttack, boolean won, boolean ownBattle) {
        this.skin = skin;
        // Every banner starts with the "battlelog_won" label style. Later calls change only the
        // text and the icon, never the style.
        this.label = new Label("", skin, "battlelog_won");
        Table table = new Table();
        table.add(this.label);
        this.icon = new Image();
        // The icon is added before the label table so that it renders underneath the text.
        add(this.icon);
        add(table);
        updateResult(isAttack, won, ownBattle);
    }

    /**
     * Can be called again to reuse a banner for a different result. For example isAttack=false,
     * won=true, ownBattle=false shows the won icon with battlelogOtherDefenseWon.
     */
    public void updateResult(boolean isAttack, boolean won, boolean ownBattle) {
        if (isAttack) {
            if (won) {
                this.icon.setDrawable(this.skin.getDrawable("popup/battlelog_defence_won"));
                if (ownBattle) {
                    this.label.setText(TextKeys.battlelogAttackWon);
                    return;
                } else {
                    this.label.setText(TextKeys.battlelogOtherAttackWon);
                    return;
                }
            }
            this.icon.setDrawable(this.skin.getDrawable("popup/battlelog_defence_lost"));
            if (ownBattle) {
                this.label.setText(TextKeys.battlelogAttackLost);
            } else {
                this.label.setText(TextKeys.battlelogOtherAttackLost);
            }
        } else if (won) {
            this.icon.setDrawable(this.skin.getDrawable("popup/battlelog_defence_won"));
            if (ownBattle) {
                this.label.setText(TextKeys.battlelogDefenseWon);
            } else {
                this.label.setText(TextKeys.battlelogOtherDefenseWon);
            }
        } else {
            this.icon.setDrawable(this.skin.getDrawable("popup/battlelog_defence_lost"));
            if (ownBattle) {
                this.label.setText(TextKeys.battlelogDefenseLost);
            } else {
                this.label.setText(TextKeys.battlelogOtherDefenseLost);
            }
        }
    }
}
