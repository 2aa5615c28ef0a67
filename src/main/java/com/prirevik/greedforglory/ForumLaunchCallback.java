/*
 * UserVoice callback that treats the model it receives as a Forum. It makes that forum the
 * session's current one and then launches the forum screen from the activity.
 */
package com.prirevik.greedforglory;

import android.content.Context;

import com.uservoice.uservoicesdk.Session;
import com.uservoice.uservoicesdk.UserVoice;
import com.uservoice.uservoicesdk.model.Forum;
import com.uservoice.uservoicesdk.ui.DefaultCallback;

class ForumLaunchCallback extends DefaultCallback {
	final MainActivity activity;

	ForumLaunchCallback(MainActivity mainActivity, Context context) {
		super(context);
		this.activity = mainActivity;
	}

	@Override
	public void onModel(Object model) {
		// The cast throws ClassCastException if the model is not a Forum.
		this.showForum((Forum)model);
	}

	public void showForum(Forum forum) {
		Session.getInstance().setForum(forum);
		UserVoice.launchForum(this.activity);
	}
}
