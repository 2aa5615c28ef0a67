/*
 * Declares a read-only view of a battle entity through getters only: state flags, display text and
 * media references, counters such as level, rank, count and limit, a cost resource icon, a
 * timestamp, an owner and a region.
 */
package com.prirevik.greedforglory.terrain;

import com.prirevik.greedforglory.message.ResourceIcon;

public interface BattleEntity {
    boolean isActive();
    boolean isVisible();
    boolean isLocked();
    String getName();
    ResourceIcon getCostType();
    String getDescription();
    int getLevel();
    String getIcon();
    String getTitle();
    String getSubtitle();
    String getTooltip();
    String getImage();
    String getSound();
    boolean isEnabled();
    boolean isHidden();
    String getLabel();
    String getNote();
    String getHint();
    String getPath();
    String getUrl();
    int getCount();
    int getLimit();
    String getCode();
    String getKey();
    String getTag();
    int getRank();
    long getTimestamp();
    String getOwner();
    String getRegion();
}
