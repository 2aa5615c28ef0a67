/*
 * Stand-in for the Facebook Android SDK 3.x (com.facebook), which is not served.
 * The HTTP method of a Graph API request.
 */
package com.facebook;

public enum HttpMethod {
    GET, POST, DELETE
}
