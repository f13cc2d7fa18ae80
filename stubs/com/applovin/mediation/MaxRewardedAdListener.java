package com.applovin.mediation;

/** Part of the AppLovin MAX stand-in (see com.applovin.sdk.AppLovinSdk). */
public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);

    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);
}
