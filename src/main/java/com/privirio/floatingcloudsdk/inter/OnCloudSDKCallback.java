/*
 * Main.init keeps one implementation in Main.onCloudSDKCallback.
 */
package com.privirio.floatingcloudsdk.inter;

/**
 * Receives every SDK result as JSON text, to be handed on to the game.
 */
public interface OnCloudSDKCallback {
    void onCallback(String data);
}
