// Stand-in for the ad network's SDK (no ad service here): an interstitial that shows nothing.
package com.mediav.ads.sdk.interfaces;

import android.app.Activity;

public interface IMvInterstitialAd {
    void showAds(Activity activity);
}
