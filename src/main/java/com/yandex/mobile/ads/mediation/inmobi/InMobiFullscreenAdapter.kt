/*
 * Runs one InMobi fullscreen ad. loadAd checks the server extras, stores the consent and
 * initialises the SDK, and only then creates and loads the ad. All of the ad's events go to the
 * listener given to loadAd. The created ad is kept so that isLoaded and showAd act on it. Before
 * the SDK finishes initialising, or after destroy, isLoaded returns false and showAd does nothing.
 */
package com.yandex.mobile.ads.mediation.inmobi

import android.content.Context
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.sdk.InMobiSdk
import com.monetization.ads.mediation.base.MediatedAdapterInfo

private const val ADAPTER_VERSION = "1.0.0"
private const val NETWORK_NAME = "inmobi"

class InMobiAdFactory {
    fun create(context: Context, placementId: Long, listener: InMobiFullscreenAdListener) =
        InMobiInterstitial(context, placementId, listener)
}

/** Loads and shows one InMobi fullscreen ad; interstitial and rewarded placements alike. */
class InMobiFullscreenAdapter(
    private val adFactory: InMobiAdFactory,
    private val requestFactory: InMobiRequestFactory,
    private val sdkContext: InMobiSdkContext,
    private val privacyConfigurator: InMobiPrivacyConfigurator,
    private val adContext: InMobiAdContext,
) {
    private var interstitial: InMobiInterstitial? = null

    fun getAdapterInfo(): MediatedAdapterInfo = MediatedAdapterInfo.Builder()
        .setAdapterVersion(ADAPTER_VERSION)
        .setNetworkName(NETWORK_NAME)
        .setNetworkSdkVersion(InMobiSdk.getVersion())
        .build()

    fun loadAd(
        context: Context,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>,
        listener: InMobiFullscreenAdListener,
    ) {
        val request = requestFactory.create(serverExtras)
        if (request == null) {
            listener.onInvalidRequest()
            return
        }
        // The consent is stored in the shared ad context before initialising, so later bidder
        // token loads carry the same consent. Without a Boolean user_consent it becomes null.
        adContext.consent = privacyConfigurator.createConsent(localExtras)
        sdkContext.initialize(context, request.accountId, adContext.consent) {
            val ad = adFactory.create(context, request.placementId, listener)
            interstitial = ad
            val bidResponse = request.bidResponse
            // With a bid response, the ad loads from the response's UTF-8 bytes. Otherwise it
            // loads as an ordinary request.
            if (bidResponse == null) ad.load() else ad.load(bidResponse.toByteArray())
        }
    }

    fun isLoaded(): Boolean = interstitial?.isReady() == true

    fun destroy() {
        interstitial = null
    }

    fun showAd() {
        interstitial?.show()
    }
}
