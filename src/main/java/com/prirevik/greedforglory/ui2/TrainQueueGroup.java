/*
 * Shows a building's planned units as a row of queue slots packed from the right edge leftward.
 * setUnits rebuilds the row, reusing slot objects cached by position and numbering each slot
 * within its unit type. It stops every slot's timer, then starts a timer on the first slot only.
 * Width or height changes re-pack all slots, so the row stays anchored to the right.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.message.UnitType;
import com.prirevik.greedforglory.terrain.ServerClock;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * This group holds training queue items, laid out right to left.
 */
public class TrainQueueGroup extends Group {

    /**
     * The slot cache survives setUnits calls. Only the children are cleared, so slots are reused
     * by index.
     */
    private Array<TrainingQueueSlot> slots;
    /**
     * Per-type running count, rebuilt on each setUnits call; its keys are the unit types currently
     * queued.
     */
    private Map<UnitType, Integer> unitCounts;
    private Skin skin;
    private TrainUnitsWindow queueSource;
    /**
     * The building whose getRemaining value seeds the first slot's timer.
     */
    private Building game;
    
    public TrainQueueGroup (Skin skin, TrainUnitsWindow parent, Building buildingRef)  {
        super();
        slots = new Array<TrainingQueueSlot>();
        unitCounts = new HashMap<UnitType, Integer>();
        this.skin = skin;
        queueSource = parent;
        game = buildingRef;
    }
    
    public Set<UnitType> getUnitTypes ()  {
        return unitCounts.keySet();
    }
    
    public void setUnits (Iterable<UnitSummaryMessage> plannedUnits)  {
        
        this.clearChildren();
        unitCounts.clear();
        
        int count = 0;
        
        for (UnitSummaryMessage unit : plannedUnits) {
            
            TrainingQueueSlot slot;
            
            // Reuse the slot at this position, and create and cache a new one only when the queue
            // has grown past the cache.
            if (count < slots.size) {
                slot = slots.get(count);
            } else {
                slot = new TrainingQueueSlot (skin, unit, queueSource, false);
                slots.add(slot);
            }
            
            slot.setQueueEntry(unit);
            // Timers are stopped on every slot here; only the first slot's timer is restarted
            // after the loop.
            slot.stopTimer();
            
            Integer unitCount = unitCounts.get(unit.type);
            unitCount = unitCount == null 
                ? 0
                : unitCount;
                
            // This is the slot's index within its type: the first knight gets 0, the second 1, and
            // so on.
            slot.setSlot(unitCount);
            unitCounts.put(unit.type, ++unitCount);
            
            addSlot(slot);
            count++;
            
        }
        
        // Start the timer on the first slot
        TrainingQueueSlot first = (TrainingQueueSlot) getChildren().items[0];
        
        if (first != null) {
            long remaining = game.getRemaining();
            
            // Only a positive value counts
            if (remaining > 0) {
                // The value is server time now minus remaining, floored at 0. When remaining is
                // not positive, the timer starts from 0 instead.
                long perUnit = Math.max(0, ServerClock.toServerTime(System.currentTimeMillis()) - remaining);
                first.startTimer(perUnit);
            } else {
                first.startTimer(0);
            }
        }
        
    }
    
    public void addSlot (TrainingQueueSlot slot)  {
        // The new slot's left edge is the group width minus the widths of children already
        // present, measured before the slot is added.
        float left = getWidth();
        for (Actor child : this.getChildren())  {
            left -= child.getWidth();
        }
        this.addActor(slot);
        slot.setSize(slot.getPrefWidth(), slot.getPrefHeight());
        slot.setPosition(left - slot.getWidth(), 0);
    }
    
    public void relayoutSlots ()  {
        float pos = getWidth();
        for (Actor child : this.getChildren())  {
            // Each child is placed just left of the previous one, in child order, starting from
            // the right edge.
            child.setPosition(pos - child.getWidth(), 0);
            pos -= child.getWidth();
        }
    }
    
    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        relayoutSlots();
    }
    
    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        relayoutSlots();
    }

}
