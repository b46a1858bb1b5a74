/*
 * Copies a loaded AppNext native ad's texts and image URLs into the host's asset set.
 */
package com.yandex.mobile.ads.mediation.appnext

import com.appnext.nativeads.NativeAd
import com.monetization.ads.mediation.nativeads.MediatedNativeAdAssets
import com.monetization.ads.mediation.nativeads.MediatedNativeAdImage

class AppNextAdAssetsCreator {
    fun createAssets(nativeAd: NativeAd) = MediatedNativeAdAssets(
        title = nativeAd.adTitle,
        body = nativeAd.adDescription,
        callToAction = nativeAd.ctaText,
        rating = nativeAd.storeRating.toFloatOrNull(),
        icon = MediatedNativeAdImage(url = nativeAd.iconURL),
        image = MediatedNativeAdImage(url = nativeAd.wideImageURL),
    )
}
