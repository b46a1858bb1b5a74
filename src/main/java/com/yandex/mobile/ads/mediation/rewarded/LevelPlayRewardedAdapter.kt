package com.yandex.mobile.ads.mediation.rewarded

import android.app.Activity
import android.content.Context

import androidx.annotation.VisibleForTesting

import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.prefetch.MediatedAdapterPrefetchListener
import com.monetization.ads.mediation.base.prefetch.MediatedAdapterPrefetcher
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapter
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayAdapterInfoProvider
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayDependencies
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayErrorFactory
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayInitializer
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayMediationDataParser
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayNoOpListener
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayPrefetchCallback
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayPrefetchListener2
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayPrivacyConfigurator
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayRewardedAdWrapper
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayRewardedController

class LevelPlayRewardedAdapter @VisibleForTesting constructor(
    private val errorFactory: LevelPlayErrorFactory,
    private val initializer: LevelPlayInitializer,
    private val adapterInfoProvider: LevelPlayAdapterInfoProvider,
    private val privacySettingsConfigurator: LevelPlayPrivacyConfigurator,
    private val levelPlayRewardedController: LevelPlayRewardedController,
) : MediatedRewardedAdapter(), MediatedAdapterPrefetcher {

    private var rewardedAdWrapper: LevelPlayRewardedAdWrapper? = null
    private var prefetchListener: LevelPlayPrefetchListener2? = null
    private var instanceId: String? = null

    constructor() : this(
        LevelPlayErrorFactory(),
        LevelPlayDependencies.o(),
        LevelPlayAdapterInfoProvider(),
        LevelPlayDependencies.r(),
        LevelPlayDependencies.q(),
    )

    override fun getAdapterInfo(): MediatedAdapterInfo = MediatedAdapterInfo.Builder()
        .setAdapterVersion("8.3.0.0")
        .setNetworkName("levelplay")
        .setNetworkSdkVersion("8.3.0.0")
        .build()

    override fun getShouldTrackImpressionAutomatically(): Boolean = false

    override fun isLoaded(): Boolean = levelPlayRewardedController.d()

    override fun loadRewardedAd(
        context: Context,
        listener: MediatedRewardedAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>,
    ) {
        try {
            val dataParser = LevelPlayMediationDataParser(
                localExtras,
                serverExtras,
            )
            val identifiers = dataParser.b()

            privacySettingsConfigurator.a(
                context,
                dataParser.g(),
                dataParser.a(),
            )

            if (identifiers != null) {
                val appKey = identifiers.a()
                instanceId = identifiers.b()
                rewardedAdWrapper = rewardedAdWrapper ?: LevelPlayRewardedAdWrapper(
                    listener,
                    errorFactory,
                    prefetchListener,
                )

                initializer.a(context, appKey) {
                    rewardedAdWrapper?.let(levelPlayRewardedController::b)
                }
            } else {
                listener.onRewardedAdFailedToLoad(
                    errorFactory.a(
                        "IronSource SDK requires appKey/instanceId parameter to initialize"
                    )
                )
            }
        } catch (throwable: Throwable) {
            listener.onRewardedAdFailedToLoad(
                errorFactory.a(throwable.message)
            )
        }
    }

    override fun onInvalidate() {
        levelPlayRewardedController.a(rewardedAdWrapper)
        rewardedAdWrapper = null
        prefetchListener = null
    }

    override fun prefetchAd(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedAdapterPrefetchListener,
    ) {
        prefetchListener = LevelPlayPrefetchListener2(
            listener,
            LevelPlayPrefetchCallback(),
        )
        loadRewardedAd(
            context,
            LevelPlayNoOpListener(),
            emptyMap(),
            extras,
        )
    }

    override fun showRewardedAd(activity: Activity) {
        instanceId?.let { levelPlayRewardedController.a(activity, it) }
    }
}
