/*
 * Checks that the facade returned by FragmentProxy.wrap forwards getters and actions to a real
 * framework Fragment attached to a Robolectric activity. Where the facade hands back wrapped
 * framework objects, WrapperUtil.unwrap turns them back into those objects. wrap(null) must give
 * null rather than an empty facade.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentProxyTest {

    @Test
    public void callsReachTheWrappedFragment() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Fragment fragment = new Fragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        // The fragment is added with no container and committed at once, so its tag, isAdded and
        // activity are in place before any facade call.
        activity.getFragmentManager().beginTransaction().add(fragment, "game").commitNow();
        FragmentFacade facade = FragmentProxy.wrap(fragment);

        assertNull(FragmentProxy.wrap(null));
        assertEquals("game", facade.getTag());
        assertSame(arguments, facade.getArguments());
        assertTrue(facade.isAdded());
        assertFalse(facade.isHidden());
        assertNull(facade.getParentFragment());
        assertNull(facade.getTargetFragment());
        // These getters come back wrapped, so unwrap must yield the very same object. getView is
        // null because the framework Fragment's default onCreateView makes no view.
        assertSame(activity, WrapperUtil.unwrap(facade.getActivity()));
        assertSame(fragment.getResources(), WrapperUtil.unwrap(facade.getResources()));
        assertNull(WrapperUtil.unwrap(facade.getView()));

        facade.setRetainInstance(true);
        assertTrue(fragment.getRetainInstance());
        Intent intent = new Intent("open.level");
        // Fragment.startActivity goes through the host activity, so the activity's shadow records
        // the intent and exposes its action.
        facade.startActivity(intent);
        assertEquals("open.level", shadowOf(activity).getNextStartedActivity().getAction());

        View view = new View(activity);
        facade.registerForContextMenu(WrapperUtil.wrap(view));
        // registerForContextMenu takes the wrapped view. The framework makes a view long-clickable
        // when it is registered for a context menu, which is how the call is seen to reach the
        // real view.
        assertTrue(view.isLongClickable());
    }
}
