/*
 * Tests LifecycleHelper, which accepts fragment lifecycle calls before its delegate exists and
 * replays them once the listener given to createDelegate receives one. Recorder logs each call it
 * gets by name, and Helper only keeps the listener, so each test decides when the delegate
 * arrives. The tests cover the order of the replay, which queued calls an ending callback cancels,
 * and how saved state is merged and handed back while no delegate exists. They also cover the
 * error view shown in the delegate's place, whose button depends on the installed
 * com.google.android.gms package.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LifecycleHelperTest {
    /**
     * JUnit builds a new test instance per test method, so each test gets a fresh activity,
     * inflater and recorder.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final LayoutInflater inflater = LayoutInflater.from(activity);
    private final Recorder recorder = new Recorder();

    /** A delegate that records each call it gets. */
    final class Recorder implements FragmentLifecycle {
        final List<String> calls = new ArrayList<>();
        /**
         * A single fixed view is returned from onCreateView, so a test can check that the helper
         * puts this exact object into its frame.
         */
        final View view = new View(activity);

        public void onCreate(Bundle savedInstanceState) { calls.add("create"); }
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { calls.add("createView"); return view; }
        public void onDestroy() { calls.add("destroy"); }
        public void onDestroyView() { calls.add("destroyView"); }
        public void onInflate(Activity activity, Bundle attrs, Bundle savedInstanceState) { calls.add("inflate"); }
        public void onLowMemory() { calls.add("lowMemory"); }
        public void onPause() { calls.add("pause"); }
        public void onResume() { calls.add("resume"); }
        public void onSaveInstanceState(Bundle outState) { calls.add("save"); }
        public void onStart() { calls.add("start"); }
        public void onStop() { calls.add("stop"); }
    }

    /** Its delegate arrives when the test hands it in. */
    static final class Helper extends LifecycleHelper<Recorder> {
        DelegateReadyListener<Recorder> listener;

        @Override
        protected void createDelegate(DelegateReadyListener<Recorder> listener) {
            this.listener = listener;
        }
    }

    /**
     * Sends the calls in the order the framework makes them, from inflate to resume. The returned
     * view is cast to FrameLayout because the test later expects the delegate's view inside it.
     */
    private FrameLayout queueUpToResume(Helper helper, Bundle state) {
        helper.onInflate(activity, null, state);
        helper.onCreate(state);
        FrameLayout frame = (FrameLayout) helper.onCreateView(inflater, null, state);
        helper.onStart();
        helper.onResume();
        return frame;
    }

    @Test
    public void queuedCallsRunInOrderOnceTheDelegateArrives() {
        Helper helper = new Helper();
        FrameLayout frame = queueUpToResume(helper, null);
        // onLowMemory is sent before the delegate exists, and the expected list shows that it is
        // not replayed afterwards.
        helper.onLowMemory();
        helper.listener.onDelegateReady(recorder);
        assertEquals(Arrays.asList("inflate", "create", "createView", "start", "resume"), recorder.calls);
        // Once the delegate arrives, the frame holds exactly one child, and that child is the
        // delegate's own view.
        assertSame(recorder.view, frame.getChildAt(0));
        assertEquals(1, frame.getChildCount());
        // With the delegate in place, calls go straight to it, appending as the sixth entry.
        helper.onPause();
        assertEquals("pause", recorder.calls.get(5));
    }

    @Test
    public void endingCallsDropTheQueuedOnes() {
        // Each ending call cancels its own starting call and every call queued after it, and the
        // ending call itself is not replayed either. For example, onStop drops start and resume,
        // leaving inflate, create and createView, while onDestroy leaves only inflate.
        String[][] cases = {{"onPause", "inflate,create,createView,start"}, {"onStop", "inflate,create,createView"},
                {"onDestroyView", "inflate,create"}, {"onDestroy", "inflate"}};
        for (String[] c : cases) {
            Helper helper = new Helper();
            Recorder delegate = new Recorder();
            queueUpToResume(helper, null);
            switch (c[0]) {
                case "onPause": helper.onPause(); break;
                case "onStop": helper.onStop(); break;
                case "onDestroyView": helper.onDestroyView(); break;
                default: helper.onDestroy();
            }
            helper.listener.onDelegateReady(delegate);
            // c[0] is the assertion message, so a failure names the ending call that broke.
            assertEquals(c[0], Arrays.asList(c[1].split(",")), delegate.calls);
        }
    }

    @Test
    public void savedStateIsHandedBackUntilTheDelegateTakesOver() {
        Helper helper = new Helper();
        Bundle first = new Bundle();
        first.putInt("level", 3);
        first.putInt("lives", 2);
        helper.onCreate(first);
        // The change made after onCreate must not show up in the saved state, since the helper is
        // expected to keep its own copy from the moment of the call.
        first.putInt("level", 9);
        Bundle later = new Bundle();
        later.putInt("lives", 1);
        // The later bundle supplies only lives. The result takes lives 1 from it and keeps level 3
        // from the first bundle: later values win key by key.
        helper.onInflate(activity, null, later);
        Bundle out = new Bundle();
        helper.onSaveInstanceState(out);
        assertEquals(3, out.getInt("level"));
        assertEquals(1, out.getInt("lives"));

        // After the delegate takes over, saving goes to the delegate alone, so the helper adds no
        // keys of its own and the out bundle stays empty.
        helper.listener.onDelegateReady(recorder);
        Bundle after = new Bundle();
        helper.onSaveInstanceState(after);
        assertEquals(0, after.size());
        assertEquals("save", recorder.calls.get(recorder.calls.size() - 1));
    }

    /**
     * A fresh helper that never receives a delegate shows, as its frame's first child, a
     * LinearLayout holding a message and possibly an action button.
     */
    private LinearLayout errorView() {
        FrameLayout frame = (FrameLayout) new Helper().onCreateView(inflater, null, null);
        return (LinearLayout) frame.getChildAt(0);
    }

    /**
     * Registers a com.google.android.gms package with the shadow package manager. versionCode and
     * enabled are the two values the test varies between views.
     */
    private void installServices(int versionCode, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = enabled;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void withoutDelegateTheServicesErrorShowsWithItsAction() {
        LinearLayout error = errorView();
        // With no such package installed, the message matches getErrorString for code 1. The
        // Install button opens that package's market page.
        assertEquals(AvailabilityHelper.getErrorString(activity, 1), ((TextView) error.getChildAt(0)).getText().toString());
        Button install = (Button) error.getChildAt(1);
        assertEquals("Install", install.getText().toString());
        install.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.google.android.gms", started.getDataString());

        // An enabled package below the required version turns the button into Update.
        installServices(1, true);
        assertEquals("Update", ((Button) errorView().getChildAt(1)).getText().toString());

        // With the version high enough but the package disabled, the button opens the system's
        // details screen for that package.
        installServices(AvailabilityHelper.REQUIRED_VERSION, false);
        errorView().getChildAt(1).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("package:com.google.android.gms", started.getDataString());

        // An enabled package at the required version leaves only the message, with the code 0 text
        // and no button.
        installServices(AvailabilityHelper.REQUIRED_VERSION, true);
        LinearLayout available = errorView();
        assertEquals(1, available.getChildCount());
        assertEquals(AvailabilityHelper.getErrorString(activity, 0), ((TextView) available.getChildAt(0)).getText().toString());
    }
}
