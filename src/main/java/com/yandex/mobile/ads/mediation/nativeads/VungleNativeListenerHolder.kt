/*
 * Bridges a loaded Vungle native ad to the host. The ad field is set from outside; until it is
 * set, assets are empty and binding does nothing.
 */
package com.yandex.mobile.ads.mediation.nativeads

import com.monetization.ads.mediation.nativeads.MediatedNativeAd
import com.monetization.ads.mediation.nativeads.MediatedNativeAdAssets
import com.monetization.ads.mediation.nativeads.MediatedNativeAdViewProvider
import com.vungle.ads.NativeAd

/** Holds the ad the native listener loaded, and gives the host its assets and view binding. */
class VungleNativeListenerHolder : MediatedNativeAd {
    var nativeAd: NativeAd? = null

    /**
     * Assets are read from the ad on every call, so they reflect whichever ad is set at that
     * moment, with the star rating widened to Float.
     */
    override fun getMediatedNativeAdAssets() = nativeAd?.let {
        MediatedNativeAdAssets(
            title = it.getAdTitleText(),
            body = it.getAdBodyText(),
            callToAction = it.getAdCallToActionText(),
            sponsored = it.getAdSponsoredText(),
            rating = it.getAdStarRating().toFloat()
        )
    } ?: MediatedNativeAdAssets()

    override fun bindNativeAd(viewProvider: MediatedNativeAdViewProvider) {
        nativeAd?.registerViewForInteraction(viewProvider.nativeAdView)
    }

    override fun unbindNativeAd(viewProvider: MediatedNativeAdViewProvider) {
        nativeAd?.unregisterView()
    }
}
