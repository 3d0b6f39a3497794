/*
 * A tabbed pager widget: the constructor inflates its layout and finds a flow panel, a pager, a
 * tab strip and a drop-down panel. init builds one fragment page and one flow-panel chip per
 * title, binds the pager to the tab strip, and wires a button that toggles the drop-down. Tapping
 * a chip hides the drop-down and moves the pager to that chip's page. Each call to init adds more
 * chips, since existing ones are never removed.
 */
package belvelia.library.widgets;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import belvelia.library.R;

public class SmartTabView extends RelativeLayout {

    FlowLayout flowLayout;
    /**
     * Public, so callers can read or set the current page directly.
     */
    public ViewPager mViewPager;
    SmartTabLayout viewPagerTab;
    View mRlDropView;

    public SmartTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.smarttabview, this);
        flowLayout = findViewById(R.id.fl_all);
        mViewPager = findViewById(R.id.viewpager);
        viewPagerTab = findViewById(R.id.viewpagertab);
        mRlDropView = findViewById(R.id.rl_drop_view);
    }

    /**
     * All three arrays are read by the same index up to titles.length, so frgments and bundles
     * must be at least as long as titles or an ArrayIndexOutOfBoundsException is thrown.
     */
    public void init(Context context, FragmentManager fm, String[] titles, Class<? extends Fragment>[] frgments, Bundle[] bundles) {
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(context);
        for (int i = 0; i < titles.length; i++) {
            creator.add(titles[i], frgments[i], bundles[i]);
            View itemView = LayoutInflater.from(context).inflate(R.layout.smarttabview_item, null);
            itemView.setLayoutParams(new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
            TextView tvName = itemView.findViewById(R.id.tv_name);

            tvName.setText(titles[i]);
            // The loop index is stored as the tag so the click handler knows which page to open;
            // the third chip has tag 2 and selects page 2.
            itemView.setTag(i);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    mRlDropView.setVisibility(View.INVISIBLE);
                    mViewPager.setCurrentItem(position);
                }
            });
            flowLayout.addView(itemView);
        }
        // Pages are created only after every title has been added.
        FragmentPagerItems pagerItems = creator.create();
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                fm, pagerItems);
        mViewPager.setAdapter(adapter);

        // The strip is bound after the adapter is set, so there are pages to build tabs from.
        viewPagerTab.setViewPager(mViewPager);


        ImageView more = findViewById(R.id.iv_show_all_tab);
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int rlDropState = mRlDropView.getVisibility();
                // VISIBLE becomes INVISIBLE; INVISIBLE or GONE both become VISIBLE.
                mRlDropView.setVisibility(rlDropState==View.VISIBLE?View.INVISIBLE:View.VISIBLE);
            }
        });
    }
}
