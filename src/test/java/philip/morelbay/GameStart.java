package philip.morelbay;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.ads.a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        System.out.println("Screen of " + game.getClass().getName() + ":");
        for (int i = 0; i < game.rootLayout.getChildCount(); i++) {
            View view = game.rootLayout.getChildAt(i);
            System.out.println("  " + view.getClass().getName() + " at (" + view.getLeft() + ", " + view.getTop() + ") size "
                    + view.getWidth() + "x" + view.getHeight() + (view.getVisibility() == View.VISIBLE ? " visible" : " hidden"));
        }
        System.out.println("Engine was told: " + a.calls);
    }
}
