/*
 * Lists five panel tabs; declaration order sets ordinals and the order values() returns.
 */
package com.prirevik.greedforglory.terrain;

/**
 * Panel tabs.
 */
public enum PanelTab {
    TRAIN,
    QUEUE,
    LOG,
    ATTACK,
    INFO
}
