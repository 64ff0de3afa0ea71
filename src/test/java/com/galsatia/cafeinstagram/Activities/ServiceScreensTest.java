/*
 * Runs the searching and statistics screens against a local HTTP server that is started once for
 * all tests; before each test, the "apiUrl" preference is pointed at it. Answers arrive on request
 * threads and are posted to the main looper, so tests poll with waitUntil, which runs that looper.
 * The last two tests point at a port with no listener and feed StaticsActivity's page parsers by
 * hand, which checks paging and the follow differences without timing.
 */
package com.galsatia.cafeinstagram.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galsatia.cafeinstagram.HelpersAppRelated.ApplicationClass;
import com.galsatia.cafeinstagram.R;
import com.galsatia.cafeinstagram.models.User;
import com.galsatia.cafeinstagram.utils.NumberFormatter;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.ServiceStub;

/** The screens that ask the service, against its stand-in and stubs/service/data.txt. */
@RunWith(RobolectricTestRunner.class)
public class ServiceScreensTest {
    /**
     * Shared by all tests: started before the first test and stopped after the last.
     */
    private static HttpServer service;
    private ApplicationClass app;

    @BeforeClass
    public static void startService() throws Exception {
        // Port 0 lets the system choose a free port, which pointAtService reads back from the
        // server's address.
        service = ServiceStub.start(Paths.get("stubs/service/data.txt"), 0);
    }

    @AfterClass
    public static void stopService() {
        service.stop(0);
    }

    @Before
    public void pointAtService() {
        app = (ApplicationClass) RuntimeEnvironment.getApplication();
        // putPreference commits at once, so the activities each test then creates send their
        // requests to this server.
        app.putPreference("apiUrl", "http://localhost:" + service.getAddress().getPort() + "/");
    }

    /** Runs what the requests hand back to the main thread until done holds, five seconds at most. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms each, and each round runs the answers posted to the main
        // looper in the meantime. The final assertion fails the test if done never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.statics_number_text)).getText().toString();
    }

    private static String username(ListView list, int position) {
        return ((User) list.getAdapter().getItem(position)).getUsername();
    }

    /** Searches with the button and taps the first result: the intent that opens its statistics. */
    private Intent statisticsOf(String term) throws InterruptedException {
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        // The text is set directly and the button is clicked, so the trimmed term is sent. Tapping
        // position 0 stores that user on the application before the returned intent is read.
        search.searchEditText.setText(term);
        search.searchButton.performClick();
        waitUntil(() -> search.resultsList.getVisibility() == View.VISIBLE);
        shadowOf(search.resultsList).performItemClick(0);
        return shadowOf(search).getNextStartedActivity();
    }

    @Test
    public void searchListsMatchingUsersAndTappingOneOpensItsStatistics() throws Exception {
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        // The line break is filtered out on entry, leaving " ALI ", and the keyboard's search
        // action trims that to ALI before the request.
        search.searchEditText.setText(" AL" + search.lineBreak + "I ");
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("ALI", search.searchTerm);
        // Waits until the results list is shown, which needs the posted answer to be run on the
        // main looper.
        waitUntil(() -> search.resultsList.getVisibility() == View.VISIBLE);
        assertEquals(2, search.resultsList.getAdapter().getCount());
        assertEquals("ali_r", username(search.resultsList, 0));
        assertEquals("alireza", username(search.resultsList, 1));

        // Tapping the second result stores that user on the application and passes its counts: no
        // posts, one followed user and no followers.
        shadowOf(search.resultsList).performItemClick(1);
        Intent statistics = shadowOf(search).getNextStartedActivity();
        assertEquals(StaticsActivity.class.getName(), statistics.getComponent().getClassName());
        assertEquals("alireza", app.getUserInfo().getUsername());
        assertEquals(0, statistics.getIntExtra("imageCount", -1));
        assertEquals(1, statistics.getIntExtra("staticsFollowing", -1));
        assertEquals(0, statistics.getIntExtra("staticsFollowers", -1));
    }

    @Test
    public void anEmptyTermSendsNothing() throws Exception {
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        search.searchEditText.setText("  ");
        search.searchButton.performClick();
        // Leaves time for a request to be sent and answered. Both views staying invisible shows
        // that the click returned early and nothing went out.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, search.progressBar.getVisibility());
        assertEquals(View.INVISIBLE, search.resultsList.getVisibility());
    }

    @Test
    public void aPostLinkOpensThePost() throws Exception {
        SearchImageActivity search = Robolectric.setupActivity(SearchImageActivity.class);
        search.searchEditText.setText("https://photos.test/p/102/");
        search.findViewById(R.id.search_button).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still finds it.
        waitUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), next.getComponent().getClassName());

        // The post screen reads the post from "tempMedia", which must now hold 40 likes and 1
        // comment.
        ImageViewActivity post = Robolectric.buildActivity(ImageViewActivity.class, next).setup().get();
        assertEquals(NumberFormatter.format(40), text(post.findViewById(R.id.likes_view)));
        assertEquals(NumberFormatter.format(1), text(post.findViewById(R.id.comments_view)));
    }

    @Test
    public void anUnknownLinkShowsTheInvalidLinkText() throws Exception {
        SearchImageActivity search = Robolectric.setupActivity(SearchImageActivity.class);
        // An unknown link must end with the invalid-link text and the progress bar gone; in
        // ActionRequester, only a 404 on the link lookup calls showInvalidUrl.
        search.searchEditText.setText("https://photos.test/p/999/");
        search.findViewById(R.id.search_button).performClick();
        String invalid = search.getString(R.string.search_image_invalid_url);
        waitUntil(() -> search.infoText.getText().toString().equals(invalid));
        assertEquals(View.GONE, search.progressBar.getVisibility());
    }

    @Test
    public void statisticsPageThroughPostsAndFollowLists() throws Exception {
        StaticsActivity stats = Robolectric.buildActivity(StaticsActivity.class, statisticsOf("sara")).setup().get();
        // statsLoaded turns true only after the post pages and both follow lists have been read,
        // as followPagesAndTheirDifferences shows, so every figure below is in place.
        waitUntil(() -> stats.statsLoaded);
        assertEquals(View.VISIBLE, stats.mainLayout.getVisibility());
        // 100 likes at an average of 20 means five posts, and 17 comments over five posts is 3.4,
        // shown as 3.
        assertEquals(NumberFormatter.format(100), stats.totalLikesText.getText().toString());
        assertEquals(NumberFormatter.format(20), stats.averageLikesText.getText().toString());
        assertEquals(NumberFormatter.format(17), stats.totalCommentsText.getText().toString());
        assertEquals(NumberFormatter.format(3), stats.averageCommentsText.getText().toString());
        // A follow count reads as the number in Persian digits, a space, then the user word.
        String oneUser = NumberFormatter.format(1) + " " + stats.getString(R.string.stats_user);
        assertEquals(oneUser, stats.followersText.getText().toString());
        assertEquals(oneUser, stats.followingText.getText().toString());

        // most and least liked, most and least commented
        String[] posts = {"102", "103", "103", "104"};
        View[] pictures = {stats.mostLikedImage, stats.leastLikedImage, stats.mostCommentedImage, stats.leastCommentedImage};
        for (int i = 0; i < pictures.length; i++) {
            // Each tap stores its post under "tempMedia" before starting the post screen, so the
            // stored id shows which post the picture held.
            pictures[i].performClick();
            assertEquals(ImageViewActivity.class.getName(), shadowOf(stats).getNextStartedActivity().getComponent().getClassName());
            String tempMedia = app.getSharedPreferences("Preferences", 0).getString("tempMedia", null);
            assertEquals(posts[i], new JSONObject(tempMedia).getString("id"));
        }

        // The followers view lists the one follower who is not followed back, and the following
        // view lists the followed user who does not follow back.
        stats.followersView.performClick();
        assertEquals(1, stats.staticsListView.getAdapter().getCount());
        assertEquals("alireza", username(stats.staticsListView, 0));
        stats.followingView.performClick();
        assertEquals("reza_t", username(stats.staticsListView, 0));
    }

    @Test
    public void over7500FollowsShowsTheDialogAndAsksNoFollowList() throws Exception {
        // The intent is the real one with only the follower count raised to 7500, which is enough
        // to show the limit dialog.
        Intent intent = statisticsOf("sara").putExtra("staticsFollowers", 7500);
        StaticsActivity stats = Robolectric.buildActivity(StaticsActivity.class, intent).setup().get();
        waitUntil(() -> stats.mainLayout.getVisibility() == View.VISIBLE);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // After a pause, statsLoaded is still false and the followers text has no count, which
        // shows no follow list was requested or read.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(stats.statsLoaded);
        assertEquals(stats.getString(R.string.stats_user), stats.followersText.getText().toString());

        // OK must dismiss the dialog, as LimitDialogCallback.onPositive does.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(dialog.isShowing());
    }

    /** A statistics screen whose own requests fail and call nothing: nothing listens on port 1. */
    private StaticsActivity statisticsOffline(int imageCount) throws Exception {
        // Every request the screen sends on creation then fails to connect and calls nothing back,
        // so only the pages passed in below reach the parsers.
        app.putPreference("apiUrl", "http://localhost:1/");
        User user = new User();
        // The screen's user has only an id; the counts come from the extras: imageCount posts, 4
        // followers and 3 followed.
        user.parseJson(new JSONObject("{\"id\":\"6\"}"));
        app.setUserInfo(user);
        Intent intent = new Intent(app, StaticsActivity.class).putExtra("imageCount", imageCount)
                .putExtra("staticsFollowers", 4).putExtra("staticsFollowing", 3);
        return Robolectric.buildActivity(StaticsActivity.class, intent).setup().get();
    }

    @Test
    public void followPagesAndTheirDifferences() throws Exception {
        StaticsActivity stats = statisticsOffline(0);

        // an answer in sections: the first section's users, then the following list from the start
        stats.parseUserPage("{\"sections\":[{\"users\":[{\"id\":\"1\"},{\"id\":\"2\"}]},{\"users\":[{\"id\":\"9\"}]}],"
                + "\"big_list\":true,\"next_max_id\":\"2\"}");
        // Only ids 1 and 2 are kept from the sections. big_list true with next_max_id 2 makes "2"
        // the cursor for the next request.
        assertEquals(2, stats.followerUsers.size());
        assertEquals("2", stats.pageCursor);
        // big_list false ends the followers, and the screen moves on to the following list with an
        // empty cursor, still not loaded.
        stats.parseUserPage("{\"users\":[{\"id\":\"3\"},{\"id\":\"4\"}],\"big_list\":false}");
        assertEquals("following", stats.listType);
        assertEquals("", stats.pageCursor);
        assertFalse(stats.statsLoaded);

        // the last page: followers 1-4 against following 4, 2, 5
        stats.parseUserPage("{\"users\":[{\"id\":\"4\"},{\"id\":\"2\"},{\"id\":\"5\"}],\"big_list\":false}");
        // Differences by id: {1,2,3,4} minus {4,2,5} leaves 1 and 3, and {4,2,5} minus {1,2,3,4}
        // leaves 5; both results keep their list order.
        assertTrue(stats.statsLoaded);
        assertEquals(Arrays.asList("1", "3"), ids(stats.followersOnly));
        assertEquals(Arrays.asList("5"), ids(stats.followingOnly));
    }

    @Test
    public void aPageThatCannotBeReadEndsThePaging() throws Exception {
        StaticsActivity stats = statisticsOffline(3);

        // a media page that counts two items and holds one: the statistics of the posts read
        String item = "{\"id\":\"%s\",\"like_count\":%s,\"user\":{\"id\":\"1\"}}";
        // The first page's num_results of 1 matches its one item, which has 5 likes, and more
        // pages are available.
        stats.parseMediaPage("{\"num_results\":1,\"items\":[" + String.format(item, 1, 5)
                + "],\"more_available\":true,\"next_max_id\":\"1\"}");
        // The second page claims two results but holds one item. Its post still counts, so 5 + 3 =
        // 8 likes, and the screen is shown without asking for more even though more_available is
        // true.
        stats.parseMediaPage("{\"num_results\":2,\"items\":[" + String.format(item, 2, 3)
                + "],\"more_available\":true,\"next_max_id\":\"2\"}");
        assertEquals(View.VISIBLE, stats.mainLayout.getVisibility());
        assertEquals(NumberFormatter.format(8), stats.totalLikesText.getText().toString());

        // an error answer after a follow page: no differences from a part of the lists
        stats.parseUserPage("{\"users\":[{\"id\":\"1\"}],\"big_list\":true,\"next_max_id\":\"1\"}");
        // An answer with no users, here a failure status, stops the follow paging: statsLoaded
        // stays false and the followers text keeps no count.
        stats.parseUserPage("{\"status\":\"fail\"}");
        assertFalse(stats.statsLoaded);
        assertEquals(stats.getString(R.string.stats_user), stats.followersText.getText().toString());
    }

    /**
     * Collects the ids in list order so whole lists can be compared.
     */
    private static List<String> ids(List<?> users) {
        List<String> ids = new ArrayList<>();
        for (Object user : users)
            ids.add(((User) user).getId());
        return ids;
    }
}
