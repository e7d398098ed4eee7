/*
 * Hosts a full-screen game in a single activity: it sizes a GameView bitmap to the screen in a
 * locked orientation, hands that buffer to a.H, and routes lifecycle, key and touch events to a.K
 * and to an on-screen button overlay. Ad state lives in static fields, so messageHandler and the
 * SDK callbacks can reach the helpers without an activity reference. Interstitial requests
 * cascade: an AdMob failure goes to InMobi, an InMobi failure to Chartboost, and Chartboost with
 * nothing cached to StartApp. The back key shows a cached Chartboost screen first and sets
 * exitPending, so the dismiss callback opens the exit dialog afterwards. initAds must run after
 * activity is assigned, since several SDK setup calls take that static field.
 */
package philip.morelbay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.google.ads.AdTypes;
import com.google.ads.a;
import com.google.android.gms.ads.AdView;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import unnamed.AdColonySetup;
import unnamed.AdColonyState;
import unnamed.AdEventListener;
import unnamed.AdLoadRequest;
import unnamed.AdLog;
import unnamed.Analytics;
import unnamed.AvailabilityListener;
import unnamed.BannerSize;
import unnamed.ConfigListener;
import unnamed.ControlOverlay;
import unnamed.FullScreenAd;
import unnamed.VideoAd;
import unnamed.VideoPlayback;

public class GameActivity extends Activity {

    /**
     * Set in onCreate before initAds and used by the static ad helpers as their Context; each new
     * onCreate replaces it.
     */
    public static GameActivity activity = null;
    public static AdTypes adTypes = null;
    public static GameView gameView = null;
    public static AudioPlayer audioPlayer = null;
    public static ControlOverlay controlOverlay = null;
	/**
	 * Static, so it keeps its value while the process lives; onCreate clears it after scheduling
	 * the delayed AdMob setup, so later creations skip that setup.
	 */
	public static boolean firstLaunch = true;
    /**
     * The view that showBanner and hideBanner toggle; createAdMobBanner points it at the AdMob
     * banner and onDestroy clears it.
     */
    public static View bannerView = null;

    /**
     * createAdMobBanner builds a banner only when this id is longer than 1 character;
     * loadRemoteAdIds replaces it with any non-empty remote value.
     */
    public static String admobBannerId = "YOUR_ADMOB_BANNER_ID";
    public static String admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_ID";

    /**
     * Created lazily by loadAdMobInterstitial and reused for every later load request.
     */
    public static FullScreenAd admobInterstitial = null;

    /**
     * Shows the AdMob interstitial as soon as it loads, so a menu press, showRandomAd or
     * showChartboostInterstitial either ends with an AdMob ad or moves on to InMobi.
     */
    public static AdEventListener admobInterstitialListener = new AdEventListener() {
        @Override
        public final void onAdLoaded() {
            // loadAdMobInterstitial assigns admobInterstitial before it attaches this listener.
            if(admobInterstitial.delegate.isLoaded()) admobInterstitial.show();
            super.onAdLoaded();
        }

        @Override
        public final void onAdFailedToLoad(int errorCode) {
            // Next step of the chain; InMobi's own failure continues to Chartboost through
            // showInterstitialFallback.
            loadInMobiInterstitial();
            super.onAdFailedToLoad(errorCode);
        }

        @Override
        public final void onAdOpened() {
            super.onAdOpened();
        }

        @Override
        public final void onAdClosed() {
            super.onAdClosed();
        }

        @Override
        public final void onAdLeftApplication() {
            super.onAdLeftApplication();
        }
    };

    public static IMBanner inMobiBanner = null;
    public static String inMobiPropertyId = "YOUR_INMOBI_PROPERTY_ID";
    public static String inMobiPlacementId = "YOUR_INMOBI_PLACEMENT_ID";
    public static IMInterstitial inMobiInterstitial = null;

    /**
     * Shows the InMobi interstitial once it has loaded; a failed load hands over to
     * showInterstitialFallback, the Chartboost step.
     */
    public static IMInterstitialListener inMobiInterstitialListener = new IMInterstitialListener() {
        public final void onInterstitialLoaded(IMInterstitial interstitialAd) {
            if(inMobiInterstitial != null) inMobiInterstitial.show();
        }

        public final void onInterstitialFailed(IMInterstitial interstitialAd, IMErrorCode errorCode) {
            showInterstitialFallback();
        }

        public final void onShowInterstitialScreen(IMInterstitial interstitialAd) {}

        public final void onDismissInterstitialScreen(IMInterstitial interstitialAd) {}

        public final void onInterstitialInteraction(IMInterstitial interstitialAd, Map<String, String> params) {}

        public final void onLeaveApplication(IMInterstitial interstitialAd) {}
    };

    public static AdView admobBanner = null;
    public static Chartboost chartboost = null;
    /**
     * Read in onCreate and onConfigurationChanged; with true the activity locks to landscape and
     * the game buffer is wider than it is tall.
     */
    public boolean landscapeMode = true;
    /**
     * Set by showInterstitialFallback when no Chartboost interstitial is cached, so a later cache
     * or failure callback serves the request; both callbacks clear it first so only one of them
     * acts on it.
     */
    public static boolean pendingChartboostShow = false;
    /**
     * Set by onBackPressed just before it shows a Chartboost screen; the dismiss callbacks clear
     * it and open the exit dialog, so the exit prompt appears only after that screen is gone.
     */
    public static boolean exitPending = false;
    public FrameLayout rootLayout = null;
    /**
     * Turned true by the listener initAds registers in AdColonyState.readyListeners; the exit
     * paths play a video only once it is true.
     */
    public static boolean adsReady = false;
    public static StartAppAd startAppAd = null;

    /**
     * Chartboost callbacks that finish pending shows, keep both caches refilled and hide the
     * banner while a Chartboost screen covers the game.
     */
    public ChartboostDelegate chartboostDelegate = new ChartboostDelegate() {

        @Override
        public final void didFailToLoadMoreApps(CBError.CBImpressionError error) {
            GameActivity.chartboost.hasCachedMoreApps();
        }

        @Override
        public final void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            // A failed load is ignored unless a show is pending; then More Apps serves it if
            // cached, otherwise StartApp, and a fresh interstitial is requested for next time.
            if(pendingChartboostShow) {
                pendingChartboostShow = false;

                if(GameActivity.chartboost.hasCachedMoreApps()) {
                    GameActivity.chartboost.showMoreApps();
                    GameActivity.chartboost.cacheMoreApps();
                }
                else {
                    showStartAppAd();
                }

                GameActivity.chartboost.cacheInterstitial();
            }
        }

        @Override
        public final void didFailToRecordClick(String location, CBError.CBClickError error) {
        }

        @Override
        public final boolean shouldRequestInterstitialsInFirstSession() {
            return true;
        }

        @Override
        public final boolean shouldRequestInterstitial(String location) {
            return true;
        }

        @Override
        public final boolean shouldRequestMoreApps() {
            return true;
        }

        @Override
        public final boolean shouldDisplayInterstitial(String location) {
            return true;
        }

        @Override
        public final boolean shouldDisplayMoreApps() {
            return true;
        }

        @Override
        public final void didCacheInterstitial(String location) {
            // Completes the request showInterstitialFallback left pending: the newly cached ad is
            // shown and caching of the next one starts.
            if(pendingChartboostShow) {
                pendingChartboostShow = false;
                GameActivity.chartboost.showInterstitial();
                GameActivity.chartboost.cacheInterstitial();
            }
        }

        @Override
        public final void didDismissInterstitial(String location) {
            // Back-press flow: the screen shown by onBackPressed has been dismissed, so the exit
            // question comes now.
            if(exitPending) {
                exitPending = false;
                showExitDialog();
            }

            GameActivity.chartboost.cacheInterstitial();
            // Restores the banner that didShowInterstitial hid.
            showBanner();
        }

        @Override
        public final void didCloseInterstitial(String location) {
        }

        @Override
        public final void didClickInterstitial(String location) {
        }

        @Override
        public final void didShowInterstitial(String location) {
            hideBanner();
        }

        @Override
        public final void didCacheMoreApps() {

        }

        @Override
        public final void didShowMoreApps() {
            hideBanner();
        }

        @Override
        public final void didCloseMoreApps() {
        }

        @Override
        public final void didDismissMoreApps() {
            // Refills More Apps after each dismissal so the next back or menu press can find one
            // cached.
            GameActivity.chartboost.cacheMoreApps();

            if(exitPending) {
                exitPending = false;
                showExitDialog();
            }

            showBanner();
        }

        @Override
        public final void didClickMoreApps() {

        }

        @Override
        public final boolean shouldDisplayLoadingViewForMoreApps() {
            return true;
        }

        @Override
        public final boolean shouldPauseClickForConfirmation(Chartboost.CBAgeGateConfirmation confirmation) {
            // Returning false lets clicks proceed without pausing for an age-gate confirmation.
            return false;
        }
    };

    /**
     * Starts every ad SDK. Chartboost receives this activity and the delegate above, while InMobi,
     * StartApp and AdColony receive the static activity field, which onCreate sets before calling
     * here.
     */
    private void initAds() {
        chartboost = Chartboost.sharedChartboost();
        chartboost.onCreate(this, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE", this.chartboostDelegate);
        chartboost.startSession();

        InMobi.initialize(activity, inMobiPropertyId);

        StartAppSDK.init(activity, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", true);
        startAppAd = new StartAppAd(activity);

        // Each id here becomes a zoneReady entry set to false below; an empty array would make the
        // block disable AdColony instead.
        String[] zoneIds = {"YOUR_ADCOLONY_ZONE_ID"};
        AdColonySetup.setupDone = false;

        // executeOnExecutor, available from API 11, runs the setup on the shared thread pool
        // instead of the serial default executor; older releases only offer execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) new AdColonySetup.SetupTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else new AdColonySetup.SetupTask(activity).execute();

        AdColonyState.activeVideos.clear();
        Handler handler = new Handler();
        AdColonySetup.TimeoutCheck timeoutTask = new AdColonySetup.TimeoutCheck();

        // Leaving this block early skips the zone setup but still registers the listener below.
        configure:
        {
            // Configuration runs on first use, or again when reconfiguration is allowed; otherwise
            // only the tables reset below change.
            if (!AdColonyState.configured || AdColonyState.allowReconfigure) {
                if (AdColonyState.disabled) {
                    break configure;
                }
                if (zoneIds.length == 0) {
                    AdColonyState.disable("No Zone IDs provided - disabling AdColony.");
                    break configure;
                }
                AdColonyState.initialize(activity);
                AdColonyState.controller.configure("YOUR_ADCOLONY_APP_ID", zoneIds);
                AdColonyState.initialized = true;
                AdColonyState.configured = true;
                // Posts TimeoutCheck to run 120000 ms, two minutes, after configure, on a Handler
                // bound to this thread.
                handler.postDelayed(timeoutTask, 120000L);
            }
            if (AdColonyState.session == null) {
                // onPause reads this flag: with it set, a video paused there also shows its
                // overlay view.
                AdColonyState.showOverlayOnPause = true;
            }

            AdColonyState.pendingAds.clear();
            AdColonyState.readyListeners.clear();
            // Every zone starts out not ready; with the single id above the map holds one entry
            // mapped to false.
            AdColonyState.zoneReady = new HashMap();

            for(int i = 0; i < zoneIds.length; i++) {
                AdColonyState.zoneReady.put(zoneIds[i], false);
            }
        }

        // Registered on every initAds call, including calls where the configure block was left
        // early and the list was not cleared.
        AvailabilityListener adsReadyListener = new AvailabilityListener() {
            @Override
            public final void onAvailable() {
                adsReady = true;
            }
        };

        if (!AdColonyState.readyListeners.contains(adsReadyListener)) {
            AdColonyState.readyListeners.add(adsReadyListener);
        }
    }

    /**
     * Plays a VideoAd whose ExitCallback finishes the activity when it ends; when the video is not
     * ready a StartApp ad is shown instead and the activity stays open.
     */
    public static void showExitAd() {
        ExitCallback adListener = new ExitCallback();

        if(adsReady) {
            VideoAd exitAd = new VideoAd().withListener(adListener);
            if(!exitAd.isReady()) showStartAppAd();
            else exitAd.show();

        } else {
            showStartAppAd();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if(landscapeMode) {
            if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
                setVisible(true);
            else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
                setVisible(false);

        } else {
            if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
                setVisible(true);
            else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
                setVisible(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.updateConfig(this);
        Analytics.setConfigListener(new ConfigListener() {
            @Override
            public final void onDataReceived() {
                Log.i("OnlineConfigure", "onDataReceived");
                if(activity != null) loadRemoteAdIds();
            }
        });

        activity = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        int width = 0, height = 0;

        // The long side of the reported metrics becomes the width in landscape and the height in
        // portrait; for example metrics of 1080 by 1920 give a 1920 by 1080 buffer in landscape.
        if(landscapeMode) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            width = Math.max(dm.widthPixels, dm.heightPixels);
            height = Math.min(dm.widthPixels, dm.heightPixels);

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            width = Math.min(dm.widthPixels, dm.heightPixels);
            height = Math.max(dm.widthPixels, dm.heightPixels);
        }

        rootLayout = new FrameLayout(this);
        audioPlayer = new AudioPlayer();
        // The RGB_565 buffer has the size computed above; GameView copies it to the surface in
        // drawRegion.
        gameView = new GameView(this, width, height, Bitmap.Config.RGB_565);
        a.H(Build.VERSION.SDK_INT, width, height, gameView.getBuffer(), new a());
        rootLayout.addView(gameView);
        setContentView(rootLayout);
        controlOverlay = new ControlOverlay(this, rootLayout);

        initAds();
        if(firstLaunch) {

			// Runs 5000 ms later on the main thread, only on the first creation in this process.
			new Handler().postDelayed(new Runnable() {
				public final void run() {

                    createAdMobBanner();
					loadAdMobInterstitial();
				}

			}, 5000);

			firstLaunch = false;
		}
    }

    /**
     * Builds the AdMob banner once: nothing happens while a banner exists or the id is 1 character
     * or shorter, and the new banner is placed top-left over the game view.
     */
    public final void createAdMobBanner() {

        if(GameActivity.admobBannerId.length() > 1 && GameActivity.admobBanner == null) {
            GameActivity.admobBanner = new AdView(activity);
            GameActivity.admobBanner.setAdSize(BannerSize.BANNER);
            GameActivity.admobBanner.setAdUnitId(GameActivity.admobBannerId);
            GameActivity.admobBanner.loadAd(new AdLoadRequest.Builder().build());

            AdEventListener listener = new AdEventListener() {

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            };

            GameActivity.admobBanner.setAdListener(listener);
            FrameLayout.LayoutParams framelayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            framelayoutParams.gravity = Gravity.TOP|Gravity.LEFT;

            // setAlpha exists from API 11, so older devices show the banner fully opaque.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) GameActivity.admobBanner.setAlpha(0.7f);
            rootLayout.addView(GameActivity.admobBanner, framelayoutParams);

            // From here on showBanner and hideBanner control this banner.
            GameActivity.bannerView = GameActivity.admobBanner;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if(chartboost != null) {
            chartboost.onStart(this);
            chartboost.cacheInterstitial();
            chartboost.cacheMoreApps();
        }
    }

    @Override
    public void onPause() {
        if(admobBanner != null) admobBanner.pause();
        super.onPause();

        Analytics.onPause(this);

        if(startAppAd != null) startAppAd.onPause();
        a.K(5, 0, 0);
        AdLog.info.print("[ADC] AdColony pause called.");
        AdColonyState.paused = true;

        // Null entries are skipped; every other entry gets its paused flag, but only one with a
        // player that is playing and not completed is actually paused.
        for (int i = 0; i < AdColonyState.activeVideos.size(); i++) {
            if (AdColonyState.activeVideos.get(i) != null) {
                VideoPlayback fullscreenAd = AdColonyState.activeVideos.get(i);
                fullscreenAd.paused = true;
                if (fullscreenAd.player != null && !fullscreenAd.completed && fullscreenAd.player.isPlaying()) {
                    if (AdColonyState.showOverlayOnPause) {
                        fullscreenAd.overlayView.setVisibility(View.VISIBLE);
                    }

                    fullscreenAd.pause();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.onResume(this, "YOUR_ANALYTICS_APP_KEY");

        a.K(6, 0, 0);
        if(startAppAd != null) startAppAd.onResume();
        if(admobBanner != null) admobBanner.resume();
        showBanner();

        AdLog.info.print("[ADC] AdColony resume called.");
        AdColonyState.paused = false;
        AdColonyState.setActivity(this);
        AdColonyState.stopped = false;

        if (this == null) {
            AdLog.error.print("Activity reference is null. Disabling AdColony.");
            AdColonyState.disabled = true;

        } else {
            // The AdColony resume work runs on a new thread, off the main thread.
            new Thread(new AdColonySetup.ResumeTask(this)).start();
            AdColonyState.needsRestart = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if(chartboost != null) chartboost.onStop(this);
    }

    @Override
    public void onDestroy() {

        // The AdMob banner is destroyed only when bannerView is set; clearing both references lets
        // createAdMobBanner's null check pass again.
        if(bannerView != null) {

            if(admobBanner != null) {
                admobBanner.destroy();
                admobBanner = null;
            }

            bannerView = null;
        }

        a.K(7, 0, 0);

        if(chartboost != null) chartboost.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!chartboost.onBackPressed()) {
            if(chartboost.hasCachedInterstitial()) {
                exitPending = true;
                chartboost.showInterstitial();
                chartboost.cacheInterstitial();
            } else if(chartboost.hasCachedMoreApps()) {
                exitPending = true;
                chartboost.showMoreApps();
                chartboost.cacheMoreApps();
            } else {
                showExitDialog();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(keyCode == KeyEvent.KEYCODE_MENU) {
            Random rand = new Random();

            // nextInt(3) returns 0 to 2, so the AdMob interstitial is chosen one time in three.
            if(rand.nextInt(3) == 0) loadAdMobInterstitial();
            else {
                showMoreAppsOrInterstitial();
            }

            // Returning true consumes the menu key in both branches.
            return true;

        } else if(keyCode == KeyEvent.KEYCODE_BACK) {

            // While an InMobi interstitial is loaded or on screen the back key is consumed here,
            // so super.onKeyDown is not reached and the default back handling does not start.
            if(inMobiInterstitial != null) {
                IMInterstitial.State state = inMobiInterstitial.getState();
                if(state == IMInterstitial.State.ACTIVE || state == IMInterstitial.State.READY) return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Overlay buttons are hit-tested first; only touches the overlay does not handle reach a.K
        // below.
        if (controlOverlay != null && controlOverlay.visible) {
            ControlOverlay overlay = controlOverlay;
            // ACTION_MASK keeps the action type and the shift gives the index of the pointer that
            // changed; for example action 0x0105 is POINTER_DOWN for index 1.
            int count, eventType = e.getAction() & MotionEvent.ACTION_MASK;
            int pointerIndex = e.getAction() >> MotionEvent.ACTION_POINTER_ID_SHIFT;
            boolean handled = false;

            // An index at or past the pointer count is ignored, so getX and getPointerId never
            // receive it.
            if(pointerIndex < e.getPointerCount()) {

                switch(eventType) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        int x = (int) e.getX(pointerIndex);
                        int y = (int) e.getY(pointerIndex);

                        // The bounds test is strict, so a touch exactly on an edge misses; the
                        // first button hit in list order takes the pointer.
                        for(count = 0; count < overlay.buttons.size(); count ++) {
                            ControlOverlay.TouchButton btn = overlay.buttons.get(count);
                            if(x > btn.getLeft() && x < btn.getRight() && y > btn.getTop() && y < btn.getBottom()) {
                                btn.setActive(true);
                                btn.touchX = x;
                                btn.touchY = y;
                                // The stored pointer id is what POINTER_UP matches on later, as
                                // indices shift when an earlier pointer lifts, and -1 marks a
                                // button with no pointer held.
                                btn.pointerId = e.getPointerId(pointerIndex);
                                btn.updateState();
                                handled = true;
                                break;
                            }
                        }
                        break;

                    // Releases only the button holding the lifted pointer and leaves other held
                    // buttons active.
                    case MotionEvent.ACTION_POINTER_UP:
                        for(count = 0; count < overlay.buttons.size(); count ++) {
                            ControlOverlay.TouchButton btn = overlay.buttons.get(count);
                            if(btn.pointerId == e.getPointerId(pointerIndex)) {
                                btn.setActive(false);
                                btn.updateState();
                                btn.pointerId = -1;
                                handled = true;
                                break;
                            }
                        }
                        break;

					case MotionEvent.ACTION_UP:
                        // ACTION_UP means the last pointer lifted; the first button in list order
                        // that still holds a pointer is released.
                        for(count = 0; count < overlay.buttons.size(); count ++) {
                            ControlOverlay.TouchButton btn = overlay.buttons.get(count);
                            if(btn.pointerId != -1) {
                                btn.setActive(false);
                                btn.updateState();
                                btn.pointerId = -1;
                                handled = true;
                                break;
                            }
                        }
                        break;

                }
            }

            // A handled overlay touch goes to Activity.onTouchEvent and skips a.K.
            if (handled) return super.onTouchEvent(e);
        }

		// The raw action is compared whole, so pointer-down and pointer-up actions from a second
		// finger match none of these and go to super; coordinates come from the first pointer.
		boolean result = false;
		int x = (int) e.getX();
		int y = (int) e.getY();
		int touchEvent = e.getAction();

		if(touchEvent == MotionEvent.ACTION_MOVE) {
			a.K(3, x, y);
			result = true;
		} else if(touchEvent == MotionEvent.ACTION_DOWN) {
			a.K(1, x, y);
			result = true;
		} else if(touchEvent == MotionEvent.ACTION_UP) {
			a.K(2, x, y);
			result = true;
		}

		if(!result) result = super.onTouchEvent(e);
		return result;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus changes send the same codes 6 and 5 as onResume and onPause, and regaining focus
        // brings back a banner hidden behind an ad screen.
        if(hasFocus) {
            a.K(6, 0, 0);
            showBanner();
        } else {
            a.K(5, 0, 0);
        }

        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Created when the class loads, so it is bound to that thread's looper; message 1 hides and 2
     * shows the banner, 4 picks a random ad, 7 shows a Chartboost interstitial, and 5 and 6 remove
     * and build the touch overlay.
     */
    public static Handler messageHandler = new Handler() {

        @Override
        public final void handleMessage(Message msg) {

            if(msg.what == 1) {
                hideBanner();

            } else if(msg.what == 2) {
                showBanner();

            } else if(msg.what == 3) {

            } else if(msg.what == 4) {

                if(GameActivity.activity != null) {
                    showRandomAd();
                }

            } else if(msg.what == 7) {

                if(GameActivity.activity != null) {
                    showChartboostInterstitial();
                }
            } else if(msg.what == 5) {

                if(controlOverlay != null) {
                    ControlOverlay overlay = controlOverlay;

                    if(overlay.visible) {
                        // Each button is removed from the container and the list emptied, so
                        // message 6 can add the same views again without them already having a
                        // parent.
                        overlay.visible = false;

                        for(int count = 0; count < overlay.buttons.size(); count ++) {
                            ControlOverlay.TouchButton btn = overlay.buttons.get(count);
                            overlay.container.removeView(btn);
                        }

                        overlay.buttons.clear();
                    }
                }

            } else if(msg.what == 6) {

                if(controlOverlay != null) {
                    ControlOverlay overlay = controlOverlay;

                    if(!overlay.visible) {
                        // Button size and gap grow with overlay.screenSize, and below 320 the
                        // defaults 85 and 10 stay; the second button on each side gets the offset
                        // 10 + (size + gap), for example 10 + 100 + 15 = 125 at a screenSize of
                        // 1000.
                        int padding = 10, nbuttons = 1;
                        overlay.buttons.clear();
                        int btnSize = 85;

                        if(overlay.screenSize >= 1800) {
                            btnSize = 190;
                            padding = 25;
                        } else if(overlay.screenSize >= 1280) {
                            btnSize = 145;
                            padding = 20;
                        } else if(overlay.screenSize >= 800) {
                            btnSize = 100;
                            padding = 15;
                        } else if(overlay.screenSize >= 320) {
                            btnSize = 85;
                            padding = 10;
                        }

                        // The list order set here, right, left, primary, secondary, is the order
                        // onTouchEvent hit-tests and releases the buttons in.
                        overlay.container.addView(overlay.rightButton, ControlOverlay.leftParams(btnSize, btnSize, 10 + (btnSize + padding) * nbuttons));
                        overlay.buttons.add(overlay.rightButton);
                        overlay.container.addView(overlay.leftButton, ControlOverlay.leftParams(btnSize, btnSize, 10));
                        overlay.buttons.add(overlay.leftButton);
                        overlay.container.addView(overlay.primaryButton, ControlOverlay.rightParams(btnSize, btnSize, 10));
                        overlay.buttons.add(overlay.primaryButton);
                        overlay.container.addView(overlay.secondaryButton, ControlOverlay.rightParams(btnSize, btnSize, 10 + (btnSize + padding) * nbuttons));
                        overlay.buttons.add(overlay.secondaryButton);
                        overlay.visible = true;
                    }
                }
            }
        }
    };

    /**
     * Chartboost step of the chain: a cached interstitial is shown; otherwise More Apps is shown
     * if cached and pendingChartboostShow lets a delegate callback serve the request later. A
     * cache request is made at the end in every case where chartboost is set.
     */
    public static void showInterstitialFallback() {

        if(chartboost != null) {
            if(chartboost.hasCachedInterstitial()) {
                chartboost.showInterstitial();
            } else {
                if(chartboost.hasCachedMoreApps()) {
                    chartboost.showMoreApps();
                    chartboost.cacheMoreApps();
                }

                pendingChartboostShow = true;
            }

            chartboost.cacheInterstitial();
        }
    }

    /**
     * nextInt(4) picks the AdMob interstitial one time in four.
     */
    public static void showRandomAd() {

        Random rand = new Random();
        if(rand.nextInt(4) == 0) loadAdMobInterstitial();
        else {
            showMoreAppsOrInterstitial();
        }
    }

    /**
     * Shows the current StartApp ad and starts loading the next one; nothing happens before
     * initAds creates startAppAd.
     */
    public static void showStartAppAd() {
        if (startAppAd != null) {
            startAppAd.showAd();
            startAppAd.loadAd();
        }
    }

    /**
     * Confirm plays the exit video when adsReady, which finishes through ExitCallback, and
     * otherwise forwards the back press to StartApp and finishes at once; More shows an ad and
     * Cancel only closes the dialog.
     */
    private void showExitDialog() {
        AlertDialog.Builder menu = new AlertDialog.Builder(this);

        menu.setMessage("Exit Game");

        menu.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(adsReady) {
                    showExitAd();

                } else {
                    if(startAppAd != null) {
                        startAppAd.onBackPressed();
                    }

                    activity.finish();
                }
            }
        });

        menu.setNeutralButton("More", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showMoreAppsOrInterstitial();
            }
        });

        menu.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        menu.show();

    }

    public static void hideBanner() {
        // INVISIBLE keeps the banner's layout space, so showing it again shifts nothing.
        if(bannerView != null) bannerView.setVisibility(View.INVISIBLE);
    }

    public static void showBanner() {
        if(bannerView != null) bannerView.setVisibility(View.VISIBLE);
    }

    /**
     * Falls back to the AdMob path when no interstitial is cached.
     */
    public static void showChartboostInterstitial() {
        // With nothing cached the request moves to AdMob, whose failure continues to InMobi; a new
        // interstitial is requested either way.
        if(chartboost != null) {
            if(chartboost.hasCachedInterstitial()) chartboost.showInterstitial();
            else {
				loadAdMobInterstitial();
			}

            chartboost.cacheInterstitial();
        }
    }

    public static void showMoreAppsOrInterstitial() {
        // More Apps is preferred over an interstitial here and StartApp is the last resort;
        // chartboost must already be set by initAds.
        if(chartboost.hasCachedMoreApps()) {
            chartboost.showMoreApps();
            chartboost.cacheMoreApps();
        } else if(chartboost.hasCachedInterstitial()) {
            chartboost.showInterstitial();
            chartboost.cacheInterstitial();

        } else {
            showStartAppAd();
        }
    }

    /**
     * Empty parameters keep the current ids. A new banner id is only read when createAdMobBanner
     * builds a banner, and a new interstitial id only when admobInterstitial is first created.
     */
    public static void loadRemoteAdIds() {

        String gId;
        // Runs from the config listener set in onCreate once remote data arrives.
        if((gId = Analytics.getConfigParam(activity, "ADMOB_FULL_ID")).length() != 0) {
            if(GameActivity.admobInterstitialId != gId) GameActivity.admobInterstitialId = gId;
        }

        if((gId = Analytics.getConfigParam(activity, "ADMOB_BANN_ID")).length() != 0) {
            if(GameActivity.admobBannerId != gId) GameActivity.admobBannerId = gId;
        }
    }

    public static void loadAdMobInterstitial() {

		if(admobInterstitial == null) {
            admobInterstitial = new FullScreenAd(activity);
            admobInterstitial.setAdUnitId(GameActivity.admobInterstitialId);
        }

        if(admobInterstitial != null) {

            // Each call starts a fresh load on the same FullScreenAd, and the listener shows it as
            // soon as it loads.
            AdLoadRequest request = new AdLoadRequest.Builder().build();
            admobInterstitial.load(request);
            admobInterstitial.setListener(admobInterstitialListener);
        }
    }

    public static void loadInMobiInterstitial() {

        // Does nothing without an activity; the InMobi interstitial is created once and reused,
        // with its listener set again before each load.
        if(activity != null) {

            if(inMobiInterstitial == null) inMobiInterstitial = new IMInterstitial(activity, inMobiPropertyId);
            inMobiInterstitial.setIMInterstitialListener(inMobiInterstitialListener);
            inMobiInterstitial.loadInterstitial();

            // A state still at INIT right after the load request sends the player to StartApp.
            if(inMobiInterstitial != null && inMobiInterstitial.getState() == IMInterstitial.State.INIT) {
                showStartAppAd();
            }
        }
    }

    /**
     * Surface view that copies the shared bitmap buffer to the screen; the buffer is created once
     * at the game size fixed in onCreate.
     */
    public final class GameView extends SurfaceView implements SurfaceHolder.Callback {
        private Bitmap buffer;
        private SurfaceHolder holder;
        private int format, width, height;
        /**
         * True between surfaceCreated and surfaceDestroyed; drawRegion draws nothing outside that
         * span.
         */
        private boolean ready = false;

        public final Bitmap getBuffer() {
            return buffer;
        }

        public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Redraws the whole buffer using the size given at construction, not the new surface
            // size passed in.
            drawRegion(0, 0, this.width, this.height);
            Log.d("GameView", "Update: width:" + this.width + " height:" + this.height);
        }

        public final void surfaceDestroyed(SurfaceHolder holder) {
            ready = false;
        }

        public GameView(Context context, int width, int height, Bitmap.Config config) {
            super(context);
            this.width = width;
            this.height = height;
            // The surface format matches the RGB_565 buffer onCreate requests; surfaceCreated
            // applies it to the holder.
            this.format = PixelFormat.RGB_565;
            this.holder = getHolder();
            this.holder.addCallback(this);
            this.buffer = Bitmap.createBitmap(width, height, config);
        }

        public final void surfaceCreated(SurfaceHolder holder) {
            holder.setFormat(this.format);
            ready = true;
            Log.d("GameView", "surfaceCreated: width:" + width + " height:" + height);
        }

        /**
         * Locks only the given dirty rectangle but draws the whole buffer at the origin; returns
         * false when the surface is not ready or lockCanvas returns null.
         */
        public final boolean drawRegion(int left, int top, int right, int bottom) {
            if(ready) {
                Canvas canvas = this.holder.lockCanvas(new Rect(left, top, right, bottom));
                if(canvas != null) {
                    canvas.drawBitmap(this.buffer, 0.0f, 0.0f, null);
                    this.holder.unlockCanvasAndPost(canvas);
                    return true;
                }
            }
            return false;
        }
    }

    public final class AudioPlayer {
        public AudioTrack track;
        public PlaybackListener listener = new PlaybackListener();
        public boolean playing = false;

        /**
         * Marker and periodic position callbacks both call a.L; the private constructor leaves
         * creation to code inside GameActivity.
         */
        public final class PlaybackListener implements AudioTrack.OnPlaybackPositionUpdateListener {

            private PlaybackListener() {}

            public final void onMarkerReached(AudioTrack audioTrack) {
                a.L();
            }

            public final void onPeriodicNotification(AudioTrack audioTrack) {
                a.L();
            }
        }
    }
}
