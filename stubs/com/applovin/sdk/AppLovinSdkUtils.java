package com.applovin.sdk;

import android.content.Context;

/** Part of the AppLovin MAX stand-in (see AppLovinSdk). */
public class AppLovinSdkUtils {

    public static class Size {
        private final int height;

        public Size(int height) {
            this.height = height;
        }

        public int getHeight() {
            return height;
        }
    }

    /** dp times the display density, rounded. */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
