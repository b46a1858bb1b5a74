package com.yandex.mobile.ads.mediation.nativeads

import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleError
import com.yandex.mobile.ads.mediation.vungle.VungleNativeListener

/** Loads the adapter's native ad once the SDK is initialised, reporting through [callback]. */
internal class VungleInitializationListener(
    val callback: VungleNativeListener,
    private val adapter: VungleNativeAdapter,
    private val settings: VungleNativeAd.Settings
) : InitializationListener {
    override fun onSuccess() {
        adapter.nativeAd?.load(settings, callback)
    }

    override fun onError(vungleError: VungleError) = callback.onAdLoadFailed(vungleError.errorMessage)
}
