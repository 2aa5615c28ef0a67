/*
 * Holds one link target's package name, class name, URL and app name, all set once in the
 * constructor and never changed.
 */
package app.util;

import android.net.Uri;

public class AppLinkTarget {
		private final String packageName;
	    private final String className;
	    private final Uri url;
	    private final String appName;

	    public AppLinkTarget(
	            String packageName,
	            String className,
	            Uri url,
	            String appName) {
	        this.packageName = packageName;
	        this.className = className;
	        this.url = url;
	        this.appName = appName;
	    }
}
