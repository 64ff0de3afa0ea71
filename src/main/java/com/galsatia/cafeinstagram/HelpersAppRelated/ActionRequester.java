/*
 * Each public method builds a relative path with its values URL-encoded and names the context
 * activity's method that takes the answer. request then fetches base plus path on a new thread and
 * posts the body to that method on the main thread. The context must be the activity each method
 * casts to, and the cast runs when the method is called, so a wrong context throws at once.
 */
package com.galsatia.cafeinstagram.HelpersAppRelated;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galsatia.cafeinstagram.Activities.SearchActivity;
import com.galsatia.cafeinstagram.Activities.SearchImageActivity;
import com.galsatia.cafeinstagram.Activities.StaticsActivity;
import com.galsatia.cafeinstagram.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the photo-sharing service off the main thread and hands each answer's body to the calling
 * activity on the main thread. The base address is the "apiUrl" preference, else R.string.api_url.
 * A request that fails calls nothing more.
 */
public class ActionRequester {
    /**
     * Receives the whole response body as one string.
     */
    private interface Answer {
        void take(String body);
    }

    private final Context context;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread built this
     * object.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ActionRequester(Context context) {
        this.context = context;
    }

    public void searchUsers(String term) {
        request("users/search/?q=" + encode(term), ((SearchActivity) context)::parseUsers, null);
    }

    public void requestMediaId(String link) {
        SearchImageActivity activity = (SearchImageActivity) context;
        // Only the link lookup has a not-found handler: a 404 calls showInvalidUrl.
        request("oembed/?url=" + encode(link), activity::loadMediaId, activity::showInvalidUrl);
    }

    public void requestMediaInfo(String mediaId) {
        request("media/" + encode(mediaId) + "/info/", ((SearchImageActivity) context)::showMedia, null);
    }

    /** A page of the user's posts of the given feed type, from the cursor maxId (null: the first). */
    public void requestMediaPage(String userId, String type, String maxId) {
        // A null maxId is encoded as nothing, so the first page's path ends in "?max_id=" with no
        // value; type is put in without encoding.
        request("feed/" + type + "/" + encode(userId) + "/?max_id=" + encode(maxId),
                ((StaticsActivity) context)::parseMediaPage, null);
    }

    /** A page of the user's follow list, "followers" or "following", from the cursor maxId. */
    public void requestUserPage(String userId, String listType, String maxId) {
        // listType is also put in without encoding, so it must be a plain path segment.
        request("friendships/" + encode(userId) + "/" + listType + "/?max_id=" + encode(maxId),
                ((StaticsActivity) context)::parseUserPage, null);
    }

    /**
     * Null becomes the empty string. UTF-8 is always supported, so the checked exception cannot
     * occur and is wrapped in an AssertionError.
     */
    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    private void request(String path, Answer answer, Runnable notFound) {
        // The base is read on the calling thread for every request, so a changed "apiUrl" applies
        // from the next request on. It is joined to the path as is, so it must end in a slash.
        String base = context.getSharedPreferences("Preferences", Context.MODE_MULTI_PROCESS)
                .getString("apiUrl", context.getString(R.string.api_url));
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
                int code = connection.getResponseCode();
                // A 404 without a handler, and any status other than 200 or 404, such as 500, is
                // dropped without a callback.
                if (code == HttpURLConnection.HTTP_NOT_FOUND && notFound != null) {
                    mainHandler.post(notFound);
                } else if (code == HttpURLConnection.HTTP_OK) {
                    String body = read(connection.getInputStream());
                    // The body is read on the worker thread, and only the callback is posted.
                    mainHandler.post(() -> answer.take(body));
                }
                connection.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads at most 8192 bytes at a time until read returns -1. It then decodes everything at
        // once as UTF-8, so a character split between two reads stays whole.
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        in.close();
        return out.toString("UTF-8");
    }
}
