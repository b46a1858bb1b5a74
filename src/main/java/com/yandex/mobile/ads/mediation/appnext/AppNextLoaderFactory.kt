/*
 * Loads AppNext native ads. The factory binds a context, and each load creates a new native ad for
 * the placement, attaches the listener and starts the request.
 */
package com.yandex.mobile.ads.mediation.appnext

import android.content.Context
import com.appnext.nativeads.NativeAd
import com.appnext.nativeads.NativeAdListener
import com.appnext.nativeads.NativeAdRequest

class AppNextLoaderFactory {
    fun createLoader(context: Context) = AppNextNativeLoader(context)
}

class AppNextNativeLoader(private val context: Context) {
    fun load(placementId: String, params: NativeAdRequest, listener: NativeAdListener) {
        val nativeAd = NativeAd(context, placementId)
        // The listener is attached before loadAd, so the request's result reaches it.
        nativeAd.setAdListener(listener)
        nativeAd.loadAd(params)
    }
}
