/*
 * Wraps one MAX rewarded ad, using the same create, load, retry and show cycle as the interstitial
 * wrapper. The difference is that the close callback reports success only if the SDK granted a
 * reward during that show. createRewardedAd must run before anything else does work, because
 * rewardedAd stays null until then. onUserRewarded records the reward, and hideAd turns it into
 * AdRewardedSuccess or AdRewardedFailure on the GL thread. A display failure always reports
 * AdRewardedFailure, and either outcome starts loading the next ad at once.
 */
package com.talsavan.gemexcavator.ad;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class RewardedAdActivity extends Activity implements MaxRewardedAdListener {
    private static final String TAG = "MaxAD Rewarded";

    private static RewardedAdActivity sharedSingleton;
    public static RewardedAdActivity getInstance() {
        if (sharedSingleton == null) {
            sharedSingleton = new RewardedAdActivity();
        }
        return sharedSingleton;
    }
    /**
     * Set true when showAd is called, and cleared by hideAd and showAdFailed.
     */
    private boolean isPlayingAdRewarded = false;
    /**
     * Written by onUserRewarded during a show, then read and reset by hideAd. The reset keeps one
     * show's reward from counting for the next show.
     */
    private boolean isUserRewarded = false;
    private MaxRewardedAd rewardedAd = null;

    /**
     * Returns false before createRewardedAd has run. A not-ready ad triggers a fresh load, and the
     * result is readiness at call time.
     */
    public boolean IsRewardedValid() {

        if (rewardedAd == null){
            return false;
        }

        Log.d(TAG, "IsRewardedValid: 广告是否准备好了" + rewardedAd.isReady());
        if (!rewardedAd.isReady()){
            Log.d(TAG, "load ad again: 广告没准备好，重新加载广告");
            rewardedAd.loadAd();
        }

        return rewardedAd.isReady();
    }

//   提供Cocos2dx Activity返回前台的处理方法
    public void OnApplicationResume() {
        Log.d(TAG, "OnApplicationResume: 切回前台");
    }

    /**
     * Counts consecutive load failures for the backoff delay, and onAdLoaded resets it to zero.
     */
    private int retryAttempt;


    /**
     * When no ad is ready, nothing is shown and neither AdRewardedSuccess nor AdRewardedFailure is
     * sent.
     */
    public void RequestAdRewarded(String ad){
        if (rewardedAd == null){
            return;
        }
        Log.d(TAG, "RequestAdRewarded: 请求广告，广告准备好了吗？" + rewardedAd.isReady());
        if (rewardedAd.isReady()){
            isPlayingAdRewarded = true;
            rewardedAd.showAd();
        }
    }


    /**
     * When the ad closes, the game gets AdRewardedSuccess if onUserRewarded ran, else
     * AdRewardedFailure. The next ad is then preloaded.
     */
    private void hideAd(){
        isPlayingAdRewarded = false;
        // The copy is taken before the reset because the Runnable runs later on the GL thread.
        // Reading the field there would always see false.
        final boolean rewarded = isUserRewarded;
        isUserRewarded = false;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "广告展示完成，回调上层接口");
                if (rewarded){
                    AndroidAdHelper.getInstance().AdRewardedSuccess();
                } else {
                    AndroidAdHelper.getInstance().AdRewardedFailure();
                }
            }
        });
        Log.d(TAG, "广告展示完成，加载新广告");
        rewardedAd.loadAd();
    }

    /**
     * Reports failure no matter what isUserRewarded holds, then reloads just as hideAd does.
     */
    private void showAdFailed(){
        isPlayingAdRewarded = false;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "广告展示失败，回调上层接口");
                AndroidAdHelper.getInstance().AdRewardedFailure();
            }
        });
        Log.d(TAG, "广告展示失败， 加载新广告");
        rewardedAd.loadAd();
    }

    public void createRewardedAd()
    {
        // The listener is set before the first load, so every load and display event reaches this
        // object.
        rewardedAd = MaxRewardedAd.getInstance( AndroidAdHelper.AdUID_Rewarded, AppActivity.getActivityClass());
        rewardedAd.setListener( this );
        // Load the first ad
        rewardedAd.loadAd();
    }
    @Override
    public void onAdLoaded(final MaxAd maxAd)
    {
        // Rewarded ad is ready to be shown. 'rewardedAd.isReady()' will now return 'true'
        Log.d(TAG, "onAdLoaded: 广告加载成功");
        // Reset retry attempt
        retryAttempt = 0;
    }
    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        Log.d(TAG, "onAdLoadFailed: 广告加载失败 retry to load ad: " + retryAttempt);
        // Rewarded ad failed to load
        // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)

        retryAttempt++;
        // Example: the second straight failure gives 2^2 = 4 s, which is 4000 ms. Seven or more
        // failures still wait 64 s, because the exponent is capped at 6.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        // The Handler uses the Looper of the calling thread, so the retry runs on the thread that
        // reported the failure.
        new Handler().postDelayed( new Runnable() {
            @Override
            public void run()
            {
                Log.d(TAG, "run: 加载广告失败，延迟重新加载广告");
                rewardedAd.loadAd();
            }
        }, delayMillis );
    }
    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error)
    {
        Log.d(TAG, "onAdDisplayFailed:广告显示失败 ");
        // Rewarded ad failed to display, load the next ad.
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
    /**
     * Only records the reward. The game hears about it when the ad closes, through hideAd.
     */
    @Override
    public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward)
    {
        Log.d(TAG, "onUserRewarded: 激励广告！！！");
        // Rewarded ad displayed and user should receive the reward
        isUserRewarded = true;
    }
    @Override
    public void onRewardedVideoStarted(final MaxAd maxAd) {
        Log.d(TAG, "onRewardedVideoStarted: 激励广告开始");
    }
    @Override
    public void onRewardedVideoCompleted(final MaxAd maxAd) {
        Log.d(TAG, "onRewardedVideoCompleted: 激励广告完成");
    }
}
