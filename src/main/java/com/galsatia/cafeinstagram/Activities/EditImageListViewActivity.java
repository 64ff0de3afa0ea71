/*
 * Shows the names in the static SavedImagesListActivity.imageNames under a toolbar whose up arrow
 * acts as back. Because it reads that shared list directly and never its own intent, it shows
 * whatever removals the saved-images screen made before starting it.
 */
package com.galsatia.cafeinstagram.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galsatia.cafeinstagram.R;

/** Lists the image names left in SavedImagesListActivity's list. */
public class EditImageListViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved-images layout is reused, so the list is found by the same saved_image_listView
        // id.
        setContentView(R.layout.saved_image_list_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.edit_images_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is drawn in the toolbar's own text view, so the built-in title is hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((ListView) findViewById(R.id.saved_image_listView)).setAdapter(
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, SavedImagesListActivity.imageNames));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
