/*
 * Routes rewarded-ad work to an InMobiFullscreenAdapter and bidder-token requests to an
 * InMobiBidderTokenLoader, and keeps no ad state of its own. Each load wraps the mediation
 * listener in a new InMobiRewardedListener, which uses the error converter and rewarded info
 * parser to translate results. Show, readiness and invalidation all go straight to the fullscreen
 * adapter. The public constructor goes through the private one so that both collaborators get the
 * same context instances.
 */
package com.yandex.mobile.ads.mediation.rewarded

import android.app.Activity
import android.content.Context

import androidx.annotation.VisibleForTesting

import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapter
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.yandex.mobile.ads.mediation.inmobi.InMobiAdContext
import com.yandex.mobile.ads.mediation.inmobi.InMobiAdFactory
import com.yandex.mobile.ads.mediation.inmobi.InMobiAdapterErrorConverter
import com.yandex.mobile.ads.mediation.inmobi.InMobiBidderTokenLoader
import com.yandex.mobile.ads.mediation.inmobi.InMobiBidderTokenProvider
import com.yandex.mobile.ads.mediation.inmobi.InMobiDependencies
import com.yandex.mobile.ads.mediation.inmobi.InMobiFullscreenAdapter
import com.yandex.mobile.ads.mediation.inmobi.InMobiPrivacyConfigurator
import com.yandex.mobile.ads.mediation.inmobi.InMobiRequestFactory
import com.yandex.mobile.ads.mediation.inmobi.InMobiRewardedInfoParser
import com.yandex.mobile.ads.mediation.inmobi.InMobiRewardedListener
import com.yandex.mobile.ads.mediation.inmobi.InMobiSdkContext

/**
 * Takes ready-made collaborators; when called directly, nothing here makes them share contexts.
 */
class InMobiRewardedAdapter @VisibleForTesting constructor(
    private val inMobiFullscreenAdapter: InMobiFullscreenAdapter,
    private val inMobiBidderTokenLoader: InMobiBidderTokenLoader,
    private val inMobiRewardedInfoParser: InMobiRewardedInfoParser,
    private val inMobiAdapterErrorConverter: InMobiAdapterErrorConverter,
) : MediatedRewardedAdapter(), MediatedBidderTokenLoader {

    /**
     * Creates a fresh InMobiAdContext and takes the SDK context, token provider, privacy
     * configurator and ad factory from InMobiDependencies.
     */
    constructor() : this(
        InMobiAdContext(),
        InMobiDependencies.provideSdkContext(),
        InMobiDependencies.provideBidderTokenProvider(),
        InMobiDependencies.providePrivacyConfigurator(),
        InMobiDependencies.provideFullscreenAdProviderFactory(),
    )

    // The ad context and SDK context are shared by the fullscreen adapter and the bidder token loader
    private constructor(
        adContext: InMobiAdContext,
        sdkContext: InMobiSdkContext,
        bidderTokenProvider: InMobiBidderTokenProvider,
        privacyConfigurator: InMobiPrivacyConfigurator,
        adFactory: InMobiAdFactory,
    ) : this(
        inMobiFullscreenAdapter = InMobiFullscreenAdapter(
            adFactory,
            InMobiRequestFactory(),
            sdkContext,
            privacyConfigurator,
            adContext,
        ),
        inMobiBidderTokenLoader = InMobiBidderTokenLoader(
            sdkContext,
            bidderTokenProvider,
            adContext,
        ),
        inMobiRewardedInfoParser = InMobiRewardedInfoParser(),
        inMobiAdapterErrorConverter = InMobiAdapterErrorConverter(),
    )

    /**
     * Adapter info comes from the fullscreen adapter, not from a provider of its own.
     */
    override fun getAdapterInfo(): MediatedAdapterInfo = inMobiFullscreenAdapter.getAdapterInfo()

    override fun getShouldTrackImpressionAutomatically(): Boolean = false

    /**
     * Readiness is entirely the fullscreen adapter's state.
     */
    override fun isLoaded(): Boolean = inMobiFullscreenAdapter.isLoaded()

    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener
    ) {
        inMobiBidderTokenLoader.loadBidderToken(context, extras, listener, null)
    }

    override fun loadRewardedAd(
        context: Context,
        mediatedRewardedAdapterListener: MediatedRewardedAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>,
    ) {
        // The extras are handed over unparsed; the fullscreen adapter does the request parsing and
        // loading, and results return through the new listener.
        inMobiFullscreenAdapter.loadAd(
            context,
            localExtras,
            serverExtras,
            InMobiRewardedListener(
                mediatedRewardedAdapterListener,
                inMobiAdapterErrorConverter,
                inMobiRewardedInfoParser,
            ),
        )
    }

    override fun onInvalidate() {
        // Only the fullscreen adapter holds the ad, so there is no local reference to clear.
        inMobiFullscreenAdapter.destroy()
    }

    override fun showRewardedAd(activity: Activity) {
        // The activity argument is not forwarded; the fullscreen adapter shows whatever it has
        // loaded.
        inMobiFullscreenAdapter.showAd()
    }
}
