/*
 * Connects a Vungle interstitial ad to the mediation interstitial adapter contract and serves
 * bidder tokens. loadInterstitial parses the extras, creates and stores the ad, and applies
 * consent settings. It then hands a fresh VungleAdLoader to the initializer, so loading happens
 * only after SDK initialization. Two fields carry state between calls: interstitialAd, used by
 * isLoaded, show and onInvalidate, and loader, the pending loader that the next request fails
 * before replacing it. Automatic impression tracking is switched off for this adapter.
 */
package com.yandex.mobile.ads.mediation.interstitial

import android.app.Activity
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter
import com.vungle.ads.SdkAlreadyInitialized
import com.vungle.ads.VungleAds
import com.yandex.mobile.ads.mediation.vungle.VungleAdapterErrorFactory
import com.yandex.mobile.ads.mediation.vungle.VungleAdapterInfoProvider
import com.yandex.mobile.ads.mediation.vungle.VungleBidderTokenProvider
import com.yandex.mobile.ads.mediation.vungle.VungleExtrasParser
import com.yandex.mobile.ads.mediation.vungle.VungleFactory
import com.yandex.mobile.ads.mediation.vungle.VungleInitializer
import com.yandex.mobile.ads.mediation.vungle.VungleInterstitialAd
import com.yandex.mobile.ads.mediation.vungle.VungleInterstitialAdFactory
import com.yandex.mobile.ads.mediation.vungle.VungleInterstitialAdListener
import com.yandex.mobile.ads.mediation.vungle.VunglePrivacyConfigurator
import com.yandex.mobile.ads.mediation.vungle.VungleSdkConfig

/**
 * The annotated primary constructor takes every collaborator directly, while the public
 * no-argument constructor builds the defaults through VungleFactory.
 */
class VungleInterstitialAdapter @VisibleForTesting constructor(
    internal val errorFactory: VungleAdapterErrorFactory,
    private val adapterInfoProvider: VungleAdapterInfoProvider,
    private val initializer: VungleInitializer,
    private val bidderTokenProvider: VungleBidderTokenProvider,
    private val privacySettingsConfigurator: VunglePrivacyConfigurator,
    private val viewFactory: VungleInterstitialAdFactory
) : MediatedInterstitialAdapter(), MediatedBidderTokenLoader {

    constructor() : this(
        sdkConfig = VungleFactory.provideBidderTokenSource(),
    )

    /**
     * Of these collaborators, only bidderTokenProvider receives the SDK config.
     */
    private constructor(sdkConfig: VungleSdkConfig) : this(
        errorFactory = VungleAdapterErrorFactory(),
        adapterInfoProvider = VungleAdapterInfoProvider(),
        initializer = VungleFactory.createInitializer(),
        bidderTokenProvider = VungleBidderTokenProvider(sdkConfig),
        privacySettingsConfigurator = VungleFactory.providePrivacySettingsConfigurator(),
        viewFactory = VungleFactory.createViewFactory()
    )

    /**
     * Replaced on each request that passes parameter parsing, before SDK initialization starts.
     */
    internal var interstitialAd: VungleInterstitialAd? = null
    /**
     * Only the loader from the most recent request is kept.
     */
    private var loader: VungleAdLoader? = null

    /**
     * Returning false opts this adapter out of the base class's automatic impression tracking.
     */
    override fun getShouldTrackImpressionAutomatically(): Boolean = false

    override fun isLoaded(): Boolean {
        return interstitialAd?.isLoaded ?: false
    }

    override fun onInvalidate() {
        // Clearing the loader means the next load request has no earlier loader to fail.
        loader = null
        interstitialAd?.destroy()
        interstitialAd = null
    }

    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener
    ) {
        // The extras map is ignored, and null is always passed as the third argument.
        bidderTokenProvider.loadBidderToken(context, listener, null)
    }

    override fun loadInterstitial(
        context: Context,
        listener: MediatedInterstitialAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        try {
            val extrasParser = VungleExtrasParser(localExtras, serverExtras)
            // A null result means the required parameters are absent, which leads to the
            // invalid-parameters branch.
            val adParams = extrasParser.parseAdParams()

            if (adParams != null) {
                val adListener = VungleInterstitialAdListener(listener, errorFactory)
                // Unlike the myTarget adapter, the ad is created here before consent is
                // configured.
                interstitialAd = viewFactory.createInterstitialAd(context)
                privacySettingsConfigurator.configure(
                    extrasParser.parseUserConsent(), extrasParser.ccpaConsent
                )

                val appId = adParams.appId
                val placementId = adParams.placementId
                val adMarkup = extrasParser.parseBidResponse()

                // A pending loader from an earlier request is failed before it is replaced
                val sdkAlreadyInitializedException = SdkAlreadyInitialized()
                // On the first request loader is null and nothing is failed; afterwards, the
                // earlier loader gets the code and localized message of an SdkAlreadyInitialized
                // instance.
                loader?.fail(
                    sdkAlreadyInitializedException.code,
                    sdkAlreadyInitializedException.localizedMessage
                )

                // The loader gets the mediation listener, this adapter, the placement id, the bid
                // response markup and the ad listener.
                val newLoader = VungleAdLoader(listener, this, placementId, adMarkup, adListener)
                loader = newLoader
                // newLoader receives the initialization result and carries the placement id,
                // markup and ad listener on to loading.
                initializer.initialize(context, appId, newLoader)

            } else {
                // This path is taken when parseAdParams returns null, and neither initialization
                // nor ad creation happens.
                listener.onInterstitialFailedToLoad(
                    errorFactory.createInvalidParametersError()
                )
            }
        } catch (throwable: Throwable) {
            // Any throwable from parsing, ad creation, consent setup or the initializer call is
            // turned into an adapter error for the listener.
            listener.onInterstitialFailedToLoad(
                errorFactory.createAdapterError(throwable)
            )
        }
    }

    override fun showInterstitial(activity: Activity) {
        // Showing is skipped entirely unless the stored ad reports that it is loaded.
        if (isLoaded()) {
            interstitialAd?.show()
        }
    }

    /**
     * The adapter version is a fixed string, while the network SDK version is read from VungleAds
     * at call time.
     */
    override fun getAdapterInfo(): MediatedAdapterInfo = MediatedAdapterInfo.Builder()
        .setAdapterVersion("7.1.0.6")
        .setNetworkName("vungle")
        .setNetworkSdkVersion(VungleAds.getSdkVersion())
        .build()

}
