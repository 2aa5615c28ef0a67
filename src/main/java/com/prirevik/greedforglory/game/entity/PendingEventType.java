/*
 * Two kinds of pending event: a research end time and a hero unlock.
 */
package com.prirevik.greedforglory.game.entity;

public enum PendingEventType
{
    RESEARCH_END_TIME,
    HERO_UNLOCKED;
}
