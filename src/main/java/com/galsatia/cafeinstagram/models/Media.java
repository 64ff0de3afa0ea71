/*
 * Holds one post, with its poster kept in a User that is filled in place. parseJson and toJson use
 * the same keys, so a Media saved with toJson and read back with parseJson comes out the same.
 */
package com.galsatia.cafeinstagram.models;

import org.json.JSONException;
import org.json.JSONObject;

public class Media {
    private String id, imageUrl;
    private int likeCount, commentCount, mediaType;
    private User user = new User();

    public void parseJson(JSONObject json) {
        // A missing id stays null, a missing image_url becomes an empty string, and missing counts
        // become 0.
        id = json.optString("id", null);
        imageUrl = json.optString("image_url");
        likeCount = json.optInt("like_count");
        commentCount = json.optInt("comment_count");
        // 1, a photo, when the answer names no type
        mediaType = json.optInt("media_type", 1);
        JSONObject userJson = json.optJSONObject("user");
        // When there is no user object, the existing User is left as it was, so a Media parsed
        // twice keeps the earlier poster.
        if (userJson != null)
            user.parseJson(userJson);
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("id", id).put("image_url", imageUrl).put("like_count", likeCount)
                .put("comment_count", commentCount).put("media_type", mediaType).put("user", user.toJson());
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getMediaType() {
        return mediaType;
    }

    public User getUser() {
        return user;
    }
}
