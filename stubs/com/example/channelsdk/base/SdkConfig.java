// Stand-in for the channel SDK's settings (outside code): the network environment the app sets.
package com.example.channelsdk.base;

public class SdkConfig {
    public static int config_net;
}
