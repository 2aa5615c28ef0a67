/*
 * Collects production buildings whose product matches the kind fixed at construction. Callers feed
 * buildings in through addEntity or updateTrap and drain them one at a time with removeFirst or
 * pollFirst until null comes back. Only kind decides who may join. Each add keeps at most one
 * member per start time.
 */
package com.prirevik.greedforglory.terrain;

import com.prirevik.greedforglory.game.entity.ProductionBuilding;
import com.prirevik.greedforglory.message.TrapType;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

// Set of production buildings sharing the kind and level of the first one
public class TrapGroup {
    /**
     * Membership and duplicates follow ProductionBuilding's equals and hashCode.
     */
    private Set<ProductionBuilding> entities;
    private TrapType kind;
    private int level;

    /**
     * Kind and level are fixed from this first building and never change as others are added or
     * removed.
     */
    public TrapGroup(ProductionBuilding entity) {
        this.entities = new HashSet<>();
        entities.add(entity);

        kind = entity.getProduct();
        // Level comes from the first building's queue count, so a building with a queue count of 3
        // makes a level-3 group.
        level = entity.getQueueCount();
    }

    public TrapType getKind() {
        return kind;
    }

    public void addEntity(ProductionBuilding entity) {
        // Buildings of another product are silently ignored; level is not checked, only kind.
        if (!matchesKind(entity)) return;

        // Replace an existing entity with the same start time (if any)
        Iterator<ProductionBuilding> iterator = entities.iterator();

        while (iterator.hasNext()) {
            ProductionBuilding b = iterator.next();
            // At most one building sharing the start time is dropped, so two can never coexist
            // after an add.
            if (b.getStartTime() == entity.getStartTime()) {
                iterator.remove();
                break;
            }
        }

        // Goes in even when nothing matched; the set's own equality decides whether it is a
        // duplicate.
        entities.add(entity);
    }

    // BaseEditor spells addEntity so.
    public void updateTrap(ProductionBuilding entity) {
        addEntity(entity);
    }

    public ProductionBuilding removeFirst() {
        ProductionBuilding first = null;

        // HashSet has no order, so "first" is whichever element iteration yields, not the oldest.
        Iterator<ProductionBuilding> iterator = entities.iterator();

        if (iterator.hasNext()) {
            first = iterator.next();
            iterator.remove();
        }

        // Returns null once the group is empty.
        return first;
    }

    /**
     * Same as removeFirst, including null once the group is empty.
     */
    public ProductionBuilding pollFirst() {
        return removeFirst();
    }

    /**
     * Counts current members, so it drops with each removal. A level 2 group holding three
     * buildings prints as Level 2 <kind> (3).
     */
    public int count() {
        return entities.size();
    }

    public int getLevel() {
        return level;
    }

    public boolean matchesKind(ProductionBuilding entity) {
        // Compares products by reference with ==.
        return entity.getProduct() == kind;
    }

    @Override
    public String toString() {
        return "Level " + level + " " + kind.name() + " (" + count() + ")";
    }
}
