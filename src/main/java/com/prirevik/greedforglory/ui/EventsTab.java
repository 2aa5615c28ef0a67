/*
 * Events screen tabs; each name keys its label and button.
 */
package com.prirevik.greedforglory.ui;

public enum EventsTab {

    EVENTS,
    NEWS
}
