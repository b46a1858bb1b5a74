/*
 * Rewarded adapter for AdMob that takes all behaviour from GoogleRewardedAdapterBase. It differs
 * from the Ad Manager adapter only in its default view factory and the network value it reports.
 */
package com.yandex.mobile.ads.mediation.rewarded

import com.yandex.mobile.ads.mediation.google.DataParserFactory
import com.yandex.mobile.ads.mediation.google.ErrorConverter
import com.yandex.mobile.ads.mediation.google.GoogleAdapterFactories
import com.yandex.mobile.ads.mediation.google.GoogleInfoProvider
import com.yandex.mobile.ads.mediation.google.GoogleInitializer
import com.yandex.mobile.ads.mediation.google.GoogleMediationNetwork
import com.yandex.mobile.ads.mediation.google.GoogleRewardedAdapterBase
import com.yandex.mobile.ads.mediation.google.GoogleViewFactory

class AdMobRewardedAdapter(
    infoProvider: GoogleInfoProvider,
    dataParserFactory: DataParserFactory,
    errorConverter: ErrorConverter,
    initializer: GoogleInitializer,
    viewFactory: GoogleViewFactory,
) : GoogleRewardedAdapterBase(
    infoProvider = infoProvider,
    dataParserFactory = dataParserFactory,
    errorConverter = errorConverter,
    initializer = initializer,
    viewFactory = viewFactory
) {
    /**
     * Defaults for the no-argument constructor, which the adapter needs when built without
     * arguments. This one uses the AdMob view factory, and the primary constructor accepts
     * replacements.
     */
    constructor() : this(
        GoogleInfoProvider(),
        DataParserFactory(),
        ErrorConverter(),
        GoogleAdapterFactories.createGoogleInitializer(),
        GoogleAdapterFactories.createAdMobViewFactory()
    )

    /**
     * Reported network value that distinguishes this adapter from the Ad Manager one, which shares
     * the same base class.
     */
    override val googleMediationNetwork = GoogleMediationNetwork.ADMOB
}
