/*
 * Stand-in for the Facebook Android SDK 3.x (com.facebook), which is not served.
 * A Graph API request (a sign-in service, not rebuilt): executeAsync answers on a background
 * thread and hands the Response to the callback on the main thread; every answer is an error.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;



public class Request {
    public interface Callback {
        void onCompleted(Response response);
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private final Callback callback;

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        // The session, path, parameters and method are dropped here and change nothing, whereas
        // the SDK sends them as the Graph request.
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, final GraphUserCallback callback) {
        return new Request(session, "me", null, null, new Callback() {
            @Override
            public void onCompleted(Response response) {
                if (callback != null) {
                    // Here the user is always null, since executeAndWait gives no graph object.
                    callback.onCompleted(response.getGraphObjectAs(GraphUser.class), response);
                }
            }
        });
    }

    public void executeAsync() {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Response response = executeAndWait();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onCompleted(response);
                        }
                    }
                });
            }
        }, "FacebookRequest").start();
    }

    public Response executeAndWait() {
        // No Facebook service stands behind this stand-in: every Graph request answers an error with code -1 (category OTHER).
        return new Response(this, null, new FacebookRequestError(FacebookRequestError.INVALID_ERROR_CODE,
                FacebookRequestError.INVALID_ERROR_CODE, null, "no Facebook service on this machine", null));
    }
}
