/*
 * Runs ChannelHelper.getDeviceIds on a fresh activity and checks that it stores the three device
 * ids in CabbageSDKAPP and reports them once as one text block. MdidSdkHelper always reports
 * support and makes a random id per key, so the test compares against the stored values rather
 * than fixed strings.
 */
package channel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.jedi.cabbagesdk.base.CabbageSDKAPP;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelHelperTest {
    @Test
    public void deviceIdsAreKeptAndReported() {
        // The static fields outlive a test, so they are cleared first; otherwise the not-null
        // checks could pass on old ids.
        CabbageSDKAPP.oaid = CabbageSDKAPP.vaid = CabbageSDKAPP.aaid = null;
        List<String> reports = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ChannelHelper(reports::add).getDeviceIds(activity);

        assertNotNull(CabbageSDKAPP.oaid);
        assertNotNull(CabbageSDKAPP.vaid);
        assertNotNull(CabbageSDKAPP.aaid);
        assertEquals(List.of("support: true\nOAID: " + CabbageSDKAPP.oaid + "\nVAID: " + CabbageSDKAPP.vaid
                + "\nAAID: " + CabbageSDKAPP.aaid + "\n"), reports);
    }
}
