/*
 * Finishes a Mintegral native request once the SDK has initialised. With a bid response, it builds
 * a new handler, attaches a listener that reports to the host, and starts a bid load; without one,
 * it reports invalid parameters. An init failure reaches the host as a load error carrying the
 * SDK's message.
 */
package com.yandex.mobile.ads.mediation.nativeads

import android.content.Context
import com.mbridge.msdk.out.SDKInitStatusListener
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener
import com.yandex.mobile.ads.mediation.mintegral.MintegralAdUnitParams
import com.yandex.mobile.ads.mediation.mintegral.MintegralNativeAdListener

internal class MintegralNativeAdLoadListener(
    private val adapter: MintegralNativeAdapter,
    private val context: Context,
    private val adParams: MintegralAdUnitParams,
    private val bidResponse: String?,
    private val listener: MediatedNativeAdapterListener
) : SDKInitStatusListener {

    override fun onInitSuccess() {
        if (bidResponse != null) {
            val loader = adapter.loaderFactory.createLoader(context, adParams)
            // The listener is attached before bidLoad so that the load's result has a receiver.
            loader.setAdListener(
                MintegralNativeAdListener(loader, adapter.mediatedAssetsCreator, adapter.errorFactory, listener)
            )
            loader.bidLoad(bidResponse)
        } else {
            listener.onAdFailedToLoad(adapter.errorFactory.createInvalidParametersError())
        }
    }

    override fun onInitFail(errorMessage: String) {
        listener.onAdFailedToLoad(adapter.errorFactory.createLoadError(errorMessage))
    }
}
