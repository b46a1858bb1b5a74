/*
 * Adapts InMobi to the interstitial contract by delegating almost every call to one
 * InMobiFullscreenAdapter, and bidder token requests to InMobiBidderTokenLoader. Load results
 * reach the mediation listener through InMobiAdLoadListenerAdapter, which converts errors with the
 * shared error converter. In the default wiring both delegates receive the same InMobiAdContext
 * and SDK context objects, so token loading and ad loading work on shared state.
 */
package com.yandex.mobile.ads.mediation.interstitial

import android.app.Activity
import android.content.Context

import androidx.annotation.VisibleForTesting

import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter
import com.yandex.mobile.ads.mediation.inmobi.InMobiAdContext
import com.yandex.mobile.ads.mediation.inmobi.InMobiAdLoadListenerAdapter
import com.yandex.mobile.ads.mediation.inmobi.InMobiAdapterErrorConverter
import com.yandex.mobile.ads.mediation.inmobi.InMobiBidderTokenLoader
import com.yandex.mobile.ads.mediation.inmobi.InMobiDependencies
import com.yandex.mobile.ads.mediation.inmobi.InMobiFullscreenAdapter
import com.yandex.mobile.ads.mediation.inmobi.InMobiRequestFactory

class InMobiInterstitialAdapter : MediatedInterstitialAdapter, MediatedBidderTokenLoader {
    private val fullscreenAdapter: InMobiFullscreenAdapter
    private val bidderTokenLoader: InMobiBidderTokenLoader
    private val errorConverter: InMobiAdapterErrorConverter

    /**
     * Takes ready-made delegates so they can be substituted; it does no wiring of its own.
     */
    @VisibleForTesting
    constructor(
        inMobiFullscreenAdapter: InMobiFullscreenAdapter,
        inMobiBidderTokenLoader: InMobiBidderTokenLoader,
        inMobiAdapterErrorConverter: InMobiAdapterErrorConverter,
    ) : super() {
        fullscreenAdapter = inMobiFullscreenAdapter
        bidderTokenLoader = inMobiBidderTokenLoader
        errorConverter = inMobiAdapterErrorConverter
    }

    /**
     * Builds each collaborator once; adContext and sdkContext are passed to both delegates, so the
     * same instances back both bidding and ad loading.
     */
    constructor() : super() {
        val adContext = InMobiAdContext()
        val sdkContext = InMobiDependencies.provideSdkContext()
        val tokenProvider = InMobiDependencies.provideBidderTokenProvider()
        val privacyConfigurator = InMobiDependencies.providePrivacyConfigurator()
        val fullscreenAdProviderFactory = InMobiDependencies.provideFullscreenAdProviderFactory()
        val requestFactory = InMobiRequestFactory()
        fullscreenAdapter = InMobiFullscreenAdapter(
            fullscreenAdProviderFactory,
            requestFactory,
            sdkContext,
            privacyConfigurator,
            adContext,
        )
        bidderTokenLoader = InMobiBidderTokenLoader(
            sdkContext,
            tokenProvider,
            adContext,
        )
        errorConverter = InMobiAdapterErrorConverter()
    }

    override fun getAdapterInfo(): MediatedAdapterInfo {
        return fullscreenAdapter.getAdapterInfo()
    }

    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener,
    ) {
        // The context, extras and listener are forwarded unchanged, with null as the final
        // argument.
        bidderTokenLoader.loadBidderToken(context, extras, listener, null)
    }

    override fun loadInterstitial(
        context: Context,
        listener: MediatedInterstitialAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>,
    ) {
        // A new listener adapter is made for each load and wraps the listener given with that
        // call, so each load reports to its own listener.
        fullscreenAdapter.loadAd(
            context, localExtras, serverExtras,
            InMobiAdLoadListenerAdapter(listener, errorConverter)
        )
    }

    override fun onInvalidate() {
        // The fullscreen adapter holds the loaded ad, so releasing it is delegated entirely.
        fullscreenAdapter.destroy()
    }

    override fun isLoaded(): Boolean {
        return fullscreenAdapter.isLoaded()
    }

    /**
     * Returns false, which opts this adapter out of automatic impression tracking.
     */
    override fun getShouldTrackImpressionAutomatically(): Boolean {
        return false
    }

    override fun showInterstitial(activity: Activity) {
        fullscreenAdapter.showAd()
    }
}
