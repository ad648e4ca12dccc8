// Stand-in for the update agent's SDK (its server can't be had here): it finds no update.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
    private static final String TAG = "UmengUpdateAgent";

    public static void setDefault() {
    }

    public static void update(Context context) {
        Log.i(TAG, "no update found for " + context.getPackageName());
    }
}
