/*
 * Receives a user's profile fields, with the timezone and the age bounds as integers.
 */
package com.prirevik.greedforglory;

public interface UserInfoCallback {
	void onUserInfo(String userId, String firstName, int timezone, String hometown, String location, String locale,
					String lastName, String gender, int ageMin, int ageMax);
}
