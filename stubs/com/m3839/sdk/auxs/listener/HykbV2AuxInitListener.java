// Stand-in for the sub-channel's aux SDK (outside code): the init result.
package com.m3839.sdk.auxs.listener;

public interface HykbV2AuxInitListener {
    void onSucceed();

    void onFailed(int code, String message);
}
