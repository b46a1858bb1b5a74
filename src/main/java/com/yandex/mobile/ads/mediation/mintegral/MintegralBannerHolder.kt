/*
 * Loads a Mintegral banner from a bid response and reports its load result and clicks to the host
 * listener. The listener receives the banner view itself as the ad.
 */
package com.yandex.mobile.ads.mediation.mintegral

import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.MBBannerView
import com.monetization.ads.mediation.banner.MediatedBannerAdapter

class MintegralBannerHolder(private val bannerView: MBBannerView) {

    fun load(
        bidResponse: String,
        listener: MediatedBannerAdapter.MediatedBannerAdapterListener,
        errorFactory: MintegralErrorFactory
    ) {
        // The listener is set before the load starts, and each call replaces the earlier listener.
        bannerView.setBannerAdListener(object : BannerAdListener {
            override fun onLoadSuccessed() = listener.onAdLoaded(bannerView)
            override fun onLoadFailed(message: String) = listener.onAdFailedToLoad(errorFactory.createLoadError(message))
            override fun onClick() = listener.onAdClicked()
        })
        bannerView.loadFromBid(bidResponse)
    }

    fun destroy() = bannerView.release()
}
