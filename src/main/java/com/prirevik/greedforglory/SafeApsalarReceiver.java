/*
 * Handles the install-referrer broadcast. It URL-decodes the referrer, parses it into key/value
 * pairs, and joins the campaign, source, medium and term fields into a pipe-separated string that
 * it stores in "cbPrefs". It also stores a referral code when the source is "referral". It then
 * passes the intent to two further receivers and, if the game is already running, updates the
 * game's referrer.
 */
package com.prirevik.greedforglory;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.c.j;
import com.prirevik.greedforglory.terrain.PlayerFlag;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class SafeApsalarReceiver extends com.b.a.r {
    private static final String sourcePrefix = null;
    private static final String logTag = SafeApsalarReceiver.class.getName();

    /**
     * Missing or empty fields become "none". Backslashes are doubled before pipes become "\p", so
     * "a|b" gives "a\pb" and an original "\p" gives "\\p" and stays distinct. This keeps "|" free
     * to act as the separator.
     */
    private String escapeField(String field) {
        if (field == null) {
            return "none";
        }
        field = field.replace("\\", "\\\\");
        field = field.replace("|", "\\p");
        if (field.length() == 0) {
            return "none";
        }
        return field;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        
        String referrerString = intent.getStringExtra("referrer");
        Log.i(logTag, "action: '" + intent.getAction() + "' referrer string: '" + referrerString + "'");
        // Other actions, or a missing referrer, return here, so the forwarding and the game update
        // below don't run.
        if (!"com.android.vending.INSTALL_REFERRER".equals(intent.getAction()) || 
                referrerString == null) return;
        
        // Extract key values from referrer string.
        try {
            // The referrer often arrives percent-encoded. Decoding first turns "%26" and "%3D"
            // into the "&" and "=" that parseReferrer splits on. UTF-8 is always supported, so the
            // catch doesn't fire in practice.
            referrerString = URLDecoder.decode(referrerString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.i(logTag, "decoded referrer string: " + referrerString);
        Map<String, String> referrerMap = parseReferrer(referrerString);
        Log.i(logTag, "referrer map size: " + referrerMap.size());
        for (Map.Entry<String, String> entry : referrerMap.entrySet())
            Log.i(logTag, "referrer map key: '" + entry.getKey() + "' value: '" + entry.getValue() + "'");
        String contentStr = referrerMap.get("utm_source");
        String deviceStr = referrerMap.get("utm_medium");
        String deviceOS = referrerMap.get("utm_term");
        String channelStr = referrerMap.get("utm_campaign");

	// A non-null sourcePrefix is prepended to the source. For example, prefix P with source ads
	// gives "P:ads", and with no source gives just "P".
	if (sourcePrefix != null) {
		if (contentStr == null) {
			contentStr = sourcePrefix;
		} else {
			contentStr = sourcePrefix + ":" + contentStr;
		}
	}

        // Preferences are written only if at least one field was found.
        if (contentStr != null || deviceStr != null || deviceOS != null || channelStr != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("cbPrefs", Context.MODE_PRIVATE).edit();

            contentStr = escapeField(contentStr);
            deviceStr = escapeField(deviceStr);
            deviceOS = escapeField(deviceOS);
            channelStr = escapeField(channelStr);

            // Manually build the install ref string.
            String installRef =
                    channelStr + "|" +
                    contentStr + "|" +
                    deviceStr + "|" +
                    deviceOS;
            
            Log.i(logTag, "installRef: '" + installRef + "'");
            // For example, campaign "spring" with source "referral" and nothing else stores
            // "spring|referral|none|none".
            editor.putString(PlayerFlag.INSTALL_REFERRER.name(), installRef);
            // The test uses the escaped value, which is never null here. It then saves the
            // campaign, "spring" in the example, as the referral code.
            if (contentStr.equals("referral")) {
                editor.putString(PlayerFlag.REFERRAL_CODE.name(), channelStr);
            }
            editor.commit();
        }

        // Forward the original intent to the other referrer handlers.
        new com.google.a.a.a.l().onReceive(context, intent);
        new j().onReceive(context, intent);

        // If we're already running when we get the referrer, we need to update the game instance's idea of the referral
        Application app = Gdx.app;
        // Gdx.app is null when the game isn't running. The cast assumes its listener is a
        // MainGame.
        if (app != null) {
            MainGame g = (MainGame) app.getApplicationListener();
            // Reads "cbPrefs" back through libGDX. The commit above is synchronous, so the new
            // value is already visible.
            g.setInstallReferrer(getInstallReferrer(app.getPreferences("cbPrefs")));
        }

        Log.i(logTag, "ref complete");
    }

    static Map<String, String> parseReferrer(String referrer) {
        // Parsing stops at the first pair that doesn't split into exactly two parts. "a=1&b&c=3"
        // gives only {a=1}, and a value that contains "=" also stops it. If a key appears twice,
        // the last value wins.
        String[] pairs = referrer.split("&");
        Map<String, String> referrerMap = new HashMap<String, String>();
        for (String pair : pairs) {
            String[] kv = pair.split("=");
            if (kv.length != 2) break;
            referrerMap.put(kv[0], kv[1]);
        }
        return referrerMap;
    }

    public static String getInstallReferrer(Preferences prefs) {
        // With nothing stored this returns "" or "none|prefix|none|none". That default follows the
        // same channel|content|device|term order as a stored value.
        String defaultReferrer = (sourcePrefix != null) ? ("none|" + sourcePrefix + "|none|none") : "";
	return prefs.getString(PlayerFlag.INSTALL_REFERRER.name(), defaultReferrer);
    }

    public static String getReferralCode(Preferences prefs) {
        return prefs.getString(PlayerFlag.REFERRAL_CODE.name(), "");
    }
}
