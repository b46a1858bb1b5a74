/*
 * Starts one Vungle native load per call: a new NativeAd for the placement gets the listener, then
 * loads with the bid response, which may be null.
 */
package com.yandex.mobile.ads.mediation.nativeads

import android.app.Activity
import com.vungle.ads.NativeAd
import com.vungle.ads.NativeAdListener

class VungleNativeAd(private val activity: Activity) {
    fun load(settings: Settings, listener: NativeAdListener) {
        NativeAd(activity, settings.placementId).apply {
            adListener = listener
            load(settings.bidResponse)
        }
    }

    class Settings(val placementId: String, val bidResponse: String?)
}
