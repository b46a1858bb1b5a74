/*
 * Fetches an AppLovin bid token for the host. It reads the SDK key from the extras and fails at
 * once if the key is missing. Otherwise it waits for the SDK instance to initialize and then
 * reports that instance's bid token.
 */
package com.yandex.mobile.ads.mediation.applovin

import android.content.Context
import com.monetization.ads.mediation.banner.MediatedBannerSize
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener

internal class AppLovinBidderTokenLoader(private val sdkLoader: AppLovinSdkLoader) {
    /**
     * AppLovin's bid token does not depend on the ad size, so [bannerSize] is not passed on.
     */
    fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener,
        bannerSize: MediatedBannerSize?
    ) {
        val sdkKey = extras[SDK_KEY]
        // A null, empty or whitespace-only key fails here synchronously, before any SDK call.
        if (sdkKey.isNullOrBlank()) {
            listener.onBidderTokenFailedToLoad("Invalid bidder token request parameters: no $SDK_KEY")
            return
        }
        sdkLoader.load(context, sdkKey) { appLovinSdk -> listener.onBidderTokenLoaded(appLovinSdk.bidToken) }
    }
}
