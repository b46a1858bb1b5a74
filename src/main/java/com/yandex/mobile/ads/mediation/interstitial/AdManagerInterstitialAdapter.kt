/*
 * Ties the shared Google interstitial base class to the ADMANAGER network value. The public
 * no-argument constructor builds default collaborators, including an Ad Manager view factory from
 * GoogleAdapterFactories. The test-visible constructor takes the collaborators directly, so they
 * can be replaced.
 */
package com.yandex.mobile.ads.mediation.interstitial

import androidx.annotation.VisibleForTesting
import com.yandex.mobile.ads.mediation.google.DataParserFactory
import com.yandex.mobile.ads.mediation.google.ErrorConverter
import com.yandex.mobile.ads.mediation.google.GoogleAdapterFactories
import com.yandex.mobile.ads.mediation.google.GoogleInfoProvider
import com.yandex.mobile.ads.mediation.google.GoogleInitializer
import com.yandex.mobile.ads.mediation.google.GoogleInterstitialAdapter
import com.yandex.mobile.ads.mediation.google.GoogleMediationNetwork
import com.yandex.mobile.ads.mediation.google.GoogleViewFactory

class AdManagerInterstitialAdapter
/**
 * The arguments are forwarded by name to the base class. Note that the initializer argument is
 * named googleInitializer there.
 */
@VisibleForTesting
constructor(
    infoProvider: GoogleInfoProvider,
    dataParserFactory: DataParserFactory,
    errorConverter: ErrorConverter,
    initializer: GoogleInitializer,
    viewFactory: GoogleViewFactory,
) : GoogleInterstitialAdapter(
    infoProvider = infoProvider,
    dataParserFactory = dataParserFactory,
    googleInitializer = initializer,
    errorConverter = errorConverter,
    viewFactory = viewFactory,
) {

    private val network = GoogleMediationNetwork.ADMANAGER

    // This is the path used when nothing is injected. Besides the network value, its only
    // difference from the AdMob adapter is the view factory it asks for.
    constructor() : this(
        infoProvider = GoogleInfoProvider(),
        dataParserFactory = DataParserFactory(),
        errorConverter = ErrorConverter(),
        initializer = GoogleAdapterFactories.createGoogleInitializer(),
        viewFactory = GoogleAdapterFactories.createAdManagerViewFactory(),
    )

    // This is the only override in the class. It returns the value fixed when the object was
    // created.
    override fun getGoogleMediationNetwork(): GoogleMediationNetwork {
        return network
    }
}
