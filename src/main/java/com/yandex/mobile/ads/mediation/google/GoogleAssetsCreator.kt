/*
 * Copies a Google native ad's text, rating and icon into the host's asset object.
 */
package com.yandex.mobile.ads.mediation.google

import com.google.android.gms.ads.nativead.NativeAd
import com.monetization.ads.mediation.nativeads.MediatedNativeAdAssets
import com.monetization.ads.mediation.nativeads.MediatedNativeAdImage

class GoogleAssetsCreator {

    fun createMediatedNativeAdAssets(nativeAd: NativeAd) = MediatedNativeAdAssets(
        title = nativeAd.headline,
        body = nativeAd.body,
        callToAction = nativeAd.callToAction,
        sponsored = nativeAd.advertiser,
        rating = nativeAd.starRating?.toFloat(),
        icon = nativeAd.icon?.let { MediatedNativeAdImage(url = it.uri?.toString()) },
    )
}
