/*
 * Reads a post that MediaClickListener saves as JSON under the "tempMedia" preference just before
 * starting this screen. It shows the post's picture through the shared ImageLoader and its like
 * and comment counts in Persian digits, and the up arrow acts as back.
 */
package com.galsatia.cafeinstagram.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatia.cafeinstagram.R;
import com.galsatia.cafeinstagram.models.Media;
import com.galsatia.cafeinstagram.utils.NumberFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/** Shows the post stored in the "tempMedia" preference: its picture, likes and comments. */
public class ImageViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_view_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.image_view_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.left);

        // When the preference is missing, "{}" is parsed, which gives an empty image URL and zero
        // counts. When the text is not valid JSON, the exception is only logged and the Media
        // keeps its defaults, a null URL and zeros, so the screen still opens.
        Media media = new Media();
        try {
            media.parseJson(new JSONObject(getSharedPreferences("Preferences", MODE_MULTI_PROCESS).getString("tempMedia", "{}")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // ImageLoader must already be initialised; ApplicationClass.onCreate does that before any
        // activity is created.
        ImageLoader.getInstance().displayImage(media.getImageUrl(), (ImageView) findViewById(R.id.image_view));
        showCount(R.id.likes_view, R.string.image_view_likes, media.getLikeCount());
        showCount(R.id.comments_view, R.string.image_view_comments, media.getCommentCount());
    }

    /**
     * Each statistics row is an included layout holding a label view and a number view. They are
     * looked up inside the row, so the likes row and the comments row can use the same ids.
     */
    private void showCount(int rowId, int title, int count) {
        View row = findViewById(rowId);
        ((TextView) row.findViewById(R.id.statics_text)).setText(title);
        ((TextView) row.findViewById(R.id.statics_number_text)).setText(NumberFormatter.format(count));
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
