/*
 * Robolectric tests that drive CabbageClientSDK against a fake activity and record every control
 * id and bundle its listener receives, covering init, login, logout, pay, role data, the exit
 * dialog and lifecycle forwarding. setUp clears the static sInst and HuChiPlatform.instance fields
 * by reflection, so each test gets a new adapter and a new platform. Tests that need a platform
 * that pays put PaidPlatform into that static field before anything asks for the platform. Each
 * bundle is copied when it arrives and stored at the same index as its id, which is what last
 * relies on.
 */
package channel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import huchi.jedigames.platform.HuChiPlatform;
import huchi.jedigames.platform.callback.HuChiPayCallback;
import huchi.jedigames.platform.model.HuChipayInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import solreza.sdk.HykbAuxSDKManage;

@RunWith(RobolectricTestRunner.class)
public class CabbageClientSDKTest {
    /**
     * Amount and level are strings, and the names use mixed case so the paid test can check that
     * they reach the order lower-cased; other tests build broken variants from this text by string
     * replacement.
     */
    private static final String PAY_JSON = "{\"amount\":\"6.00\",\"goods_id\":\"g1\",\"goods_name\":\"Big GEMS\","
            + "\"role_id\":\"r1\",\"role_level\":\"12\",\"role_name\":\"HeRo\",\"server_id\":\"s1\",\"server_name\":\"North\"}";

    /** Test-side platform: records what it is handed and answers paid. */
    static class PaidPlatform extends HuChiPlatform {
        /**
         * Lifecycle calls in arrival order; lifecycleIsHandedToPlatform compares them against an
         * exact sequence.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Last order handed to doPay, read back to check how the adapter filled it from pay_params
         * and the login.
         */
        HuChipayInfo info;

        @Override
        public void doPay(HuChipayInfo info, HuChiPayCallback callback) {
            this.info = info;
            // Answers code 0 with T-900, which the test expects as transNo in PAY_SUCCESS; the
            // plain platform answers code 1 instead.
            callback.callback(0, "T-900");
        }

        @Override
        public void onResume() {
            calls.add("resume");
        }

        @Override
        public void onPause() {
            calls.add("pause");
        }

        @Override
        public void onDestory() {
            calls.add("destroy");
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
            calls.add("result " + requestCode);
        }
    }

    /**
     * ids and bundles are filled together, so index i of both belongs to the same callback.
     */
    private final List<String> ids = new ArrayList<>();
    private final List<Bundle> bundles = new ArrayList<>();
    private Activity activity;
    private CabbageClientSDK sdk;

    @Before
    public void setUp() throws Exception {
        // These statics would otherwise carry the listener, init state and logged-in user over
        // from an earlier test; cleared, getInstance builds new ones.
        setStatic(CabbageClientSDK.class, "sInst", null);
        setStatic(HuChiPlatform.class, "instance", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = CabbageClientSDK.getInstance();
        sdk.setCabbageSDKListener((controlId, bundle) -> {
            ids.add(controlId);
            // A null bundle is recorded as null so that both lists keep the same length.
            bundles.add(bundle == null ? null : new Bundle(bundle));
        });
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private Bundle last(String controlId) {
        // lastIndexOf makes the newest bundle win: after two PAY_FAIL sends, the second one is
        // returned. If the id never arrived, the test fails and the message lists the ids that
        // were seen.
        int i = ids.lastIndexOf(controlId);
        assertTrue(controlId + " not sent: " + ids, i >= 0);
        return bundles.get(i);
    }

    private List<String> auxLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HykbAuxSDKManage")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * jh_trade_no is expected back as the order's game_trade_no, and pay_params as the parsed
     * order fields.
     */
    private static Bundle payBundle(String json) {
        Bundle bundle = new Bundle();
        bundle.putString("pay_params", json);
        bundle.putString("jh_trade_no", "jh-77");
        return bundle;
    }

    @Test
    public void initSendsInitSuccessAndStartsAuxSdkWithManifestId() throws Exception {
        // init from a worker thread is expected to send nothing and to leave no aux SDK log; join
        // makes sure that thread has finished before the checks.
        Thread thread = new Thread(() -> sdk.init(activity));
        thread.start();
        thread.join();
        assertTrue(ids.isEmpty());
        assertTrue(auxLog().isEmpty());

        // The same call on the test thread is expected to send INIT_SUCCESS alone and to log the
        // message below from the aux SDK manager.
        sdk.init(activity);
        assertEquals(Arrays.asList("INIT_SUCCESS"), ids);
        assertTrue(auxLog().toString(), auxLog().contains("初始化流程结束"));
    }

    @Test
    public void auxSdkSkipsPlaceholderAndEmptyIds() {
        // An unreplaced placeholder and an empty id are each expected to log just "init" and
        // nothing after it.
        HykbAuxSDKManage.getInstance().init(activity, "${HYKB_GAME_ID}");
        HykbAuxSDKManage.getInstance().init(activity, "");
        assertEquals(Arrays.asList("init", "init"), auxLog());
    }

    @Test
    public void loginSendsUserBundleAndAction() {
        sdk.init(activity);
        sdk.doLogin();
        Bundle login = last("LOGIN_SUCCESS");
        // Exactly these six keys, no more and no fewer.
        assertEquals(new HashSet<>(Arrays.asList("openid", "extend_1", "access_token", "nickname", "headurl", "time")),
                login.keySet());
        assertNotNull(login.getString("extend_1"));
        // The platform's doLogin reports its login action after the login callback, and the
        // action_id bundle built from that report must carry the same openid.
        assertEquals(login.getString("openid"), last("action_id").getString("openid"));
    }

    @Test
    public void loginBeforePlatformInitFails() {
        // No init, so the fresh platform has no prefs and its doLogin answers -1, which should
        // reach the game as LOGIN_FAIL with result "-1".
        sdk.doLogin();
        Bundle fail = last("LOGIN_FAIL");
        assertEquals("-1", fail.getString("result"));
        assertNotNull(fail.getString("error_tips"));
    }

    @Test
    public void logoutSendsLogoutSuccessAndPlatformAction() {
        sdk.init(activity);
        sdk.doLogin();
        String openid = last("LOGIN_SUCCESS").getString("openid");
        // Clearing makes the checks see only what logout sends; otherwise the action_id bundle
        // from login would still satisfy last even if logout sent none.
        ids.clear();
        bundles.clear();
        sdk.doLogout();
        assertTrue(ids.contains("LOGOUT_SUCCESS"));
        Bundle action = last("action_id");
        assertEquals(new HashSet<>(Arrays.asList("action_id", "openid", "action_name", "action_create_time")),
                action.keySet());
        // The platform reports logout only while a user is logged in, and the report carries that
        // user's id.
        assertEquals(openid, action.getString("openid"));
    }

    @Test
    public void unpaidPlatformGivesPayFail() {
        sdk.init(activity);
        // The plain platform answers every order with code 1, which is expected as PAY_FAIL with
        // result "-1" and some transNo.
        sdk.doPay(payBundle(PAY_JSON));
        Bundle fail = last("PAY_FAIL");
        assertEquals("-1", fail.getString("result"));
        assertNotNull(fail.getString("transNo"));
    }

    @Test
    public void paidPlatformGetsOrderAndGivesPaySuccess() throws Exception {
        PaidPlatform platform = new PaidPlatform();
        // Must be set before init, so that the adapter's getInstance returns this object.
        setStatic(HuChiPlatform.class, "instance", platform);
        sdk.init(activity);
        sdk.doLogin();
        String openid = last("LOGIN_SUCCESS").getString("openid");
        sdk.doPay(payBundle(PAY_JSON));

        assertEquals("T-900", last("PAY_SUCCESS").getString("transNo"));
        HuChipayInfo info = platform.info;
        assertEquals(openid, info.user_id);
        assertEquals("jh-77", info.game_trade_no);
        // "6.00" becomes 6.0f and "12" becomes the int 12; the three names arrive lower-cased,
        // user_id is the login's openid and game_trade_no is jh_trade_no.
        assertEquals(6.0f, info.amount, 0f);
        assertEquals(12, info.role_level);
        assertEquals("big gems", info.goods_name);
        assertEquals("hero", info.role_name);
        assertEquals("north", info.server_name);
        assertEquals("g1", info.goods_id);
    }

    @Test
    public void payWithMissingKeyOrNonNumericLevelSendsPayFail() {
        sdk.init(activity);
        // The first order lacks role_name and the second has level "12.5", which is not an int;
        // each must end in one PAY_FAIL and nothing else, with no exception reaching the test.
        sdk.doPay(payBundle(PAY_JSON.replace("\"role_name\"", "\"name\"")));
        sdk.doPay(payBundle(PAY_JSON.replace("\"12\"", "\"12.5\"")));
        assertEquals(Arrays.asList("INIT_SUCCESS", "PAY_FAIL", "PAY_FAIL"), ids);
        assertEquals("-1", last("PAY_FAIL").getString("result"));
    }

    @Test
    public void submitRoleDataLogsBundleOnOneLine() {
        Bundle role = new Bundle();
        role.putString("role_id", "r1");
        sdk.doSubmitACHV(role);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("xcc");
        // The exact text is checked, so any change to this log line must change this string too.
        assertEquals("doSubmitACHV = Bundle{ role_id => r1; }Bundle", logs.get(logs.size() - 1).msg);
    }

    @Test
    public void exitDialogShowsOnlyAfterInitAndConfirmSendsExitSuccess() {
        // Before init, the exit request is expected to show no dialog.
        sdk.doExitApp();
        assertNull(ShadowDialog.getLatestDialog());

        sdk.init(activity);
        sdk.doExitApp();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The click only posts the button's message to the main looper, and idle runs it, so
        // EXIT_SUCCESS is sent before the check.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", last("EXIT_SUCCESS").getString("exit_existed"));
    }

    @Test
    public void lifecycleIsHandedToPlatform() throws Exception {
        PaidPlatform platform = new PaidPlatform();
        setStatic(HuChiPlatform.class, "instance", platform);
        // There is no init here: forwarding is expected to work anyway, in call order, with
        // onDestroy reaching onDestory.
        sdk.onResume();
        sdk.onPause();
        sdk.onActivityResult(7, Activity.RESULT_OK, null);
        sdk.onDestroy();
        assertEquals(Arrays.asList("resume", "pause", "result 7", "destroy"), platform.calls);
    }
}
