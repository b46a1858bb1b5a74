/*
 * Native adapter that loads through the shared helper and the network's loader factory. The loaded
 * ad's assets are built and wrapped in a GoogleMediatedNativeAd, which goes to onAdLoaded.
 * Failures, impressions and clicks go through the listener made by the ad listener factory, while
 * parameter errors and thrown errors go to onAdFailedToLoad. The adapter keeps no state between
 * loads.
 */
package com.yandex.mobile.ads.mediation.google

import android.content.Context
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapter
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener

/** Native adapter for a Google network; subclasses give the network and their loader factory. */
abstract class GoogleNativeAdapter(
    private val infoProvider: GoogleInfoProvider,
    private val errorConverter: ErrorConverter,
    private val dataParserFactory: DataParserFactory,
    private val adListenerFactory: GoogleAdListenerFactory,
    private val assetsCreator: GoogleAssetsCreator,
    private val initializer: GoogleInitializer,
    private val nativeAdLoaderFactory: GoogleNativeAdLoaderFactory,
) : MediatedNativeAdapter() {

    /**
     * Used only to build the adapter info.
     */
    abstract val googleMediationNetwork: GoogleMediationNetwork

    override fun getAdapterInfo(): MediatedAdapterInfo = infoProvider.getAdapterInfo(googleMediationNetwork)

    override fun loadAd(
        context: Context,
        mediatedNativeAdapterListener: MediatedNativeAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        val listener = mediatedNativeAdapterListener
        loadGoogleAd(
            context, serverExtras, dataParserFactory, initializer, errorConverter,
            listener::onAdFailedToLoad,
        ) { adUnitId ->
            nativeAdLoaderFactory.loadAd(
                context,
                adUnitId,
                { nativeAd ->
                    val assets = assetsCreator.createMediatedNativeAdAssets(nativeAd)
                    // Each loaded ad is handed to the host, and the adapter keeps no reference to
                    // it.
                    listener.onAdLoaded(GoogleMediatedNativeAd(nativeAd, assets))
                },
                adListenerFactory.create(listener, errorConverter),
            )
        }
    }
}
