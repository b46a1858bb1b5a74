/*
 * Adapts a Mintegral bid native load to the host's native ad. The listener wraps the first
 * campaign returned in a MintegralNativeAd. That ad builds its assets once and registers or
 * unregisters the host's view with the same handler and campaign it was given.
 */
package com.yandex.mobile.ads.mediation.mintegral

import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBBidNativeHandler
import com.mbridge.msdk.out.NativeListener
import com.monetization.ads.mediation.nativeads.MediatedNativeAd
import com.monetization.ads.mediation.nativeads.MediatedNativeAdViewProvider
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener

class MintegralNativeAd(
    private val loader: MBBidNativeHandler,
    private val campaign: Campaign,
    assetsCreator: MintegralAssetsCreator
) : MediatedNativeAd {

    /**
     * Built once at construction, so every asset request returns this same object.
     */
    private val assets = assetsCreator.createAssets(campaign)

    override fun getMediatedNativeAdAssets() = assets

    override fun bindNativeAd(viewProvider: MediatedNativeAdViewProvider) =
        loader.registerView(viewProvider.nativeAdView, campaign)

    override fun unbindNativeAd(viewProvider: MediatedNativeAdViewProvider) =
        loader.unregisterView(viewProvider.nativeAdView, campaign)
}

class MintegralNativeAdListener(
    private val loader: MBBidNativeHandler,
    private val assetsCreator: MintegralAssetsCreator,
    private val errorFactory: MintegralErrorFactory,
    private val listener: MediatedNativeAdapterListener
) : NativeListener.NativeAdListener {

    /**
     * Only the first campaign is used, and an empty list makes first() throw
     * NoSuchElementException.
     */
    override fun onAdLoaded(campaigns: List<Campaign>) =
        listener.onAdLoaded(MintegralNativeAd(loader, campaigns.first(), assetsCreator))

    override fun onAdLoadError(message: String) = listener.onAdFailedToLoad(errorFactory.createLoadError(message))

    override fun onAdClick(campaign: Campaign) = listener.onAdClicked()
}
