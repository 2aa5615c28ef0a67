/*
 * Routes download callbacks to per-download handlers held in the activity's friendEntries map.
 * Each handler is keyed by the id and the path joined together. Notify and error are final events:
 * after forwarding them, the router removes the entry, so the handler hears only one of them.
 * Progress is forwarded without removing anything. A missing key or a null handler only logs a
 * warning, and the event is dropped.
 */
package com.prirevik.greedforglory;

class DownloadListenerRouter implements ResponseHandler {
	final MainActivity activity;

	DownloadListenerRouter(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onNotify(String id, String path, String tag) {
		// The key is the id followed directly by the path, with no separator; for example, id
		// "user7" and path "/pic.png" give "user7/pic.png".
		if(this.activity.friendEntries.containsKey(id + path)) {
			ResponseHandler listener = this.activity.friendEntries.get(id + path);
			if(listener != null) {
				listener.onNotify(id, path, tag);
				// The entry is removed only after the handler has been called, and only when a
				// handler exists; a null entry stays in the map.
				this.activity.friendEntries.remove(id + path);
			} else {
                MainActivity.LOG.warning("listener is null");
			}
		} else {
            MainActivity.LOG.warning("no download listener for:" + id + path);
		}

	}

	@Override
	public void onProgress(String id, String path, int numBytes, int totalBytes, long donePercentage, long totalPercentage) {
		if(this.activity.friendEntries.containsKey(id + path)) {
			ResponseHandler listener = this.activity.friendEntries.get(id + path);
			if(listener != null) {
				// Progress can arrive many times for the same download, so the entry is kept until
				// notify or error removes it.
				listener.onProgress(id, path, numBytes, totalBytes, donePercentage, totalPercentage);
			} else {
                MainActivity.LOG.warning("listener is null");
			}
		} else {
            MainActivity.LOG.warning("no download listener for:" + id + path);
		}

	}

	@Override
	public void onError(String id, String path) {
		if(this.activity.friendEntries.containsKey(id + path)) {
			ResponseHandler listener = this.activity.friendEntries.get(id + path);
			if(listener != null) {
				listener.onError(id, path);
				this.activity.friendEntries.remove(id + path);
			} else {
                MainActivity.LOG.warning("listener is null");
			}
		} else {
            MainActivity.LOG.warning("no download listener for:" + id + path);
		}

	}
}
