// Stand-in for the device-id SDK (outside code). InitEntry accepts the context; getOAID gives an
// id derived from the device's ANDROID_ID, the same on every call for one device.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class JLibrary {
    public static void InitEntry(Context base) {
        // nothing to load in the stand-in
    }

    public static String getOAID(Context ctx) {
        String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            return "";
        }
        return UUID.nameUUIDFromBytes(("oaid:" + androidId).getBytes()).toString();
    }
}
