/*
 * Plays a game's whole flow once, printing each callback instead of asserting: device ids, init,
 * login, pay, role data, exit confirmation and logout, in that order. The platform answers every
 * order as unpaid, so the pay step prints a failure.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import channel.sdk.CabbageClientSDK;
import channel.sdk.ChannelHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Plays the game's part: run with mvn -q test -Dtest=GameExample */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void play() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CabbageClientSDK sdk = CabbageClientSDK.getInstance();
        // Every control id and its bundle are printed on one line, which is the only output of
        // this run besides the device ids.
        sdk.setCabbageSDKListener((controlId, bundle) -> System.out.println(controlId + " " + bundle));
        new ChannelHelper(ids -> System.out.print("device ids\n" + ids)).getDeviceIds(activity);

        sdk.init(activity);
        sdk.doLogin();

        Bundle pay = new Bundle();
        pay.putString("pay_params", "{\"amount\":\"6.00\",\"goods_id\":\"gem_60\",\"goods_name\":\"60 Gems\","
                + "\"role_id\":\"r1001\",\"role_level\":\"12\",\"role_name\":\"Hero\","
                + "\"server_id\":\"s1\",\"server_name\":\"Server One\"}");
        pay.putString("jh_trade_no", "order-20261216-0001");
        sdk.doPay(pay);

        Bundle role = new Bundle();
        role.putString("event_type", "levelUp");
        role.putString("role_id", "r1001");
        role.putString("role_level", "13");
        sdk.doSubmitACHV(role);

        // The exit dialog needs a click on its positive button and an idle main looper before
        // EXIT_SUCCESS is printed.
        sdk.doExitApp();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Logout comes last, while the login's user is still set, so the platform also reports its
        // logout action.
        sdk.doLogout();
    }
}
