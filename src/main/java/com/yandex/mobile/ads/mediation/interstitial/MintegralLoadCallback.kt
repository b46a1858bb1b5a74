/*
 * Continues a Mintegral interstitial load once the SDK reports on its initialisation. On success
 * it creates the ad through the adapter's view factory, stores it on the adapter and loads it with
 * the unit id. On failure it reports a load error with the SDK message to the host.
 */
package com.yandex.mobile.ads.mediation.interstitial

import android.app.Activity
import com.mbridge.msdk.out.SDKInitStatusListener
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter.MediatedInterstitialAdapterListener
import com.yandex.mobile.ads.mediation.mintegral.MintegralAdLoadListenerAdapter

internal class MintegralLoadCallback(
    private val adapter: MintegralInterstitialAdapter,
    private val activity: Activity,
    private val placementId: String,
    private val adUnitId: String,
    private val unitId: String?,
    private val loadListener: MintegralAdLoadListenerAdapter,
    private val listener: MediatedInterstitialAdapterListener
) : SDKInitStatusListener {

    override fun onInitSuccess() {
        // The unit id is only checked here, after initialisation, so a missing one still waits for
        // the SDK before failing.
        if (unitId != null) {
            val interstitialAd = adapter.viewFactory.createInterstitialAd(activity, placementId, adUnitId)
            adapter.interstitialAd = interstitialAd
            interstitialAd.load(unitId, loadListener)
        } else {
            listener.onInterstitialFailedToLoad(adapter.errorFactory.createInvalidParametersError())
        }
    }

    override fun onInitFail(errorMessage: String) {
        listener.onInterstitialFailedToLoad(adapter.errorFactory.createLoadError(errorMessage))
    }
}
