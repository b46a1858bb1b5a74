/*
 * Adapts myTarget rewarded ads to the mediated rewarded-ad interface. loadRewardedAd builds a data
 * parser from the extras and requires a slot id. It then applies age restriction and consent
 * through the privacy configurator, creates and stores the ad through the view factory, and loads
 * it with parameters taken from the parser. Load results reach the mediation listener through a
 * MyTargetRewardedAdListener that also gets the error converter. The stored rewardedAd is the only
 * mutable state: isLoaded and showRewardedAd read it, and onInvalidate destroys and clears it.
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
import com.yandex.mobile.ads.mediation.mytarget.MyTargetAdapterErrorConverter
import com.yandex.mobile.ads.mediation.mytarget.MyTargetAdapterInfoProvider
import com.yandex.mobile.ads.mediation.mytarget.MyTargetBidderTokenProvider
import com.yandex.mobile.ads.mediation.mytarget.MyTargetDataParserFactory
import com.yandex.mobile.ads.mediation.mytarget.MyTargetFactory
import com.yandex.mobile.ads.mediation.mytarget.MyTargetPrivacyConfigurator
import com.yandex.mobile.ads.mediation.mytarget.MyTargetRewardedAd
import com.yandex.mobile.ads.mediation.mytarget.MyTargetRewardedAdListener
import com.yandex.mobile.ads.mediation.mytarget.MyTargetRewardedAdListenerFactory
import com.yandex.mobile.ads.mediation.mytarget.MyTargetViewFactory

/**
 * myTarget rewarded adapter.
 */
class MyTargetRewardedAdapter @VisibleForTesting constructor(
    private val myTargetAdapterErrorConverter: MyTargetAdapterErrorConverter,
    private val myTargetPrivacyConfigurator: MyTargetPrivacyConfigurator,
    private val adapterInfoProvider: MyTargetAdapterInfoProvider,
    private val bidderTokenProvider: MyTargetBidderTokenProvider,
    private val dataParserFactory: MyTargetDataParserFactory,
    private val rewardedAdListenerFactory: MyTargetRewardedAdListenerFactory,
    private val viewFactory: MyTargetViewFactory
) : MediatedRewardedAdapter(), MediatedBidderTokenLoader {

    /**
     * Assigned when the ad is created, before its load is started, so isLoaded can query an ad
     * whose load is still pending.
     */
    private var rewardedAd: MyTargetRewardedAd? = null

    /**
     * Main constructor of MyTargetRewardedAdapter class
     */
    constructor() : this(
        MyTargetAdapterErrorConverter(),
        MyTargetFactory.providePrivacyConfigurator(),
        MyTargetAdapterInfoProvider(),
        MyTargetBidderTokenProvider(MyTargetFactory.provideBidderTokenSource()),
        MyTargetDataParserFactory(),
        MyTargetRewardedAdListenerFactory(),
        MyTargetFactory.provideViewFactory()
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

    override fun getAdapterInfo(): MediatedAdapterInfo {
        return adapterInfoProvider.getAdapterInfo()
    }

    override fun isLoaded(): Boolean {
        return rewardedAd?.isLoaded() ?: false
    }

    override fun loadRewardedAd(
        context: Context,
        mediatedRewardedAdapterListener: MediatedRewardedAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        // Any Throwable, from the parser, privacy setup, creation or load, is reported with code 1
        // and the exception message, or with "Unknown reason" when there is none; a missing slot
        // id uses code 2 instead.
        try {
            val dataParser = dataParserFactory.create(localExtras, serverExtras)
            val slotId = dataParser.parseSlotId()
            // The slot id is the only required value; when it is null, privacy configuration and
            // ad creation are both skipped.
            if (slotId != null) {
                val userConsent = dataParser.parseUserConsent()
                // Privacy settings are applied before the ad is created and loaded.
                myTargetPrivacyConfigurator.configure(
                    ageRestrictedUser = dataParser.parseAgeRestrictedUser(),
                    userConsent = userConsent,
                )
                // The new ad replaces the stored reference before its load begins, so it is kept
                // even if the load later fails.
                val rewardedAdLoader = viewFactory.create(context)
                    .also { rewardedAd = it }

                // Positional order is slot id, bid id, age, gender, custom params, all read from
                // the same parser.
                val params = MyTargetRewardedAd.Params(
                    slotId,
                    dataParser.parseBidId(),
                    dataParser.parseAge(),
                    dataParser.parseGender(),
                    dataParser.parseCustomParams()
                )
                rewardedAdLoader.load(
                    params,
                    MyTargetRewardedAdListener(mediatedRewardedAdapterListener, myTargetAdapterErrorConverter)
                )
            } else {
                mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                    MediatedAdRequestError(2, "Invalid ad request parameters")
                )
            }
        } catch (e: Throwable) {
            mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                MediatedAdRequestError(1, e.message ?: "Unknown reason")
            )
        }
    }

    /**
     * Does nothing when no ad was created.
     */
    override fun showRewardedAd(activity: Activity) {
        rewardedAd?.show(activity)
    }

    /**
     * After this, isLoaded returns false and showRewardedAd does nothing until another load
     * creates an ad.
     */
    override fun onInvalidate() {
        rewardedAd?.destroy()
        rewardedAd = null
    }
}
