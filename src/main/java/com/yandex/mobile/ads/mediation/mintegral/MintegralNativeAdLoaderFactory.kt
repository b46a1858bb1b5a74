/*
 * Makes a new Mintegral bid native handler from an ad unit's placement id and unit id.
 */
package com.yandex.mobile.ads.mediation.mintegral

import android.content.Context
import com.mbridge.msdk.out.MBBidNativeHandler

class MintegralNativeAdLoaderFactory {

    fun createLoader(context: Context, adParams: MintegralAdUnitParams) = MBBidNativeHandler(
        MBBidNativeHandler.getNativeProperties(adParams.placementId, adParams.adUnitId),
        context
    )
}
