/*
 * The trimmed term is stored on the activity before the emptiness check, so a blank search leaves
 * searchTerm as an empty string.
 */
package com.galsatia.cafeinstagram.Activities;

import android.view.View;

/** Searches the users for the trimmed term of the field; an empty term sends nothing. */
class SearchButtonClickListener implements View.OnClickListener {
    private final SearchActivity activity;

    SearchButtonClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searchTerm = activity.searchEditText.getText().toString().trim();
        // For a term such as "  " this returns before the progress bar is shown, so no request is
        // sent.
        if (activity.searchTerm.isEmpty())
            return;
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.helper.searchUsers(activity.searchTerm);
    }
}
