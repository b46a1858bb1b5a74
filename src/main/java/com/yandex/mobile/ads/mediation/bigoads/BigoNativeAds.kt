/*
 * Loads Bigo native ads and presents them to the host. BigoNativeLoader initialises the SDK with
 * the app id, then in the callback starts a NativeAdLoader with the placement and optional bid
 * response. BigoAdLoadListener receives the result: on success it builds the title, body and
 * call-to-action assets and wraps the ad before reporting it, and on failure it converts the
 * error. The wrapper makes itself the ad's interaction listener only in bindNativeAd, so
 * impressions and clicks reach the host only after binding.
 */
package com.yandex.mobile.ads.mediation.bigoads

import android.content.Context
import com.monetization.ads.mediation.nativeads.MediatedNativeAd
import com.monetization.ads.mediation.nativeads.MediatedNativeAdAssets
import com.monetization.ads.mediation.nativeads.MediatedNativeAdViewProvider
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener
import sg.bigo.ads.BigoAdSdk
import sg.bigo.ads.api.AdConfig
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.NativeAd
import sg.bigo.ads.api.NativeAdLoader

class BigoLoaderFactory {
    /**
     * Builds a new loader holding the given context on each call.
     */
    fun createLoader(context: Context) = BigoNativeLoader(context)
}

class BigoNativeLoader(private val context: Context) {
    fun load(appId: String, placementId: String, bidResponse: String?, listener: BigoAdLoadListener) {
        BigoAdSdk.initialize(context, AdConfig(appId)) {
            // Loading waits for initialisation; the listener receives the load result directly
            // from the SDK.
            NativeAdLoader(listener).loadAd(placementId, bidResponse)
        }
    }
}

class BigoAdLoadListener(
    private val mediatedNativeAdapterListener: MediatedNativeAdapterListener,
    private val bigoAdsAssetsCreator: BigoAssetsCreator,
    private val bigoAdsMediatedNativeAdFactory: BigoMediatedNativeAdFactory,
    private val errorFactory: BigoErrorFactory,
) : AdLoadListener<NativeAd> {
    override fun onAdLoaded(ad: NativeAd) {
        // Assets are read once here, and the wrapper returns this same object on every call.
        val assets = bigoAdsAssetsCreator.createAssets(ad)
        mediatedNativeAdapterListener.onAdLoaded(
            bigoAdsMediatedNativeAdFactory.create(ad, assets, mediatedNativeAdapterListener)
        )
    }

    /**
     * Errors are converted so that no-fill keeps its own code.
     */
    override fun onError(error: AdError) =
        mediatedNativeAdapterListener.onAdFailedToLoad(errorFactory.createLoadError(error))
}

class BigoAssetsCreator {
    /**
     * Only title, body and call to action are copied; no images are passed.
     */
    fun createAssets(ad: NativeAd) = MediatedNativeAdAssets(
        title = ad.getTitle(),
        body = ad.getDescription(),
        callToAction = ad.getCallToAction(),
    )
}

class BigoMediatedNativeAdFactory {
    fun create(
        ad: NativeAd,
        assets: MediatedNativeAdAssets,
        listener: MediatedNativeAdapterListener,
    ): MediatedNativeAd = object : MediatedNativeAd, AdInteractionListener {
        override fun getMediatedNativeAdAssets() = assets

        override fun bindNativeAd(viewProvider: MediatedNativeAdViewProvider) {
            // The listener is set at bind time, so interaction events before binding are not
            // forwarded.
            ad.setAdInteractionListener(this)
            // Registers only the host's root native view for interaction.
            ad.registerViewForInteraction(viewProvider.nativeAdView)
        }

        // Unbinding leaves the listener and the view registration in place.
        override fun unbindNativeAd(viewProvider: MediatedNativeAdViewProvider) = Unit

        override fun onAdError(error: AdError) = Unit

        override fun onAdImpression() = listener.onAdImpression()

        override fun onAdClicked() = listener.onAdClicked()

        // Open and close events are not forwarded for native ads.
        override fun onAdOpened() = Unit

        override fun onAdClosed() = Unit
    }
}
