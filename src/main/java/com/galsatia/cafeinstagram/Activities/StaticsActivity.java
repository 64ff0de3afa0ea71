/*
 * Loads the current user's posts and follow lists page by page and turns them into statistics.
 * onCreate takes the user handed over through the application object and the counts from the
 * intent extras, then requests the first media page. parseMediaPage and parseUserPage read each
 * response and request the next page until paging ends. Media paging runs first and stops at 100
 * posts; then computeMediaStats and showStats fill the like and comment views. Next the followers
 * list and then the following list are read, unless the two counts together exceed 7500.
 * computeFollowDifferences finally compares the two lists by user id and shows how many users are
 * on only one of them.
 */
package com.galsatia.cafeinstagram.Activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galsatia.cafeinstagram.HelpersAppRelated.ActionRequester;
import com.galsatia.cafeinstagram.HelpersAppRelated.ApplicationClass;
import com.galsatia.cafeinstagram.R;
import com.galsatia.cafeinstagram.utils.NumberFormatter;
import com.galsatia.cafeinstagram.models.Media;
import com.galsatia.cafeinstagram.models.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//////////////////////////////////////////////////////////////////////////////////////////////////////////////
public class StaticsActivity extends AppCompatActivity {

    LinearLayout loadingLayout, mainLayout;
    ListView staticsListView;
    TextView percentText;
    /**
     * Each of these views is a block holding a title TextView (statics_text) and a number TextView
     * (statics_number_text); bindViews reads both out of each block.
     */
    View followersView, followingView, totalLikeView, averageLikesView, totalCommentsView, averageCommentsView;
    ImageView mostLikedImage, leastLikedImage, mostCommentedImage, leastCommentedImage;
    TextView followersTitle, followersText, followingTitle, followingText, totalLikesTitle, totalLikesText, averageLikesTitle, averageLikesText;
    TextView totalCommentsTitle, totalCommentsText, averageCommentsTitle, averageCommentsText;
    ActionRequester API;
    Bundle extras;
    Context context;
    ApplicationClass application;

    ArrayList mediaBuffer, userBuffer;
    /**
     * followerUsers and followingUsers collect the parsed follow pages; followersOnly and
     * followingOnly hold the users on just one of those lists once computeFollowDifferences has
     * run; mediaItems collects the parsed posts.
     */
    ArrayList followingUsers, followerUsers, mediaItems, followersOnly, followingOnly;
    User currentUser;
    Media mostLikedMedia, leastLikedMedia, mostCommentedMedia, leastCommentedMedia;

    /**
     * Read from the intent extras in onCreate: the post count, capped at 100, is the divisor for
     * media progress, and the following and follower counts drive user progress and the 7500
     * limit.
     */
    Integer imageCount, staticsFollowing, staticsFollowers;
    Boolean hasMoreMedia, hasMoreUsers, statsLoaded;
    /**
     * Paging state: nextMaxId is the cursor of the next media page, with null asking for the
     * first. listType is the follow list being read, "followers" then "following". pageCursor is
     * the cursor within that list, empty for its first page.
     */
    String nextMaxId, listType, pageCursor;
    /**
     * Results of computeMediaStats; the totals are added onto these fields, so they must start at
     * 0 as set in the constructor.
     */
    Integer maxLikes, maxComments, minLikes, minComments, totalLikes, averageLikes, totalComments, averageComments, mediaCount;

    View.OnClickListener mediaClickListener, userClickListener;

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public StaticsActivity() {
        // These defaults make the first media request ask for the first page and the first user
        // request ask for the first page of the followers list.
        nextMaxId = null;
        hasMoreMedia = false;

        listType = "followers";
        hasMoreUsers = false;
        pageCursor = "";
        maxLikes = 0;
        maxComments = 0;
        minLikes = 0;
        minComments = 0;

        totalLikes = 0;
        averageLikes = 0;
        totalComments = 0;
        averageComments = 0;

        mediaCount = 0;

        mediaClickListener = new MediaClickListener(this);
        userClickListener = new UserClickListener(this);
        followingOnly = null;
        currentUser = null;
        statsLoaded = false;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void requestUserPage(String type, String cursor) {
        API.requestUserPage(currentUser.getId(), type, cursor);
    }
    /**
     * Fills the media statistics views and needs computeMediaStats to have run first. The follow
     * views get their titles and a 0% start value here, which parseUserPage then advances.
     */
    private void showStats() {
        followersTitle.setText(' ' + getString(R.string.stats_idfb));
        followingTitle.setText(' ' + getString(R.string.stats_tdfb));
        showPercentages(0);

        ImageLoader mImageLoader = ImageLoader.getInstance();

        // With no posts the most and least media fields were never set, so the images are disabled
        // instead of loaded.
        if (mediaItems.isEmpty()) {
            mostLikedImage.setEnabled(false);
            leastLikedImage.setEnabled(false);
            mostCommentedImage.setEnabled(false);
            leastCommentedImage.setEnabled(false);
        } else {
            Log.wtf("Link", "is " + mostLikedMedia.getImageUrl());
            mImageLoader.displayImage(mostLikedMedia.getImageUrl(), mostLikedImage);
            mImageLoader.displayImage(leastLikedMedia.getImageUrl(), leastLikedImage);
            mImageLoader.displayImage(mostCommentedMedia.getImageUrl(), mostCommentedImage);
            mImageLoader.displayImage(leastCommentedMedia.getImageUrl(), leastCommentedImage);
        }

        totalLikesTitle.setText(R.string.stats_total_likes);
        averageLikesTitle.setText(R.string.stats_average_likes);
        totalCommentsTitle.setText(R.string.stats_total_comments);
        averageCommentsTitle.setText(R.string.stats_average_comments);

        // The averages are integer results from computeMediaStats, so they show no fraction.
        totalLikesText.setText(NumberFormatter.format(totalLikes));
        averageLikesText.setText(NumberFormatter.format(averageLikes));
        totalCommentsText.setText(NumberFormatter.format(totalComments));
        averageCommentsText.setText(NumberFormatter.format(averageComments));

    }
    /**
     * Both follow views show the same value: the combined progress of both lists, not one value
     * per list.
     */
    public void showPercentages(int percent) {
        followersText.setText(NumberFormatter.format(percent) + "%");
        followingText.setText(NumberFormatter.format(percent) + "%");
    }

    public void requestMediaPage(String nextPage) {
        API.requestMediaPage(currentUser.getId(), "user", nextPage);
    }
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void parseMediaPage(String result) {
        try {
            // Cleared before each page is read, so a page that can't be read ends the paging.
            hasMoreMedia = false;
            JSONObject responseObject = new JSONObject(result);

            JSONArray mediaList = responseObject.getJSONArray("items");

            // The loop runs to num_results rather than the array length, so the count the response
            // reports decides how many items are read.
            for (int i = 0; i < responseObject.getInt("num_results"); i++) {
                JSONObject itemObject = mediaList.getJSONObject(i);
                Media media = new Media();
                media.parseJson(itemObject);
                mediaItems.add(media);
            }
            boolean hasNext = responseObject.getBoolean("more_available");
            if (hasNext) {
                nextMaxId = responseObject.getString("next_max_id");
                hasMoreMedia = true;
                // Stops paging at 100 posts even if more are available, matching the cap on
                // imageCount in onCreate. A page can still push the list past 100: 90 posts plus a
                // page of 18 gives 108.
                if (mediaItems.size() >= 100)
                    hasMoreMedia = false;
            } else {
                hasMoreMedia = false;
            }

            // Progress as a percentage of the capped post count, e.g. 40 posts read of an
            // imageCount of 80 gives 40 * 100 / 80 = 50%.
            int number = mediaItems.size() * 100 / imageCount;
            percentText.setText(NumberFormatter.format(number) + "%");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even if parsing threw. The statistics are then those of the posts read.
        if (hasMoreMedia) {
            requestMediaPage(nextMaxId);
        } else {
            computeMediaStats();
            showStats();
            loadingLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            // Above 7500 followers plus following, the follow lists are not fetched at all. A
            // dialog with the md_7500_followers text is shown, and the follow views get only the
            // unit label.
            if (staticsFollowers + staticsFollowing > 7500) {
                new MaterialDialog.Builder(context)
                        .content(R.string.md_7500_followers).positiveText(R.string.md_ok).typeface(getString(R.string.font_yekan), getString(R.string.font_yekan))
                        .callback(new LimitDialogCallback(this))
                        .show();
                showUserPlaceholder();
            } else {
                // Starts the follow paging from the constructor defaults: the first page of the
                // followers list.
                requestUserPage(listType, pageCursor);
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void parseUserPage(String result) {
        try {
            JSONObject responseObject = new JSONObject(result);

            JSONArray usersList;
            // Responses carry the users either inside the first entry of a sections array or
            // directly in a users array.
            if (responseObject.has("sections")) {
                usersList = responseObject.getJSONArray("sections").getJSONObject(0).getJSONArray("users");
            } else {
                usersList = responseObject.getJSONArray("users");
            }

            for (int i = 0; i < usersList.length(); i++) {
                JSONObject userObject = usersList.getJSONObject(i);
                User u = new User();
                u.parseJson(userObject);
                // listType decides which list receives this page, so it must not change until the
                // whole page has been read.
                if (listType.equals("followers")) {
                    followerUsers.add(u);
                } else if (listType.equals("following")) {
                    followingUsers.add(u);
                }
            }

            // Progress over both lists together, e.g. 300 users read out of 1000 followers plus
            // 500 following gives 300 * 100 / 1500 = 20%. Math.max keeps the divisor at least 1
            // when both counts are 0.
            showPercentages((followerUsers.size() + followingUsers.size()) * 100 / Math.max(1, staticsFollowing + staticsFollowers));

            // When big_list is true, the current list has more pages, continued from next_max_id.
            // When it is false, the followers list moves on to the first page of following, and
            // the end of following ends all user paging.
            if (responseObject.getBoolean("big_list")) {
                hasMoreUsers = true;
                pageCursor = responseObject.getString("next_max_id");
            } else {
                if (listType.equals("followers")) {
                    listType = "following";
                    pageCursor = "";
                    hasMoreUsers = true;
                }else if (listType.equals("following")) {
                    hasMoreUsers = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A page that can't be read ends the paging. The lists are then incomplete, so no
            // differences are computed and the follow views get only the unit label.
            showUserPlaceholder();
            return;
        }
        // Either fetch the next page or, after the last page of following, compare the two lists.
        if (hasMoreUsers) {
            requestUserPage(listType, pageCursor);
        } else {
            computeFollowDifferences();
        }
    }
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void bindViews() {
        staticsListView = (ListView) findViewById(R.id.statics_ListView);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        mainLayout = (LinearLayout) findViewById(R.id.main_layout);

        percentText = (TextView) findViewById(R.id.percent_text);
        followersView = findViewById(R.id.IDFBView);
        followingView = findViewById(R.id.TDFBView);
        // The follow and statistics blocks share one layout, so each title and number is looked up
        // inside its own block rather than in the activity.
        followersTitle = (TextView) followersView.findViewById(R.id.statics_text);
        followersText = (TextView) followersView.findViewById(R.id.statics_number_text);
        followingTitle = (TextView)followingView.findViewById(R.id.statics_text);
        followingText = (TextView)followingView.findViewById(R.id.statics_number_text);
        mostLikedImage = (ImageView)findViewById(R.id.ML_imageView);
        leastLikedImage = (ImageView)findViewById(R.id.LL_imageView);
        mostCommentedImage = (ImageView)findViewById(R.id.MC_imageView);
        leastCommentedImage = (ImageView)findViewById(R.id.LC_imageView);
        totalLikeView = findViewById(R.id.TLViews);
        averageLikesView = findViewById(R.id.ALViews);
        totalCommentsView = findViewById(R.id.TCViews);
        averageCommentsView = findViewById(R.id.ACViews);

        totalLikesTitle = (TextView)totalLikeView.findViewById(R.id.statics_text);
        totalLikesText = (TextView)totalLikeView.findViewById(R.id.statics_number_text);
        averageLikesTitle = (TextView)averageLikesView.findViewById(R.id.statics_text);
        averageLikesText = (TextView)averageLikesView.findViewById(R.id.statics_number_text);
        totalCommentsTitle = (TextView)totalCommentsView.findViewById(R.id.statics_text);
        totalCommentsText = (TextView)totalCommentsView.findViewById(R.id.statics_number_text);
        averageCommentsTitle = (TextView)averageCommentsView.findViewById(R.id.statics_text);
        averageCommentsText = (TextView)averageCommentsView.findViewById(R.id.statics_number_text);
    }
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void computeMediaStats() {
        // no media: nothing to average or compare
        if (mediaItems.isEmpty()) {
            return;
        }

        // The averages use integer division and truncate: likes of 10 and 15 give a total of 25
        // and an average of 12.
        for (int i = 0; i < mediaItems.size(); i++) {
            totalLikes += ((Media)mediaItems.get(i)).getLikeCount();
        }
        averageLikes = totalLikes / mediaItems.size();

        for (int i = 0; i < mediaItems.size(); i++) {
            totalComments += ((Media)mediaItems.get(i)).getCommentCount();
        }
        averageComments = totalComments / mediaItems.size();

        // Each search starts from the first post and replaces it only on a strictly larger or
        // smaller count, so on a tie the earliest post in mediaItems wins.
        maxLikes = ((Media)mediaItems.get(0)).getLikeCount();
        mostLikedMedia = (Media) mediaItems.get(0);
        for (int i = 0; i < mediaItems.size(); i++) {
            if (((Media)mediaItems.get(i)).getLikeCount() > maxLikes) {
                maxLikes = ((Media) mediaItems.get(i)).getLikeCount();
                mostLikedMedia = (Media) mediaItems.get(i);
            }
        }

        minLikes = ((Media)mediaItems.get(0)).getLikeCount();
        leastLikedMedia = (Media) mediaItems.get(0);
        for (int i = 0; i < mediaItems.size(); i++) {
            if (((Media)mediaItems.get(i)).getLikeCount() < minLikes) {
                minLikes = ((Media)mediaItems.get(i)).getLikeCount();
                leastLikedMedia = (Media) mediaItems.get(i);
            }
        }

        maxComments = ((Media)mediaItems.get(0)).getCommentCount();
        mostCommentedMedia = (Media) mediaItems.get(0);
        for(int i = 0; i < mediaItems.size(); i++) {
            if (((Media)mediaItems.get(i)).getCommentCount() > maxComments) {
                maxComments = ((Media) mediaItems.get(i)).getCommentCount();
                mostCommentedMedia = (Media) mediaItems.get(i);
            }
        }

        minComments = ((Media)mediaItems.get(0)).getCommentCount();
        leastCommentedMedia = (Media) mediaItems.get(0);
        for(int i = 0; i < mediaItems.size(); i++) {
            if (((Media)mediaItems.get(i)).getCommentCount() < minComments) {
                minComments = ((Media)mediaItems.get(i)).getCommentCount();
                leastCommentedMedia = (Media) mediaItems.get(i);
            }
        }

       // Stores "false" under userImage when the least-commented post belongs to the application's
       // saved user, and "true" otherwise.
       if (leastCommentedMedia.getUser().getId().equals(application.getSavedUserInfo().getId())) {
            application.putPreference("userImage", "false");
       } else {
           application.putPreference("userImage", "true");
       }
    }
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void computeFollowDifferences() {
        // followers that are not in the following list
        ArrayList followerTemp = new ArrayList();
        // Entries are removed from a copy so the loops keep reading the unchanged list. Each
        // removal shifts later entries left by one, so x - counterDelete is where entry x now
        // sits. With followers A, B, C and following B, D, B matches at x=1, index 1 - 0 is
        // removed, and A, C remain.
        followerTemp.addAll(followerUsers);
        int counterDelete = 0;
        for(int x = 0; x < followerUsers.size(); x++) {
            for(int y = 0; y < followingUsers.size(); y++) {
                if (((User)followerUsers.get(x)).getId().equals(((User)followingUsers.get(y)).getId())) {
                    followerTemp.remove(x - counterDelete);
                    counterDelete++;
                }
            }
        }
        // followed users that are not in the followers list
        ArrayList followingTemp = new ArrayList();
        // The same removal from the other side: in the example above, B is removed from B, D,
        // leaving D.
        followingTemp.addAll(followingUsers);
        counterDelete = 0;
        for(int y = 0; y < followingUsers.size(); y++) {
            for(int x = 0; x < followerUsers.size(); x++) {
                if (((User)followingUsers.get(y)).getId().equals(((User)followerUsers.get(x)).getId())) {
                    followingTemp.remove(y - counterDelete);
                    counterDelete++;
                }
            }
        }

        followersOnly = new ArrayList(followerTemp);
        followingOnly = new ArrayList(followingTemp);
        // Set only here, after both difference lists exist.
        statsLoaded = true;
        showFollowDifferences();
    }
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void showFollowDifferences() {
        // Replaces the percentage with the count of users on one list only, e.g. 2 followers not
        // followed back show as 2 followed by the unit label.
        followersText.setText(NumberFormatter.format(followersOnly.size()) + ' ' + getString(R.string.stats_user));
        followingText.setText(NumberFormatter.format(followingOnly.size()) + ' ' + getString(R.string.stats_user));
    }
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void showUserPlaceholder() {
        // Shows only the unit label with no count; used when the follow lists are skipped or a
        // page cannot be read.
        followersText.setText(getString(R.string.stats_user));
        followingText.setText(getString(R.string.stats_user));
    }
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statics_layout);

        Toolbar toolbar = (Toolbar)findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText(R.string.stats_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        context = this;

        application = (ApplicationClass) getApplicationContext();

        extras = getIntent().getExtras();

        API = new ActionRequester(this);

        bindViews();

        // The user is handed over through the application object and cleared there right after, so
        // it is read once here, before any request needs its id.
        currentUser = application.getUserInfo();
        application.setUserInfo(null);

        followersView.setOnClickListener(userClickListener);
        followingView.setOnClickListener(userClickListener);
        mostLikedImage.setOnClickListener(mediaClickListener);
        leastLikedImage.setOnClickListener(mediaClickListener);
        mostCommentedImage.setOnClickListener(mediaClickListener);
        leastCommentedImage.setOnClickListener(mediaClickListener);

        if (extras != null) {
            imageCount = extras.getInt("imageCount");
            staticsFollowing = extras.getInt("staticsFollowing");
            staticsFollowers = extras.getInt("staticsFollowers");
        }
        // Caps the post count at 100, the same limit at which parseMediaPage stops paging, so
        // media progress reaches about 100% when paging ends.
        if (imageCount > 100) {
            imageCount = 100;
        }
        percentText.setText(NumberFormatter.format(0) + "%");
        followingUsers = new ArrayList();
        followerUsers = new ArrayList();
        mediaItems = new ArrayList();
        followersOnly = new ArrayList();
        followingOnly = new ArrayList();
        followersOnly.clear();
        followingOnly.clear();
        statsLoaded = false;

        // The loading layout stays up until media paging ends in parseMediaPage.
        mainLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);

        mediaBuffer = new ArrayList();
        userBuffer = new ArrayList();

        // nextMaxId is still null here, so this asks for the first media page and starts the whole
        // chain of page requests.
        requestMediaPage(nextMaxId);
    }
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // The toolbar's up arrow acts as the back button.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
}
