/*
 * Gives the host a loaded AppNext native ad: its assets, and a bind step. Binding adds a fresh
 * media view into the host's media container and registers the ad view for clicks, and unbinding
 * removes that media view.
 */
package com.yandex.mobile.ads.mediation.appnext

import com.appnext.nativeads.MediaView
import com.appnext.nativeads.NativeAd
import com.monetization.ads.mediation.nativeads.MediatedNativeAd
import com.monetization.ads.mediation.nativeads.MediatedNativeAdAssets
import com.monetization.ads.mediation.nativeads.MediatedNativeAdViewProvider

class AppNextMediatedNativeAd(
    private val nativeAd: NativeAd,
    private val assets: MediatedNativeAdAssets,
    private val mediaViewFactory: AppNextMediaViewFactory,
) : MediatedNativeAd {
    /**
     * The view added by the last bind, kept so that unbind can remove it.
     */
    private var mediaView: MediaView? = null

    override fun getMediatedNativeAdAssets() = assets

    override fun bindNativeAd(viewProvider: MediatedNativeAdViewProvider) {
        val adView = viewProvider.nativeAdView
        // If the host gives no media container, no media view is created, but clicks are still
        // registered.
        viewProvider.mediaView?.addView(
            mediaViewFactory.createMediaView(adView.context, nativeAd).also { mediaView = it }
        )
        nativeAd.registerClickableViews(adView)
    }

    override fun unbindNativeAd(viewProvider: MediatedNativeAdViewProvider) {
        viewProvider.mediaView?.removeView(mediaView)
        mediaView = null
    }
}
