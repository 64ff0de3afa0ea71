/*
 * Reuses SearchEditorActionListener's search-action handling with an
 * ImageSearchButtonClickListener plugged in, so the keyboard's search key and the button send the
 * same request.
 */
package com.galsatia.cafeinstagram.Activities;

/** The keyboard's search action looks the link up as the search button does. */
class ImageSearchEditorActionListener extends SearchEditorActionListener {
    ImageSearchEditorActionListener(SearchImageActivity activity) {
        super(new ImageSearchButtonClickListener(activity));
    }
}
