/*
 * Stand-in for the Facebook Android SDK 3.x (com.facebook), which is not served.
 * The outcome of a Graph API request: the returned object, or an error.
 */
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {
    private final Request request;
    private final GraphObject graphObject;
    private final FacebookRequestError error;

    Response(Request request, GraphObject graphObject, FacebookRequestError error) {
        this.request = request;
        this.graphObject = graphObject;
        this.error = error;
    }

    public Request getRequest() {
        return request;
    }

    public FacebookRequestError getError() {
        return error;
    }

    public GraphObject getGraphObject() {
        return graphObject;
    }

    public <T extends GraphObject> T getGraphObjectAs(Class<T> graphObjectClass) {
        return graphObject == null ? null : graphObject.cast(graphObjectClass);
    }
}
