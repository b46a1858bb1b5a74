// Stand-in for the Google Mobile Ads SDK: only the members that the adapters' helpers use.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd

abstract class AdListener {
    open fun onAdFailedToLoad(loadAdError: LoadAdError) = Unit
    open fun onAdImpression() = Unit
    open fun onAdClicked() = Unit
}

class AdLoader private constructor(
    private val adUnitId: String,
    private val onNativeAdLoadedListener: NativeAd.OnNativeAdLoadedListener,
    private val adListener: AdListener,
) {
    /**
     * Both overloads ignore the request, so its targeting has no effect here. Google's AdLoader
     * sends the request's settings with the load.
     */
    fun loadAd(adRequest: AdRequest) = load()

    fun loadAd(adManagerAdRequest: AdManagerAdRequest) = load()

    private fun load() = fillOrNoFill(adUnitId, adListener::onAdFailedToLoad) {
        onNativeAdLoadedListener.onNativeAdLoaded(NativeAd(adListener))
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var onNativeAdLoadedListener = NativeAd.OnNativeAdLoadedListener {}
        private var adListener: AdListener = object : AdListener() {}

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { onNativeAdLoadedListener = listener }

        fun withAdListener(listener: AdListener) = apply { adListener = listener }

        fun build() = AdLoader(adUnitId, onNativeAdLoadedListener, adListener)
    }
}
