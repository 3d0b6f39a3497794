/*
 * Host activity that shows a single fragment, named by class in an Intent extra. start packs the
 * fragment name, an optional arguments Bundle and an optional title into the Intent. onCreate
 * reads them back, adds the fragment to its own container, and sets a title only when one was
 * given.
 */
package belvelia.library.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import belvelia.library.R;

public class BaseFragAct extends BaseAct {

    /**
     * fragmentName must be the fully qualified name of a Fragment subclass, because onCreate
     * creates it by reflection; args and title may be null.
     */
    public static void start(Context context, String fragmentName, Bundle args, String title) {
        Intent starter = new Intent(context, BaseFragAct.class);
        starter.putExtra(KEY_FRAGMENT_NAME, fragmentName);
        starter.putExtra(KEY_BUNDLE, args);
        starter.putExtra(KEY_TITLE, title);
        context.startActivity(starter);
    }

    public static void start(Context context, String fragmentName, Bundle args) {
        start(context, fragmentName, args, null);
    }

    public static void start(Context context, String fragmentName, String title) {
        start(context, fragmentName, null, title);
    }

    public static void start(Context context, String fragmentName) {
        start(context, fragmentName, null, null);
    }

    private static final String KEY_FRAGMENT_NAME = "FrAGMENT_NAME";
    private static final String KEY_BUNDLE = "BUNDLE";
    private static final String KEY_TITLE = "TITLE";

    /**
     * Hides BaseAct's mContentView. Here it is the inner fragment container, which addFragment
     * uses instead of the base frame.
     */
    FrameLayout mContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container layout goes into the base frame first; only after that can
        // fragment_content be found.
        addContentView(R.layout.fragment_container);
        mContentView = findViewById(R.id.fragment_content);

        Intent intent = getIntent();
        String fragmentName = intent.getStringExtra(KEY_FRAGMENT_NAME);
        Bundle args = intent.getBundleExtra(KEY_BUNDLE);
        String title = intent.getStringExtra(KEY_TITLE);
        addFragment(fragmentName, args);
        // A null title leaves the title bar as the base layout defines it.
        if (title != null)
            initTitle(title);
    }

    @Override
    protected void addFragment(String fragmentName, Bundle args) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = Fragment.instantiate(this, fragmentName);
        fragment.setArguments(args);
        // After a recreation the manager has put back the fragment it held: no second one is added.
        if (fm.findFragmentById(mContentView.getId()) == null)
            fm.beginTransaction().add(mContentView.getId(), fragment).commit();
    }
}
