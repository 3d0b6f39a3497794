/*
 * Checks BaseFragAct, a screen that hosts one fragment named by class. BaseFragAct.start turns a
 * fragment class name, its arguments and an optional title into an intent. The test rebuilds the
 * started activity from that intent alone, then checks the title bar, where the fragment sits, and
 * that back finishes the screen. The second test recreates the screen and then replaces fragments
 * in turn to see which instance stays visible.
 */
package belvelia.library.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import belvelia.library.R;

@RunWith(RobolectricTestRunner.class)
public class BaseFragActTest {

    /**
     * Builds a TextView from its "text" argument so the test can see that arguments reached the
     * fragment; every use here sets those arguments.
     */
    public static class Shown extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(getContext());
            view.setText(getArguments().getString("text"));
            return view;
        }
    }

    @Test
    public void startShowsTheNamedFragmentUnderTheTitle() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("text", "片段内容");
        // The overload with a title string; the second test uses the one without.
        BaseFragAct.start(caller, Shown.class.getName(), args, "标题");

        // getNextStartedActivity yields the intent start issued, so building BaseFragAct from it
        // proves the intent alone carries class, arguments and title.
        Intent started = shadowOf(caller).getNextStartedActivity();
        BaseFragAct act = Robolectric.buildActivity(BaseFragAct.class, started).setup().get();

        TextView title = act.findViewById(R.id.title_text);
        assertEquals("标题", title.getText().toString());
        assertEquals(View.VISIBLE, act.findViewById(R.id.title_view).getVisibility());
        Fragment fragment = act.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        assertTrue(fragment instanceof Shown);
        ViewGroup content = act.findViewById(R.id.fragment_content);
        // The fragment's own view must be the container's first child, not wrapped in another
        // view.
        assertSame(fragment.getView(), content.getChildAt(0));
        assertEquals("片段内容", ((TextView) fragment.getView()).getText().toString());

        // back finishes the screen
        act.findViewById(R.id.title_back).performClick();
        // The title bar's back view finishes the activity rather than only popping a fragment.
        assertTrue(act.isFinishing());
    }

    /**
     * A fragment with no view of its own, used only to switch away from Shown between two Shown
     * replacements.
     */
    public static class Other extends Fragment {
    }

    @Test
    public void aRecreatedScreenHoldsItsFragmentOnceAndShowingAClassAgainShowsTheOneAdded() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("text", "片段内容");
        BaseFragAct.start(caller, Shown.class.getName(), args);
        // setup runs the full create, start and resume sequence, so the fragment is in place
        // before recreate.
        ActivityController<BaseFragAct> controller = Robolectric.buildActivity(BaseFragAct.class, shadowOf(caller).getNextStartedActivity()).setup();
        // After recreate the fragment manager restores the old fragment; a count of one shows
        // onCreate does not add a second copy on restore.
        BaseFragAct act = controller.recreate().get();
        assertEquals(1, act.getSupportFragmentManager().getFragments().size());

        Shown first = new Shown();
        first.setArguments(args);
        // Shown, then Other, then a new Shown instance; afterwards the earlier added Shown
        // instance is the one visible, not the latest object passed in.
        for (Fragment f : new Fragment[]{first, new Other(), new Shown()}) {
            act.smartFragmentReplace(f);
            // Applying each transaction at once keeps the three replacements from collapsing into
            // a single batch.
            act.getSupportFragmentManager().executePendingTransactions();
        }
        assertTrue(first.isVisible());
    }
}
