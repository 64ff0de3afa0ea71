/*
 * Shows sticker sets as tabs above a swipeable pager, with one tab per set. The number of sets is
 * found at runtime from the public fields of StickerResources and given to StickerPagerAdapter as
 * its page count. Page swipes update the selected tab, and tab selections go to a
 * StickerTabListener built around the pager. Once all tabs exist, each tab label is given a font
 * from the assets.
 */
package com.galsatia.cafeinstagram.Activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsatia.cafeinstagram.R;
import com.galsatia.cafeinstagram.StickerResources;
import com.galsatia.cafeinstagram.adapters.StickerPagerAdapter;
import com.galsatia.cafeinstagram.utils.NumberFormatter;

import java.lang.reflect.Field;

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
public class StickerViewPagerActivity extends AppCompatActivity {

    TabLayout stickerTabs;
    ViewPager stickerPager;
    StickerPagerAdapter stickerAdapter;
    /**
     * Starts at 4, but onCreate overwrites it with the highest set number it finds.
     */
    int stickerCount;

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public StickerViewPagerActivity() {
        super();
        stickerCount = 4;
    }
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private TabLayout.OnTabSelectedListener createTabSelectedListener(final ViewPager viewPager) {
        return new StickerTabListener(this, viewPager);
    }
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void bindViews() {
        stickerTabs = (TabLayout)findViewById(R.id.sticker_tab);
        stickerPager = (ViewPager)findViewById(R.id.sticker_view_pager);
    }
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker_view_pager);

        Toolbar toolbar = (Toolbar)findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText(R.string.sticker_pager_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.left);

        bindViews();

        //Find resources automatically: the highest number in "st_<number>_..." field names is the tab count
        Field[] fields = StickerResources.class.getFields();
        int highestNumber = 0;
        for (Field f : fields) {
            try {
                String name = f.getName();
                // Because substring(3) runs before the prefix check, a name shorter than three
                // characters throws and is skipped by the catch. So is a name with no second
                // underscore or no number before it.
                String afterPrefix = name.substring(3);
                if (name.substring(0, 3).equals("st_")) {
                    // Example: fields st_3_a and st_12_b give 12, so tabs 1 to 12 are made; the
                    // numbers are not checked for gaps.
                    if (highestNumber < Integer.parseInt(afterPrefix.substring(0, afterPrefix.indexOf("_"))))
                        highestNumber = Integer.parseInt(afterPrefix.substring(0, afterPrefix.indexOf("_")));
                }
                // Assigned for every field that gets this far, so it ends as the highest number
                // seen. If some field passes without an exception but none starts with st_, it
                // becomes 0 and no tabs are made. If every field throws, the default of 4 stays.
                stickerCount = highestNumber;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for(int i = 0; i < stickerCount; i++) {
            // Each label is the sticker string followed by the 1-based index, passed through
            // NumberFormatter.
            stickerTabs.addTab(stickerTabs.newTab().setText(NumberFormatter.format(getString(R.string.sticker_pager_sticker) + (i + 1))));
        }
        stickerAdapter = new StickerPagerAdapter(getSupportFragmentManager(), stickerCount);
        stickerPager.setAdapter(stickerAdapter);
        // Swipes update the selected tab, while tab selections are handled by the listener from
        // createTabSelectedListener.
        stickerPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(stickerTabs));
        stickerTabs.setOnTabSelectedListener(createTabSelectedListener(stickerPager));

        //Setting fonts of TABS !
        ViewGroup tabStrip = (ViewGroup)stickerTabs.getChildAt(0);
        // This runs after all tabs are added because it walks the TabLayout's first child, the
        // strip holding one view per tab, and sets the font on each TextView inside each tab.
        int tabsCount = tabStrip.getChildCount();
        for(int j = 0; j < tabsCount; ++j) {
            ViewGroup tabChild = (ViewGroup) tabStrip.getChildAt(j);
            int tabChildCount = tabChild.getChildCount();
            for(int i = 0; i < tabChildCount; ++i) {
                View tabViewChild = tabChild.getChildAt(i);
                if(tabViewChild instanceof TextView) {
                    TextView v = (TextView)tabViewChild;
                    // A new Typeface is created from the asset for each label found.
                    Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/iran_sans.ttf");
                    v.setTypeface(tf);
                }
            }
        }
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
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
}
