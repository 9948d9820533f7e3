/*
 * Wraps the Hykb auxiliary SDK setup in a lazily created singleton. init passes the Activity's
 * current orientation and the game id to HykbAuxSDK.init and records success in a static flag.
 */
package solreza.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.m3839.sdk.auxs.HykbAuxSDK;
import com.m3839.sdk.auxs.listener.HykbV2AuxInitListener;

public class HykbAuxSDKManage {
    private static final String TAG = "HykbAuxSDKManage";
    private static boolean iniSuc = false;
    private static volatile HykbAuxSDKManage sInst = null;
    public static HykbAuxSDKManage getInstance() {
        if(sInst==null) {
            synchronized (HykbAuxSDKManage.class) {
                if (sInst == null) {
                    sInst = new HykbAuxSDKManage();
                }
            }
        }

        return sInst;
    }

    public void init(Activity activity,String gameID){
        Log.d(TAG,"init");
        // The orientation is read before the game id is checked and is passed unchanged to the
        // SDK.
        int ori=activity.getResources().getConfiguration().orientation;
        // skip when the game id is empty or still an unresolved placeholder
        if(gameID.contains("$")||TextUtils.isEmpty(gameID)){
         return;
        }
        // Init outcome arrives asynchronously; only onSucceed sets iniSuc, and a failure is just
        // logged with its code and message.
        HykbAuxSDK.init(activity, gameID, ori, new HykbV2AuxInitListener() {
            @Override
            public void onSucceed() {
                iniSuc = true;
                Log.d(TAG,"初始化流程结束");
            }

            @Override
            public void onFailed(int code, String message) { Log.d(TAG,"code = "+code+", message = "+message); }
        });
    }
}
