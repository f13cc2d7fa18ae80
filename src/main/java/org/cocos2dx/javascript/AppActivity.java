package org.cocos2dx.javascript;

import android.os.Bundle;

import com.talsavan.gemexcavator.ad.AndroidAdHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity; it starts the ads and hands resume on to them.
 */
public class AppActivity extends Cocos2dxActivity {

    /** The running activity, which the engine keeps as its context. */
    public static AppActivity getActivityClass() {
        return (AppActivity) getContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidAdHelper.getInstance().InitAD();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AndroidAdHelper.getInstance().OnApplicationResume();
    }
}
