// Stand-in for the Cocos2d-x engine's Lua bridge (outside code): there are no Lua scripts, so each
// call is kept as "function(value)" in the order it came, for a run to print and a test to read.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
    public static final List<String> received = new ArrayList<>();

    /**
     * Always 0, unlike the engine's native Lua call.
     */
    public static synchronized int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        received.add(luaFunctionName + "(" + value + ")");
        return 0;
    }
}
