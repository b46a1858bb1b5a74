/*
 * Wires Vungle native ads into the host. The loader factory builds a VungleNativeAd for an
 * activity, and the listener factory builds the listener that reports on it. On load, the listener
 * stores the Vungle NativeAd in the holder and then passes that holder to the host. The pending
 * flag lets only the first failure through, and only while no load has been reported.
 */
package com.yandex.mobile.ads.mediation.vungle

import android.app.Activity
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener
import com.vungle.ads.BaseAd
import com.vungle.ads.NativeAd
import com.vungle.ads.NativeAdListener
import com.vungle.ads.VungleError
import com.yandex.mobile.ads.mediation.nativeads.VungleNativeAd
import com.yandex.mobile.ads.mediation.nativeads.VungleNativeListenerHolder

class VungleNativeAdLoaderFactory {
    fun createNativeAd(activity: Activity) = VungleNativeAd(activity)
}

class VungleNativeListenerFactory {
    fun createListener(
        holder: VungleNativeListenerHolder,
        errorFactory: VungleAdapterErrorFactory,
        listener: MediatedNativeAdapterListener
    ) = VungleNativeListener(holder, errorFactory, listener)
}

/** Reports the native ad's callbacks to the host; a load is reported once, loaded or failed. */
class VungleNativeListener(
    private val holder: VungleNativeListenerHolder,
    private val errorFactory: VungleAdapterErrorFactory,
    private val listener: MediatedNativeAdapterListener
) : NativeAdListener {
    /**
     * True until the first load or failure is seen; after that, fail reports nothing.
     */
    private var pending = true

    override fun onAdLoaded(baseAd: BaseAd) {
        // A load callback is forwarded every time it fires, but clearing the flag stops any later
        // failure from being reported.
        pending = false
        // The holder gets the ad before the host is told, so the host sees the loaded ad. A BaseAd
        // that is not a NativeAd throws ClassCastException here.
        holder.nativeAd = baseAd as NativeAd
        listener.onAdLoaded(holder)
    }

    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) =
        fail(errorFactory.createError(adError.code, adError.errorMessage))

    /**
     * Lets adapter code report its own failure by message, as an internal error, through the same
     * once-only guard as Vungle's failures.
     */
    fun onAdLoadFailed(message: String) = fail(errorFactory.createInternalError(message))

    /**
     * Example: after onAdLoaded, a later onAdFailedToLoad is dropped. Of two failures with no
     * load, only the first reaches the host.
     */
    private fun fail(error: MediatedAdRequestError) {
        if (pending) {
            pending = false
            listener.onAdFailedToLoad(error)
        }
    }

    /**
     * Start and end have no native counterpart, so they are consumed without a call.
     */
    override fun onAdStart(baseAd: BaseAd) = Unit
    override fun onAdImpression(baseAd: BaseAd) = listener.onAdImpression()
    override fun onAdClicked(baseAd: BaseAd) = listener.onAdClicked()
    override fun onAdEnd(baseAd: BaseAd) = Unit
}
