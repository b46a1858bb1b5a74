/*
 * Wires the shared Google native-ad flow to the Ad Manager network. This class only supplies
 * collaborators and a network value; the loading itself lives in GoogleNativeAdapter. The base
 * constructor takes the listener factory before the assets creator, so those two arguments are
 * reordered when passed up. Tests use the internal constructor to inject each part, and the public
 * no-argument constructor fills them with default instances and the Ad Manager loader factory.
 */
package com.yandex.mobile.ads.mediation.nativeads

import androidx.annotation.VisibleForTesting
import com.yandex.mobile.ads.mediation.google.DataParserFactory
import com.yandex.mobile.ads.mediation.google.ErrorConverter
import com.yandex.mobile.ads.mediation.google.GoogleAdListenerFactory
import com.yandex.mobile.ads.mediation.google.GoogleAdapterFactories
import com.yandex.mobile.ads.mediation.google.GoogleAssetsCreator
import com.yandex.mobile.ads.mediation.google.GoogleInfoProvider
import com.yandex.mobile.ads.mediation.google.GoogleInitializer
import com.yandex.mobile.ads.mediation.google.GoogleMediationNetwork
import com.yandex.mobile.ads.mediation.google.GoogleNativeAdLoaderFactory
import com.yandex.mobile.ads.mediation.google.GoogleNativeAdapter

/**
 * Adapter for loading native ads from Google Ad Manager mediation network.
 */
class AdManagerNativeAdapter @VisibleForTesting internal constructor(
    infoProvider: GoogleInfoProvider,
    errorConverter: ErrorConverter,
    dataParserFactory: DataParserFactory,
    mediatedAdAssetsCreator: GoogleAssetsCreator,
    adListenerFactory: GoogleAdListenerFactory,
    initializer: GoogleInitializer,
    nativeAdLoaderFactory: GoogleNativeAdLoaderFactory,
) : GoogleNativeAdapter(
    infoProvider,
    errorConverter,
    dataParserFactory,
    adListenerFactory,
    mediatedAdAssetsCreator,
    initializer,
    nativeAdLoaderFactory,
) {

    /**
     * The base class declares this value, and this override sets it to ADMANAGER. Together with
     * the loader factory below, it is all that sets this class apart from AdMobNativeAdapter.
     */
    override val googleMediationNetwork: GoogleMediationNetwork = GoogleMediationNetwork.ADMANAGER

    constructor() : this(
        GoogleInfoProvider(),
        ErrorConverter(),
        DataParserFactory(),
        GoogleAssetsCreator(),
        GoogleAdListenerFactory(),
        GoogleAdapterFactories.createGoogleInitializer(),
        GoogleAdapterFactories.createAdManagerNativeAdLoaderFactory(),
    )
}
