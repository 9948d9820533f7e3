// Stand-in for the device-id SDK (outside code): ids made once for this install and kept.
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        final SharedPreferences prefs = context.getSharedPreferences("mdid_ids", Context.MODE_PRIVATE);
        // Unlike the real SDK, which reads the device's ids, this one always reports support and
        // gives random UUIDs kept in mdid_ids.
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return id(prefs, "oaid");
            }

            @Override
            public String getVAID() {
                return id(prefs, "vaid");
            }

            @Override
            public String getAAID() {
                return id(prefs, "aaid");
            }
        });
        return 0;
    }

    private static String id(SharedPreferences prefs, String key) {
        String id = prefs.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }
}
