/*
 * Bridges the game's script layer to the AppLovin MAX ad singletons and to GameAnalytics. InitAD
 * must run first: when the SDK finishes initializing, its callback creates the interstitial,
 * rewarded and banner ads. Until then the validity checks return false and the show requests do
 * nothing. Show requests are posted to the activity's UI thread. Results come back later through
 * the native callbacks, which the ad classes call on the instance returned by getInstance.
 */
package com.talsavan.gemexcavator.ad;

import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.gameanalytics.sdk.GameAnalytics;

import org.cocos2dx.javascript.AppActivity;

public class AndroidAdHelper {

    static final String TAG = "MaxAD AndroidAdHelper";  //Log日志打印TAG
    //广告位ID，固定值
    //AdRewarded是激励广告Id
    public static final String AdUID_Rewarded = "YOUR_REWARDED_AD_UNIT_ID";

    //AdInterstitial是插页广告Id
    public static final String AdUID_Interstitial = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    //AdBanners是Banner广告Id
    public static final String AdUID_Banners = "YOUR_BANNER_AD_UNIT_ID";

    /**
     * Declared native, so the bodies come from the game's native library. InterstitialAdActivity
     * and RewardedAdActivity call them on the GL thread after an ad closes or fails to display.
     */
    native void AdRewardedSuccess();

    native void AdRewardedFailure();

    native void AdInterstitialSuccess();

    native void AdInterstitialFailure();

    native void AdBannersSuccess();

    native void AdBannersFailure();

    /**
     * When no ad is ready, each call to the interstitial check also starts a new load, and the log
     * line makes one such call before the returned one.
     */
    public static boolean IsInterstitialValid(){
        Log.d(TAG,"IsInterstitialValid: 应用层请求插页广告是否准备好了："+InterstitialAdActivity.getInstance().IsInterstitialValid());
        return InterstitialAdActivity.getInstance().IsInterstitialValid();
    }

    public static boolean IsBannersValid(){
        return false;
    }

    public static boolean IsRewardedValid(){
        Log.d(TAG,"IsRewardedValid: 应用层请求激励广告是否准备好了："+ RewardedAdActivity.getInstance().IsRewardedValid());
        return RewardedAdActivity.getInstance().IsRewardedValid();
    }

    /**
     * Returns at once, and the outcome arrives later through AdRewardedSuccess or
     * AdRewardedFailure. If no rewarded ad is ready when the UI thread runs the request, no
     * callback follows.
     */
    public static void RequestAdRewarded(final String ad){
        Log.d(TAG,"RequestAdRewarded: 应用层请求展示激励广告");
        AppActivity.getActivityClass().runOnUiThread(new Runnable() {
            public void run() {
                RewardedAdActivity.getInstance().RequestAdRewarded(ad);
            }
        });
    }

    public static void RequestAdInterstitial(final String ad){
        Log.d(TAG,"RequestAdInterstitial: 应用层请求展示插页广告");
        AppActivity.getActivityClass().runOnUiThread(new Runnable() {
            public void run() {
                InterstitialAdActivity.getInstance().RequestAdInterstitial(ad);
            }
        });
    }

    /**
     * The ad string is only logged. ShowBanner does nothing until createBannerAd has built the
     * banner view.
     */
    public static void RequestAdBanners(final String ad){
        Log.d(TAG,"RequestAdBanners: "+ad);
        AppActivity.getActivityClass().runOnUiThread(new Runnable() {
            public void run() {
                BannersAdActivity.getInstance().ShowBanner();
            }
        });
    }
    /**
     * Sends one design event whose id is uploadID and str joined by a colon, so "level" and
     * "start" give "level:start".
     */
    public static void UploadToGA(String uploadID,String str){
        Log.d(TAG,"uploadToGA1: "+uploadID);
        Log.d(TAG,"uploadToGA2: "+str);
        GameAnalytics.addDesignEvent(uploadID + ":" + str);
    }


    /**
     * Created lazily on the first getInstance call, and the ad classes send every native callback
     * to this one object.
     */
    private static AndroidAdHelper sharedSingleton;
    public static AndroidAdHelper getInstance() {
        if (sharedSingleton == null) {
            sharedSingleton = new AndroidAdHelper();
        }
        return sharedSingleton;
    }

    //初始化
    public void InitAD(){
        // The mediation provider is set on the SDK instance before initializeSdk, so it is in
        // place when initialization starts.
        AppLovinSdk.getInstance(AppActivity.getActivityClass() ).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( AppActivity.getActivityClass(), new AppLovinSdk.SdkInitializationListener()
        {
            // Each ad object is created only here, after the SDK reports it is ready.
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // AppLovin SDK is initialized, start loading ads
                InterstitialAdActivity.getInstance().createInterstitialAd();
                RewardedAdActivity.getInstance().createRewardedAd();
                BannersAdActivity.getInstance().createBannerAd();
            }
        } );
    }

    /**
     * Forwards the resume only to the interstitial and rewarded wrappers, and both of them just
     * log it.
     */
    public void OnApplicationResume() {
        InterstitialAdActivity.getInstance().OnApplicationResume();
        RewardedAdActivity.getInstance().OnApplicationResume();
    }
}
