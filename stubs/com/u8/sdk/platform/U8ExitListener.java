// Stand-in for the U8 channel SDK (outside code): the exit callback.
package com.u8.sdk.platform;

public interface U8ExitListener {
    void onGameExit();
}
