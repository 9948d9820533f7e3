// Stand-in for the sub-channel's aux SDK (outside code): checks the game id it is started with.
package com.m3839.sdk.auxs;

import android.app.Activity;

import com.m3839.sdk.auxs.listener.HykbV2AuxInitListener;

public class HykbAuxSDK {
    public static void init(Activity activity, String gameId, int orientation, HykbV2AuxInitListener listener) {
        if (gameId.matches("[0-9]+")) {
            listener.onSucceed();
        } else {
            listener.onFailed(-1, "game id must be digits: " + gameId);
        }
    }
}
