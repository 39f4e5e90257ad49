/*
 * A process-wide singleton that drives banner, interstitial and rewarded-video ads through the NGA
 * SDK, keeping one controller per format in fields that listener callbacks fill. Each public show
 * method posts to the UI thread, shows a controller already held for that format, and otherwise
 * starts a load whose listener shows the ad once it is ready. Each format also has a reload
 * listener that only stores the ready controller, so the next show call finds the ad preloaded.
 * Close callbacks clear the controller and several start a reload, while banner close and video
 * completion notify Unity through PolyProxy.
 */
package com.belvilin.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGABannerController;
import cn.sirius.nga.properties.NGABannerListener;
import cn.sirius.nga.properties.NGABannerProperties;
import cn.sirius.nga.properties.NGAInsertController;
import cn.sirius.nga.properties.NGAInsertListener;
import cn.sirius.nga.properties.NGAInsertProperties;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAdController;

import com.belvilin.ads.unity.PolyProxy;
import com.belvilin.ads.utils.TToast;

public class WLSDKManager {

    /**
     * Window manager the current banner view was added to; destroyAd nulls it right after removing
     * that view.
     */
    private ViewManager mWindowManager;
    private final static String TAG = "wlsdk";
    /**
     * Holder for the banner, rebuilt by each load and reload; callbacks toggle its visibility.
     */
    private RelativeLayout mBannerView;
    /**
     * Created eagerly when the class loads, so instance() never returns null.
     */
    private static WLSDKManager sManager = new WLSDKManager();

    public static WLSDKManager instance() {
        return sManager;
    }

    private WLSDKManager() {
    }

    /**
     * Last activity passed in. Listener callbacks use it for toasts and reloads, and it is set
     * by every load and reload.
     */
    private Activity mActivity;

    /**
     * Removes the banner window before closing the controller; mBannerView itself stays
     * referenced.
     */
    private void destroyAd(Activity activity) {
        if (mWindowManager != null) {
            mWindowManager.removeView(mBannerView);
            mWindowManager = null;
        }

        if (mController != null) {
            mController.closeAd();
            mController = null;
        }

    }

    /**
     * Reached from onReadyAd, after loadBannerAd has already created mBannerView, so the view is
     * non-null here.
     */
    private void showAd() {
        if (mController != null) {
            mController.showAd();
            mBannerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the view but keeps mController set, so a later showBanner takes its cached branch.
     */
    private void closeAd(Activity activity) {
        if (mController != null) {
            mBannerView.setVisibility(View.GONE);
            mController.closeAd();

        }
    }

    private NGABannerProperties mProperties;
    /**
     * Set by onReadyAd of either banner listener and cleared by their onCloseAd.
     */
    private NGABannerController mController;


    /**
     * Listener for the first banner load: it shows the ad on ready, and on close it hides the
     * banner and sends ReCallBanner to Unity with empty arguments instead of reloading.
     */
    NGABannerListener mAdListener = new NGABannerListener() {

        @Override
        public void onRequestAd() {
        }

        @Override
        public void onShowAd() {
        }

        @Override
        public <T extends NGAdController> void onReadyAd(T ngaBannerController) {
            // Storing the controller before showAd matters because showAd returns early while
            // mController is null.
            mController = (NGABannerController) ngaBannerController;
            showAd();
        }

        @Override
        public void onErrorAd(int code, String message) {
            Log.d(TAG, "onErrorAd: Banner" + code + message);
            // Needs mActivity, which loadBannerAd sets before this listener is registered.
            TToast.show(mActivity,code+"信息" + message);
        }

        @Override
        public void onClickAd() {
        }

        @Override
        public void onCloseAd() {
            // Clearing the controller makes the next showBanner start a full load.
            mController = null;
            mBannerView.setVisibility(View.GONE);
            PolyProxy.callbackUnity("ReCallBanner","","");
        }
    };

    /**
     * A held controller is shown in place and its view made visible; otherwise a new banner window
     * is built and loaded.
     */
    public void showBanner(final Activity activity, final ViewGroup container, final String position) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mController != null) {
                    mController.showAd();
                    mBannerView.setVisibility(View.VISIBLE);
                    return;
                }
                loadBannerAd(activity, container, position);
            }

        });
    }


    public void loadBannerAd(final Activity activity, ViewGroup container, String position) {
        mActivity = activity;

        // Removes the previous banner window first so only one stays attached; mWindowManager is
        // set whenever the old view still has a parent, because destroyAd nulls it only after
        // removing the view.
        if (mBannerView != null && mBannerView.getParent() != null) {
            mWindowManager.removeView(mBannerView);
        }

        mBannerView = new RelativeLayout(activity);
        mBannerView.setBackgroundColor(activity.getResources().getColor(android.R.color.darker_gray));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The banner floats at the bottom center in its own window, sized to its content.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        // FLAG_NOT_FOCUSABLE keeps key input focus on the activity's window rather than the
        // banner.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;

        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.addView(mBannerView, params);
        // The SDK renders the banner into mBannerView, so the view must exist and be attached
        // before loadAd.
        mProperties = new NGABannerProperties(activity, Constants.SDK_APPID, Constants.SDK_BANNER_AD, mBannerView);

        mProperties.setListener(mAdListener);
        NGASDKFactory.getNGASDK().loadAd(mProperties);

    }

    /**
     * Builds the same window as loadBannerAd but with RemAdListener, and hides it right after
     * loadAd, so the ad is preloaded out of sight until showBanner makes it visible.
     */
    public void ReloadBannerAd(final Activity activity) {
        mActivity = activity;

        if (mBannerView != null && mBannerView.getParent() != null) {
            mWindowManager.removeView(mBannerView);
        }

        mBannerView = new RelativeLayout(activity);
        mBannerView.setBackgroundColor(activity.getResources().getColor(android.R.color.darker_gray));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;

        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.addView(mBannerView, params);

        mProperties = new NGABannerProperties(activity, Constants.SDK_APPID, Constants.SDK_BANNER_AD, mBannerView);

        mProperties.setListener(RemAdListener);
        NGASDKFactory.getNGASDK().loadAd(mProperties);
        mBannerView.setVisibility(View.GONE);
    }

    /**
     * Reload listener: stores the ready controller without showing it, and on close reloads again,
     * so each close of a reloaded banner queues a fresh hidden one.
     */
    NGABannerListener RemAdListener = new NGABannerListener() {

        @Override
        public void onRequestAd() {
        }

        @Override
        public void onShowAd() {


        }

        @Override
        public <T extends NGAdController> void onReadyAd(T ngaBannerController) {
            mController = (NGABannerController) ngaBannerController;
        }

        @Override
        public void onErrorAd(int code, String message) {
            Log.d(TAG, "onErrorAd: Banner" + code + message);

        }

        @Override
        public void onClickAd() {
        }

        @Override
        public void onCloseAd() {
            mController = null;
            mBannerView.setVisibility(View.GONE);
            // Uses mActivity, the last activity passed to any load or reload.
            ReloadBannerAd(mActivity);
        }
    };

    ///插屏广告
    private NGAInsertController mInsertController;
    /**
     * Shared by the interstitial path and the full-screen path; the controller stays set after
     * showing until a close callback clears it.
     */
    private NGAInsertProperties mInsertProperties;

    /**
     * For example, after one interstitial has closed, its reload listener holds a ready
     * controller, so this call shows it at once without a request.
     */
    public void showInterstitialAd(final Activity activity, final ViewGroup container, final String position) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mInsertController != null) {
                    mInsertController.showAd();
                    return;
                }
                loadInteractionAd(position, container, activity);
            }

        });
    }

    /**
     * Cancels and closes before dropping the reference, so the next show triggers a fresh load.
     */
    public void destroyInsertAd(Activity activity) {
        if (mInsertController != null) {
            mInsertController.cancelAd();
            mInsertController.closeAd();
            mInsertController = null;
        }
    }

    private void showInsertAd() {
        if (mInsertController != null) {
            mInsertController.showAd();
        }
    }

    /**
     * Unlike destroyInsertAd this keeps the controller reference.
     */
    private void closeInsertAd(Activity activity) {
        if (mInsertController != null) {
            mInsertController.cancelAd();
            mInsertController.closeAd();
        }

    }

    public void loadInteractionAd(String position, ViewGroup container, Activity activity) {
        mActivity = activity;
        // Requests an interstitial with the video slot id and a null container.
        mInsertProperties = new NGAInsertProperties(activity, Constants.SDK_APPID, Constants.SDK_AD_INTERSTITIAL_VIDEO_ID, null);
        mInsertProperties.setListener(mInsertAdListener);
        NGASDKFactory.getNGASDK().loadAd(mInsertProperties);

    }

    /**
     * Same request as loadInteractionAd, but its listener only stores the ready controller.
     */
    public void ReloadInteractionAd(Activity activity) {
        mActivity = activity;
        mInsertProperties = new NGAInsertProperties(activity, Constants.SDK_APPID, Constants.SDK_AD_INTERSTITIAL_VIDEO_ID, null);
        mInsertProperties.setListener(RemInsertAdListener);
        NGASDKFactory.getNGASDK().loadAd(mInsertProperties);

    }



    /**
     * Listener for direct loads: shows on ready, and on close clears the controller and preloads
     * the next one through ReloadInteractionAd; errors leave the fields untouched.
     */
    NGAInsertListener mInsertAdListener = new NGAInsertListener() {

        @Override
        public void onRequestAd() {

        }

        @Override
        public void onShowAd() {

        }

        @Override
        public <T extends NGAdController> void onReadyAd(T ngaInsertController) {
            mInsertController = (NGAInsertController) ngaInsertController;
            showInsertAd();
        }

        @Override
        public void onErrorAd(int code, String message) {

        }

        @Override
        public void onClickAd() {

        }

        @Override
        public void onCloseAd() {
            mInsertController = null;
            ReloadInteractionAd(mActivity);

        }
    };

    /**
     * On close it also calls ReloadInteractionAd, so once started, each interstitial close queues
     * another preload.
     */
    NGAInsertListener RemInsertAdListener = new NGAInsertListener() {

        @Override
        public void onRequestAd() {

        }

        @Override
        public void onShowAd() {

        }

        @Override
        public <T extends NGAdController> void onReadyAd(T ngaInsertController) {
            mInsertController = (NGAInsertController) ngaInsertController;
        }

        @Override
        public void onErrorAd(int code, String message) {

        }

        @Override
        public void onClickAd() {

        }

        @Override
        public void onCloseAd() {
            mInsertController = null;
            ReloadInteractionAd(mActivity);

        }
    };

    ///激励视频
    private NGAVideoController mVideoController;
    /**
     * Listener for direct loads: shows on ready, sends onReward to Unity when playback completes,
     * and on close clears the controller and preloads through ReloadRewardAd.
     */
    NGAVideoListener mVideoAdListener = new NGAVideoListener() {

        @Override
        public void onShowAd() {

        }

        @Override
        public void onClickAd() {

        }

        @Override
        public void onCloseAd() {
            mVideoController = null;
            ReloadRewardAd(mActivity);
        }

        @Override
        public void onCompletedAd() {
            PolyProxy.callbackUnity("onReward","","");
        }

        @Override
        public void onErrorAd(int code, String message) {
            Log.d(TAG, "onErrorAd: " + code + message);
            mVideoController = null;
        }

        @Override
        public void onRequestAd() {

        }

        @Override
        public <T extends NGAdController> void onReadyAd(T ngaVideoController) {


            mVideoController = (NGAVideoController) ngaVideoController;
            showVideoAd();
        }
    };
    /**
     * Reload listener: stores the ready controller only, and its onCloseAd does not reload. Trace:
     * first show loads and plays, close preloads; second show plays the cached ad, close clears
     * it; third show starts a direct load again.
     */
    NGAVideoListener RemVideoAdListener = new NGAVideoListener() {

        @Override
        public void onShowAd() {

        }

        @Override
        public void onClickAd() {

        }

        @Override
        public void onCloseAd() {
            mVideoController = null;
        }

        @Override
        public void onCompletedAd() {
            PolyProxy.callbackUnity("onReward","","");
        }

        @Override
        public void onErrorAd(int code, String message) {
            Log.d(TAG, "onErrorAd: " + code + message);
            mVideoController = null;
        }

        @Override
        public void onRequestAd() {

        }

        @Override
        public <T extends NGAdController> void onReadyAd(T ngaVideoController) {


            mVideoController = (NGAVideoController) ngaVideoController;
        }
    };

    /**
     * Shows a held controller only when hasCacheAd reports a cached ad; otherwise a direct load
     * plays the video once ready.
     */
    public void showRewardAd(final Activity activity, final String position) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoController != null && mVideoController.hasCacheAd()) {
                    mVideoController.showAd();
                    return;
                }
                loadRewardAd(position, activity);
            }

        });
    }

    /**
     * Leaves mVideoController set, so later shows go through the hasCacheAd check.
     */
    public void destroyVideoAd(Activity activity) {
        if (mVideoController != null) {
            mVideoController.destroyAd();
        }
    }

    private void showVideoAd() {
        if (mVideoController != null) {
            mVideoController.showAd();
        }
    }

    /**
     * The properties object is local; the listener's onReadyAd delivers the controller.
     */
    public void loadRewardAd(String position, Activity activity) {
        mActivity = activity;
        NGAVideoProperties properties = new NGAVideoProperties(activity, Constants.SDK_APPID, Constants.SDK_REWARD_AD);
        properties.setListener(mVideoAdListener);
        NGASDKFactory.getNGASDK().loadAd(properties);

    }

    public void ReloadRewardAd(Activity activity) {
        mActivity = activity;
        NGAVideoProperties properties = new NGAVideoProperties(activity, Constants.SDK_APPID, Constants.SDK_REWARD_AD);
        properties.setListener(RemVideoAdListener);
        NGASDKFactory.getNGASDK().loadAd(properties);

    }

    /**
     * Always starts a new load, with no check for a held controller.
     */
    public void fullRewardAd(final Activity activity, final String position) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               loadFullRewardAd(position, activity);
            }

        });
    }

    /**
     * Same request as loadInteractionAd, with mInsertAdListener, so it shows once ready and fills
     * mInsertController; its close then preloads an interstitial that a later showInterstitialAd
     * can play.
     */
    private void loadFullRewardAd(String position, Activity activity) {
        mActivity = activity;
        mInsertProperties = new NGAInsertProperties(activity, Constants.SDK_APPID, Constants.SDK_AD_INTERSTITIAL_VIDEO_ID, null);
        mInsertProperties.setListener(mInsertAdListener);
        NGASDKFactory.getNGASDK().loadAd(mInsertProperties);

    }


}
