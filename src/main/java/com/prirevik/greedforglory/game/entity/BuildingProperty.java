/*
 * Keys for a building's stored properties: its level, type, unit queue, and its timer and overtime
 * values.
 */
package com.prirevik.greedforglory.game.entity;

public enum BuildingProperty {
    LEVEL, LAST_COLLECTION_TIME, UPGRADE_END_TIME, BOOST_END_TIME, TIMER_TOTAL_TIME, TRAIN_START_TIME, UNIT_QUEUE, BUILD_END_TIME,
    OVERTIME_END_TIME, OVERTIME_RESOURCES, OVERTIME_BOOSTED, TYPE, SPECIALTY_END_TIME;
}
