/*
 * Runs screens under Robolectric with no network: the launch buttons, the saved-images list with
 * its removal and done action, and the sticker tabs and pages. Each test starts its activities
 * itself and checks what they started or showed.
 */
package com.galsatia.cafeinstagram.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galsatia.cafeinstagram.R;
import com.galsatia.cafeinstagram.StickerResources;
import com.galsatia.cafeinstagram.utils.NumberFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** The screens that need no service. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void eachStartButtonOpensItsScreen() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // One file in the pictures folder, so the saved-images button must pass exactly its name.
        assertTrue(new File(main.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "cat.jpg").createNewFile());
        int[] buttons = {R.id.search_user_button, R.id.search_image_button, R.id.saved_images_button, R.id.stickers_button};
        Class<?>[] screens = {SearchActivity.class, SearchImageActivity.class, SavedImagesListActivity.class,
                StickerViewPagerActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // getNextStartedActivity removes the intent it returns, so each check sees the intent
            // its own click started.
            main.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (buttons[i] == R.id.saved_images_button)
                assertEquals(Arrays.asList("cat.jpg"), next.getStringArrayListExtra("imgNames"));
        }
    }

    @Test
    public void removingASavedImageRefreshesTheListAndDoneOpensTheRest() {
        Intent intent = new Intent().putStringArrayListExtra("imgNames", new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg")));
        SavedImagesListActivity saved = Robolectric.buildActivity(SavedImagesListActivity.class, intent).setup().get();
        ListView list = (ListView) saved.findViewById(R.id.saved_image_listView);
        assertEquals(3, list.getAdapter().getCount());
        // Removes position 1, b.jpg, through that row's own remove button, and the adapter's count
        // drops from 3 to 2.
        list.getAdapter().getView(1, null, list).findViewById(R.id.remove_button).performClick();
        assertEquals(2, list.getAdapter().getCount());

        // Done starts EditImageListViewActivity, which reads the static list the saved-images
        // screen changed, so the names shown skip b.jpg.
        shadowOf(saved).clickMenuItem(R.id.action_done);
        Intent next = shadowOf(saved).getNextStartedActivity();
        assertEquals(EditImageListViewActivity.class.getName(), next.getComponent().getClassName());
        EditImageListViewActivity edit = Robolectric.buildActivity(EditImageListViewActivity.class, next).setup().get();
        ListAdapter names = ((ListView) edit.findViewById(R.id.saved_image_listView)).getAdapter();
        assertEquals(2, names.getCount());
        assertEquals("a.jpg", names.getItem(0));
        assertEquals("c.jpg", names.getItem(1));
    }

    @Test
    public void eachStickerPackHasATabAndAPageOfItsStickers() throws Exception {
        StickerViewPagerActivity stickers = Robolectric.setupActivity(StickerViewPagerActivity.class);
        // Three tabs for the three packs in StickerResources, each titled with the sticker string
        // and the pack number in Persian digits.
        assertEquals(3, stickers.stickerTabs.getTabCount());
        for (int pack = 1; pack <= 3; pack++) {
            TabLayout.Tab tab = stickers.stickerTabs.getTabAt(pack - 1);
            assertEquals(NumberFormatter.format(stickers.getString(R.string.sticker_pager_sticker) + pack), tab.getText().toString());
            tab.select();
            // Running the main looper lets the pager finish the change and create the page before
            // it is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pack - 1, stickers.stickerPager.getCurrentItem());
            // FragmentPagerAdapter tags each page with the pager id and its position, so this
            // finds the selected tab's page.
            Fragment page = stickers.getSupportFragmentManager().findFragmentByTag(
                    "android:switcher:" + R.id.sticker_view_pager + ":" + (pack - 1));
            ViewGroup grid = (ViewGroup) page.getView();
            assertEquals(2, grid.getChildCount());
            for (int n = 1; n <= 2; n++) {
                int sticker = StickerResources.class.getField("st_" + pack + "_" + n).getInt(null);
                // Child n - 1 of the grid must show the drawable of st_pack_n, two stickers per
                // pack.
                assertEquals(sticker, shadowOf(((ImageView) grid.getChildAt(n - 1)).getDrawable()).getCreatedFromResId());
            }
        }
    }
}
