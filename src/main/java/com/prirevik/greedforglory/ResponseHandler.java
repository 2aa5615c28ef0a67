/*
 * Callbacks a download reports to, each keyed by the requested URL: progress, error and
 * notification.
 */
package com.prirevik.greedforglory;

public interface ResponseHandler {
    void onProgress(String url, String text, int count, int total_bytes, long available, long total);
    void onError(String url, String text);
    void onNotify(String url, String text, String summary);
}
