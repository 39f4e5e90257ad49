/*
 * Holds the fixed ids the ad and analytics setup reads: one ad app id, one slot id per ad format,
 * and app ids, keys and channel labels under TD, YM and DJ prefixes.
 */
package com.belvilin.ads;

public class Constants {
    // 广告应用id
    public static final String SDK_APPID =  "YOUR_NGA_APP_ID";
    // banner广告位id
    public static final String SDK_BANNER_AD =  "1660876232200" ; // banner
    // 广告位id
    public static final String SPLASH_AD_POSITION = "1660876232198";
    // 激励广告
    public static final String SDK_REWARD_AD = "1660561364230"; // 激励视频id
    // 插屏(含图片 视频)
    public static final String SDK_AD_INTERSTITIAL_IMAGE_ID = "1660203927346";
    /**
     * Holds the same slot value as the image id above; WLSDKManager passes this video id for its
     * interstitial loads and for its full-screen path.
     */
    public static final String SDK_AD_INTERSTITIAL_VIDEO_ID = "1660203927346";
    // 全屏广告
    public static final String SDK_FULLVIDEO_AD = "1660203927313";

    /**
     * The TD and YM entries pair an app id or key with a channel label.
     */
    public static final String APP_TD_APPID = "YOUR_TALKINGDATA_APP_ID";
    public static final String APP_TD_CHANNEL = "九游";
    public static final String APP_YM__APPKEY = "YOUR_UMENG_APP_KEY";
    public static final String APP_YM__CHANNEL = "九游";
    public static final String APP_YM__PUSHSECRET = "";
    public static final int SDK_DJ_APPID = 0;

}
