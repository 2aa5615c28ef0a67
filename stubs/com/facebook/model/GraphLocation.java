/*
 * Stand-in for the Facebook Android SDK 3.x (com.facebook), which is not served.
 * The location of a place or a hometown.
 */
package com.facebook.model;

public interface GraphLocation extends GraphObject {
    String getCity();

    String getCountry();
}
