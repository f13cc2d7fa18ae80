package com.applovin.mediation;

/** Part of the AppLovin MAX stand-in (see com.applovin.sdk.AppLovinSdk). */
public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
