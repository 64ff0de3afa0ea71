/*
 * Forwards only the keyboard's search action to a click listener, by default the user search's, or
 * any listener passed in. It returns true so the action counts as handled.
 */
package com.galsatia.cafeinstagram.Activities;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's search action searches as the screen's search button does. */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final View.OnClickListener search;

    SearchEditorActionListener(SearchActivity activity) {
        this(new SearchButtonClickListener(activity));
    }

    SearchEditorActionListener(View.OnClickListener search) {
        this.search = search;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Other actions return false and are left to the text view's default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH)
            return false;
        search.onClick(view);
        return true;
    }
}
