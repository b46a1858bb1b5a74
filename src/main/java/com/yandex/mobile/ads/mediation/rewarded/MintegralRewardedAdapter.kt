/*
 * Adapts the Mintegral network to the mediated rewarded-ad interface. loadRewardedAd requires an
 * Activity context, reads identifiers, consent and a bid response from the extras, and starts SDK
 * initialization with a MintegralRewardedInitializationListener that is handed this adapter. The
 * adapter shares two pieces of state: rewardedAd, which isLoaded and showRewardedAd read, and the
 * Closeable returned by initialization. Nothing in this class assigns an ad to rewardedAd; it is
 * internal, so other code holding the adapter can fill it, and onInvalidate destroys and clears
 * both fields. Bidder tokens are delegated to the token loader.
 */
package com.yandex.mobile.ads.mediation.rewarded

import android.app.Activity
import android.content.Context

import androidx.annotation.VisibleForTesting

import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapter
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.yandex.mobile.ads.mediation.mintegral.MintegralAdapterInfoProvider
import com.yandex.mobile.ads.mediation.mintegral.MintegralBidderTokenLoader
import com.yandex.mobile.ads.mediation.mintegral.MintegralErrorFactory
import com.yandex.mobile.ads.mediation.mintegral.MintegralExtrasParser
import com.yandex.mobile.ads.mediation.mintegral.MintegralFactory
import com.yandex.mobile.ads.mediation.mintegral.MintegralInitializer
import com.yandex.mobile.ads.mediation.mintegral.MintegralRewardedAd
import com.yandex.mobile.ads.mediation.mintegral.MintegralRewardedAdListener
import com.yandex.mobile.ads.mediation.mintegral.MintegralViewFactory

import java.io.Closeable
import java.io.IOException

/**
 * Mintegral rewarded adapter.
 */
class MintegralRewardedAdapter @VisibleForTesting constructor(
    internal val errorFactory: MintegralErrorFactory,
    private val adapterInfoProvider: MintegralAdapterInfoProvider,
    private val bidderTokenLoader: MintegralBidderTokenLoader,
    private val initializer: MintegralInitializer,
    internal val viewFactory: MintegralViewFactory
) : MediatedRewardedAdapter(), MediatedBidderTokenLoader {

    /**
     * Only cleared in this class; while it is null, isLoaded returns false and showRewardedAd does
     * nothing.
     */
    internal var rewardedAd: MintegralRewardedAd? = null

    /**
     * Holds the handle from the most recent initializer.initialize call until onInvalidate closes
     * it.
     */
    private var initialization: Closeable? = null

    /**
     * Main constructor of MintegralRewardedAdapter class
     */
    constructor() : this(
        MintegralErrorFactory(),
        MintegralAdapterInfoProvider(),
        MintegralBidderTokenLoader(MintegralFactory.provideBidderTokenSource()),
        MintegralFactory.provideInitializer(),
        MintegralFactory.provideViewFactory()
    )

    /**
     * The extras map is not read, and null is passed as the loader's third argument.
     */
    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener
    ) {
        bidderTokenLoader.loadBidderToken(
            context,
            listener,
            null
        )
    }

    /**
     * All three values are fixed literals here rather than values obtained from the adapter info
     * provider.
     */
    override fun getAdapterInfo(): MediatedAdapterInfo {
        return MediatedAdapterInfo.Builder()
            .setAdapterVersion("16.8.21.1")
            .setNetworkSdkVersion("MAL_16.8.21")
            .setNetworkName("mintegral")
            .build()
    }

    /**
     * False both when no ad is held and when the held ad reports that it is not loaded.
     */
    override fun isLoaded(): Boolean {
        return rewardedAd?.isLoaded() ?: false
    }

    override fun loadRewardedAd(
        context: Context,
        mediatedRewardedAdapterListener: MediatedRewardedAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        // A non-Activity context fails with code 2 before any extras are parsed.
        if (context is Activity) {
            val dataParser = MintegralExtrasParser(localExtras, serverExtras)
            // Any Throwable from parsing, listener construction or initialize ends as a code 2
            // load failure instead of propagating to the caller.
            try {
                val identifiers = dataParser.parseAdUnitParams()
                val userConsent = dataParser.parseUserConsent()
                val bidToken = dataParser.parseBidResponse()
                // A null result from parseAdUnitParams is reported as invalid parameters, and
                // initialization is not attempted.
                if (identifiers != null) {
                    val rewardedAdListener =
                        MintegralRewardedAdListener(mediatedRewardedAdapterListener, errorFactory)
                    // App id and app key go to the initializer, while the placement id, ad unit
                    // id, bid token and both listeners go to this listener together with the
                    // adapter and the Activity.
                    val initializationListener = MintegralRewardedInitializationListener(
                        this,
                        context,
                        identifiers.placementId,
                        identifiers.adUnitId,
                        bidToken,
                        rewardedAdListener,
                        mediatedRewardedAdapterListener
                    )
                    // Overwrites the handle kept from any earlier load with the new one.
                    initialization = initializer.initialize(
                        context,
                        identifiers.appId,
                        identifiers.appKey,
                        userConsent,
                        initializationListener
                    )
                } else {
                    mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                        errorFactory.createInvalidParametersError()
                    )
                }
            } catch (e: Throwable) {
                // Falls back to a fixed text when the exception carries no message.
                val message = e.message ?: "Failed to load ad"
                mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                    MediatedAdRequestError(2, message)
                )
            }
        } else {
            mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                MediatedAdRequestError(2, "Mintegral SDK requires an Activity context to initialize")
            )
        }
    }

    /**
     * The ad is destroyed and dropped before the initialization handle is closed; if close throws
     * IOException, the exception reaches the caller and initialization keeps its old value.
     */
    @Throws(IOException::class)
    override fun onInvalidate() {
        rewardedAd?.destroy()
        rewardedAd = null
        initialization?.close()
        initialization = null
    }

    /**
     * The activity argument is not passed on, because the held ad's show takes no arguments.
     */
    override fun showRewardedAd(activity: Activity) {
        rewardedAd?.show()
    }
}
