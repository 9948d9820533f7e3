// Stand-in for the game's SDK framework (the host, outside code): the base class that a channel
// adapter extends. Every result reaches the game through onCabbageCallBack.
package com.jedi.cabbagesdk.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

public abstract class CabbageBaseSDK {
    public static boolean IS_DEBUG = false;
    private CabbageSDKListener listener;

    /** The game hands in the listener that gets every control id and its bundle. */
    public void setCabbageSDKListener(CabbageSDKListener listener) {
        this.listener = listener;
    }

    public void onCabbageCallBack(String controlId, Bundle bundle) {
        if (listener != null) {
            listener.onCallBack(controlId, bundle);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public abstract void doLogin();
    public abstract void doLogout();
    public abstract void doPay(Bundle payParams);
    public abstract void doSubmitACHV(Bundle roleData);
    public abstract void doExitApp();
    public abstract void onRestart();
    public abstract void onStart();
    public abstract void onResume();
    public abstract void onPause();
    public abstract void onStop();
    public abstract void onNewIntent(Intent intent);
    public abstract void onDestroy();
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    public abstract Bundle serverPayResult();
    public abstract void doVerify(Activity activity);
    public abstract String getChannelOrderData();
    public abstract void updateGame();
    public abstract void startCpaturer(Bitmap bitmap);
}
