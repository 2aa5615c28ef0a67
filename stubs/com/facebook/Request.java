/*
 * Stand-in for the Facebook Android SDK 3.x (com.facebook), which is not served.
 * A Graph API request: executeAsync performs the HTTPS GET/POST on a background thread and
 * hands the Response to the callback on the main thread.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Request {
    public interface Callback {
        void onCompleted(Response response);
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    static final String GRAPH_URL = "https://graph.facebook.com/";

    private final Session session;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.parameters = parameters != null ? new Bundle(parameters) : new Bundle();
        this.httpMethod = httpMethod != null ? httpMethod : HttpMethod.GET;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, final GraphUserCallback callback) {
        return new Request(session, "me", null, null, new Callback() {
            @Override
            public void onCompleted(Response response) {
                if (callback != null) {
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
        try {
            StringBuilder query = new StringBuilder();
            if (session != null && session.getAccessToken() != null) {
                parameters.putString("access_token", session.getAccessToken());
            }
            parameters.putString("format", "json");
            for (String key : parameters.keySet()) {
                Object value = parameters.get(key);
                if (value == null) {
                    continue;
                }
                query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(value.toString(), "UTF-8"));
            }
            URL url = new URL(httpMethod == HttpMethod.GET ? GRAPH_URL + graphPath + "?" + query : GRAPH_URL + graphPath);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(httpMethod.name());
            if (httpMethod != HttpMethod.GET) {
                conn.setDoOutput(true);
                conn.getOutputStream().write(query.toString().getBytes("UTF-8"));
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while (in != null && (n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            conn.disconnect();
            JSONObject body = new JSONObject(bytes.toString("UTF-8"));
            JSONObject error = body.optJSONObject("error");
            if (error != null) {
                return new Response(this, null, new FacebookRequestError(error.optInt("code", FacebookRequestError.INVALID_ERROR_CODE),
                        error.optInt("error_subcode", FacebookRequestError.INVALID_ERROR_CODE),
                        error.optString("type", null), error.optString("message", null), null));
            }
            return new Response(this, GraphObject.Factory.create(body), null);
        } catch (Exception e) {
            return new Response(this, null, new FacebookRequestError(FacebookRequestError.INVALID_ERROR_CODE, FacebookRequestError.INVALID_ERROR_CODE, null, null, e));
        }
    }
}
