package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/**
 * Part of the AppLovin MAX stand-in (see com.applovin.sdk.AppLovinSdk): a full-screen ad served
 * locally. A load completes on the main Looper; a ready ad shows at once and the player closes it.
 */
abstract class FullscreenAd<L extends MaxAdListener> {

    /** Stands for an ad network that has no ad for any request; only tests set it. */
    public static boolean loadsFail;

    private final String adUnitId;
    final MaxAd ad = new MaxAd() {};
    L listener;
    private boolean ready;

    FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (loadsFail) {
                    listener.onAdLoadFailed(adUnitId, new MaxError() {});
                } else {
                    ready = true;
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            listener.onAdDisplayFailed(ad, new MaxError() {});
            return;
        }
        ready = false;
        listener.onAdDisplayed(ad);
        play();
        listener.onAdHidden(ad);
    }

    /** What happens between display and close. */
    void play() {
    }
}
