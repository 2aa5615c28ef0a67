/*
 * Platform interface the game core calls for device facts, lifecycle and services, localized
 * strings, notifications, the store and shop offers, and sign-in state for Facebook, Google,
 * achievements and Game Center. It also covers friends and user info, result listeners,
 * achievements and the news, forum and translation pages.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.message.UpdateGoogleAchievement;

public interface GameBridge {

	String getVersion();
	boolean isDebug();
	boolean isSupported();
	void setOrientation(int orientation);
	void resume();
	boolean isConnected();
	void pause();
	void startServices();
	void stopServices();
	void hideSplash();
	void shutdown();
	boolean isTablet();
	String getLocalizedString(String id);
	/**
	 * The caller passes a suffix, and the device id that comes back is a string.
	 */
	String getDeviceId(String suffix);
	void showNotification(String title, String message, String intentId);
	void finishLoading();
	void restart();
	/**
	 * The offer message carries a list of achievement updates and an amount.
	 */
	void showOffer(UpdateGoogleAchievement offer);
	void openStore(String packageID);
	void requestFocus();
	void registerUserInfoCallback(UserInfoCallback cb);
	void registerFriendsCallback(FriendsCallback cb);
	/**
	 * Paired with unregisterResultCallback; a callback that should fire once must remove itself
	 * after handling its result.
	 */
	void registerResultCallback(ResultCallback cb);
	void unregisterResultCallback(ResultCallback cb);
	boolean isLoggedIn();
	boolean isFacebookConnected();
	boolean isFacebookLoggedIn();
	void connect();
	void connectFacebook();
	void likeFacebook();
	void likeOnFacebook();
	void inviteFriends(String referralCode);
	/**
	 * The callback receives the friend ids as strings.
	 */
	void requestFriends(FriendsCallback cb);
	/**
	 * Results arrive through a single UserInfoCallback.onUserInfo call that carries every profile
	 * field.
	 */
	void requestUserInfo(UserInfoCallback cb);
	void registerPushHandler(FriendsCallback cb);
	void signOut();
	boolean isSignedIn();
	boolean isGoogleSignedIn();
	boolean isAchievementsConnected();
	void connectAchievements();
	boolean isGameCenterConnected();
	void connectGameCenter();
	boolean hasAlternateAccount();
	String getAlternateAccountId();
	void addListener(ResultCallback cb);
	void removeListener(ResultCallback cb);
	void updateAchievement(UpdateGoogleAchievement update);
	void show();
	void showNews();
	void openForum();
	void openFeedbackForum(int forumId);
	void openTranslationPage();
	/** Clears the input method's suggestions for the text being typed (a chat line was sent). */
	void resetKeyboardSuggestions();
}
