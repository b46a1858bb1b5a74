/*
 * Receives AppNext native ad events and forwards them to the host. A load builds assets and wraps
 * the ad, an error is converted to a host error, impressions go through a tracker, and clicks pass
 * straight on.
 */
package com.yandex.mobile.ads.mediation.appnext

import com.appnext.core.AppnextError
import com.appnext.nativeads.NativeAd
import com.appnext.nativeads.NativeAdListener
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener

class AppNextNativeAdLoadListener(
    private val listener: MediatedNativeAdapterListener,
    private val errorConverter: AppNextErrorConverter,
    private val assetsCreator: AppNextAdAssetsCreator,
    impressionTrackerFactory: AppNextImpressionTrackerFactory,
    private val mediaViewFactory: AppNextMediaViewFactory,
) : NativeAdListener {
    /**
     * There is one tracker per listener, so across every ad this listener serves, only the first
     * impression reaches the host.
     */
    private val impressionTracker = impressionTrackerFactory.create(listener)

    override fun onAdLoaded(nativeAd: NativeAd) {
        val assets = assetsCreator.createAssets(nativeAd)
        listener.onAdLoaded(AppNextMediatedNativeAd(nativeAd, assets, mediaViewFactory))
    }

    override fun onError(nativeAd: NativeAd, error: AppnextError) {
        // Only the error's message is converted, and no-fill is told apart by that message.
        listener.onAdFailedToLoad(errorConverter.convertToRequestError(error.errorMessage))
    }

    override fun adImpression(nativeAd: NativeAd) = impressionTracker.trackImpression()

    override fun onAdClicked(nativeAd: NativeAd) = listener.onAdClicked()
}
