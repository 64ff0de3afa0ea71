/*
 * Passing the row layout and the name view's id lets ArrayAdapter fill in the name, and getView
 * only adds the remove button's listener. The listener is set on every call because a recycled row
 * would otherwise remove the position it showed before.
 */
package com.galsatia.cafeinstagram.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galsatia.cafeinstagram.Activities.SavedImagesListActivity;
import com.galsatia.cafeinstagram.R;

import java.util.ArrayList;

/** A row a saved image's name, with a control that removes it from the list. */
public class SavedImagesAdapter extends ArrayAdapter<String> {
    public SavedImagesAdapter(Activity activity, ArrayList<String> names) {
        super(activity, R.layout.saved_image_row, R.id.image_name_text, names);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        row.findViewById(R.id.remove_button).setOnClickListener(v -> SavedImagesListActivity.removeImage(position));
        return row;
    }
}
