// Stand-in for WeChat's SDK (its app and service can't be had here): the app counts as installed
// when its package is; a request is only logged under the tag "WXAPI".
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class WXAPIFactory {
    static final String WX_PACKAGE = "com.tencent.mm";

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                Log.i("WXAPI", "sendReq " + req.transaction + " scene " + req.scene + ": "
                        + req.message.title + ", " + req.message.thumbData.length + " thumb bytes");
                return true;
            }
        };
    }
}
