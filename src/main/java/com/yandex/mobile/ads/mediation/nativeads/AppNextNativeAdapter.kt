/*
 * Loads one native ad from AppNext per loadAd call. It reads the placement from the extras,
 * initializes the AppNext SDK, creates a loader and gives it a load listener that reports back to
 * the mediation listener. A missing placement fails at once with code 2. A throwable raised while
 * parsing, initializing, creating the loader or starting the load fails with code 1.
 */
package com.yandex.mobile.ads.mediation.nativeads

import android.content.Context
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapter
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener
import com.yandex.mobile.ads.mediation.appnext.AppNextAdAssetsCreator
import com.yandex.mobile.ads.mediation.appnext.AppNextAssetsCreatorFactory
import com.yandex.mobile.ads.mediation.appnext.AppNextDataParserFactory
import com.yandex.mobile.ads.mediation.appnext.AppNextErrorConverter
import com.yandex.mobile.ads.mediation.appnext.AppNextFactories
import com.yandex.mobile.ads.mediation.appnext.AppNextImpressionTrackerFactory
import com.yandex.mobile.ads.mediation.appnext.AppNextInitializer
import com.yandex.mobile.ads.mediation.appnext.AppNextLoaderFactory
import com.yandex.mobile.ads.mediation.appnext.AppNextMediaViewFactory
import com.yandex.mobile.ads.mediation.appnext.AppNextNativeAdLoadListener
import com.yandex.mobile.ads.mediation.appnext.AppNextNativeListenerFactory

class AppNextNativeAdapter @JvmOverloads constructor(
    private val appNextAdapterErrorConverter: AppNextErrorConverter = AppNextErrorConverter(),
    private val dataParserFactory: AppNextDataParserFactory = AppNextDataParserFactory(),
    private val appNextInitializer: AppNextInitializer = AppNextFactories.createInitializer(),
    private val loaderFactory: AppNextLoaderFactory = AppNextFactories.createLoaderFactory(),
    private val nativeListenerFactory: AppNextNativeListenerFactory = AppNextNativeListenerFactory(),
    private val assetsCreatorFactory: AppNextAssetsCreatorFactory = AppNextAssetsCreatorFactory(),
) : MediatedNativeAdapter() {
    override fun loadAd(
        context: Context,
        mediatedNativeAdapterListener: MediatedNativeAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>,
    ) {
        try {
            // Parsing runs inside the try, so a parser failure is reported as a code 1 error
            // instead of being thrown to the caller.
            val dataParser = dataParserFactory.create(localExtras, serverExtras)

            val placementId = dataParser.getPlacementId()
            val assetsCreator = AppNextAdAssetsCreator()

            if (placementId != null) {
                // Initialization runs before the loader is created, and only for requests that
                // carry a placement.
                appNextInitializer.initialize(context)

                val loader = loaderFactory.createLoader(context)
                // A new listener, impression tracker factory and media view factory are built for
                // each request, so no listener state is shared between loads.
                val listener = AppNextNativeAdLoadListener(
                    mediatedNativeAdapterListener,
                    appNextAdapterErrorConverter,
                    assetsCreator,
                    AppNextImpressionTrackerFactory(),
                    AppNextMediaViewFactory(),
                )

                loader.load(
                    placementId = placementId,
                    params = dataParser.adParameters(),
                    listener = listener
                )
            } else {
                // Code 2 marks a request whose extras gave no placement, as opposed to code 1 for
                // thrown failures.
                val requestError = MediatedAdRequestError(2, "Invalid ad request parameters")
                mediatedNativeAdapterListener.onAdFailedToLoad(requestError)
            }
        } catch (throwable: Throwable) {
            // Catching Throwable turns errors as well as exceptions into a failed load. A
            // throwable with no message is reported as "Unknown reason".
            val requestError = MediatedAdRequestError(1, throwable.message ?: "Unknown reason")
            mediatedNativeAdapterListener.onAdFailedToLoad(requestError)
        }
    }
}
