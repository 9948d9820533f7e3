/*
 * Sub-channel singleton that reads the Hykb_game_id value from the application's manifest
 * meta-data and starts the Hykb auxiliary SDK with it. CabbageClientSDK calls init while it
 * initialises; every other override is an empty stub, and the two that return a value return null.
 */
package solreza.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.jedi.cabbagesdk.base.CabbageBaseSDK;

public class HuchiSubChannel extends CabbageBaseSDK {
    private static volatile HuchiSubChannel sInst = null;
    public static HuchiSubChannel getInstance() {
        if(sInst==null) {
            synchronized (HuchiSubChannel.class) {
                if (sInst == null) {
                    sInst = new HuchiSubChannel();
                }
            }
        }
        return sInst;
    }

    /**
     * The context has to be an Activity, because the helper's init takes one; a ClassCastException
     * is caught and only printed.
     */
    public void init(Context context){
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf turns a missing key into the text "null"; a bundle-less application
            // (metaData null) throws, and the exception is printed.
            String  gameID = String.valueOf(  appInfo.metaData.get("Hykb_game_id"));
            HykbAuxSDKManage.getInstance().init((Activity)context,gameID);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * The overrides from here on do nothing, so login, payment and lifecycle work for this
     * sub-channel is left to the enclosing channel class.
     */
    @Override
    public void doLogin() {

    }

    @Override
    public void doExitApp() {

    }

    @Override
    public void doLogout() {

    }

    @Override
    public void doPay( Bundle original_params) {

    }

    @Override
    public void doSubmitACHV( Bundle role_data) {

    }


    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Bundle serverPayResult() {
        return null;
    }



    @Override
    public void doVerify(Activity activity) {

    }

    @Override
    public String getChannelOrderData() {
        return null;
    }

    @Override
    public void updateGame() {

    }

    @Override
    public void startCpaturer(Bitmap bitmap) {

    }


}
