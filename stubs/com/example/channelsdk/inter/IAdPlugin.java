// Stand-in for the channel ad SDK's plug-in interface (outside code): its video-ad callback.
package com.example.channelsdk.inter;

public interface IAdPlugin {
    interface VideoAdCallBack {
        void onAdFailed(String err, String code);

        void onAdSuccess();

        void onPlayVideo(String errorMsg, String code);

        void onReward();
    }
}
