/*
 * Robolectric tests that drive GameActivity through launch, surface callbacks, touches, keys,
 * lifecycle changes and engine messages, and check what reaches the engine and the ad networks.
 * Engine calls are logged as text in a.calls, such as "K(1, 200, 100)", and read through told();
 * the fill flags decide whether each ad network's load succeeds. The activity keeps its state in
 * static fields, so reset restores them before every test, and launch clears the log after setup
 * so assertions see only the calls their own actions caused. The main looper is paused, so posted
 * work runs only on idle or idleFor.
 */
package philip.morelbay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.chartboost.sdk.Chartboost;
import com.google.ads.a;
import com.google.android.gms.ads.AdView;
import com.inmobi.monetization.IMInterstitial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import unnamed.AdColonyState;
import unnamed.ControlOverlay;
import unnamed.VideoPlayback;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private ActivityController<GameActivity> controller;
    private GameActivity game;
    /**
     * The shared Chartboost instance, whose delegate, showing and started fields show what the
     * activity did to it.
     */
    private final Chartboost chartboost = Chartboost.sharedChartboost();

    @Before
    public void reset() {
        // The game keeps its state in static fields, which outlive one test.
        GameActivity.firstLaunch = true;
        GameActivity.admobBanner = null;
        GameActivity.bannerView = null;
        GameActivity.admobInterstitial = null;
        GameActivity.inMobiInterstitial = null;
        GameActivity.pendingChartboostShow = false;
        GameActivity.exitPending = false;
        GameActivity.adsReady = false;
        GameActivity.admobBannerId = "YOUR_ADMOB_BANNER_ID";
        GameActivity.admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_ID";
        // With every fill flag off, ad loads fail unless a test turns one on before acting.
        Chartboost.fill = false;
        chartboost.showing = null;
        IMInterstitial.fill = false;
        AdView.fill = false;
        // Empties the engine log left by earlier tests.
        a.calls.clear();
    }

    private void launch() {
        // windowFocusChanged(true) follows setup so the activity sees its window focused, as after
        // a real launch.
        controller = Robolectric.buildActivity(GameActivity.class).setup().windowFocusChanged(true);
        game = controller.get();
        idle();
        // Clears the calls made during setup, such as the first H call.
        a.calls.clear();
    }

    private static void idle() {
        // Runs only tasks due now; delayed work such as the banner needs idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> told() {
        return a.calls;
    }

    private static MotionEvent touch(int action, int... xy) {
        return touch(action, null, xy);
    }

    /** A touch whose pointers carry the given ids, or 0, 1, ... when ids is null. */
    private static MotionEvent touch(int action, int[] ids, int... xy) {
        // xy holds x, y pairs, so four numbers give two pointers.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = ids == null ? i : ids[i];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta and button state, device, edge flags, source and flags are 0 and both
        // precisions 1, so only the action, pointer ids and coordinates vary.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static int[] centre(View view) {
        // Centre in parent coordinates; e.g. left 10 and right 100 give x 55.
        return new int[] {(view.getLeft() + view.getRight()) / 2, (view.getTop() + view.getBottom()) / 2};
    }

    private int startAppShown() {
        return GameActivity.startAppAd.shown;
    }

    private void pressBack() {
        // Down then up, as a real key press sends, followed by idle so any dialog or ad posted in
        // response is shown.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static AlertDialog exitDialog() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The latest dialog is kept after dismissal, so only a showing one counts.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void launchSetsUpScreenEngineOverlayAndAds() {
        // Built without launch so the setup calls are still in the log.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
        int flags = game.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
        Bitmap buffer = GameActivity.gameView.getBuffer();
        // The engine draws into the same bitmap the view copies to the screen.
        assertSame(buffer, a.buffer);
        assertEquals(Bitmap.Config.RGB_565, buffer.getConfig());
        assertEquals(470, buffer.getWidth());
        assertEquals(320, buffer.getHeight());
        // The first engine call passes the buffer's width and height.
        assertEquals("H(35, 470, 320)", told().get(0));
        assertSame(GameActivity.gameView, game.rootLayout.getChildAt(0));
        assertSame(game.rootLayout, GameActivity.controlOverlay.container);
        assertSame(game.chartboostDelegate, chartboost.delegate);
        assertNotNull(GameActivity.startAppAd);
        // One AdColony zone is registered at launch and starts not ready.
        assertEquals(Arrays.asList(false), Arrays.asList(AdColonyState.zoneReady.values().toArray()));
        assertEquals(1, AdColonyState.readyListeners.size());
        // Firing the registered listener by hand sets adsReady.
        AdColonyState.readyListeners.get(0).onAvailable();
        assertTrue(GameActivity.adsReady);

        // The banner arrives between 4.9 and 5.1 seconds after launch: absent at 4900 ms, present
        // 200 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(GameActivity.admobBanner);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        AdView banner = GameActivity.admobBanner;
        assertSame(banner, GameActivity.bannerView);
        assertSame(game.rootLayout, banner.getParent());
        assertEquals(Gravity.TOP | Gravity.LEFT, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // Pinned top-left inside the root layout and drawn at 70% opacity.
        assertEquals(0.7f, banner.getAlpha(), 0.001f);
        assertNotNull(GameActivity.admobInterstitial);

        // Only the first launch in the process schedules them.
        GameActivity.admobBanner = null;
        // Clearing admobBanner first lets this show whether a second launch in the same process
        // creates another banner.
        Robolectric.buildActivity(GameActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(GameActivity.admobBanner);
    }

    @Test
    public void gameViewDrawsBufferOnlyWhileSurfaceExists() throws Exception {
        launch();
        GameActivity.GameView view = GameActivity.gameView;
        Bitmap screen = Bitmap.createBitmap(470, 320, Bitmap.Config.ARGB_8888);
        Rect[] locked = new Rect[1];
        SurfaceHolder drawable = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas(Rect dirty) {
                locked[0] = dirty;
                return new Canvas(screen);
            }
        };
        // Swapping the private holder by reflection makes drawRegion lock a canvas over the screen
        // bitmap, so copied pixels can be read back.
        Field holder = GameActivity.GameView.class.getDeclaredField("holder");
        holder.setAccessible(true);
        holder.set(view, drawable);
        SurfaceHolder.Callback callback = shadowOf(view).getFakeSurfaceHolder().getCallbacks().iterator().next();

        // Before surfaceCreated nothing is drawn and drawRegion returns false.
        assertFalse(view.drawRegion(0, 0, 10, 10));
        callback.surfaceCreated(drawable);
        callback.surfaceChanged(drawable, 0, 100, 100);
        // surfaceChanged redraws the whole 470x320 buffer, whatever the surface's own size.
        assertEquals(new Rect(0, 0, 470, 320), locked[0]);
        assertEquals(view.getBuffer().getPixel(5, 5), screen.getPixel(5, 5));
        callback.surfaceDestroyed(drawable);
        // After surfaceDestroyed drawing is refused again.
        assertFalse(view.drawRegion(0, 0, 10, 10));
    }

    @Test
    public void touchesOffTheButtonsReachTheEngine() {
        launch();
        game.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 200, 100));
        game.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 210, 105));
        game.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 220, 110));
        // Down, move and up reach the engine as codes 1, 3 and 2 with the raw coordinates.
        assertEquals(Arrays.asList("K(1, 200, 100)", "K(3, 210, 105)", "K(2, 220, 110)"), told());
    }

    @Test
    public void buttonsPressAndReleaseWithoutPlainTouches() {
        launch();
        ControlOverlay overlay = GameActivity.controlOverlay;
        assertTrue(overlay.visible);
        assertEquals(4, overlay.buttons.size());
        ControlOverlay.TouchButton left = overlay.leftButton;
        int[] at = centre(left);
        game.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, at[0], at[1]));
        // The button keeps the id of the pointer pressing it, 0 for the first finger.
        assertEquals(0, left.pointerId);
        game.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, at[0], at[1]));
        assertEquals(-1, left.pointerId);
        String where = at[0] + ", " + at[1] + ")";
        // Only the button's own press and release are logged, at its touch point; the down and up
        // are not also sent as plain touches.
        assertEquals(Arrays.asList("K(1, " + where, "K(2, " + where), told());

        // A touch on the edge misses the button and goes to the engine as a plain touch.
        a.calls.clear();
        game.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, left.getLeft(), at[1]));
        assertEquals(-1, left.pointerId);
        assertEquals(Arrays.asList("K(1, " + left.getLeft() + ", " + at[1] + ")"), told());

        // Engine message 5 removes the buttons, and repeats change nothing.
        GameActivity.messageHandler.sendEmptyMessage(5);
        GameActivity.messageHandler.sendEmptyMessage(5);
        idle();
        assertFalse(overlay.visible);
        assertTrue(overlay.buttons.isEmpty());
        assertNull(left.getParent());
        // Message 6 adds all four back.
        GameActivity.messageHandler.sendEmptyMessage(6);
        idle();
        assertEquals(4, overlay.buttons.size());
    }

    @Test
    public void pointerUpFreesOnlyItsOwnButton() {
        launch();
        ControlOverlay overlay = GameActivity.controlOverlay;
        int[] l = centre(overlay.leftButton), p = centre(overlay.primaryButton);
        game.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, l[0], l[1]));
        // ACTION_POINTER_DOWN is 5 and the index shift 8, so the action is 0x105: the pointer at
        // index 1 went down while pointer 0 stays.
        game.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, l[0], l[1], p[0], p[1]));
        assertEquals(1, overlay.primaryButton.pointerId);
        // 0x106 lifts index 1 only; pointer 0 keeps the left button.
        game.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, l[0], l[1], p[0], p[1]));
        assertEquals(-1, overlay.primaryButton.pointerId);
        assertEquals(0, overlay.leftButton.pointerId);
        // The release is reported at the primary button's centre.
        assertEquals("K(2, " + p[0] + ", " + p[1] + ")", told().get(told().size() - 1));

        // Once pointer 1 is up, pointer 2 moves to index 1, and its lift still frees its button.
        int[] r = centre(overlay.rightButton);
        int up = MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        game.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, l[0], l[1], p[0], p[1]));
        game.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, l[0], l[1], p[0], p[1], r[0], r[1]));
        game.dispatchTouchEvent(touch(up, l[0], l[1], p[0], p[1], r[0], r[1]));
        // Ids 0 and 2 now sit at indexes 0 and 1, so lifting index 1 must be matched to pointer 2
        // by id to free the right button.
        game.dispatchTouchEvent(touch(up, new int[] {0, 2}, l[0], l[1], r[0], r[1]));
        assertEquals(-1, overlay.rightButton.pointerId);
        assertEquals(0, overlay.leftButton.pointerId);
    }

    @Test
    public void overlaySizesButtonsByScreenSize() {
        // Each case holds display qualifiers, the expected button size and the extra spacing;
        // larger screens get larger buttons and spacing.
        String[][] cases = {{"w2000dp-h1000dp", "190", "25"}, {"w1400dp-h800dp", "145", "20"}, {"w900dp-h500dp", "100", "15"},
                {"w470dp-h320dp", "85", "10"}};
        for (String[] c : cases) {
            // Qualifiers are set before launch so the new activity measures the new display.
            RuntimeEnvironment.setQualifiers(c[0]);
            launch();
            ControlOverlay overlay = GameActivity.controlOverlay;
            // inner is the margin of the inner buttons, e.g. the first case gives 10 + 190 + 25 =
            // 225.
            int size = Integer.parseInt(c[1]), inner = 10 + size + Integer.parseInt(c[2]);
            FrameLayout.LayoutParams right = (FrameLayout.LayoutParams) overlay.rightButton.getLayoutParams();
            FrameLayout.LayoutParams secondary = (FrameLayout.LayoutParams) overlay.secondaryButton.getLayoutParams();
            assertEquals(c[0], size, right.width);
            // The right button is placed from the left edge and the secondary from the right, both
            // inner px in.
            assertEquals(inner, right.leftMargin);
            assertEquals(inner, secondary.rightMargin);
            assertEquals(Gravity.BOTTOM | Gravity.RIGHT, secondary.gravity);
        }
    }

    @Test
    public void lifecycleTellsEngineAndAdNetworks() {
        launch();
        // A video registered as playing, with its overlay hidden, lets pause show what happens to
        // running AdColony videos.
        VideoPlayback video = new VideoPlayback();
        video.player = new VideoView(game);
        video.player.start();
        video.overlayView = new View(game);
        video.overlayView.setVisibility(View.GONE);
        AdColonyState.activeVideos.add(video);
        controller.pause();
        // Pause tells the engine 5, pauses AdColony and the video, and shows the video's overlay.
        assertTrue(told().contains("K(5, 0, 0)"));
        assertTrue(AdColonyState.paused);
        assertTrue(video.paused);
        assertFalse(video.player.isPlaying());
        assertEquals(View.VISIBLE, video.overlayView.getVisibility());

        a.calls.clear();
        controller.stop();
        // Stop stops Chartboost, and start brings it back.
        assertFalse(chartboost.started);
        controller.start().resume();
        assertTrue(chartboost.started);
        // Resume tells the engine 6 before anything else, clears the AdColony pause and registers
        // this activity.
        assertEquals("K(6, 0, 0)", told().get(0));
        assertFalse(AdColonyState.paused);
        assertSame(game, AdColonyState.activity);

        // Waiting past the banner delay gives destroy a banner to remove.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        controller.pause().stop().destroy();
        // Destroy tells the engine 7 and clears the banner fields and the Chartboost delegate.
        assertTrue(told().contains("K(7, 0, 0)"));
        assertNull(GameActivity.admobBanner);
        assertNull(GameActivity.bannerView);
        assertNull(chartboost.delegate);
    }

    @Test
    public void backWithNothingCachedOpensExitDialogAtOnce() {
        launch();
        pressBack();
        AlertDialog dialog = exitDialog();
        assertNotNull(dialog);
        // The neutral button shows one StartApp ad.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(1, startAppShown());
        pressBack();
        dialog = exitDialog();
        assertNotNull(dialog);
        // The negative button only closes the dialog; the activity keeps running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(exitDialog());
        assertFalse(game.isFinishing());
    }

    @Test
    public void backShowsCachedAdsBeforeTheExitDialog() {
        // Set before launch so an interstitial is cached during setup.
        Chartboost.fill = true;
        launch();
        pressBack();
        // The first Back shows the cached interstitial instead of the dialog.
        assertEquals(Chartboost.INTERSTITIAL, chartboost.showing);
        assertNull(exitDialog());
        pressBack();
        // The second Back closes the ad and then opens the dialog.
        assertNull(chartboost.showing);
        assertNotNull(exitDialog());
        exitDialog().dismiss();

        // With only More Apps cached, Back shows it.
        Chartboost.fill = false;
        chartboost.cacheInterstitial();
        idle();
        pressBack();
        assertEquals(Chartboost.MORE_APPS, chartboost.showing);
        pressBack();
        assertNotNull(exitDialog());
    }

    @Test
    public void confirmExitWithoutReadyAdsLetsStartAppHandleBackAndFinishes() {
        launch();
        pressBack();
        exitDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Without ready ads, confirming passes Back to StartApp once and finishes the activity.
        assertEquals(1, GameActivity.startAppAd.backPressed);
        assertTrue(game.isFinishing());
    }

    @Test
    public void confirmExitWithReadyAdsPlaysTheVideoThenFinishes() {
        launch();
        GameActivity.adsReady = true;
        // With ads ready and the zone ready, confirming finishes the activity without any StartApp
        // call.
        AdColonyState.zoneReady.put("YOUR_ADCOLONY_ZONE_ID", true);
        pressBack();
        exitDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(game.isFinishing());
        assertEquals(0, startAppShown());
        assertEquals(0, GameActivity.startAppAd.backPressed);

        // When no zone is ready, StartApp shows instead and the activity stays open.
        launch();
        GameActivity.adsReady = true;
        GameActivity.showExitAd();
        idle();
        assertEquals(1, startAppShown());
        assertFalse(game.isFinishing());
    }

    @Test
    public void menuAlwaysShowsAnAdAndIsConsumed() {
        launch();
        for (int i = 0; i < 6; i++) {
            int before = startAppShown();
            // Every Menu press is consumed and shows one more StartApp ad, with no limit across
            // six presses.
            assertTrue(game.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
            idle();
            assertEquals(before + 1, startAppShown());
        }
    }

    @Test
    public void backIsSwallowedWhileInMobiInterstitialIsUp() {
        IMInterstitial.fill = true;
        launch();
        GameActivity.loadInMobiInterstitial();
        idle();
        // A filled load leaves the InMobi interstitial ACTIVE, and Back then opens no dialog.
        assertEquals(IMInterstitial.State.ACTIVE, GameActivity.inMobiInterstitial.getState());
        pressBack();
        assertNull(exitDialog());
    }

    @Test
    public void engineMessagesDriveBannerAndAds() {
        launch();
        // Waits past the banner delay so bannerView exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        GameActivity.messageHandler.sendEmptyMessage(1);
        idle();
        // Message 1 hides the banner as INVISIBLE and 2 shows it again.
        assertEquals(View.INVISIBLE, GameActivity.bannerView.getVisibility());
        GameActivity.messageHandler.sendEmptyMessage(2);
        idle();
        assertEquals(View.VISIBLE, GameActivity.bannerView.getVisibility());

        int before = startAppShown();
        GameActivity.messageHandler.sendEmptyMessage(4);
        idle();
        // Message 4 shows one StartApp ad.
        assertEquals(before + 1, startAppShown());

        // 7 without a cached interstitial takes the AdMob path, with one shows it.
        GameActivity.admobInterstitial = null;
        GameActivity.messageHandler.sendEmptyMessage(7);
        idle();
        // With no Chartboost interstitial cached, 7 loads a new AdMob interstitial.
        assertNotNull(GameActivity.admobInterstitial);
        Chartboost.fill = true;
        chartboost.cacheInterstitial();
        idle();
        GameActivity.messageHandler.sendEmptyMessage(7);
        idle();
        assertEquals(Chartboost.INTERSTITIAL, chartboost.showing);
        // With one cached, 7 shows it and hides the banner.
        assertEquals(View.INVISIBLE, GameActivity.bannerView.getVisibility());
    }

    @Test
    public void waterfallEndsInStartAppWhenEveryLoadFails() {
        launch();
        GameActivity.loadAdMobInterstitial();
        idle();
        // With every fill off, AdMob shows nothing, InMobi never leaves INIT, no Chartboost show
        // is left pending, and the chain ends in one StartApp ad.
        assertEquals(0, GameActivity.admobInterstitial.shown);
        assertEquals(IMInterstitial.State.INIT, GameActivity.inMobiInterstitial.getState());
        assertFalse(GameActivity.pendingChartboostShow);
        assertEquals(1, startAppShown());
    }

    @Test
    public void waterfallShowsTheFirstNetworkThatLoads() {
        AdView.fill = true;
        launch();
        GameActivity.loadAdMobInterstitial();
        idle();
        // AdMob fills, so it is shown once and InMobi is never created.
        assertEquals(1, GameActivity.admobInterstitial.shown);
        assertNull(GameActivity.inMobiInterstitial);

        AdView.fill = false;
        IMInterstitial.fill = true;
        GameActivity.loadAdMobInterstitial();
        idle();
        // AdMob fails and InMobi fills, so the chain stops at InMobi before Chartboost.
        assertEquals(IMInterstitial.State.ACTIVE, GameActivity.inMobiInterstitial.getState());
        assertNull(chartboost.showing);

        IMInterstitial.fill = false;
        Chartboost.fill = true;
        chartboost.cacheInterstitial();
        idle();
        // The InMobi ad from the previous round is cleared so this round starts without it.
        GameActivity.inMobiInterstitial = null;
        GameActivity.loadAdMobInterstitial();
        idle();
        assertEquals(Chartboost.INTERSTITIAL, chartboost.showing);
        // Chartboost shows its cached interstitial, so StartApp is not reached.
        assertEquals(0, startAppShown());
    }

    @Test
    public void pendingChartboostShowIsSettledByTheNextCache() {
        launch();
        GameActivity.showInterstitialFallback();
        // With nothing cached, the fallback leaves a Chartboost show pending.
        assertTrue(GameActivity.pendingChartboostShow);
        Chartboost.fill = true;
        idle();
        assertFalse(GameActivity.pendingChartboostShow);
        // Once the cache fills, the pending show runs and is cleared, and StartApp is not used.
        assertEquals(Chartboost.INTERSTITIAL, chartboost.showing);
        assertEquals(0, startAppShown());
    }

    @Test
    public void remoteConfigReplacesOnlyNonEmptyAdIds() {
        RuntimeEnvironment.getApplication().getSharedPreferences("online_config", Context.MODE_PRIVATE).edit()
                .putString("ADMOB_FULL_ID", "remote-full").putString("ADMOB_BANN_ID", "").commit();
        launch();
        assertEquals("remote-full", GameActivity.admobInterstitialId);
        // The empty banner id leaves the default in place.
        assertEquals("YOUR_ADMOB_BANNER_ID", GameActivity.admobBannerId);
    }

    @Test
    public void windowIsVisibleOnlyInTheAskedOrientation() {
        launch();
        View decor = game.getWindow().getDecorView();
        // The window manager has shown the activity, which Robolectric does not record.
        ReflectionHelpers.setField(game, "mVisibleFromServer", true);
        for (boolean landscapeMode : new boolean[] {false, true}) {
            // landscapeMode picks which orientation shows the window; the other hides the decor
            // view as INVISIBLE.
            game.landscapeMode = landscapeMode;
            RuntimeEnvironment.setQualifiers("land");
            controller.configurationChange();
            assertEquals(landscapeMode ? View.VISIBLE : View.INVISIBLE, decor.getVisibility());
            RuntimeEnvironment.setQualifiers("port");
            controller.configurationChange();
            assertEquals(landscapeMode ? View.INVISIBLE : View.VISIBLE, decor.getVisibility());
        }
        // configurationChange kept the same instance, so the activity handles these changes itself
        // instead of being recreated.
        assertSame(game, controller.get());
    }

    @Test
    public void audioPositionCallbacksReachTheEngine() {
        launch();
        GameActivity.audioPlayer.listener.onMarkerReached(null);
        GameActivity.audioPlayer.listener.onPeriodicNotification(null);
        // Both position callbacks reach the engine as L(), even with a null argument.
        assertEquals(Arrays.asList("L()", "L()"), told());
    }
}
