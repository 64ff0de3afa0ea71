/*
 * Shows the list of image names passed in the launching intent under "imgNames", with a toolbar
 * whose up button goes back and whose done action opens EditImageListViewActivity. The list and
 * its adapter are static, so removeImage can drop an entry and refresh the screen without an
 * instance reference. They hold the most recently created activity's data, which means removeImage
 * only works after onCreate has run.
 */
package com.galsatia.cafeinstagram.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.galsatia.cafeinstagram.HelpersAppRelated.ApplicationClass;
import com.galsatia.cafeinstagram.R;
import com.galsatia.cafeinstagram.adapters.SavedImagesAdapter;

import java.util.ArrayList;

public class SavedImagesListActivity extends AppCompatActivity {
    ListView listView;
    /**
     * Static so removeImage can reach it, and replaced each time onCreate runs.
     */
    static SavedImagesAdapter adapter;
    static ArrayList imageNames;
    ApplicationClass app;
    // Removes an entry from the shown list and refreshes the adapter
    public static void removeImage(int index) {
        // The index must be in the range 0 to size-1, or ArrayList throws
        // IndexOutOfBoundsException; the notify call is what makes the ListView redraw without the
        // removed row.
        imageNames.remove(index);
        adapter.notifyDataSetChanged();
    }
    Bundle extras;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_image_list_layout);
        extras = getIntent().getExtras();
        Toolbar toolbar= (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        TextView tvTitle= (TextView) toolbar.findViewById(R.id.toolbar_title);
        tvTitle.setText(R.string.saved_images_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        app=(ApplicationClass)getApplicationContext();
        listView=(ListView)findViewById(R.id.saved_image_listView);
        // Without extras the list stays empty, so the screen shows no rows instead of failing.
        imageNames=new ArrayList();
        if(extras!=null)
        imageNames=extras.getStringArrayList("imgNames");

        // The adapter wraps this same list object, so removals made through removeImage show up
        // once notifyDataSetChanged is called.
        adapter=new SavedImagesAdapter(this,imageNames);
        listView.setAdapter(adapter);

    }

    @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            // Inflate the menu items for use in the action bar
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.done, menu);
            return true;
        }
        @Override
        public boolean onOptionsItemSelected(MenuItem item){
            // Starts as true because both handled cases consume the event; only the default case
            // asks the superclass.
            boolean handled=true;
            switch (item.getItemId()){
                case android.R.id.home:
                    onBackPressed();
                    break;
                case R.id.action_done:
                    startActivity(new Intent(this,EditImageListViewActivity.class));
                    // Finishing keeps this screen off the back stack, so back from the edit screen
                    // does not return here.
                    finish();
                    break;
                default:
                    handled=super.onOptionsItemSelected(item);
                    break;
            }

            return handled;

        }

}
