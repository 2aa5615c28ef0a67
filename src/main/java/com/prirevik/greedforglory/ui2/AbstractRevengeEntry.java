/*
 * Supplies the shared parts of battle log entries whose popup concerns the attacker. It adds a
 * revenge button style and reports the record's attacker id and attacker guild id through the two
 * getters, where AbstractPopupEntry reports the defender's. Building the style is part of the base
 * class's resource loading.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.message.BattleRecord;

/**
 * Entry of an attack on the player (or a spar): its popup is about the attacker, keyed by the
 * attacker's user and kingdom ids.
 */
public abstract class AbstractRevengeEntry extends AbstractBattleLogEntry {

    protected TextButtonStyle revengeStyle;
    protected TextButton revengeButton;

    public AbstractRevengeEntry(FallbackSkin assets, BattleRecord record, boolean defending, long viewTimestamp) {
        super(assets, record, defending, viewTimestamp);
    }

    @Override
    protected void loadResources() {
        super.loadResources();
        // The style is built only once per entry, after the base resources load, so calling
        // loadResources again neither reloads it nor replaces a style already set.
        if (revengeStyle == null) {
            revengeStyle = new TextButtonStyle(assets.getDrawable("popup/battlelog_button_revenge"),
                                             assets.getDrawable("popup/battlelog_button_revenge_down"),
                                             null,
                                             assets.getFont("pb-shadow-24"));
            revengeStyle.fontColor = assets.getColor("white");
            revengeStyle.disabled = assets.getDrawable("popup/battlelog_button_revenge_shield");
        }
    }

    @Override
    public long getRecordId() {
        return record.attackerId;
    }

    @Override
    public long getTimeStamp() {
        return record.attackerGuildId;
    }

}
