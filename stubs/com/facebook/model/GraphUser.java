/*
 * Stand-in for the Facebook Android SDK 3.x (com.facebook), which is not served.
 * A Facebook user.
 */
package com.facebook.model;

public interface GraphUser extends GraphObject {
    String getId();

    String getName();

    String getFirstName();

    String getLastName();

    GraphPlace getLocation();
}
