/*
 * Drives WLSDKManager through one fixed sequence, as the game would, and prints a running account
 * of it. step() idles the main looper so posted ad loads answer, printWindows() reports each
 * window root and whether it shows a visible "AD" placeholder, and tapAd() clicks the newest such
 * placeholder. The steps depend on their order: each tap expects the ad shown just before it to be
 * on screen.
 */
package com.belvilin.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: plays the Unity game's part, with Robolectric as the Android host, and prints what the
 * game sees. Not a test: it asserts nothing. Run it with `mvn test -Dtest=GameExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() {
        // Routes android.util.Log to the console, so the "Unity" lines logged by
        // UnityPlayer.UnitySendMessage appear in order among the "game:" lines.
        ShadowLog.stream = System.out;
        // setup() takes the activity through create, start and resume, so it is not finishing;
        // NGASDK.loadAd answers a finishing activity with onErrorAd instead of an ad.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WLSDKManager ads = WLSDKManager.instance();

        step("preloads, and the banner shown at once, before the preloads answer");
        ads.ReloadBannerAd(activity);
        ads.ReloadInteractionAd(activity);
        ads.ReloadRewardAd(activity);
        ads.showBanner(activity, null, Constants.SDK_BANNER_AD);
        step("the ads answer");
        printWindows(activity);
        step("the player taps the banner closed");
        tapAd();

        step("showInterstitialAd, the preloaded one");
        ads.showInterstitialAd(activity, null, Constants.SDK_AD_INTERSTITIAL_VIDEO_ID);
        printWindows(activity);
        step("the player taps it closed");
        tapAd();

        step("showRewardAd, the preloaded video");
        // No printWindows after this: NGAVideoController.showAd plays the clip straight through
        // inside the call and adds no window.
        ads.showRewardAd(activity, Constants.SDK_REWARD_AD);

        step("fullRewardAd, a new load");
        ads.fullRewardAd(activity, Constants.SDK_FULLVIDEO_AD);
        step("the ad answers");
        printWindows(activity);
        step("the player taps it closed");
        tapAd();
        printWindows(activity);

        step("toasts shown: " + ShadowToast.shownToastCount());
    }

    /** Prints the step, then lets the main looper run what the last step posted. */
    private static void step(String what) {
        // Idles before printing, so tasks posted by the previous calls run now and their log lines
        // appear under the previous heading.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("game: " + what);
    }

    private static void printWindows(Activity activity) {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            // Roots are told apart by type: the activity's decor view, a RelativeLayout for the
            // banner window, and any other root is reported as a dialog.
            String kind = root == activity.getWindow().getDecorView() ? "the activity"
                    : root instanceof RelativeLayout ? "the banner window" : "a dialog";
            System.out.println("game:   " + kind
                    + (root.getVisibility() == View.VISIBLE ? " shown" : " hidden")
                    + (adIn(root) == null ? "" : ", showing its ad"));
        }
    }

    private static View adIn(View root) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, "AD", View.FIND_VIEWS_WITH_TEXT);
        // A hidden root counts as having no ad, even when its placeholder is still attached.
        return views.isEmpty() || root.getVisibility() != View.VISIBLE ? null : views.get(0);
    }

    /** Taps the ad in the newest window that shows one. */
    private static void tapAd() {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        View ad = null;
        for (String name : global.getViewRootNames()) {
            View found = adIn(global.getRootView(name));
            // Keeps the last match, so the newest window wins as long as getViewRootNames lists
            // roots in the order they were added.
            ad = found == null ? ad : found;
        }
        // Throws NullPointerException when no visible window holds an ad, so each tapAd must
        // follow a step that shows one.
        ad.performClick();
    }
}
