/*
 * Stand-in for the Facebook Android SDK 3.x (com.facebook), which is not served.
 * A place (such as a user's location).
 */
package com.facebook.model;

public interface GraphPlace extends GraphObject {
    String getId();

    String getName();

    GraphLocation getLocation();
}
