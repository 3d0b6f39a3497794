/*
 * Bottom-tab home screen: a RadioGroup of five buttons switches fragments inside main_container,
 * with one fragment slot per tab in mFragments, parallel to mFragmentNames and mBundles. init
 * creates only tab 0 up front. The check listener hides every fragment present, then shows the
 * chosen one or instantiates it and adds it with its index as tag. Other screens drive it through
 * static posts on EventBus: index selects a tab by checking its button, doFinish closes it, and a
 * FINISH event opens Login before closing. Tapping the third or fourth button also starts CartMain
 * or CommonList.
 */
package com.telmelio.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmelio.app.R;
import com.telmelio.app.event.FINISH;
import com.telmelio.app.ui.cart.CartMain;
import com.telmelio.app.ui.cate.Cate;
import com.telmelio.app.ui.commonlist.CommonList;
import com.telmelio.app.ui.index.IndexMain;
import com.telmelio.app.ui.user.Login;
import com.telmelio.app.ui.user.UserMain;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//主
public class Main extends BaseAct {
    /**
     * Hidden at the start of init and not shown again anywhere in this class.
     */
    @BindView(R.id.view_main_notity_new)
    View mNotity;
    @BindView(R.id.rg_tab)
    RadioGroup rgTab;

    /**
     * Holds five entries after init, one per tab and indexed like mFragmentNames; a null entry
     * means that tab's fragment has not been created yet.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Class names passed to Fragment.instantiate; slots 2 and 3 name the plain Fragment class, so
     * those tabs add a bare Fragment with no view of its own.
     */
    private String[] mFragmentNames = {
            IndexMain.class.getName(),
            Cate.class.getName(),
            Fragment.class.getName(),
            Fragment.class.getName(),
            UserMain.class.getName()};
    /**
     * Arguments for each instantiate call, matched by index; all are null, so no tab fragment
     * receives arguments.
     */
    private Bundle[] mBundles = {
            null,
            null,
            null,
            null,
            null};
    private FragmentManager mFragmentManager;

    public Main() {
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, Main.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.main_tab);
        init();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void init() {
        mNotity.setVisibility(View.INVISIBLE);

        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        // Only tab 0 is created here. The other slots hold null until first selected, so every
        // read of mFragments must handle null. After a recreation the manager has put back the
        // tabs it held, tagged with their index, and those fill their slots instead.
        for (int i = 0; i < mFragmentNames.length; i++) {
            if (i == 0 && mFragmentManager.findFragmentByTag("0") == null){
                mFragments.add(Fragment.instantiate(getActivity(), mFragmentNames[i], mBundles[i]));
                fragmentTransaction.add(R.id.main_container, mFragments.get(0), "0");
            }else {
                mFragments.add(mFragmentManager.findFragmentByTag(String.valueOf(i)));
            }

        }

        // Commits the add of tab 0 when there is one; when tab 0 was restored by the manager, the
        // transaction is empty.
        fragmentTransaction.commit();

        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id outside the five buttons leaves index at 0, which shows the first tab.
                int index = 0;
                switch (checkedId) {
                    case R.id.rb_main_1:
                        hideTitle();
                        index = 0;
                        IndexMain.doRefresh();
                        break;
                    case R.id.rb_main_2:
                        index = 1;
                        hideTitle();
                        break;
                    case R.id.rb_main_3:
                        index = 2;
                        hideBack();
                        break;
                    case R.id.rb_main_4:
                        index = 3;
                        hideTitle();
                        break;
                    case R.id.rb_main_5:
                        index = 4;
                        hideTitle();
                        break;
                }

                // Every existing fragment is hidden first, so only the chosen one is visible after
                // this transaction.
                FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                for (int i = 0; i < mFragments.size(); i++) {
                    Fragment hideFragment = mFragments.get(i);
                    if (hideFragment != null) {
                        fragmentTransaction.hide(mFragments.get(i));
                    }
                }

                Fragment showFragment = mFragments.get(index);
                if (showFragment == null) {
                    showFragment = Fragment.instantiate(getActivity(), mFragmentNames[index], mBundles[index]);
                    // Removing before inserting keeps the list at five entries, so each index
                    // still matches mFragmentNames; the tag is the index, which init reads back
                    // after a recreation.
                    mFragments.remove(index);
                    mFragments.add(index, showFragment);
                    fragmentTransaction.add(R.id.main_container, showFragment, String.valueOf(index));
                    // The add path uses commit, which throws if the activity state is already
                    // saved; the show path uses commitAllowingStateLoss, which does not.
                    fragmentTransaction.commit();
                } else {
                    fragmentTransaction.show(showFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
                if (index == 4) {
                    rgTab.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 500);

                }
            }
        });
        // RadioGroup.check calls the listener only when the checked id changes, so this shows tab
        // 0 through the same path as a tap unless that button is already checked.
        rgTab.check(R.id.rb_main_1);
    }


    /**
     * Lets any screen switch tabs: posts an Index event that goIndex turns into a button check.
     */
    public static void index(int index) {
        EventBus.getDefault().post(new Index(index));
    }

    public static class Index {
        public int index;

        public Index(int index) {
            this.index = index;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goIndex(Index index) {
        int rid = R.id.rb_main_1;
        // default falls through to case 0, so out-of-range values such as 7 or -1 select the first
        // tab.
        switch (index.index) {
            default:
            case 0:
                rid = R.id.rb_main_1;
                break;
            case 1:
                rid = R.id.rb_main_2;
                break;
            case 2:
                rid = R.id.rb_main_3;
                break;
            case 3:
                rid = R.id.rb_main_4;
                break;
            case 4:
                rid = R.id.rb_main_5;
                break;
        }
        rgTab.check(rid);
    }

    /**
     * Runs on a tap of the third button in addition to the check listener, which also switches the
     * container to that tab.
     */
    @OnClick(value = R.id.rb_main_3)
    public void onMRbMain3Clicked() {
        CartMain.start(getActivity());
    }

    @OnClick(value = R.id.rb_main_4)
    public void onMRbMain4Clicked() {
        CommonList.start(getActivity());

    }

    /**
     * Posts a Finish event that receiveFinish handles by closing this activity.
     */
    public static void doFinish() {
        EventBus.getDefault().post(new Finish());

    }

    public static class Finish {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFinish(Finish finish) {
        finish();
    }

    /**
     * Main is the bottom screen after a login, so on a 401 it opens the login form as it closes.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void do401(FINISH f) {
        Login.start(getActivity());
        finish();
    }
}
