/*
 * Contract for sending analytics: session length, a user id as text or as a number, purchases,
 * named events and screen views.
 */
package com.prirevik.greedforglory;

public interface AnalyticsSink {
	void reportSessionLength(long time);
	void setUserId(String id);
	void trackPurchase(String action, int quantity, double price, String currency);
    void logEvent(String event);
    void setUserId(long id);
    void trackScreen(String screenName);
}
