// Stand-in for InMobi's interstitial listener.
package com.inmobi.monetization;

import java.util.Map;

public interface IMInterstitialListener {
    void onInterstitialLoaded(IMInterstitial interstitialAd);

    void onInterstitialFailed(IMInterstitial interstitialAd, IMErrorCode errorCode);

    void onShowInterstitialScreen(IMInterstitial interstitialAd);

    void onDismissInterstitialScreen(IMInterstitial interstitialAd);

    void onInterstitialInteraction(IMInterstitial interstitialAd, Map<String, String> params);

    void onLeaveApplication(IMInterstitial interstitialAd);
}
