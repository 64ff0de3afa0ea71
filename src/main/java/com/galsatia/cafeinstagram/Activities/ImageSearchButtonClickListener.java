/*
 * Shows the activity's progress bar, then passes the search field's text to the helper's
 * requestMediaId as it is: unlike the user search, the text is neither trimmed nor checked for
 * being empty.
 */
package com.galsatia.cafeinstagram.Activities;

import android.view.View;

/** Asks the service for the post that the field's link names. */
class ImageSearchButtonClickListener implements View.OnClickListener {
    private final SearchImageActivity activity;

    ImageSearchButtonClickListener(SearchImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.helper.requestMediaId(activity.searchEditText.getText().toString());
    }
}
