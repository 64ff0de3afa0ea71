/*
 * Holds one user's profile and counts, read from and written to JSON under the same keys, so
 * toJson followed by parseJson gives the same values back.
 */
package com.galsatia.cafeinstagram.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
    private String id, username, fullName;
    private int mediaCount, followerCount, followingCount;

    public void parseJson(JSONObject json) {
        // A missing id stays null and missing names become empty strings; for example, {"id":"6"}
        // gives id "6", empty names and zero counts.
        id = json.optString("id", null);
        username = json.optString("username");
        fullName = json.optString("full_name");
        mediaCount = json.optInt("media_count");
        followerCount = json.optInt("follower_count");
        followingCount = json.optInt("following_count");
    }

    public JSONObject toJson() throws JSONException {
        // org.json's put removes a key whose value is null, so a null id is left out rather than
        // written, and it reads back as null.
        return new JSONObject().put("id", id).put("username", username).put("full_name", fullName)
                .put("media_count", mediaCount).put("follower_count", followerCount)
                .put("following_count", followingCount);
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getFullName() {
        return fullName;
    }

    public int getMediaCount() {
        return mediaCount;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }
}
