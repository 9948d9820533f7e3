/*
 * Asks the MSA identifier SDK for the device's OAID, VAID and AAID and stores them in static
 * fields of CabbageSDKAPP. getDeviceIds starts the request, and OnSupport receives the answer,
 * saves the ids and hands a text summary to the optional AppIdsUpdater.
 */
package channel.sdk;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.jedi.cabbagesdk.base.CabbageSDKAPP;

public class ChannelHelper implements IIdentifierListener {
    private AppIdsUpdater _listener;

    public ChannelHelper(AppIdsUpdater callback) {
        this._listener = callback;
    }


    public void getDeviceIds(Context cxt) {
        int errCode = initMdidSdk(cxt);

        // The init result code is only logged; OnSupport is the path through which the ids arrive.
        Log.d(getClass().getSimpleName(), "return value: " + String.valueOf(errCode));
    }

    private int initMdidSdk(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // Without a supplier no ids are stored and the listener is never called.
        if (_supplier == null) {
            return;
        }
        String oaid = _supplier.getOAID();
        String vaid = _supplier.getVAID();
        String aaid = _supplier.getAAID();
        CabbageSDKAPP.oaid = oaid;
        CabbageSDKAPP.vaid = vaid;
        CabbageSDKAPP.aaid = aaid;
        // The summary has one line per item, for example "support: true" followed by the OAID,
        // VAID and AAID lines.
        StringBuilder builder = new StringBuilder()
                .append("support: ").append(isSupport ? "true" : "false").append("\n").append("OAID: ").append(oaid).append("\n")
                .append("VAID: ").append(vaid).append("\n").append("AAID: ").append(aaid).append("\n");


        if (_listener != null) {
            _listener.OnIdsAvalid(builder.toString());
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }


}
