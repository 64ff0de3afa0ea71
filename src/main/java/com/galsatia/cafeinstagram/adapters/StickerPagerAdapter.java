/*
 * The adapter only makes pages, each carrying its pack number in its arguments. A page builds a
 * three-column grid of image views from the StickerResources fields whose names start with its
 * prefix.
 */
package com.galsatia.cafeinstagram.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.galsatia.cafeinstagram.StickerResources;

import java.lang.reflect.Field;

/** A page a sticker pack: page i shows the stickers whose fields are named st_(i + 1)_N. */
public class StickerPagerAdapter extends FragmentPagerAdapter {
    private final int count;

    public StickerPagerAdapter(FragmentManager manager, int count) {
        super(manager);
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle arguments = new Bundle();
        // Kept in the arguments rather than in a field, so a page the fragment manager recreates
        // still knows its pack; position 0 is pack 1.
        arguments.putInt("pack", position + 1);
        Fragment page = new StickerPage();
        page.setArguments(arguments);
        return page;
    }

    /**
     * Public and static, so the fragment manager can create it again through its no-argument
     * constructor.
     */
    public static class StickerPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            GridLayout grid = new GridLayout(getContext());
            grid.setColumnCount(3);
            // The trailing underscore keeps packs apart: prefix "st_1_" matches st_1_2 but not
            // st_10_2.
            String prefix = "st_" + getArguments().getInt("pack") + "_";
            for (Field field : StickerResources.class.getFields()) {
                if (field.getName().startsWith(prefix)) {
                    ImageView sticker = new ImageView(getContext());
                    try {
                        // The fields are static, so getInt ignores its null target. They are
                        // public, so access does not fail, and a failure would surface as an
                        // IllegalStateException.
                        sticker.setImageResource(field.getInt(null));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                    grid.addView(sticker);
                }
            }
            return grid;
        }
    }
}
