/*
 * Turns the result of a Facebook user request into a call on the activity's pending
 * profileCallback. When there is no user, it reports the error to ACRA, and on authentication
 * errors it closes and clears the active session. It then drops the callback without calling it.
 * When there is a user, it reads each profile field with defaults: empty strings, a timezone of
 * 100 and ages of 0. It then passes all the fields to the callback once and clears the callback.
 */
package com.prirevik.greedforglory;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphLocation;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphPlace;
import com.facebook.model.GraphUser;

import org.acra.ACRA;
import org.json.JSONException;
import org.json.JSONObject;

class UserInfoFetchCallback implements Request.GraphUserCallback {
    final MainActivity activity;

    UserInfoFetchCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onCompleted(GraphUser user, Response response) {
        // This is declared before the branches but used only in the user branch; it stays 0 when
        // no maximum is given.
        int ageMax = 0;
        if(user == null) {
            // The concatenation turns even a null error into a message, "null".
            ACRA.getErrorReporter().handleSilentException(new Throwable("" + response.getError()));

            // This catch also covers a null error, because calling getCategory on it would throw.
            try {
                FacebookRequestError.Category category = response.getError().getCategory();
                // Only these two authentication categories end the session; any other error leaves
                // the session open.
                if(category == FacebookRequestError.Category.AUTHENTICATION_RETRY
                        || category == FacebookRequestError.Category.AUTHENTICATION_REOPEN_SESSION) {
                    Session.getActiveSession().closeAndClearTokenInformation();
                    this.activity.clearFacebookSession();
                }
            } catch (Exception e) {
                ACRA.getErrorReporter().handleSilentException(e);
            }

            // The callback is cleared without being called, so a waiting caller gets no result on
            // failure.
            this.activity.profileCallback = null;
        } else {
            String firstName = "";
            // This default lies outside real UTC offsets, which run from -12 to +14 hours, and it
            // is kept when the property is missing or of another type.
            int timezone = 100;
            String hometown = "";
            String locale = "";
            String lastName = "";
            String gender = "";
            int ageMin = 0;
            String location = "";

            try {
                firstName = user.getFirstName();
                lastName = user.getLastName();
                Object genderProperty = user.getProperty("gender");
                if(genderProperty != null) {
                    gender = genderProperty.toString();
                }

                Object localeProperty = user.getProperty("locale");
                if(localeProperty != null) {
                    locale = localeProperty.toString();
                }

                Object timezoneProperty = user.getProperty("timezone");
                if(timezoneProperty != null) {
                    // The JSON can give the number as an Integer or a Double; intValue truncates a
                    // fractional offset, so 5.5 becomes 5.
                    if(timezoneProperty instanceof Integer) {
                        timezone = ((Integer) timezoneProperty).intValue();
                    } else if(timezoneProperty instanceof Double) {
                        timezone = ((Double) timezoneProperty).intValue();
                    }
                }

                Object ageRangeProperty = user.getProperty("age_range");
                // Each bound is read on its own, so {"min":21} still gives ageMin 21 and leaves
                // ageMax at 0.
                if(ageRangeProperty instanceof JSONObject) {
                    JSONObject ageRange = (JSONObject) ageRangeProperty;

                    try {
                        ageMin = ageRange.getInt("min");
                    } catch (JSONException e) {
                    }

                    try {
                        ageMax = ageRange.getInt("max");
                    } catch (JSONException e) {
                    }
                }

                Object hometownProperty = user.getProperty("hometown");
                if(hometownProperty instanceof JSONObject) {
                    // The hometown object is wrapped as a GraphLocation only to read its "name"
                    // property.
                    Object hometownName = GraphObject.Factory.create((JSONObject) hometownProperty).cast(GraphLocation.class).getProperty("name");
                    if(hometownName != null) {
                        hometown = hometownName.toString();
                    }
                }

                GraphPlace place = user.getLocation();
                if(place != null) {
                    Object placeName = place.getProperty("name");
                    if(placeName != null) {
                        location = placeName.toString();
                    }
                }
            } catch (Exception e) {
                // After any exception, fields that were already read keep their values and
                // location goes back to empty, and the callback is still called below.
                ACRA.getErrorReporter().handleSilentException(e);
                location = "";
            }

            // The callback is called once and then cleared, so each registered callback receives a
            // single answer.
            this.activity.profileCallback.onUserInfo(user.getId(), firstName, timezone, hometown, location, locale, lastName, gender, ageMin, ageMax);
            this.activity.profileCallback = null;
        }
    }
}
