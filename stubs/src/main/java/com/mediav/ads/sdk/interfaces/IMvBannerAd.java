// Stand-in for the ad network's SDK (no ad service here): a banner that shows nothing.
package com.mediav.ads.sdk.interfaces;

public interface IMvBannerAd {
}
