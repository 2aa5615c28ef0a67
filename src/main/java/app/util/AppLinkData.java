/*
 * Holds a link's target URI, its list of back-navigation entries and its source URI; a null entry
 * list is stored as an immutable empty list.
 */
package app.util;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public class AppLinkData {
	
		private Uri targetUri;
	    private List<AppLinkTarget> backEntries;
	    private Uri sourceUri;

	    public AppLinkData(Uri targetUri, List<AppLinkTarget> backEntries, Uri sourceUri) {
	        this.targetUri = targetUri;
	        this.backEntries = backEntries == null ? Collections.<AppLinkTarget>emptyList() : backEntries;
	        this.sourceUri = sourceUri;
	    }	  
}
