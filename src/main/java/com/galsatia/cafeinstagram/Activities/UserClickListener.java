/*
 * Until statsLoaded is set, taps return at once. After that, the followers view shows
 * followersOnly and any other view shows followingOnly, and each tap builds a fresh
 * UserListAdapter over that list.
 */
package com.galsatia.cafeinstagram.Activities;

import android.view.View;

import com.galsatia.cafeinstagram.adapters.UserListAdapter;

/**
 * Once the statistics are loaded, lists the followers not followed back, or the followed users
 * not following back, for the view tapped.
 */
class UserClickListener implements View.OnClickListener {
    private final StaticsActivity activity;

    UserClickListener(StaticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.statsLoaded)
            return;
        activity.staticsListView.setAdapter(new UserListAdapter(activity,
                view == activity.followersView ? activity.followersOnly : activity.followingOnly));
    }
}
