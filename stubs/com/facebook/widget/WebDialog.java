/*
 * Stand-in for the Facebook Android SDK 3.x (com.facebook.widget.WebDialog), which is not served.
 * Shows a Facebook dialog (such as "apprequests") as its web page in a WebView.
 */
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.facebook.Session;

public class WebDialog extends Dialog {
    static final String DIALOG_URL = "https://m.facebook.com/dialog/";

    private final String url;

    WebDialog(Context context, String url) {
        super(context);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(getContext());
        setContentView(webView);
        // Unlike the SDK's dialog, JavaScript is left off and no redirect or completion listener
        // is watched, so the caller never learns how the dialog ended.
        webView.loadUrl(url);
    }

    public static class Builder {
        private final Context context;
        private final Session session;
        private final String action;
        private final Bundle parameters;

        public Builder(Context context, Session session, String action, Bundle parameters) {
            this.context = context;
            this.session = session;
            this.action = action;
            this.parameters = parameters != null ? parameters : new Bundle();
        }

        public WebDialog build() {
            Uri.Builder uri = Uri.parse(DIALOG_URL + action).buildUpon().appendQueryParameter("display", "touch");
            if (session != null && session.getAccessToken() != null) {
                uri.appendQueryParameter("access_token", session.getAccessToken());
            }
            for (String key : parameters.keySet()) {
                Object value = parameters.get(key);
                if (value != null) {
                    uri.appendQueryParameter(key, value.toString());
                }
            }
            return new WebDialog(context, uri.build().toString());
        }
    }
}
