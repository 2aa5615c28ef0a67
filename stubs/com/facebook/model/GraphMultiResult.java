/*
 * Stand-in for the Facebook Android SDK 3.x (com.facebook), which is not served.
 * A Graph API result holding a list under "data".
 */
package com.facebook.model;

public interface GraphMultiResult extends GraphObject {
    GraphObjectList<GraphObject> getData();
}
