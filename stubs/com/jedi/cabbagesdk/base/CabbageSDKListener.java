// Stand-in for the game's SDK framework (outside code): the game's listener for the adapter's results.
package com.jedi.cabbagesdk.base;

import android.os.Bundle;

public interface CabbageSDKListener {
    void onCallBack(String controlId, Bundle bundle);
}
