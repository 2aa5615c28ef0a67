/*
 * Lays out a horizontal row of QueueIcons with at most one icon per unit type, tracked in a map.
 * addDonation adds a summary's count and addTroop adds one. clearQueue empties both the children
 * and the map, so later additions start with fresh icons. Every add invalidates, so layout places
 * the icons left to right at a scaled 40x40 size.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.util.HashMap;
import java.util.Map;

public class TroopQueueBar extends WidgetGroup {

    private FallbackSkin skin;
    /**
     * Static, so every new bar overwrites the value shared by all bars; getPrefWidth uses it,
     * while layout uses scale(3) directly.
     */
    public static float spacing = 0;

    private Map<UnitType, QueueIcon> icons = new HashMap<>();

    public TroopQueueBar(FallbackSkin skin) {
        spacing = UiUtils.scale(3);
        this.skin = skin;
    }

    public void clearQueue() {
        clearChildren();
        icons.clear();
    }

    @Override
    public float getPrefWidth() {
        float total = 0;
        for (Actor a : getChildren()) {
            // Sums the current child widths plus one spacing per child; for example, three 40-wide
            // icons with spacing 3 give 129.
            total += a.getWidth();
        }
        total += spacing * getChildren().size;
        return total;
    }

    @Override
    public float getPrefHeight() {
        return UiUtils.scale(40);
    }

    public void addDonation(UnitSummaryMessage summary) {
        QueueIcon icon = icons.get(summary.type);
        if (icon == null) {
            icon = new QueueIcon(skin, summary.type);
            // A new icon starts at 1, which setCount replaces with the summary count; addTroop
            // keeps the 1 for a new icon.
            icon.setCount(summary.count);
            icons.put(summary.type, icon);
        } else {
            icon.addCount(summary.count);
        }
        // Only a newly created icon, or one detached by clearChildren, lacks a parent; this keeps
        // each icon added once.
        if (!icon.hasParent()) {
            addActor(icon);
        }
        invalidate();
    }

    public void addTroop(UnitType type) {
        QueueIcon icon = icons.get(type);
        if (icon == null) {
            icon = new QueueIcon(skin, type);
            icons.put(type, icon);
        } else {
            icon.increment();
        }
        if (!icon.hasParent()) {
            addActor(icon);
        }
        invalidate();
    }

    @Override
    public void layout() {
        float x = 0;
        for (Actor a : getChildren()) {
            if (a instanceof QueueIcon) {
                QueueIcon icon = (QueueIcon) a;
                // Sets every icon's size here, so children have their width only after a layout
                // pass.
                icon.setSize(UiUtils.scale(40), UiUtils.scale(40));
                icon.setPosition(x, 0);
                x += icon.getWidth() + UiUtils.scale(3);
            }
        }
    }
}
