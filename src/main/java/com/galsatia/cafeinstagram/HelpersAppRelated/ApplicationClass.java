/*
 * A single Application object lasts as long as the process, so its fields carry the chosen user
 * from one screen to the next. Small values go to the shared "Preferences" file, and the
 * ImageLoader is set up here once for all screens.
 */
package com.galsatia.cafeinstagram.HelpersAppRelated;

import android.app.Application;

import com.galsatia.cafeinstagram.models.Media;
import com.galsatia.cafeinstagram.models.User;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds what one screen hands to the next, and writes the "Preferences" file the screens read.
 */
public class ApplicationClass extends Application {
    private User userInfo;
    private int sourceType;

    @Override
    public void onCreate() {
        super.onCreate();
        // Done here so it runs before any activity calls ImageLoader.getInstance().displayImage.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public void putPreference(String key, String value) {
        // commit writes before returning, so a screen started right after this call reads the new
        // value.
        getSharedPreferences("Preferences", MODE_MULTI_PROCESS).edit().putString(key, value).commit();
    }

    public User getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(User user) {
        userInfo = user;
    }

    public void setSourceType(Media media) {
        sourceType = media.getMediaType();
    }

    /**
     * The signed-in user, stored as a User's JSON under "userInfo"; an empty User when there is
     * none.
     */
    public User getSavedUserInfo() {
        User user = new User();
        // When the key is missing, the empty User has null texts and zero counts. Unreadable JSON
        // is only logged and gives the same empty User.
        String json = getSharedPreferences("Preferences", MODE_MULTI_PROCESS).getString("userInfo", null);
        if (json != null) {
            try {
                user.parseJson(new JSONObject(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return user;
    }
}
