package com.applovin.sdk;

/** Part of the AppLovin MAX stand-in (see AppLovinSdk): the configuration that it initialised with. */
public class AppLovinSdkConfiguration {
}
