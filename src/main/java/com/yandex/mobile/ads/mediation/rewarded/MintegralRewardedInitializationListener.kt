/*
 * Continues a Mintegral rewarded request after SDK init. On success with a bid token, it creates
 * the ad, stores it on the adapter so that show and destroy can reach it, and loads. A missing
 * token or a failed init reports a load failure to the host.
 */
package com.yandex.mobile.ads.mediation.rewarded

import android.app.Activity
import com.mbridge.msdk.out.SDKInitStatusListener
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.yandex.mobile.ads.mediation.mintegral.MintegralRewardedAdListener

internal class MintegralRewardedInitializationListener(
    private val adapter: MintegralRewardedAdapter,
    private val activity: Activity,
    private val placementId: String,
    private val adUnitId: String,
    private val bidToken: String?,
    private val rewardedAdListener: MintegralRewardedAdListener,
    private val listener: MediatedRewardedAdapterListener
) : SDKInitStatusListener {

    override fun onInitSuccess() {
        if (bidToken != null) {
            val rewardedAd = adapter.viewFactory.createRewardedAd(activity, placementId, adUnitId)
            // The ad is stored before loading, so the adapter already holds it while the load
            // runs.
            adapter.rewardedAd = rewardedAd
            rewardedAd.load(bidToken, rewardedAdListener)
        } else {
            listener.onRewardedAdFailedToLoad(adapter.errorFactory.createInvalidParametersError())
        }
    }

    override fun onInitFail(errorMessage: String) {
        listener.onRewardedAdFailedToLoad(adapter.errorFactory.createLoadError(errorMessage))
    }
}
