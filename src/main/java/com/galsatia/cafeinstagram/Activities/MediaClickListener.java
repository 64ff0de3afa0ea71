/*
 * Maps a tapped picture to the matching Media held on StaticsActivity, saves it as JSON under
 * "tempMedia" and opens ImageViewActivity, which reads that preference back.
 */
package com.galsatia.cafeinstagram.Activities;

import android.content.Intent;
import android.view.View;

import com.galsatia.cafeinstagram.R;
import com.galsatia.cafeinstagram.models.Media;

import org.json.JSONException;

/** Opens the post behind one of the four pictures of the statistics. */
class MediaClickListener implements View.OnClickListener {
    private final StaticsActivity activity;

    MediaClickListener(StaticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Media media;
        switch (view.getId()) {
            case R.id.ML_imageView:
                media = activity.mostLikedMedia;
                break;
            case R.id.LL_imageView:
                media = activity.leastLikedMedia;
                break;
            case R.id.MC_imageView:
                media = activity.mostCommentedMedia;
                break;
            // Every id other than the three above falls here, the least-commented picture
            // included, so any other view given this listener would open the least-commented post.
            default:
                media = activity.leastCommentedMedia;
                break;
        }
        try {
            // putPreference commits before it returns, so the post is stored before the next
            // screen reads it; if toJson fails, nothing opens.
            activity.application.putPreference("tempMedia", media.toJson().toString());
            activity.startActivity(new Intent(activity, ImageViewActivity.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
