// Stand-in for SmartTabLayout's utils-v4 FragmentPagerItemAdapter (com.ogaclejapan.smarttablayout),
// which no registry serves for the support library: one fragment per FragmentPagerItems page,
// made from its class and arguments, with the page's title.
package com.ogaclejapan.smarttablayout.utils.v4;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class FragmentPagerItemAdapter extends FragmentPagerAdapter {

    private final FragmentPagerItems pages;

    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return Fragment.instantiate(pages.context, pages.classes.get(position).getName(), pages.args.get(position));
    }

    @Override
    public int getCount() {
        return pages.titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.titles.get(position);
    }
}
