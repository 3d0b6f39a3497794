/*
 * Base activity that places every screen in a shared layout: a title bar with back, text and image
 * slots sits over a FrameLayout that subclasses fill with a layout, a view or fragments. onCreate
 * sets that layout, measures the screen once per process into static fields and looks up the title
 * views. Subclasses must therefore call super.onCreate before any title or content helper.
 * addContentView also binds ButterKnife, and onDestroy releases that binding and closes the
 * loading dialog. The loading callbacks can be called from any thread, because they run their work
 * on the UI thread.
 */
package belvelia.library.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import belvelia.library.R;
import belvelia.library.utils.Logger;
import belvelia.library.utils.OnLoadingListener;
import belvelia.library.utils.UIHelper;

public class BaseAct extends AppCompatActivity implements OnLoadingListener {

    /**
     * One logger shared by every subclass.
     */
    protected static Logger logger = Logger.getLogger();

    /**
     * Screen size in pixels, -1 until the first BaseAct is created. Because the fields are static,
     * the size is read once per process and then shared by all activities.
     */
    protected static int mScreenWidth = -1;
    protected static int mScreenHeight = -1;

    /**
     * Dialog opened by the latest onLoading call; null until the first call, and not cleared after
     * it is closed.
     */
    LoadingDialog loadingDialog;

    @Override
    public void onLoading() {
        // Runs on the UI thread so callers on any thread can show the dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A dialog that is still open is closed first, so repeated calls leave only one
                // dialog on screen.
                if (loadingDialog != null)
                    loadingDialog.close();
                loadingDialog = new LoadingDialog(getActivity());
                loadingDialog.setLoadingText("加载中")
                        .setDrawColor(getResources().getColor(R.color.colorPrimary))
                        .show();
            }
        });

    }

    @Override
    public void onLoaded() {
        // Closing also happens on the UI thread; the field keeps the closed dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null)
                    loadingDialog.close();
            }
        });
    }

    /**
     * Lets anonymous inner classes and subclasses reach this activity as an AppCompatActivity.
     */
    protected AppCompatActivity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    /**
     * Set to this activity in onCreate.
     */
    protected Context mContext;
    protected FrameLayout mContentView;
    protected View mTitleView;
    protected View mBackView;
    protected TextView mTitleTextView;
    /**
     * Two text slots and two image slots at the right of the title bar. initTitleOnly hides them;
     * initRithtText and initRightImage show them.
     */
    protected TextView mRightView1;
    protected TextView mRightView2;
    protected ImageView mRightImageView1;
    protected ImageView mRightImageView2;

    /**
     * Fragment that the last successful smartFragmentReplace committed; it is hidden at the next
     * switch.
     */
    protected Fragment currentFragment;

    /**
     * Binding from the latest addContentView call, released in onDestroy.
     */
    protected Unbinder mUnbind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout is set before initView, so the findViewById calls can find the title
        // views.
        setContentView(R.layout.layout_base);
        mContext = this;
        // Only the first activity measures the display; -1 means not measured yet. Example: the
        // first screen stores its size, and later screens skip this block.
        if (mScreenWidth == -1) {
            Display mDisplay = getActivity().getWindowManager().getDefaultDisplay();
            mScreenWidth = mDisplay.getWidth();
            mScreenHeight = mDisplay.getHeight();
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        // Null when addContentView was never called, so there is nothing to release.
        if (mUnbind != null) {
            mUnbind.unbind();
        }
        // Closes the dialog before the window goes away.
        if (loadingDialog != null)
            loadingDialog.close();
        super.onDestroy();
    }

    private void initView() {
        mContentView = findViewById(R.id.base_content);
        mTitleView = findViewById(R.id.title_view);
        mBackView = findViewById(R.id.title_back);
        mTitleTextView = findViewById(R.id.title_text);
        mRightView1 = findViewById(R.id.title_text_right_1);
        mRightView2 = findViewById(R.id.title_text_right_2);
        mRightImageView1 = findViewById(R.id.title_iv_right_1);
        mRightImageView2 = findViewById(R.id.title_iv_right_2);
    }

    protected void addContentView(@LayoutRes int layoutResID) {
        // The layout is attached inside the content frame before ButterKnife binds, so annotated
        // fields find views from that layout; binding before the inflate would not find them.
        LayoutInflater.from(this).inflate(layoutResID, mContentView, true);
        mUnbind = ButterKnife.bind(this);
    }

    protected void addContentView(View view) {
        mContentView.addView(view);
        // Each call replaces mUnbind, so only the latest binding is released in onDestroy.
        mUnbind = ButterKnife.bind(this);
    }

    protected void addFragment(String fragmentName) {
        // Fragment.instantiate creates the fragment by reflection from its fully qualified class
        // name.
        addFragment(Fragment.instantiate(this, fragmentName));
    }

    protected void addFragment(String fragmentName, Bundle b) {
        addFragment(Fragment.instantiate(this, fragmentName, b));
    }

    /**
     * Adds the fragment only while the content frame holds none; a call made while a fragment is
     * already there does nothing.
     */
    protected void addFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        // After a recreation the manager has put back the fragment it held: no second one is added.
        if (fm.findFragmentById(mContentView.getId()) == null)
            fm.beginTransaction().add(mContentView.getId(), fragment).commit();
    }

    protected void hideBack() {
        // INVISIBLE keeps the back button's space in the layout, unlike the GONE used in
        // hideTitle.
        mBackView.setVisibility(View.INVISIBLE);
    }

    protected void hideTitle() {
        mTitleView.setVisibility(View.GONE);
    }

    /**
     * Shows only the title text; back and all four right slots are set to GONE.
     */
    public void initTitleOnly(String title) {
        mTitleTextView.setText(title);
        mTitleTextView.setVisibility(View.VISIBLE);
        mBackView.setVisibility(View.GONE);
        mRightImageView1.setVisibility(View.GONE);
        mRightImageView2.setVisibility(View.GONE);
        mRightView1.setVisibility(View.GONE);
        mRightView2.setVisibility(View.GONE);
        mTitleView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows back, which finishes this activity; the right slots keep whatever state they had.
     */
    public void initTitle(String title) {
        mTitleTextView.setText(title);
        mTitleTextView.setVisibility(View.VISIBLE);
        mBackView.setVisibility(View.VISIBLE);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTitleView.setVisibility(View.VISIBLE);
    }

    /**
     * Fills only the first image slot; the second keeps its state.
     */
    public void initRightImage(int drawableId, View.OnClickListener onClickListener) {
        mRightImageView1.setVisibility(View.VISIBLE);
        mRightImageView1.setOnClickListener(onClickListener);
        mRightImageView1.setImageResource(drawableId);
    }

    public void initRightImage(int drawableId1, View.OnClickListener onClickListener1, int drawableId2, View.OnClickListener onClickListener2) {
        mRightImageView1.setVisibility(View.VISIBLE);
        mRightImageView1.setOnClickListener(onClickListener1);
        mRightImageView1.setImageResource(drawableId1);
        mRightImageView2.setVisibility(View.VISIBLE);
        mRightImageView2.setOnClickListener(onClickListener2);
        mRightImageView2.setImageResource(drawableId2);
    }

    /**
     * Fills only the first right text slot.
     */
    public void initRithtText(String right, View.OnClickListener rightTextOnClickListener) {
        mRightView1.setText(right);
        mRightView1.setVisibility(View.VISIBLE);
        mRightView1.setOnClickListener(rightTextOnClickListener);
    }

    public void initRithtText(String right1, View.OnClickListener rightTextOnClickListener1, String right2, View.OnClickListener rightTextOnClickListener2) {
        mRightView1.setText(right1);
        mRightView1.setVisibility(View.VISIBLE);
        mRightView1.setOnClickListener(rightTextOnClickListener1);
        mRightView2.setText(right2);
        mRightView2.setVisibility(View.VISIBLE);
        mRightView2.setOnClickListener(rightTextOnClickListener2);
    }

    /**
     * Returns trimmed text, so a field holding only spaces counts as empty in checkInput. Example:
     * "  ab " gives "ab", and "   " gives "". The view must not be null.
     */
    public static String getText(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * A null value is shown as empty text, and a null view is ignored.
     */
    public static void setText(TextView textView, String value) {
        if (textView != null)
            textView.setText(value == null ? "" : value);
    }

    /**
     * Looks up the TextView inside view by id; if no view has that id, nothing happens.
     */
    public static void fastText(View view, int textViewId, String value) {
        TextView textView = view.findViewById(textViewId);
        if (textView != null)
            textView.setText(value == null ? "" : value);
    }

    /**
     * Stops at the first empty field, shows one toast and returns false. With no arguments it
     * returns true.
     */
    public boolean checkInput(TextView... textViews) {
        for (TextView tv : textViews) {
            if (getText(tv).isEmpty()) {
                toast("请输入完整的信息");
                return false;
            }
        }
        return true;
    }

    public void toast(String msg) {
        UIHelper.toast(getActivity(), msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void fragmentReplace(Fragment toFragment, boolean backStack) {
        fragmentReplace(mContentView.getId(), toFragment, backStack);
    }

    /**
     * Tags the fragment with its simple class name. If a fragment with that tag is already added,
     * the call does nothing, so replacing with the same class twice keeps the first instance. With
     * backStack set, the transaction goes on the back stack under that name, so back restores the
     * previous fragment.
     */
    public void fragmentReplace(@IdRes int id, Fragment toFragment, boolean backStack) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        String toClassName = toFragment.getClass().getSimpleName();
        if (manager.findFragmentByTag(toClassName) == null) {
            transaction.replace(id, toFragment, toClassName);
            if (backStack)
                transaction.addToBackStack(toClassName);
            transaction.commit();
        }
    }

    public void smartFragmentReplace(Fragment toFragment) {
        smartFragmentReplace(mContentView.getId(), toFragment);
    }

    /**
     * Keeps fragments alive and switches visibility instead of replacing them. The current
     * fragment is hidden, and each simple class name is added once, then only shown. Example:
     * switching A, B, A adds A, then adds B and hides A, then hides B and shows the existing A.
     */
    public void smartFragmentReplace(@IdRes int id, Fragment toFragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Null before the first switch, so nothing is hidden.
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        String toClassName = toFragment.getClass().getSimpleName();
        if (manager.findFragmentByTag(toClassName) != null) {
            // A fragment of this class is already added: that one is shown, not the new instance.
            toFragment = manager.findFragmentByTag(toClassName);
            transaction.show(toFragment);
        } else {
            transaction.add(id, toFragment, toClassName);
        }
        // commit throws IllegalStateException after the activity's state is saved. In that case
        // currentFragment stays unchanged.
        try {
            transaction.commit();
            currentFragment = toFragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs action on the UI thread after delayMillis, through the window's decor view.
     */
    public void postDelayed(Runnable action, long delayMillis) {
        getWindow().getDecorView().postDelayed(action, delayMillis);
    }

}
