/*
 * Holds one shared, public and mutable set of event fields reached through getInstance. reset sets
 * enabled to false and assigns fixed values.
 */
package com.prirevik.greedforglory;

public class EventSettings {

    private final static EventSettings instance = new EventSettings();

    public int maxLevel = 50;

    public boolean enabled = true;

    public String endDate = "2015-05-12 09:30:00";

    public static EventSettings getInstance() {
        return instance;
    }
    
    public void reset() {
        enabled = false;
        endDate = "2015-05-14 12:00:00";
        maxLevel = 50;
    }
}
