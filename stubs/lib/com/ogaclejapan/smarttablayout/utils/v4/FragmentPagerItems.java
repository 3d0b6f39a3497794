// Stand-in for SmartTabLayout's utils-v4 FragmentPagerItems (com.ogaclejapan.smarttablayout), which
// no registry serves for the support library: the pages (title, fragment class, arguments) of a
// FragmentPagerItemAdapter.
package com.ogaclejapan.smarttablayout.utils.v4;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's FragmentPagerItems, which is itself a list of pages, this stub keeps the
 * titles, classes and arguments in three parallel lists.
 */
public class FragmentPagerItems {

    final Context context;
    final List<CharSequence> titles = new ArrayList<>();
    final List<Class<? extends Fragment>> classes = new ArrayList<>();
    final List<Bundle> args = new ArrayList<>();

    private FragmentPagerItems(Context context) {
        this.context = context;
    }

    public static Creator with(Context context) {
        return new Creator(context);
    }

    public static class Creator {

        private final FragmentPagerItems items;

        Creator(Context context) {
            items = new FragmentPagerItems(context);
        }

        public Creator add(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
            items.titles.add(title);
            items.classes.add(clazz);
            items.args.add(args);
            return this;
        }

        public FragmentPagerItems create() {
            return items;
        }
    }
}
