// Stand-in for the channel's sign-in and billing service (outside code, not rebuilt): a guest login
// for this install, and billing that always answers unpaid.
package huchi.jedigames.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import huchi.jedigames.platform.callback.HuChiActionCallback;
import huchi.jedigames.platform.callback.HuChiCallback;
import huchi.jedigames.platform.callback.HuChiPayCallback;
import huchi.jedigames.platform.model.HuChipayInfo;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class HuChiPlatform {
    private static final int ACTION_LOGIN = 1;
    private static final int ACTION_LOGOUT = 2;
    private static HuChiPlatform instance;
    private SharedPreferences prefs;
    private HuChiActionCallback actionCallback;
    private String userId;

    public static HuChiPlatform getInstance() {
        if (instance == null) {
            instance = new HuChiPlatform();
        }
        return instance;
    }

    public void init(Activity activity) {
        prefs = activity.getSharedPreferences("huchi_guest", Activity.MODE_PRIVATE);
    }

    public void setDebug(boolean debug) {
    }

    public void setActionCallback(HuChiActionCallback callback) {
        actionCallback = callback;
    }

    public void doLogin(HuChiCallback callback) {
        if (prefs == null) {
            callback.callback(-1, null, null, null, null, null, null, null, 0);
            return;
        }
        String id = prefs.getString("user_id", null);
        int isReg = id == null ? 1 : 0;
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("user_id", id).apply();
        }
        String token = UUID.randomUUID().toString();
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        userId = id;
        callback.callback(0, id, token, "Guest " + id.substring(0, 6), "", time, md5(id + token + time), "0", isReg);
        report(ACTION_LOGIN, "login");
    }

    public void doLogout() {
        if (userId != null) {
            report(ACTION_LOGOUT, "logout");
            userId = null;
        }
    }

    /** No billing here: every order answers unpaid. */
    public void doPay(HuChipayInfo info, HuChiPayCallback callback) {
        callback.callback(1, "unpaid: no billing service for order " + info.game_trade_no);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestory() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void report(int actionId, String name) {
        if (actionCallback != null) {
            actionCallback.callback(userId, actionId, name, System.currentTimeMillis());
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
