/*
 * Launches the app's launcher activity under Robolectric in landscape and lets six seconds of
 * main-looper time pass. It then prints each direct child of the root layout with its bounds and
 * visibility, followed by the call log that com.google.ads.a keeps. Nothing is asserted, so the
 * run fails only if launching or printing throws.
 */
package philip.morelbay;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.ads.a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The start: launches GameActivity as Android does, runs past the 5 s after which the banner and
 * first interstitial come, and prints the screen and what the engine was told.
 * Run with: mvn -q test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class GameStart {
    @Test
    public void start() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("philip.morelbay");
        // setup drives the activity through create, start, post-create, resume and visible, and
        // windowFocusChanged(true) then delivers focus on top of that.
        GameActivity game = Robolectric.buildActivity(GameActivity.class, launcher).setup().windowFocusChanged(true).get();
        // Robolectric's main looper runs delayed posts only as its clock is advanced. Six seconds
        // lets work scheduled at five seconds run; with less, the printout would show the screen
        // from before it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        System.out.println("Launched " + launcher.getComponent().flattenToShortString() + ", screen:");
        for (int i = 0; i < game.rootLayout.getChildCount(); i++) {
            View view = game.rootLayout.getChildAt(i);
            System.out.println("  " + view.getClass().getName() + " at (" + view.getLeft() + ", " + view.getTop() + ") size "
                    + view.getWidth() + "x" + view.getHeight() + (view.getVisibility() == View.VISIBLE ? " visible" : " hidden"));
        }
        System.out.println("Engine was told: " + a.calls);
    }
}
