/*
 * Sends native ads from the loader to the given native listener, and sends the loader's other
 * events to the ad listener.
 */
package com.yandex.mobile.ads.mediation.google

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd

/** Builds a native ad loader and loads it with the request kind of its network. */
class GoogleNativeAdLoaderFactory internal constructor(private val network: GoogleMediationNetwork) {

    fun loadAd(
        context: Context,
        adUnitId: String,
        onNativeAdLoadedListener: NativeAd.OnNativeAdLoadedListener,
        adListener: AdListener,
    ) {
        // A new loader is built on each call.
        val adLoader = AdLoader.Builder(context, adUnitId)
            .forNativeAd(onNativeAdLoadedListener)
            .withAdListener(adListener)
            .build()
        // ADMOB sends a plain AdRequest and ADMANAGER sends an AdManagerAdRequest; the when covers
        // both enum values.
        when (network) {
            GoogleMediationNetwork.ADMOB -> adLoader.loadAd(AdRequest.Builder().build())
            GoogleMediationNetwork.ADMANAGER -> adLoader.loadAd(AdManagerAdRequest.Builder().build())
        }
    }
}
