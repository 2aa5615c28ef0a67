/*
 * Platform interface for social login and messaging, friend ids, URLs and store pages, purchase
 * checks, flags and levels, install attribution, rating prompts, error reporting and support
 * email.
 */
package com.prirevik.greedforglory;

import java.util.List;

public interface SocialBridge {
	void connect();
	boolean isLoggedIn();
	void logout();
	void sendMessage(String msg);
	void refresh();
	List<String> getFriendIds();
	void openUrl(String url);
	boolean isReady();
	boolean canAfford(String packageID, int price, int storeID);
	boolean setFlag(String flag, boolean value);
	void reportException(Throwable e);
	/**
	 * Install attribution takes the referrer, the source, the website, the campaign details, a UTM
	 * flag and a timestamp in a single call.
	 */
	void recordInstall(String referrer, String source, String extraInfo, String website, String distinctID, String campaignID, boolean useUTM, long timestamp);
	void setLevel(String packageID, int level);
	void showError(String msg);
	void dismiss();
	boolean isFirstLaunch();
	void openStorePage();
	void openAppReview();
	void openRatingPage();
	void showRatePrompt();
	List<String> getEmails();
	/**
	 * Composing and sending a support email take the same player, account and VIP details,
	 * including the VIP end time as a long.
	 */
	void composeSupportEmail(String subject, String email, String playerId, String name, String effectivePlayerId, String accountId, boolean vip, long vipEndTime);
	void sendSupportEmail(String subject, String email, String playerId, String name, String effectivePlayerId, String accountId, boolean vip, long vipEndTime);
	void report(Throwable e);
	void reportError(Throwable e);
}
