/*
 * Handles the response to the Facebook friends request. It rebuilds the activity's friendUsers map
 * and collects the ids of friends whose "installed" property is true. It then passes that list to
 * the pending friendsCallback and clears the callback. A response without a graph result still
 * empties the map and delivers an empty list.
 */
package com.prirevik.greedforglory;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphMultiResult;
import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class FriendsRequestCallback implements Request.Callback {
    final MainActivity activity;

    FriendsRequestCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onCompleted(Response response) {
        // The map is emptied first, so it holds only the friends from this response, even when the
        // response has no data.
        this.activity.friendUsers.clear();
        List<String> ids = new ArrayList<String>();
        GraphMultiResult result = response.getGraphObjectAs(GraphMultiResult.class);
        if(result != null) {
            Iterator iterator = result.getData().castToListOf(GraphUser.class).iterator();

            while(iterator.hasNext()) {
                GraphUser user = (GraphUser)iterator.next();
                boolean installed = false;
                // A missing "installed" property counts as false, so that friend is left out.
                if(user.getProperty("installed") != null) {
                    installed = ((Boolean)user.getProperty("installed")).booleanValue();
                }

                if(installed) {
                    ids.add(user.getId());
                    this.activity.friendUsers.put(user.getId(), user);
                }
            }
        }

        if(this.activity.friendsCallback != null) {
            this.activity.friendsCallback.onFriends(ids);
        }

        // The callback is cleared even when it was null, so each registered callback receives at
        // most one result.
        this.activity.friendsCallback = null;
    }
}
