package com.talsavan.gemexcavator.ad;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Created with new through getInstance and never launched as an Activity. The banner view lives in
 * the AppActivity content view.
 */
public class BannersAdActivity  extends Activity implements MaxAdViewAdListener {

    private static final String TAG = "MaxAD Banner";

    private static BannersAdActivity sharedSingleton;
    public static BannersAdActivity getInstance() {
        if (sharedSingleton == null) {
            sharedSingleton = new BannersAdActivity();
        }
        return sharedSingleton;
    }

    /**
     * Always returns true, even before createBannerAd has run.
     */
    public boolean IsBannersValid() {
        Log.d(TAG, "IsBannersValid: TRUE" );
        return true;
    }

    /**
     * HideBanner and ShowBanner use adView, which createBannerAd sets. Before that, ShowBanner does
     * nothing, and the banner shows once its first ad loads.
     */
    public void HideBanner() {
        Log.d(TAG, "HideBanner: 隐藏banner" );
        adView.setVisibility( View.GONE );
        adView.stopAutoRefresh();
    }

    public void ShowBanner(){
        Log.d(TAG, "ShowBanner: 展示banner" );
        if (adView == null){
            return;
        }
        adView.setVisibility( View.VISIBLE );
        adView.startAutoRefresh();
    }

    private MaxAdView adView;

    public void createBannerAd()
    {
        adView = new MaxAdView( AndroidAdHelper.AdUID_Banners, AppActivity.getActivityClass());
        adView.setListener(this );

        // Stretch to the width of the screen for banners to be fully functional
        DisplayMetrics metrics = new DisplayMetrics();
        AppActivity.getActivityClass().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // The real metrics give the full screen height, including system bars.
        int screenHeight = metrics.heightPixels;

        // Get the adaptive banner height.
        int heightDp = MaxAdFormat.BANNER.getAdaptiveSize( AppActivity.getActivityClass() ).getHeight();
        int heightPx = AppLovinSdkUtils.dpToPx(Cocos2dxActivity.getContext(), heightDp );

        // Place the banner at the bottom of the screen
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, heightPx );
        // Pushes the banner to the bottom. With a 2400 px screen and a 50 dp banner at density 3
        // (150 px), the margin is 2250.
        params.topMargin = screenHeight-heightPx;
        adView.setLayoutParams(params );

        // Set background or background color for banners to be fully functional
        adView.setExtraParameter( "adaptive_banner", "true");
        adView.setBackgroundColor(Color.BLACK);

        ViewGroup rootView = AppActivity.getActivityClass().findViewById( android.R.id.content );
        // Added last, so the banner draws above the views already in the content frame.
        rootView.addView(adView );

        // Load the ad
        adView.loadAd();
    }
    @Override
    public void onAdLoaded(MaxAd ad)
    {
        Log.d(TAG, "onAdLoaded: banner加载成功" );
        // Banner ad is ready to be shown.
        ShowBanner();
    }
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error)
    {
        Log.d(TAG, "onAdLoadFailed: banner加载失败" );
        // Banner ad failed to load, try again.
        adView.loadAd();
    }
    @Override
    public void onAdClicked(final MaxAd ad)
    {
        Log.d(TAG, "onAdClicked: 点击banner广告" );
    }
    @Override
    public void onAdDisplayed(final MaxAd ad) {}
    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
    {
        Log.d(TAG, "onAdDisplayFailed: banner展示失败" );
        // Banner ad failed to display.
    }
    @Override
    public void onAdHidden(final MaxAd ad) {}
    @Override
    public void onAdExpanded(final MaxAd ad) {}
    @Override
    public void onAdCollapsed(final MaxAd ad) {}
}
