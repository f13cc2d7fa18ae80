/*
 * Wraps one MAX interstitial. createInterstitialAd builds it and starts the first load, and failed
 * loads are retried after growing delays until onAdLoaded resets the counter.
 * RequestAdInterstitial shows the ad only when one is ready. When the ad closes or fails to
 * display, the game is told on the GL thread through AndroidAdHelper, and the next ad starts
 * loading at once. interstitialAd stays null until createInterstitialAd runs, so before that the
 * check returns false and requests return early.
 */
package com.talsavan.gemexcavator.ad;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class InterstitialAdActivity extends Activity implements MaxAdListener {
    private static final String TAG = "MaxAD Inter";

    private static InterstitialAdActivity sharedSingleton;
    public static InterstitialAdActivity getInstance() {
        if (sharedSingleton == null) {
            sharedSingleton = new InterstitialAdActivity();
        }
        return sharedSingleton;
    }
    /**
     * Set true just before showAd, and cleared again when the ad closes or fails to display.
     */
    private boolean isPlayingAdInterstitial = false;
    private MaxInterstitialAd interstitialAd = null;

    /**
     * Returns false before createInterstitialAd has run. Otherwise, an ad that is not ready
     * triggers a new load, and the value returned reflects readiness at the moment of the call.
     */
    public boolean IsInterstitialValid() {

        if (interstitialAd == null){
            return false;
        }

        Log.d(TAG, "JAVA  IsInterstitialValid: 广告是否准备好了" + interstitialAd.isReady());
        if (!interstitialAd.isReady()){
            Log.d(TAG, "load ad again: 广告没准备好，重新加载广告");
            interstitialAd.loadAd();
        }

        return interstitialAd.isReady();
    }

//   提供Cocos2dx Activity返回前台的处理方法
    public void OnApplicationResume() {
        Log.d(TAG, "OnApplicationResume: 切回前台");
    }

    /**
     * Counts consecutive load failures. It sets the retry delay and goes back to zero on every
     * successful load.
     */
    private int retryAttempt;


    /**
     * When no ad is ready, the request is dropped with no success or failure callback, so the game
     * gets no answer for that request.
     */
    public void RequestAdInterstitial(String ad){
        if (interstitialAd == null){
            return;
        }
        Log.d(TAG, "RequestAdInterstitial: 请求广告，广告准备好了吗？" + interstitialAd.isReady());
        if (interstitialAd.isReady()){
            isPlayingAdInterstitial = true;
            interstitialAd.showAd();
        }
    }


    /**
     * Runs from onAdHidden. The success callback is queued to the Cocos2d-x GL thread, where the
     * game's native code receives it. The reload starts straight away on the current thread.
     */
    private void hideAd(){
        isPlayingAdInterstitial = false;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "广告展示完成，回调上层接口");
                AndroidAdHelper.getInstance().AdInterstitialSuccess();
            }
        });
        Log.d(TAG, "广告展示完成，加载新广告");
        interstitialAd.loadAd();
    }

    /**
     * Mirrors hideAd but reports failure, and it still starts loading a replacement ad.
     */
    private void showAdFailed(){
        isPlayingAdInterstitial = false;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "广告展示失败，回调上层接口");
                AndroidAdHelper.getInstance().AdInterstitialFailure();
            }
        });
        Log.d(TAG, "广告展示失败， 加载新广告");
        interstitialAd.loadAd();
    }

    public void createInterstitialAd()
    {
        interstitialAd = new MaxInterstitialAd( AndroidAdHelper.AdUID_Interstitial, AppActivity.getActivityClass());
        interstitialAd.setListener( this );
        // Load the first ad
        interstitialAd.loadAd();
    }
    @Override
    public void onAdLoaded(final MaxAd maxAd)
    {
        // Interstitial ad is ready to be shown. 'interstitialAd.isReady()' will now return 'true'
        Log.d(TAG, "onAdLoaded: 广告加载成功");
        // Reset retry attempt
        retryAttempt = 0;
    }
    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        Log.d(TAG, "onAdLoadFailed: 广告加载失败 retry to load ad: " + retryAttempt);
        // Interstitial ad failed to load
        // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)

        retryAttempt++;
        // First failure: retryAttempt becomes 1, giving 2^1 = 2 s = 2000 ms. Third failure: 8 s.
        // From the sixth failure on, min(6, n) caps the delay at 2^6 = 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        // The no-argument Handler binds to the Looper of the calling thread, so the delayed reload
        // runs on the thread that delivered the failure callback.
        new Handler().postDelayed( new Runnable() {
            @Override
            public void run()
            {
                Log.d(TAG, "run: 加载广告失败，延迟重新加载广告");
                interstitialAd.loadAd();
            }
        }, delayMillis );
    }
    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error)
    {
        Log.d(TAG, "onAdDisplayFailed:广告显示失败 ");
        // Interstitial ad failed to display, load the next ad.
        showAdFailed();
    }
    @Override
    public void onAdDisplayed(final MaxAd maxAd) {
        Log.d(TAG, "onAdDisplayed: 广告显示成功");
    }
    @Override
    public void onAdClicked(final MaxAd maxAd) {
        Log.d(TAG, "onAdClicked: 点击广告");
    }
    @Override
    public void onAdHidden(final MaxAd maxAd)
    {
        Log.d(TAG, "onAdHidden: 广告隐藏完成");
        hideAd();
    }


}
