package com.yandex.mobile.ads.mediation.rewarded

import android.app.Activity
import android.content.Context

import androidx.annotation.VisibleForTesting

import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapter
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.yandex.mobile.ads.mediation.chartboost.ChartboostAdapterInfoProvider
import com.yandex.mobile.ads.mediation.chartboost.ChartboostAdFactory2
import com.yandex.mobile.ads.mediation.chartboost.ChartboostDependencies
import com.yandex.mobile.ads.mediation.chartboost.ChartboostErrorFactory
import com.yandex.mobile.ads.mediation.chartboost.ChartboostInfoSource
import com.yandex.mobile.ads.mediation.chartboost.ChartboostLocationProvider
import com.yandex.mobile.ads.mediation.chartboost.ChartboostRequestParameters
import com.yandex.mobile.ads.mediation.chartboost.ChartboostRewardedAd
import com.yandex.mobile.ads.mediation.chartboost.ChartboostRewardedListener

class ChartboostRewardedAdapter @VisibleForTesting constructor(
    private val errorFactory: ChartboostErrorFactory,
    private val chartboostAdapterInfoProvider: ChartboostAdapterInfoProvider,
    private val chartboostLocationProvider: ChartboostLocationProvider,
    private val viewFactory: ChartboostAdFactory2,
) : MediatedRewardedAdapter() {

    private var rewardedAd: ChartboostRewardedAd? = null

    constructor() : this(
        ChartboostErrorFactory(),
        ChartboostAdapterInfoProvider(ChartboostInfoSource()),
        ChartboostLocationProvider(),
        ChartboostDependencies.c(),
    )

    override fun getAdapterInfo(): MediatedAdapterInfo = chartboostAdapterInfoProvider.a()

    override fun isLoaded(): Boolean {
        return rewardedAd?.b() == true
    }

    override fun loadRewardedAd(
        context: Context,
        mediatedRewardedAdapterListener: MediatedRewardedAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>,
    ) {
        val requestParameters = ChartboostRequestParameters(
            localExtras,
            serverExtras,
        )
        try {
            val identifiers = requestParameters.b()
            if (identifiers == null) {
                mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                    MediatedAdRequestError(
                        2,
                        "Invalid ad request parameters: identifiers is null"
                    )
                )
                return
            }
            val location = identifiers.c() ?: "Default"
            val ad = viewFactory.a(context)
            rewardedAd = ad
            val listener = ChartboostRewardedListener(
                mediatedRewardedAdapterListener,
                errorFactory,
            )
            ad.a(
                identifiers.a(),
                identifiers.b(),
                location,
                requestParameters.g(),
                requestParameters.a(),
                listener,
            )
        } catch (throwable: Throwable) {
            mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                errorFactory.a(throwable.message)
            )
        }
    }

    override fun onInvalidate() {
        rewardedAd?.a()
        rewardedAd = null
    }

    override fun showRewardedAd(activity: Activity) {
        rewardedAd?.show()
    }
}
