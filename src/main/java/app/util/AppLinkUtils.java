/*
 * Reads the link data bundle stored under one fixed intent extra key.
 */
package app.util;

import android.content.Intent;
import android.os.Bundle;

public final class AppLinkUtils {
		
		public static Bundle getAppLinkData(Intent intent) {
			return intent.getBundleExtra("al_applink_data");
		}
}
