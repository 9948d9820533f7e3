/*
 * Bridges the game-facing Cabbage SDK calls to the HuChi platform and reports every outcome back
 * through onCabbageCallBack with control ids such as INIT_SUCCESS, LOGIN_SUCCESS and PAY_FAIL.
 * init must run first on the main thread with an Activity: it stores the context, builds the exit
 * dialog and registers the action callback that the other methods depend on. doLogin keeps the
 * platform user id in a static field, and doPay later copies it into each order. Lifecycle and
 * activity-result calls are passed straight to the platform, while several overrides are left
 * empty.
 */
package channel.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import solreza.sdk.HuchiSubChannel;

import com.jedi.cabbagesdk.base.CabbageBaseSDK;
import com.jedi.cabbagesdk.base.CabbageExit;
import com.jedi.cabbagesdk.base.CabbageSDKListener;

import huchi.jedigames.platform.HuChiPlatform;
import huchi.jedigames.platform.callback.HuChiActionCallback;
import huchi.jedigames.platform.callback.HuChiCallback;
import huchi.jedigames.platform.callback.HuChiPayCallback;
import huchi.jedigames.platform.model.HuChipayInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CabbageClientSDK extends CabbageBaseSDK {

     private Context mContext;
    private boolean isOpen = false;
    private boolean isHISOOpen = false;
    private CabbageExit exitDialog;
    /**
     * Single shared instance, created lazily by getInstance; volatile so the double-checked lock
     * publishes it fully built.
     */
    private static volatile CabbageClientSDK sInst = null;
     private static  boolean  isInit = false;
    private String oaid;
    /**
     * Static so the id from the last successful login is still there when doPay builds an order;
     * it stays null until a login succeeds.
     */
    private static String userid;
    private static  double amount;
    /**
     * One bundle shared by every platform action event; each event overwrites the same four keys
     * instead of allocating a new bundle.
     */
    static Bundle actionBundle = new Bundle();
    public static CabbageClientSDK getInstance() {
        if(sInst==null) {
            synchronized (CabbageClientSDK.class) {
                if (sInst == null) {
                    sInst = new CabbageClientSDK();
                }
            }
        }
        return sInst;
    }

    /**
     * Off the main thread this returns after a log line, so no INIT_SUCCESS is sent and mContext
     * stays null.
     */
    public void init(Context context){
        if(Looper.getMainLooper() == Looper.myLooper()){
            Log.d("xcc" ,"isMain ="+true);
        }else{
            Log.d("xcc" ,"isMain ="+false);
            return ;
        }
        mContext = context;
        isInit=true;
        try {
            // The meta-data lookup result is discarded; a failure here or in the sub-channel init
            // is only printed, and initialisation carries on.
            context.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);

            HuchiSubChannel.getInstance().init(mContext);
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.d("xcc" ," huchi init =");
        // The cast needs the context passed to init to be an Activity; any other Context throws
        // ClassCastException here.
        HuChiPlatform.getInstance().init((Activity)mContext);
        HuChiPlatform.getInstance().setDebug(IS_DEBUG);
        exitDialog = new CabbageExit(mContext,new CabbageSDKListener(){
            @Override
            public void onCallBack(String controlId, Bundle bundle) {
                // The dialog's own bundle is replaced by a fresh one carrying exit_existed "0"
                // before the event is passed on to the game.
                if(controlId=="EXIT_SUCCESS"){
                    bundle = new Bundle();
                    bundle.putString("exit_existed","0");
                    onCabbageCallBack("EXIT_SUCCESS",bundle);
                }
            }
        });
        HuChiPlatform.getInstance().setActionCallback(actionCallback);
        // Sent even when the sub-channel setup above threw, because that failure is caught and
        // only printed.
        onCabbageCallBack("INIT_SUCCESS",null);
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void doLogin() {
        // Called off the main thread, login only logs and returns, so the game gets neither
        // LOGIN_SUCCESS nor LOGIN_FAIL.
        if(Looper.getMainLooper() == Looper.myLooper()){
        }else{
            Log.d("ISMAIN" ,"请在主线程调用登录接口");
            return ;
        }
        Log.d("xcc" ," huchi doLogin =");
        HuChiPlatform.getInstance().doLogin(new HuChiCallback() {
            @Override
            public void callback(int code, String user_id, String access_token, String nick_name, String head_url, String time, String sign, String is_idcard, int is_reg) {
                Bundle bundle = new Bundle();
                Log.d("xcc","luobo_code :"+code);
                // Code 0 is the only success; any other code yields LOGIN_FAIL with result "-1".
                if (code==0) {
                    // Only a successful login is stored; doPay sends it as info.user_id.
                    userid = user_id;
                    // the token itself is kept out of the log
                    Log.d("xcc","huchi_Login_Success_token received");
                    Log.d("xcc","huchi_Login_Success_userid:"+user_id);
                    bundle.putString("access_token", access_token);
                    bundle.putString("openid", user_id);
                    bundle.putString("nickname", nick_name);
                    bundle.putString("headurl", head_url);
                    bundle.putString("time", time);
                    bundle.putString("extend_1", sign);
                    onCabbageCallBack("LOGIN_SUCCESS", bundle);
                } else {
                    bundle.putString("result","-1");
                    bundle.putString("error_tips", "登录失败");
                    onCabbageCallBack("LOGIN_FAIL", bundle);
                }
            }
        });
    }

    @Override
    public void doLogout() {
        // LOGOUT_SUCCESS is reported right away without waiting for any answer from the platform.
        HuChiPlatform.getInstance().doLogout();
        onCabbageCallBack("LOGOUT_SUCCESS",null);
    }

    @Override
    public void doPay( final Bundle pay_params) {
        boolean  isMain = false;
        if(Looper.getMainLooper() == Looper.myLooper()){
           isMain = true;
        }else{
            isMain = false;
        }
        if(!isMain){
            Log.d("ISMAIN" ,"请在主线程调用充值接口");
            return ;
        }
        Log.d("ISMAIN_doPay", "" +isMain);

        // Builds a readable dump of every key in the incoming bundle, used only for the log line
        // below.
        String bundle ="Bundle{";
        for (String key : pay_params.keySet()) {
            bundle += " " + key + " => " + pay_params.get(key) + ";";
        }
        bundle += " }Bundle";

        Log.d("xcc","pay = "+bundle);
        // The order details arrive as a JSON string under the pay_params key, while the trade
        // number is read from the outer bundle under jh_trade_no.
        String  PayParams = pay_params.getString("pay_params");
        try {
            // A null or malformed JSON string, or any missing field below, throws JSONException
            // and ends in PAY_FAIL.
            JSONObject params = new JSONObject(PayParams);
            String  amount = params.getString("amount");
            String  goods_id = params.getString("goods_id");
            String  goods_name = params.getString("goods_name");
            String  role_id = params.getString("role_id");
            String  role_level = params.getString("role_level");
            String role_name = params.getString("role_name");
            String server_id = params.getString("server_id");
            String server_name = params.getString("server_name");
            // amount is parsed twice: kept as a double in the static field and sent as a float,
            // e.g. "6.00" gives 6.0 both ways. A non-numeric amount or role_level ends in PAY_FAIL
            // like a JSON error.
            CabbageClientSDK.amount  = Double.valueOf(amount);
            HuChipayInfo info = new HuChipayInfo();
            info.user_id = userid;
            Log.d("xcc","pay_userid:"+userid);
            info.goods_id = goods_id;
            // Goods, server and role names are lowercased before they are sent; a role_level such
            // as "35" becomes the int 35.
            info.goods_name = goods_name.toLowerCase();
            info.amount = Float.valueOf(amount);
            info.game_trade_no = pay_params.getString("jh_trade_no");
            info.server_id = server_id;
            info.server_name = server_name.toLowerCase();
            info.role_id = role_id;
            info.role_name = role_name.toLowerCase();
            info.role_level = Integer.valueOf(role_level);
            // In both outcomes the platform message is passed back as transNo; failure adds result
            // "-1".
            HuChiPlatform.getInstance().doPay(info, new HuChiPayCallback() {
                @Override
                public void callback(int code, String msg) {
                    Bundle bundle = new Bundle();
                    bundle.putString("transNo", msg);
                    if (code == 0) {
                        onCabbageCallBack("PAY_SUCCESS", bundle);
                    } else {
                        bundle.putString("result","-1");
                        onCabbageCallBack("PAY_FAIL", bundle);
                    }
                }
            });
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            Bundle failure = new Bundle();
            failure.putString("result","-1");
            onCabbageCallBack("PAY_FAIL", failure);
        }
    }

    @Override
    public void doSubmitACHV(final Bundle role_data) {
        // Role data is only logged; nothing is forwarded to the platform.
        String bundle ="Bundle{";
        for (String key : role_data.keySet()) {
            bundle += " " + key + " => " + role_data.get(key) + ";";
        }
        bundle += " }Bundle";

        Log.d("xcc","doSubmitACHV = "+bundle);
    }


    @Override
    public void doExitApp() {
        Log.d("ISMAIN_doExitApp", "" +(Looper.getMainLooper() == Looper.myLooper()));
        // exitDialog is created only in init, so before init this does nothing.
        if(exitDialog!=null){
            exitDialog.show();
        }
    }

    @Override
    public void onResume() {
        HuChiPlatform.getInstance().onResume();
    }

    @Override
    public void onPause() {
        HuChiPlatform.getInstance().onPause();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onDestroy() {
        // Forwards the destroy event to the platform's onDestory method, spelled as that method is
        // named.
        HuChiPlatform.getInstance().onDestory();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        HuChiPlatform.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public Bundle serverPayResult() {
        // No server-side payment result is offered, so callers get null.
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void doVerify(Activity activity) {

    }

    @Override
    public void updateGame() {
        ((Activity)mContext).runOnUiThread(new Runnable(){

            @Override
            public void run() {
                // Posted to the UI thread of the Activity stored by init, so init must have run
                // for mContext to be set.
                HuchiSubChannel.getInstance().updateGame();
            }
        });
    }

    @Override
    public String getChannelOrderData() {
        return null;
    }

    @Override
    public void startCpaturer(Bitmap bitmap) {

    }




    /**
     * Each platform action is copied into the shared actionBundle and sent to the game with the
     * control id "action_id"; the id and timestamp are turned into strings.
     */
    private HuChiActionCallback actionCallback = new HuChiActionCallback() {
        @Override
        public void callback(String userId, int callbackId, String callbackName, long callbackTimestamp) {
            actionBundle.putString("action_id",String.valueOf(callbackId));
            actionBundle.putString("openid",userId);
            actionBundle.putString("action_name",callbackName);
            actionBundle.putString("action_create_time",String.valueOf(callbackTimestamp));
            onCabbageCallBack("action_id",actionBundle);
            Log.d("xcc_huchi","action_id ="+callbackId);
        }
    };
}
