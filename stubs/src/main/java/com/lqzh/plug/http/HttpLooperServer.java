// Stand-in for the ad plug-in's background service (no ad service here): it does nothing.
package com.lqzh.plug.http;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HttpLooperServer extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
