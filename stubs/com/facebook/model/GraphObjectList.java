/*
 * Stand-in for the Facebook Android SDK 3.x (com.facebook), which is not served.
 * A list of Graph API objects over a JSON array; castToListOf views its items as another type.
 */
package com.facebook.model;

import org.json.JSONArray;

import java.util.List;

public interface GraphObjectList<T> extends List<T> {
    <U extends GraphObject> GraphObjectList<U> castToListOf(Class<U> graphObjectClass);

    JSONArray getInnerJSONArray();
}
