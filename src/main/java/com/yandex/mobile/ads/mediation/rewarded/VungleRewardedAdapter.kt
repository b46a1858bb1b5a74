/*
 * Adapts Vungle rewarded ads to the mediated rewarded-ad interface. loadRewardedAd parses app and
 * placement ids, creates the ad through the view factory, and applies consent and age restriction.
 * It then starts SDK initialization with a VungleRewardedInitializationListener that gets this
 * adapter, the placement id, the bid token and a VungleRewardedAdListener. Only the latest
 * initialization listener is tracked. A new load first reports an already-initialized error to the
 * previous listener, and onInvalidate drops the current one. Automatic impression tracking is
 * turned off, and showRewardedAd plays the ad only when isLoaded is true.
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
import com.vungle.ads.SdkAlreadyInitialized
import com.vungle.ads.VungleAds
import com.yandex.mobile.ads.mediation.vungle.VungleAdapterErrorFactory
import com.yandex.mobile.ads.mediation.vungle.VungleAdapterInfoProvider
import com.yandex.mobile.ads.mediation.vungle.VungleBidderTokenProvider
import com.yandex.mobile.ads.mediation.vungle.VungleExtrasParser
import com.yandex.mobile.ads.mediation.vungle.VungleFactory
import com.yandex.mobile.ads.mediation.vungle.VungleInitializer
import com.yandex.mobile.ads.mediation.vungle.VunglePrivacyConfigurator
import com.yandex.mobile.ads.mediation.vungle.VungleRewardedAd
import com.yandex.mobile.ads.mediation.vungle.VungleRewardedAdListener
import com.yandex.mobile.ads.mediation.vungle.VungleViewFactory

/**
 * Vungle rewarded adapter.
 */
class VungleRewardedAdapter @VisibleForTesting constructor(
    internal val errorFactory: VungleAdapterErrorFactory,
    private val adapterInfoProvider: VungleAdapterInfoProvider,
    private val bidderTokenProvider: VungleBidderTokenProvider,
    private val privacySettingsConfigurator: VunglePrivacyConfigurator,
    private val initializer: VungleInitializer,
    private val viewFactory: VungleViewFactory
) : MediatedRewardedAdapter(), MediatedBidderTokenLoader {

    /**
     * The listener of the latest load; it is replaced on each successful parse and cleared in
     * onInvalidate.
     */
    private var initializationListener: VungleRewardedInitializationListener? = null

    /**
     * Replaced with a fresh ad object on every load that passes parsing, before initialization
     * starts.
     */
    internal var rewardedAd: VungleRewardedAd? = null

    /**
     * Main constructor of VungleRewardedAdapter class
     */
    constructor() : this(
        VungleAdapterErrorFactory(),
        VungleAdapterInfoProvider(),
        VungleBidderTokenProvider(VungleFactory.provideBidderTokenSource()),
        VungleFactory.providePrivacySettingsConfigurator(),
        VungleFactory.createInitializer(),
        VungleFactory.getViewFactory()
    )

    /**
     * The extras map is not read, and null is passed as the provider's third argument.
     */
    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener
    ) {
        bidderTokenProvider.loadBidderToken(
            context,
            listener,
            null
        )
    }

    /**
     * The adapter version is a fixed literal, while the network SDK version is read from VungleAds
     * on each call.
     */
    override fun getAdapterInfo(): MediatedAdapterInfo {
        return MediatedAdapterInfo.Builder()
            .setAdapterVersion("7.1.0.6")
            .setNetworkName("vungle")
            .setNetworkSdkVersion(VungleAds.getSdkVersion())
            .build()
    }

    /**
     * Returns false, so impression tracking is not left to the base adapter's automatic handling.
     */
    override fun getShouldTrackImpressionAutomatically(): Boolean = false

    override fun isLoaded(): Boolean {
        return rewardedAd?.isLoaded() ?: false
    }

    override fun loadRewardedAd(
        context: Context,
        mediatedRewardedAdapterListener: MediatedRewardedAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        // Any Throwable, including one from privacy setup or initialize, becomes an adapter error
        // from the error factory.
        try {
            val dataParser = VungleExtrasParser(localExtras, serverExtras)
            val identifiers = dataParser.parseAdParams()
            if (identifiers != null) {
                val rewardedAdListener = VungleRewardedAdListener(mediatedRewardedAdapterListener, errorFactory)
                // The ad is created before privacy is configured and before initialization, so it
                // exists even if a later step throws.
                rewardedAd = viewFactory.create(context)
                // Arguments are positional: consent first, then age restriction.
                privacySettingsConfigurator.configure(
                    dataParser.parseUserConsent(),
                    dataParser.parseAgeRestrictedUser()
                )
                val appId = identifiers.appId
                val placementId = identifiers.placementId
                val bidToken = dataParser.parseBidResponse()

                // A listener still waiting from an earlier load is told that the SDK is already initialized
                val alreadyInitialized = SdkAlreadyInitialized()
                // On the first load the field is null and no error is sent; on later loads only
                // the listener stored by the previous load receives it.
                initializationListener?.onInitializationError(
                    alreadyInitialized.code,
                    alreadyInitialized.localizedMessage
                )

                val listener = VungleRewardedInitializationListener(
                    mediatedRewardedAdapterListener,
                    this,
                    placementId,
                    bidToken,
                    rewardedAdListener
                )
                // Stored before initialize runs, so the next load or onInvalidate acts on this
                // listener.
                initializationListener = listener
                initializer.initialize(context, appId, listener)
            } else {
                mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                    errorFactory.createInvalidParametersError()
                )
            }
        } catch (e: Throwable) {
            mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                errorFactory.createAdapterError(e)
            )
        }
    }

    override fun showRewardedAd(activity: Activity) {
        // Guards show behind the same check that isLoaded exposes, so nothing happens when no ad
        // exists or it is not loaded.
        if (isLoaded()) {
            rewardedAd?.show()
        }
    }

    /**
     * Clearing the listener first means a later load does not send it the already-initialized
     * error.
     */
    override fun onInvalidate() {
        initializationListener = null
        rewardedAd?.destroy()
        rewardedAd = null
    }
}
