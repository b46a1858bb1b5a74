/*
 * Wraps a loaded Google native ad for the host. It returns the prebuilt assets, and on bind it
 * builds a NativeAdView with the host's view set as the call-to-action view.
 */
package com.yandex.mobile.ads.mediation.google

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.monetization.ads.mediation.nativeads.MediatedNativeAd
import com.monetization.ads.mediation.nativeads.MediatedNativeAdAssets
import com.monetization.ads.mediation.nativeads.MediatedNativeAdViewProvider

internal class GoogleMediatedNativeAd(
    private val nativeAd: NativeAd,
    private val assets: MediatedNativeAdAssets,
) : MediatedNativeAd {

    override fun getMediatedNativeAdAssets() = assets

    override fun bindNativeAd(viewProvider: MediatedNativeAdViewProvider) {
        // A new NativeAdView is created on each bind from the host view's context; it is not added
        // to any view hierarchy here.
        val nativeAdView = NativeAdView(viewProvider.nativeAdView.context)
        nativeAdView.callToActionView = viewProvider.nativeAdView
        nativeAdView.setNativeAd(nativeAd)
    }

    override fun unbindNativeAd(viewProvider: MediatedNativeAdViewProvider) {
        // Unbinding only clears the host view's click listener.
        viewProvider.nativeAdView.setOnClickListener(null)
    }
}
