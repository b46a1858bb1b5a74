/*
 * Thin wrappers around the static VungleAds and VunglePrivacySettings calls, so that adapters
 * depend on instances that can be swapped. The token provider turns the nullable bidding token
 * into a loaded or failed callback on the host's listener. The privacy configurator forwards only
 * the flags that were actually given.
 */
package com.yandex.mobile.ads.mediation.vungle

import android.content.Context
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleAds
import com.vungle.ads.VunglePrivacySettings

class VungleSdkConfig {
    fun getBiddingToken(context: Context): String? = VungleAds.getBiddingToken(context)
}

class VungleInitializer {
    fun initialize(context: Context, appId: String, listener: InitializationListener) {
        // The initialization result reaches the listener from VungleAds, not from this class.
        VungleAds.init(context, appId, listener)
    }
}

class VunglePrivacyConfigurator {
    fun configure(userConsent: Boolean?, ageRestrictedUser: Boolean?) {
        // A null flag leaves the SDK's current GDPR or COPPA setting untouched instead of clearing
        // it.
        userConsent?.let { VunglePrivacySettings.setGDPRStatus(it) }
        ageRestrictedUser?.let { VunglePrivacySettings.setCOPPAStatus(it) }
    }
}

class VungleBidderTokenProvider(private val sdkConfig: VungleSdkConfig) {
    fun loadBidderToken(context: Context, listener: MediatedBidderTokenLoadListener, extras: Map<String, String>?) {
        val token = sdkConfig.getBiddingToken(context)
        // Only null counts as failure, so an empty token string is still reported as loaded.
        if (token != null) {
            listener.onBidderTokenLoaded(token)
        } else {
            listener.onBidderTokenFailedToLoad("Vungle returned no bidder token")
        }
    }
}

/** Kept for the adapters' wiring; the adapters build their info themselves. */
class VungleAdapterInfoProvider
