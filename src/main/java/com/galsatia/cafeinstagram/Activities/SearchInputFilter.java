/*
 * Returning null tells the input filter to keep the inserted text as typed. Otherwise the same
 * text, with every occurrence of activity.lineBreak removed, replaces it, so a pasted term arrives
 * on one line.
 */
package com.galsatia.cafeinstagram.Activities;

import android.text.InputFilter;
import android.text.Spanned;

/** Keeps the activity's line break out of the search field. */
class SearchInputFilter implements InputFilter {
    private final SearchActivity activity;

    SearchInputFilter(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = source.subSequence(start, end).toString();
        return text.contains(activity.lineBreak) ? text.replace(activity.lineBreak, "") : null;
    }
}
