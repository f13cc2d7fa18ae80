/*
 * Robolectric tests that launch AppActivity against the AppLovin, GameAnalytics, Cocos2d-x and
 * native-library stubs, and check through log lines what reaches the game. The stubs post SDK
 * start-up, ad loads and GL-thread work to the main Looper, so each test acts, then idles the
 * Looper, then reads ShadowLog by tag and message prefix. Static state outlives a test, so the ad
 * singletons are cleared before each test and the no-fill switch is reset after it. Banner checks
 * read the view's layout and its private refresh flag directly.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.talsavan.gemexcavator.ad.AndroidAdHelper;
import com.talsavan.gemexcavator.ad.BannersAdActivity;
import com.talsavan.gemexcavator.ad.InterstitialAdActivity;
import com.talsavan.gemexcavator.ad.RewardedAdActivity;
import com.talsavan.gemexcavator.natives.ShadowAndroidAdHelper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /** Each test is a new start of the game: the ad singletons begin empty. */
    @Before
    public void newProcess() throws Exception {
        // Every listed class must declare a static field with exactly this name, or
        // getDeclaredField throws and every test fails in setup.
        for (Class<?> c : new Class<?>[] {RewardedAdActivity.class, InterstitialAdActivity.class,
                BannersAdActivity.class, AndroidAdHelper.class}) {
            Field field = c.getDeclaredField("sharedSingleton");
            field.setAccessible(true);
            // A null receiver is how reflection sets a static field.
            field.set(null, null);
        }
    }

    @After
    public void adsFillAgain() {
        // loadsFail is static on the stub, so a test that set it would otherwise leave every later
        // test without ads.
        MaxRewardedAd.loadsFail = false;
    }

    private static ActivityController<AppActivity> launch() {
        // setup() runs create, start, resume and visible, so InitAD and OnApplicationResume have
        // each run once.
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    private static void idle() {
        // Runs only tasks already due, so delayed retries need idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int logs(String tag, String message) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // The match is on a prefix because a message may carry details after the name being
            // counted.
            if (item.msg.startsWith(message)) {
                count++;
            }
        }
        return count;
    }

    private static MaxAdView banner(AppActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Relies on the banner being the last child added to the content view.
        return (MaxAdView) content.getChildAt(content.getChildCount() - 1);
    }

    private static boolean refreshing(MaxAdView view) throws Exception {
        Field field = MaxAdView.class.getDeclaredField("autoRefresh");
        field.setAccessible(true);
        return field.getBoolean(view);
    }

    @Test
    public void startLoadsEveryAd() {
        AppActivity activity = launch().get();
        idle();

        assertTrue(AndroidAdHelper.IsRewardedValid());
        assertTrue(AndroidAdHelper.IsInterstitialValid());
        MaxAdView banner = banner(activity);
        assertEquals(View.VISIBLE, banner.getVisibility());
        DisplayMetrics real = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // The banner's bottom edge sits on the bottom of the whole display, measured with real
        // metrics rather than the app window.
        assertEquals(real.heightPixels, params.topMargin + params.height);
    }

    @Test
    public void rewardedVideoReachesTheGame() {
        assertFalse(AndroidAdHelper.IsRewardedValid());
        launch();
        idle();
        assertTrue(AndroidAdHelper.IsRewardedValid());

        AndroidAdHelper.RequestAdRewarded("revive");
        // The reward is logged inside the show call, but the game's callback is queued and arrives
        // only after idle.
        assertEquals(1, logs("MaxAD Rewarded", "onUserRewarded"));
        assertEquals(0, logs(ShadowAndroidAdHelper.TAG, "AdRewardedSuccess"));
        idle();
        assertEquals(1, logs(ShadowAndroidAdHelper.TAG, "AdRewardedSuccess"));
        // Still valid after the show, because closing the ad loaded the next one.
        assertTrue(AndroidAdHelper.IsRewardedValid());

        // The player closes the next ad before the reward is earned.
        RewardedAdActivity.getInstance().onAdHidden(null);
        idle();
        assertEquals(1, logs(ShadowAndroidAdHelper.TAG, "AdRewardedSuccess"));
        assertEquals(1, logs(ShadowAndroidAdHelper.TAG, "AdRewardedFailure"));
    }

    @Test
    public void interstitialReachesTheGame() {
        assertFalse(AndroidAdHelper.IsInterstitialValid());
        launch();
        idle();
        assertTrue(AndroidAdHelper.IsInterstitialValid());

        AndroidAdHelper.RequestAdInterstitial("level end");
        assertEquals(1, logs("MaxAD Inter", "onAdDisplayed"));
        assertEquals(0, logs(ShadowAndroidAdHelper.TAG, "AdInterstitialSuccess"));
        idle();
        assertEquals(1, logs(ShadowAndroidAdHelper.TAG, "AdInterstitialSuccess"));
        assertTrue(AndroidAdHelper.IsInterstitialValid());
    }

    @Test
    public void displayFailureReportsFailureAndLoadsAgain() {
        launch();
        idle();

        RewardedAdActivity.getInstance().onAdDisplayFailed(null, null);
        InterstitialAdActivity.getInstance().onAdDisplayFailed(null, null);
        idle();

        assertEquals(1, logs(ShadowAndroidAdHelper.TAG, "AdRewardedFailure"));
        assertEquals(1, logs(ShadowAndroidAdHelper.TAG, "AdInterstitialFailure"));
        // Each format loads twice: once at start-up and once after the failed display.
        assertEquals(2, logs("MaxAD Rewarded", "onAdLoaded"));
        assertEquals(2, logs("MaxAD Inter", "onAdLoaded"));
    }

    @Test
    public void requestWithNoAdReadyIsDropped() {
        MaxRewardedAd.loadsFail = true;
        // create() alone means no resume, and the SDK start-up is still queued when the first
        // requests are made.
        Robolectric.buildActivity(AppActivity.class).create();
        // Before the SDK has started, and then with no ad filled.
        AndroidAdHelper.RequestAdRewarded("revive");
        AndroidAdHelper.RequestAdInterstitial("level end");
        idle();

        AndroidAdHelper.RequestAdRewarded("revive");
        AndroidAdHelper.RequestAdInterstitial("level end");
        idle();

        assertEquals(0, logs("MaxAD Rewarded", "onAdDisplayed"));
        assertEquals(0, logs("MaxAD Inter", "onAdDisplayed"));
        // Neither request reaches the game, not even as a failure.
        assertTrue(ShadowLog.getLogsForTag(ShadowAndroidAdHelper.TAG).isEmpty());
    }

    @Test
    public void failedLoadRetriesWithDoublingDelayUpTo64Seconds() {
        MaxRewardedAd.loadsFail = true;
        launch();
        idle();

        int retries = 0;
        // Delays double from 2 s and stop at 64 s, so the last two retries are both 64 s apart.
        for (long seconds : new long[] {2, 4, 8, 16, 32, 64, 64}) {
            // One millisecond short of the delay there is no new retry yet; the next millisecond
            // brings exactly one, for rewarded and interstitial alike.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000 - 1));
            assertEquals(retries, logs("MaxAD Rewarded", "run:"));
            assertEquals(retries, logs("MaxAD Inter", "run:"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            retries++;
            assertEquals(retries, logs("MaxAD Rewarded", "run:"));
            assertEquals(retries, logs("MaxAD Inter", "run:"));
        }

        MaxRewardedAd.loadsFail = false;
        // This wait covers the pending 64 s retry, which now succeeds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(64));
        assertTrue(AndroidAdHelper.IsRewardedValid());
        assertTrue(AndroidAdHelper.IsInterstitialValid());

        // A successful load starts the count again: the next failure waits 2 s.
        MaxRewardedAd.loadsFail = true;
        AndroidAdHelper.RequestAdRewarded("revive");
        AndroidAdHelper.RequestAdInterstitial("level end");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        // retries + 1 counts the retry that succeeded during the 64 s wait; the reload after each
        // show fails at first, and its retry is due 2 s later.
        assertEquals(retries + 1, logs("MaxAD Rewarded", "run:"));
        assertEquals(retries + 1, logs("MaxAD Inter", "run:"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(retries + 2, logs("MaxAD Rewarded", "run:"));
        assertEquals(retries + 2, logs("MaxAD Inter", "run:"));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    public void bannerShowsHidesAndLoadsAgain() throws Exception {
        // create() only, so the banner request below comes before the SDK has started.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).create().get();
        // Asked for before the SDK has made the banner: it shows once its first ad loads.
        AndroidAdHelper.RequestAdBanners("home");
        idle();

        MaxAdView banner = banner(activity);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        // A 50 dp banner at xxhdpi density 3 is 150 px, and the 800 dp screen is 2400 px, so the
        // top margin is 2400 - 150 = 2250.
        assertEquals(150, params.height);
        assertEquals(2400 - 150, params.topMargin);
        assertEquals(Color.BLACK, ((ColorDrawable) banner.getBackground()).getColor());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(refreshing(banner));

        // Hiding takes the view out of layout and stops refresh; asking again restores both at
        // once, without waiting for the queue.
        BannersAdActivity.getInstance().HideBanner();
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(refreshing(banner));
        AndroidAdHelper.RequestAdBanners("home");
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(refreshing(banner));

        BannersAdActivity.getInstance().HideBanner();
        // A failed load, even after HideBanner, ends with the view shown once queued work runs.
        BannersAdActivity.getInstance().onAdLoadFailed(AndroidAdHelper.AdUID_Banners, null);
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void uploadToGASendsADesignEvent() {
        launch();
        AndroidAdHelper.UploadToGA("level", "3");

        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("GameAnalytics");
        assertEquals(1, events.size());
        // The design event id joins the two arguments with a colon.
        assertTrue(events.get(0).msg.endsWith(" level:3"));
    }

    @Test
    public void resumeReachesTheFullscreenAds() {
        ActivityController<AppActivity> controller = launch();
        controller.pause().resume();

        // Two each: one from the resume inside setup() and one from the explicit resume().
        assertEquals(2, logs("MaxAD Inter", "OnApplicationResume"));
        assertEquals(2, logs("MaxAD Rewarded", "OnApplicationResume"));
    }
}
