/*
 * Wires Vungle rewarded ads into the host. VungleViewFactory builds a new VungleRewardedAd on each
 * call, and that ad uses the shared full-screen load, show and destroy. The listener forwards each
 * Vungle callback to the matching rewarded callback on the host listener, and converts a load
 * failure through the error factory.
 */
package com.yandex.mobile.ads.mediation.vungle

import android.content.Context
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.vungle.ads.BaseAd
import com.vungle.ads.RewardedAd
import com.vungle.ads.RewardedAdListener
import com.vungle.ads.VungleError

class VungleViewFactory {
    fun create(context: Context) = VungleRewardedAd(context)
}

class VungleRewardedAd(context: Context) : VungleFullscreenAd<RewardedAdListener>(context) {
    /**
     * A function here, while the interstitial exposes a property, yet both read canPlayAd: false
     * before a load, after destroy, or while the ad cannot play.
     */
    fun isLoaded() = canPlayAd

    override fun createAd(context: Context, placementId: String) = RewardedAd(context, placementId)
}

/** Reports the rewarded ad's callbacks to the host; Vungle names no reward, so the host's own applies. */
class VungleRewardedAdListener(
    private val listener: MediatedRewardedAdapterListener,
    private val errorFactory: VungleAdapterErrorFactory
) : RewardedAdListener {
    override fun onAdLoaded(baseAd: BaseAd) = listener.onRewardedAdLoaded()

    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) =
        listener.onRewardedAdFailedToLoad(errorFactory.createError(adError.code, adError.errorMessage))

    override fun onAdStart(baseAd: BaseAd) = listener.onRewardedAdShown()
    override fun onAdImpression(baseAd: BaseAd) = listener.onAdImpression()
    override fun onAdClicked(baseAd: BaseAd) = listener.onRewardedAdClicked()
    /**
     * Null is passed on each reward callback, with no amount or type taken from the Vungle ad.
     */
    override fun onAdRewarded(baseAd: BaseAd) = listener.onRewarded(null)
    /**
     * Forwarded on every end callback, with no check that a start came before it.
     */
    override fun onAdEnd(baseAd: BaseAd) = listener.onRewardedAdDismissed()
}
