/*
 * Connects a myTarget interstitial ad to the mediation interstitial adapter contract and serves
 * bidder tokens. loadInterstitial parses the local and server extras, applies privacy settings,
 * creates the ad, stores it in interstitialAd and starts loading it with a listener that wraps the
 * mediation listener. isLoaded, showInterstitial and onInvalidate then act on that stored ad, so a
 * load must come before a show. Any failure while loading is reported to the mediation listener
 * instead of being thrown.
 */
package com.yandex.mobile.ads.mediation.interstitial

import android.app.Activity
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter
import com.yandex.mobile.ads.mediation.mytarget.MyTargetAdLoadListener
import com.yandex.mobile.ads.mediation.mytarget.MyTargetAdapterErrorConverter
import com.yandex.mobile.ads.mediation.mytarget.MyTargetAdapterInfoProvider
import com.yandex.mobile.ads.mediation.mytarget.MyTargetBidderTokenProvider
import com.yandex.mobile.ads.mediation.mytarget.MyTargetConfig
import com.yandex.mobile.ads.mediation.mytarget.MyTargetDataParserFactory
import com.yandex.mobile.ads.mediation.mytarget.MyTargetFactory
import com.yandex.mobile.ads.mediation.mytarget.MyTargetInterstitialAd
import com.yandex.mobile.ads.mediation.mytarget.MyTargetInterstitialAdListenerFactory
import com.yandex.mobile.ads.mediation.mytarget.MyTargetPrivacyConfigurator
import com.yandex.mobile.ads.mediation.mytarget.MyTargetViewFactory

/**
 * The annotated primary constructor takes every collaborator directly, while the public
 * no-argument constructor builds the default ones.
 */
class MyTargetInterstitialAdapter @VisibleForTesting constructor(
    private val errorConverter: MyTargetAdapterErrorConverter,
    private val privacyConfigurator: MyTargetPrivacyConfigurator,
    private val adapterInfoProvider: MyTargetAdapterInfoProvider,
    private val bidderTokenProvider: MyTargetBidderTokenProvider,
    private val dataParserFactory: MyTargetDataParserFactory,
    private val interstitialAdListenerFactory: MyTargetInterstitialAdListenerFactory,
    private val viewFactory: MyTargetViewFactory,
) : MediatedInterstitialAdapter(), MediatedBidderTokenLoader {

    /**
     * The config from MyTargetFactory goes through the private constructor, which builds the
     * default collaborators around it.
     */
    constructor() : this(
        config = MyTargetFactory.provideBidderTokenSource(),
    )

    /**
     * Of these collaborators, only bidderTokenProvider receives the config.
     */
    private constructor(config: MyTargetConfig) : this(
        errorConverter = MyTargetAdapterErrorConverter(),
        privacyConfigurator = MyTargetFactory.providePrivacyConfigurator(),
        adapterInfoProvider = MyTargetAdapterInfoProvider(),
        bidderTokenProvider = MyTargetBidderTokenProvider(config),
        dataParserFactory = MyTargetDataParserFactory(),
        interstitialAdListenerFactory = MyTargetInterstitialAdListenerFactory(),
        viewFactory = MyTargetFactory.provideViewFactory(),
    )

    /**
     * Holds the ad from the latest load call; it is null before any load and after onInvalidate.
     */
    private var interstitialAd: MyTargetInterstitialAd? = null

    override fun getAdapterInfo(): MediatedAdapterInfo = adapterInfoProvider.getAdapterInfo()

    /**
     * With no ad stored this returns false rather than null.
     */
    override fun isLoaded(): Boolean = interstitialAd?.isLoaded ?: false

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
        serverExtras: Map<String, String>,
    ) {
        try {
            // The parser reads both maps, and each parse call below pulls one value out of them.
            val dataParser = dataParserFactory.create(localExtras, serverExtras)
            val slotId = dataParser.parseSlotId()
            // A missing slot id stops the request before privacy settings are touched or any ad is
            // created.
            if (slotId != null) {
                // Consent and the age restriction are applied before the ad is created and loaded,
                // so this order should be kept.
                privacyConfigurator.configure(
                    dataParser.parseUserConsent(),
                    ageRestrictedUser = dataParser.parseAgeRestrictedUser(),
                )

                val ad = viewFactory.createInterstitialAd(
                    context = context,
                )
                // The ad is stored before load starts, so isLoaded, show and onInvalidate can
                // reach it while loading is still in progress.
                interstitialAd = ad

                val adRequest = MyTargetInterstitialAd.MyTargetAdRequest(
                    slotId = slotId,
                    payload = dataParser.parseBidId(),
                    adMarkup = dataParser.parseAdMarkup(),
                    targetingTags = dataParser.parseTargetingTags(),
                    extraParams = dataParser.parseCustomParams(),
                )

                // Load results reach the mediation listener through this wrapper, which uses
                // errorConverter for failures.
                val adListener = MyTargetAdLoadListener(listener, errorConverter)
                ad.load(
                    adRequest = adRequest,
                    adListener = adListener,
                )
            } else {
                // A missing slot id is reported with code 2.
                listener.onInterstitialFailedToLoad(
                    MediatedAdRequestError(2, "Invalid ad request parameters")
                )
            }
        } catch (error: Throwable) {
            // Any throwable from parsing, privacy setup, ad creation or load is reported with code
            // 1 and its message, or "Unknown reason" when the message is null.
            listener.onInterstitialFailedToLoad(
                MediatedAdRequestError(1, error.message ?: "Unknown reason")
            )
        }
    }

    override fun onInvalidate() {
        // The ad is destroyed and then dropped, so afterwards isLoaded returns false and
        // showInterstitial does nothing.
        interstitialAd?.destroy()
        interstitialAd = null
    }

    override fun showInterstitial(activity: Activity) {
        // When no ad is stored, this call does nothing.
        interstitialAd?.show(activity)
    }

}
