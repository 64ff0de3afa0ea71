/*
 * Reuses a given row or inflates user_row, then fills the username and full-name views from the
 * User at that position.
 */
package com.galsatia.cafeinstagram.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galsatia.cafeinstagram.R;
import com.galsatia.cafeinstagram.models.User;

import java.util.List;

/** A row a user: its username and full name. */
public class UserListAdapter extends ArrayAdapter<User> {
    public UserListAdapter(Context context, List<User> users) {
        super(context, R.layout.user_row, users);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating against the parent without attaching lets the row take the list's layout
        // parameters; the list adds the row itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.user_row, parent, false);
        User user = getItem(position);
        ((TextView) row.findViewById(R.id.username_text)).setText(user.getUsername());
        ((TextView) row.findViewById(R.id.full_name_text)).setText(user.getFullName());
        return row;
    }
}
