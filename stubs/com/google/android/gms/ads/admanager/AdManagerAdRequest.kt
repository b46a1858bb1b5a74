// Stand-in for the Google Mobile Ads SDK: only the members that the adapters' helpers use.
package com.google.android.gms.ads.admanager

import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.fillOrNoFill
import com.google.android.gms.ads.interstitial.InterstitialAd

class AdManagerAdRequest private constructor() {
    class Builder {
        fun build() = AdManagerAdRequest()
    }
}

class AdManagerInterstitialAd private constructor() : InterstitialAd() {
    companion object {
        /**
         * Calls back at once on the caller's thread, unlike the SDK, whose load is asynchronous.
         */
        fun load(
            context: Context,
            adUnitId: String,
            adManagerAdRequest: AdManagerAdRequest,
            loadCallback: AdManagerInterstitialAdLoadCallback,
        ) = fillOrNoFill(adUnitId, loadCallback::onAdFailedToLoad) {
            loadCallback.onAdLoaded(AdManagerInterstitialAd())
        }
    }
}

abstract class AdManagerInterstitialAdLoadCallback : AdLoadCallback<AdManagerInterstitialAd>()
