/*
 * Stand-in for the Facebook Android SDK 3.x (com.facebook), which is not served.
 * A Facebook login session. The access token is cached in the app's preferences as the SDK does;
 * with no cached token a login needs the Facebook login UI, which is not here, so opening fails.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class Session {
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    static final String TOKEN_CACHE = "com.facebook.SharedPreferencesTokenCachingStrategy.DEFAULT_KEY";
    static final String TOKEN_KEY = "com.facebook.TokenCachingStrategy.Token";

    private static Session activeSession;

    private final Context context;
    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
    private SessionState state;
    private String accessToken;

    public Session(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.accessToken = tokenCache().getString(TOKEN_KEY, null);
        this.state = accessToken != null ? SessionState.CREATED_TOKEN_LOADED : SessionState.CREATED;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        Session session = new Session(activity);
        setActiveSession(session);
        session.addCallback(callback);
        // allowLoginUI is ignored: with no cached token the session fails at once and is still
        // returned as the active one, whereas the SDK returns null and sets no active session when
        // it has no token and login UI is not allowed.
        if (session.state == SessionState.CREATED_TOKEN_LOADED) {
            session.setState(SessionState.OPENED, null);
        } else {
            session.setState(SessionState.CLOSED_LOGIN_FAILED,
                    new IllegalStateException("no Facebook login UI available"));
        }
        return session;
    }

    public void addCallback(StatusCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(StatusCallback callback) {
        callbacks.remove(callback);
    }

    public SessionState getState() {
        return state;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void closeAndClearTokenInformation() {
        tokenCache().edit().remove(TOKEN_KEY).commit();
        accessToken = null;
        setState(SessionState.CLOSED, null);
    }

    private void setState(SessionState newState, Exception exception) {
        state = newState;
        for (StatusCallback cb : new ArrayList<StatusCallback>(callbacks)) {
            // Callbacks run right here, on the caller's thread, whereas the SDK posts state
            // changes to a handler.
            cb.call(this, newState, exception);
        }
    }

    private SharedPreferences tokenCache() {
        return context.getSharedPreferences(TOKEN_CACHE, Context.MODE_PRIVATE);
    }
}
