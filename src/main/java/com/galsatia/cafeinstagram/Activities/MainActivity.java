/*
 * The launch screen sends each of four buttons, through one onClick switched on view id, to its
 * screen. Only the saved-images button builds data for the next screen: the file names in the
 * app's external pictures folder, passed as the "imgNames" string list extra.
 */
package com.galsatia.cafeinstagram.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.galsatia.cafeinstagram.R;

import java.io.File;
import java.util.ArrayList;

/** The start: a button a screen that needs no caller's data. */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        findViewById(R.id.search_user_button).setOnClickListener(this);
        findViewById(R.id.search_image_button).setOnClickListener(this);
        findViewById(R.id.saved_images_button).setOnClickListener(this);
        findViewById(R.id.stickers_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Views other than the four registered buttons match no case, so a click on them does
        // nothing.
        switch (view.getId()) {
            case R.id.search_user_button:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.search_image_button:
                startActivity(new Intent(this, SearchImageActivity.class));
                break;
            case R.id.saved_images_button:
                // The saved images are the files of the app's pictures folder.
                ArrayList<String> names = new ArrayList<>();
                // listFiles gives null when the folder cannot be listed, and the null check then
                // sends an empty list. Only bare names are passed, not paths, in the order
                // listFiles returns them.
                File[] files = getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
                if (files != null)
                    for (File file : files)
                        names.add(file.getName());
                startActivity(new Intent(this, SavedImagesListActivity.class).putStringArrayListExtra("imgNames", names));
                break;
            case R.id.stickers_button:
                startActivity(new Intent(this, StickerViewPagerActivity.class));
                break;
        }
    }
}
