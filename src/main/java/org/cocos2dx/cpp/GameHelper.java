/*
 * Passes text between Java and Lua. Results go to the global Lua function sdk_result, and one
 * encrypted answer from Lua waits in a static field until it is collected.
 */
package org.cocos2dx.cpp;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Hands JSON results to Lua, and keeps the text Lua leaves for the H5 page's encryption request.
 */
public class GameHelper {
    private static String h5DataEncryption = "";

    public static void sdk_result(String json) {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("sdk_result", json);
    }

    /**
     * Called by Lua with the encrypted answer to the JSON it was given.
     */
    public static void set_h5_data_encryption(String data) {
        h5DataEncryption = data;
    }

    /**
     * The text Lua left, handed out once; "" when Lua left nothing.
     */
    public static String get_h5_data_encryption() {
        String data = h5DataEncryption;
        // Clearing after the read means a second call returns "" until Lua sets a new value.
        h5DataEncryption = "";
        return data;
    }
}
