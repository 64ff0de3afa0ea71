/*
 * Takes the user at the tapped position from the static SearchActivity.users list, so that list
 * must be in the adapter's order. It stores the user with setUserInfo, then starts StaticsActivity
 * with the user's post, following and follower counts as extras.
 */
package com.galsatia.cafeinstagram.Activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galsatia.cafeinstagram.models.User;

/** Hands the tapped user to the application and opens its statistics. */
class SearchResultClickListener implements AdapterView.OnItemClickListener {
    private final SearchActivity activity;

    SearchResultClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        User user = (User) SearchActivity.users.get(position);
        SearchActivity.app.setUserInfo(user);
        activity.startActivity(new Intent(activity, StaticsActivity.class)
                .putExtra("imageCount", user.getMediaCount())
                .putExtra("staticsFollowing", user.getFollowingCount())
                .putExtra("staticsFollowers", user.getFollowerCount()));
    }
}
