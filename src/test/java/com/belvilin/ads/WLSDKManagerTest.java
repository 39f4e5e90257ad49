/*
 * Tests WLSDKManager against the NGA classes and UnityPlayer. Each test gets a new manager and a
 * resumed activity, then checks windows through WindowManagerGlobal, dialogs through ShadowDialog
 * and game callbacks through the "Unity" log. Because NGASDK.loadAd answers on the main looper,
 * idle() divides every test in two. Before it, an assertion sees only what a cached ad did inside
 * the show call; after it, it sees what the answered load did.
 */
package com.belvilin.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.sirius.nga.NGASDK;

/**
 * Calls WLSDKManager as the game does. A cached ad shows at once, inside the show call; a fresh
 * load shows only once the main looper is idled.
 */
@RunWith(RobolectricTestRunner.class)
public class WLSDKManagerTest {

    /**
     * The form UnityPlayer.UnitySendMessage logs: object, method, then arg1 + "," + arg2; a lone
     * "," means both arguments were empty strings.
     */
    private static final String RE_CALL_BANNER = "PolyProxy ReCallBanner ,";
    private static final String ON_REWARD = "PolyProxy onReward ,";

    private Activity activity;
    private WLSDKManager manager;

    @Before
    public void freshManager() throws Exception {
        // Puts a new instance, built through the private constructor, into the sManager field, so
        // no cached ad, window or dialog carries over from an earlier test.
        Constructor<WLSDKManager> constructor = WLSDKManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        Field field = WLSDKManager.class.getDeclaredField("sManager");
        field.setAccessible(true);
        field.set(null, constructor.newInstance());
        manager = WLSDKManager.instance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        // Every message sent to the game, in send order, since UnitySendMessage logs each one
        // under this tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The one banner window over the activity; a reload must have removed any earlier one. */
    private static ViewGroup bannerWindow() {
        List<View> windows = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root instanceof RelativeLayout) {
                windows.add(root);
            }
        }
        // Fails if a stale banner window was left behind, or if none exists yet.
        assertEquals(1, windows.size());
        return (ViewGroup) windows.get(0);
    }

    /**
     * Child 0 of the dialog's content frame is the placeholder NGAInsertController set as content
     * view; clicking it runs closeAd, which fires onCloseAd.
     */
    private static void tapAd(Dialog dialog) {
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    @Test
    public void bannerLoadsIntoABottomWindowAndTellsUnityWhenClosed() {
        // The window is expected before the load answers, still empty (0 children); the ad view
        // appears only once idle() delivers onReadyAd.
        manager.showBanner(activity, null, "banner");
        ViewGroup window = bannerWindow();
        assertEquals(0, window.getChildCount());
        idle();

        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0);
        assertEquals(View.VISIBLE, window.getVisibility());
        TextView ad = (TextView) window.getChildAt(0);
        assertEquals("AD", ad.getText().toString());

        // The tap runs NGABannerController.closeAd, which fires onCloseAd; the window must then be
        // GONE and exactly one ReCallBanner message with empty arguments must have been sent.
        ad.performClick();
        assertEquals(View.GONE, window.getVisibility());
        assertEquals(List.of(RE_CALL_BANNER), unityMessages());
    }

    @Test
    public void bannerLoadErrorShowsAToast() {
        // finish() makes isFinishing() true, so after idle() NGASDK answers onErrorAd with
        // ERROR_NO_ACTIVITY; the toast must start with that code followed by "信息".
        activity.finish();
        manager.showBanner(activity, null, "banner");
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(NGASDK.ERROR_NO_ACTIVITY + "信息"));
    }

    @Test
    public void preloadedBannerShowsAtOnceAndClosingItPreloadsAnotherWindow() {
        // After a preload answers, the window already exists but stays GONE until showBanner; the
        // next showBanner fills it with no idle().
        manager.ReloadBannerAd(activity);
        idle();
        ViewGroup window = bannerWindow();
        assertEquals(View.GONE, window.getVisibility());

        manager.showBanner(activity, null, "banner");
        assertEquals(View.VISIBLE, window.getVisibility());
        assertEquals(1, window.getChildCount());

        // After the close and idle(), bannerWindow() must find a single window that is a different
        // object, so the old window is gone. The second showBanner fills the new window at once,
        // so it must already be preloaded.
        window.getChildAt(0).performClick();
        idle();
        ViewGroup next = bannerWindow();
        assertNotSame(window, next);
        manager.showBanner(activity, null, "banner");
        assertEquals(1, next.getChildCount());
    }

    @Test
    public void interstitialShowsWhenLoadedAndClosingItPreloadsTheNext() {
        manager.showInterstitialAd(activity, null, "insert");
        // No dialog yet: the load has not answered, and NGAInsertController creates its Dialog
        // only inside showAd.
        assertNull(ShadowDialog.getLatestDialog());
        idle();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());

        tapAd(first);
        assertFalse(first.isShowing());
        // This idle() lets the next load answer, so the following show must put up a new dialog at
        // once.
        idle();
        manager.showInterstitialAd(activity, null, "insert");
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
    }

    @Test
    public void destroyInsertAdDismissesAndForgetsTheInterstitial() {
        // Called before anything is loaded; the test requires this not to throw.
        manager.destroyInsertAd(activity);
        manager.showInterstitialAd(activity, null, "insert");
        idle();
        Dialog first = ShadowDialog.getLatestDialog();

        // Destroying must dismiss the showing dialog. After idle(), a new show must not reuse any
        // cached ad: the latest dialog is still the dismissed first one until the next idle().
        manager.destroyInsertAd(activity);
        assertFalse(first.isShowing());
        idle();
        manager.showInterstitialAd(activity, null, "insert");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rewardPlaysWhenLoadedAndClosingItPreloadsTheNext() {
        manager.showRewardAd(activity, "reward");
        // No onReward before idle(), because the clip is not loaded yet.
        assertTrue(unityMessages().isEmpty());
        idle();
        // NGAVideoController.showAd fires onShowAd, onCompletedAd and onCloseAd in one call, so a
        // single idle() covers load, play and reward.
        assertEquals(List.of(ON_REWARD), unityMessages());

        // No idle() before this show, so the test expects the next clip to be cached already; it
        // answered within the previous idle().
        manager.showRewardAd(activity, "reward");
        assertEquals(List.of(ON_REWARD, ON_REWARD), unityMessages());
    }

    @Test
    public void rewardLoadsAfreshAfterDestroyOrALoadError() {
        // destroyVideoAd with nothing loaded must not throw. The second call discards the
        // preloaded clip, so the show that follows pays nothing until a fresh load answers.
        manager.destroyVideoAd(activity);
        manager.ReloadRewardAd(activity);
        idle();
        manager.destroyVideoAd(activity);
        manager.showRewardAd(activity, "reward");
        assertTrue(unityMessages().isEmpty());
        idle();
        assertEquals(1, unityMessages().size());

        // A preload on a finishing activity gets onErrorAd. It must leave nothing cached: the next
        // show on a live activity rewards only after idle().
        Activity finishing = Robolectric.buildActivity(Activity.class).setup().get();
        finishing.finish();
        manager.ReloadRewardAd(finishing);
        idle();
        manager.showRewardAd(activity, "reward");
        assertEquals(1, unityMessages().size());
        idle();
        assertEquals(2, unityMessages().size());
    }

    @Test
    public void fullScreenAdIgnoresThePreloadedInterstitialAndShowsANewLoad() {
        // The interstitial is cached here, yet fullRewardAd must show no dialog until its own load
        // answers.
        manager.ReloadInteractionAd(activity);
        idle();
        manager.fullRewardAd(activity, "full");
        assertNull(ShadowDialog.getLatestDialog());
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
