package com.talsavan.gemexcavator.natives;

import android.util.Log;

import com.talsavan.gemexcavator.ad.AndroidAdHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native library, which implements AndroidAdHelper's native callbacks and
 * can't load here. A Robolectric shadow: each callback is one log line, the callback's name.
 */
@Implements(AndroidAdHelper.class)
public class ShadowAndroidAdHelper {

    public static final String TAG = "GameNative";

    @Implementation
    protected void AdRewardedSuccess() {
        Log.i(TAG, "AdRewardedSuccess");
    }

    @Implementation
    protected void AdRewardedFailure() {
        Log.i(TAG, "AdRewardedFailure");
    }

    @Implementation
    protected void AdInterstitialSuccess() {
        Log.i(TAG, "AdInterstitialSuccess");
    }

    @Implementation
    protected void AdInterstitialFailure() {
        Log.i(TAG, "AdInterstitialFailure");
    }
}
