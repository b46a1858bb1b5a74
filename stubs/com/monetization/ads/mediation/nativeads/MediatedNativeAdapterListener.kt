// Stand-in for the mediation host SDK: only the members that the adapters and helpers use.
package com.monetization.ads.mediation.nativeads

import com.monetization.ads.mediation.base.MediatedAdRequestError

interface MediatedNativeAdapterListener {
    fun onAdLoaded(mediatedNativeAd: MediatedNativeAd)
    fun onAdFailedToLoad(error: MediatedAdRequestError)
    fun onAdImpression()
    fun onAdClicked()
}
