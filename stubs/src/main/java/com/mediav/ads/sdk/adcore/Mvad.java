// Stand-in for the ad network's SDK (no ad service here): its ads show nothing; each request is
// only logged under the tag "Mvad".
package com.mediav.ads.sdk.adcore;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.mediav.ads.sdk.interfaces.IMvBannerAd;
import com.mediav.ads.sdk.interfaces.IMvInterstitialAd;

public class Mvad {
    private static final String TAG = "Mvad";

    public static IMvInterstitialAd showInterstitial(Activity activity, String adSpaceId, boolean isLandscape) {
        return new IMvInterstitialAd() {
            @Override
            public void showAds(Activity activity) {
                Log.i(TAG, "interstitial " + adSpaceId + ": no ad shown");
            }
        };
    }

    public static IMvBannerAd showBanner(ViewGroup container, Activity activity, String adSpaceId, boolean isTest) {
        Log.i(TAG, "banner " + adSpaceId + ": no ad shown");
        return new IMvBannerAd() {
        };
    }
}
