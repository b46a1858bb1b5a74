/*
 * Bridges Vungle init to a rewarded load: success loads whatever ad the adapter holds at that
 * moment, and an init error becomes a host load failure with Vungle's code mapped.
 */
package com.yandex.mobile.ads.mediation.rewarded

import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleError
import com.yandex.mobile.ads.mediation.vungle.VungleRewardedAdListener

/** Loads the adapter's rewarded ad once the SDK is initialised; until then the request is pending. */
internal class VungleRewardedInitializationListener(
    private val listener: MediatedRewardedAdapterListener,
    private val adapter: VungleRewardedAdapter,
    private val placementId: String,
    private val bidToken: String?,
    private val adListener: VungleRewardedAdListener
) : InitializationListener {
    private var pending = true

    override fun onSuccess() {
        pending = false
        adapter.rewardedAd?.load(placementId, bidToken, adListener)
    }

    override fun onError(vungleError: VungleError) = onInitializationError(vungleError.code, vungleError.errorMessage)

    /**
     * Callable directly as well as from onError. Once a success or a first error has cleared
     * pending, further calls do nothing, so the host gets at most one failure.
     */
    fun onInitializationError(code: Int, message: String) {
        if (pending) {
            pending = false
            listener.onRewardedAdFailedToLoad(adapter.errorFactory.createError(code, message))
        }
    }
}
