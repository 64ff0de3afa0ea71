/*
 * Moves the pager to the selected tab's position, so tab i must sit at page i, the page of pack i
 * + 1; unselecting and reselecting a tab do nothing.
 */
package com.galsatia.cafeinstagram.Activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

/** Selecting a tab shows its pack's page. */
class StickerTabListener implements TabLayout.OnTabSelectedListener {
    private final ViewPager viewPager;

    StickerTabListener(StickerViewPagerActivity activity, ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab and page positions both start at 0; for example, the second tab shows page 1, pack
        // 2.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
