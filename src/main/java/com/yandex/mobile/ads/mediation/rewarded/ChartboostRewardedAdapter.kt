/*
 * Adapts a Chartboost rewarded ad to the mediation rewarded contract. loadRewardedAd reads
 * identifiers, age restriction and consent from the extras. It creates an ad through the factory
 * and starts loading it with a ChartboostRewardedListener that forwards results to the mediation
 * listener. The ad kept in rewardedAd is what isLoaded, showRewardedAd and onInvalidate act on, so
 * they have an effect only after a load with valid identifiers. The public no-argument constructor
 * wires default collaborators, while the primary one takes them directly.
 */
package com.yandex.mobile.ads.mediation.rewarded

import android.app.Activity
import android.content.Context

import androidx.annotation.VisibleForTesting

import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapter
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.yandex.mobile.ads.mediation.chartboost.ChartboostAdapterInfoProvider
import com.yandex.mobile.ads.mediation.chartboost.ChartboostDependencies
import com.yandex.mobile.ads.mediation.chartboost.ChartboostErrorFactory
import com.yandex.mobile.ads.mediation.chartboost.ChartboostInfoSource
import com.yandex.mobile.ads.mediation.chartboost.ChartboostLocationProvider
import com.yandex.mobile.ads.mediation.chartboost.ChartboostRequestParameters
import com.yandex.mobile.ads.mediation.chartboost.ChartboostRewardedAd
import com.yandex.mobile.ads.mediation.chartboost.ChartboostRewardedAdFactory
import com.yandex.mobile.ads.mediation.chartboost.ChartboostRewardedListener

class ChartboostRewardedAdapter @VisibleForTesting constructor(
    private val errorFactory: ChartboostErrorFactory,
    private val chartboostAdapterInfoProvider: ChartboostAdapterInfoProvider,
    private val chartboostLocationProvider: ChartboostLocationProvider,
    private val viewFactory: ChartboostRewardedAdFactory,
) : MediatedRewardedAdapter() {

    /**
     * Set for each load that has identifiers and cleared by onInvalidate.
     */
    private var rewardedAd: ChartboostRewardedAd? = null

    /**
     * Chains to the primary constructor with the default error factory, info provider, location
     * provider and rewarded ad factory.
     */
    constructor() : this(
        ChartboostErrorFactory(),
        ChartboostAdapterInfoProvider(ChartboostInfoSource()),
        ChartboostLocationProvider(),
        ChartboostDependencies.provideRewardedAdFactory(),
    )

    override fun getAdapterInfo(): MediatedAdapterInfo = chartboostAdapterInfoProvider.getAdapterInfo()

    override fun isLoaded(): Boolean {
        // The comparison with true turns a missing ad into false.
        return rewardedAd?.isLoaded() == true
    }

    override fun loadRewardedAd(
        context: Context,
        mediatedRewardedAdapterListener: MediatedRewardedAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>,
    ) {
        // Built before the try, so only parsing and loading below are turned into reported load
        // failures.
        val requestParameters = ChartboostRequestParameters(
            localExtras,
            serverExtras,
        )
        try {
            val identifiers = requestParameters.parseIdentifiers()
            // Without identifiers the load fails with code 2 and returns before any ad is created,
            // leaving an earlier ad untouched.
            if (identifiers == null) {
                mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                    MediatedAdRequestError(
                        2,
                        "Invalid ad request parameters: identifiers is null"
                    )
                )
                return
            }
            // A missing location falls back to "Default".
            val location = identifiers.location ?: "Default"
            val ad = viewFactory.create(context)
            // The ad is stored before load is called, so onInvalidate can destroy it while it is
            // still loading.
            rewardedAd = ad
            val listener = ChartboostRewardedListener(
                mediatedRewardedAdapterListener,
                errorFactory,
            )
            // Age restriction and consent are parsed here, inside the try, so a failure while
            // parsing them is also reported as a load failure.
            ad.load(
                identifiers.appId,
                identifiers.appSignature,
                location,
                requestParameters.parseAgeRestrictedUser(),
                requestParameters.parseUserConsent(),
                listener,
            )
        } catch (throwable: Throwable) {
            // The throwable's message may be null; the error factory receives it as is.
            mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                errorFactory.createError(throwable.message)
            )
        }
    }

    override fun onInvalidate() {
        rewardedAd?.destroy()
        rewardedAd = null
    }

    override fun showRewardedAd(activity: Activity) {
        // The activity argument is not passed to the ad; nothing happens when no ad was created.
        rewardedAd?.show()
    }
}
