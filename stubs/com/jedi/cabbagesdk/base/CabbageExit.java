// Stand-in for the game's SDK framework (outside code): the dialog that asks whether to exit.
package com.jedi.cabbagesdk.base;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

public class CabbageExit {
    private final AlertDialog dialog;

    public CabbageExit(Context context, final CabbageSDKListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (d, which) -> listener.onCallBack("EXIT_SUCCESS", new Bundle()))
                .setNegativeButton("Cancel", null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
